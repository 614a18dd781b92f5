package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.adact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * RecyclerView holder of one native ad row (layouts ad_unified and ad_unified_staggered). It finds
 * the NativeAdView with id "ad" (root or child) and registers its asset views once: the media
 * view and those the online adapters fill (headline, body, call to action, icon, price, stars,
 * store) before they call setNativeAd.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private final NativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        adView = (NativeAdView) view.findViewById(R.id.ad);

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
    }

    public NativeAdView getAdView() {
        return adView;
    }
}
