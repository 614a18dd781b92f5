package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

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
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;

/**
 * Splash screen: starts the interstitial and native ad loads, counts a progress bar from 0 to 100
 * %, then opens MainActivity. The static fields hold ad state that outlives this activity once it
 * finishes.
 */
public class SplashScreenActivity extends AppCompatActivity {


    int progress = 0;

    private ProgressBar pbar;
    private TextView status;
    private Handler myHandler = new Handler();

    public static boolean timerFinished;
    /**
     * Starts true. It is cleared by whichever comes first: the interstitial listener's b()
     * callback or the counter reaching 100. After that, the other of those two paths does nothing.
     */
    boolean mainLaunched = true;
    /**
     * Incremented each time the interstitial listener's a() callback runs.
     */
    public static int interstitialShownCount;

    TextView tv1;
    DisplayMetrics metrics;
    Bitmap backgroundBitmap;
    BitmapShader backgroundShader;
    ImageView iv1;
    public static AdRequest adRequest;
    int progressDelay;
    public static CountDownTimer adTimer;
    public static ArrayList<AdSlot> adSlots;
    AdSlot firstAdSlot, secondAdSlot, thirdAdSlot, fourthAdSlot, fifthAdSlot;

    public static ArrayList<NativeContentAd> nativeAds = new ArrayList<NativeContentAd>();
    private static AdLoader adLoader;

    public static InterstitialAd interstitialAd;


    /**
     * Back presses do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Decodes a drawable downsampled by inSampleSize. For example, 2 gives half the width and half
     * the height, which is a quarter of the pixels. The caller must handle a null return.
     */
    private Bitmap decodeScaledBitmap(int drawableRes, int inSampleSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            return BitmapFactory.decodeResource(getResources(), drawableRes, options);
        } catch (OutOfMemoryError e) {
            this.decodeScaledBitmap(drawableRes, (int) Math.pow(2, inSampleSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Asks for up to 5 native content ads in one call. Each ad that arrives is appended to the
     * static nativeAds list, so its size grows from 0 toward 5 asynchronously and in no fixed
     * timing.
     */
    private void loadContentAd() {
        adLoader = new AdLoader.Builder(this, getString(R.string.admob_content_unit_id))
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        nativeAds.add(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adLoader.a();
                    }
                }).build();

        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }


    /**
     * Creates five slots, each filled by its own independent request. The order in adSlots is
     * first through fifth. A slot gets its ad and is marked loaded only when its own request
     * succeeds; a failed request leaves it as constructed.
     */
    private void initAdSlots() {
        adSlots = new ArrayList<AdSlot>();
        firstAdSlot = new AdSlot();
        secondAdSlot = new AdSlot();
        thirdAdSlot = new AdSlot();
        fourthAdSlot = new AdSlot();
        fifthAdSlot = new AdSlot();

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

    private void loadFirstSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));

            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    firstAdSlot.setAd(nativeContentAd);
                    firstAdSlot.markLoaded();
                }
            });

            AdLoader adLoader = builder.build();

            AdRequest request = new AdRequest.Builder()
                    .b(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    private void loadSecondSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));

            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    secondAdSlot.setAd(nativeContentAd);
                    secondAdSlot.markLoaded();
                }
            });

            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder()
                    .b(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadThirdSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    thirdAdSlot.setAd(nativeContentAd);
                    thirdAdSlot.markLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder()
                    .b(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadFourthSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    fourthAdSlot.setAd(nativeContentAd);
                    fourthAdSlot.markLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder()
                    .b(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadFifthSlotAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(
                    getApplicationContext(),
                    getString(R.string.admob_content_unit_id));
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    fifthAdSlot.setAd(nativeContentAd);
                    fifthAdSlot.markLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            AdRequest request = new AdRequest.Builder()
                    .b(getString(R.string.test_device))
                    .build();
            adLoader.loadAd(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splash_screen);

        /** ADMOB INITIALIZATION */
        MobileAds.a(this, getString(R.string.admob_app_id));
        adRequest = new AdRequest.Builder().b(getString(R.string.test_device)).build();
        interstitialAd = new InterstitialAd(SplashScreenActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(adRequest);
        // 45 s countdown ticking every 50 ms. It is started in the interstitial listener's a()
        // callback. timerFinished is reset to false on every tick and becomes true only when the
        // full 45 s has run.
        adTimer = new CountDownTimer(45000, 50) {
            public void onTick(long millisUntilFinished) {
                timerFinished = false;
            }
            public void onFinish() {
                timerFinished = true;
            }
        };
        loadContentAd();
        initAdSlots();

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getActiveNetworkInfo();

        // 100 steps × 40 ms ≈ 4 s of counting after the 800 ms start delay. That is about 4.8 s
        // before MainActivity opens, unless an ad callback opens it first.
        progressDelay = 40;
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
        try {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.t45);
        } catch (Exception e) {
            backgroundBitmap = decodeScaledBitmap(R.drawable.t45, 1);
        }
        // MIRROR repeats the picture mirrored wherever the text is larger than the bitmap, so the
        // glyphs are always filled.
        backgroundShader = new BitmapShader(backgroundBitmap, Shader.TileMode.MIRROR,
                Shader.TileMode.MIRROR);
        tv1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tv1.getPaint().setShader(backgroundShader);

        iv1 = (ImageView) findViewById(R.id.iv2);
        ViewGroup.LayoutParams params1 = iv1.getLayoutParams();
        // The image takes 40 % of the screen height. For example, 1920 px gives 768 px.
        params1.height = (int) ((metrics.heightPixels) * 0.4);
        pbar = (ProgressBar) findViewById(R.id.progressbar);
        status = (TextView) findViewById(R.id.progress_status);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The counting runs on a background thread that sleeps between steps. myHandler
                // was created on the main thread, so the posted UI updates run there.
                new Thread(new Runnable() {

                    public void run() {
                        while (progress < 100) {
                            progress++;

                            myHandler.post(new Runnable() {

                                public void run() {
                                    pbar.setProgress(progress);
                                    status.setText(progress + " %");
                                    // A new listener replaces the old one on each of the 100
                                    // posted updates; only the latest one is active.
                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void a() {
                                            super.a();
                                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                            interstitialShownCount++;
                                            adTimer.start();
                                            adRequest = new AdRequest.Builder().b(getString(R.string.test_device)).build();
                                            interstitialAd.loadAd(adRequest);
                                        }

                                        @Override
                                        public void b() {
                                            super.b();
                                            // Show the interstitial only while the main screen has not been opened yet
                                            if (mainLaunched) {
                                                interstitialAd.b();
                                                mainLaunched = false;
                                            }
                                        }
                                    });
                                    // At 100 the main screen opens here only if b() has not
                                    // already cleared mainLaunched.
                                    if (progress == 100) {
                                        if (mainLaunched) {
                                            mainLaunched = false;
                                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            });
                            try {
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
