/*
 * Shows frame thumbnails mixed with native ads in a RecyclerView and opens a tapped frame in
 * EditActivity. mRecyclerViewItems holds every row in display order, and any NativeAd object in it
 * is drawn as an ad row. mRecyclerViewItems_positions maps each non-ad row to its index in
 * trendingModels. A tap reuses a PNG saved under SplashActivity.trending_downloads, or else
 * downloads it with a progress dialog and opens it afterwards. Files are named from the model
 * index rather than the row position, so ads placed between rows do not change which file a frame
 * uses.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.TrendingModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.EditActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.adact.UnifiedNativeAdViewHolder;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are either frame items or native ads, so the adapter works with the base ViewHolder type
 * and casts it by view type.
 */
public class StartPageFramesAdapterOnline extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String HOME = "HOME";
    /**
     * The context is cast to Activity for the scene transitions, so it has to be an Activity.
     */
    final Context context;
    public static final int MENU_ITEM_VIEW_TYPE = 0;

    /**
     * The unified native ad view type.
     */
    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * One entry per displayed row; its size is the item count, and NativeAd entries mark ad rows.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Read by row position for non-ad rows only; each of those entries has to be an Integer index
     * into trendingModels, because it is cast with (int).
     */
    private List<Object> mRecyclerViewItems_positions = new ArrayList<>();
    final ArrayList<TrendingModal> trendingModels;

    public StartPageFramesAdapterOnline(ArrayList<TrendingModal> trendingModels, Context context, List<Object> mRecyclerViewItems, List<Object> mRecyclerViewItems_positions) {
        this.context = context;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.mRecyclerViewItems_positions = mRecyclerViewItems_positions;
        this.trendingModels = trendingModels;

        AnimationUtils.loadAnimation(context, R.anim.down_from_top);
    }

    /**
     * Headline, body and call-to-action are always set. Icon, price, store and rating are made
     * INVISIBLE when the ad lacks them, so the layout keeps its space either way.
     */
    private void populateNativeAdView(NativeAd nativeAd,
                                      NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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

        // The ad is handed to the view only after all its asset views have been filled.
        adView.setNativeAd(nativeAd);
    }


    @Override
    public int getItemCount() {
        // The count includes ad rows, not just the frames in trendingModels.
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's object type alone decides whether it is an ad row.
        if (mRecyclerViewItems.get(position) instanceof NativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;

    }


    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != UNIFIED_NATIVE_AD_VIEW_TYPE) {
// Map the list position to the index in trendingModels
            final int currentTarget = (int) mRecyclerViewItems_positions.get(position);

            MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
            // The thumbnail comes from the mapped model index, not from the row position.
            Glide.with(context).load(trendingModels.get(currentTarget).getThumbnail())
                    .placeholder(R.drawable.loading).into(menuItemHolder.imageView);

            menuItemHolder.itemLayout.setOnClickListener(view -> {
                try {

                    // For example, row 5 mapped to model 3 with type "frame" gives
                    // trending_downloads/frame_3.png, which is the name the download writes.
                    File file = new File(SplashActivity.trending_downloads.getAbsolutePath() + "/" + trendingModels.get(currentTarget).getType() + "_" + currentTarget + ".png");
                    System.out.println("trending file1 " + file.getAbsolutePath());
                    if (file.exists()) {

                        Intent intent = new Intent(context, EditActivity.class);
                        intent.putExtra("mode", "StartPage");
                        intent.putExtra("type", trendingModels.get(currentTarget).getType());
                        intent.putExtra("PATH", file.getAbsolutePath());

                        String type = trendingModels.get(currentTarget).getType();


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Needs an Activity context; any other context makes the cast throw,
                            // and the catch below only prints it.
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, menuItemHolder.cardView, "card");
                            context.startActivity(intent, options.toBundle());
                        } else
                            context.startActivity(intent);

                    } else {

                        if (isNetworkAvailable()) {


                            // currentTarget is passed as the position, so the downloaded file is
                            // named by the model index.
                            new DownloadImage(trendingModels.get(currentTarget).getImage(), trendingModels.get(currentTarget).getType(), trendingModels.get(currentTarget).getThumbnail(), currentTarget, menuItemHolder.cardView).execute();

                        } else {
                            Toast.makeText(context, "No internet connection,Please check your mobile data or wifi.", Toast.LENGTH_SHORT).show();


                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } else {
            // Ad rows are always bound with a UnifiedNativeAdViewHolder, because
            // onCreateViewHolder creates that holder for this view type.
            NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);
            populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      int viewType) {
        // Unknown view types fall through to the frame item layout.
        switch (viewType) {

            default:
            case MENU_ITEM_VIEW_TYPE:

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);

                return new MenuItemViewHolder(view);

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new UnifiedNativeAdViewHolder(view);
        }

    }


    /**
     * Holds the thumbnail, the card used as the shared element, and the tap target of a frame row.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;
        final CardView cardView;
        final RelativeLayout itemLayout;


        MenuItemViewHolder(View view) {
            super(view);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewMain);
            cardView = itemView.findViewById(R.id.cardview);
            itemLayout = itemView.findViewById(R.id.lay);

        }
    }

    @SuppressLint("StaticFieldLeak")
    private class DownloadImage extends AsyncTask<Void, Integer, String> {
        final ProgressBar progressBar;
        final Dialog dialog;
        final String url;
        final String type;
        final int position;
        final CardView cardView;
        FileOutputStream outputStream = null;
        HttpURLConnection connection = null;
        InputStream inputStream;
        File imageFile;

        public DownloadImage(String image, String type, String thumbnail, int position, CardView cardView) {
            this.url = image;
            // position is the model index here, so it names the file and is used to look up
            // trendingModels.
            this.type = type;
            this.cardView = cardView;
            this.position = position;

            dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Only the success path or an error path can close the dialog.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.downloading_lay);
            dialog.getWindow().setGravity(Gravity.CENTER);

            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            p.copyFrom(window.getAttributes());
            // This makes the dialog take up the full width

            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER_HORIZONTAL;
            window.setAttributes(p);
            progressBar = dialog.findViewById(R.id.progress);
            TextView textView = dialog.findViewById(R.id.text);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        private File save_image() {
            try {

                // The name matches the tap check's type_index.png, so the saved file is found on
                // the next tap.
                imageFile = new File(SplashActivity.trending_downloads, type + "_" + position + ".png");
                if (imageFile.exists()) {
                    imageFile.delete();
                }

                URL url1 = new URL(url);
                connection = (HttpURLConnection) url1.openConnection();
                connection.connect();
                // This is -1 for an unknown length, in which case no progress is published.
                int fileLength = connection.getContentLength();

                // download the image
                inputStream = connection.getInputStream();
                try {
                    outputStream = new FileOutputStream(imageFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // A view is changed on the main thread only.
                    ContextCompat.getMainExecutor(context).execute(() -> progressBar.setIndeterminate(false));


                    // Copies the image in 1024-byte chunks; for example, 25600 of 102400 bytes
                    // publishes 25.
                    while ((count = inputStream.read(data, 0, 1024)) != -1) {
                        total += count;
                        if (fileLength > 0)
                            publishProgress((int) (total * 100 / fileLength));
                        outputStream.write(data, 0, count);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A download cut off halfway leaves no partial file for a later tap to open.
                    imageFile.delete();
                    imageFile = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (connection != null) {
                    connection.disconnect();
                }
                return null;
            } finally {
                try { if (outputStream != null) outputStream.close(); } catch (IOException ignored) { }
                // Also closes the connection's input stream.
                if (connection != null) connection.disconnect();
            }


            return imageFile;
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                File imagepath = save_image();
                System.out.println("trending download " + imagepath.getAbsolutePath());
                return imagepath.getAbsolutePath();
            } catch (Exception e) {

                // The dismiss and the toast need the main thread, so they are posted to the main
                // executor.
                ContextCompat.getMainExecutor(context).execute(() -> {
                    // Your code to run in GUI thread here
                    dialog.dismiss();
                    Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                });
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // A null result was already reported by doInBackground, so this method does nothing
            // for it.
            if (result != null) {
                try {
                    Intent intent = new Intent(context, EditActivity.class);
                    dialog.dismiss();
                    intent.putExtra("PATH", result);
                    intent.putExtra("type", type);
                    intent.putExtra("mode", "StartPage");

                    String type = trendingModels.get(position).getType();


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, cardView, "card");
                        context.startActivity(intent, options.toBundle());
                    } else
                        context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            }
        }

        /**
         * Runs on the main thread with the 0 to 100 percentage from the copy loop.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
        }
    }
}
