// Stand-in for the Google Mobile Ads SDK (not served here): the (v19) ad event listener; every
// event does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
