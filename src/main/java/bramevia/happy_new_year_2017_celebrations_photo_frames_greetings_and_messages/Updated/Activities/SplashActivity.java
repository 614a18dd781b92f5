/*
 * Runs the launch screen. It sets the storage paths, starts Mobile Ads, begins loading one
 * interstitial and several native ads into static fields, and styles the title and image. After
 * 800 ms a background thread downloads the frames data file, then counts from 1 to 100 in 40 ms
 * steps, posting each value to the main thread. Each posted step updates the bar and attaches the
 * interstitial listener. MainActivity opens either when a shown interstitial is closed, or at 100
 * if no ad was shown first; mainNotLaunched decides which of these paths runs.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.AdSlot;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.AppConfig;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

/**
 * Splash screen: starts the interstitial and native ad loads, counts a progress bar from 0 to 100
 * %, then opens MainActivity. The static fields hold ad state that outlives this activity once it
 * finishes. Before counting, the frames data file is fetched into app storage (fetchFramesData).
 */
public class SplashActivity extends AppCompatActivity {


    /**
     * Counter shared by the background thread, which increments it, and the main-thread runnables,
     * which display it. A runnable reads the value current when it runs, not the value current
     * when it was posted.
     */
    int progress = 0;

    private ProgressBar pbar;
    private TextView status;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the counting thread run on the main thread and may touch views.
     */
    private Handler myHandler = new Handler();

    /**
     * Starts false with the class and is written only by mCountDownTimer's callbacks below.
     */
    public static boolean timeCompleted;
    /**
     * Starts true. It is cleared by whichever comes first: the interstitial listener's onAdLoaded()
     * callback or the counter reaching 100. After that, the other of those two paths does nothing.
     */
    boolean mainNotLaunched = true;
    /**
     * Incremented each time the interstitial listener's onAdClosed() callback runs.
     */
    public static int adCount;

    TextView tv1;
    DisplayMetrics metrics;
    Bitmap backgroundBitmap;
    BitmapShader backgroundShader;
    ImageView iv1;
    /**
     * Shared request carrying the test device id. onCreate builds it for the first interstitial
     * load, and onAdClosed() replaces it with a fresh one for the reload.
     */
    public static AdRequest adRequest;
    /**
     * Milliseconds the counting thread sleeps between steps. 100 steps at 40 ms give about 4 s of
     * counting, added to the 800 ms start delay and the download time.
     */
    int progressDelay;
    public static CountDownTimer mCountDownTimer;
    /**
     * Rebuilt by initAdSlots() each time this screen is created: five slots in first-to-fifth
     * order, each filled by its own native ad load.
     */
    public static ArrayList<AdSlot> adSlots;
    AdSlot firstAdSlot, secondAdSlot, thirdAdSlot, fourthAdSlot, fifthAdSlot;

    /**
     * Filled by loadContentAd(). It is static and never cleared in this class, so each launch of
     * this screen within one process appends to the ads already held.
     */
    public static ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<UnifiedNativeAd>();
    private static AdLoader adLoader;

    /**
     * The interstitial shown from this screen. After it closes, onAdClosed() loads a new ad into
     * this same object for later use.
     */
    public static InterstitialAd interstitialAd;

    /** The interstitial of the newer screens, loaded and shown by them. */
    public static com.google.android.gms.ads.interstitial.InterstitialAd interstitial;
    /** Native ads the newer screens mix into their grids; empty until some are loaded. */
    public static List<NativeAd> mNativeAds = new ArrayList<>();
    public static NativeAd adviewNative;
    public static boolean isNativeInstall;
    /** Folders under app storage where downloaded frames are cached. */
    public static File trending_downloads, categories_downloads, home_page_downloads;


