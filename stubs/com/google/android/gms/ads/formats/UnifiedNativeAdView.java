// Stand-in for the Google Mobile Ads SDK (not served here): the old (v19) native ad view, a plain
// FrameLayout holding the app's asset views. Here it is the v20 NativeAdView too (same asset
// setters and getters), so one ad layout serves both API versions.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.nativead.NativeAdView;

public class UnifiedNativeAdView extends NativeAdView {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
