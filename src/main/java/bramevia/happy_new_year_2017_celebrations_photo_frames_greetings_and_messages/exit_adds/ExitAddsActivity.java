/*
 * Shows a two-column grid of promoted apps when the user is leaving, and lets the user quit or
 * stay. The apps come from a JSON text file in the app's files directory. onCreate builds the
 * views with an empty adapter, then readFromFile fills exitAds from the file's all_ads array,
 * filtered by the exit_ads key, and swaps in a new adapter. Three static ints form a three-step
 * cycle that the back key and both buttons advance, and the view holder reads them to pick the
 * icon animation. The yes button ends the task and the process, while no and back close only this
 * screen.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.exit_adds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExitAddsActivity extends Activity {

    ScheduledExecutorService executor;
    /**
     * Every entry parsed from all_ads; readFromFile replaces the list on each call.
     */
    ArrayList<Admodel> allAds = new ArrayList<Admodel>();
    /**
     * The entries the adapter shows, in the order of the key's app_numbers list; the adapter reads
     * this list directly, so it must be filled before a new adapter is set.
     */
    ArrayList<Admodel> exitAds = new ArrayList<Admodel>();
    public String textfilepath;
    /**
     * Static, so the cycle carries over between instances of this screen within one process. As
     * (click, second, third) it moves from 0,0,0 to 1,1,0, then to 1,0,1, then back to 0,0,0.
     */
    public static int back_click;
    public static int back_second;
    public static int back_third;
    RecyclerView adsRecyclerView;
    RelativeLayout darkBlueLayout;
    LinearLayout lightBlueLayout;

    public class AdsRecyclerview extends RecyclerView.Adapter<AdsRecyclerview.MyViewHolder>
    {
        DisplayMetrics displayMetrics;


        public AdsRecyclerview(boolean firstime)
        {
            // Cached so every holder can size its icon from the screen width.
            displayMetrics = getResources().getDisplayMetrics();

        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView ad_text;
            public ImageView ad_image;

            public MyViewHolder(View view) {
                super(view);

                // Each holder loads its own animation instances, so icons do not share one running
                // animation; both bounce instances come from the same resource.
                final Animation tiltAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rtilt);
                final Animation bounceAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
                final Animation secondBounceAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
                ad_image = (ImageView) view.findViewById(R.id.ad_image);
                ad_text = (TextView) view.findViewById(R.id.ad_text);
                // Square icon sized by screen width: on a 1080 px wide screen, 1080 / 4.5 gives
                // 240 px per side.
                ad_image.getLayoutParams().width = (int) (displayMetrics.widthPixels / 4.5f);
                ad_image.getLayoutParams().height = (int) (displayMetrics.widthPixels / 4.5f);



                // Chooses the animation from the cycle state: tilt when click is 0, bounce when
                // second is 1, the second bounce instance when third is 1. Every branch also
                // repaints the activity's two background layouts, so the colour is set while
                // holders are created; if no branch matches, neither animation nor colour is set.
                if(back_click == 0)
                {
                    ad_image.setAnimation(tiltAnim);
                    darkBlueLayout.setBackgroundColor(getResources().getColor(R.color.tealcolorprimarydark));
                    lightBlueLayout.setBackgroundColor(getResources().getColor(R.color.tealcolorprimary));
                }
                else if(back_second == 1)
                {
                    ad_image.setAnimation(bounceAnim);
                    darkBlueLayout.setBackgroundColor(getResources().getColor(R.color.tealcolorprimarydark));
                    lightBlueLayout.setBackgroundColor(getResources().getColor(R.color.tealcolorprimary));
                }
                else if(back_third == 1)
                {
                    ad_image.setAnimation(secondBounceAnim);
                    darkBlueLayout.setBackgroundColor(getResources().getColor(R.color.tealcolorprimarydark));
                    lightBlueLayout.setBackgroundColor(getResources().getColor(R.color.tealcolorprimary));
                }
            }
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // position indexes exitAds directly, matching the count from getItemCount.
            final Admodel ads = exitAds.get(position);

            // Glide fetches the icon URL in the background and sets it on the image when it
            // arrives.
            Glide.with(ExitAddsActivity.this.getApplicationContext()).load(ads.getApp_icon_link()).into(holder.ad_image);
            holder.ad_text.setTextColor(getResources().getColor(R.color.White));
            holder.ad_text.setText(ads.getApp_name());

            holder.ad_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // ACTION_VIEW on the store link opens whatever app handles that URI; if
                        // none does, startActivity throws and the click only logs the error.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(ads.getApp_play_store_link()));
                        startActivity(i);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }

        @NonNull
        @Override
        public AdsRecyclerview.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pramotional_ad_item, parent, false);

            return new AdsRecyclerview.MyViewHolder(view);
        }
        @Override
        public int getItemCount() {
            return exitAds.size();
        }

    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    @Override
    public void onBackPressed()
    {
        // finish only schedules the close, so the cycle below still advances; the same three-step
        // advance is repeated in both button handlers, and all three copies must stay identical to
        // keep the animation order in step.
        finish();
        if(back_click == 0)
        {
            back_second = 1;
            back_click = 1;
        }
        else if(back_second == 1)
        {
            back_third = 1;
            back_second = 0;
        }
        else if(back_third == 1)
        {
            back_third = 0;
            back_click = 0;
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_adds_layout);
        // Orientation is left free on API 26 and later and fixed to portrait on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        darkBlueLayout = (RelativeLayout) findViewById(R.id.darkbluecolor_1);
        lightBlueLayout = (LinearLayout) findViewById(R.id.lightbluecolor);
        TextView des = (TextView) findViewById(R.id.textdes);
        Button yesbtn = (Button) findViewById(R.id.btnyes);
        Button nobtn = (Button) findViewById(R.id.btnno);
        // The ads file sits in a hidden folder under internal storage; nothing here creates it.
        textfilepath = getFilesDir().getPath() + File.separator + ".AppTrendsto" + File.separator + "pramotionaladds.txt";
        adsRecyclerView = (RecyclerView) findViewById(R.id.ads_recyclerview);
        // Two columns; each item's icon width is set in the view holder.
        adsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // An adapter over the still-empty exitAds is set first, so the grid stays empty if the
        // file is missing or fails to parse; readFromFile replaces it on success.
        adsRecyclerView.setAdapter(new AdsRecyclerview(true));

        // Reading is skipped when there is no file, leaving the empty grid and working buttons.
        if ((new File(textfilepath).exists())) {
            try {
                readFromFile("exit_ads");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(back_click == 0)
                {
                    back_second = 1;
                    back_click = 1;
                }
                else if(back_second == 1)
                {
                    back_third = 1;
                    back_second = 0;
                }
                else if(back_third == 1)
                {
                    back_third = 0;
                    back_click = 0;
                }
                // shutdownNow is called only when an executor has been set, which onCreate does
                // not do.
                if(executor!=null)
                {
                    executor.shutdownNow();
                }
                // finishAffinity closes this and every activity below it in the task, then
                // System.exit ends the process, which also returns the static cycle to zero on the
                // next start.
                ExitAddsActivity.this.finishAffinity();
                System.exit(0);
            }
        });
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(back_click == 0)
                {
                    back_second = 1;
                    back_click = 1;
                }
                else if(back_second == 1)
                {
                    back_third = 1;
                    back_second = 0;
                }
                else if(back_third == 1)
                {
                    back_third = 0;
                    back_click = 0;
                }
                if(executor!=null)
                {
                    executor.shutdownNow();
                }
                // Only this screen closes; the rest of the app stays open.
                ExitAddsActivity.this.finish();
            }
        });
    }

    // Loads all ads from the local JSON file and keeps those listed under the given key
    public void readFromFile(String key) {
        try
        {
            allAds = new ArrayList<Admodel>();
            File rawdata = new File(textfilepath);
            StringBuilder json = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(rawdata));
            String line;

            // readLine drops line endings, so one newline is added back per line; JSON parsing
            // ignores that whitespace.
            while ((line = br.readLine()) != null) {
                json.append(line);
                json.append('\n');
            }
            br.close();

            String jsonString = json.toString();




            JSONObject jsonObject = new JSONObject(jsonString);
            // Every field is read with getString, which throws if any entry lacks one; the whole
            // method then falls to the catch, and the adapter is not replaced.
            JSONArray container = jsonObject.getJSONArray("all_ads");
            for (int i = 0; i < container.length(); i++) {
                JSONObject object = container.getJSONObject(i);
                String ads_app_number = object.getString("app_number");
                String ads_app_name = object.getString("app_name");
                String ads_app_icon_link = object.getString("app_icon_link");
                String ads_app_play_store_link = object.getString("app_play_store_link");

                Admodel ad = new Admodel();

                ad.setApp_name(ads_app_name);
                ad.setApp_icon_link(ads_app_icon_link);
                ad.setApp_number(ads_app_number);
                ad.setApp_play_store_link(ads_app_play_store_link);
                allAds.add(ad);

            }

            JSONObject j = new JSONObject(jsonString);
            // The key names an object whose app_numbers value is a comma-separated string of
            // numbers.
            JSONObject jo = j.getJSONObject(key);
            String app_number = jo.getString("app_numbers");
            // split does not trim, so "2, 3" gives "2" and " 3", and " 3" matches no ad.
            String app_numbers[] = app_number.split(",");
            // Outer loop over the wanted numbers keeps their order: with all_ads numbered 3, 1, 2
            // and app_numbers "2,3", exitAds becomes the ads for 2 then 3. The break takes the
            // first ad with a given number, and numbers with no ad are skipped.
            for (int i = 0;i < app_numbers.length;i++)
            {
                for (int adIndex = 0;adIndex<allAds.size();adIndex++)
                {
                    Admodel admodel = allAds.get(adIndex);
                    if(admodel.getApp_number().equals(app_numbers[i]))
                    {
                        exitAds.add(admodel);
                        break;
                    }
                }
            }

            // The new adapter reads the filled exitAds, and its holders are created with the
            // current cycle state.
            adsRecyclerView.setAdapter(new AdsRecyclerview(false));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
