// Stand-in for the Google Mobile Ads SDK (not served here): the old (v19) native ad base; only its
// image asset type is used.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
