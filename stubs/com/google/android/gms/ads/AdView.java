// Stand-in for the Google Mobile Ads SDK (not served here): a banner view. It is a plain empty
// FrameLayout; a load never fills it, so it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No fill: the banner stays empty (the callers set no listener to tell). */
    public void loadAd(AdRequest request) {
    }
}
