/*
 * Shows a swipeable pager of photo frames for the category named by the "type" extra, with native
 * ads mixed in, and opens SecondClass with the frame the user taps. onCreate builds the frame list
 * from AppConfig, with bundled frames first and then downloadable ones that carry a name and URL.
 * mixAds then copies these into items, which the pager adapter reads. Tapping a downloadable frame
 * first looks for a file of that name in the type's download folder, indexed by loadLocalFiles. If
 * none is found, DownloadTask fetches it, saveBitmap stores it as PNG, and the saved path is
 * passed on. A banner ad loads only when a network is up, and the hint dialog appears on first
 * launch or from the help button.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.AppConfig;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.DashSpinner;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.KprogressHUD.KProgressHUD;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that owns the frame list, the pager and the download flow; it registers itself as
 * listener for the up-down animation and the spinner, whose callbacks here do nothing.
 */
public class BackGroundSelection extends AppCompatActivity implements Animation.AnimationListener, DashSpinner.DownloadIntimationListener {

    static ViewPager viewPager;
    CirclePageIndicator indicator;
    TextView allImagesText;
    Button helpButton;
    Animation upDownAnimation;
    ImageLoader imageLoader;
    /**
     * predefinedImages feeds addPredefinedFrames, while predefinedThumbs feeds addNamedFrames;
     * imageNames is read with the same index as predefinedThumbs.
     */
    Integer[] predefinedImages;
    Integer[] predefinedThumbs;
    String[] imageNames;
    /**
     * Set in onCreate from the type extra; saveBitmap, createDirectories and loadLocalFiles all
     * read it, so none of them may run before that assignment.
     */
    String folderPath;
    /**
     * Parallel lists filled by loadLocalFiles: localNames.get(j) is a file's name before its first
     * dot and localPaths.get(j) is the absolute path of the same file.
     */
    ArrayList<String> localPaths;
    ArrayList<String> localNames;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    DashSpinner spinner = null;

    int adInterval = 6; //ads after every 6 images with intervel of 6 images
    private FramePagerAdapter adapter;
    private ArrayList<FrameItem> frames;
    /**
     * Frames and native ads in pager order; the adapter's instantiateItem and click handler read
     * this field directly, so it must remain the same list that was handed to the adapter.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    private String type;
    private File[] localFiles;
    /**
     * Written by DownloadTask on its worker thread; the UI thread receives the same bitmap as the
     * onPostExecute argument.
     */
    private Bitmap downloadedBitmap;

