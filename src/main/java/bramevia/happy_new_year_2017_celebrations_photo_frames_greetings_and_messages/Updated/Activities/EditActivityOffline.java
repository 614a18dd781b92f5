/*
 * Lets the user set a photo behind a decorative frame, add movable sticker and text views, apply
 * colour-effect previews, and save the composed area as a JPEG before opening a share screen.
 * onCreate decodes the frame picked by the ITEM extra and wires the buttons. A one-shot layout
 * callback then measures capture_lay and sizes mainRelative to the frame's aspect through
 * calculateAspect. Results from PicImageActivity, from StickersActivity (reached through the ad
 * gate in displayInterstitial) and from Text_Activity are handled in onActivityResult. State is
 * shared through statics: the photo in PicImageActivity.selected_photo,
 * EffectsAdapterOffline.EFFECT_APPLIED, the ad fields in SplashActivity, and currentPage, which
 * tells onBackPressed which panel to close.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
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
import android.view.Window;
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
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Multitouchlistener.MultiTouchListener;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Openads;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.EffectsAdapterOffline;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers.StickersActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.AutofitTextRel;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.ComponentInfo;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.ImageUtils;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.ResizableStickerView;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview.StickerTextInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Of the sticker and text listener callbacks, only onTouchDown and onTouchUp act, and they manage
 * which view shows its border. The others are left empty. onGlobalLayout keeps cardview the same
 * size as frameImageView.
 */
