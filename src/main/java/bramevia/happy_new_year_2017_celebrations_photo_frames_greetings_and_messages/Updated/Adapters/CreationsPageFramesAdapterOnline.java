/*
 * Shows saved image files as cards and mixes native ads into the same list. mRecyclerViewItems
 * sets the row count and, by whether an entry is a NativeAd, the row type. For image rows,
 * mRecyclerViewItems_positions maps the adapter position to an index in imagePaths. Both lists
 * must be the same length and line up. Tapping an image opens PhotoShare with its path and pixel
 * size, and ad rows are filled through populateNativeAdView.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.PhotoShare;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.adact.UnifiedNativeAdViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationsPageFramesAdapterOnline extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final ArrayList<String> imagePaths;
    final Context context;


    /**
     * Returned for every row that is not a NativeAd. It is the default branch in
     * onCreateViewHolder.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;

    /**
     * Must differ from MENU_ITEM_VIEW_TYPE, since RecyclerView picks a holder pool and layout by
     * this value.
     */
    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    /**
     * Only the runtime type of each entry is read for image rows; NativeAd entries are also read
     * as the ad to show.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();

    /**
     * Holds an Integer index into imagePaths at each image row's position; entries at ad positions
     * are never read.
     */
    private List<Object> mRecyclerViewItems_positions = new ArrayList<>();


    /**
     * The caller's lists replace the field initializers, so neither may be null and both stay
     * shared with the caller.
     */
    public CreationsPageFramesAdapterOnline(ArrayList<String> imagePaths, Context context, List<Object> recyclerViewItems, List<Object> mRecyclerViewItems_positions) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.mRecyclerViewItems = recyclerViewItems;
        this.mRecyclerViewItems_positions = mRecyclerViewItems_positions;
    }

    /**
     * Holds the same three views as the offline card layout, R.layout.item.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        MenuItemViewHolder(View v) {
            super(v);

            imageView = itemView.findViewById(R.id.imageViewMain);
            layout = itemView.findViewById(R.id.lay);
            cardView = itemView.findViewById(R.id.cardview);
        }

        final ImageView imageView;
        final RelativeLayout layout;
        final CardView cardView;


    }

    /**
     * Every asset view got from adView is dereferenced, so the ad holder must register the
     * headline, body, call-to-action, icon, price, store and rating views on it beforehand.
     */
    private void populateNativeAdView(NativeAd nativeAd,
                                      NativeAdView adView) {
        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        NativeAd.Image icon = nativeAd.getIcon();

        // INVISIBLE rather than GONE keeps the slot's space, so the ad layout stays the same size
        // whether or not an asset is present.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }


    @Override
    public int getItemCount() {
        // Counts ads and images together, so it exceeds imagePaths.size() by the number of ads.
        return mRecyclerViewItems.size();
    }


//    We set unique ID to each view type. It is important that this value is unique to a view type When overriding getItemViewType():
    @Override
    public int getItemViewType(int position) {
        if (mRecyclerViewItems.get(position) instanceof NativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);

        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {

           // The cast unboxes an Integer. With items [img, img, ad, img] and positions [0, 1, x,
           // 2], position 3 gives position_real 2, the third path.
           final int position_real = (int) mRecyclerViewItems_positions.get(position);

            final MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;

            // The file's modified time is part of Glide's cache key, so a file rewritten under the
            // same path loads fresh.
            Glide.with(context).asBitmap().load(imagePaths.get(position_real)).signature(new ObjectKey(new File(imagePaths.get(position_real)).lastModified()))
                    .placeholder(R.drawable.loading).into(holder.imageView);

        // position_real is captured at bind time, which is correct because a rebind sets a new
        // listener.
        holder.layout.setOnClickListener(view -> {
            try {
                // An unreadable file makes decodeFile return null. getWidth then throws and the
                // catch logs it without opening PhotoShare.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position_real));
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Intent intent = new Intent(context, PhotoShare.class);
                intent.putExtra("path", imagePaths.get(position_real));
                intent.putExtra("width", width);
                intent.putExtra("height", height);
                Pair imagePair = new Pair<>(holder.imageView, "fade");
                Pair cardPair = new Pair<>(holder.cardView, "card");
                // From Lollipop on, the context is cast to Activity for the "fade" shared-element
                // transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, holder.imageView, "fade");
                    context.startActivity(intent, activityOptions.toBundle());
                } else {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        } else {
            //fill ad in NativeAdViewHolder
            NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);
            // The holder's adView must be a NativeAdView whose asset views populateNativeAdView
            // can cast.
            populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) viewHolder).getAdView());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView;
        RecyclerView.ViewHolder viewHolder = null;
        // default is listed first, but a switch still matches the ad case when viewType equals it.
        // Every other value inflates an image card.
        switch (viewType) {
            default:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
                viewHolder = new MenuItemViewHolder(itemLayoutView);
                break;
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified_staggered, parent, false);
                viewHolder = new UnifiedNativeAdViewHolder(itemLayoutView);
        }
        return viewHolder;
    }

}
