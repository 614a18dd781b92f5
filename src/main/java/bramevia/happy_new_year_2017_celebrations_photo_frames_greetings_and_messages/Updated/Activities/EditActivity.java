/*
 * Shows a chosen photo frame over the user's photo, lets the user add stickers, text and colour
 * effects, and saves the composed picture. onCreate decodes the starting frame from the PATH extra
 * and fills a horizontal gallery of other frames: in HOME mode from a parcelable list extra,
 * otherwise from a JSON file keyed by type. Once the layout is measured, mainRelativeLayout is
 * sized to the frame's aspect. Tapping a gallery frame either loads a cached file or downloads it
 * in an AsyncTask. The photo arrives through the static PicImageActivity.selected_photo, not
 * through an intent. Stickers and text become child views of stickerContainer. Saving draws
 * mainRelativeLayout into a JPEG and opens PhotoShare. The static currentPage records which bottom
 * panel is open so that onBackPressed can close it before leaving.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Constants;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.KprogressHUD.KProgressHUD;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.UrlModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Multitouchlistener.MultiTouchListener;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Openads;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.EffectsAdapter;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers.StickersActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.AutofitTextRel;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.ComponentInfo;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.ImageUtils;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.ResizableStickerView;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.StickerTextInfo;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity is the touch callback for every sticker and text view it
 * creates. It is also a permanent layout listener on frameImageView, which keeps the card the same
 * size as the frame image.
 */
public class EditActivity extends AppCompatActivity implements ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, ViewTreeObserver.OnGlobalLayoutListener {
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Holds backgrondspage (6) while the frames panel is open and effectspage (1) while the
     * effects panel is open. It is set to 5 once either panel closes. Because it is static, its
     * value is shared by every instance of this screen.
     */
    public static int currentPage = 0;
    public static Bitmap bitmap;
    public static File mFileTemp;
    public static Uri photoURI;
    /**
     * Holds the 14 effect previews of the current photo, in index order. loadEffects rebuilds it,
     * and the effects button reuses it when EffectsAdapter.EFFECT_APPLIED is already true.
     */
    static final ArrayList<Bitmap> effectBitmaps = new ArrayList<>();
    private final int backgrondspage = 6;
    /**
     * Grayscale luminance weights for red, green and blue. Together they sum to 1.0.
     */
    private final double GS_RED = 0.3D;
    private final double GS_GREEN = 0.59D;
    private final double GS_BLUE = 0.11D;
    /**
     * Request code for PicImageActivity. The other request codes are literals: 400 for the text
     * screen, 500 for the stickers screen, and 0 and 121 for permission requests.
     */
    private final int PIC_IMAGE = 200;
    private TextView add_photo;
    private LinearLayout bottomMainRelativeLayout;
    private RelativeLayout capture_lay;
    RecyclerView galleryRecyclerView;
    TextView addTextView;
    private TextView textview;
    private String storagepath;
    private RelativeLayout colorEffectsLayouts;
    private RecyclerView effects_recyclerview;
    private DisplayMetrics metrics;
    private String type;
    private String mode;
    private LinearLayout loading_;
    private int frameWidth;
    private int frameHeight;
    private LinearLayout saveButton;
    private Bitmap myBitmap;
    private JSONObject json;
    private int deviceWidth;
    private int deviceHeight;
    private int position;
    LinearLayout addBackgroundLayout;
    LinearLayout stickersLayout;

    LinearLayout textLayout;

    LinearLayout framesLayout;
    LinearLayout effectsLayout;

    RelativeLayout mainRelativeLayout;

    private RelativeLayout rootview;

    RelativeLayout stickerContainer;
    private Bitmap stickerBitmap;

    private CardView cardview;

    LatestAdapter latestAdapter;
    LatestAdapterTrending latestAdapterTrending;

    private EffectsAdapter effectsAdapter;



    private Bitmap pendingBitmap = null;
    private int offsetX, offsetY;
    /**
     * The measured width and height of capture_lay, and the shorter of the two. All three are zero
     * until the first global layout pass fills them. The gallery adapters pass the first two to
     * calculateAspect as the space available for a frame.
     */
    private int mDispalyw, mDisplayh, finalWH;

    private LinearLayout.LayoutParams params;


    private Animation layoutSlideUp, layoutSlideDown;
    private RelativeLayout bg_view;
    private LinearLayout custom_actionbar;
    private ImageView camgalimage;
    private final int effectspage = 1;
    private LinearLayout reset_effect;
    private SharedPreferences pref;

    private LinearLayout done;
    /**
     * The selected row of LatestAdapter. It starts from the clicked_position extra in HOME mode,
     * and that adapter writes it on every tap. LatestAdapterTrending keeps its own field of the
     * same name instead.
     */
    private int clicked = -1;
    ImageView frameImageView;
    private String[] links;
    private File[] listFile;

    private int permissionval = 0;
    private int Red;
    private int Green;
    private int Blue;
    private int Alpha;

    private ArrayList<String> allpaths;
    private ArrayList<String> allnames;
    private ArrayList<UrlModal> trendingList = new ArrayList<>();
    private int pixel;
    private RelativeLayout ad_load;
    private Bitmap final_frame;
    private Integer[] static_frames;
    private Integer[] thumbs;
    /**
     * Set to 2 when the frames panel opens and on any touch of the frame area.
     */
    private int gal = 2;


