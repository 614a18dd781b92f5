/*
 * Shows frame thumbnails in a RecyclerView and opens the full frame in EditActivity when one is
 * tapped. A tap first looks for a saved PNG named from the item's type and adapter position in
 * SplashActivity.home_page_downloads. If the PNG exists it opens at once; if not and a network is
 * up, a DownloadImage task shows a progress dialog, streams the image into that same file on a
 * background thread and then opens it. Because the tap check and the download build the file name
 * the same way, a finished download is found directly on the next tap.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.TrendingModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.EditActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Each row is a TrendingModal whose thumbnail is shown in the list and whose full image is fetched
 * on demand; the activity is used for Glide, dialogs, toasts and starting EditActivity.
 */
public class StartPageFramesAdapter extends RecyclerView.Adapter<StartPageFramesAdapter.ViewHolder> {
    public static final String HOME = "HOME";
    final ArrayList<TrendingModal> trendingModels;
    final Activity activity;

    public StartPageFramesAdapter(ArrayList<TrendingModal> trendingModels, Activity activity) {
        this.trendingModels = trendingModels;
        this.activity = activity;
        AnimationUtils.loadAnimation(activity, R.anim.down_from_top);
    }

    @Override
    public int getItemCount() {
        return trendingModels.size();
    }

    /**
     * Returns true only when there is an active network that is connected or still connecting;
     * with no active network it returns false and the tap shows a toast instead of downloading.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The loading drawable stays in place until Glide has fetched the thumbnail.
        Glide.with(activity).load(trendingModels.get(i).getThumbnail())
                .placeholder(R.drawable.loading).into(holder.imageView);

        holder.itemLayout.setOnClickListener(view -> {
            try {


                // The file name is type, underscore, adapter position; for example type "frame" at
                // position 3 gives home_page_downloads/frame_3.png, which is the name
                // DownloadImage writes.
                File file = new File(SplashActivity.home_page_downloads.getAbsolutePath() + "/" + trendingModels.get(i).getType() + "_" + holder.getAdapterPosition() + ".png");
                System.out.println("trending offline " + file.getAbsolutePath());
                // A saved copy skips the network entirely, so a frame that has been downloaded
                // once opens offline.
                if (file.exists()) {

                    Intent intent = new Intent(activity, EditActivity.class);
                    intent.putExtra("mode", "StartPage");
                    intent.putExtra("type", trendingModels.get(holder.getAdapterPosition()).getType());
                    intent.putExtra("PATH", file.getAbsolutePath());

                    String type = trendingModels.get(holder.getAdapterPosition()).getType();


                    // From API 21, the tapped card is passed as a shared element named "card" for
                    // the transition into EditActivity; older versions start it without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, holder.cardView, "card");
                        activity.startActivity(intent, options.toBundle());
                    } else
                        activity.startActivity(intent);

                } else {
                    if (isNetworkAvailable()) {

                        // The task's constructor shows the progress dialog right away on the main
                        // thread; execute then runs the download in the background.
                        new DownloadImage(trendingModels.get(i).getImage(), trendingModels.get(i).getType(), trendingModels.get(i).getThumbnail(), holder.getAdapterPosition(), holder.cardView).execute();

                    } else {
                        Toast.makeText(activity, "No internet connection,Please check your mobile data or wifi.", Toast.LENGTH_SHORT).show();


                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        });


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the thumbnail image, the card used as the shared element, and the layout that receives
     * taps.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final CardView cardView;
        final RelativeLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewMain);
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
        /**
         * The stream and connection are fields so that the finally block in save_image can close
         * whichever of them was opened.
         */
        FileOutputStream outputStream = null;
        HttpURLConnection connection = null;
        InputStream inputStream;
        File imageFile;

