/*
 * Shows a category's images in a list and opens a tapped image in EditActivity, downloading it
 * first when it is not on disk. onBindViewHolder loads each UrlModal's main URL through Glide and
 * sets a click handler that looks for the image's file in the category folder under
 * SplashActivity.categories_downloads. If the file exists, EditActivity starts at once. If not and
 * a network is up, a DownloadImage task shows a progress dialog, streams the URL into that same
 * path and then starts EditActivity. Both launches send the same extras: type, mode HOME,
 * clicked_position, the whole list and PATH. The inner task reads the adapter's activity, list and
 * category for its dialog, its file path and its intent.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.annotation.SuppressLint;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.UrlModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.EditActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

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

public class CategoryOpenedAdapter extends RecyclerView.Adapter<CategoryOpenedAdapter.ViewHolder> {

    /**
     * Items are bound by adapter position, and the whole list goes to EditActivity with the
     * clicked index.
     */
    final ArrayList<UrlModal> urlModals;
    final Activity activity;
    /**
     * Sent as the "mode" extra on both launch paths, the cached one and the downloaded one.
     */
    final public static String HOME = "HOME";
    /**
     * Used twice in every path: as the subfolder name and as the file-name prefix.
     */
    final  String category;
    private boolean DOWNLOADING_PROGRESS = false;
    /**
     * Starts at -1 so that the first bind, at position 0, counts as a forward move.
     */
    private int lastPosition = -1;

    private void setAnimation(View viewToAnimate, int position) {
        // Slides the view in whenever its position differs from the last animated one
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
            // Forward moves get a fixed one-second slide; backward moves keep the animation's own
            // duration; a repeat of the same position does not animate.
            animation.setDuration(1000);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
        else if (position < lastPosition){
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public CategoryOpenedAdapter(ArrayList<UrlModal> urlModals, final String category, Activity activity) {
        this.urlModals = urlModals;
        this.activity = activity;
        this.category = category;

    }

    @Override
    public int getItemCount() {
        return urlModals.size();
    }

    /**
     * A network that is still connecting also counts as available, so a download can start and
     * then fail inside save_image.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Holders are never reused, so each row keeps the click listener and image bound to its
        // own position.
        holder.setIsRecyclable(false);
        // SIZE_ORIGINAL makes Glide load the full-size image rather than one scaled to the view;
        // the loading drawable shows until it arrives.
        Glide.with(activity).load(urlModals.get(position).getMainUrl()).override(Target.SIZE_ORIGINAL).placeholder(R.drawable.loading).into(holder.image);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // This path must match what DownloadImage.save_image writes: category "Wishes"
                    // at position 3 gives <categories_downloads>/Wishes/Wishes3.png.
                    File destination = new File(SplashActivity.categories_downloads + File.separator + category + File.separator);
                    File save_File = new File(destination + File.separator + category + position + ".png");
                    System.out.println("HOME file "+save_File.getAbsolutePath());
                    // The file on disk works as the cache: once an item has been downloaded, a tap
                    // opens it without any network.
                    if (save_File.exists()) {
                        Intent intent=new Intent(activity, EditActivity.class);
                        intent.putExtra("type",category);
                        intent.putExtra("mode",HOME);
                        intent.putExtra("clicked_position",position);
                        intent.putParcelableArrayListExtra("list",urlModals);
                        intent.putExtra("PATH",save_File.getAbsolutePath());
                        // Shared-element transitions need API 21 or later; the tapped card
                        // animates into the next screen under the name "card".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, holder.cardView,"card");
                            activity.startActivity(intent,
                                    activityOptions.toBundle());
                        }
                        else{
                            activity.startActivity(intent);
                        }
                    } else if(isNetworkAvailable()){
                        // The file name category+position gives the same path the existence check
                        // above looks for. The task's constructor shows the dialog before execute
                        // starts the download.
                        new DownloadImage(urlModals.get(position).getMainUrl(),category+position,category,position,holder.cardView).execute();
                    }
                    else {
                        Toast.makeText(activity,"No internet connection,Please check your mobile data or wifi.",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(activity).inflate(R.layout.item,parent,false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        final ImageView image;
        final RelativeLayout layout;
        final CardView cardView;

        public ViewHolder(@NonNull View v) {
            super(v);

            image=v.findViewById(R.id.imageViewMain);
            layout=v.findViewById(R.id.lay);
            cardView = v.findViewById(R.id.cardview);
        }
    }

    /**
     * Its params are unused, progress is a percent from 0 to 100, and the result is the saved
     * file's path, or null on failure.
     */
    private class DownloadImage extends AsyncTask<Void, Integer,String> {

        final String url;
        final String fileName;
        final String category;
        /**
         * Set by save_image and nulled by each of its catch blocks; doInBackground relies on that
         * null to detect failure.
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
            this.position = position;
            this.cardView = cardView;
            this.thumb_url = thumb_url;
            this.category = category;

            // The constructor builds and shows the dialog, so the task must be created on the main
            // thread. Making it non-cancelable keeps the user from dismissing it while a download
            // runs.
            dialog = new Dialog(activity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.downloading_lay);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            // The window's current attributes are copied first so only width, height and gravity
            // change: full width, height wrapped to content.
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.CENTER_HORIZONTAL;
            window.setAttributes(wlp);

            progressBar=dialog.findViewById(R.id.progress);
            TextView text=dialog.findViewById(R.id.text);



            // A transparent window background lets only the layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.show();
        }

        /**
         * Streams the URL to the category folder in 1 KB chunks, publishing progress as it goes.
         */
        private void save_image()  {
            File destination = new File(SplashActivity.categories_downloads + File.separator + category + File.separator);

            // mkdirs creates the category folder and any missing parents on the first download in
            // that category.
            if (!destination.exists()) {
                destination.mkdirs();
            }
            file = new File(destination + File.separator + fileName + ".png");
            System.out.println("HOME download "+file.getAbsolutePath());
            try {
                URL mURL = new URL(url);
                connection = (HttpURLConnection) mURL.openConnection();
                connection.connect();
                // The length is -1 when the server sends no Content-Length; the check in the loop
                // then skips progress updates.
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
                        // The arithmetic is done in long. For example, with length 2048, after the
                        // first 1024 bytes total*100/length = 102400/2048 = 50 percent.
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

                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    Toast.makeText(activity,"Something went wrong please try again later",Toast.LENGTH_SHORT).show();
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String path) {

            // A null path means doInBackground already dismissed the dialog and showed a toast, so
            // nothing more happens.
            if (path != null) {
                try {
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }

                    // These are the same extras as the cached-file path in onBindViewHolder, with
                    // PATH pointing to the newly saved file.
                    Intent intent =new Intent(activity, EditActivity.class);
                    intent.putExtra("PATH",path);
                    intent.putExtra("type",category);
                    intent.putExtra("mode",HOME);
                    intent.putExtra("clicked_position",position);
                    intent.putParcelableArrayListExtra("list",urlModals);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, cardView,"card");
                        activity.startActivity(intent,activityOptions.toBundle());
                    }
                    else {
                        activity.startActivity(intent);
                    }
                }
                catch (NullPointerException e){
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
