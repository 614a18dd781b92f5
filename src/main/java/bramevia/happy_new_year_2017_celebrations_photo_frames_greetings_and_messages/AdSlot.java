package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One native ad loaded by the splash screen (SplashActivity.adSlots): empty until its own request
 * succeeds, then holding the ad that the share, editor and gallery screens show.
 */
public class AdSlot {

    private UnifiedNativeAd nativeAd;
    private boolean adLoaded;

    public void setAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void markLoaded() {
        adLoaded = true;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }
}