    /**
     * Back does nothing here, so the user cannot leave the splash while ads and data load. Only
     * the two launch paths close it.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Decodes a drawable downsampled by inSampleSize. On OutOfMemoryError it retries with 2 raised
     * to the current value, so a start of 1 tries 1, then 2, then 4, then 16. Any other exception
     * is printed and the method returns null.
     */
    private Bitmap decodeScaledBitmap(int drawableRes, int inSampleSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            return BitmapFactory.decodeResource(getResources(), drawableRes, options);
        } catch (OutOfMemoryError e) {
            return this.decodeScaledBitmap(drawableRes, (int) Math.pow(2, inSampleSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Points the download folders, MainActivity.allFramesTextFilePath and AppConfig.jsonFilePath
     * at app storage, and creates the folders. MainActivity calls it too when it is opened without
     * this screen (from the widget).
     */
    public static void setStoragePaths(Context context) {
        // Downloads live under internal storage, in a dot-prefixed ".Downloads" folder inside "All
        // Photo Frames".
        File downloads = new File(context.getFilesDir(), "All Photo Frames" + File.separator + ".Downloads");
        trending_downloads = new File(downloads, "Trending");
        home_page_downloads = new File(downloads, "Home");
        categories_downloads = new File(downloads, "Categories");
        // mkdirs() also creates missing parents. It returns false rather than throwing when a
        // folder already exists, so a later launch leaves existing folders as they are.
        trending_downloads.mkdirs();
        home_page_downloads.mkdirs();
        categories_downloads.mkdirs();
        // fetchFramesData() writes to this first field and StickersActivity reads
        // AppConfig.jsonFilePath, so both fields must name the same file.
        MainActivity.allFramesTextFilePath = new File(context.getFilesDir(), "allframes.json").getAbsolutePath();
        AppConfig.jsonFilePath = MainActivity.allFramesTextFilePath;
    }


    /**
     * Downloads the frames data file from R.string.frames_data_url to allFramesTextFilePath. It is
     * written to a temporary file that replaces the data file only when complete, so a failed fetch
     * keeps the earlier file (or none) and the app opens all the same.
     */
    private void fetchFramesData() {
        File dataFile = new File(MainActivity.allFramesTextFilePath);
        // The ".tmp" sibling is in the same folder as the data file, so the final rename stays
        // within one directory.
        File tempFile = new File(dataFile.getPath() + ".tmp");
        try {
            URLConnection connection = new URL(getString(R.string.frames_data_url)).openConnection();
            // Each timeout is 10 s. The read timeout applies to each blocking read, so a slow but
            // steady transfer can take longer than 10 s in total.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // An error status (such as 404) makes getInputStream throw.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tempFile)) {
                // Copies in 8 KB chunks until read() returns -1 at end of stream.
                // Try-with-resources closes both streams before the rename below.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            // renameTo reports failure by returning false, not by throwing. Turning that into an
            // IOException sends it to the same cleanup as a failed download.
            if (!tempFile.renameTo(dataFile)) {
                throw new IOException("cannot replace " + dataFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also runs after a partial write, so no half-written .tmp file is left behind.
            tempFile.delete();
        }
    }


    /**
     * One loader whose native ads are appended to nativeAds in the order they arrive.
     */
    private void loadContentAd() {
        adLoader = new AdLoader.Builder(this, getString(R.string.admob_content_unit_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        nativeAds.add(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adLoader.isLoading();
                    }
                }).build();

        // 5 is the most ads this single request may return; fewer can arrive.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }


    /**
     * Creates five empty slots, lists them in order, then starts one independent load per slot.
     * Loads may finish in any order. A slot gets an ad and is marked loaded only when its own
     * callback runs.
     */
    private void initAdSlots() {
        adSlots = new ArrayList<AdSlot>();
        firstAdSlot = new AdSlot();
        secondAdSlot = new AdSlot();
        thirdAdSlot = new AdSlot();
        fourthAdSlot = new AdSlot();
        fifthAdSlot = new AdSlot();

        // All five slots are added before any load starts, so adSlots already holds every slot
        // when a callback fills one.
        adSlots.add(firstAdSlot);
        adSlots.add(secondAdSlot);
        adSlots.add(thirdAdSlot);
        adSlots.add(fourthAdSlot);
        adSlots.add(fifthAdSlot);

        loadFirstSlotAd();
        loadSecondSlotAd();
        loadThirdSlotAd();
        loadFourthSlotAd();
        loadFifthSlotAd();
    }

    /**
     * Builds a loader with the application context, which stays valid after this activity
     * finishes, and requests a single native ad for firstAdSlot.
     */
    private void loadFirstSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeContentAd) {
                    firstAdSlot.setAd(nativeContentAd);
                    firstAdSlot.markLoaded();
                }
            });

            AdLoader adLoader = builder.build();

            AdRequest request = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {

            // Any exception while building or starting the request is printed, and the slot is
            // left as created.
            ex.printStackTrace();
        }
    }

    /**
     * Same steps as loadFirstSlotAd(), filling secondAdSlot.
     */
    private void loadSecondSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeContentAd) {
                    secondAdSlot.setAd(nativeContentAd);
                    secondAdSlot.markLoaded();
                }
            });

            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same steps as loadFirstSlotAd(), filling thirdAdSlot.
     */
    private void loadThirdSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeContentAd) {
                    thirdAdSlot.setAd(nativeContentAd);
                    thirdAdSlot.markLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same steps as loadFirstSlotAd(), filling fourthAdSlot.
     */
    private void loadFourthSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeContentAd) {
                    fourthAdSlot.setAd(nativeContentAd);
                    fourthAdSlot.markLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same steps as loadFirstSlotAd(), filling fifthAdSlot.
     */
    private void loadFifthSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeContentAd) {
                    fifthAdSlot.setAd(nativeContentAd);
                    fifthAdSlot.markLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splash_screen);
        // Must run before the counting thread starts, because fetchFramesData() writes to the path
        // set here.
        setStoragePaths(this);

        /** ADMOB INITIALIZATION */
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // Every request built in this class names the device from R.string.test_device.
        adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
        interstitialAd = new InterstitialAd(SplashActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        // Loading starts now, but the listener that shows the ad is attached later, by the
        // counting steps.
        interstitialAd.loadAd(adRequest);
        // 45 s countdown ticking every 50 ms. It is started in the interstitial listener's
        // onAdClosed() callback. timeCompleted is reset to false on every tick and becomes true only
        // when the full 45 s has run.
        mCountDownTimer = new CountDownTimer(45000, 50) {
            public void onTick(long millisUntilFinished) {
                timeCompleted = false;
            }
            public void onFinish() {
                timeCompleted = true;
            }
        };
        // Both calls only start native ad requests; results arrive through callbacks while the
        // splash runs.
        loadContentAd();
        initAdSlots();

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getActiveNetworkInfo();

        progressDelay = 40;
        metrics = new DisplayMetrics();
        // Display metrics are read here so the image height below can follow the real screen
        // height.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
        try {
            // If this fails, the fallback starts at inSampleSize 1, a full-size retry, and shrinks
            // only on a further OutOfMemoryError.
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.t45);
        } catch (Exception | OutOfMemoryError e) {
            backgroundBitmap = decodeScaledBitmap(R.drawable.t45, 1);
        }
        // MIRROR tiling reflects the image at its edges, so text larger than the bitmap is still
        // filled.
        backgroundShader = new BitmapShader(backgroundBitmap, Shader.TileMode.MIRROR,
                Shader.TileMode.MIRROR);
        tv1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // tv1's text is painted with the image as its fill instead of a flat color.
        tv1.getPaint().setShader(backgroundShader);

        iv1 = (ImageView) findViewById(R.id.iv2);
        ViewGroup.LayoutParams imageParams = iv1.getLayoutParams();
        // Example: a display 1920 pixels high gives 0.4 × 1920 = 768 pixels. The params object is
        // changed in place before the first layout.
        imageParams.height = (int) ((metrics.heightPixels) * 0.4);
        pbar = (ProgressBar) findViewById(R.id.progressbar);
        status = (TextView) findViewById(R.id.progress_status);
        // Runs on the main thread after 800 ms, then hands off to a new thread. The download in
        // fetchFramesData() is network I/O, which Android does not allow on the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                new Thread(new Runnable() {

                    public void run() {
                        // The data file is in place before the counting starts, and so before
                        // either path below opens MainActivity.
                        fetchFramesData();
                        while (progress < 100) {
                            // The counter is incremented before posting, so the last step posts
                            // with progress at 100 and nothing changes it afterwards.
                            progress++;

                            // Each step is posted to the main thread because views may only be
                            // touched there.
                            myHandler.post(new Runnable() {

                                public void run() {
                                    pbar.setProgress(progress);
                                    status.setText(progress + " %");
                                    // Every step installs a new listener in place of the previous
                                    // one. All of them are alike, so the callbacks behave the same
                                    // whichever listener is current.
                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            // Runs after the shown ad is dismissed. It opens
                                            // MainActivity, finishes this screen, counts the
                                            // close, starts the 45 s timer, and reloads the
                                            // interstitial.
                                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                            adCount++;
                                            mCountDownTimer.start();
                                            adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
                                            // When this reload completes, onAdLoaded() finds
                                            // mainNotLaunched false and does not show the ad.
                                            interstitialAd.loadAd(adRequest);
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                            // Show the interstitial only while the main screen has not been opened yet
                                            if (mainNotLaunched) {
                                                interstitialAd.show();
                                                mainNotLaunched = false;
                                            }
                                        }
                                    });
                                    // At 100 the main screen opens here only if onAdLoaded() has
                                    // not already cleared mainNotLaunched.
                                    if (progress == 100) {
                                        if (mainNotLaunched) {
                                            mainNotLaunched = false;
                                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            });
                            try {
                                // The sleep paces the steps. An interrupt is only printed, and the
                                // loop carries on.
                                Thread.sleep(progressDelay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }, 800);
    }
}
