// Stand-in for the Google Mobile Ads SDK (not served here): initialising just completes. It also
// holds the one switch that tests (and only tests) use to make ad loads succeed.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * FOR TESTS ONLY: the app never sets it. False (the default): every ad load ends in "no fill"
     * (the failure callback, error code 3). True: every load succeeds with an inert ad (plain
     * values, no content, nothing shown), so the app's ad branches can be tested.
     */
    public static boolean fillForTests;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
