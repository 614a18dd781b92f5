/*
 * Fills a grid of square cards with each category's name, icon and a matching bitmap, and opens
 * the CategoryOpened screen for the tapped category. Before opening it, a tap may show a
 * full-screen interstitial ad held in static fields on SplashActivity, with the ad count, a
 * countdown timer and Openads.isShowingAd shared with other screens. When an ad is shown,
 * navigation waits until it is dismissed or fails to show, and a new ad is then requested for the
 * next tap. The bitmaps list is indexed by the same position as categories, so both must line up.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.CategoryModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Openads;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.AllCategories;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.CategoryOpened;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

public class AllCategoriesAdapter extends RecyclerView.Adapter<AllCategoriesAdapter.ViewHolder> {
    final Activity activity;
    ArrayList<CategoryModal> categories;
    /**
     * Paired with gradientcolor2 by index: entry n of each gives the start and end colors of
     * gradient n, so positions must stay below eight.
     */
    public final String[] gradientcolor1 = {"#FE87CF", "#B499FD", "#FAD634", "#7EDBF2", "#89D280", "#FCA01A", "#f4a261", "#017a8f"};
    public final String[] gradientcolor2 = {"#F952BD", "#7456E6", "#FEA704", "#0BBAFD", "#3FC12E", "#FB5A2F", "#e9c46a", "#0098b3"};
    private final Random random;
    ArrayList<Bitmap> bitmaps;
    public AllCategoriesAdapter(ArrayList<CategoryModal> categories, Activity activity, ArrayList<Bitmap> bitmaps) {
        this.categories = categories;
        this.activity = activity;
        random = new Random();
        this.bitmaps = bitmaps;
    }

    /**
     * The callback is attached before deciding whether to show, so a dismissed or failed ad counts
     * toward adCount, restarts the shared timer, preloads another ad and only then opens the
     * category.
     */
    private void displayInterstitial(int i, ViewHolder holder) {
        if (SplashActivity.interstitial != null) {

            SplashActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    //When ad close
                    Openads.isShowingAd = false;

                    SplashActivity.adCount++;
                    SplashActivity.mCountDownTimer.start();
                    loadInterstitial();
                    passActivity(i, holder);

                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    //when ad failed to show
                    Openads.isShowingAd = false;
                    SplashActivity.adCount++;
                    SplashActivity.mCountDownTimer.start();
                    loadInterstitial();
                    passActivity(i, holder);

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    //When ad show
                    SplashActivity.interstitial = null;
                }
            });
        }

        // && binds tighter than ||, so an ad shows on the first tap while the timer runs
        // (timeCompleted false, adCount 0) or once the timer has completed after at least one ad.
        // Example: timeCompleted false and adCount 1 skips the ad and opens the category at once.
        if (!SplashActivity.timeCompleted && SplashActivity.adCount == 0 || (SplashActivity.timeCompleted && SplashActivity.adCount > 0)) {
            if (SplashActivity.interstitial != null) {
                SplashActivity.interstitial.show(activity); //show ad
                Openads.isShowingAd = true;
            } else {
                // No ad is ready, so one is requested for a later tap and navigation happens
                // immediately rather than waiting.
                loadInterstitial();
                passActivity(i, holder);
            }
        } else {
            passActivity(i, holder);
        }
    }



    /**
     * Builds a 200 by 200 bitmap of a linear gradient from the color pair at this position; the
     * radius only affects radial gradients.
     */
    private Bitmap gradientColorsgenerator(int position) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{Color.parseColor(gradientcolor1[position]), Color.parseColor(gradientcolor2[position])});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientRadius(100f);
        gd.setSize(200, 200);
        return AndroidUtils.drawableToBitmap(gd);
    }

    private void loadInterstitial() {
        SplashActivity.adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: success stores the ad in the shared static field, and failure
        // leaves it null, so the next qualifying tap navigates without an ad.
        InterstitialAd.load(activity, activity.getString(R.string.intertitial_id), SplashActivity.adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        SplashActivity.interstitial = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        SplashActivity.interstitial = interstitialAd;

                    }
                });
    }

    /**
     * The category name is the only extra passed on; on Lollipop and later nameView is animated
     * into the new screen as a shared element named "mostly".
     */
    private void passActivity(int i, ViewHolder holder) {
        Intent intent = new Intent(activity, CategoryOpened.class);
        intent.putExtra("name", categories.get(i).getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, holder.nameView, "mostly");
            activity.startActivity(intent, transitionActivityOptions.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(ArrayList<CategoryModal> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        {
            try {
                // A failing item, for example when bitmaps is shorter than categories, is logged
                // instead of crashing; the name and icon are set first, so they still show. The
                // click listener is still attached.
                holder.cardView.setContentDescription(categories.get(position).getName() + " Photo Frames");
                Glide.with(activity).load(categories.get(position).getIcon()).into(holder.iconView);

                holder.nameView.setText(categories.get(position).getName());
                Glide.with(activity).load(bitmaps.get(position)).into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.cardView.setOnClickListener(view -> {
                // While AllCategories.ISOPEN is set, the tap toggles the soft keyboard before
                // going on.
                if (AllCategories.ISOPEN) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                // The position is read at click time, so it stays correct after refresh() replaces
                // the list; a tap before the new list is laid out (no position yet) is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                displayInterstitial(holder.getAdapterPosition(), holder);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the card the parent's layout
        // params, which the ViewHolder then resizes.
        View view = LayoutInflater.from(activity).inflate(R.layout.categories_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView imageView;
        final ImageView iconView;
        final TextView nameView;
        final CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewMain);
            iconView = itemView.findViewById(R.id.icons);
            nameView = itemView.findViewById(R.id.category_name);
            cardView = itemView.findViewById(R.id.cardview);
            // Cards are square at a third of the screen width; for example a 1080 px wide screen
            // gives 360 by 360 px cards, three to a row.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            cardView.getLayoutParams().width = width / 3;
            cardView.getLayoutParams().height = width / 3;
        }
    }
}
