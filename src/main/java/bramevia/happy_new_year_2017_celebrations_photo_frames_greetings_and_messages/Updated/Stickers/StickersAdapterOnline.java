/*
 * Builds a grid whose rows are either native ads or sticker images, choosing the row type by
 * whether the mRecyclerViewItems entry is a NativeAd. onCreateViewHolder inflates ad_unified or
 * sticker_list_item for that type, and onBindViewHolder either fills the ad's views or loads the
 * sticker's URL through Glide with a loading placeholder. The caller owns both lists and must keep
 * them the same length. A tap reaches the listener only if setStickerOnClickListener was called
 * first.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.StickerModel;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.adact.UnifiedNativeAdViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker grid with native ads between the stickers (the online sticker page). mRecyclerViewItems
 * decides each row's type, and mRecyclerViewItems_positions maps a sticker row to its index in
 * stickerModels; a tap hands on that index, not the row.
 */
public class StickersAdapterOnline extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    final Context context;
    final ArrayList<StickerModel> stickerModels;
    private final List<Object> mRecyclerViewItems;
    /**
     * Read only for sticker rows and cast to int, so each sticker row needs an Integer here. For
     * example, items [sticker, sticker, ad, sticker] with positions [0, 1, x, 2] makes row 3 load
     * stickerModels.get(2); x is never read.
     */
    private final List<Object> mRecyclerViewItems_positions;
    /**
     * Stays null until setStickerOnClickListener is called; until then, taps do nothing.
     */
    private StickerOnlineClickListener stickeronlineclicklistener;

    public StickersAdapterOnline(Context context, ArrayList<StickerModel> stickerModels, List<Object> mRecyclerViewItems, List<Object> mRecyclerViewItems_positions) {
        this.context = context;
        this.stickerModels = stickerModels;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.mRecyclerViewItems_positions = mRecyclerViewItems_positions;
    }

    public void setStickerOnClickListener(StickerOnlineClickListener clickListener) {
        this.stickeronlineclicklistener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Includes ad rows, so the count can be larger than stickerModels.size().
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a NativeAd, including null, is treated as a sticker row.
        return mRecyclerViewItems.get(position) instanceof NativeAd ? UNIFIED_NATIVE_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            // The ad layout uses the parent's context, while sticker rows use the adapter's
            // context.
            View adLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new UnifiedNativeAdViewHolder(adLayoutView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            populateNativeAdView((NativeAd) mRecyclerViewItems.get(position), ((UnifiedNativeAdViewHolder) holder).getAdView());
            return;
        }
        // The cast unboxes the stored Integer, so a null entry throws NullPointerException and a
        // non-Integer entry throws ClassCastException.
        final int modelPosition = (int) mRecyclerViewItems_positions.get(position);
        MyViewHolder stickerHolder = (MyViewHolder) holder;
        Glide.with(context).load(stickerModels.get(modelPosition).getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.loading).into(stickerHolder.imageView);
        // The listener field is read when the tap happens, not when the row is bound, so a
        // listener set later still receives taps.
        stickerHolder.imageView.setOnClickListener(view -> {
            if (stickeronlineclicklistener != null) {
                stickeronlineclicklistener.onlineStickerClick(modelPosition);
            }
        });
    }

    /**
     * Fills the ad's asset views; those the ad does not provide are hidden.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        // INVISIBLE, not GONE, keeps the icon's space in the layout so the other assets do not
        // shift.
        adView.getIconView().setVisibility(icon == null ? View.INVISIBLE : View.VISIBLE);
        if (icon != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
        }
        // The price text is set even when the price is null; only the view's visibility depends on
        // the check.
        adView.getPriceView().setVisibility(nativeAd.getPrice() == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        adView.getStoreView().setVisibility(nativeAd.getStore() == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        adView.getStarRatingView().setVisibility(nativeAd.getStarRating() == null ? View.INVISIBLE : View.VISIBLE);
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        // The asset views are filled before the ad is attached to the view.
        adView.setNativeAd(nativeAd);
    }

    public interface StickerOnlineClickListener {
        void onlineStickerClick(int position);
    }

    /**
     * Not static, so each holder keeps a reference to the adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
        }
    }
}
