/*
 * Runs the frame editor screen: a picture from the gallery, the camera or another app's share or
 * view request is shown in galleryImage alongside a frame bitmap in frameImageView, and stickers
 * and text boxes are laid over them in stickerLayout. The Done button draws mainLayout into a JPEG
 * and opens the share screen. Frames come from app resources, or are downloaded once into a
 * per-type folder and reused from there on later taps. Sizing waits for the first layout pass,
 * after which fitPreview resizes mainLayout to the frame's aspect inside the measured capture
 * area. Effects work in two stages: applyFilters renders 22 small thumbnails on a background task,
 * and a tap runs AppConfig.applyEffect on the full frame and photo. The static panelState ties the
 * frames panel, the effects strip, the apply and cancel buttons and the back key together.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.AdSlot;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.AppConfig;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.DashSpinner;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.LoadingOverlay;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.KprogressHUD.KProgressHUD;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.PhotoShare;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers.StickersActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Text_Activity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.StickerLoader;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Multitouchlistener.MultiTouchListener;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.AutofitTextRel;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.ComponentInfo;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.ImageUtils;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.ResizableStickerView;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.StickerTextInfo;

import com.jabistudio.androidjhlabs.filter.ChannelMixFilter;
import com.jabistudio.androidjhlabs.filter.DoGFilter;
import com.jabistudio.androidjhlabs.filter.EmbossFilter;
import com.jabistudio.androidjhlabs.filter.GlowFilter;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import com.jabistudio.androidjhlabs.filter.MotionBlurFilter;
import com.jabistudio.androidjhlabs.filter.OilFilter;
import com.jabistudio.androidjhlabs.filter.PosterizeFilter;
import com.jabistudio.androidjhlabs.filter.ReduceNoiseFilter;
import com.jabistudio.androidjhlabs.filter.SaturationFilter;
import com.jabistudio.androidjhlabs.filter.SolarizeFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class SecondClass  extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, DashSpinner.DownloadIntimationListener,AutofitTextRel.TouchEventListener,ResizableStickerView.TouchEventListener {

    /**
     * These slide and scale animations are loaded in onCreate. Being static, they are shared by
     * every instance, so each new onCreate replaces what an earlier instance loaded.
     */
    static Animation rightOutAnim, rightInAnim, leftOutAnim, leftInAnim, scaleAnim;
    /**
     * This records which panel is open: 6 (backgroundState) is the frame picker (backgroundPanel),
     * 5 (mainState) is none, and 1 (effectsState) is the effects strip. It is static, so one value is shared by every instance
     * in the process.
     */
    public static int panelState;
    /**
     * These view references are static, so they point at the views of whichever instance ran
     * onCreate last; each onCreate reassigns them from its own layout.
     */
    public static LinearLayout addPhotoButton, stickersButton, textButton, framesButton, effectsButton;
    /**
     * The overlay is shown by applyFilters and refreshEffectPreview while their background work
     * runs, and dismissed in their onPostExecute and in onPause.
     */
    public static LoadingOverlay loadingOverlay;
    public static ImageView frameImageView;
    public static RelativeLayout mainLayout, imageLayout, stickerLayout;
    /**
     * Both builders are configured in onCreate with a title, a message and two buttons. As static
     * fields they hold the builder of the most recently created instance.
     */
    static AlertDialog.Builder deleteTextDialog;
    static AlertDialog.Builder deleteStickerDialog;
    Paint drawPaint;
    /**
     * Holds the copy of mainLayout's drawing cache that onRequestPermissionsResult saves once both
     * storage permissions are granted.
     */
    Bitmap savedBitmap;
    HorizontalScrollView effectsScrollView;
    Animation pushRightIn, pushLeftIn;
    ImageView backButton;
    LinearLayout doneButton;
    ImageView extraImageView;
    ImageButton applyButton;
    ImageButton cancelButton;
    RelativeLayout galleryLayout, effectsLayout, backgroundPanel;
    RecyclerView galleryRecyclerView;
    ImageView colorEffect1, colorEffect2, colorEffect3, colorEffect4, colorEffect5, colorEffect6, colorEffect7,
            colorEffect8, colorEffect9, colorEffect10, colorEffect11, colorEffect12, colorEffect13, colorEffect14,
            colorEffect15, colorEffect16, colorEffect17, colorEffect18, colorEffect19, colorEffect20, colorEffect21,
            colorEffect22;
    Animation slideLeftIn, slideRightIn, layoutUpAnim, layoutDownAnim, doneLayoutUpAnim, doneLayoutDownAnim,
            slideLeftInAnim, slideRightOutAnim;
    TextView adAttribution, adLoadingText;
    RelativeLayout adLayout;
    /**
     * A 70x70 scaled copy of frameBitmap, made anew on each tap of the effects button; the
     * per-effect pixel loops in applyFilters read from it.
     */
    Bitmap thumbnailBitmap;
    /**
     * Holds the last dialog built by showImageSourceDialog, so onRequestPermissionsResult can
     * close it once the camera permission is granted.
     */
    protected Dialog imageSourceDialog;
    LinearLayout bottomMenu;
    Animation doneLayoutDown, doneLayoutUp, layoutUp, layoutDown;
    RelativeLayout applyLayout;
    LinearLayout actionBarLayout;
    SharedPreferences settingsPrefs;
    SharedPreferences.Editor settingsEditor;
    RelativeLayout effectsHolder;
    TextView allImagesText, titleText;
    /**
     * Set in onCreate to the app width divided by 1.4 and the height by 1.25; on a 1080x1920
     * screen that gives 771x1536.
     */
    Point previewSize;
    private Bitmap galleryBitmap;
    private RelativeLayout rootView;
    /**
     * The smaller of the capture area's measured width and height, worked out once in the first
     * global layout pass.
     */
    private int previewSide;
    private StickerLoader stickerLoader;
    private RelativeLayout onlineStickerLayout;
    private Animation stickerBackAnim;
    private GridView stickerGrid;
    /**
     * The adapter's data: loadFrameItems appends the resource frames first and
     * loadOnlineFrameItems the downloadable ones after them, so an adapter position indexes this
     * combined order.
     */
    private ArrayList<FrameItem> frameItems;
    /**
     * frameWidth and frameHeight copy the launch frame's size. captureWidth and captureHeight stay
     * 0 until the first global layout pass measures captureLayout, and fitPreview is called with
     * them on every frame change after that.
     */
    private int frameWidth, frameHeight, launchValue, captureHeight, captureWidth;
    private LinearLayout.LayoutParams previewParams;
    private RelativeLayout captureLayout;
    /**
     * The URI handed to the camera as EXTRA_OUTPUT: a FileProvider content URI on API 23 and
     * above, a file URI below.
     */
    private Uri cameraUri;
    private File[] savedFrameFiles;
    /**
     * Written on the background thread by DownloadFrameTask.doInBackground, which sets it to null
     * before each attempt.
     */
    private Bitmap downloadedBitmap;
    private RelativeLayout adContainer;
    /**
     * The tapped strip's index, 0 to 21; colorEffectN sets it to N-1, and updateFrameImage and
     * updateGalleryImage pass it to AppConfig.applyEffect.
     */
    int selectedEffect;
    /**
     * Has 23 slots; the applyFilters loop fills indexes 0 to 21 and its onPostExecute reads the
     * same 22.
     */
    Bitmap[] effectThumbnails;
    /**
     * Scratch values of the per-pixel loops in applyFilters. As fields rather than locals they
     * belong to the instance and are overwritten by each loop that uses them.
     */
    int pixelColor, pixelX, pixelY, pixelAlpha, pixelRed, pixelGreen, pixelBlue;
    DisplayMetrics displayMetrics;
    /**
     * downloadDir is <external storage>/All Photo Frames/.Downloads/<frameType>; downloaded frames
     * are written there by savePng and listed by loadSavedFrames.
     */
    public String frameType, downloadDir;
    /**
     * Resource id arrays that AppConfig returns for frameType. onlineFrameUrls is read by the same
     * index as onlineFrames in loadOnlineFrameItems.
     */
    public Integer[] localFrames, onlineFrames;
    String onlineFrameUrls[];
    /**
     * Parallel lists rebuilt by loadSavedFrames: index i of both refers to the same downloaded
     * file, its name without extension and its absolute path.
     */
    ArrayList<String> savedFramePaths, savedFrameNames;
    private int deviceWidth, deviceHeight;
    /**
     * temp_photo.jpg at the external storage root when storage is mounted, otherwise in the app's
     * files folder. The camera writes to it and onActivityResult decodes it.
     */
    private File cameraFile;
    private ArrayList<Integer> selectedItems;
    /**
     * The frame shown in frameImageView. It is replaced on a gallery tap or a finished download;
     * effect previews read it without changing it.
     */
    Bitmap frameBitmap;
    DisplayMetrics appMetrics;
    int appWidth, appHeight;
    ImageView galleryImage;
    LinearLayout textContainer;
    /**
     * Both are MATCH_PARENT in width and height.
     */
    public RelativeLayout.LayoutParams fillParams, matchParams;
    ImageButton okTextButton;
    ImageButton cancelTextButton;
    Drawable cacheDrawable;
    SharedPreferences preferences;
    int screenWidth, screenHeight;
    DisplayMetrics metrics;
    /**
     * These are the request codes of the camera and of the gallery picker.
     */
    final int cameraRequest = 1;
    final int galleryRequest = 2;
    Bitmap tempBitmap = null;
    /**
     * Name of the preferences file that holds the show_dialog1 flag read and written by
     * showFirstDialog.
     */
    public final String preferenceName = "MyPreference";
    /**
     * Pixel thresholds passed to calculateSampleSize: 1000 normally and 400 when deviceWidth and
     * deviceHeight record a 320x480 screen.
     */
    int maxImageSize = 1000;
    int smallImageSize = 400;
    int effectsState = 1;
    /**
     * Chooses the wording in requestStoragePermission and onRequestPermissionsResult: 0 for
     * reading photos, any other value for saving an image. In case 0 of onRequestPermissionsResult
     * a non-zero value also triggers the save.
     */
    int permissionMode = 0;
    int touchMode = 2;
    /**
     * These are the panelState values for the open frame picker and for no open panel.
     */
    private final int backgroundState = 6;
    private final int mainState = 5;
    private final ArrayList<Object> objects = new ArrayList<Object>();
    /**
     * Registered in onCreate with this activity as its download listener.
     */
    DashSpinner progressSpinner = null;
    /**
     * The three weights add up to 1.0, so the grey value of channels in 0..255 stays in 0..255.
     * For r=200, g=100, b=50 it is 60 + 59 + 5.5 = 124.5, which the int cast makes 124.
     */
    final double redWeight = 0.3;
    final double greenWeight = 0.59;
    final double blueWeight = 0.11;

    /**
     * The spinner's download callback; no action is taken here.
     */
    @Override
    public void onDownloadIntimated() {

    }

    /**
     * Builds the picture-source dialog: two square cards, each a third of the screen width (360 px
     * on a 1080-px screen), and, when one is ready, a native ad from a randomly drawn pre-loaded
     * slot. The gallery card opens the system picker; the camera card either asks for the camera
     * permission or starts a capture into cameraFile. Results come back to onActivityResult under
     * galleryRequest or cameraRequest.
     */
    public void showImageSourceDialog() {


        final Dialog dialog = new Dialog(SecondClass.this, R.style.Theme_Dialog);
        imageSourceDialog = dialog;
        dialog.setContentView(R.layout.pic_image_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        adLayout = (RelativeLayout) dialog.findViewById(R.id.adLayout);
        adAttribution = (TextView) dialog.findViewById(R.id.adattrid);
        adLoadingText = (TextView) dialog.findViewById(R.id.adload);
        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);

        // The ad area is filled only with a network connection, a non-empty slot list and a drawn
        // slot whose ad has loaded; in the other cases the whole ad layout is hidden. With three
        // slots, nextInt(3) picks 0, 1 or 2 with equal chance.
        if (hasNetwork(this) && SplashActivity.adSlots != null && SplashActivity.adSlots.size() > 0) {
            Random random = new Random();

            int rand = random.nextInt(SplashActivity.adSlots.size());
            AdSlot adSlot = SplashActivity.adSlots.get(rand);
            if(adSlot.isAdLoaded()) {


                UnifiedNativeAd nativeAd = adSlot.getNativeAd();
                adLoadingText.setVisibility(View.GONE);
                showNativeAd(frameLayout, nativeAd);
            }
            else
                adLayout.setVisibility(View.GONE);
        } else {

            adLayout.setVisibility(View.GONE);
        }
        CardView gallery = (CardView) dialog.findViewById(R.id.gal_card);
        gallery.getLayoutParams().width = displayMetrics.widthPixels / 3;
        gallery.getLayoutParams().height = displayMetrics.widthPixels / 3;
        CardView camera = (CardView) dialog.findViewById(R.id.cam_card);
        camera.getLayoutParams().width = displayMetrics.widthPixels / 3;
        camera.getLayoutParams().height = displayMetrics.widthPixels / 3;
        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                pickImageFromGallery();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Below API 23 permissions are granted at install, so the check passes without
                // asking.
                boolean permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

                if (!permission) {

                    // On this path the dialog stays open; when the answer comes with request code
                    // 121, onRequestPermissionsResult closes it and starts the camera if CAMERA
                    // was granted.
                    requestCameraPermission();

                } else {
                    dialog.dismiss();
                    // On a device without the camera feature the dialog just closes and nothing is
                    // launched.
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? FileProvider.getUriForFile(SecondClass.this,
                                getPackageName() + ".provider", cameraFile) : Uri.fromFile(cameraFile);


                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        // The grant flag lets the camera app use the content URI it is given.
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(cameraIntent, cameraRequest);
                    }

                }


            }
        });
        dialog.show();

    }

    /**
     * Sets up the whole screen in one pass: the frame comes from the extras, the frame list is
     * built from resources, online entries and files already on disk, then views, animations and
     * listeners are bound. An incoming share or view intent puts its picture in galleryImage at
     * once. Listeners fire only after onCreate returns, so fields such as bottomMenu and
     * doneButton, assigned below the listeners that use them, are set by the time a click arrives.
     */
    @Override
    @SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays. captureView draws the views directly, so saving the picture is not affected.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.secondclass_old);



        displayMetrics = getResources().getDisplayMetrics();

        adContainer = (RelativeLayout) findViewById(R.id.ad_lay);
        // The banner is requested when a network is connected or still connecting; with none its
        // container is hidden.
        if (isNetworkConnecting()) {

            loadBannerAd();
        } else
            adContainer.setVisibility(View.GONE);

        // Another app's view intent may carry no extras at all; an empty Bundle stands in.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // With "ispredefined" true the frame is a drawable id stored under the key "0"; otherwise
        // it is decoded from the file path under "image_path".
        boolean isPredefined = extras.getBoolean("ispredefined", false);

        frameType = extras.getString("type");
        localFrames = AppConfig.getLocalFrames(frameType);
        onlineFrames = AppConfig.getOnlineFrames(frameType);
        onlineFrameUrls = AppConfig.getOnlineFrameUrls(frameType);
        // For example, with frameType "X" the folder is <external storage>/All Photo
        // Frames/.Downloads/X.
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + "All Photo Frames" + File.separator + ".Downloads" + File.separator + frameType;

        if (isPredefined) {
            int frameResId = extras.getInt("0", 0);
            frameBitmap = BitmapFactory.decodeResource(getResources(), frameResId);
        } else {
            String imagePath = extras.getString("image_path");
            frameBitmap = BitmapFactory.decodeFile(imagePath);
        }
        // Opened by another app to share or view a picture, no frame comes with it: an empty one
        // stands in, so the picture is still shown and edited.
        if (frameBitmap == null)
            frameBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        frameWidth = frameBitmap.getWidth();
        frameHeight = frameBitmap.getHeight();
        settingsPrefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        settingsEditor = settingsPrefs.edit();
        selectedItems = new ArrayList<Integer>();

        layoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
        layoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
        backgroundPanel = (RelativeLayout) findViewById(R.id.bg_view);
        framesButton = (LinearLayout) findViewById(R.id.frames);
        effectsButton = (LinearLayout) findViewById(R.id.effects);
        effectsHolder = (RelativeLayout) findViewById(R.id.relh);
        frameImageView = (ImageView) findViewById(R.id.frame_iv);
        galleryLayout = (RelativeLayout) findViewById(R.id.gallerylay);
        effectsScrollView = (HorizontalScrollView) findViewById(R.id.collageH2);
        effectsLayout = (RelativeLayout) findViewById(R.id.relh1);
        loadingOverlay = new LoadingOverlay(SecondClass.this);
        colorEffect1 = (ImageView) findViewById(R.id.colorEffect_1);
        colorEffect2 = (ImageView) findViewById(R.id.colorEffect_2);
        colorEffect3 = (ImageView) findViewById(R.id.colorEffect_3);
        colorEffect4 = (ImageView) findViewById(R.id.colorEffect_4);
        colorEffect5 = (ImageView) findViewById(R.id.colorEffect_5);
        colorEffect6 = (ImageView) findViewById(R.id.colorEffect_6);
        colorEffect7 = (ImageView) findViewById(R.id.colorEffect_7);
        colorEffect8 = (ImageView) findViewById(R.id.colorEffect_8);
        colorEffect9 = (ImageView) findViewById(R.id.colorEffect_9);
        colorEffect10 = (ImageView) findViewById(R.id.colorEffect_10);
        colorEffect11 = (ImageView) findViewById(R.id.colorEffect_11);
        colorEffect12 = (ImageView) findViewById(R.id.colorEffect_12);
        colorEffect13 = (ImageView) findViewById(R.id.colorEffect_13);
        colorEffect14 = (ImageView) findViewById(R.id.colorEffect_14);
        colorEffect15 = (ImageView) findViewById(R.id.colorEffect_15);
        colorEffect16 = (ImageView) findViewById(R.id.colorEffect_16);
        colorEffect17 = (ImageView) findViewById(R.id.colorEffect_17);
        colorEffect18 = (ImageView) findViewById(R.id.colorEffect_18);
        colorEffect19 = (ImageView) findViewById(R.id.colorEffect_19);
        colorEffect20 = (ImageView) findViewById(R.id.colorEffect_20);
        colorEffect21 = (ImageView) findViewById(R.id.colorEffect_21);
        colorEffect22 = (ImageView) findViewById(R.id.colorEffect_22);
        frameItems = new ArrayList<FrameItem>();
        stickerLoader = new StickerLoader();
        onlineStickerLayout = (RelativeLayout) findViewById(R.id.onlinesticker_typelayout);

        stickerGrid = (GridView) findViewById(R.id.gridView1);
        ImageButton btnStickerBack = (ImageButton) findViewById(R.id.sticker_back);

        progressSpinner = (DashSpinner) findViewById(R.id.progress_spinner);
        progressSpinner.setOnDownloadIntimationListener(this);

        allImagesText = (TextView) findViewById(R.id.allimages);

        // The saved-frame lists are read from disk here, before the adapter is attached, so a
        // first tap on an online frame that was downloaded earlier is served from its file.
        loadFrameItems(localFrames);
        loadOnlineFrameItems(onlineFrames);
        loadSavedFrames();
        galleryRecyclerView = (RecyclerView) findViewById(R.id.gallery_recyclerview);
        galleryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter reads frameItems when binding, so the list has to be filled before this
        // line, as it is above.
        galleryRecyclerView.setAdapter(new FrameGalleryAdapter());
        mainLayout = (RelativeLayout) findViewById(R.id.main_relative);
        rootView = (RelativeLayout) findViewById(R.id.rootview);
        captureLayout = (RelativeLayout) findViewById(R.id.capture_lay);
        addPhotoButton = (LinearLayout) findViewById(R.id.addbgpht);
        textButton = (LinearLayout) findViewById(R.id.text);
        stickersButton = (LinearLayout) findViewById(R.id.stickers);
        stickerLayout = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        // Touching the sticker layer hides every sticker and text border; returning false leaves
        // the event unconsumed.
        stickerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clearBorders();
                return false;
            }
        });
        // Request code 500 is handled in onActivityResult, which reads the chosen sticker's file
        // path from the "path" extra.
        stickersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), StickersActivity.class);
                startActivityForResult(i, 500);
            }
        });
        // Request code 400 is handled in onActivityResult; the banner hidden here is shown again
        // there whatever the result.
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Text_Activity.class);
                startActivityForResult(i, 400);
                adContainer.setVisibility(View.GONE);
            }
        });
        // Opens the frame picker: the bottom menu and Done button are hidden and panelState
        // becomes backgroundState (6), which cancel, apply and the back key check to close the
        // panel.
        framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchMode = 2;
                backgroundPanel.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.INVISIBLE);

                doneLayoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
                layoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
                titleText.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.INVISIBLE);
                backgroundPanel.startAnimation(pushRightIn);
                panelState = backgroundState;
            }
        });
        // On API 23 and above without both storage permissions, the request starts with
        // permissionMode 0 and the source dialog is shown at the same moment, not after the user
        // answers.
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean permission = ActivityCompat.checkSelfPermission(SecondClass.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    if (!permission) {
                        permissionMode = 0;
                        requestStoragePermission();


                    }
                }
                showImageSourceDialog();

            }
        });
        applyButton = (ImageButton) findViewById(R.id.apply);
        cancelButton = (ImageButton) findViewById(R.id.cancel);
        applyLayout = (RelativeLayout) findViewById(R.id.applyRelative);
        bottomMenu = (LinearLayout) findViewById(R.id.bottomMainRelativeLayout);
        // Each loadAnimation call inflates a new Animation object. The click handlers and
        // onBackPressed reload layoutUp, layoutDown, doneLayoutUp and doneLayoutDown before use,
        // so each start gets a fresh instance.
        layoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
        layoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
        doneLayoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
        doneLayoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
        slideLeftInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
        slideRightOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
        layoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
        layoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
        doneLayoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
        doneLayoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
        layoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
        layoutDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
        doneLayoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
        doneLayoutDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
        slideLeftIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
        slideRightIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_in);
        // The path is fixed here once; showImageSourceDialog, onRequestPermissionsResult and
        // onActivityResult all build their URIs or reads from this same file.
        cameraFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg") : new File(getFilesDir(), "temp_photo.jpg");

        metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        matchParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        fillParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        galleryImage = (ImageView) findViewById(R.id.galcamimage);

        imageLayout = (RelativeLayout) findViewById(R.id.li);
        previewSize = new Point();


        drawPaint = new Paint();


        pushRightIn = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.push_right_in2);


        scaleAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale1);

        rightOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right_out);
        rightInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right_in);
        leftOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_left_out);
        leftInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_left_in);

        pushLeftIn = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.push_left_in2);
        appMetrics = getApplicationContext().getResources().getDisplayMetrics();
        appWidth = appMetrics.widthPixels;
        appHeight = appMetrics.heightPixels;

        // With a 1080x1920 app area this stores 771x1536.
        previewSize.set((int) (appWidth / 1.4), (int) (appHeight / 1.25));
        textContainer = (LinearLayout) findViewById(R.id.linear1);

        okTextButton = (ImageButton) findViewById(R.id.ok_text);
        cancelTextButton = (ImageButton) findViewById(R.id.cancel_text);

        fillParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        matchParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);


        // sticker delete confirmation
        deleteStickerDialog = new AlertDialog.Builder(this);
        deleteStickerDialog.setTitle("Confirm Delete...");
        deleteStickerDialog.setMessage("Are you sure you want to delete this sticker?");
        deleteStickerDialog.setIcon(android.R.drawable.ic_delete);
        deleteStickerDialog.setNegativeButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        deleteStickerDialog.setPositiveButton("NO",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }

                });
        deleteTextDialog = new AlertDialog.Builder(this);
        deleteTextDialog.setTitle("Confirm Delete...");
        deleteTextDialog.setMessage("Are you sure you want to delete this text?");
        deleteTextDialog.setIcon(android.R.drawable.ic_delete);
        deleteTextDialog.setNegativeButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });
        deleteTextDialog.setPositiveButton("NO",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }

                });
        // The empty title keeps the default one from showing; titleText in the custom bar carries
        // the frame type instead.
        setTitle("");

        doneButton = (LinearLayout) findViewById(R.id.oktextn);
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.textn);
        // The text is the type from the launch extras followed by " Photo Frames".
        titleText.setText(frameType+" Photo Frames");
        actionBarLayout=(LinearLayout)findViewById(R.id.custom_actionbar);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Done: the effects strip closes, mainLayout is drawn into a bitmap and saved as a JPEG,
        // and the share screen is opened with the saved path, either at once or after an
        // interstitial closes.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearBorders();
                effectsLayout.setVisibility(View.INVISIBLE);
                effectsLayout.startAnimation(layoutDown);
                effectsScrollView.setVisibility(View.INVISIBLE);
                bottomMenu.setVisibility(View.VISIBLE);

                // Borders were cleared just before, so any sticker or text borders inside
                // mainLayout are not drawn into the saved picture.
                Bitmap b = captureView(mainLayout);
                String path = saveToGallery(b);
                // A failed save is shown, and the share screen is not opened on it.
                if (path == null) {
                    Toast.makeText(SecondClass.this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The intent is built before the ad decision so that the direct path and the ad
                // listener open the same screen with the same "path" extra.
                final Intent shareIntent = new Intent(SecondClass.this, PhotoShare.class);
                shareIntent.putExtra("path", path);
                // A new listener is attached on each Done tap, replacing the previous one, so the
                // share intent it opens is the one from this tap.
                if (SplashActivity.interstitialAd != null) {
                    // The listener's onAdClosed() opens the share screen, increments
                    // adCount, restarts mCountDownTimer when there is one and requests the
                    // next interstitial.
                    SplashActivity.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            startActivity(shareIntent);
                            SplashActivity.adCount++;
                            if (!(SplashActivity.mCountDownTimer == null))
                                SplashActivity.mCountDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.test_device)).build();
                            SplashActivity.interstitialAd.loadAd(adRequest);
                        }
                    });

                } else {
                    startActivity(shareIntent);
                    return;
                }

                // Traced: before timeCompleted, only a save with adCount 0 is eligible; after it,
                // any save with adCount above 0 is. timeCompleted false with adCount 1, or true
                // with adCount 0, skips the ad and opens the share screen below.
                if ((!SplashActivity.timeCompleted && SplashActivity.adCount == 0) || (SplashActivity.timeCompleted && SplashActivity.adCount > 0)) {
                    if (SplashActivity.interstitialAd == null) {
                        return;
                    }
                    // When isLoaded() is true, show() runs and the return leaves opening the share
                    // screen to the listener set above.
                    if (SplashActivity.interstitialAd.isLoaded()) {
                        SplashActivity.interstitialAd.show();
                        return;
                    }
                }
                // Reached when no ad is due or the interstitial has not loaded yet.
                startActivity(shareIntent);

            }

        });
        // Touching the main layout hides all borders and sets touchMode to 2; the event is not
        // consumed.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clearBorders();
                touchMode = 2;

                return false;
            }
        });
        // A frame is already shown as soon as its thumbnail is tapped, so cancel only closes the
        // picker and does not bring back the previous frame. It acts only while panelState is
        // backgroundState.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                layoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
                layoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
                doneLayoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
                doneLayoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
                if (panelState == backgroundState) {
                    backgroundPanel.startAnimation(pushLeftIn);
                    backgroundPanel.setVisibility(View.INVISIBLE);
                    bottomMenu.setAnimation(layoutUp);
                    bottomMenu.setVisibility(View.VISIBLE);
                    actionBarLayout.setVisibility(View.VISIBLE);
                    doneButton.setVisibility(View.VISIBLE);
                    panelState = mainState;

                }
            }

        });
        // Same as cancel, and also starts layoutUp on the action bar; like cancel it acts only
        // while panelState is backgroundState.
        applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
                layoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
                doneLayoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
                doneLayoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
                if (panelState == backgroundState) {
                    backgroundPanel.startAnimation(pushLeftIn);
                    backgroundPanel.setVisibility(View.INVISIBLE);

                    bottomMenu.setAnimation(layoutUp);
                    bottomMenu.setVisibility(View.VISIBLE);
                    actionBarLayout.setVisibility(View.VISIBLE);
                    actionBarLayout.setAnimation(layoutUp);
                    doneButton.setVisibility(View.VISIBLE);
                    panelState = mainState;

                }
            }
        });
        // Opens the effects strip: a 70x70 thumbnail of the frame is made and handed to
        // applyFilters, both views are reset to their unfiltered bitmaps, and the 22 strip
        // listeners are attached again on each opening.
        effectsButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                panelState = effectsState;
                effectsLayout.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.INVISIBLE);
                effectsLayout.startAnimation(layoutDown);
                effectsScrollView.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.INVISIBLE);
                // The thumbnail is always 70x70, so a non-square frame is stretched in the strip;
                // the true flag asks for bilinear filtering.
                thumbnailBitmap = Bitmap.createScaledBitmap(frameBitmap, 70, 70, true);
                applyFilters(thumbnailBitmap);
                // These lines drop any earlier effect preview. With no photo chosen galleryBitmap
                // is null, and setImageBitmap(null) clears galleryImage.
                frameImageView.setImageBitmap(frameBitmap);
                galleryImage.setImageBitmap(galleryBitmap);
                galleryImage.invalidate();
                effectsButton.invalidate();
                // Strip N sets selectedEffect to N-1, the same index applyFilters used for that
                // strip's thumbnail, then starts refreshEffectPreview.
                colorEffect1.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 0;
                        refreshEffectPreview();

                    }
                });
                colorEffect2.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 1;
                        refreshEffectPreview();


                    }
                });
                colorEffect3.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 2;

                        refreshEffectPreview();

                    }
                });
                colorEffect4.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 3;

                        refreshEffectPreview();

                    }
                });
                colorEffect5.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 4;

                        refreshEffectPreview();

                    }
                });
                colorEffect6.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 5;

                        refreshEffectPreview();

                    }
                });
                colorEffect7.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 6;
                        refreshEffectPreview();

                    }
                });
                colorEffect8.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 7;

                        refreshEffectPreview();

                    }
                });
                colorEffect9.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 8;

                        refreshEffectPreview();

                    }
                });
                colorEffect10.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 9;

                        refreshEffectPreview();

                    }
                });
                colorEffect11.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 10;

                        refreshEffectPreview();

                    }
                });
                colorEffect12.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 11;

                        refreshEffectPreview();

                    }
                });

                colorEffect13.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 12;

                        refreshEffectPreview();

                    }
                });
                colorEffect14.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 13;

                        refreshEffectPreview();

                    }
                });
                colorEffect15.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 14;

                        refreshEffectPreview();

                    }
                });
                colorEffect16.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 15;

                        refreshEffectPreview();

                    }
                });
                colorEffect17.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 16;

                        refreshEffectPreview();

                    }
                });

                colorEffect18.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 17;

                        refreshEffectPreview();

                    }
                });
                colorEffect19.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 18;

                        refreshEffectPreview();

                    }
                });
                colorEffect20.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 19;

                        refreshEffectPreview();

                    }
                });
                colorEffect21.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 20;

                        refreshEffectPreview();

                    }
                });
                colorEffect22.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        selectedEffect = 21;

                        refreshEffectPreview();

                    }
                });

            }
        });

        // Hides the online sticker panel and the "all images" label.
        btnStickerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allImagesText.setVisibility(View.INVISIBLE);
                onlineStickerLayout.setAnimation(stickerBackAnim);
                onlineStickerLayout.setVisibility(View.INVISIBLE);
            }
        });

        // A share (ACTION_SEND with an image stream) or a view, edit or pick request puts the
        // picture straight into galleryImage with a multi-touch listener. Any other launch is an
        // in-app one, where the "haii" extra is read into launchValue.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (action != null && action.equals(Intent.ACTION_SEND)) {
            if (type.startsWith("image/") || type.startsWith("*/*")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                        Uri uri = (Uri) bundle.get(Intent.EXTRA_STREAM);
                        SharedImageHelper.handleUri(uri,SecondClass.this);
                        galleryImage.setImageURI(uri);
                        galleryImage.setOnTouchListener(new MultiTouchListener(SecondClass.this));
                    }

                }
            }
        } else if (action != null && (action.equals(Intent.ACTION_VIEW) || action.equals(Intent.ACTION_EDIT) || action.equals(Intent.ACTION_PICK))) {

            Uri uri = intent.getData();
            if (uri != null) {
                SharedImageHelper.handleUri(uri,SecondClass.this);
                galleryImage.setImageURI(uri);
                galleryImage.setOnTouchListener(new MultiTouchListener(SecondClass.this));

            }

        } else {
            // On this path the launch intent must carry extras, since getInt is called on them
            // directly.
            Intent launchIntent = getIntent();

            Bundle launchExtras = launchIntent.getExtras();

            launchValue = launchExtras.getInt("haii");
        }
        // Measured sizes are 0 until the first layout, so sizing waits for it. The listener
        // removes itself first, so it runs once; later frame changes call fitPreview with the
        // stored captureWidth and captureHeight.
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                captureHeight = captureLayout.getMeasuredHeight();
                captureWidth = captureLayout.getMeasuredWidth();
                // With a capture area of 1080x1500, previewSide is 1080.
                previewSide = smallerOf(captureWidth, captureHeight);
                previewParams = new LinearLayout.LayoutParams(previewSide, previewSide);
                // fitPreview sets mainLayout's size from the capture area and the frame's aspect,
                // and the frame is shown only after that.
                fitPreview(captureWidth, captureHeight, frameBitmap.getWidth(), frameBitmap.getHeight());
                frameImageView.setImageBitmap(frameBitmap);

            }
        });
    }
    /**
     * Inflates the native ad layout, fills it through populateAdView and puts it into frameLayout
     * in place of its earlier children. Any exception is printed, and the placeholder keeps what
     * it had.
     */
    public void showNativeAd(FrameLayout frameLayout, UnifiedNativeAd nativeAd) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            View adLayoutView = inflater.inflate(R.layout.ad_unified, null);
            UnifiedNativeAdView ad = (UnifiedNativeAdView) adLayoutView.findViewById(R.id.ad);

            populateAdView(nativeAd, ad);
            frameLayout.removeAllViews();
            frameLayout.addView(adLayoutView);
            frameLayout.invalidate();

        } catch (Exception mainex) {
            mainex.printStackTrace();
        }
    }

    /**
     * Registers each asset view with the ad view and fills it from the ad. A missing body or
     * call-to-action is made INVISIBLE, keeping its space, while a missing icon is made GONE, so
     * its space collapses. setNativeAd comes after the assets are registered and filled; video
     * callbacks are set but do nothing extra.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        try {
            MediaView adImage = (MediaView) adView.findViewById(R.id.ad_media);
            adView.setMediaView(adImage);
            // Any image the media view adds as a child gets adjustViewBounds, so its bounds follow
            // the image's aspect.
            adImage.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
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


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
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

            adView.setNativeAd(nativeAd);
            adLoadingText.setVisibility(View.GONE);
            VideoController vc = nativeAd.getVideoController();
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
     * Fetches one online frame by URL on a background thread behind a progress HUD that cannot be
     * cancelled. onPostExecute saves it as <name>.png in downloadDir, rebuilds the saved lists and
     * shows the new frame.
     */
    private class DownloadFrameTask extends AsyncTask<Void, Void, Bitmap> {
        KProgressHUD progressHud;
        String frameUrl, fname;

        public DownloadFrameTask(String url, String name) {
            frameUrl = url;
            fname = name;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressHud = KProgressHUD
                    .create(SecondClass.this)
                    .setStyle(KProgressHUD.Style.SPIN_DETERMINATE)
                    .setLabel("Downloading Frame Please Wait...").setCancellable(false)
                    .setDimAmount(0.5f);
            progressHud.show();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            // Any network or decode error is only printed, and null is returned.
            downloadedBitmap = null;
            // try-with-resources closes the stream on both paths; decodeStream returns null for
            // data it cannot decode, which then takes the failure path in onPostExecute.
            try (InputStream inputStream = new URL(frameUrl).openStream()) {
                downloadedBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return downloadedBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            progressHud.dismiss();
            // The frame is saved under the item name, which is its index in the online list, so
            // loadSavedFrames can match it on the next tap. A failed download leaves result null,
            // and a failed write leaves path null: the error is shown, and the current frame stays.
            String path = result == null ? null : savePng(result, fname);
            if (path == null) {
                Toast.makeText(SecondClass.this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                return;
            }
            // The lists are rebuilt so the next tap on this item finds the file instead of
            // downloading again.
            loadSavedFrames();
            // The frame is read back from the written file rather than reusing result.
            frameBitmap = BitmapFactory.decodeFile(path);
            fitPreview(captureWidth, captureHeight, frameBitmap.getWidth(), frameBitmap.getHeight());
            frameImageView.setImageBitmap(frameBitmap);

        }

    }

    /**
     * Builds a ComponentInfo of 140x140 dp at zero rotation and full opacity, wraps it in a
     * ResizableStickerView, adds it to stickerLayout and registers this activity for its touch
     * callbacks. Borders on the other stickers are cleared first, so only the new one shows its
     * border.
     */
    private void addStickerView(String colorName, String stickerPath, Bitmap stickerBitmap) {

        clearBorders();


        ComponentInfo info = new ComponentInfo();
        // X and Y both come from half the screen width minus 70 dp: X centres the 140-dp box
        // horizontally, and Y places it at that same distance from the top.
        info.setPOS_X((float) (metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 70));
        info.setPOS_Y((float) (metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 70));
        info.setWIDTH(ImageUtils.dpToPx(this, 140));
        info.setHEIGHT(ImageUtils.dpToPx(this, 140));
        info.setROTATION(0.0f);
        info.setRES_ID(colorName);
        info.setBITMAP(stickerBitmap);
        info.setTYPE("STICKER");
        info.setSTC_OPACITY(255);
        info.setSTC_COLOR(0);
        info.setCOLORTYPE("colored");
        info.setSTKR_PATH(stickerPath);
        info.setFIELD_TWO("0,0");

        ResizableStickerView view = new ResizableStickerView(this);
        view.setComponentInfo(info);

        // generateViewId exists from API 17; below that the view keeps no id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setId(View.generateViewId());
        }
        stickerLayout.addView(view);
        view.setOnTouchCallbackListener(this);

        view.setBorderVisibility(true);

    }

    /**
     * Adds a 200x100 dp text box with the given text, font name and colour, reached from
     * onActivityResult case 400. X is half the screen width minus 100 dp, which centres the box; Y
     * uses the same width-based value. The new box's border is shown.
     */
    public void addTextSticker(String text, String fontData, int colorCode){
        StickerTextInfo data = new StickerTextInfo();
        data.setPOS_X((float) (metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 100));
        data.setPOS_Y((float) (metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 100));
        data.setWIDTH(ImageUtils.dpToPx(this, 200));
        data.setHEIGHT(ImageUtils.dpToPx(this, 100));
        data.setTEXT(text);
        data.setFONT_NAME(fontData);
        data.setTEXT_COLOR(colorCode);

        AutofitTextRel sticker = new AutofitTextRel(this);
        stickerLayout.addView(sticker);
        sticker.setTextInfo(data, false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            sticker.setId(View.generateViewId());
        }

        sticker.setOnTouchCallbackListener(this);
        sticker.setBorderVisibility(true);
    }



    /**
     * Adds one local FrameItem per resource id, using the id as both frame and thumbnail. An item
     * that throws is printed and skipped, and the loop goes on.
     */
    private void loadFrameItems(Integer[] items) {
        for (int index = 0; index < items.length; index++) {
            try {
                FrameItem item = new FrameItem();
                item.setFrame(true, items[index]);
                item.setThumbnail(items[index]);
                frameItems.add(item);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }



    /**
     * Renders the 22 effect thumbnails on a background task and puts them into colorEffect1 to
     * colorEffect22, with the loading overlay up throughout. thumbnailBitmap must be set before
     * the call; the effects button sets it and passes that same bitmap as source, so source and
     * thumbnailBitmap are the same 70x70 image here.
     */
    private void applyFilters(final Bitmap source) {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {

                layoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
                doneLayoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
                layoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
                loadingOverlay.show();

            }

            @Override
            protected String doInBackground(String... params) {

                try {
                    // The two-second sleep comes before any pixel work, so the overlay stays up at
                    // least that long.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                effectThumbnails = new Bitmap[23];


                for (int i = 0; i < 22; i++) {
                    // Each pass starts from a fresh mutable ARGB_8888 copy of source; mutability
                    // is needed both for setPixel and for a Canvas over the bitmap.
                    Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);

                    if (i == 0) {

                        // Effect 0 is the plain copy. Like every thumbnail it gets a white outline
                        // of stroke width 2 around its edges; the stroke is centred on the edge,
                        // so about one pixel of it falls inside.
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0, source.getWidth(),
                                source.getHeight(), paint);
                        effectThumbnails[i] = bitmap;


                    }

                    if (i == 1) {

                        // Effect 1 maps each pixel through GrayscaleFilter, passing the pixel's coordinates
                        // together with its colour.
                        GrayscaleFilter filter = new GrayscaleFilter();
                        // The loop reads thumbnailBitmap and writes bitmap, which works because
                        // both have source's size.
                        for (pixelY = 0; pixelY < thumbnailBitmap
                                .getHeight(); pixelY++) {
                            for (pixelX = 0; pixelX < thumbnailBitmap
                                    .getWidth(); pixelX++) {
                                int color = thumbnailBitmap
                                        .getPixel(pixelX, pixelY);
                                color = filter.filterRGB(pixelX, pixelY, color);
                                bitmap.setPixel(pixelX, pixelY, color);
                            }
                        }
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0, source.getWidth(),
                                source.getHeight(), paint);
                        effectThumbnails[i] = bitmap;

                    }
                    if (i == 2) {

                        // Effects 2, 3 and 6 use ChannelMixFilter with the same setters. They differ only in
                        // whether setIntoR, setIntoG or setIntoB gets 127.
                        ChannelMixFilter filter = new ChannelMixFilter();
                        filter.setIntoR(127);
                        filter.setIntoG(0);
                        filter.setIntoB(0);
                        filter.setBlueGreen(0);
                        filter.setGreenRed(0);
                        filter.setRedBlue(0);

                        for (pixelY = 0; pixelY < thumbnailBitmap
                                .getHeight(); pixelY++) {
                            for (pixelX = 0; pixelX < thumbnailBitmap
                                    .getWidth(); pixelX++) {
                                int color = thumbnailBitmap
                                        .getPixel(pixelX, pixelY);
                                color = filter.filterRGB(pixelX, pixelY, color);
                                bitmap.setPixel(pixelX, pixelY, color);
                            }
                        }
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0, source.getWidth(),
                                source.getHeight(), paint);
                        effectThumbnails[i] = bitmap;

                    }

                    if (i == 3) {

                        ChannelMixFilter filter = new ChannelMixFilter();
                        filter.setIntoR(0);

                        filter.setIntoG(127);
                        filter.setIntoB(0);

                        filter.setBlueGreen(0);

                        filter.setGreenRed(0);
                        filter.setRedBlue(0);

                        for (pixelY = 0; pixelY < thumbnailBitmap
                                .getHeight(); pixelY++) {
                            for (pixelX = 0; pixelX < thumbnailBitmap
                                    .getWidth(); pixelX++) {
                                int color = thumbnailBitmap
                                        .getPixel(pixelX, pixelY);
                                color = filter.filterRGB(pixelX, pixelY, color);
                                bitmap.setPixel(pixelX, pixelY, color);
                            }
                        }
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0, source.getWidth(),
                                source.getHeight(), paint);
                        effectThumbnails[i] = bitmap;

                    }
                    if (i == 4) {
                        // Effect 4 runs ReduceNoiseFilter three times over source's pixel array,
                        // each pass reading the previous pass's output. createBitmap from an int
                        // array gives an immutable bitmap, so a mutable copy is made before the
                        // Canvas draws the border.
                        ReduceNoiseFilter filter = new ReduceNoiseFilter();

                        int oldPixels[] = AndroidUtils.bitmapToIntArray(source);
                        for (int pass = 0; pass < 3; pass++) {
                            oldPixels = filter.filter(oldPixels,
                                    source.getWidth(),
                                    source.getHeight());
                        }
                        bitmap = Bitmap.createBitmap(
                                oldPixels, source
                                        .getWidth(),
                                source.getHeight(),
                                Bitmap.Config.ARGB_8888);

                        Bitmap bordered = bitmap
                                .copy(Bitmap.Config.ARGB_8888,
                                        true);
                        Canvas canvas = new Canvas(
                                bordered);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bordered;


                    }
                    if (i == 5) {
                        // Effect 5 runs EmbossFilter once over the thumbnail's pixels; as in
                        // effect 4, the array-built bitmap is copied to a mutable one for the
                        // border.
                        EmbossFilter filter = new EmbossFilter();

                        int oldPixels[] = AndroidUtils.bitmapToIntArray(thumbnailBitmap);

                        oldPixels = filter.filter(oldPixels,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());

                        bitmap = Bitmap.createBitmap(
                                oldPixels, thumbnailBitmap
                                        .getWidth(),
                                thumbnailBitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);

                        Bitmap bordered = bitmap
                                .copy(Bitmap.Config.ARGB_8888,
                                        true);
                        Canvas canvas = new Canvas(
                                bordered);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bordered;
                    }
                    if (i == 6) {

                        ChannelMixFilter filter = new ChannelMixFilter();
                        filter.setIntoR(0);

                        filter.setIntoG(0);
                        filter.setIntoB(127);

                        filter.setBlueGreen(0);

                        filter.setGreenRed(0);
                        filter.setRedBlue(0);

                        for (pixelY = 0; pixelY < thumbnailBitmap
                                .getHeight(); pixelY++) {
                            for (pixelX = 0; pixelX < thumbnailBitmap
                                    .getWidth(); pixelX++) {
                                int color = thumbnailBitmap
                                        .getPixel(pixelX, pixelY);
                                color = filter.filterRGB(pixelX, pixelY, color);
                                bitmap.setPixel(pixelX, pixelY, color);
                            }
                        }
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0, source.getWidth(),
                                source.getHeight(), paint);
                        effectThumbnails[i] = bitmap;
                    }
                    if (i == 7) {

                        // Effect 7: grey, then +110 on green and blue, clamped to 255. For
                        // 200,100,50 the grey is 124, giving 124,234,234. Each pixel is worked
                        // alone, so looping x before y gives the same result.
                        for (pixelX = 0; pixelX < thumbnailBitmap
                                .getWidth(); pixelX++) {
                            for (pixelY = 0; pixelY < thumbnailBitmap
                                    .getHeight(); pixelY++) {

                                pixelColor = thumbnailBitmap.getPixel(
                                        pixelX, pixelY);
                                pixelAlpha = Color
                                        .alpha(pixelColor);
                                pixelRed = Color.red(pixelColor);
                                pixelGreen = Color
                                        .green(pixelColor);
                                pixelBlue = Color.blue(pixelColor);
                                pixelRed = (int) ((redWeight * pixelRed)
                                        + (greenWeight * pixelGreen) + (blueWeight * pixelBlue));
                                pixelGreen = pixelRed;
                                pixelBlue = pixelRed;
                                if (pixelRed > 255) {
                                    pixelRed = 255;
                                }
                                pixelGreen += 110;
                                if (pixelGreen > 255) {
                                    pixelGreen = 255;
                                }
                                pixelBlue += 110;
                                if (pixelBlue > 255) {
                                    pixelBlue = 255;
                                }
                                bitmap.setPixel(
                                        pixelX,
                                        pixelY,
                                        Color.argb(
                                                pixelAlpha,
                                                pixelRed,
                                                pixelGreen,
                                                pixelBlue));
                            }
                        }
                        Canvas canvas = new Canvas(
                                bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;
                    }
                    if (i == 8) {
                        // Effect 8 adds 110 to red and blue instead: 200,100,50 becomes
                        // 234,124,234. Green keeps the grey value, which is already within 255.
                        for (pixelX = 0; pixelX < thumbnailBitmap
                                .getWidth(); pixelX++) {
                            for (pixelY = 0; pixelY < thumbnailBitmap
                                    .getHeight(); pixelY++) {

                                pixelColor = thumbnailBitmap.getPixel(
                                        pixelX, pixelY);
                                pixelAlpha = Color
                                        .alpha(pixelColor);
                                pixelRed = Color.red(pixelColor);
                                pixelGreen = Color
                                        .green(pixelColor);
                                pixelBlue = Color.blue(pixelColor);
                                pixelRed = (int) ((redWeight * pixelRed)
                                        + (greenWeight * pixelGreen) + (blueWeight * pixelBlue));
                                pixelGreen = pixelRed;
                                pixelBlue = pixelRed;
                                pixelRed += 110;
                                if (pixelRed > 255) {
                                    pixelRed = 255;
                                }
                                if (pixelGreen > 255) {
                                    pixelGreen = 255;
                                }

                                pixelBlue += 110;
                                if (pixelBlue > 255) {
                                    pixelBlue = 255;
                                }
                                bitmap.setPixel(
                                        pixelX,
                                        pixelY,
                                        Color.argb(
                                                pixelAlpha,
                                                pixelRed,
                                                pixelGreen,
                                                pixelBlue));
                            }
                        }
                        Canvas canvas = new Canvas(
                                bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;
                    }
                    if (i == 9) {
                        // Effect 9 adds 50 to green only: 200,100,50 becomes 124,174,124.
                        for (pixelX = 0; pixelX < thumbnailBitmap
                                .getWidth(); pixelX++) {
                            for (pixelY = 0; pixelY < thumbnailBitmap
                                    .getHeight(); pixelY++) {

                                pixelColor = thumbnailBitmap.getPixel(
                                        pixelX, pixelY);
                                pixelAlpha = Color
                                        .alpha(pixelColor);
                                pixelRed = Color.red(pixelColor);
                                pixelGreen = Color
                                        .green(pixelColor);
                                pixelBlue = Color.blue(pixelColor);
                                pixelRed = (int) ((redWeight * pixelRed)
                                        + (greenWeight * pixelGreen) + (blueWeight * pixelBlue));
                                pixelGreen = pixelRed;
                                pixelBlue = pixelRed;
                                if (pixelRed > 255) {
                                    pixelRed = 255;
                                }
                                pixelGreen += 50;
                                if (pixelGreen > 255) {
                                    pixelGreen = 255;
                                }

                                if (pixelBlue > 255) {
                                    pixelBlue = 255;
                                }
                                bitmap.setPixel(
                                        pixelX,
                                        pixelY,
                                        Color.argb(
                                                pixelAlpha,
                                                pixelRed,
                                                pixelGreen,
                                                pixelBlue));
                            }
                        }
                        Canvas canvas = new Canvas(
                                bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;
                    }
                    if (i == 10) {

                        //NEGATIVE

                        for (pixelX = 0; pixelX < thumbnailBitmap
                                .getWidth(); pixelX++) {
                            for (pixelY = 0; pixelY < thumbnailBitmap
                                    .getHeight(); pixelY++) {

                                pixelColor = thumbnailBitmap.getPixel(
                                        pixelX, pixelY);
                                pixelRed = Color.red(pixelColor);
                                pixelGreen = Color
                                        .green(pixelColor);
                                pixelBlue = Color.blue(pixelColor);

                                pixelAlpha = Color
                                        .alpha(pixelColor);
                                // Each colour channel is flipped and alpha is kept: 200,100,50
                                // becomes 55,155,205.
                                bitmap.setPixel(
                                        pixelX,
                                        pixelY,
                                        Color.argb(
                                                pixelAlpha,
                                                255 - pixelRed,
                                                255 - pixelGreen,
                                                255 - pixelBlue));
                            }
                        }


                        Canvas canvas = new Canvas(
                                bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;
                    }
                    if (i == 11) {

                        for (pixelX = 0; pixelX < thumbnailBitmap
                                .getWidth(); pixelX++) {
                            for (pixelY = 0; pixelY < thumbnailBitmap
                                    .getHeight(); pixelY++) {

                                pixelColor = thumbnailBitmap.getPixel(
                                        pixelX, pixelY);
                                pixelAlpha = Color
                                        .alpha(pixelColor);
                                pixelRed = Color.red(pixelColor);
                                pixelGreen = Color
                                        .green(pixelColor);
                                pixelBlue = Color.blue(pixelColor);
                                // Effect 11 first writes grey pixels, then redraws the bitmap
                                // through a colour matrix. Saturation 0 leaves grey pixels as they
                                // are, and the concatenated matrix scales blue by 0.8, so a grey
                                // of 124 becomes 124,124,99.
                                pixelRed = (int) ((redWeight * pixelRed)
                                        + (greenWeight * pixelGreen) + (blueWeight * pixelBlue));
                                pixelGreen = pixelRed;
                                pixelBlue = pixelRed;
                                bitmap.setPixel(
                                        pixelX,
                                        pixelY,
                                        Color.argb(
                                                pixelAlpha,
                                                pixelRed,
                                                pixelGreen,
                                                pixelBlue));
                            }
                        }


                        Canvas canvas = new Canvas(
                                bitmap);
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        {
                            ColorMatrix tempCm = new ColorMatrix(
                                    new float[]{1.0f, 0, 0, 0, 0,
                                            0, 1.0f, 0, 0, 0,
                                            0, 0, 0.8f, 0, 0,
                                            0, 0, 0, 1.0f, 0});
                            cm.postConcat(tempCm);
                        }
                        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
                                cm);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setColorFilter(colorFilter);
                        canvas.drawBitmap(bitmap, 0, 0,
                                paint);
                        Paint borderPaint = new Paint();
                        borderPaint.setStyle(Paint.Style.STROKE);
                        borderPaint.setStrokeWidth(2);
                        borderPaint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                borderPaint);
                        effectThumbnails[i] = bitmap;
                    }
                    if (i == 12) {

                        for (pixelX = 0; pixelX < thumbnailBitmap
                                .getWidth(); pixelX++) {
                            for (pixelY = 0; pixelY < thumbnailBitmap
                                    .getHeight(); pixelY++) {

                                pixelColor = thumbnailBitmap.getPixel(
                                        pixelX, pixelY);
                                pixelAlpha = Color
                                        .alpha(pixelColor);
                                pixelRed = Color.red(pixelColor);
                                pixelGreen = Color
                                        .green(pixelColor);
                                pixelBlue = Color.blue(pixelColor);
                                pixelRed = (int) ((redWeight * pixelRed)
                                        + (greenWeight * pixelGreen) + (blueWeight * pixelBlue));
                                pixelGreen = pixelRed;
                                pixelBlue = pixelRed;
                                bitmap.setPixel(
                                        pixelX,
                                        pixelY,
                                        Color.argb(
                                                pixelAlpha,
                                                pixelRed,
                                                pixelGreen,
                                                pixelBlue));
                            }
                        }


                        Canvas canvas = new Canvas(
                                bitmap);
                        // Effect 12 uses a matrix whose colour rows give 255 times the channel
                        // plus alpha minus 32640, clamped to 0..255. For an opaque pixel that is
                        // 255 times (grey - 127): a grey of 127 gives 0 and 128 gives 255, so
                        // every opaque pixel ends up black or white.
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        {
                            ColorMatrix tempCm = new ColorMatrix(
                                    new float[]{255, 0, 0, 1, -32640,
                                            0, 255, 0, 1, -32640,
                                            0, 0, 255, 1, -32640,
                                            0, 0, 0, 1, 0});
                            cm.postConcat(tempCm);
                        }
                        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
                                cm);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setColorFilter(colorFilter);
                        Paint borderPaint = new Paint();
                        borderPaint.setStyle(Paint.Style.STROKE);
                        borderPaint.setStrokeWidth(2);
                        borderPaint.setColor(Color.WHITE);
                        canvas.drawBitmap(bitmap, 0, 0,
                                paint);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                borderPaint);


                        effectThumbnails[i] = bitmap;
                    }
                    if (i == 13) {

                        int width = thumbnailBitmap
                                .getWidth();
                        int height = thumbnailBitmap
                                .getHeight();
                        // Effect 13 takes two passes. GrayscaleFilter runs over the thumbnail into greyBitmap, then
                        // DoGFilter runs over greyBitmap's pixels into bitmap, so the second pass reads the
                        // first pass's output.
                        Bitmap greyBitmap = thumbnailBitmap
                                .copy(Bitmap.Config.ARGB_8888, true);
                        GrayscaleFilter filter = new GrayscaleFilter();
                        int[] result = new int[width
                                * height];
                        thumbnailBitmap
                                .getPixels(result, 0, width, 0,
                                        0, width, height);
                        greyBitmap.setPixels(filter.filter(result, width, height), 0, width, 0, 0,
                                width, height);
                        bitmap = greyBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        DoGFilter secondFilter = new DoGFilter();
                        // The DoG settings are applied before filter runs on the grey pixels read
                        // back from greyBitmap.
                        secondFilter.setNormalize(false);
                        secondFilter.setInvert(true);
                        secondFilter.setRadius1(0.5f);
                        secondFilter.setRadius2(4.5f);
                        int[] oldPixels = new int[width*height];
                        greyBitmap.getPixels(oldPixels,0,width,0,0,width,height);
                        bitmap.setPixels(secondFilter.filter(oldPixels,width,height),0,width,0,0,width,height);
                        Canvas canvas = new Canvas(
                                bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;
                    }
                    if (i == 14) {

                        int width = thumbnailBitmap
                                .getWidth();
                        int height = thumbnailBitmap
                                .getHeight();

                        int[] mRed = new int[256];
                        int[] mGreen = new int[256];
                        int[] mBlue = new int[256];


                        // One tone curve, level/255 raised to the 5/3 power and scaled back, is
                        // shared by all three channels, so grey stays grey. 0 maps to 0 and 255 to
                        // 255, while 128 gives 0.317 x 255 + 0.5 = 81.35, stored as 81, so
                        // mid-tones darken.
                        for (int level = 0; level < 256; level++) {
                            double index = level / 255.0;
                            double curveR = Math.pow(index, 5.0 / 3);
                            mRed[level] = Math.min(255, (int) ((255.0 * curveR) + 0.5));
                            mGreen[level] = Math.min(255, (int) ((255.0 * curveR) + 0.5));
                            mBlue[level] = Math.min(255, (int) ((255.0 * curveR) + 0.5));
                        }

                        for (int x = 0; x < width; x++) {
                            for (int y = 0; y < height; y++) {
                                int iPixel = thumbnailBitmap.getPixel(x, y);
                                int alpha = Color.alpha(iPixel);
                                int curR = Color.red(iPixel);
                                int curG = Color.green(iPixel);
                                int curB = Color.blue(iPixel);

                                int color = Color.argb(alpha,mRed[curR],mGreen[curG],mBlue[curB]);
                                bitmap.setPixel(x, y, color);
                            }
                        }

                        Canvas canvas = new Canvas(
                                bitmap);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;
                    }

                    if (i == 15) {

                        // Effect 15 fills a 3x3 kernel with zeros, sets the top-left entry to -2
                        // and the centre to 2, with factor 1 and offset 95. apply leaves its
                        // output in the static field ConvolutionKernel.result, which gets the
                        // border and goes into slot 15.
                        ConvolutionKernel kernel = new ConvolutionKernel(3);

                        kernel.fill(0.0);

                        kernel.matrix[0][0] = -2;
                        kernel.matrix[1][1] = 2;
                        kernel.factor = 1;
                        kernel.offset = 95;

                        ConvolutionKernel.apply(thumbnailBitmap,kernel);

                        Canvas canvas = new Canvas(
                                ConvolutionKernel.result);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = ConvolutionKernel.result;



                    }

                    if (i == 16) {

                        // Effects 16 to 21 share one shape. Each copies the thumbnail's pixels
                        // into an array, runs the filter's filter(int[], w, h), writes the result into
                        // bitmap and then draws the border. Only the setter called before the run
                        // differs.
                        PosterizeFilter filter = new PosterizeFilter();

                        // The canvas wraps bitmap itself, so the border drawn after setPixels
                        // lands on the filtered pixels. PosterizeFilter runs with no setter
                        // called.
                        Canvas canvas = new Canvas(bitmap);
                        int[] src = new int[thumbnailBitmap
                                .getWidth()
                                * thumbnailBitmap.getHeight()];
                        thumbnailBitmap.getPixels(src, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        int[] finaldata = filter.filter(src,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        bitmap.setPixels(finaldata, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());

                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;


                    }

                    if (i == 17) {
                        GlowFilter filter = new GlowFilter();

                        Canvas canvas = new Canvas(bitmap);

                        filter.setAmount(0.2f);
                        int[] src = new int[thumbnailBitmap
                                .getWidth()
                                * thumbnailBitmap.getHeight()];
                        thumbnailBitmap.getPixels(src, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        int[] result = filter.filter(src,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        bitmap.setPixels(result, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());

                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;

                    }

                    if (i == 18) {
                        SolarizeFilter filter = new SolarizeFilter();

                        Canvas canvas = new Canvas(bitmap);


                        int[] src = new int[thumbnailBitmap
                                .getWidth()
                                * thumbnailBitmap.getHeight()];
                        thumbnailBitmap.getPixels(src, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        int[] result = filter.filter(src,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        bitmap.setPixels(result, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());

                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;

                    }


                    if (i == 19) {
                        OilFilter filter = new OilFilter();


                        Canvas canvas = new Canvas(bitmap);


                        filter.setRange(2);
                        int[] src = new int[thumbnailBitmap
                                .getWidth()
                                * thumbnailBitmap.getHeight()];
                        thumbnailBitmap.getPixels(src, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        int[] result = filter.filter(src,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        bitmap.setPixels(result, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());

                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;

                    }

                    if (i == 20) {
                        SaturationFilter filter = new SaturationFilter();

                        Canvas canvas = new Canvas(bitmap);
                        filter.setAmount(0.2f);
                        int[] src = new int[thumbnailBitmap
                                .getWidth()
                                * thumbnailBitmap.getHeight()];
                        thumbnailBitmap.getPixels(src, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        int[] result = filter.filter(src,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        bitmap.setPixels(result, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());

                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;
                    }

                    if (i == 21) {

                        MotionBlurFilter filter = new MotionBlurFilter();


                        Canvas canvas = new Canvas(bitmap);


                        filter.setDistance(200.0f);
                        int[] src = new int[thumbnailBitmap
                                .getWidth()
                                * thumbnailBitmap.getHeight()];
                        thumbnailBitmap.getPixels(src, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        int[] result = filter.filter(src,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());
                        bitmap.setPixels(result, 0,
                                thumbnailBitmap.getWidth(), 0, 0,
                                thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight());

                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0,
                                source.getWidth(),
                                source.getHeight(),
                                paint);
                        effectThumbnails[i] = bitmap;

                    }


                }
                return null;
            }

            // Slot i goes into colorEffect(i+1), the strip whose tap sets selectedEffect to i; the
            // overlay is dismissed after the last one.
            @Override
            protected void onPostExecute(String result) {
                for (int i = 0; i < 22; i++) {


                    if (i == 0) {
                        colorEffect1.setImageBitmap(effectThumbnails[i]);
                    }

                    if (i == 1) {
                        colorEffect2.setImageBitmap(effectThumbnails[i]);
                    }

                    if (i == 2) {
                        colorEffect3.setImageBitmap(effectThumbnails[i]);

                    }

                    if (i == 3) {
                        colorEffect4.setImageBitmap(effectThumbnails[i]);

                    }
                    if (i == 4) {
                        colorEffect5.setImageBitmap(effectThumbnails[i]);

                    }
                    if (i == 5) {
                        colorEffect6.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 6) {
                        colorEffect7.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 7) {
                        colorEffect8.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 8) {
                        colorEffect9.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 9) {
                        colorEffect10.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 10) {

                        //NEGATIVE
                        colorEffect11.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 11) {
                        colorEffect12.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 12) {
                        colorEffect13.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 13) {
                        colorEffect14.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 14) {
                        colorEffect15.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 15) {
                        colorEffect16.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 16) {
                        colorEffect17.setImageBitmap(effectThumbnails[i]);
                    }

                    if (i == 17) {
                        colorEffect18.setImageBitmap(effectThumbnails[i]);
                    }
                    if (i == 18) {
                        colorEffect19.setImageBitmap(effectThumbnails[i]);
                    }


                    if (i == 19) {
                        colorEffect20.setImageBitmap(effectThumbnails[i]);
                    }

                    if (i == 20) {
                        colorEffect21.setImageBitmap(effectThumbnails[i]);
                    }

                    if (i == 21) {
                        colorEffect22.setImageBitmap(effectThumbnails[i]);
                    }

                }
                loadingOverlay.dismiss();

            }

        }.execute();
    }

    /**
     * Adds one downloadable FrameItem per online resource id. Its name is its index in this list
     * as a string ("0", "1", …), which is also the file name savePng gives the download, so a tap
     * can find it later. An index with no matching URL throws; that item is printed and skipped.
     */
    private void loadOnlineFrameItems(Integer[] items) {
        for (int index = 0; index < items.length; index++) {
            try {
                FrameItem item = new FrameItem();
                item.setFrame(false, items[index]);
                item.setDownloadable(true);
                item.setThumbnail(items[index]);
                item.setUrl(onlineFrameUrls[index]);
                item.setName(String.valueOf(index));
                frameItems.add(item);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }



    /**
     * Opens the system image picker wrapped in a chooser titled "Select Image"; the result comes
     * back under galleryRequest.
     */
    private void pickImageFromGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);


        Intent chooser = Intent.createChooser(intent, "Select Image");
        startActivityForResult(chooser, galleryRequest);

    }

    /**
     * Does nothing when CAMERA is already granted. When the user declined before, it opens this
     * app's system settings page with a toast instead of asking again; otherwise it shows the
     * system prompt with request code 121, which onRequestPermissionsResult handles.
     */
    private void requestCameraPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse("package:" + getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(i);

                Toast.makeText(this, "Click on Permissions and Allow Camera Permissions", Toast.LENGTH_LONG).show();

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        121);
            }
        }
    }

    /**
     * Handles four request codes: 400 adds a text box from the "text", "font" and "color" extras,
     * 500 adds a sticker decoded from the "path" extra, and the camera and gallery codes decode a
     * picture, scale it down, turn it upright and show it in galleryImage. On RESULT_OK data is
     * read without a null check in cases 400 and 500.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 400:
                adContainer.setVisibility(View.VISIBLE);
                if (resultCode == RESULT_OK) {
                    clearBorders();
                    addTextSticker(data.getStringExtra("text"), data.getStringExtra("font"), data.getIntExtra("color", 0));
                }
                break;

            case 500:
                clearBorders();
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("path");

                    // The sticker image is read from the file path that StickersActivity returns.
                    Bitmap bmp = BitmapFactory.decodeFile(path);

                    // The colour name and sticker path are passed empty; only the decoded bitmap
                    // carries the sticker.
                    addStickerView("",
                            "",
                            bmp);
                }
                break;

            case cameraRequest:


                if (requestCode == cameraRequest) {
                    if (resultCode == RESULT_OK) {
                        String[] name = {MediaStore.Images.Media.DATA};

                        Uri myUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? FileProvider.getUriForFile(SecondClass.this,
                                getPackageName() + ".provider", new File(cameraFile.getAbsolutePath())) : Uri.fromFile(new File(cameraFile.getAbsolutePath()));

                        // Decoded in two passes: the first reads only the size into options, the
                        // second decodes with the sample size worked out from it.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(cameraFile.getAbsolutePath(), options);
                        options.inSampleSize = calculateSampleSize(options, deviceWidth == 320 && deviceHeight == 480 ? smallImageSize : maxImageSize);
                        options.inJustDecodeBounds = false;
                        galleryBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath(), options);
                        try {
                            // The EXIF orientation tag gives the rotation that turns the picture
                            // upright; the default case builds an unrotated copy. Any failure here
                            // is printed and galleryBitmap keeps the decoded result.
                            int orientation = new ExifInterface(cameraFile.getAbsolutePath())
                                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            Matrix matrix = new Matrix();
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    matrix.postRotate(90);
                                    galleryBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    matrix.postRotate(180);
                                    galleryBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    matrix.postRotate(270);
                                    galleryBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
                                    break;

                                default:
                                    galleryBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
                                    break;
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // A cancelled capture leaves galleryBitmap as it was, so an earlier picture is
                    // shown again and the tip dialog may still open; with no earlier picture the
                    // method returns here.
                    galleryImage.setOnTouchListener(new MultiTouchListener(SecondClass.this));
                    if (galleryBitmap != null) {
                        galleryImage.setImageBitmap(galleryBitmap);
                    } else {
                        return;
                    }
                    showFirstDialog();
                }
                break;
            case galleryRequest:
                if (requestCode == galleryRequest) {
                    if (resultCode == RESULT_OK && data != null) {
                        // The content URI is turned into a file path through the DATA column, and
                        // the picture is then decoded from that path.
                        Uri selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,
                                filePath, null, null, null);

                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePath[0]);

                        String picturePath = cursor.getString(columnIndex);

                        cursor.close();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(picturePath, options);
                        options.inSampleSize = calculateSampleSize(options, deviceWidth == 320 && deviceHeight == 480 ? smallImageSize : maxImageSize);
                        options.inJustDecodeBounds = false;
                        galleryBitmap = BitmapFactory.decodeFile(picturePath, options);
                        try {
                            int orientation = new ExifInterface(picturePath)
                                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            Matrix matrix = new Matrix();
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    matrix.postRotate(90);
                                    galleryBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    matrix.postRotate(180);
                                    galleryBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    matrix.postRotate(270);
                                    galleryBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
                                    break;

                                default:
                                    galleryBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
                                    break;
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // As in the camera case, a cancelled pick keeps any earlier picture, and a
                    // null galleryBitmap returns before the tip dialog.
                    galleryImage.setOnTouchListener(new MultiTouchListener(SecondClass.this));
                    if (galleryBitmap != null) {
                        galleryImage.setImageBitmap(galleryBitmap);
                    } else {
                        return;
                    }
                    showFirstDialog();
                }
                break;
        }
    }

    /**
     * Rebuilds both saved-frame lists from downloadDir; with no such folder they stay empty, which
     * makes the adapter download. Each name is cut at its first dot, so "3.png" is stored as "3";
     * a file without a dot makes substring throw.
     */
    public void loadSavedFrames() {
        savedFrameNames = new ArrayList<String>();
        savedFramePaths = new ArrayList<String>();
        File dir = new File(downloadDir);
        if (dir.isDirectory()) {
            savedFrameFiles = dir.listFiles();
            for (int i = 0; i < savedFrameFiles.length; i++) {
                File file = savedFrameFiles[i];
                String fileName = file.getName();
                String saveFileName = fileName.substring(0, fileName.indexOf("."));

                savedFrameNames.add(saveFileName);
                savedFramePaths.add(file.getAbsolutePath());

            }


        }
    }

    /**
     * This writes the bitmap as <fname>.png into downloadDir, replacing any file of that name. It
     * returns null, and leaves no file, if the write failed.
     */
    private String savePng(Bitmap inputBitmap, String fname) {

        // mkdirs creates the whole path when missing, and a file of the same name is deleted
        // first.
        File sdCardDirectory = new File(downloadDir);
        sdCardDirectory.mkdirs();
        File file = new File(
                sdCardDirectory, fname + ".png");
        if (file.exists()) {
            file.delete();
        }


        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. compress reports a failed
            // write (a full storage) by returning false.
            if (!inputBitmap.compress(Bitmap.CompressFormat
                    .PNG, 100, out))
                throw new IOException("frame not written");
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        // The scan adds the file to the media store; the completion callback does nothing.
        MediaScannerConnection.scanFile(this,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        return file.getAbsolutePath();

    }
    /**
     * Returns the larger image side divided by the threshold, rounded. 4000x3000 with 1000 gives
     * 4, so the decode comes out 1000x750. 3000 px gives 3, which the decoder lowers to the power
     * of two 2. A side under 500 px rounds to 0, and values of 1 or less decode at full size.
     */
    private int calculateSampleSize(BitmapFactory.Options options,
                                    int threshold) {
        int dimension = Math.max(options.outHeight, options.outWidth);
        return Math.round((float) dimension / (float) threshold);
    }

    /**
     * Shows one square thumbnail per entry of frameItems, a fifth of the screen width on each side
     * (216 px on a 1080-px screen). A tap decodes a resource frame at once, reads a downloaded
     * frame from its saved file, or starts a download when there is no file yet.
     */
    class FrameGalleryAdapter extends RecyclerView.Adapter<FrameGalleryAdapter.FrameViewHolder> {
        private final LayoutInflater inflater = LayoutInflater
                .from(getApplicationContext());
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        class FrameViewHolder extends RecyclerView.ViewHolder {
            private final ImageView frameImage;

            FrameViewHolder(View itemView) {
                super(itemView);
                int width = metrics.widthPixels;

                frameImage = (ImageView) itemView.findViewById(R.id.imageView);
                frameImage.getLayoutParams().height = width / 5;
                frameImage.getLayoutParams().width = width / 5;
            }
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.image_adapter2, null);
            return new FrameViewHolder(v);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final FrameItem item = frameItems.get(position);
            holder.frameImage.setImageResource(item.getThumbnail());
            holder.frameImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FrameItem item = frameItems.get(position);
                    if (!item.isLocal) {
                        // The name lists and path lists come from the same loop in
                        // loadSavedFrames, so a name found by contains has a path at the same
                        // index; path stays null only if the two lists disagree.
                        if (savedFrameNames.size() > 0) {
                            if (savedFrameNames.contains(item.getName())) {
                                String path = null;
                                for (int i = 0; i < savedFrameNames.size(); i++) {
                                    String saveFname = savedFrameNames.get(i);
                                    if (saveFname.equals(item.getName())) {
                                        path = savedFramePaths.get(i);
                                        break;
                                    }
                                }
                                if (path == null) {
                                    return;
                                }
                                frameBitmap = BitmapFactory.decodeFile(path);

                            } else {
                                // The download path returns at once;
                                // DownloadFrameTask.onPostExecute later saves, resizes the preview
                                // and shows the frame itself.
                                if (hasNetwork(SecondClass.this)) {
                                    DownloadFrameTask dTask = new DownloadFrameTask(item
                                            .getUrl(), item.getName());
                                    dTask.execute();
                                    return;
                                } else {
                                    Toast.makeText(SecondClass.this, "No Internet Connection, Please Check Your Mobile data or Wifi.Try again...", Toast.LENGTH_LONG).show();
                                    return;
                                }

                            }

                        } else {
                            if (hasNetwork(SecondClass.this)) {
                                DownloadFrameTask dTask = new DownloadFrameTask(item
                                        .getUrl(), item.getName());
                                dTask.execute();
                                return;
                            } else {
                                Toast.makeText(SecondClass.this, "No Internet Connection, Please Check Your Mobile data or Wifi.Try again...", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                    } else {
                        frameBitmap = BitmapFactory.decodeResource(getResources(),
                                item.getFrameResource());

                    }

                    // Reached for a resource frame or one read from a saved file: the preview box
                    // is refitted to the new frame's aspect before it is shown.
                    fitPreview(captureWidth, captureHeight, frameBitmap.getWidth(), frameBitmap.getHeight());
                    frameImageView.setImageBitmap(frameBitmap);
                }
            });
        }

        @Override
        public int getItemCount() {
            return frameItems.size();
        }
    }

    /**
     * True only when an active network exists and is connected; used before showing the ad in the
     * source dialog and before downloading a frame.
     */
    public boolean hasNetwork(Context context) {

        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectMgr.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Adds a banner view to the banner layout and loads it with a request that lists the test
     * device id from resources.
     */
    public void loadBannerAd() {
        FrameLayout bannerLayout = (FrameLayout) findViewById(R.id.add_bannerlayout);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        bannerLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device)).build();
        // The width in dp is the pixel width divided by density: 1080 px at density 2.75 gives 392
        // dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // adaptive banner sized to the screen width in dp
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        adView.loadAd(adRequest);
    }

    /**
     * Unlike hasNetwork, this also counts a network that is still connecting; onCreate uses it to
     * decide whether to load the banner.
     */
    public boolean isNetworkConnecting() {

        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectMgr.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private int smallerOf(int x, int y) {
        return Math.min(x, y);
    }

    // Scales the preview layout so the frame image keeps its aspect ratio inside the capture area.
    private void fitPreview(int scrW, int scrH, int imgW, int imgH) {
        int bWidth = scrW;
        int bHeight = scrH;
        // Image smaller than the area both ways, on a portrait area: a landscape image takes the
        // full width, so 800x600 in 1080x1500 gives 1080x810. A portrait image takes the full
        // height, so 600x800 gives 1125x1500, which the final step shrinks to 1080x1440.
        if (imgW < bWidth && imgH < bHeight) {
            if (bWidth < bHeight) {
                if (imgW < imgH) {
                    bWidth = (int) (bHeight * ((float) imgW / imgH));
                } else if (imgW > imgH) {
                    bHeight = (int) (bWidth * ((float) imgH / imgW));
                } else {
                    bHeight = bWidth;
                }
            } else if (bWidth <= bHeight) {
                bHeight = bWidth;
            } else if (imgW < imgH) {
                bWidth = (int) (bHeight * ((float) imgW / imgH));
            } else if (imgW > imgH) {
                bHeight = (int) (bWidth * ((float) imgH / imgW));
            } else {
                bWidth = Math.min(bWidth, bHeight);
                bHeight = bWidth;
            }
        } else if (imgW == bWidth || imgH == bHeight) {
            if (imgW != bWidth || imgH != bHeight) {
                if (imgW != bWidth) {
                    if (imgW > bWidth) {
                        bHeight = (int) (bWidth * ((float) imgH / imgW));
                    } else {
                        bWidth = imgW;
                    }
                } else if (imgH > bHeight) {
                    bWidth = (int) (bHeight * ((float) imgW / imgH));
                } else {
                    bHeight = imgH;
                }
            }
        } else if (imgW < imgH) {
            bWidth = (int) (bHeight * ((float) imgW / imgH));
        } else if (imgW > imgH) {
            bHeight = (int) (bWidth * ((float) imgH / imgW));
        } else {
            bWidth = Math.min(bWidth, bHeight);
            bHeight = bWidth;
        }

        // A box that comes out larger than the capture area (the first branch on a tall screen) is
        // shrunk to fit it, keeping its aspect: 1734x2313 in 1233x2313 gives 1233x1644.
        if (bWidth > scrW || bHeight > scrH) {
            float fit = Math.min((float) scrW / bWidth, (float) scrH / bHeight);
            bWidth = (int) (bWidth * fit);
            bHeight = (int) (bHeight * fit);
        }
        // The new size is set on mainLayout; captureView later draws it at this size.
        previewParams = new LinearLayout.LayoutParams(bWidth, bHeight);
        mainLayout.setLayoutParams(previewParams);
        mainLayout.invalidate();

    }

    /**
     * This draws view into a new bitmap at its measured size. It must already be measured, since a
     * zero width or height makes createBitmap throw.
     */
    private Bitmap captureView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        view.draw(canvas);


        return b;
    }

    /**
     * This saves to <external storage>/All Photo Frames/Image-<n>.jpg with n drawn in 0..9999, or
     * the next free number above it. It returns null, and leaves no file, if writing failed.
     */
    private String saveToGallery(Bitmap b) {
        File sdCardDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/All Photo Frames/");
        sdCardDirectory.mkdirs();
        Random r = new Random();
        int rand = r.nextInt(10000);
        String fname = "Image-" + rand + ".jpg";
        File file = new File(
                sdCardDirectory, fname);
        // An earlier save with the drawn name is kept: the next free number is taken.
        while (file.exists()) {
            file = new File(sdCardDirectory, "Image-" + (++rand) + ".jpg");
        }

        try (FileOutputStream out = new FileOutputStream(file)) {
            // This is JPEG at quality 90. The format stores no alpha, so any transparency in the
            // capture is lost. compress reports a failed write (a full storage) by returning false.
            if (!b.compress(Bitmap.CompressFormat.JPEG, 90, out))
                throw new IOException("picture not written");
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        MediaScannerConnection.scanFile(this,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        return file.getAbsolutePath();
    }


    /**
     * A delete request from a sticker or text view takes no action here.
     */
    @Override
    public void onDelete(View view) {

    }

    /**
     * Previews the tapped effect: the overlay goes up, the worker thread runs the effect on the
     * frame and on the photo, each posting its result to the main thread, and after a further
     * two-second sleep onPostExecute redraws the tapped strip and dismisses the overlay.
     */
    private void refreshEffectPreview() {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                loadingOverlay.show();
            }

            @Override
            protected String doInBackground(String... params) {
                updateFrameImage();
                updateGalleryImage();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                try {

                    // Only the strip matching selectedEffect is redrawn. Any exception here is
                    // swallowed, and the overlay is dismissed either way.
                    switch (selectedEffect) {
                        case 0:
                            colorEffect1.invalidate();
                            break;
                        case 1:
                            colorEffect2.invalidate();
                            break;
                        case 2:
                            colorEffect3.invalidate();
                            break;
                        case 3:
                            colorEffect4.invalidate();
                            break;
                        case 4:
                            colorEffect5.invalidate();
                            break;
                        case 5:
                            colorEffect6.invalidate();
                            break;
                        case 6:
                            colorEffect7.invalidate();
                            break;
                        case 7:
                            colorEffect8.invalidate();
                            break;
                        case 8:
                            colorEffect9.invalidate();
                            break;
                        case 9:
                            colorEffect10.invalidate();
                            break;
                        case 10:
                            colorEffect11.invalidate();
                            break;
                        case 11:
                            colorEffect12.invalidate();
                            break;
                        case 12:
                            colorEffect13.invalidate();
                            break;
                        case 13:
                            colorEffect14.invalidate();
                            break;
                        case 14:
                            colorEffect15.invalidate();
                            break;
                        case 15:
                            colorEffect16.invalidate();
                            break;
                        case 16:
                            colorEffect17.invalidate();
                            break;
                        case 17:
                            colorEffect18.invalidate();
                            break;
                        case 18:
                            colorEffect19.invalidate();
                            break;
                        case 19:
                            colorEffect20.invalidate();
                            break;
                        case 20:
                            colorEffect21.invalidate();
                            break;
                        case 21:
                            colorEffect22.invalidate();
                            break;
                    }

                } catch (Exception e) {

                }
                loadingOverlay.dismiss();

            }

        }.execute();

    }


    /**
     * The effect is always applied to the unchanged frameBitmap, never to the previous preview, so
     * picking a new effect replaces the old one rather than stacking on it. A null result shows
     * the plain frame, and an exception is printed with the view left as it was.
     */
    private void updateFrameImage() {
        try {
            final Bitmap b = AppConfig.applyEffect(selectedEffect, frameBitmap);

            // The effect is worked out on the worker thread; the view is set on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (b != null) {
                        frameImageView.setImageBitmap(b);
                    } else {
                        frameImageView.setImageBitmap(frameBitmap);

                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like updateFrameImage on galleryBitmap, which is null until a photo is chosen; what
     * applyEffect does with null is outside this class, and any exception is swallowed without a
     * trace.
     */
    private void updateGalleryImage() {
        try {
            final Bitmap b = AppConfig.applyEffect(selectedEffect, galleryBitmap);


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (b != null) {
                        galleryImage.setImageBitmap(b);
                    } else {
                        galleryImage.setImageBitmap(galleryBitmap);

                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Touching a sticker or text box first clears every border; onTouchUp then shows the touched
     * one's border, so one border is visible at a time.
     */
    @Override
    public void onTouchDown(View view) {
        clearBorders();

    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchUp(View view) {
        if (view instanceof AutofitTextRel) {
            ((AutofitTextRel) view).setBorderVisibility(true);
        }
        if (view instanceof ResizableStickerView) {
            ((ResizableStickerView) view).setBorderVisibility(true);
        }
    }

    @Override
    public void onRotateDown(View view) {

    }

    @Override
    public void onRotateMove(View view) {

    }

    @Override
    public void onRotateUp(View view) {

    }

    @Override
    public void onScaleDown(View view) {

    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    /**
     * Hides the border of every text box and sticker in stickerLayout and leaves other children
     * alone. It runs before a new one is added, before the Done capture and on touches of the
     * layouts.
     */
    public void clearBorders() {
        int childCount = stickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                ((AutofitTextRel) childAt).setBorderVisibility(false);
            }
            if (childAt instanceof ResizableStickerView) {
                ((ResizableStickerView) childAt).setBorderVisibility(false);
            }
        }
    }


    private void showFirstDialog() {
        preferences = getSharedPreferences(preferenceName, MODE_PRIVATE);
        if (preferences.getBoolean("show_dialog1", true)) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_gif);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            WebView wb = (WebView) dialog.findViewById(R.id.message);
            WebSettings settings = wb.getSettings();
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            wb.loadDataWithBaseURL("file:///android_asset/",
                    "<html>\n" +
                            "<body bgcolor=\"white\">\n" +
                            "    <table width=\"100%\" height=\"100%\">\n" +
                            "        <tr>\n" +
                            "            <td align=\"center\" valign=\"center\">\n" +
                            "                <img src=\"gif.gif\">\n" +
                            "            </td>\n" +
                            "        </tr>\n" +
                            "    </table>\n" +
                            "</body>",
                    "text/html",
                    "utf-8",
                    "");

            dialog.findViewById(R.id.ok).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            {
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.findViewById(R.id.close).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("show_dialog1", false);
                                editor.commit();
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.show();
        }
        preferences.edit().commit();

    }


    /**
     * Request code 121 is the camera request from requestCameraPermission, 0 the storage request
     * from requestStoragePermission; other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        switch (requestCode) {
            case 121:
                // The camera starts when the CAMERA entry was granted; the dialog is closed first
                // if one was recorded.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    if (permission.equals(Manifest.permission.CAMERA) && grantResult == PackageManager.PERMISSION_GRANTED) {

                        if (imageSourceDialog != null) {
                            imageSourceDialog.dismiss();
                        }
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            cameraUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? FileProvider.getUriForFile(SecondClass.this,
                                    getPackageName() + ".provider", cameraFile) : Uri.fromFile(cameraFile);


                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(cameraIntent, cameraRequest);


                        }

                    }
                }
                break;
            case 0:

                // The save runs only with both storage permissions granted and permissionMode
                // non-zero. With mode 0 nothing more happens, since the add-photo click already
                // opened the source dialog.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionMode != 0) {

                        mainLayout.setDrawingCacheEnabled(true);
                        mainLayout.buildDrawingCache();
                        final Bitmap b = mainLayout.getDrawingCache();

                        try {
                            savedBitmap = Bitmap.createBitmap(b.getWidth(),
                                    b.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(savedBitmap);
                            // The cache is drawn into a bitmap of its own before
                            // destroyDrawingCache, which releases the cache bitmap; the copy is
                            // what gets saved.
                            cacheDrawable = new BitmapDrawable(b);
                            cacheDrawable.setBounds(0, 0, b.getWidth(), b.getHeight());
                            cacheDrawable.draw(canvas);
                            mainLayout.destroyDrawingCache();
                            if (saveToGallery(savedBitmap) != null)
                                Toast.makeText(getApplicationContext(), "Image is saved to App Gallery", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }

                    }

                } else {
                    if (permissionMode == 0) {
                        Toast.makeText(getApplicationContext(), "Cannot access photos from your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();

                    } else {

                        Toast.makeText(getApplicationContext(), "Cannot Save photos on to your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();

                    }

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        }
    }

    /**
     * Requests both storage permissions with request code 0. After an earlier refusal a dialog
     * explains why, worded by permissionMode: continue asks, and not now shows a toast and closes.
     * Otherwise the system prompt appears directly.
     */
    private void requestStoragePermission() {
        // Explain first when the user has already declined the storage permission.
        if (ActivityCompat.shouldShowRequestPermissionRationale(SecondClass.this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(SecondClass.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.permissions_dialog);
            TextView notNowButton = (TextView) dialog.findViewById(R.id.notnow);

            TextView dialogText = (TextView) dialog.findViewById(R.id.dialogtext);
            if (permissionMode == 0) {

                dialogText.setText("To Get Photos from your device, allow All Photo Frames to Access photos");

            } else {


                dialogText.setText("To Save Image on to your device, allow All Photo Frames to Save images");
            }
            TextView continueButton = (TextView) dialog.findViewById(R.id.continue1);


            notNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        if (permissionMode == 0) {
                            Toast.makeText(getApplicationContext(), "Cannot access photos from your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();
                        } else {

                            Toast.makeText(getApplicationContext(), "Cannot Save photos on to your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();

                        }
                        dialog.dismiss();
                    }
                }
            });

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {

                        ActivityCompat.requestPermissions(SecondClass.this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                0);

                        dialog.dismiss();
                    }
                }
            });
            dialog.show();


        } else {

            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }


    }

    /**
     * Passes the toolbar straight to the AppCompat delegate.
     */
    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    /**
     * Returns the AppCompat delegate's action bar.
     */
    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }
    /**
     * The home (up) button acts like the back key, then the base class handles the item as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Drops the reference to extraImageView after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        extraImageView = null;
    }

    /**
     * Back closes whatever is open, in this order: the frame picker, then the online sticker
     * panel, then the effects strip; with none of these open it leaves the screen through the base
     * class. After closing the picker or the strip, the Done button is shown and panelState
     * returns to mainState.
     */
    @Override
    public void onBackPressed() {
        layoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
        layoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
        doneLayoutDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
        doneLayoutUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
        if (panelState == backgroundState) {
            backgroundPanel.startAnimation(pushLeftIn);
            backgroundPanel.setVisibility(View.INVISIBLE);

            bottomMenu.setAnimation(layoutUp);
            bottomMenu.setVisibility(View.VISIBLE);
            actionBarLayout.setVisibility(View.VISIBLE);
        } else {

            if(onlineStickerLayout.getVisibility() == View.VISIBLE) {
                onlineStickerLayout.setVisibility(View.INVISIBLE);
                return;
            }
            if (panelState != effectsState)
            {
                super.onBackPressed();
                return;
            }
            effectsLayout.setVisibility(View.INVISIBLE);
            effectsLayout.setAnimation(layoutDown);
            effectsScrollView.setVisibility(View.INVISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
        }
        doneButton.setVisibility(View.VISIBLE);
        panelState = mainState;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * An overlay still showing when the screen pauses is dismissed here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loadingOverlay != null) {
            if (loadingOverlay.isShowing()) {
                loadingOverlay.dismiss();
            }
        }
    }

}
