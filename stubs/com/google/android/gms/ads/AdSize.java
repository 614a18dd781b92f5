// Stand-in for the Google Mobile Ads SDK (not served here): a banner size, which the banner never
// uses since it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