        public DownloadImage(String image, String type, String thumbnail, int position, CardView cardView) {
            this.url = image;
            this.type = type;
            this.cardView = cardView;
            this.position = position;

            dialog = new Dialog(activity);
            // The title feature has to be requested before setContentView adds the layout.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps cannot close the dialog; only the success path or an error
            // path dismisses it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.downloading_lay);
            dialog.getWindow().setGravity(Gravity.CENTER);

            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // Copying the window's current attributes first keeps its other settings while only
            // width, height and gravity are changed.
            p.copyFrom(window.getAttributes());
            // This makes the dialog take up the full width

            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER_HORIZONTAL;
            window.setAttributes(p);
            // The bar reached from here is the one that onProgressUpdate fills.
            progressBar = dialog.findViewById(R.id.progress);
            TextView textView = dialog.findViewById(R.id.text);

            // A transparent window background leaves only the downloading layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        /**
         * Runs on the background thread and returns the written file, or null if the connection or
         * the copy fails.
         */
        private File save_image() {
            try {

                // The name follows the same type_position.png rule as the tap check, so the cached
                // file is found on later taps.
                imageFile = new File(SplashActivity.home_page_downloads, type + "_" + position + ".png");
                // An old copy is removed first so that the new download replaces it rather than
                // sitting next to it.
                if (imageFile.exists()) {
                    imageFile.delete();
                }

                URL url1 = new URL(url);
                connection = (HttpURLConnection) url1.openConnection();
                connection.connect();
                // This is -1 when the server sends no length; progress is then not published and
                // the bar just stays as set.
                int fileLength = connection.getContentLength();

                // download the image
                inputStream = connection.getInputStream();
                try {
                    outputStream = new FileOutputStream(imageFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // A view is changed on the main thread only.
                    ContextCompat.getMainExecutor(activity).execute(() -> progressBar.setIndeterminate(false));


                    // The image is copied in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    while ((count = inputStream.read(data, 0, 1024)) != -1) {
                        total += count;
                        // Progress is only computed when the length is known. Because total is a
                        // long, total*100 cannot overflow; for example, 51200 of 204800 bytes
                        // gives 25.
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


            // This is null after a failed copy, so the caller has to handle a null result.
            return imageFile;
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                File imagepath = save_image();
                System.out.println("Adapter noAds f " + imagepath.getAbsolutePath());
                return imagepath.getAbsolutePath();
            } catch (Exception e) {

                // Dialogs and toasts have to be touched on the main thread, so the error handling
                // is posted to the main executor.
                ContextCompat.getMainExecutor(activity).execute(() -> {
                    // Your code to run in GUI thread here
                    try {
                        // Dismissing is skipped while the activity is finishing, and it is wrapped
                        // in a try so that dismissing cannot crash the error path.
                        if (dialog != null && !activity.isFinishing())
                            dialog.dismiss();

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(activity, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                });
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // A null result means doInBackground has already dismissed the dialog and shown the
            // error toast, so nothing is left to do here.
            if (result != null) {
                try {
                    Intent intent = new Intent(activity, EditActivity.class);
                    try {
                        // The dialog is closed before EditActivity starts, so it does not stay
                        // over the list when the user comes back.
                        if (dialog != null && !activity.isFinishing())
                            dialog.dismiss();

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    intent.putExtra("PATH", result);
                    intent.putExtra("type", type);
                    intent.putExtra("mode", "StartPage");


                    String type = trendingModels.get(position).getType();


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, cardView, "card");
                        activity.startActivity(intent, options.toBundle());
                    } else
                        activity.startActivity(intent);
                } catch (Exception e) {
                    // If opening the editor fails, the user gets a toast and the dialog is still
                    // dismissed, so the screen is not left blocked.
                    e.printStackTrace();
                    Toast.makeText(activity, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                    try {
                        if (dialog != null && !activity.isFinishing())
                            dialog.dismiss();

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        /**
         * Runs on the main thread with the percentage, 0 to 100, that was published by the
         * download loop.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
        }
    }
}