    /**
     * Builds the screen, reads the mode, type and PATH extras, fills the frame gallery, and wires
     * every button. The size-dependent work waits for the first layout pass.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The navigation bar colour can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        setContentView(R.layout.secondclass);
        // All setup runs inside this try. If PATH names no readable image, decodeFile returns null
        // and the getWidth call just below throws. The rest of the setup is then skipped and the
        // exception is only logged.
        try {

            RelativeLayout ad_lay = findViewById(R.id.ad_lay);

            // The banner is requested only while a network is connected or connecting. Otherwise
            // its container is hidden.
            if (isOnline()) {
                loadbanner();
            } else {
                ad_lay.setVisibility(View.GONE);
            }

            // type is used three ways: as the title prefix, as the JSON key for the non-HOME list,
            // and as part of every downloaded frame's file name.
            type = getIntent().getStringExtra("type");
            mode = getIntent().getStringExtra("mode");


            //from  storage path
            final_frame = BitmapFactory.decodeFile(getIntent().getStringExtra("PATH"));

            int width = final_frame.getWidth();
            frameWidth = width;

            int height = final_frame.getHeight();
            frameHeight = height;

            layoutSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
            layoutSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);

            bg_view = findViewById(R.id.bg_view);

            add_photo = findViewById(R.id.add_photo);
            TextView stickers = findViewById(R.id.stickers_text);
            addTextView = findViewById(R.id.add_text);
            loading_ = findViewById(R.id.loading_);
            framesLayout = findViewById(R.id.frames);
            effectsLayout = findViewById(R.id.effects);
            frameImageView = findViewById(R.id.frame_iv);
            effects_recyclerview = findViewById(R.id.collageH2);
            colorEffectsLayouts = findViewById(R.id.relh1);


            done = findViewById(R.id.done);


            RelativeLayout extra_lay = findViewById(R.id.extra_lay);

            textview = findViewById(R.id.textn);

            galleryRecyclerView = findViewById(R.id.gallery_recyclerview);
            galleryRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

            // In HOME mode the list arrives with the intent and the clicked position preselects a
            // row. In any other mode the list is read from the JSON file under the key type. A
            // null mode makes equals throw, which ends setup through the outer catch.
            if (mode.equals("HOME")) {

                clicked = getIntent().getIntExtra("clicked_position", 0);
                textview.setText(type + " Photo Frames");

                ArrayList<UrlModal> urls = getIntent().getParcelableArrayListExtra("list");
                if (urls != null) {
                    latestAdapter = new LatestAdapter(this, urls);
                    galleryRecyclerView.setAdapter(latestAdapter);

                }
            } else {
                textview.setText(type + " Photo Frames");

                getTrendingList(type);
            }


            mainRelativeLayout = findViewById(R.id.main_relative);

            rootview = findViewById(R.id.rootview);

            cardview = findViewById(R.id.cardview);


            capture_lay = findViewById(R.id.capture_lay);
            addBackgroundLayout = findViewById(R.id.addbgpht);

            textLayout = findViewById(R.id.text);
            stickersLayout = findViewById(R.id.stickers);

            stickerContainer = findViewById(R.id.txt_stkr_rel);

            // A touch on empty sticker space hides every sticker border. Returning false leaves
            // the event unconsumed.
            stickerContainer.setOnTouchListener((v, event) -> {
                disablestickers();
                return false;
            });

            // The stickers screen always opens, but it may wait until an interstitial ad has been
            // shown and closed.
            stickersLayout.setOnClickListener(v -> displayInterstitial());


            textLayout.setOnClickListener(v -> {
                Intent passtext = new Intent(EditActivity.this, Text_Activity.class);
                if (Build.VERSION.SDK_INT >= 21) {
                    // The text screen returns under request code 400. onActivityResult then turns
                    // its text, font and color extras into a text sticker.
                    startActivityForResult(passtext, 400, ActivityOptions.makeSceneTransitionAnimation(EditActivity.this, addTextView, "fade").toBundle());
                } else {
                    startActivityForResult(passtext, 400);
                }
            });


            // Opens the frames panel: it hides the bottom tool bar and the save button and shows
            // the gallery and the done button.
            framesLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    gal = 2;
                    done.setVisibility(View.VISIBLE);
                    bg_view.setVisibility(View.VISIBLE);
                    bottomMainRelativeLayout.setVisibility(View.INVISIBLE);
                    textview.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.INVISIBLE);
                    // backgrondspage is the value onBackPressed checks to close this panel.
                    currentPage = backgrondspage;

                }
            });

            // The photo picker returns under PIC_IMAGE. The chosen picture is read from
            // PicImageActivity.selected_photo, not from the result intent.
            addBackgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent photoIntent;

                    photoIntent = new Intent(EditActivity.this, PicImageActivity.class);

                    if (Build.VERSION.SDK_INT >= 21) {
                        ActivityOptions option = ActivityOptions.makeSceneTransitionAnimation(EditActivity.this, add_photo, "fade");
                        startActivityForResult(photoIntent, PIC_IMAGE, option.toBundle());
                    } else {
                        startActivityForResult(photoIntent, PIC_IMAGE);
                    }


                }
            });

            // done has the same effect as back: it closes whichever panel currentPage names.
            done.setOnClickListener(v -> onBackPressed());


            // This field is assigned after the listeners above that use it. They run only on later
            // taps, so it is already set by the time they need it.
            bottomMainRelativeLayout = findViewById(R.id.bottomMainRelativeLayout);

            // Both branches point at the same file in internal app storage. It is the output
            // target for the camera capture started in onRequestPermissionsResult.
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
            } else {

                mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
            }

            Resources r = getResources();
            metrics = r.getDisplayMetrics();

            deviceWidth = metrics.widthPixels;
            deviceHeight = metrics.heightPixels;



            camgalimage = findViewById(R.id.galcamimage);


            Point size = new Point();
            Paint p1 = new Paint();
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in2);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in2);

            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            int screen_width = dm.widthPixels;
            int screen_hieght = dm.heightPixels;
            // Scales the screen down to about 71% of its width and 80% of its height. For example,
            // 1080x1920 gives 771x1536.
            size.set((int) (screen_width / 1.4), (int) (screen_hieght / 1.25));



            saveButton = findViewById(R.id.oktextn);
            reset_effect = findViewById(R.id.reset_effect);

            ImageView back = findViewById(R.id.back);

            custom_actionbar = findViewById(R.id.custom_actionbar);


            back.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Saving needs a photo. Sticker borders are hidden first so their selection frames do
            // not appear in the saved image. The effects panel is closed before the frame area is
            // drawn.
            saveButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {


                    try {
                        disablestickers();
                        if (PicImageActivity.selected_photo != null) {


                            colorEffectsLayouts.setVisibility(View.INVISIBLE);
                            colorEffectsLayouts.startAnimation(layoutSlideDown);
                            effects_recyclerview.setVisibility(View.INVISIBLE);
                            reset_effect.setVisibility(View.INVISIBLE);
                            bottomMainRelativeLayout.setVisibility(View.VISIBLE);


                            // Draws the frame area, with the photo, frame and stickers, at its
                            // on-screen size. A null path means the JPEG could not be written, and
                            // PhotoShare is then not opened.
                            Bitmap imgBitmap = capture(mainRelativeLayout);
                            String path = saveImageToExternalStorage(imgBitmap);
                            if (path == null) {
                                Toast.makeText(EditActivity.this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Intent intent = new Intent(EditActivity.this, PhotoShare.class);
                            intent.putExtra("path", path);
                            // These are the frame bitmap's own pixel dimensions, not the size of
                            // the captured image.
                            intent.putExtra("width", final_frame.getWidth());
                            intent.putExtra("height", final_frame.getHeight());
                            intent.putExtra("offline", false);
                            intent.putExtra("show", true);

                            if (Build.VERSION.SDK_INT >= 21) {
                                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(EditActivity.this, frameImageView, "fade");
                                startActivity(intent, options.toBundle());
                            } else {
                                startActivity(intent);
                            }

                        } else {
                            Toast.makeText(EditActivity.this, "Please add Photo", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // A touch anywhere on the frame area deselects all stickers. It does not consume the
            // event.
            mainRelativeLayout.setOnTouchListener((v, event) -> {
                disablestickers();
                gal = 2;
                return false;
            });


            // The first time after a new photo, while EffectsAdapter.EFFECT_APPLIED is false, the
            // previews are built in the background behind the loading view. Once the flag is true,
            // the previews already in effectBitmaps are shown at once.
            effectsLayout.setOnClickListener(v -> {
                if (PicImageActivity.selected_photo != null) {
                    if (!EffectsAdapter.EFFECT_APPLIED) {
                        loading_.setVisibility(View.VISIBLE);
                        loadEffects(PicImageActivity.selected_photo);
                    } else {
                        effectsAdapter = new EffectsAdapter(EditActivity.this, effectBitmaps);
                        effects_recyclerview.setAdapter(effectsAdapter);
                        done.setVisibility(View.VISIBLE);
                        currentPage = effectspage;
                        colorEffectsLayouts.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.INVISIBLE);
                        effects_recyclerview.setVisibility(View.VISIBLE);
                        reset_effect.setVisibility(View.VISIBLE);
                        bottomMainRelativeLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Toast.makeText(this, "Please add photo to use effects", Toast.LENGTH_SHORT).show();
                }
            });


            // Runs only once, because the listener removes itself on its first call. The measured
            // size of capture_lay is the space a frame may fill. For 1080x1500 the shorter side,
            // finalWH, is 1080. The params built from it are replaced inside calculateAspect.
            rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                public void onGlobalLayout() {


                    rootview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mDisplayh = capture_lay.getMeasuredHeight();
                    mDispalyw = capture_lay.getMeasuredWidth();
                    finalWH = shorterSide(mDispalyw, mDisplayh);

                    params = new LinearLayout.LayoutParams(finalWH, finalWH);
                    calculateAspect(mDispalyw, mDisplayh, final_frame.getWidth(), final_frame.getHeight());


                    frameImageView.setImageBitmap(final_frame);


                }
            });

            // Unlike the one-shot listener above, this one stays registered. onGlobalLayout runs
            // after every layout pass of the frame image.
            frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(this);


            effects_recyclerview.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));


            // Puts the unaltered photo back on the photo view and clears the flag, so the next
            // effects tap builds fresh previews.
            reset_effect.setOnClickListener(v -> {

                EffectsAdapter.EFFECT_APPLIED = false;
                camgalimage.setImageBitmap(PicImageActivity.selected_photo);

            });


        } catch (Exception ex) {

            ex.printStackTrace();
        }


    }

    private int shorterSide(int width, int height) {

        return Math.min(width, height);

    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    /**
     * Sizes mainRelativeLayout so that a bWidth x bHeight frame keeps its shape inside a width x
     * height area. The side that matches the frame's longer dimension is kept, and the other side
     * is derived from the aspect ratio. The result is then shrunk if it overflows. For example, a
     * 2000x1000 frame in 1080x1500 keeps the width 1080 and gets height 1080*0.5 = 540.
     */
    private void calculateAspect(int width, int height, int bWidth, int bHeight) {

        int requiredWidth = width;
        int requiredHeight = height;
        int originalWidth = bWidth;
        int originalHeight = bHeight;
        float requiredAspectRatio;

        // A frame smaller than the area on both sides is scaled up. For example, 500x800 in
        // 1080x1500 keeps the height 1500 and gets width 1500*0.625 = 937.
        if ((originalWidth < requiredWidth) && (originalHeight < requiredHeight)) {
            if (requiredWidth < requiredHeight) {
                if (originalWidth < originalHeight) {
                    float aspect = (float) originalWidth / originalHeight;
                    requiredWidth = (int) (requiredHeight * aspect);
                } else if (originalWidth > originalHeight) {
                    float aspect = (float) originalHeight / originalWidth;
                    requiredHeight = (int) (requiredWidth * aspect);
                } else {
                    requiredWidth = Math.min(requiredWidth, requiredHeight);
                    requiredHeight = requiredWidth;
                }
            } else if (requiredWidth > requiredHeight) {
                if (originalWidth < originalHeight) {
                    float aspect = (float) originalWidth / originalHeight;
                    requiredWidth = (int) (requiredHeight * aspect);
                } else if (originalWidth > originalHeight) {
                    float aspect = (float) originalHeight / originalWidth;
                    requiredHeight = (int) (requiredWidth * aspect);
                } else {
                    requiredWidth = Math.min(requiredWidth, requiredHeight);
                    requiredHeight = requiredWidth;
                }
            } else {
                // A square area always gives a square frame area, whatever the frame's shape.
                requiredHeight = requiredWidth;
            }
        } else {
            // One side of the frame equals the area exactly. That matching side keeps its length,
            // and the other side is fitted.
            if ((originalWidth == requiredWidth) || (originalHeight == requiredHeight)) {
                if ((originalWidth == requiredWidth) && (originalHeight == requiredHeight)) {
                    requiredWidth = width;
                    requiredHeight = height;
                } else if (originalWidth == requiredWidth) {
                    // Width matches but the frame is taller. The height stays, and the width
                    // shrinks by the frame's aspect: 1080x2000 in 1080x1500 gives 810x1500.
                    if (originalHeight > requiredHeight) {
                        requiredAspectRatio = (float) originalWidth / originalHeight;
                        requiredWidth = (int) (requiredHeight * requiredAspectRatio);
                    } else {
                        // Width matches and the frame is shorter, so the frame's own size is used
                        // unchanged.
                        requiredWidth = originalWidth;
                        requiredHeight = originalHeight;
                    }
                } else {
                    // Height matches. A wider frame keeps the width and shrinks the height by its
                    // aspect. A narrower one keeps its own size.
                    if (originalWidth > requiredWidth) {
                        requiredAspectRatio = (float) originalHeight / originalWidth;
                        requiredHeight = (int) (requiredWidth * requiredAspectRatio);
                    } else {
                        requiredWidth = originalWidth;
                        requiredHeight = originalHeight;
                    }
                }
            } else {
                // Here at least one side of the frame exceeds the area and neither side matches
                // it. The frame's longer side decides which side is kept.
                if (originalWidth < originalHeight) {
                    float aspect = (float) originalWidth / originalHeight;
                    requiredWidth = (int) (requiredHeight * aspect);
                } else if (originalWidth > originalHeight) {
                    float aspect = (float) originalHeight / originalWidth;
                    requiredHeight = (int) (requiredWidth * aspect);
                } else {
                    requiredWidth = Math.min(requiredWidth, requiredHeight);
                    requiredHeight = requiredWidth;
                }
            }
        }

        // A frame whose aspect lies between the container's and 1:1 comes out larger than the
        // container above (900x1000 in 1080x1500 gives 1350x1500): it is shrunk to fit, 1080x1200.
        if (requiredWidth > width || requiredHeight > height) {
            float fit = Math.min((float) width / requiredWidth, (float) height / requiredHeight);
            requiredWidth = (int) (requiredWidth * fit);
            requiredHeight = (int) (requiredHeight * fit);
        }
        // Applying new layout params makes the view lay out again at the computed size.
        params = new LinearLayout.LayoutParams(requiredWidth, requiredHeight);
        mainRelativeLayout.setLayoutParams(params);
        mainRelativeLayout.invalidate();


    }


