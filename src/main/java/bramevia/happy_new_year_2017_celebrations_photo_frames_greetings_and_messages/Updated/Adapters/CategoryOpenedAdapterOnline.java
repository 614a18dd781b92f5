/*
 * Lists a category's images mixed with native ads, and opens a tapped image in EditActivity,
 * downloading it first when it is not on disk. mRecyclerViewItems sets the item count and each
 * row's view type. NativeAd entries use the ad layout and are filled by populateNativeAdView. For
 * other entries, the parallel list mRecyclerViewItems_positions gives the index into urlModals,
 * and that index drives the image shown, the cache file path, the download and the extras sent.
 * The cached-file check, the DownloadImage progress dialog and the EditActivity launch follow the
 * same steps for every image row.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.UrlModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.EditActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.adact.UnifiedNativeAdViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class CategoryOpenedAdapterOnline extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {

    /**
     * Indexed by the values in mRecyclerViewItems_positions, not by adapter position, because ads
     * take up adapter positions.
     */
    final ArrayList<UrlModal> urlModals;
    final Activity activity;
    final public static String HOME = "HOME";
    final  String category;
    /**
     * getItemViewType returns one of these two values, and both onCreateViewHolder and
     * onBindViewHolder branch on them.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;

    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    /**
     * A mixed list in which NativeAd entries are ads and any other object is an image row. The
     * constructor replaces this empty list with the caller's list.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Kept index-aligned with mRecyclerViewItems. The entry at an image row's adapter position
     * must be an Integer index into urlModals; entries at ad positions are never read.
     */
    private List<Object> mRecyclerViewItems_positions = new ArrayList<>();

    /**
     * The adapter keeps the caller's two lists themselves and reads their current contents at bind
     * time.
     */
    public CategoryOpenedAdapterOnline(ArrayList<UrlModal> urlModals, final String category, Activity activity,List<Object> mRecyclerViewItems,List<Object> mRecyclerViewItems_positions) {
        this.activity = activity;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.mRecyclerViewItems_positions = mRecyclerViewItems_positions;
        this.urlModals = urlModals;
        this.category = category;

    }

    /**
     * Assets the ad lacks are set INVISIBLE rather than GONE, so the ad layout keeps its shape.
     */
    private void populateNativeAdView(NativeAd nativeAd,
                                      NativeAdView adView) {
        // Headline, body and call to action are set unconditionally.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The remaining assets are hidden when the ad does not provide them.
        NativeAd.Image icon = nativeAd.getIcon();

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

        // Binds the native ad to its view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        // Ads count as rows, so this is the mixed list's size, not urlModals.size().
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only a NativeAd instance makes a row an ad; any other object is treated as an image.
        Object recyclerViewItem = mRecyclerViewItems.get(position);
        if (recyclerViewItem instanceof NativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Any exception from the connectivity lookup is printed and reported as no network.
     */
    public boolean isNetworkAvailable() {
        boolean network_status = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()){
                network_status = true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            network_status = false;
        }

        return network_status;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if(viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            // Unboxes the Integer. For example, with items [image, image, ad, image] and positions
            // [0, 1, x, 2], adapter position 3 maps to urlModals index 2 and to the file
            // category2.png.
            final int modalPosition = (int) mRecyclerViewItems_positions.get(position);
            final MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
            // Image rows are never reused, so each keeps the listener bound to its own
            // modalPosition.
            menuItemHolder.setIsRecyclable(false);

            Glide.with(activity).load(urlModals.get(modalPosition).getMainUrl()).override(Target.SIZE_ORIGINAL).placeholder(R.drawable.loading).into(menuItemHolder.image);

            menuItemHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        File destination = new File(SplashActivity.categories_downloads + File.separator + category + File.separator);
                        // The path is built from modalPosition, not the adapter position, so ads
                        // placed before an item do not change its file name.
                        File save_File = new File(destination + File.separator + category + modalPosition + ".png");
                        if (save_File.exists()) {
                            Intent intent=new Intent(activity, EditActivity.class);
                            intent.putExtra("type",category);
                            intent.putExtra("mode",HOME);
                            intent.putExtra("clicked_position",modalPosition);
                            // ArrayList is Serializable, so this call uses the Serializable
                            // overload of putExtra.
                            intent.putExtra("list",urlModals);
                            intent.putExtra("PATH",save_File.getAbsolutePath());

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, menuItemHolder.cardView, "card");
                                activity.startActivity(intent,activityOptions.toBundle());
                            }
                            else{
                                activity.startActivity(intent);
                            }
                        } else if(isNetworkAvailable()){
                            // The file name category+modalPosition matches the path checked above,
                            // so a later tap finds the downloaded file.
                            new DownloadImage(urlModals.get(modalPosition).getMainUrl(),category+modalPosition,category,modalPosition,menuItemHolder.cardView).execute();
                        }
                        else {
                            Toast.makeText(activity,"No internet connection,Please check your mobile data or wifi.",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            // getItemViewType has already established that this entry is a NativeAd, so the cast
            // holds.
            NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);
            populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType != UNIFIED_NATIVE_AD_VIEW_TYPE){
            // Image rows inflate the same item layout and ids that MenuItemViewHolder looks up.
            View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
            return new MenuItemViewHolder(menuItemLayoutView);
        }
        else{
            // The ad row uses its own layout, wrapped by UnifiedNativeAdViewHolder, whose
            // getAdView is filled in during binding.
            View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified_staggered, parent, false);
            return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final RelativeLayout layout;
        final CardView cardView;

        MenuItemViewHolder(View v) {
            super(v);

            image=itemView.findViewById(R.id.imageViewMain);
            layout=itemView.findViewById(R.id.lay);
            cardView = itemView.findViewById(R.id.cardview);

        }
    }

    /**
     * Its params are unused, progress is a percent from 0 to 100, and the result is the saved
     * file's path, or null when saving failed.
     */
    private class DownloadImage extends AsyncTask<Void, Integer,String> {

        final String url;
        final String fileName;
        final String category;
        /**
         * Nulled by each catch block in save_image, which makes doInBackground's getAbsolutePath
         * throw and take the failure path.
         */
        File file;
        private Bitmap myBitmap;
        private Bitmap thumb_bitmap;
        FileOutputStream outputStream = null;
        InputStream inputStream;
        HttpURLConnection connection = null;
        final Dialog dialog;
        final ProgressBar progressBar;
        private String thumb_url;
        private int position;
        final CardView cardView;

        public DownloadImage(String url, String fileName,String category,int position,final CardView cardView){
            this.url = url;
            this.fileName = fileName;
            this.cardView = cardView;
            this.thumb_url = thumb_url;
            this.category = category;
            this.position = position;



            // The dialog is built and shown in the constructor, so the task must be created on the
            // main thread. Because it is not cancelable, it stays up until the task dismisses it.
            dialog = new Dialog(activity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.downloading_lay);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            // The current window attributes are copied first, and then width, height and gravity
            // are changed to a full-width, content-height dialog.
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.CENTER_HORIZONTAL;
            window.setAttributes(wlp);

            progressBar=dialog.findViewById(R.id.progress);
            TextView text=dialog.findViewById(R.id.text);



            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.show();
        }

        private void save_image()  {
            // Streams the URL to the category folder in 1 KB chunks. On any caught failure, file
            // is set to null.
            File destination = new File(SplashActivity.categories_downloads + File.separator + category + File.separator);

            if (!destination.exists()) {
                destination.mkdirs();
            }
            file = new File(destination + File.separator + fileName+".png");
            try {
                URL mURL = new URL(url);
                connection = (HttpURLConnection) mURL.openConnection();
                connection.connect();
                // A length of -1 means the size is unknown; the check in the loop then skips
                // progress updates.
                final int length = connection.getContentLength();
                inputStream = connection.getInputStream();
                int count = 0;
                long total = 0;

                outputStream = new FileOutputStream(file);
                byte data[] = new byte[1024];
                // A view is changed on the main thread only.
                ContextCompat.getMainExecutor(activity).execute(() -> progressBar.setIndeterminate(false));
                while ((count = inputStream.read(data, 0, 1024)) != -1) {
                    total += count;
                    if (length > 0) {
                        // For example, with length 4096, after 3072 bytes total*100/length =
                        // 307200/4096 = 75 percent.
                        publishProgress((int) ((total * 100) / length));
                    }
                    outputStream.write(data, 0, count);
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                connection.disconnect();
                file = null;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                file = null;
            } catch (MalformedURLException e) {

                e.printStackTrace();
                file = null;
            } catch (IOException e) {

                e.printStackTrace();
                // A download cut off halfway leaves no partial file for a later tap to open.
                file.delete();
                file = null;
            } finally {
                try { if (outputStream != null) outputStream.close(); } catch (IOException ignored) { }
                // Also closes the connection's input stream.
                if (connection != null) connection.disconnect();
            }


        }
        @Override
        protected String doInBackground(Void... voids) {

            try {
                save_image();
                return file.getAbsolutePath();
            } catch (Exception e) {
                ContextCompat.getMainExecutor(activity).execute(()->{
                    dialog.dismiss();
                    Toast.makeText(activity,"Something went wrong please try again later",Toast.LENGTH_SHORT).show();
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String path) {

            // A null path means the failure was already reported from doInBackground, so there is
            // nothing to do.
            if (path != null) {
                try {
                    Intent intent =new Intent(activity, EditActivity.class);
                    // The dialog is dismissed before EditActivity starts, so it does not stay over
                    // the transition.
                    dialog.dismiss();
                    intent.putExtra("PATH",path);
                    intent.putExtra("type",category);
                    intent.putExtra("mode",HOME);
                    intent.putExtra("list",urlModals);
                    intent.putExtra("clicked_position",position);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, cardView,"card");
                        activity.startActivity(intent,activityOptions.toBundle());
                    }
                    else {
                        activity.startActivity(intent);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(activity,"Something went wrong please try again later",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }
    }
}
