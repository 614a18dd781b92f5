/*
 * Shows a two-column grid of the files in the "All Photo Frames" folder on external storage whose
 * path contains ".jpg", newest first. A tap opens a file in ImageViewer, and a long press starts
 * an action mode to select several files to share or delete. onCreate scans the folder into the
 * static imagePaths list, then picks one of two adapters: one mixes the preloaded native ads from
 * SplashActivity.nativeAds into the grid, the other shows only the files. connectionMode records
 * which was chosen, so SelectionCallback reads the matching adapter. When the folder is empty but
 * a network is present, a single native ad card is shown instead, and back navigation may first
 * show SplashActivity's shared interstitial.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.creations;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.AdSlot;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.ImageViewer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class Creations extends AppCompatActivity {
    /**
     * Static, so it outlives one instance of the screen. loadImageFiles clears and refills it, and
     * grid positions and selected positions are used as indexes into it.
     */
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Name of the SharedPreferences file opened in onCreate.
     */
    public final String prefsName = "rate_dailog_";
    /**
     * Number of ads in SplashActivity.nativeAds, copied in onCreate before buildItemList. It is
     * the bound passed to Random.nextInt there.
     */
    public int nativeAdCount;
    /**
     * Folder scanned by loadImageFiles. It is set once in the constructor.
     */
    public String galleryDir;
    TextView attributionText;
    TextView loadingText;
    AdSlot adSlot;
    CardView adCard;
    ImageView noImagesView;
    TextView emptyText;
    /**
     * Either "online" or "offline", set when an adapter is attached. It is set only when the
     * folder has images, and SelectionCallback reads it to pick the adapter.
     */
    String connectionMode;
    SharedPreferences prefs;
    Point screenSize;
    /**
     * Reused for every share. It is cleared before each fill, so URIs from an earlier share never
     * carry over.
     */
    ArrayList<Uri> shareUris = new ArrayList<Uri>();
    /**
     * Non-null only while selection mode is active. The click handlers use it to choose between
     * toggling a selection and opening the viewer, and onDestroyActionMode resets it to null.
     */
    private ActionMode actionMode;
    private SelectionCallback actionCallback = new SelectionCallback();
    private RecyclerView recyclerView;
    private FrameLayout adPlaceholder;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    /**
     * Number of paths collected on the last action-menu click, used to word the delete dialog.
     */
    private int selectedCount;
    private SelectableAdapter onlineAdapter;
    private FileGridAdapter offlineAdapter;
    /**
     * Holds Integer photo indexes mixed with UnifiedNativeAd objects. Its order is the display
     * order of the online grid.
     */
    private List<Object> items = new ArrayList<Object>();
    /**
     * Kept the same length as items: the photo index for each photo entry and 0 for each ad entry.
     */
    private List<Integer> originalPositions = new ArrayList<Integer>();

    /**
     * Ad loaded by requestNativeAd, kept so it can be destroyed when replaced and in onDestroy.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Raw, sorted listing from the last loadImageFiles call. It includes entries that are not
     * ".jpg" files.
     */
    static File[] imageFiles;

    public Creations() {
        nativeAdCount = 0;
        // The path is built from the external storage root, the platform separator and the folder
        // name. It is evaluated once per instance.
        galleryDir = Environment.getExternalStorageDirectory() + File.separator + "All Photo Frames";
    }

    /**
     * Flips one position in the online adapter, then updates the action mode to match. Callers
     * start the action mode first, because actionMode is dereferenced here.
     */
    private void toggleOnlineSelection(int position) {
        onlineAdapter.toggleSelection(position);
        final int count = onlineAdapter.getSelectedItemCount();

        if (count == 0) {
            // Finishing the mode runs onDestroyActionMode, which clears all selections and sets
            // actionMode back to null, so the next tap opens the viewer again.
            actionMode.finish();
        } else if (count == 1) {
            actionMode.setSubtitle(count + " item selected");
        } else {
            actionMode.setSubtitle(count + " items selected");
            // Asks the action mode to re-run onPrepareActionMode. That callback returns false, so
            // the menu stays as it is.
            actionMode.invalidate();
        }
        // Redraws the whole grid so that selection highlights match the adapter's new state.
        onlineAdapter.notifyDataSetChanged();

    }

    /**
     * Loads a fresh native ad into the placeholder. Any previous ad gets destroy() before it is
     * replaced. A failed load does nothing, so the loading text stays visible.
     */
    private void requestNativeAd(final FrameLayout mPlaceholder) {

        // Builds the loader for the content ad unit named in resources, using the application
        // context.
        AdLoader.Builder builder =
                new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // The old ad is released before the field is overwritten, so at most one loaded ad
                // is held at a time.
                if (nativeAd != null)
                    nativeAd.destroy();

                nativeAd = ad;

                // The layout's root view is cast directly to UnifiedNativeAdView here.
                // showNativeAd instead looks the view up by id inside the inflated layout.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);

                populateAdView(ad, adView);
                mPlaceholder.removeAllViews();
                mPlaceholder.addView(adView);
                loadingText.setVisibility(View.GONE);


            }
        });


        // Default video options with no settings changed.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        // The failure callback is empty, so the placeholder keeps whatever it showed before.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        };

        AdLoader adLoader = builder.withAdListener(adListener)
                .build();


        AdRequest adRequest = new AdRequest.Builder().build();


        adLoader.loadAd(adRequest);
    }

    /**
     * Registers each asset view of the ad layout with the ad view and fills it from the ad.
     * Missing optional assets are hidden: body, call to action, price, store and stars become
     * INVISIBLE and keep their space, while a missing icon becomes GONE and collapses. Any
     * exception, such as a view missing from the layout, is caught and printed, which can leave
     * the card partly filled.
     */
    private void populateAdView(UnifiedNativeAd item, UnifiedNativeAdView adView) {
        try {
            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

            // Each image the media view adds keeps its aspect ratio through adjustViewBounds.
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

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));


            ((TextView) adView.getHeadlineView()).setText(item.getHeadline());
            // Each optional asset follows the same pattern: hide it when the ad gives no value,
            // otherwise show it and set its content.
            if (item.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(item.getBody());
            }

            if (item.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(item.getCallToAction());
            }

            if (item.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        item.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (item.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(item.getPrice());
            }

            if (item.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(item.getStore());
            }

            if (item.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(item.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // The ad is attached after all asset views are registered and filled, so the SDK sees
            // the complete view.
            adView.setNativeAd(item);
            // Also hides the loading text, so both callers end with it gone.
            loadingText.setVisibility(View.GONE);

            final VideoController vc = item.getVideoController();

            // Video callbacks are set only when the ad has video. The end callback only calls the
            // base version.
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
     * Same steps as toggleOnlineSelection, but against the file-only adapter used when no ads are
     * mixed in.
     */
    private void toggleOfflineSelection(int position) {
        offlineAdapter.toggleSelection(position);
        final int count = offlineAdapter.getSelectedItemCount();

        if (count == 0) {
            // Ends selection mode once the last item is deselected.
            actionMode.finish();
        } else if (count == 1) {
            actionMode.setSubtitle(count + " item selected");
        } else {
            actionMode.setSubtitle(count + " items selected");
            actionMode.invalidate();
        }
        offlineAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the online grid list of photo indices with a native ad in every ninth slot.
     * originalPositions stays the same length, holding 0 for each ad. Needs nativeAdCount > 0, since
     * Random.nextInt throws on 0. Both lists are appended to and never cleared, so this runs once
     * per activity. Example with 20 photos: ads go in at 0, 9 and 18, then the one at 0 is
     * removed, leaving ads at positions 8 and 17.
     */
    private void buildItemList() {

        // Each photo first appears as its own index, in both lists.
        for (int i = 0; i < imagePaths.size(); i++) {
            items.add(i);
            originalPositions.add(i, i);
        }

        Random random = new Random();

        // The bound is re-read on every pass, because each insertion grows items and pushes later
        // entries one step further along.
        for (int i = 0; i < items.size(); i++) {
            if (i % 9 == 0) {
                // Picks a random preloaded ad, so the same ad can appear in several slots.
                items.add(i, SplashActivity.nativeAds.get(random.nextInt(nativeAdCount)));
                originalPositions.add(i, 0);
            }
        }

        // The first ad sits in front of the first photo, so removing it makes the grid start with
        // a photo.
        items.remove(0);
        originalPositions.remove(0);
    }

    /**
     * load banner add in activity
     */
    public void loadBannerAd() {
        // Adds a new AdView to the banner frame and sizes it as an anchored adaptive banner that
        // spans the screen width.
        FrameLayout addbannerlayout = (FrameLayout) findViewById(
                R.id.add_bannerlayout);

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.admob_banner_id));
        addbannerlayout.addView(mAdView);

        // The test device id comes from resources.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // The width is converted from pixels to density-independent units, as the adaptive size
        // call expects. For example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
        mAdView.loadAd(adRequest);

    }

    /**
     * Shows a ready ad in the placeholder, replacing anything there. Failures are printed and
     * leave the placeholder unchanged.
     */
    public void showNativeAd(FrameLayout mPlaceholder, UnifiedNativeAd ad) {
        try {
            View inflatedView = getLayoutInflater().inflate(
                    R.layout.ad_unified, null);

            populateAdView(ad,
                    (UnifiedNativeAdView) inflatedView.findViewById(R.id.ad));
            mPlaceholder.removeAllViews();
            mPlaceholder.addView(inflatedView);
            // Forces a redraw after the child views are swapped.
            mPlaceholder.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * to check network connection
     * @return connection
     */
    public boolean isNetworkAvailable() {
        // Returns false when there is no active network. Otherwise it returns true while that
        // network is connected or still connecting.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Puts what ImageViewer reads: the path of imagePaths[position] and the size to show it at,
     * its own pixel size scaled down to fit the screen width and 70 % of its height (the viewer's
     * bars take the rest).
     */
    private void putViewerExtras(Intent intent, int position) {
        // Bounds-only decoding fills outWidth and outHeight without loading pixels, so even large
        // photos are cheap to measure.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(position), bounds);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The smaller of the two ratios wins, and the cap of 1 keeps small images from being
        // enlarged. For example, a 2000x3000 photo on a 1080x1920 screen gives ratios 0.54 and
        // 1344/3000 = 0.448, so the size passed is 896x1344.
        float scale = Math.min(1f, Math.min((float) metrics.widthPixels / bounds.outWidth,
                metrics.heightPixels * 0.7f / bounds.outHeight));
        intent.putExtra("filepath", imagePaths.get(position));
        intent.putExtra("width", (int) (bounds.outWidth * scale));
        intent.putExtra("height", (int) (bounds.outHeight * scale));
    }

    public void loadImageFiles() {
        // Emptied first, so a missing folder leaves the list empty and onCreate shows the empty
        // state.
        imagePaths.clear();

        File directory = new File(galleryDir);

        if (directory.isDirectory()) {
            // The listing includes every entry in the folder. It is filtered only after sorting.
            imageFiles = directory.listFiles();

            // newest first
            Arrays.sort(imageFiles, new Comparator<File>() {
                public int compare(File o1, File o2) {

                    // Explicit comparisons order by timestamp, newest first, without subtracting
                    // the long values and casting the result to int.
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            });

            for (File inFile : imageFiles) {
                // The match is a case-sensitive substring test on the whole path, so a file ending
                // in ".JPG" is skipped.
                if (inFile.getAbsolutePath().contains(".jpg")) {
                    imagePaths.add(inFile.getAbsolutePath());
                }

            }

        }
    }

    @Override
    public ActionBar getSupportActionBar() {
        // Forwards to the AppCompat delegate, like the base class does.
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void onBackPressed() {


        // The listener's onAdClosed() callback closes this screen, counts the shown interstitial, restarts
        // the shared timer and requests a fresh ad, so the next back press has one ready.
        if (SplashActivity.interstitialAd != null) {
            SplashActivity.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    finish();
                    SplashActivity.adCount++;
                    if (SplashActivity.mCountDownTimer != null) {
                        SplashActivity.mCountDownTimer.start();
                    }
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(getString(R.string.test_device))
                            .build();
                    SplashActivity.interstitialAd.loadAd(adRequest);
                }
            });
        } else {
            finish();
        }

        // Show the interstitial only when the timer is still running and none has been shown yet,
        // or when the timer has finished and at least one has been shown. With timeCompleted false
        // and adCount 1, the activity just finishes.
        if ((!SplashActivity.timeCompleted
                && SplashActivity.adCount == 0)
                || (SplashActivity.timeCompleted
                && SplashActivity.adCount > 0)) {
            if (SplashActivity.interstitialAd == null) {
                return;
            } else if (SplashActivity.interstitialAd.isLoaded()) {
                // The activity is not finished here. The onAdClosed listener set above finishes it
                // after the ad is dismissed.
                SplashActivity.interstitialAd.show();

            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the layout and ads, scans the folder, then chooses between the ad card, the
        // mixed grid, the plain grid and the empty state.
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window's contents from appearing in screenshots and on non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_gallery);
        final RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.ad_lay);

        // The banner is requested only when a network is available. Otherwise its container is
        // hidden.
        if (this.isNetworkAvailable()) {
            loadBannerAd();
        } else {
            adLayout.setVisibility(View.GONE);
        }
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        loadImageFiles();
        noImagesView = (ImageView) findViewById(R.id.no_images);
        // The empty-state icon is a square a third of the screen width, for example 360 px on a
        // 1080 px wide screen.
        noImagesView.getLayoutParams().width = displaymetrics.widthPixels / 3;
        noImagesView.getLayoutParams().height = displaymetrics.widthPixels / 3;
        adCard = (CardView) findViewById(R.id.ad_card);
        attributionText = (TextView) findViewById(R.id.adattrid);
        loadingText = (TextView) findViewById(R.id.adload);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connection state is read once here and reused below for both the ad card and the adapter
        // choice. It is not refreshed later.
        networkInfo = connectivityManager.getActiveNetworkInfo();

        // The ad card is shown only when online and the folder is empty. Otherwise the card is
        // hidden, and the icon hidden here is shown again below if the folder is empty.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting() && imagePaths.size() == 0) {


            if (SplashActivity.adSlots != null && SplashActivity.adSlots.size() > 0) {
                int count = SplashActivity.adSlots.size();
                Random random = new Random();
                // Picks a random preloaded slot. The check above guarantees count is at least 1
                // for nextInt.
                adSlot = SplashActivity.adSlots.get(random.nextInt(count));


                // A slot whose ad is already loaded is shown at once. Otherwise a fresh ad is
                // requested.
                if (adSlot.isAdLoaded()) {
                    loadingText.setVisibility(View.GONE);
                    showNativeAd(adPlaceholder, adSlot.getNativeAd());
                } else if (networkInfo.isConnectedOrConnecting()) {
                    requestNativeAd(adPlaceholder);
                }
            } else if (networkInfo.isConnectedOrConnecting()) {
                requestNativeAd(adPlaceholder);
            }
        } else {
            adCard.setVisibility(View.GONE);
            noImagesView.setVisibility(View.GONE);

        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("App Gallery");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));

        emptyText = (TextView) findViewById(R.id.textempty);


        screenSize = new Point();
        screenSize.set(200, 200);

        // Mode 0 is MODE_PRIVATE.
        prefs = getSharedPreferences(prefsName, 0);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // With images present, the grid mixes in ads only when online and at least one preloaded
        // ad exists. Otherwise it falls back to the plain grid.
        if (imagePaths.size() != 0) {
            emptyText.setVisibility(View.INVISIBLE);
            noImagesView.setVisibility(View.GONE);
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                nativeAdCount = SplashActivity.nativeAds.size();
                // This guard keeps buildItemList from calling nextInt with a bound of 0.
                if (nativeAdCount > 0) {


                    buildItemList();

                    onlineAdapter =
                            new SelectableAdapter(
                                    new SelectableAdapter.Listener.Callback() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // Outside selection mode, a tap opens the viewer with
                                            // the path and display size computed for this
                                            // position.
                                            if (actionMode != null) {
                                                toggleOnlineSelection(position);
                                            } else {
                                                Intent intent = new Intent(getApplicationContext(), ImageViewer.class);
                                                putViewerExtras(intent, position);
                                                intent.putExtra("from", "gallery");
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public boolean onItemLongClick(int position) {
                                            // A long press starts the action mode only once. Later
                                            // long presses just toggle items.
                                            if (actionMode == null) {
                                                actionMode = startSupportActionMode(actionCallback);
                                            }
                                            toggleOnlineSelection(position);
                                            // Returning true consumes the long press.
                                            return true;
                                        }
                                    },
                                    this,
                                    items,
                                    originalPositions);


                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    // Maps each view type to a column span: type 0 takes one of the two columns,
                    // so photos sit two per row, and type 1 takes both.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (onlineAdapter.getItemViewType(position)) {
                                case 0:
                                    return 1;
                                case 1:
                                    return 2;
                            }
                            return -1;
                        }
                    });
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(onlineAdapter);

                    // Lets SelectionCallback read selections from onlineAdapter.
                    connectionMode = "online";
                } else {

                    // Preloaded ads are not ready, so the grid lists only files.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    offlineAdapter =
                            new FileGridAdapter(
                                    new FileGridAdapter.Listener.Base() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (actionMode != null) {
                                                toggleOfflineSelection(position);
                                            } else {
                                                Intent intent = new Intent(getApplicationContext(), ImageViewer.class);
                                                putViewerExtras(intent, position);
                                                intent.putExtra("from", "gallery");
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public boolean onItemLongClick(int position) {
                                            if (actionMode == null) {
                                                actionMode = startSupportActionMode(actionCallback);
                                            }
                                            toggleOfflineSelection(position);
                                            return true;
                                        }
                                    },
                                    this);
                    recyclerView.setAdapter(offlineAdapter);
                    connectionMode = "offline";
                }

            } else {

                // No network, so the grid lists only files.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                offlineAdapter =
                        new FileGridAdapter(
                                new FileGridAdapter.Listener.Base() {
                                    @Override
                                    public void onItemClick(int position) {
                                        if (actionMode != null) {
                                            toggleOfflineSelection(position);
                                        } else {
                                            Intent intent = new Intent(getApplicationContext(), ImageViewer.class);
                                            putViewerExtras(intent, position);
                                            intent.putExtra("from", "gallery");
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public boolean onItemLongClick(int position) {
                                        if (actionMode == null) {
                                            actionMode = startSupportActionMode(actionCallback);
                                        }
                                        toggleOfflineSelection(position);
                                        return true;
                                    }
                                },
                                this);
                recyclerView.setAdapter(offlineAdapter);
                connectionMode = "offline";
            }
        } else {
            // Shows the icon and message for an empty folder.
            noImagesView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it follows the same interstitial
        // rules as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The loaded native ad is released with the screen, as requestNativeAd releases the one
        // it replaces.
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    /**
     * Handles the selection action mode. It inflates the share and delete menu, turns the selected
     * positions into file paths, and clears selections when the mode ends.
     */
    private class SelectionCallback implements ActionMode.Callback {

        // Tag for debugging purpose
        private final String tag = SelectionCallback.class.getSimpleName();

        @Override
        public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
            mode.setTitle("Select Items");
            // Starts at one item, because the mode is opened by a long press that selects the
            // first item.
            mode.setSubtitle("1 item selected");

            // The menu comes from the gallery_menu resource, whose share1 and delete1 items are
            // handled below.
            mode.getMenuInflater().inflate(R.menu.gallery_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Return false if nothing is done
            return false;
        }


        @Override
        public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {

            // Builds the list of paths from the selected positions of whichever adapter
            // connectionMode names.
            final int itemId = item.getItemId();
            int i;
            final ArrayList<String> paths = new ArrayList<String>();

            if (connectionMode.equals("online")) {
                for (i = 0; i < onlineAdapter.getSelectedItems().size(); i++) {
                    paths.add(imagePaths.get(onlineAdapter.getSelectedItems().get(i)));
                }

            } else {
                for (i = 0; i < offlineAdapter.getSelectedItems().size(); i++) {
                    paths.add(imagePaths.get(offlineAdapter.getSelectedItems().get(i)));
                }
            }
            selectedCount = paths.size();
            if (itemId == R.id.share1) {
                if (Build.VERSION.SDK_INT >= 23) {
                    shareUris.clear();

                    for (i = 0; i < paths.size(); i++) {
                        shareUris.add(
                                FileProvider.getUriForFile(
                                        Creations.this,
                                        "bramevia."
                                                + "happy_new_year_2017_celebrations_photo_frames_greetings_and_messages"
                                                + ".provider",
                                        new File(paths.get(i))));

                    }
                } else {
                    shareUris.clear();
                    for (i = 0; i < paths.size(); i++) {
                        shareUris.add(Uri.fromFile
                                (new File(paths.get(i))));
                    }
                }
                // Sends all chosen URIs at once through a chooser, then ends the mode, which
                // clears the selection.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share images to.."));
                mode.finish();

            } else if (itemId == R.id.delete1) {

                // The dialog cannot be cancelled by tapping outside it, so only its two buttons
                // close it.
                final Dialog dialog = new Dialog(Creations.this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_completed);
                dialog.setCancelable(false);
                TextView dialogText = (TextView) dialog.findViewById(R.id.dialouge_text);

                // Any count other than one uses the plural wording with the number, for example
                // "delete this 3 images?".
                if (selectedCount != 1) {
                    String message = "<font color='#000000'> Are you sure you " +
                            "want to " + "delete this " + "</font>";
                    message += "</font><font color='#000000'>" + selectedCount + "<font color='#000000'> images? </font>";
                    dialogText.setText(Html.fromHtml(message));
                } else {
                    String message = "<font color='#000000'>Are you sure you " +
                            "want to " + "delete this image?" + "</font>";
                    dialogText.setText(Html.fromHtml(message));
                }

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(R.id.positive_button)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletes each file and broadcasts a media scan for its path so
                                // the device media index drops it. It then starts a new instance
                                // of this screen with CLEAR_TOP and finishes this one, so the
                                // folder is scanned again.
                                dialog.cancel();
                                for (int index = 0; index < paths.size(); index++) {
                                    File file = new File(paths.get(index)); // get original file
                                    file.delete();
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(
                                                    new File(paths.get(index)))));
                                }
                                // refresh activity
                                Intent intent = new Intent(getApplicationContext(),
                                        Creations.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                mode.finish();
                                finish();
                            }
                        });

                dialog.findViewById(R.id.negative_button)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancelling only closes the dialog, so the selection and action
                                // mode remain.
                                dialog.dismiss();
                            }
                        });
                // The dialog is shown without a title bar and with a transparent window
                // background, so only the custom layout is visible.
                dialog.show();

            }

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // clear all selections as the ActionMode ends
            if (connectionMode.equals("online")) {
                // Runs whenever the mode ends, whether through finish() in the handlers or the
                // close button.
                onlineAdapter.clearSelections();
            } else {
                offlineAdapter.clearSelections();
            }

            // set this global action mode object to `null`, since we no
            // longer need it.
            actionMode = null;
        }

    }

}