    /**
     * Writes the bitmap as fileName plus ".png" into folderPath, replacing any file of that name,
     * and returns its absolute path, or null when the write fails; it runs on the UI thread from
     * saveAndOpen.
     */
    private String saveBitmap(Bitmap bitmap, String fileName) {
        File path = new File(folderPath);
        // mkdirs does nothing when the folder exists; calling it here lets a save succeed even if
        // the folder was removed after createDirectories ran.
        path.mkdirs();
        File file = new File(path, fileName + ".png");
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            // compress reports a failed write (a full storage) by returning false.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                throw new IOException("frame not written");
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write leaves no broken frame to be taken for a saved one, and no path.
            file.delete();
            return null;
        }
        // Registers the new file with the media store so other apps such as galleries can see it;
        // the empty callback ignores the scan result.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        return file.getAbsolutePath();
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    public void onBackPressed() {
        super.onBackPressed();

        // Called after super so the left-in/right-out animation replaces the default one for the
        // finish that super has just started.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Configures the shared ImageLoader singleton: 52428800 bytes is 50 × 1024 × 1024, a 50 MB
     * disk cache; cache files are named by the MD5 of their URI, and LIFO makes the most recent
     * request load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        config.diskCacheSize(52428800);
        config.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_SECURE,
                android.view.WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.backgroundselection);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        initImageLoader(getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        // setupToolbar sets the content view again, so every findViewById in onCreate must come
        // after this call to reach views in the hierarchy that stays on screen.
        setupToolbar();
        RelativeLayout ad_lay = (RelativeLayout) findViewById(R.id.ad_lay);

        // With no network the ad area is hidden, so no blank space is kept for a banner that could
        // not load.
        if (isNetworkAvailable()) {
            loadBannerAd();
        } else {
            ad_lay.setVisibility(View.GONE);

        }
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        upDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.upanddowen);
        upDownAnimation.setAnimationListener(this);
        frames = new ArrayList<FrameItem>();
        spinner = (DashSpinner) findViewById(R.id.progress_spinner);
        if (spinner != null) {
            spinner.setOnDownloadIntimationListener(this);
        }
        allImagesText = (TextView) findViewById(R.id.allimages);
        viewPager.setPageTransformer(true, new FrameTransformer());
        Drawable d = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        d.setColorFilter(getResources().getColor(android.R.color.white),
                PorterDuff.Mode.SRC_ATOP);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(d);
        }
        // The flag defaults to true, so the hint shows only on the first launch; the flag is
        // cleared before the dialog is shown.
        if (prefs.getBoolean("IsfirstTime", true)) {
            prefsEditor.putBoolean("IsfirstTime", false);
            prefsEditor.apply();
            showHintDialog();
        }

        LayoutInflater mInflater =
                LayoutInflater.from(this);
        View mCustomView =
                mInflater.inflate(R.layout.my_actionbar, null);

        getSupportActionBar().setCustomView(mCustomView);

        getSupportActionBar().setDisplayShowCustomEnabled(true);

        TextView actionbarText = (TextView) mCustomView
                .findViewById(R.id.textn);


        helpButton = (Button) mCustomView.findViewById(R.id.help);
        helpButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                showHintDialog();
            }
        });
        // The whole screen is keyed by this extra: it picks the AppConfig arrays, the download
        // folder and the title. For example, type "Birthday" gives the folder …/All Photo
        // Frames/.Downloads/Birthday and the title "Birthday Photo frames".
        type = getIntent().getStringExtra("type");
        folderPath = Environment.getExternalStorageDirectory()
                + File.separator + "All Photo Frames" + File.separator + ".Downloads"
                + File.separator + type;
        predefinedImages = AppConfig.getPredefinedImages(type);
        predefinedThumbs = AppConfig.getPredefinedThumbs(type);
        imageNames = AppConfig.getImageNames(type);
        // Order matters: bundled frames come first in frames, then downloadable ones, and mixAds
        // must run after both and before the adapter is built on items.
        addPredefinedFrames(predefinedImages);
        addNamedFrames(predefinedThumbs);
        String multiFrames = type + " Photo frames";
        actionbarText.setText(multiFrames);
        createDirectories();
        mixAds();
        adapter = new FramePagerAdapter(getApplicationContext(), items);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // Indexes files already downloaded, so tapping one of those frames opens it without a new
        // download.
        loadLocalFiles();
    }

    /**
     * Each bundled frame is marked predefined with its resource id; a failure on one entry is
     * logged and only that frame is skipped.
     */
    private void addPredefinedFrames(Integer[] frames) {
        for (int i = 0; i < frames.length; i++) {
            try {
                FrameItem item = new FrameItem();
                item.setPredefined(true, frames[i]);
                item.setImageResource(frames[i]);
                this.frames.add(item);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Entry i takes thumbnail frames[i], name imageNames[i], URL urls[i] and index "i"; if either
     * array is shorter, the out-of-range read throws inside the try and only that frame is left
     * out.
     */
    private void addNamedFrames(Integer[] frames) {
        String[] urls = AppConfig.getOnlineFrameUrls(type);
        for (int i = 0; i < frames.length; i++) {
            try {
                FrameItem item = new FrameItem();
                item.setPredefined(false, frames[i]);
                item.setNew(true);
                item.setImageResource(frames[i]);
                item.setImageName(imageNames[i]);
                item.setUrl(urls[i]);
                item.setIndex(String.valueOf(i));
                this.frames.add(item);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Inserts a randomly chosen native ad at every adInterval-th position
    private void mixAds() {
        items = new ArrayList<Object>();
        items.addAll(frames);
        if (SplashActivity.nativeAds.size() > 0) {
            Random random = new Random();
            // The loop bound rereads items.size(), so inserted ads extend it. Trace with 10 frames
            // F0..F9: i=0 inserts an ad before F0 (size 11), i=6 inserts one before F5 (size 12),
            // and i=12 ends the loop. After remove(0) the list is F0..F4, ad, F5..F9, so an ad
            // follows every five frames.
            for (int i = 0; i < items.size(); i++) {
                if (i % adInterval == 0) {
                    // Any loaded ad may repeat, since each slot picks one at random.
                    items.add(i, SplashActivity.nativeAds.get(random.nextInt(SplashActivity.nativeAds.size())));
                }
            }
            // Drops the ad inserted at index 0 so the pager opens on a frame; this relies on
            // frames being non-empty, since only then does the loop insert at index 0.
            items.remove(0);
        }
    }

    private void createDirectories() {
        // Creates AppConfig.folder and the per-type folder; mkdirs also creates any missing parent
        // folders.
        if (!AppConfig.folder.exists()) {
            AppConfig.folder.mkdirs();
        }
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    private void setupToolbar() {
        // The toolbar comes from this layout, so the layout must be set before the toolbar is
        // looked up and passed to setSupportActionBar.
        setContentView(R.layout.backgroundselection);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    public void showHintDialog() {

        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        // requestFeature must be called before setContentView on the dialog's window, or Android
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.custom_dialog_hint);

        dialog.setCancelable(true);
        // Colour 0 is fully transparent, so only the dialog layout's own shapes show around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.CENTER);
        View yesBtn = dialog.findViewById(R.id.positive_button);
        yesBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds both lists from scratch on each call, so after a download they include the new
     * file. Names are cut at the first dot, so "Frame3.png" becomes "Frame3"; each file in the
     * folder needs a dot for substring to succeed.
     */
    public void loadLocalFiles() {
        localNames = new ArrayList<String>();
        localPaths = new ArrayList<String>();
        File f = new File(folderPath);
        if (f.isDirectory()) {
            localFiles = f.listFiles();
            for (File file : localFiles) {
                String name = file.getName();
                name = name.substring(0, name.indexOf("."));
                localNames.add(name);
                localPaths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onDownloadIntimated() {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    public void loadBannerAd() {
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.add_bannerlayout);
        AdView bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive banners take their width in dp, so pixels are divided by density: 1080 px at
        // density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);
        // The size fits the orientation at the time of this call only.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }

    /**
     * Attached to each frame page as its tag, so the page view carries its own image views.
     */
    class ViewHolder {
        ImageView image, corner;
    }

    /**
     * A network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Downloads one frame and opens it: onPreExecute shows a blocking HUD on the UI thread,
     * doInBackground fetches and decodes on a worker thread, and onPostExecute hands the bitmap
     * back to the UI thread for saving.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Bitmap> {

        String url, fileName;
        KProgressHUD progressHud;

        public DownloadTask(String url, String fileName) {
            this.url = url;
            // fileName is the frame's name, which the click handler matches against localNames, so
            // saving under it lets the next tap open the file without downloading.
            this.fileName = fileName;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            downloadedBitmap = null;
            try (InputStream input = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot decode, and saveAndOpen treats that
                // the same as a failed fetch.
                downloadedBitmap = BitmapFactory.decodeStream(input);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return downloadedBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            saveAndOpen(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The HUD cannot be cancelled, so the user waits until saveAndOpen dismisses it.
            progressHud = KProgressHUD.create(BackGroundSelection.this)
                    .setStyle(KProgressHUD.Style.SPIN_DETERMINATE)
                    .setLabel("Downloading Frame Please Wait...").setCancellable(false).setDimAmount(0.5f);
            progressHud.show();
        }

        protected void saveAndOpen(Bitmap result) {
            // Dismissed before either branch, so the HUD is cleared on success and on failure
            // alike.
            this.progressHud.dismiss();
            // A failed download leaves result null, and a failed write leaves path null: the
            // error is shown, and nothing is saved or opened.
            String path = result == null ? null : saveBitmap(result, fileName);
            if (path == null) {
                Toast.makeText(BackGroundSelection.this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                return;
            }
            // Refreshes localNames and localPaths so the saved frame is found on the next tap.
            loadLocalFiles();
            Intent i = new Intent(getApplicationContext(),SecondClass.class);
            // A downloaded frame goes by file path under "image_path", whereas a bundled frame
            // goes by resource id under "0".
            i.putExtra("ispredefined", false);
            i.putExtra("image_path", path);
            i.putExtra("type", type);
            startActivity(i);
        }
    }

    /**
     * Pager adapter over the mixed list: each page is either a native ad view or a frame image
     * with a click handler.
     */
    public class FramePagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<Object> data;

        FramePagerAdapter(Context context, ArrayList<Object> data) {
            this.context = context;
            this.data = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // instantiateItem returns the page view itself as the key, so removing it as a View is
            // valid; isViewFromObject relies on the same identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Counts data while instantiateItem reads the outer items; these match only while both
            // refer to the same list.
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = null;

            // position indexes items: a UnifiedNativeAd gets the ad layout, and anything else is
            // cast to FrameItem.
            if (items.get(position) instanceof UnifiedNativeAd) {
                imageLayout = inflater.inflate(R.layout.ad_unified2, view, false);
                NativeAdHolder adHolder = new NativeAdHolder(imageLayout);
                UnifiedNativeAdView adView = adHolder.getAdView();
                UnifiedNativeAd ad = (UnifiedNativeAd) items.get(position);
                populateNativeAd(ad, adView);
            } else {
                imageLayout = inflater.inflate(R.layout.withnewtag, view, false);
                ViewHolder holder = new ViewHolder();
                DisplayMetrics outMetrics = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(outMetrics);
                FrameItem frame = (FrameItem) items.get(position);

                holder.image = (ImageView) imageLayout.findViewById(R.id.imageView1);
                holder.corner = (ImageView) imageLayout.findViewById(R.id.corner);
                imageLayout.setTag(holder);
                holder.image.setImageResource(frame.getImageResource());
                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The item is read at click time, using the position captured when the
                        // page was built.
                        FrameItem item = (FrameItem) items.get(position);
                        Intent i = null;
                        // Bundled frames open straight away by id, without any file lookup.
                        if (item.predefined) {
                            i = new Intent(getApplicationContext(),SecondClass.class);
                            i.putExtra("ispredefined", item.isPredefined());
                            i.putExtra("type", type);
                            i.putExtra("0", item.getFrameId());
                            startActivity(i);
                        } else {
                            // When the list is empty and when the name is not found, the frame is
                            // downloaded if a network is up, or a toast is shown otherwise; the
                            // size check only skips the contains search.
                            if (localNames.size() > 0) {

                                if (localNames.contains(item.getName())) {

                                    // The first file whose name matches is opened, and break stops
                                    // the loop after that single start.
                                    for (int j = 0; j < localNames.size(); j++) {
                                        if (localNames.get(j).equals(item.getName())) {
                                            String filePath = localPaths.get(j);
                                            i = new Intent(BackGroundSelection.this,SecondClass.class);
                                            i.putExtra("ispredefined", false);
                                            i.putExtra("type", type);
                                            i.putExtra("image_path", filePath);
                                            startActivity(i);
                                            break;
                                        }
                                    }
                                } else {
                                    // Uses AppConfig.hasNetwork here, not this activity's
                                    // isNetworkAvailable.
                                    if (AppConfig.hasNetwork(BackGroundSelection.this)) {
                                        DownloadTask task = new DownloadTask(item.getUrl(),item.getName());
                                        task.execute();
                                    } else {
                                        Toast.makeText(
                                                BackGroundSelection.this,
                                                "No Internet Connection, Please Check Your Mobile data or Wifi.Try again...",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                if (AppConfig.hasNetwork(BackGroundSelection.this)) {
                                    DownloadTask task = new DownloadTask(item.getUrl(),item.getName());
                                    task.execute();
                                } else {
                                    Toast.makeText(
                                            BackGroundSelection.this,
                                            "No Internet Connection, Please Check Your Mobile data or Wifi.Try again...",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }

            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * Binds each asset view in the ad layout to its UnifiedNativeAdView slot, so the SDK knows
         * which view shows which asset.
         */
        public class NativeAdHolder {
            private UnifiedNativeAdView adView;

            public NativeAdHolder(View view) {
                adView = (UnifiedNativeAdView) view.findViewById(R.id.ad);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));

            }

            public UnifiedNativeAdView getAdView() {
                return adView;
            }

        }

        /**
         * Fills the asset views from the ad, then calls setNativeAd last, so the ad is registered
         * with views that already show its content.
         */
        private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);

            adView.setMediaView(mediaView);
            // When the SDK adds an image to the media view, adjustViewBounds lets that image
            // resize while keeping its aspect ratio.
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
            adView.setMediaView(mediaView);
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

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            NativeAd.Image icon = nativeAd.getIcon();
            // Assets the ad lacks are made INVISIBLE rather than GONE, so the layout keeps their
            // space and the other views do not shift.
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

            adView.setNativeAd(nativeAd);

        }
    }
}