    /**
     * Reads the whole frames file into one string and parses it as a JSON object. It takes the
     * array stored under ref and keeps each element's main_url. If the file or the key is missing,
     * the exception is only logged: no adapter is set and the gallery stays empty.
     */
    private void getTrendingList(String ref) {
        try {

            String jsonString = null;
            File jsonFile = new File(MainActivity.allFramesTextFilePath);
            StringBuilder text = new StringBuilder();

            BufferedReader br = new BufferedReader(new FileReader(jsonFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }

            br.close();

            jsonString = text.toString();

            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray(ref);

            // Each element adds one entry, so list positions match array indexes. Those positions
            // also name the downloaded files, type_i.png.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject urls = jsonArray.getJSONObject(i);
                String mainUrl = urls.getString("main_url");
                UrlModal urlModal = new UrlModal();
                urlModal.setMainUrl(mainUrl);
                trendingList.add(urlModal);
            }

            latestAdapterTrending = new LatestAdapterTrending(this, trendingList);
            galleryRecyclerView.setAdapter(latestAdapterTrending);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports true while the active network is connected or connecting, and false when there is no
     * active network at all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Performs the same test as isNetworkAvailable. onCreate uses it to decide whether a banner is
     * loaded.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * The adaptive banner width is given in dp: the screen's pixel width divided by its density.
     * For example, 1080 / 2.625 gives 411.
     */
    public void loadbanner() {
        FrameLayout adContainerView = findViewById(R.id.add_bannerlayout);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Openads.isShowingAd = true;
            if (requestCode == PIC_IMAGE) {
                // The photo arrives through a static field, so resultCode is not checked here. A
                // cancelled pick leaves the previous photo, or none. A new photo clears
                // EFFECT_APPLIED so the next effects tap rebuilds the previews from it.
                camgalimage.setOnTouchListener(new MultiTouchListener(this));
                if (PicImageActivity.selected_photo != null) {
                    EffectsAdapter.EFFECT_APPLIED = false;
                    camgalimage.setImageBitmap(PicImageActivity.selected_photo);
                }
            }


            if (requestCode == 400) {
                if (resultCode == RESULT_OK) {
                    disablestickers();
                    // The extras are read only on RESULT_OK. A missing color extra gives 0, which
                    // is fully transparent in ARGB.
                    String text = data.getStringExtra("text");
                    String font = data.getStringExtra("font");
                    int color = data.getIntExtra("color", 0);
                    addtextsticker(text, font, color);
                }
            }

            if (requestCode == 500) {
                disablestickers();
                if (resultCode == RESULT_OK) {
                    String stickerPath = data.getStringExtra("path");

                    // If full decoding runs out of memory, the file is decoded again at
                    // inSampleSize 2. That halves each side, a quarter of the pixels. The result
                    // is then stretched to 200x200 whatever its shape.
                    try {
                        stickerBitmap = BitmapFactory.decodeFile(stickerPath);
                    } catch (OutOfMemoryError ex) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        stickerBitmap = BitmapFactory.decodeFile(stickerPath, options);
                        stickerBitmap = Bitmap.createScaledBitmap(stickerBitmap, 200, 200, true);
                    }

                    addSticker(stickerBitmap);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Request 0 counts only when exactly two results are returned and both are granted. A nonzero
     * permissionval then saves the current composition. When a grant is missing, permissionval
     * chooses which toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (requestCode == 0) {
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionval != 0) {
                        mainRelativeLayout.setDrawingCacheEnabled(true);
                        mainRelativeLayout.buildDrawingCache();
                        Bitmap drawingCache = mainRelativeLayout.getDrawingCache();
                        try {
                            // The drawing cache is copied into a new bitmap before
                            // destroyDrawingCache releases the cache, so the saved pixels stay
                            // valid.
                            Bitmap savedBitmap = Bitmap.createBitmap(drawingCache.getWidth(), drawingCache.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(savedBitmap);
                            Drawable drawable = new BitmapDrawable(drawingCache);
                            drawable.setBounds(0, 0, drawingCache.getWidth(), drawingCache.getHeight());
                            drawable.draw(canvas);
                            mainRelativeLayout.destroyDrawingCache();
                            saveImageToExternalStorage(savedBitmap);
                            Toast.makeText(getApplicationContext(), "Image is saved to MyApplication Gallery", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (permissionval == 0) {
                    Toast.makeText(getApplicationContext(), "Cannot access photos from your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Cannot Save photos on to your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 121) {
                for (int index = 0; index < permissions.length; index++) {
                    String permission = permissions[index];
                    int grantResult = grantResults[index];
                    if (permission.equals(Manifest.permission.CAMERA) && grantResult == PackageManager.PERMISSION_GRANTED
                            && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT > 22) {
                            photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", mFileTemp);
                        } else {
                            photoURI = Uri.fromFile(mFileTemp);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(intent, 1);
                    }
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds an image sticker 140dp square and leaves it selected. Both coordinates are half the
     * screen width minus 70dp. The sticker is centred horizontally and placed that same distance
     * from the top. At 1080px wide and density 3, both are 540 - 210 = 330.
     */
    private void addSticker(Bitmap bitmap) {

        disablestickers();

        ComponentInfo mComponentInfo = new ComponentInfo();

        mComponentInfo.setPOS_X((float) (metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 70));
        mComponentInfo.setPOS_Y((float) (metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 70));
        mComponentInfo.setWIDTH(ImageUtils.dpToPx(this, 140));
        mComponentInfo.setHEIGHT(ImageUtils.dpToPx(this, 140));
        mComponentInfo.setROTATION(0);
        mComponentInfo.setRES_ID("");
        mComponentInfo.setBITMAP(bitmap);
        mComponentInfo.setTYPE("STICKER");
        mComponentInfo.setSTC_OPACITY(255);
        mComponentInfo.setSTC_COLOR(0);
        mComponentInfo.setCOLORTYPE("colored");
        mComponentInfo.setSTKR_PATH("");
        mComponentInfo.setFIELD_TWO("0,0");


        // Every sticker gets a generated unique id. Its border is shown after disablestickers has
        // cleared all the others, so only the new one looks selected.
        ResizableStickerView mStickerView = new ResizableStickerView(this);
        mStickerView.setComponentInfo(mComponentInfo);
        mStickerView.setId(View.generateViewId());
        stickerContainer.addView(mStickerView);
        mStickerView.setOnTouchCallbackListener(this);
        mStickerView.setBorderVisibility(true);

    }

    /**
     * Hides the selection border of every text and image sticker in the container. It runs before
     * a sticker is added, when empty space is touched, and before a capture. Other child views are
     * left alone.
     */
    public void disablestickers() {

        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                ((AutofitTextRel) child).setBorderVisibility(false);
            }
            if (child instanceof ResizableStickerView) {
                ((ResizableStickerView) child).setBorderVisibility(false);
            }
        }

    }

    /**
     * Adds a text sticker in a 200x100dp box and leaves it selected. x is half the screen width
     * minus 100dp, which centres the box horizontally. y is computed from the width as well.
     */
    public void addtextsticker(String text, String fontFilename, int color) {

        StickerTextInfo mStickerTextInfo = new StickerTextInfo();

        mStickerTextInfo.setPOS_X((float) (metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 100));
        mStickerTextInfo.setPOS_Y((float) (metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 100));
        mStickerTextInfo.setWIDTH(ImageUtils.dpToPx(this, 200));
        mStickerTextInfo.setHEIGHT(ImageUtils.dpToPx(this, 100));
        mStickerTextInfo.setTEXT(text);
        mStickerTextInfo.setFONT_NAME(fontFilename);
        mStickerTextInfo.setTEXT_COLOR(color);

        AutofitTextRel mStickerView = new AutofitTextRel(this);

        stickerContainer.addView(mStickerView);
        mStickerView.setTextInfo(mStickerTextInfo, false);
        mStickerView.setId(View.generateViewId());
        mStickerView.setOnTouchCallbackListener(this);
        mStickerView.setBorderVisibility(true);
    }

    /**
     * Rebinds the gallery so the selection indicator matches the stored position. If the adapter
     * for the current mode was never created, the call throws and is only logged.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void onResume() {
        super.onResume();
        try {

            mode = getIntent().getStringExtra("mode");

            if (mode.equals("HOME")) {
                latestAdapter.notifyDataSetChanged();
            } else {
                latestAdapterTrending.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every press hides the done button. An open frames or effects panel is closed and the screen
     * stays. Only when currentPage names neither panel are the shared photo and effect flag
     * cleared and the screen finished.
     */
    @Override
    public void onBackPressed() {

        try {
            done.setVisibility(View.GONE);
            if (currentPage == backgrondspage) {
                if (bg_view != null) {
                    bg_view.setVisibility(View.GONE);
                }
                bottomMainRelativeLayout.setAnimation(layoutSlideUp);
                bottomMainRelativeLayout.setVisibility(View.VISIBLE);
                custom_actionbar.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                currentPage = 5;

            } else if (currentPage == effectspage) {
                colorEffectsLayouts.setVisibility(View.INVISIBLE);
                colorEffectsLayouts.setAnimation(layoutSlideDown);
                effects_recyclerview.setVisibility(View.INVISIBLE);
                reset_effect.setVisibility(View.INVISIBLE);
                bottomMainRelativeLayout.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                currentPage = 5;
            } else {
                PicImageActivity.selected_photo = null;
                EffectsAdapter.EFFECT_APPLIED = false;
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the card the same size as the frame image, centred, each time the frame image is laid
     * out.
     */
    @Override
    public void onGlobalLayout() {

        final LinearLayout.LayoutParams cardParams;
        cardParams = new LinearLayout.LayoutParams(frameImageView.getWidth(), frameImageView.getHeight());
        cardParams.gravity = Gravity.CENTER;
        // New params request another layout pass, which calls this again: they are set only when
        // the size changed, or the passes never stop.
        ViewGroup.LayoutParams current = cardview.getLayoutParams();
        if (current.width != cardParams.width || current.height != cardParams.height)
            cardview.setLayoutParams(cardParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A touch on any sticker first hides every border. onTouchUp then shows the border of the
     * touched view alone, so only one sticker looks selected at a time.
     */
    @Override
    public void onTouchDown(View view) {
        disablestickers();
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

    /**
     * The remaining sticker callbacks need no action on this screen.
     */
    @Override
    public void onDelete(View view) {
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onEdit(View view, Uri uri) {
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

    @Override
    public void onTouchMove(View view) {
    }



    //Effects Implementation

    public void setEffect(Bitmap bit) {


        // Only the shown photo changes. The original stays in PicImageActivity.selected_photo,
        // which reset_effect restores.
        camgalimage.setImageBitmap(bit);
    }

    /**
     * Draws the view at its measured size into a new ARGB_8888 bitmap. A view that has not been
     * measured has size zero, and createBitmap throws for zero sizes.
     */
    private Bitmap capture(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }


    private void loadEffects(Bitmap myBitmap) {

        // The 14 entries are built into a list of this call's own on a background thread and
        // handed to effectBitmaps on the UI thread, where the adapter reads it, so a second tap
        // while a build runs never changes the list under the first one.
        ArrayList<Bitmap> built = new ArrayList<>();
        AsyncTask.execute(() -> {

            // Each index from 0 to 13 produces one preview, in the order the adapter lists them.
            for (int i = 0; i < 14; i++) {
                built.add(Constants.coloreffects(i, myBitmap));
            }

            // Until this block runs, loading_ stays visible. Building the adapter, opening the
            // panel and hiding the loader all happen on the UI thread, once every preview is
            // ready.
            runOnUiThread(() -> {
                effectBitmaps.clear();
                effectBitmaps.addAll(built);
                effectsAdapter = new EffectsAdapter(EditActivity.this, effectBitmaps);
                effects_recyclerview.setAdapter(effectsAdapter);
                done.setVisibility(View.VISIBLE);
                currentPage = effectspage;
                colorEffectsLayouts.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.INVISIBLE);
                effects_recyclerview.setVisibility(View.VISIBLE);
                reset_effect.setVisibility(View.VISIBLE);
                bottomMainRelativeLayout.setVisibility(View.INVISIBLE);
                loading_.setVisibility(View.GONE);

            });

        });

    }


    /**
     * Writes into the shared Pictures folder under "All Photo Frames/saved/", where the creations
     * tab lists the saved pictures. The name is always Image.jpg, so each save replaces the
     * previous one. When the write fails, null is returned and no broken file is left.
     */
    private String saveImageToExternalStorage(Bitmap finalBitmap) {
        // This is the shared public Pictures folder on external storage. If mkdirs cannot create
        // the subfolders, opening the stream throws and null is returned.
        File myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = myDir + "/All Photo Frames/saved/";
        File mypath = new File(path);
        mypath.mkdirs();
        File file = new File(mypath, "Image.jpg");
        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. compress reports a failed write by returning false.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("cannot write " + file);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        // The media scan makes the replaced file visible to gallery apps. The completion callback
        // does nothing.
        MediaScannerConnection.scanFile(this,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        return file.getAbsolutePath();
    }

    /**
     * Every path ends in the stickers screen. When an ad is shown, passActivity waits for the
     * dismiss or fail callback. The ad is shown only while the splash timer is still running and
     * no ad has been counted yet, or after the timer ends once at least one ad has been counted.
     * For example, timeCompleted false with adCount 1 goes straight to passActivity.
     */
    private void displayInterstitial() {

        if (SplashActivity.interstitial != null) {
            // The callback is attached before any show call, so the counter, the timer restart and
            // the reload follow every display.
            SplashActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Openads.isShowingAd = false;
                    SplashActivity.adCount++;
                    SplashActivity.mCountDownTimer.start();
                    loadInterstitial();
                    passActivity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    SplashActivity.adCount++;
                    SplashActivity.mCountDownTimer.start();
                    loadInterstitial();
                    passActivity();
                }


                @Override
                public void onAdShowedFullScreenContent() {

                    // The shared ad is cleared once it is on screen so it cannot be shown twice. A
                    // replacement is loaded only after it is dismissed or fails.
                    SplashActivity.interstitial = null;
                }
            });
        }
        if ((!SplashActivity.timeCompleted) && (SplashActivity.adCount == 0) || (SplashActivity.timeCompleted) && (SplashActivity.adCount > 0)) {

            if (SplashActivity.interstitial != null) {
                SplashActivity.interstitial.show(EditActivity.this);
                // The flag stays true while the interstitial is on screen. The dismiss callback
                // sets it back to false.
                Openads.isShowingAd = true;
            } else {
                loadInterstitial();
                passActivity();
            }

        } else {
            passActivity();
        }
    }

    /**
     * Loads an interstitial asynchronously into the shared SplashActivity field. A failed load
     * leaves the field null, so the next stickers tap skips the ad and starts another load.
     */
    private void loadInterstitial() {
        SplashActivity.adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.intertitial_id), SplashActivity.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                SplashActivity.interstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                SplashActivity.interstitial = null;
            }
        });
    }

    /**
     * The stickers screen returns under request code 500. onActivityResult then decodes the chosen
     * file and adds it as a sticker.
     */
    private void passActivity() {
        Intent passintent = new Intent(EditActivity.this, StickersActivity.class);
        startActivityForResult(passintent, 500);
    }


    ///// TRENDING ADAPTER


    class LatestAdapterTrending extends RecyclerView.Adapter<LatestAdapterTrending.MyViewHolder> {

        /**
         * The constructor replaces this empty list with the activity's trendingList.
         */
        ArrayList<UrlModal> url = new ArrayList<>();
        Context context;
        private boolean DOWNLOADING_PROGRESS = false;
        /**
         * This adapter's own selected row, kept apart from the activity's clicked.
         */
        private int clicked = -1;


        public LatestAdapterTrending(Context context, ArrayList<UrlModal> url) {
            this.context = context;
            this.url = url;

        }


        @Override
        public int getItemCount() {
            return this.url.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int i) {

            // Glide fetches the full frame URL into the thumbnail slot and shows the loading
            // drawable until it arrives.
            Glide.with(context).load(this.url.get(i).getMainUrl())
                    .placeholder(R.drawable.loading).into(holder.imageView);


            // A tap first looks for the file trending_downloads/type_i.png, the same name
            // DownloadImageTrending writes. If it exists, the frame is applied at once with no
            // network use. Otherwise it is downloaded, or a toast is shown when offline.
            holder.lay.setOnClickListener(view -> {

                try {
                    clicked = holder.getAdapterPosition();

                    File mediaStorageDir;
                    String image_path = null;
                    mediaStorageDir = new File(SplashActivity.trending_downloads + File.separator);
                    image_path = mediaStorageDir + File.separator + type + "_" + i + ".png";

                    File image = new File(image_path);

                    if (image.exists()) {
                        // Use the already downloaded frame
                        final_frame = BitmapFactory.decodeFile(image.getAbsolutePath());

                        calculateAspect(mDispalyw, mDisplayh, final_frame.getWidth(), final_frame.getHeight());
                        frameImageView.setImageBitmap(final_frame);
                        frameImageView.invalidate();

                    } else {
                        // Download file
                        if (isNetworkAvailable()) {
                            new DownloadImageTrending(url.get(i).getMainUrl(), type, i, context).execute();
                        } else {
                            Toast.makeText(context, "No internet connection,Please check your mobile data or wifi.", Toast.LENGTH_SHORT).show();
                        }
                    }


                    // Rebinds every row so the indicator moves to the newly selected one.
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            // Only the row whose position equals clicked shows the selection indicator.
            if (clicked == holder.getAdapterPosition()) {
                holder.selectedIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIndicator.setVisibility(View.GONE);
            }

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.image_adapter2, parent, false);
            return new MyViewHolder(v);
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            private final ImageView imageView;
            final LinearLayout selectedIndicator;
            private final RelativeLayout lay;

            MyViewHolder(View v) {
                super(v);

                imageView = v.findViewById(R.id.imageView);
                selectedIndicator = v.findViewById(R.id.selected);
                lay = v.findViewById(R.id.lay);


            }
        }
    }

    /**
     * Downloads one trending frame to trending_downloads as name_position.png on a background
     * thread. It then applies the frame on the UI thread. The progress dialog is shown from
     * construction until onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadImageTrending extends AsyncTask<Void, Integer, String> {

        final Context context;
        final KProgressHUD progressHud = KProgressHUD.create(EditActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_DETERMINATE)
                .setLabel("Downloading Frame Please Wait...")
                .setCancellable(false)
                .setDimAmount(0.5f);
        final String url;
        private String name;
        private int position;
        @SuppressLint("StaticFieldLeak")
        InputStream inputStream;
        FileOutputStream outputStream = null;
        HttpURLConnection connection = null;
        File targetFile;

        public DownloadImageTrending(String url, String name, int position, Context context) {
            // The dialog appears as soon as the task is built. The task is built in a click
            // handler, so this runs on the UI thread before execute.
            this.progressHud.show();
            this.url = url;
            this.name = name;
            this.position = position;
            this.context = context;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {

            saveImageTrending();

            // targetFile is cleared when writing the download failed
            return targetFile != null ? targetFile.getAbsolutePath() : null;
        }

        private void saveImageTrending() {

            try {
                // The name matches the lookup in LatestAdapterTrending, so later taps on this row
                // load the file from disk.
                targetFile = new File(SplashActivity.trending_downloads, name + "_" + position + ".png");


                // Any older copy is removed first, so a failed fetch does not leave the old file
                // behind.
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                URL url = new URL(this.url);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                int fileLength = connection.getContentLength();


                inputStream = connection.getInputStream();
                try {
                    outputStream = new FileOutputStream(targetFile);

                    // Copies the response 1024 bytes at a time until read returns -1 at the end of
                    // the stream.
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = inputStream.read(data, 0, 1024)) != -1) {
                        outputStream.write(data, 0, count);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                    // A broken download leaves no partial frame to be taken for a cached one.
                    targetFile.delete();
                    // A null targetFile tells doInBackground the download failed, so onPostExecute
                    // shows the error toast and keeps the current frame.
                    targetFile = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                targetFile = null;
            } finally {
                // The file, the stream and the connection are released whether the download
                // worked or not.
                try {
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String path) {
            if (path != null) {


                // decodeFile returns null for a body that is not an image. The getWidth call
                // inside the try then throws, the dialog is dismissed and the error toast is
                // shown.
                final_frame = BitmapFactory.decodeFile(path);

                try {

                    calculateAspect(mDispalyw, mDisplayh, final_frame.getWidth(), final_frame.getHeight());
                    // Set framedImageview
                    frameImageView.setImageBitmap(final_frame);
                    frameImageView.invalidate();
                    progressHud.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    progressHud.dismiss();
                    Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                }

            } else {
                progressHud.dismiss();
                Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * The gallery adapter for HOME mode. Its list comes from the intent. Its selection is the
     * activity's clicked field, which starts at the clicked_position extra.
     */
    class LatestAdapter extends RecyclerView.Adapter<LatestAdapter.MyViewHolder> {

        ArrayList<UrlModal> url = new ArrayList<>();
        Context context;


        public LatestAdapter(Context context, ArrayList<UrlModal> url) {
            this.context = context;
            this.url = url;

        }


        @Override
        public int getItemCount() {
            return this.url.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int i) {

            Glide.with(context).load(this.url.get(i).getMainUrl())
                    .placeholder(R.drawable.loading).into(holder.imageView);

            holder.imageView.setOnClickListener(view -> {

                try {
                    // Writes the activity's clicked, because this adapter declares none of its
                    // own.
                    clicked = holder.getAdapterPosition();

                    // This path must match what DownloadImageCategory writes:
                    // categories_downloads/type/type+i.png. Otherwise a downloaded frame is never
                    // found and is fetched again on every tap.
                    File image = new File(SplashActivity.categories_downloads.getAbsolutePath() + "/" + type + "/" + type + i + ".png");

                    if (image.exists()) {
                        // Use the already downloaded frame
                        final_frame = BitmapFactory.decodeFile(image.getAbsolutePath());

                        calculateAspect(mDispalyw, mDisplayh, final_frame.getWidth(), final_frame.getHeight());
                        frameImageView.setImageBitmap(final_frame);
                        frameImageView.invalidate();


                    } else {
                        // Download file
                        if (isNetworkAvailable()) {
                            // The file name is type followed directly by the index.
                            // DownloadImageCategory adds the type subfolder and .png, which
                            // matches the lookup above.
                            new DownloadImageCategory(url.get(i).getMainUrl(), type + "" + i, context).execute();
                        } else {
                            Toast.makeText(context, "No internet connection,Please check your mobile data or wifi.", Toast.LENGTH_SHORT).show();
                        }
                    }


                    // Rebinds every row so the selection indicator follows the tap.
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            if (clicked == holder.getAdapterPosition()) {
                holder.selectedIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIndicator.setVisibility(View.GONE);
            }

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.image_adapter2, parent, false);
            return new MyViewHolder(v);
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            private final ImageView imageView;
            final LinearLayout selectedIndicator;
            private final RelativeLayout lay;

            MyViewHolder(View v) {
                super(v);

                imageView = v.findViewById(R.id.imageView);
                selectedIndicator = v.findViewById(R.id.selected);
                lay = v.findViewById(R.id.lay);


            }
        }
    }

    /**
     * Downloads one category frame to categories_downloads/type/ on a background thread and
     * applies it when done. It is started only from LatestAdapter, which exists only in HOME mode.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadImageCategory extends AsyncTask<Void, Integer, String> {
        /**
         * Fixed from the activity's type when the task is created.
         */
        final String subFolder = type + File.separator;
        final Context context;
        final KProgressHUD progressHud = KProgressHUD.create(EditActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_DETERMINATE)
                .setLabel("Downloading Frame Please Wait...")
                .setCancellable(false)
                .setDimAmount(0.5f);
        final String fileName;
        @SuppressLint("StaticFieldLeak")
        InputStream inputStream;
        FileOutputStream outputStream = null;
        HttpURLConnection connection = null;
        final private String url;
        private String thumb_url;
        File targetFile;

        public DownloadImageCategory(String url, String fileName, Context context) {
            this.progressHud.show();
            this.url = url;
            this.fileName = fileName;
            this.thumb_url = thumb_url;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {

            saveImage();

            // targetFile is cleared when writing the download failed
            return targetFile != null ? targetFile.getAbsolutePath() : null;
        }

        private void saveImage() {

            try {
                // The target is set only in HOME mode. Otherwise it stays null, the exists call
                // throws, and the outer catch returns null, so the error toast is shown.
                if (mode.equals("HOME")) {
                    targetFile = new File(SplashActivity.categories_downloads, subFolder + fileName + ".png");
                }


                if (targetFile.exists()) {
                    targetFile.delete();
                }
                URL url = new URL(this.url);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                int fileLength = connection.getContentLength();


                inputStream = connection.getInputStream();
                try {
                    outputStream = new FileOutputStream(targetFile);

                    // Copies the response 1024 bytes at a time until read returns -1.
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = inputStream.read(data, 0, 1024)) != -1) {
                        outputStream.write(data, 0, count);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                    // A broken download leaves no partial frame to be taken for a cached one.
                    targetFile.delete();
                    // Same rule as the trending task: null whenever the download fails.
                    targetFile = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                targetFile = null;
            } finally {
                // The file, the stream and the connection are released whether the download
                // worked or not.
                try {
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String path) {
            if (path != null) {


                // If the saved body is not an image, decodeFile returns null and the next call
                // throws. The dialog is then dismissed and the error toast is shown.
                final_frame = BitmapFactory.decodeFile(path);

                try {

                    calculateAspect(mDispalyw, mDisplayh, final_frame.getWidth(), final_frame.getHeight());
                    // Set framedImageview
                    frameImageView.setImageBitmap(final_frame);
                    frameImageView.invalidate();
                    progressHud.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressHud != null) {
                        progressHud.dismiss();
                    }
                    Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                }

            } else {
                progressHud.dismiss();
                Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