public class EditActivityOffline extends AppCompatActivity implements ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The camera output file name. onCreate places it on external storage when that is mounted,
     * and in the app's files directory otherwise.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Static and set in onCreate. The camera intent in onRequestPermissionsResult writes to it
     * through photoURI.
     */
    public static File mFileTemp;
    /**
     * Static and shared across instances. loadEffects builds a new set on a background thread and
     * puts it here on the main thread. When EffectsAdapterOffline.EFFECT_APPLIED is set, the
     * effects button reuses its contents instead of rebuilding them.
     */
    static final ArrayList<Bitmap> effectBitmaps = new ArrayList<>();
    public static Bitmap bitmap;
    /**
     * A FileProvider content URI above SDK 22, and a plain file URI at 22 and below, both pointing
     * at mFileTemp.
     */
    public static Uri photoURI;
    /**
     * Static, so its value is shared across instances. It holds 5 for the main panel, 1
     * (effectspage) while effects are open and 6 (backgrondspage) while the frames panel is open.
     * onBackPressed branches on it.
     */
    public static int currentPage;
    /**
     * stickerContainer holds the sticker and text views. mainRelative is the area drawn into the
     * saved image, and calculateAspect gives it its size.
     */
    RelativeLayout stickerContainer, mainRelative;
    LinearLayout textLayout, framesLayout, effectsLayout, stickersLayout, addBackgroundLayout;
    ImageView frameImageView;
    private Animation layoutSlideUp;
    private Animation layoutSlideDown;
    private LinearLayout saveButton, custom_actionbar, done, bottomMainRelativeLayout;
    private RelativeLayout bg_view, capture_lay;
    private RelativeLayout colorEffectsLayouts;
    private TextView textview, add_photo;
    private ImageView camgalimage;
    private RelativeLayout rootview;
    private CardView cardview;
    private LinearLayout loading_;
    private LinearLayout reset_effect;
    private EffectsAdapterOffline effectsAdapter;
    /**
     * The frame bitmap currently shown. Its pixel size feeds calculateAspect and is passed to
     * PhotoShare as width and height.
     */
    private Bitmap final_frame;


    /**
     * The currentPage value while the frames panel (bg_view) is open.
     */
    private final int backgrondspage = 6;

    /**
     * Set in onCreate. widthPixels places new stickers and text, for both the x and the y
     * position.
     */
    private DisplayMetrics metrics;

    /**
     * Request code for PicImageActivity. It must match its case in onActivityResult.
     */
    private final int PIC_IMAGE = 200;
    private RecyclerView effects_recyclerview;
    /**
     * The currentPage value while the effects panel is open.
     */
    private final int effectspage = 1;
    /**
     * mDispalyw and mDisplayh are capture_lay's measured size. They stay 0 until the one-shot
     * layout listener in onCreate has run. deviceWidth and deviceHeight are the screen's pixel
     * size, used for the type 0 thumbnails in decodeFile.
     */
    private int mDispalyw, mDisplayh, frameHeight, frameWidth, finalWH, deviceWidth, deviceHeight;
    /**
     * The 15 frame drawables. The ITEM extra (valid 0 to 14) and the gallery adapter's positions
     * both index into this array.
     */
    private final int[] trending = {
            R.drawable.main1,
            R.drawable.main2,
            R.drawable.main3,
            R.drawable.main4,
            R.drawable.main5,
            R.drawable.main6,
            R.drawable.main7,
            R.drawable.main8,
            R.drawable.main9,
            R.drawable.main10,
            R.drawable.main11,
            R.drawable.main12,
            R.drawable.main13,
            R.drawable.main14,
            R.drawable.main15
    };
    /**
     * Replaced by the layout listener in onCreate and again by each calculateAspect call. Only
     * calculateAspect's value is applied, to mainRelative.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Borders are cleared first, so only the new sticker shows one. The 140dp square is placed at
     * half the screen width minus 70dp on both axes. If dpToPx(70) is 210 on a 1080-pixel-wide
     * screen, x = y = 540 - 210 = 330.
     */
    private void addSticker(Bitmap sticker) {
        disablestickers();
        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setPOS_X(metrics.widthPixels / 2 - ImageUtils.dpToPx(this, 70));
        componentInfo.setPOS_Y(metrics.widthPixels / 2 - ImageUtils.dpToPx(this, 70));
        componentInfo.setWIDTH(ImageUtils.dpToPx(this, 140));
        componentInfo.setHEIGHT(ImageUtils.dpToPx(this, 140));
        componentInfo.setROTATION(0);
        componentInfo.setRES_ID("");
        componentInfo.setBITMAP(sticker);
        componentInfo.setTYPE("STICKER");
        componentInfo.setSTC_OPACITY(255);
        componentInfo.setSTC_COLOR(0);
        componentInfo.setCOLORTYPE("colored");
        componentInfo.setSTKR_PATH("");
        componentInfo.setFIELD_TWO("0,0");
        ResizableStickerView resizableStickerView;

        resizableStickerView = new ResizableStickerView(this);


        resizableStickerView.setComponentInfo(componentInfo);
        resizableStickerView.setId(View.generateViewId());
        stickerContainer.addView(resizableStickerView);
        // Routes this view's touch events to onTouchDown and onTouchUp here.
        resizableStickerView.setOnTouchCallbackListener(this);
        resizableStickerView.setBorderVisibility(true);
    }

    /**
     * Gives mainRelative the frame's aspect within the measured area mDispalyw x mDisplayh. Three
     * cases are handled: the frame is smaller than the area on both sides, the frame matches the
     * area on at least one side, or neither. The final block shrinks any result that still
     * overflows the area.
     */
    private void calculateAspect(int mDispalyw, int mDisplayh, int width, int height) {
        int updatedMDispalyw = mDispalyw;
        int updatedMDisplayh = mDisplayh;
        // Frame smaller on both sides. In a portrait area a landscape frame takes the full width:
        // 800x600 in 1080x1500 gives 1080 x (1080*0.75) = 1080x810.
        if (width < mDispalyw && height < mDisplayh) {
            if (mDispalyw < mDisplayh) {
                if (width < height) {
                    updatedMDispalyw = (int) (mDisplayh * ((float) width / (float) height));
                } else if (width > height) {
                    updatedMDisplayh = (int) (mDispalyw * ((float) height / (float) width));
                } else {
                    // A square frame in a portrait area becomes a square of the area's width, so
                    // 500x500 in 1080x1500 gives 1080x1080.
                    updatedMDisplayh = mDispalyw;
                }
            } else if (mDispalyw > mDisplayh) {
                if (width < height) {
                    updatedMDispalyw = (int) (mDisplayh * ((float) width / (float) height));
                } else if (width > height) {
                    updatedMDisplayh = (int) (mDispalyw * ((float) height / (float) width));
                } else {
                    // In a landscape area a square frame uses the shorter side, the height, so
                    // 500x500 in 1500x1080 gives 1080x1080.
                    updatedMDispalyw = (mDispalyw < mDisplayh) ? mDispalyw : mDisplayh;
                    updatedMDisplayh = updatedMDispalyw;
                }
            } else {
                // A square area is used unchanged, whatever the frame's aspect.
                updatedMDispalyw = mDispalyw;
                updatedMDisplayh = mDisplayh;
            }
        } else if (width == mDispalyw || height == mDisplayh) {
            if (width != mDispalyw || height != mDisplayh) {
                if (width != mDispalyw) {
                    if (width > mDispalyw) {
                        updatedMDisplayh = (int) ((float) mDispalyw * ((float) height / (float) width));
                    } else {
                        updatedMDispalyw = width;
                    }
                } else if (height > mDisplayh) {
                    updatedMDispalyw = (int) (mDisplayh * ((float) width / (float) height));
                } else {
                    updatedMDisplayh = height;
                }
            }
        } else if (width < height) {
            updatedMDispalyw = (int) (mDisplayh * ((float) width / (float) height));
        } else if (width > height) {
            updatedMDisplayh = (int) (mDispalyw * ((float) height / (float) width));
        } else {
            updatedMDispalyw = (mDispalyw < mDisplayh) ? mDispalyw : mDisplayh;
            updatedMDisplayh = updatedMDispalyw;
        }
        // A frame whose aspect lies between the area's and 1:1 comes out larger than the area
        // above (900x1000 in 1080x1500 gives 1350x1500): it is shrunk to fit, 1080x1200.
        if (updatedMDispalyw > mDispalyw || updatedMDisplayh > mDisplayh) {
            float fit = Math.min((float) mDispalyw / updatedMDispalyw, (float) mDisplayh / updatedMDisplayh);
            updatedMDispalyw = (int) (updatedMDispalyw * fit);
            updatedMDisplayh = (int) (updatedMDisplayh * fit);
        }
        params = new LinearLayout.LayoutParams(updatedMDispalyw, updatedMDisplayh);
        mainRelative.setLayoutParams(params);
        mainRelative.invalidate();
    }

    /**
     * Draws the view and its children, frame and stickers included, into an ARGB_8888 bitmap of
     * the view's measured size. Bitmap.createBitmap rejects a zero width or height, so the view
     * must already have been laid out.
     */
    private Bitmap capture(View v) {
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight()
                , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        v.draw(canvas);
        return b;
    }

    private int shorterSide(int mwidth, int mheight) {
        return Math.min(mwidth, mheight);
    }
    //function to display interstitial ad on some events
    private void displayInterstitial() {
        if (SplashActivity.interstitial != null) {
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
                    SplashActivity.interstitial = null;
                }
            });
        }
        // The ad is shown only before the timer completes, when no ad has yet been counted, or
        // after it completes, once at least one has been counted. In the other two combinations
        // the stickers screen opens at once.
        if ((!SplashActivity.timeCompleted && SplashActivity.adCount == 0) || (SplashActivity.timeCompleted && SplashActivity.adCount > 0))
        {
            //check if ad is loaded or not
            if (SplashActivity.interstitial != null) {
                SplashActivity.interstitial.show(EditActivityOffline.this);
                // This flag is cleared again in onAdDismissedFullScreenContent.
                Openads.isShowingAd = true;

            } else {
                loadInterstitial();
                // With no ad loaded, a load is started for a later call and the user is not kept
                // waiting.
                passActivity();
            }
        } else {
            passActivity();
        }

    }

    private Uri getImageUri(String path) {
        return Uri.fromFile(new File(path));
    }


    /**
     * Builds 14 previews, indices 0 to 13, off the main thread into a list of this call's own. On
     * the main thread they replace effectBitmaps' contents, so a rerun does not append a second
     * set and a build still running never changes the list the adapter reads.
     */
    private void loadEffects(Bitmap selectedImage) {
        ArrayList<Bitmap> built = new ArrayList<>();
        AsyncTask.execute(() -> {
            for (int i = 0; i < 14; i++) {
                // Calls Constants.coloreffects once per index on the same source bitmap. That work
                // runs off the main thread, which is why the list is private to this call until it
                // is handed over.
                built.add(Constants.coloreffects(i, selectedImage));

            }
            // Adapters and views are touched only on the main thread, so the hand-over and the
            // panel switch happen inside runOnUiThread.
            runOnUiThread(() -> {
                effectBitmaps.clear();
                effectBitmaps.addAll(built);
                effectsAdapter = new EffectsAdapterOffline(EditActivityOffline.this, effectBitmaps);
                effects_recyclerview.setAdapter(effectsAdapter);
                done.setVisibility(View.VISIBLE);
                currentPage = effectspage;
                colorEffectsLayouts.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.INVISIBLE);
                effects_recyclerview.setVisibility(View.VISIBLE);
                reset_effect.setVisibility(View.VISIBLE);
                bottomMainRelativeLayout.setVisibility(View.INVISIBLE);
                // Hides the spinner that the effects button showed before it called this method.
                loading_.setVisibility(View.GONE);

            });
        });
    }

    /**
     * Loads asynchronously into SplashActivity.interstitial. A failed load leaves it null, so the
     * next displayInterstitial call goes straight to the stickers screen.
     */
    private void loadInterstitial() {
        SplashActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.intertitial_id) , SplashActivity.adRequest, new InterstitialAdLoadCallback() {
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

    private void passActivity() {
        final Intent intent = new Intent(getApplicationContext(), StickersActivity.class);


        // Request code 500 matches the case in onActivityResult that reads the "path" extra and
        // adds the sticker.
        startActivityForResult(intent, 500);

    }

    /**
     * Always writes the same file, Image.jpg, so each save replaces the previous one, which is
     * deleted first. The JPEG quality is 90. If writing fails, the error is printed, no broken file
     * is left and null is returned. The media scan lets gallery apps see the file.
     */
    private String saveImageToExternalStorage(Bitmap image) {
        File root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        // The folder sits under the shared public Pictures directory and is created if missing.
        File myDir = new File(root.getAbsolutePath() + "/All Photo Frames/saved/");
        myDir.mkdirs();
        File file = new File(myDir, "Image" + ".jpg");
        if (file.exists()) file.delete();

        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports a failed write by returning false.
            if (!image.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("cannot write " + file);
            out.flush();
        } catch (Exception e) {

            e.printStackTrace();
            file.delete();
            return null;
        }

        // The callback is empty. The path is returned without waiting for the scan to finish.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

        return file.getAbsolutePath();
    }


    /**
     * Builds a 200x100dp text box placed at half the screen width minus 100dp on both axes, then
     * adds it to stickerContainer. setTextInfo is called after addView. If dpToPx(100) is 300 on a
     * 1080-pixel-wide screen, x = y = 240.
     */
    public void addtextsticker(String text, String fontFilename, int color) {
        StickerTextInfo stickerTextInfo = new StickerTextInfo();
        stickerTextInfo.setPOS_X((metrics.widthPixels / 2 - ImageUtils.dpToPx(EditActivityOffline.this, 100)));
        stickerTextInfo.setPOS_Y(metrics.widthPixels / 2 - ImageUtils.dpToPx(EditActivityOffline.this, 100));
        stickerTextInfo.setWIDTH(ImageUtils.dpToPx(EditActivityOffline.this, 200));
        stickerTextInfo.setHEIGHT(ImageUtils.dpToPx(EditActivityOffline.this, 100));
        stickerTextInfo.setTEXT(text);
        stickerTextInfo.setFONT_NAME(fontFilename);
        stickerTextInfo.setTEXT_COLOR(color);
        AutofitTextRel mAutofitTextRel;

        mAutofitTextRel = new AutofitTextRel(this);

        stickerContainer.addView(mAutofitTextRel);
        mAutofitTextRel.setTextInfo(stickerTextInfo, false);
        mAutofitTextRel.setId(View.generateViewId());
        mAutofitTextRel.setOnTouchCallbackListener(this);
        mAutofitTextRel.setBorderVisibility(true);
    }

    /**
     * Type 0 returns a thumbnail 31% by 12% of the screen, for example 334x280 on 1080x2340. Type
     * 1 returns the frame's pixel size (frameWidth x frameHeight). Any other type, or any decode
     * error or out-of-memory, returns null.
     */
    public Bitmap decodeFile(File f, int type) {
        if (type == 0) {
            Bitmap bitmap1;
            //Decode image size
            try {
                BitmapFactory.Options o1 = new BitmapFactory.Options();
                // A bounds-only pass reads outWidth and outHeight without decoding any pixels.
                o1.inJustDecodeBounds = true;
                // Each pass opens its own stream, because the first decode consumes the one it
                // reads.
                try (FileInputStream in = new FileInputStream(f)) {
                    BitmapFactory.decodeStream(in, null, o1);
                }

                // The loop doubles the sample size while half the sampled image is still at least
                // 300x200. For 4000x3000 it goes 1, 2, 4 and stops at 8, because 500/2 = 250 is
                // below 300, and the image decodes to about 500x375.
                int REQUIRED_SIZE = 1;

                //Find the correct scale value. It should be the power of 2.
                while ((o1.outWidth / REQUIRED_SIZE) / 2 >= 300 && (o1.outHeight / REQUIRED_SIZE) / 2 >= 200)
                {
                    REQUIRED_SIZE *= 2;
                }


                //Decode with inSampleSize

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = REQUIRED_SIZE;

                try (FileInputStream in = new FileInputStream(f)) {
                    bitmap1 = BitmapFactory.decodeStream(in, null, o2);
                }
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                // Stretches to the target size without keeping the aspect. With filter false the
                // scaling is unfiltered.
                return Bitmap.createScaledBitmap(bitmap1, (int) (deviceWidth * 0.31), (int) (deviceHeight * 0.12), false);

            } catch (OutOfMemoryError |

                    Exception e) {
                e.printStackTrace();
                return null;

            }

        } else if (type == 1) {
            Bitmap bitmap1;
            try {
                //Decode image size
                BitmapFactory.Options o1 = new BitmapFactory.Options();
                o1.inJustDecodeBounds = true;
                try (FileInputStream in = new FileInputStream(f)) {
                    BitmapFactory.decodeStream(in, null, o1);
                }

                int REQUIRED_SIZE = 1;

                //Find the correct scale value. It should be the power of 2.
                while ((o1.outWidth / REQUIRED_SIZE) / 2 >= 300 && (o1.outHeight / REQUIRED_SIZE) / 2 >= 200)
                {
                    REQUIRED_SIZE *= 2;
                }


                //Decode with inSampleSize

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = REQUIRED_SIZE;

                try (FileInputStream in = new FileInputStream(f)) {
                    bitmap1 = BitmapFactory.decodeStream(in, null, o2);
                }

                // Same sampling as type 0, then stretched to the current frame's pixel size.
                return Bitmap.createScaledBitmap(bitmap1, frameWidth, frameHeight, false);


            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        return null;
    }

    /**
     * Hides the border of every sticker and text child and leaves other child types alone. It runs
     * before a new sticker or text is added, on touches of the container or mainRelative, and
     * before saving, so borders never appear in the captured image.
     */
    public void disablestickers() {
        int count = stickerContainer.getChildCount();
        for (int i = 0; i < count; i++) {

            View child = stickerContainer.getChildAt(i);

            if (child instanceof AutofitTextRel) {
                ((AutofitTextRel) child).setBorderVisibility(false);

            }
            if (child instanceof ResizableStickerView) {
                ((ResizableStickerView) child).setBorderVisibility(false);

            }
        }
    }

    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    /**
     * True when there is an active network that is connected or connecting. This is the same test
     * as isOnline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }

    /**
     * Used by onCreate to decide whether a banner is loaded or the ad area is hidden.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }

    /**
     * The adaptive banner's width in dp is the screen width in pixels divided by density, so 1080
     * px at density 2.75 gives 392. The AdView is added to add_bannerlayout before it loads.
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

    /**
     * The whole body sits in a try block, so a null intent or missing extra is printed rather
     * than thrown. isShowingAd is set for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {


            Openads.isShowingAd = true;

            switch (requestCode) {


                // Result from StickersActivity, started through passActivity. Borders are cleared
                // for every result, whether or not a sticker came back.
                case 500:
                    disablestickers();
                    if (resultCode == RESULT_OK) {
                        // The chosen sticker is a local file, so it is loaded with or without a
                        // connection. Glide delivers the bitmap asynchronously, and addSticker
                        // runs when it is ready.

                            String selectedSticker = data.getStringExtra("path");
                            Glide.with(this).asBitmap().load(selectedSticker).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    addSticker(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                    }
                    break;

                // The photo arrives through the static PicImageActivity.selected_photo, not
                // through the intent, and resultCode is not checked. EFFECT_APPLIED is cleared, so
                // the next effects tap rebuilds its previews from the new photo.
                case PIC_IMAGE:
                    // A new MultiTouchListener is attached on each return, so the photo can be
                    // dragged and scaled.
                    camgalimage.setOnTouchListener(new MultiTouchListener(this));
                    if (PicImageActivity.selected_photo != null) {
                        EffectsAdapterOffline.EFFECT_APPLIED = false;
                        camgalimage.setImageBitmap(PicImageActivity.selected_photo);
                    }


                    break;

                // Result from Text_Activity. A missing color extra gives 0.
                case 400:

                    if (resultCode == RESULT_OK) {
                        disablestickers();

                        // The text, the font file name and the colour are all passed straight to
                        // addtextsticker.
                        addtextsticker(data.getStringExtra("text"), data.getStringExtra("font"), data.getIntExtra("color", 0));
                    }

                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open panel: frames (6) or effects (1) return to the main panel (5).
     * Only from the main panel does it clear the photo and EFFECT_APPLIED and leave the screen.
     * The done button, the back icon and the home item all route through here.
     */
    @Override
    public void onBackPressed() {
        layoutSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
        layoutSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
        try {
            // The done button is hidden before either panel closes, and also before the screen is
            // left.
            done.setVisibility(View.GONE);
            if (currentPage == backgrondspage) {
                bg_view.setVisibility(View.GONE);
                // The frames panel closes by sliding the main bottom bar back up and restoring the
                // action bar and the save button.
                bottomMainRelativeLayout.setAnimation(layoutSlideUp);
                bottomMainRelativeLayout.setVisibility(View.VISIBLE);
                custom_actionbar.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                currentPage = 5;
            } else if (currentPage == effectspage) {
                // The effects panel closes by hiding its list and reset button and showing the
                // main bar and the save button again.
                colorEffectsLayouts.setVisibility(View.INVISIBLE);
                colorEffectsLayouts.setAnimation(layoutSlideDown);
                effects_recyclerview.setVisibility(View.INVISIBLE);
                reset_effect.setVisibility(View.INVISIBLE);
                bottomMainRelativeLayout.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                currentPage = 5;
            } else {
                PicImageActivity.selected_photo = null;
                EffectsAdapterOffline.EFFECT_APPLIED = false;
                super.onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later the navigation bar is drawn black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setNavigationBarColor(Color.BLACK);
        }
        setContentView(R.layout.secondclass);
        try {
            RelativeLayout ad_lay = findViewById(R.id.ad_lay);

            if (isOnline()) {
                loadbanner();
            } else {
                ad_lay.setVisibility(View.GONE);
            }
            // ITEM selects the starting frame. frameWidth and frameHeight are cached here for type
            // 1 decodes in decodeFile.
            final int item = getIntent().getIntExtra("ITEM", -1);
            final_frame = BitmapFactory.decodeResource(getResources(), trending[item]);
            frameWidth = final_frame.getWidth();
            frameHeight = final_frame.getHeight();

            layoutSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
            layoutSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
            bg_view = findViewById(R.id.bg_view);
            add_photo = findViewById(R.id.add_photo);
            loading_ = findViewById(R.id.loading_);
            framesLayout = (LinearLayout) findViewById(R.id.frames);
            effectsLayout = (LinearLayout) findViewById(R.id.effects);
            frameImageView = findViewById(R.id.frame_iv);
            effects_recyclerview = (RecyclerView) findViewById(R.id.collageH2);
            colorEffectsLayouts = (RelativeLayout) findViewById(R.id.relh1);
            done = (LinearLayout) findViewById(R.id.done);
            textview = (TextView) findViewById(R.id.textn);
            RecyclerView galleryRecyclerView = findViewById(R.id.gallery_recyclerview);
            // A single-row horizontal grid of frame thumbnails, filled by LatestAdapterTrending.
            StaggeredGridLayoutManager horizontalLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);

            galleryRecyclerView.setLayoutManager(horizontalLayoutManager);
            textview.setText("PhotoFrames");
            LatestAdapterTrending latestAdapterTrending = new LatestAdapterTrending(this);
            galleryRecyclerView.setAdapter(latestAdapterTrending);
            mainRelative = findViewById(R.id.main_relative);
            rootview = findViewById(R.id.rootview);
            cardview = findViewById(R.id.cardview);
            capture_lay = findViewById(R.id.capture_lay);
            addBackgroundLayout = findViewById(R.id.addbgpht);
            textLayout = findViewById(R.id.text);
            stickersLayout = findViewById(R.id.stickers);
            stickerContainer = findViewById(R.id.txt_stkr_rel);
            // Touching empty space clears all borders. Returning false lets the touch carry on to
            // the view's normal handling.
            stickerContainer.setOnTouchListener((view, event) -> {
                disablestickers();
                return false;
            });
            // The stickers button goes through the interstitial gate, and StickersActivity opens
            // after it.
            stickersLayout.setOnClickListener(view -> {
                displayInterstitial();
            });
            textLayout.setOnClickListener(view -> {
                Intent textIntent = new Intent(getApplicationContext(), Text_Activity.class);
                startActivityForResult(textIntent, 400);
            });
            // Opens the frames panel. Setting currentPage to backgrondspage makes back or done
            // return to the main bar.
            framesLayout.setOnClickListener(view -> {
                done.setVisibility(View.VISIBLE);
                bg_view.setVisibility(View.VISIBLE);
                bottomMainRelativeLayout.setVisibility(View.INVISIBLE);
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
                layoutSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
                textview.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.INVISIBLE);
                currentPage = backgrondspage;
            });


            // Opens PicImageActivity with request PIC_IMAGE. On API 21 and later it uses a
            // shared-element transition on add_photo.
            addBackgroundLayout.setOnClickListener(view -> {
                Intent intent = new Intent(EditActivityOffline.this, PicImageActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(intent, PIC_IMAGE, ActivityOptions.makeSceneTransitionAnimation(EditActivityOffline.this, add_photo, "fade").toBundle());
                } else {
                    startActivityForResult(intent, PIC_IMAGE);

                }

            });
            // Done behaves exactly like back, closing whichever panel is open.
            done.setOnClickListener(view -> onBackPressed());
            bottomMainRelativeLayout = (LinearLayout) findViewById(R.id.bottomMainRelativeLayout);
            layoutSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
            layoutSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
            layoutSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
            layoutSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
            // The camera's temporary file goes to external storage only when it is mounted, and to
            // internal storage otherwise.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
            } else {
                mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
            }

            metrics = getResources().getDisplayMetrics();
            deviceWidth = metrics.widthPixels;
            deviceHeight = metrics.heightPixels;


            camgalimage = findViewById(R.id.galcamimage);


            Point p = new Point();


            DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;
            p.set((int) (width / 1.4), (int) (height / 1.25));

            saveButton = (LinearLayout) findViewById(R.id.oktextn);
            reset_effect = findViewById(R.id.reset_effect);
            ImageView back = findViewById(R.id.back);
            custom_actionbar = findViewById(R.id.custom_actionbar);
            back.setOnClickListener(view -> onBackPressed());

            // Saving needs a photo. The effects panel is hidden and borders are cleared before
            // mainRelative is captured, so the image holds only the frame, the photo and the
            // sticker contents.
            saveButton.setOnClickListener(view -> {
                disablestickers();
                if (PicImageActivity.selected_photo != null) {
                    colorEffectsLayouts.setVisibility(View.INVISIBLE);
                    colorEffectsLayouts.startAnimation(layoutSlideDown);
                    effects_recyclerview.setVisibility(View.INVISIBLE);
                    reset_effect.setVisibility(View.INVISIBLE);

                    bottomMainRelativeLayout.setVisibility(View.VISIBLE);
                    // A null path means the write failed. The user sees a toast and stays on this
                    // screen.
                    String savePath = saveImageToExternalStorage(capture(mainRelative));
                    if (savePath == null) {
                        Toast.makeText(this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // PhotoShare receives the saved path, the frame's pixel size and the offline
                    // and show flags.
                    Intent i = new Intent(EditActivityOffline.this, PhotoShare.class);
                    i.putExtra("path", savePath);
                    i.putExtra("width", final_frame.getWidth());
                    i.putExtra("height", final_frame.getHeight());
                    i.putExtra("offline", true);
                    i.putExtra("show", true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(i, ActivityOptions.makeSceneTransitionAnimation(EditActivityOffline.this, frameImageView, "fade").toBundle());
                    } else {
                        startActivity(i);
                    }


                } else {
                    Toast.makeText(this, "Please add Photo", Toast.LENGTH_SHORT).show();
                }
            });
            mainRelative.setOnTouchListener((view, event) -> {
                disablestickers();
                return false;
            });
            // The first tap for a photo builds the previews in the background while a spinner
            // shows. Once EFFECT_APPLIED is set, later taps reuse effectBitmaps at once.
            effectsLayout.setOnClickListener(view -> {
                if (PicImageActivity.selected_photo != null) {
                    if (!EffectsAdapterOffline.EFFECT_APPLIED) {
                        loading_.setVisibility(View.VISIBLE);

                        loadEffects(PicImageActivity.selected_photo);

                    } else {
                        effectsAdapter = new EffectsAdapterOffline(EditActivityOffline.this, effectBitmaps);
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
            // The listener removes itself first, so it runs only once, after capture_lay has a
            // measured size. That size is what calculateAspect fits the frame into.
            rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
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
            // Registers this activity's onGlobalLayout, which runs on every layout pass and keeps
            // cardview matched to frameImageView.
            frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(this);

            effects_recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Puts the original photo back. Clearing EFFECT_APPLIED makes the next effects tap
            // rebuild the previews.
            reset_effect.setOnClickListener(view -> {
                EffectsAdapterOffline.EFFECT_APPLIED = false;
                camgalimage.setImageBitmap(PicImageActivity.selected_photo);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sticker and text views report delete, double-tap, edit, rotate and scale here. The
     * methods are empty, so those events have no effect on this screen.
     */
    @Override
    public void onDelete(View v) {

    }

    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onEdit(View v, Uri imageuri) {

    }

    @Override
    public void onGlobalLayout() {
        // Sizes cardview to frameImageView's current size and centres it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(frameImageView.getWidth(), frameImageView.getHeight());
        params.gravity = Gravity.CENTER;
        // New params request another layout pass, which calls this again: they are set only when
        // the size changed, or the passes never stop.
        ViewGroup.LayoutParams current = cardview.getLayoutParams();
        if (current.width != params.width || current.height != params.height)
            cardview.setLayoutParams(params);
    }


    @Override
    public void onRotateDown(View v) {

    }

    @Override
    public void onRotateMove(View v) {

    }

    @Override
    public void onRotateUp(View v) {

    }

    @Override
    public void onScaleDown(View v) {

    }

    @Override
    public void onScaleMove(View v) {

    }

    @Override
    public void onScaleUp(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item runs the same back logic, and the item is still passed to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {


            // Exactly two results are expected, and both must be granted. Anything else shows
            // the toast.
            if (requestCode == 0) {
                if (grantResults.length != 2)
                    Toast.makeText(getApplicationContext(), "Cannot access photos from your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();
                else if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)
                    Toast.makeText(getApplicationContext(), "Cannot access photos from your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();
            } else if (requestCode == 121) {

                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    if (permission.equals(Manifest.permission.CAMERA)) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            if (getPackageManager()
                                    .hasSystemFeature(
                                            PackageManager.FEATURE_CAMERA)) {
                                Intent cameraIntent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // FileProvider.getUriForFile throws unless a provider with this
                                // authority is declared for the app.
                                if (Build.VERSION.SDK_INT > 22) {
                                    photoURI = FileProvider.getUriForFile(
                                            this,
                                            getPackageName() + ".provider",
                                            mFileTemp);
                                } else {
                                    photoURI = Uri.fromFile(mFileTemp);
                                }
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        photoURI);
                                // Lets the camera app open photoURI through the read grant flag.
                                cameraIntent.addFlags(
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(cameraIntent, 1);

                            }
                        }
                    }
                }
            } else {
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onTouchDown(View v) {
        // Clears every border when a sticker or text view is first touched. onTouchUp then shows
        // the touched view's border again, so only that one ends up outlined.
        disablestickers();
    }

    @Override
    public void onTouchMove(View v) {

    }

    @Override
    public void onTouchUp(View v) {
        if (v instanceof AutofitTextRel) {
            ((AutofitTextRel) v).setBorderVisibility(true);
        }
        if (v instanceof ResizableStickerView) {
            ((ResizableStickerView) v).setBorderVisibility(true);
        }
    }

    /**
     * Shows the given bitmap in the photo view and leaves selected_photo unchanged, which is what
     * reset_effect restores.
     */
    public void setEffect(Bitmap bitmap) {
        camgalimage.setImageBitmap(bitmap);
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }


    /**
     * The frame picker. Each item shows one trending drawable, and a tap swaps the frame shown
     * over the photo.
     */
    class LatestAdapterTrending extends RecyclerView.Adapter<LatestAdapterTrending.MyViewHolder> {
        private final Context context;
        /**
         * The position of the last tapped frame, or -1 when none has been tapped. The frame set
         * from ITEM in onCreate is therefore not highlighted until it is tapped.
         */
        private int clicked = -1;

        public LatestAdapterTrending(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return trending.length;
        }

        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {
            ImageView imageView = myViewHolder.imageView;
            imageView.setImageResource(trending[i]);
            // A tap decodes the chosen frame, fits mainRelative to it using the measured area and
            // shows it. notifyDataSetChanged rebinds every item, so only the tapped one keeps its
            // highlight.
            myViewHolder.lay.setOnClickListener(view -> {


                try {
                    clicked = myViewHolder.getAdapterPosition();
                    final_frame = BitmapFactory.decodeResource(getResources(), trending[myViewHolder.getAdapterPosition()]);
                    calculateAspect(mDispalyw, mDisplayh, final_frame.getWidth(), final_frame.getHeight());
                    frameImageView.setImageBitmap(final_frame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();


            });
            // The selection overlay is shown only on the item whose position matches clicked.
            if (clicked == myViewHolder.getAdapterPosition()) {
                myViewHolder.selectedLayout.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.selectedLayout.setVisibility(View.GONE);
            }
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates image_adapter2 with the list as parent but does not attach it, as
            // RecyclerView requires.
            View view = LayoutInflater.from(context).inflate(R.layout.image_adapter2, viewGroup, false);
            return new MyViewHolder(view);
        }


        /**
         * Holds the thumbnail, the selection overlay and the clickable root of one frame item.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            final LinearLayout selectedLayout;
            private final RelativeLayout lay;

            MyViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageView);
                this.selectedLayout = view.findViewById(R.id.selected);
                this.lay = view.findViewById(R.id.lay);
            }
        }
    }
}
