/*
 * Shows the picture whose path arrives in the starting intent, together with a native ad, an
 * adaptive banner and a grid of promoted apps, and lets the user share the picture or open it full
 * size. Sharing sends ACTION_SEND intents that carry a FileProvider content URI on API 23 and
 * later, and a plain file URI before that. Opening the viewer, going home and going back all
 * follow one pattern: they set an interstitial listener that navigates once the ad closes, then
 * show the interstitial only when the adCount/timeCompleted gate in SplashActivity's static fields
 * allows it, and otherwise navigate at once. The app grid is built from JSON cached in a file on
 * external storage, or from six built-in entries when there is none. A background poller rebuilds
 * the grid once the static appsLoaded flag becomes true. Ad state such as the interstitial, its
 * counter, its timer and the preloaded native-ad slots is shared with SplashActivity through that
 * class's static fields.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.AdSlot;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.MyGridView;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.adapter.AppGridAdapter;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.model.AppItem;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoShare extends AppCompatActivity {




    /**
     * Receives whichever native ad view is displayed; both loadNativeAd and showNativeAd clear it
     * first, so it holds at most one ad view.
     */
    private FrameLayout adPlaceholder;
    /**
     * Only holds ads fetched by loadNativeAd; an ad taken from a SplashActivity slot is shown
     * without being stored here.
     */
    private UnifiedNativeAd nativeAd;

    // share adds logic
    String appListJson;
    public static String allAppsUrl = "https://storage.example/ads/TextFiles/allapps.txt";
    public static String selectedAppsUrl = "https://storage.example/ads/TextFiles/selectedapps.txt";
    ScheduledExecutorService scheduler;
    /**
     * The dot-prefixed folder sits at the root of shared external storage; readSavedFile reads
     * this file both for the first grid build and for the poller's refresh.
     */
    String shareAdsFilePath = Environment.getExternalStorageDirectory() + "/.BrameVia/shareAds.txt";


    private Toolbar toolbar;
    ImageView facebookButton, whatsappButton, homeButton;
    CardView viewCard;
    LinearLayout viewButton, moreButton;
    SharedPreferences.Editor prefsEditor;
    /**
     * JSON member names used to read each share_ads entry; in parseAppItems only localIconPathKey
     * may be absent without ending the parse.
     */
    String appNameKey = "app_name";
    String playStoreLinkKey = "app_play_store_link";
    String iconLinkKey = "app_icon_link";
    String versionKey = "version_number";
    String localIconPathKey = "local_path_for_app_icon";

    /**
     * Set once in onCreate from the "path" extra, then used to decode the preview, to build the
     * share URI and as the "filepath" extra for ImageViewer.
     */
    private String imagePath;
    CardView imageCard;
    ImageView savedImageView;
    Intent receivedIntent;
    private Bitmap savedBitmap;
    DisplayMetrics metrics;
    int screenWidth;
    /**
     * After onCreate these hold the fitted display size, which every ImageViewer launch passes as
     * the "width" and "height" extras.
     */
    int viewWidth, viewHeight;
    RelativeLayout adLayout;
    TextView adAttrText, adLoadText;


    /**
     * The SplashActivity slot picked at random in onCreate; its ad is shown directly when already
     * loaded.
     */
    AdSlot selectedSlot;

    /**
     * Fetches one fresh unified native ad with the content unit id from resources, and on success
     * renders it into the given placeholder in place of anything shown there; a failed load leaves
     * the placeholder and the loading text as they were.
     */
    private void loadNativeAd(final FrameLayout adPlaceholder) {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
            {
                // The previously held ad object goes through destroy() before the field points at the
                // new one. Keep that order, or the old object is no longer reachable from this
                // class.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                // The ad_unified layout's root is cast straight to UnifiedNativeAdView here, and
                // it is inflated without a parent, so only the placeholder's addView attaches it.
                UnifiedNativeAdView  adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateAdView(unifiedNativeAd, adView);
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
                // populateAdView already hides this text; hiding it again here also covers the
                // case where population threw before reaching that line.
                adLoadText.setVisibility(View.GONE);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();

        // Default video options, attached so that video creatives can be returned for the media
        // view.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // load failures are ignored
            }
        };

        // The listener must be attached before build(); loadAd returns at once and the loaded
        // callback above runs later.
        AdLoader adLoader=builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds each asset view of ad_unified to the ad, fills the assets the ad has, hides the
     * missing ones, then hands the ad to the view. Any exception, such as a ClassCastException
     * when a layout view has another type, is printed, and the remaining steps, including
     * setNativeAd, are skipped.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        try {
            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            // Image children that the media view adds get adjustViewBounds, so a still image keeps
            // its aspect ratio instead of being stretched to the view's bounds.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageView = (ImageView) child;
                        imageView.setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            // Each asset view is registered before its text is set, because the getters used below
            // return exactly these registered views.
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd.getBody() == null) {
                // INVISIBLE keeps the empty slot's space, so the layout does not shift between ads
                // with and without a body; the icon below uses GONE and frees its space instead.
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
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

            // Called only after every asset view is registered and filled, so the ad is tied to a
            // fully populated view.
            adView.setNativeAd(nativeAd);

            // Clears the loading text on both paths, the cached slot ad from showNativeAd and the
            // freshly loaded one.
            adLoadText.setVisibility(View.GONE);

            VideoController vc = nativeAd.getVideoController();

            // The end-of-video callback only delegates to the base class, so video playback
            // changes nothing on this screen.
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    /**
     * Renders an already loaded ad, for example a cached SplashActivity slot ad, into parent.
     * Unlike loadNativeAd, it looks up the ad view by the id ad inside the inflated layout and
     * adds the whole inflated layout to the parent.
     */
    public void showNativeAd(FrameLayout parent, UnifiedNativeAd nativeAd) {
        try {
            View adView = getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateAdView(nativeAd, (UnifiedNativeAdView) adView.findViewById(R.id.ad));
            parent.removeAllViews();
            parent.addView(adView);
            // Requests a redraw of the parent after its child has been swapped.
            parent.invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Turns the cached JSON into at most six AppItem entries read from the share_ads array. A
     * JSONException anywhere, including a missing required key or a non-JSON string, ends the
     * parse, and the items collected so far are returned.
     */
    private ArrayList<AppItem> parseAppItems(String json){
        ArrayList<AppItem> itemsArrayList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            if(obj != JSONObject.NULL) {
                JSONArray allApps = obj.getJSONArray("share_ads");
                if(allApps != null && allApps.length() > 0){

                    // The bound is fixed at six, not the array length. With four entries, index 4
                    // makes getJSONObject throw, the outer catch runs, and four items are
                    // returned; with ten entries, only the first six are used.
                    for(int i=0;i< 6;i++){
                        JSONObject ads =  allApps.getJSONObject(i);
                        if(ads != JSONObject.NULL){
                            AppItem appItem = new AppItem();
                            appItem.setAppName(ads.getString(appNameKey));
                            appItem.setIconLink(ads.getString(iconLinkKey));

                            try {
                                // The local icon path is optional: a missing key throws here, the
                                // inner catch absorbs it, and the item is still added without a
                                // local path.
                                String localPath = ads.getString(localIconPathKey);
                                if(localPath != null) appItem.setLocalIconPath(localPath);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            appItem.setPlayStoreLink(ads.getString(playStoreLinkKey));
                            // getInt accepts a number, or a string holding a number; anything else
                            // throws and stops the whole parse.
                            appItem.setVersionNumber(ads.getInt(versionKey));

                            itemsArrayList.add(appItem);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Never null: on failure the list holds whatever was added before the failure, possibly
        // nothing.
        return itemsArrayList;
    }

    // Start share logic

    static boolean appsLoaded;
    /**
     * Replaced as a whole by loadAppGrid and by the poller, and read by the grid's click listener,
     * so it must always be the list that the current adapter shows.
     */
    private ArrayList<AppItem> appItems;

    /**
     * Returns whether the package is installed; the metadata flag only widens the lookup, and
     * NameNotFoundException is the only way to get false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppsLoaded(){
        return appsLoaded;
    }

    private MyGridView gridView;
    /**
     * Builds a new adapter over the list each time, so calling this again from the poller replaces
     * the grid contents outright.
     */
    private void setupGrid(GridView gridView, ArrayList<AppItem> itemsArrayList) {
        AppGridAdapter adapter = new AppGridAdapter(getApplicationContext(), itemsArrayList, 2);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);

        // adjust height
        adjustGridHeight();
    }


    /**
     * Six or fewer items switch the custom grid to its expanded mode; more items give it a fixed
     * height of the screen height divided by 2.25, for example 1920 / 2.25 = 853 px.
     */
    private void adjustGridHeight(){
        if(appItems.size() <= 6){
            gridView.setExpanded(true);
        }else {
            gridView.setExpanded(false);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float heightF = (float) displayMetrics.heightPixels;
            float gridHeight = heightF / 2.25f;
            gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) gridHeight));
        }
    }

    /**
     * Fills the promoted-app grid, starts the poller that refreshes it, and opens the store page
     * for a tapped item. Must run after setContentView, because it looks up R.id.gridView.
     */
    public void loadAppGrid() {

        gridView = (MyGridView) findViewById(R.id.gridView);

        appItems = new ArrayList<>();

        // Either storage permission is enough to try the read; without both, appListJson keeps its
        // earlier value and the built-in list is used.
        if(ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED ||  ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED){
            appListJson = readSavedFile();
        }


        // readSavedFile returns an empty string for a missing or unreadable file, and that falls
        // through to the built-in list.
        if(appListJson != null && appListJson.length() > 0){

            appItems = parseAppItems(appListJson);
        }else {
            for (int i = 12; i < 18; i++) {
                AppItem appItem = new AppItem();
                String appName = "";
                if (i == 12) {
                    appName = "Name art";

                    try{
                        appItem.setPlayStoreLink("market://details?id=com.example.name.photo.art.creation.photos.editor");
                    }catch (Exception e){
                        e.printStackTrace();
                        appItem.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.name.photo.art.creation.photos.editor");

                    }


                } else if (i == 13) {
                    appName = "Birthday photo frames";

                    try{
                        appItem.setPlayStoreLink("market://details?id=com.example.birthday_greeting_cards_maker");
                    }catch (Exception e){
                        e.printStackTrace();
                        appItem.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.birthday_greeting_cards_maker");

                    }

                } else if (i == 14) {
                    appName = "Man Photo Editor";

                    try{
                        appItem.setPlayStoreLink("market://details?id=com.example.handsomemanphotoeditor.handsome.man.men.boy.hairstyle.suit.mustache.photo.editor");
                    }catch (Exception e){
                        e.printStackTrace();
                        appItem.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.handsomemanphotoeditor.handsome.man.men.boy.hairstyle.suit.mustache.photo.editor");

                    }


                } else if (i == 15) {
                    appName = "Photo lab";
                    try{
                        appItem.setPlayStoreLink("market://details?id=com.example.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects");
                    }catch (Exception e){
                        e.printStackTrace();
                        appItem.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects");

                    }



                } else if (i == 16) {
                    appName = "Tattoo maker";

                    try{
                        appItem.setPlayStoreLink("market://details?id=com.example.tatoo.name.on.my.photo.editor.maker.fashion.art.designs");
                    }catch (Exception e){
                        e.printStackTrace();
                        appItem.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.tatoo.name.on.my.photo.editor.maker.fashion.art.designs");

                    }

                } else {
                    // Reached only for i == 17, the last of the six.
                    appName = "Cellphone location tracker";

                    try{
                        appItem.setPlayStoreLink("market://details?id=com.example.cell_phone_location_tracker");
                    }catch (Exception e){
                        e.printStackTrace();
                        appItem.setPlayStoreLink("https://play.google.com/store/apps/details?id=com.example.cell_phone_location_tracker");

                    }


                }
                appItem.setAppName(appName);

                appItems.add(appItem);
            }
        }

        // The grid is shown at once with whatever list was built, before the poller has had a
        // chance to refresh it.
        setupGrid(gridView, appItems);


        // The task runs at once and then every 2 seconds until the posted runnable below, or
        // onDestroy, shuts the executor down.
        scheduler =  Executors.newScheduledThreadPool(5);

        // Initial delay 0 and period 2 seconds; a tick only does work once isAppsLoaded() is true,
        // and exceptions are caught inside, so a failing tick does not cancel later runs.
        scheduler.scheduleAtFixedRate
                (new Runnable() {
                    public void run() {

                        try {
                            if(isAppsLoaded()){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The Handler is created on the UI thread inside
                                        // runOnUiThread, so the delayed refresh, which touches the
                                        // grid, also runs on the UI thread.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                String updatedJson =  readSavedFile();
                                                // readSavedFile never returns null, so an empty
                                                // string is the only no-data case; the old grid is
                                                // then kept, but the poller still stops.
                                                if(updatedJson.length() > 0) {
                                                    appItems = parseAppItems(updatedJson);
                                                    setupGrid(gridView, appItems);

                                                }
                                                // Stops further ticks after one refresh, whether or
                                                // not the file held data.
                                                scheduler.shutdownNow();

                                            }
                                        }, 500);


                                    }
                                });


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 0, 2, TimeUnit.SECONDS);




        // position indexes appItems directly; this holds because every setupGrid call passes the
        // same list that appItems refers to.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    AppItem appItem = appItems.get(position);
                    String url = appItem.getPlayStoreLink();
                    Uri uri = Uri.parse(url);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(uri);
                    startActivity(goToMarket);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns the whole file as one string, or an empty string when the file is missing or a read
     * fails partway.
     */
    public String readSavedFile(){
        StringBuilder text = new StringBuilder();
        File file = new File(shareAdsFilePath);
        if(file.exists()){
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String line;
                // readLine strips line breaks and nothing is added back, so lines {"a": and 1}
                // join as {"a":1}, which is harmless for JSON but merges words across lines.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }

            }catch (IOException e) {
                e.printStackTrace();
                // A failed read discards any partial text, so callers never parse a truncated
                // file.
                if(text.length() > 0) {
                    text.delete(0, text.length());
                }

            }finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  text.toString();
    }
    //End share logic


    private Uri getShareUri() {
        Uri uri ;
        if(Build.VERSION.SDK_INT > 22)
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));
        else
            uri = Uri.fromFile(new File(imagePath));
        return uri;
    }
    /**
     * Lets the user pick any app that accepts the given MIME type, with the picture attached as
     * EXTRA_STREAM.
     */
    public void shareFile(String type){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, getShareUri());
        startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    /**
     * Adds an adaptive anchored banner to add_bannerlayout; the size must be set before loadAd.
     */
    public void setupBannerAd() {
        final FrameLayout adbannerlayout = (FrameLayout) findViewById(R.id.add_bannerlayout);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.admob_banner_id));
        adbannerlayout.addView(mAdView);
        // The request marks the device named by the test_device string as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device)).build();

        Display display = PhotoShare.this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        // Width in dp: 1080 px at density 3.0 gives 360 dp, which the banner API expects.
        int adWidth = (int) (adWidthPixels / density);
        mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
        mAdView.loadAd(adRequest);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True while a network is connected or connecting; false when there is no active network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {

        // With an interstitial present, finishing is deferred to the listener's onAdClosed() callback,
        // which also counts the showing, restarts mCountDownTimer and requests the next interstitial.
        // Without one, the screen finishes at once.
        if(SplashActivity.interstitialAd != null){
            SplashActivity.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();

                    SplashActivity.adCount += 1;
                    if(SplashActivity.mCountDownTimer != null) SplashActivity.mCountDownTimer.start();

                    // reload ad
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(getString(R.string.test_device)).build();

                    SplashActivity.interstitialAd.loadAd(adRequest);
                }
            });
        }else {
            // Without an interstitial, this branch finishes; the gate below then either does
            // nothing or calls finish again.
            finish();

        }

        // Worked cases: before the timer completes with adCount 0, the gate passes; after one
        // shown ad, adCount is 1, and the gate fails until timeCompleted turns true. When it
        // fails, the screen finishes at once and any listener set above never runs.
        if((!SplashActivity.timeCompleted && SplashActivity.adCount == 0) || (SplashActivity.timeCompleted && SplashActivity.adCount > 0)) {
            if(SplashActivity.interstitialAd != null) {
                // When isLoaded() returns false, show() is skipped and the screen finishes here, because the
                // listener above would not be called.
                if (SplashActivity.interstitialAd.isLoaded()) {
                    SplashActivity.interstitialAd.show();
                } else {
                    finish();
                }
            }
        }else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Sets up the secured window, the ads, the preview, the size passed to the viewer, the
        // click handlers and finally the app grid.
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.photo_share);

        // Creating adRequest. And using it to load ad.
        RelativeLayout adSpace = (RelativeLayout) findViewById(R.id.ad_lay);

        // Without a network, the banner is never created and its container is hidden.
        if (isNetworkAvailable()) {
            setupBannerAd();

        } else {
            adSpace.setVisibility(View.GONE);
        }



        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the title and shows a white back arrow; tapping it goes through
        // onOptionsItemSelected to onBackPressed.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));

        adLayout = (RelativeLayout) findViewById(R.id.add_layout);
        adAttrText = (TextView) findViewById(R.id.adattrid);
        adLoadText = (TextView) findViewById(R.id.adload);

        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        imageCard = (CardView) findViewById(R.id.image_card);
        savedImageView = (ImageView) findViewById(R.id.saved_image);

        receivedIntent = getIntent();
        // The starting intent must carry extras; a null bundle throws here.
        imagePath = receivedIntent.getExtras().getString("path");

        // decodeFile returns null when the path is missing or the file cannot be decoded; the
        // preview is then empty, and the viewer size falls back to 0 by 0.
        savedBitmap = BitmapFactory.decodeFile(imagePath);
        savedImageView.setImageBitmap(savedBitmap);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // The viewer shows the picture at the size the caller passed, else at its own pixel size,
        // scaled down to fit the screen width and 70 % of its height (the viewer's bars take the rest).
        viewWidth = receivedIntent.getIntExtra("width", savedBitmap != null ? savedBitmap.getWidth() : 0);
        viewHeight = receivedIntent.getIntExtra("height", savedBitmap != null ? savedBitmap.getHeight() : 0);
        // Example: a 1080 by 1920 screen and a 2000 by 1500 picture give 1080/2000 = 0.54 and
        // 1344/1500 = 0.896, so fit = 0.54 and the size becomes 1080 by 810. A zero size makes
        // both ratios infinite, fit becomes 1, and the zeros stay.
        float fit = Math.min(1f, Math.min((float) metrics.widthPixels / viewWidth, metrics.heightPixels * 0.7f / viewHeight));
        viewWidth = (int) (viewWidth * fit);
        viewHeight = (int) (viewHeight * fit);

        // The preview card is a square 30 % of the screen width, for example 324 by 324 px on a
        // 1080 px wide screen.
        imageCard.getLayoutParams().width = (int) (metrics.widthPixels * 0.3);
        imageCard.getLayoutParams().height = (int) (metrics.widthPixels * 0.3);

        // check internet
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Offline, the native ad area is hidden and no ad is requested.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {


            // attempt to show an ad
            if (SplashActivity.adSlots != null && SplashActivity.adSlots.size() > 0) {

                Random r = new Random();
                // nextInt(size) yields 0 to size-1, so any preloaded slot may be chosen, loaded or
                // not.
                int randomIndex = r.nextInt(SplashActivity.adSlots.size());
                selectedSlot = SplashActivity.adSlots.get(randomIndex);

                // A loaded slot ad is shown at once; otherwise this screen loads its own ad
                // instead of waiting for the slot.
                if (selectedSlot.isAdLoaded()) {

                    // show cached ad
                    adLoadText.setVisibility(View.GONE);
                    showNativeAd(adPlaceholder, selectedSlot.getNativeAd());

                } else {
                    if (activeNetwork.isConnectedOrConnecting()) {
                        // load new ad

                        loadNativeAd(adPlaceholder);
                    }
                }
            } else {
                if (activeNetwork.isConnectedOrConnecting()) {
                    loadNativeAd(adPlaceholder);

                }
            }


        } else {
            // Hides the whole native ad block, including its attribution and loading texts.
            adLayout.setVisibility(View.GONE);
        }

        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        facebookButton = (ImageView) findViewById(R.id.facebook);
        whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        moreButton = (LinearLayout) findViewById(R.id.more);
        homeButton = (ImageView) findViewById(R.id.home);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        viewCard = (CardView) findViewById(R.id.view_layout);
        viewButton = (LinearLayout) findViewById(R.id.view_button);
        // Opens ImageViewer with the path and fitted size, through the interstitial gate described
        // for onBackPressed.
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SplashActivity.interstitialAd != null) {

                    SplashActivity.interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(PhotoShare.this, ImageViewer.class);
                            intent.putExtra("filepath", imagePath);
                            intent.putExtra("from", "photoshare");
                            intent.putExtra("width", viewWidth);
                            intent.putExtra("height", viewHeight);
                            startActivity(intent);

                            SplashActivity.adCount += 1;
                            if(SplashActivity.mCountDownTimer != null) SplashActivity.mCountDownTimer.start();

                            // reload ad
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.test_device)).build();

                            SplashActivity.interstitialAd.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent intent = new Intent(PhotoShare.this, ImageViewer.class);
                    intent.putExtra("filepath", imagePath);
                    intent.putExtra("from", "photoshare");
                    intent.putExtra("width", viewWidth);
                    intent.putExtra("height", viewHeight);
                    startActivity(intent);

                }

                // Same gate as onBackPressed. Whichever branch runs, ImageViewer is started on
                // exactly one path: from the listener, from the null-ad branch above, from the
                // isLoaded() false branch, or from the final else (an interstitial present).
                if((!SplashActivity.timeCompleted && SplashActivity.adCount == 0) || (SplashActivity.timeCompleted && SplashActivity.adCount > 0)) {
                    if(SplashActivity.interstitialAd != null) {
                        if (SplashActivity.interstitialAd.isLoaded()) {
                            SplashActivity.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(PhotoShare.this, ImageViewer.class);
                            intent.putExtra("filepath", imagePath);
                            intent.putExtra("from", "photoshare");
                            intent.putExtra("width", viewWidth);
                            intent.putExtra("height", viewHeight);
                            startActivity(intent);
                        }
                    }
                }else if (SplashActivity.interstitialAd != null) {
                    Intent intent = new Intent(PhotoShare.this, ImageViewer.class);
                    intent.putExtra("filepath", imagePath);
                    intent.putExtra("from", "photoshare");
                    intent.putExtra("width", viewWidth);
                    intent.putExtra("height", viewHeight);
                    startActivity(intent);
                }



            }
        });

        // Same behaviour as the view button: tapping the preview opens the full-size viewer
        // through the same gate.
        imageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SplashActivity.interstitialAd != null) {

                    SplashActivity.interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(PhotoShare.this, ImageViewer.class);
                            intent.putExtra("filepath", imagePath);
                            intent.putExtra("from", "photoshare");
                            intent.putExtra("width", viewWidth);
                            intent.putExtra("height", viewHeight);
                            startActivity(intent);

                            SplashActivity.adCount += 1;
                            if(SplashActivity.mCountDownTimer != null) SplashActivity.mCountDownTimer.start();

                            // reload ad
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.test_device)).build();

                            SplashActivity.interstitialAd.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent intent = new Intent(PhotoShare.this, ImageViewer.class);
                    intent.putExtra("filepath", imagePath);
                    intent.putExtra("from", "photoshare");
                    intent.putExtra("width", viewWidth);
                    intent.putExtra("height", viewHeight);
                    startActivity(intent);

                }

                if((!SplashActivity.timeCompleted && SplashActivity.adCount == 0) || (SplashActivity.timeCompleted && SplashActivity.adCount > 0)) {
                    if(SplashActivity.interstitialAd != null) {
                        if (SplashActivity.interstitialAd.isLoaded()) {
                            SplashActivity.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(PhotoShare.this, ImageViewer.class);
                            intent.putExtra("filepath", imagePath);
                            intent.putExtra("from", "photoshare");
                            intent.putExtra("width", viewWidth);
                            intent.putExtra("height", viewHeight);
                            startActivity(intent);
                        }
                    }
                }else if (SplashActivity.interstitialAd != null) {
                    Intent intent = new Intent(PhotoShare.this, ImageViewer.class);
                    intent.putExtra("filepath", imagePath);
                    intent.putExtra("from", "photoshare");
                    intent.putExtra("width", viewWidth);
                    intent.putExtra("height", viewHeight);
                    startActivity(intent);
                }



            }
        });






        // Opens the Facebook app first, then offers a share chooser limited to that package, so
        // the chooser lands on top of the app that was just launched.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPackageInstalled("com.facebook.katana")) {
                    PackageManager pm = getPackageManager();
                    Intent facebookIntent = pm.getLaunchIntentForPackage("com.facebook.katana");
                    startActivity(facebookIntent);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    // Uses the same URI choice as getShareUri, so on API 23 and later the target
                    // receives a content URI.
                    share.putExtra(Intent.EXTRA_STREAM, getShareUri());
                    share.setType("image/jpeg");
                    share.setPackage("com.facebook.katana");
                    startActivity(Intent.createChooser(share, "Share Image"));
                } else {
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }


            }
        });

        // Sends the picture straight to the WhatsApp package without a chooser; without it
        // installed, only a toast appears.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPackageInstalled("com.whatsapp")) {

                    Uri uri = getShareUri();
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setPackage("com.whatsapp");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sharingIntent.setType("image/jpeg");
                    // Grants the receiving app read access to the content URI for this intent.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(sharingIntent);

                } else {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }

            }
        });

        // The wildcard image type lets any app that accepts images appear in the chooser.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFile("image/*");
            }
        });

        // Returns to MainActivity through the same interstitial gate, then finishes this screen.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SplashActivity.interstitialAd != null) {

                    SplashActivity.interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // CLEAR_TOP drops the activities above an existing MainActivity in the
                            // task instead of stacking a new copy on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                            SplashActivity.adCount += 1;
                            if(SplashActivity.mCountDownTimer != null) SplashActivity.mCountDownTimer.start();

                            // reload ad
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.test_device)).build();

                            SplashActivity.interstitialAd.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }

                if((!SplashActivity.timeCompleted && SplashActivity.adCount == 0) || (SplashActivity.timeCompleted && SplashActivity.adCount > 0)) {
                    if(SplashActivity.interstitialAd != null) {
                        if (SplashActivity.interstitialAd.isLoaded()) {
                            SplashActivity.interstitialAd.show();
                        } else {

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }else if (SplashActivity.interstitialAd != null) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }



            }
        });



        // Runs last, after every view and handler is set, because it depends on the inflated
        // layout.
        loadAppGrid();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Routes the toolbar's up arrow through onBackPressed, so it passes the same
                // interstitial gate as the system back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The app grid's poller stops with the screen, even if it never saw the apps loaded.
        if (scheduler != null)
            scheduler.shutdownNow();
        // The executor is shut down before the base teardown, so a pending refresh does not start
        // a new cycle after destruction.
        super.onDestroy();
    }


}
