/*
 * Drives EditActivity end to end under Robolectric. open copies a frame PNG into the downloads
 * folder and starts the editor with the extras the category screen sends; the static helpers then
 * add a photo, open effects, add text and a sticker, and save. The helpers are typed on any
 * Activity controller, so they serve either editor. freshStart puts back the statics both editors
 * share, and it runs before and after every test because those statics live on from one test to
 * the next. The frame-strip test uses a local FramesServer and cuts off one path so that a failed
 * download comes before a good one.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.UrlModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.SavedPictures;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.EffectsAdapter;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.EffectsAdapterOffline;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers.StickersActivity;

/** The online editor, started as CategoryOpened starts it (HOME mode, a downloaded frame). */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Robolectric's application context, used to build intents and to find the files directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Both editors' statics as at the app's start (they outlive a test), and no saved picture. */
    static void freshStart() {
        // Storage paths are set first because open and saved() read
        // SplashActivity.categories_downloads and the Pictures folder; the remaining lines reset
        // the ad state, the picked photo, the effect flags and the page indexes, and then clear
        // saved pictures.
        SplashActivity.setStoragePaths(RuntimeEnvironment.getApplication());
        SplashActivity.interstitial = null;
        SplashActivity.adCount = 0;
        SplashActivity.timeCompleted = false;
        PicImageActivity.selected_photo = null;
        EffectsAdapter.EFFECT_APPLIED = false;
        EffectsAdapterOffline.EFFECT_APPLIED = false;
        EditActivity.currentPage = 0;
        EditActivityOffline.currentPage = 0;
        SavedPictures.clear();
    }

    /**
     * With both annotations the reset runs before each test and again after it, so a failing test
     * still leaves the statics at their start values.
     */
    @Before
    @After
    public void reset() {
        freshStart();
    }

    /** The picture the editors save: Pictures/All Photo Frames/saved/Image.jpg. */
    static File saved() {
        // One fixed path, so each save overwrites the same file; save() and the no-photo test both
        // check it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "All Photo Frames/saved/Image.jpg");
    }

    /**
     * Casts to ImageView and BitmapDrawable, so a view holding anything else fails the test with a
     * ClassCastException.
     */
    static Bitmap shown(Activity editor, int view) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(view)).getDrawable()).getBitmap();
    }

    /** Taps view, then returns data for the screen it started for a result, as a real return does. */
    static Intent returnFrom(ActivityController<? extends Activity> editor, int view, Intent data) {
        // The pause and stop before the result, and the restart after it, follow the lifecycle of
        // a real return, so the editor's result handling and its resume code both run; idling the
        // main looper then runs whatever they posted.
        Activity screen = editor.get();
        screen.findViewById(view).performClick();
        // If the tap started nothing for a result, this throws a NullPointerException.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        editor.pause().stop();
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, data);
        editor.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** On a usual phone (the job tests' qualifiers) the 300x400 frame lies inside the editor's area, not cut off. */
    static void assertFrameFits(Activity editor) {
        // These are pixel sizes after layout, so the check only means something once the editor
        // has been measured, as open's setup and idle do.
        View frame = editor.findViewById(R.id.main_relative);
        View area = editor.findViewById(R.id.capture_lay);
        assertTrue(frame.getWidth() <= area.getWidth() && frame.getHeight() <= area.getHeight());
    }

    /** Adds a photo through PicImageActivity (which leaves it in selected_photo) and checks it shows. */
    static Bitmap addPhoto(ActivityController<? extends Activity> editor) {
        // A solid 120x90 photo, so a single pixel is enough to tell the original from an effected
        // copy.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 100, 50));
        PicImageActivity.selected_photo = photo;
        // The result data is null: the photo comes back only through the static, so the editor has
        // to read selected_photo when it returns.
        Intent picker = returnFrom(editor, R.id.addbgpht, null);
        assertEquals(PicImageActivity.class.getName(), picker.getComponent().getClassName());
        // assertSame requires the editor to show this very bitmap, not a copy or a rescaled one.
        assertSame(photo, shown(editor.get(), R.id.galcamimage));
        return photo;
    }

    /** Opens the effects strip and waits for its previews, built on a background thread. */
    static RecyclerView openEffects(Activity editor) throws InterruptedException {
        editor.findViewById(R.id.effects).performClick();
        RecyclerView strip = editor.findViewById(R.id.collageH2);
        // The strip counts as ready only when it has an adapter and at least one laid-out row,
        // because the tests then click rows by child index.
        Background.waitFor(() -> strip.getAdapter() != null && strip.getChildCount() > 0);
        return strip;
    }

    /** Text from Text_Activity and a sticker file from StickersActivity: both end up on the frame. */
    static void addTextAndSticker(ActivityController<? extends Activity> editor, File sticker) throws Exception {
        // A 64x64 blue PNG written to the given path; that path is what StickersActivity is made
        // to return.
        Bitmap blue = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        sticker.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // These extras copy Text_Activity's result: the text, a font file name and an ARGB colour.
        Intent text = returnFrom(editor, R.id.text, new Intent().putExtra("text", "Happy New Year")
                .putExtra("font", "f1.ttf").putExtra("color", Color.RED));
        assertEquals(Text_Activity.class.getName(), text.getComponent().getClassName());
        Intent stickers = returnFrom(editor, R.id.stickers, new Intent().putExtra("path", sticker.getPath()));
        assertEquals(StickersActivity.class.getName(), stickers.getComponent().getClassName());
        // The text and the sticker each become one child of this layer, so two children means both
        // arrived; the sticker, added second, sits at index 1.
        ViewGroup layer = editor.get().findViewById(R.id.txt_stkr_rel);
        Background.waitFor(() -> layer.getChildCount() == 2);
    }

    /** Saves: the JPEG is written and PhotoShare opens on it with the frame's size. */
    static Intent save(Activity editor) {
        // oktextn is the save button.
        editor.findViewById(R.id.oktextn).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        assertEquals(saved().getAbsolutePath(), share.getStringExtra("path"));
        // 300x400 is the copied frame's size, which the share screen receives as width and height.
        assertEquals(300, share.getIntExtra("width", 0));
        assertEquals(400, share.getIntExtra("height", 0));
        // A missing file and an empty file both report length 0, so this checks that JPEG bytes
        // were written.
        assertTrue(saved().length() > 0);
        return share;
    }

    private ActivityController<EditActivity> open(String mode) throws Exception {
        // Position 0's frame is copied in as Party0.png; the list's first URL (k 1) matches it,
        // and position 1 (k 2) is the one the frames test fetches.
        File frame = new File(SplashActivity.categories_downloads, "Party/Party0.png");
        frame.getParentFile().mkdirs();
        Files.copy(new File("stubs/frames-server/frames/party/1.png").toPath(), frame.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        ArrayList<UrlModal> list = new ArrayList<>();
        // Four URLs on the local frames server at port 18080; the frame strip shows one row per
        // entry.
        for (int k = 1; k <= 4; k++) {
            UrlModal url = new UrlModal();
            url.setMainUrl("http://127.0.0.1:18080/frames/party/" + k + ".png");
            list.add(url);
        }
        Intent intent = new Intent(context, EditActivity.class).putExtra("PATH", frame.getAbsolutePath())
                .putExtra("mode", mode).putExtra("type", "Party").putExtra("clicked_position", 0)
                .putParcelableArrayListExtra("list", list);
        // setup runs create, start, resume and the first layout; idling then runs posted work such
        // as loading the frame.
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void photoEffectTextStickerAnotherFrameDownloadedOnceThenSaveOpensTheShareScreen() throws Exception {
        ActivityController<EditActivity> controller = open("HOME");
        EditActivity editor = controller.get();
        assertFrameFits(editor);
        Bitmap photo = addPhoto(controller);

        // Child 2 is the third effect preview; since the photo is one colour, any change at pixel
        // 5,5 shows the effect was applied.
        RecyclerView effects = openEffects(editor);
        effects.getChildAt(2).findViewById(R.id.colorEffect).performClick();
        assertNotEquals(photo.getPixel(5, 5), shown(editor, R.id.galcamimage).getPixel(5, 5));
        // Back closes the effects strip, not the editor, as the later clicks on the same editor
        // show.
        editor.onBackPressed();

        addTextAndSticker(controller, new File(context.getFilesDir(), "sticker.png"));
        // The sticker follows a finger: down at x 10, moved to x 40.
        View sticker = ((ViewGroup) editor.findViewById(R.id.txt_stkr_rel)).getChildAt(1);
        float x = sticker.getX();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState: down at x
            // 10, then move and up at x 40, so the sticker should shift 40 - 10 = 30 pixels,
            // within half a pixel.
            sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 10 : 40, 10, 0));
        }
        assertEquals(x + 30, sticker.getX(), 0.5f);

        editor.findViewById(R.id.frames).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView frames = editor.findViewById(R.id.gallery_recyclerview);
        // One row per URL in the list extra: 4.
        assertEquals(4, frames.getAdapter().getItemCount());
        ImageView frameView = editor.findViewById(R.id.frame_iv);
        // Position 1 is cached as Party1.png, named the same way as the Party0.png copy.
        File cached = new File(SplashActivity.categories_downloads, "Party/Party1.png");
        try (FramesServer server = FramesServer.start()) {
            // The server breaks off /frames/party/2.png, which is position 1's URL.
            server.cutOff.add("/frames/party/2.png");
            Object first = frameView.getDrawable();
            frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
            // A failed fetch shows only as this toast: no cached file is left and the frame on
            // screen stays the same object.
            Background.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Something went wrong please try again later", ShadowToast.getTextOfLatestToast());
            assertFalse(cached.exists());
            assertSame(first, frameView.getDrawable());

            // Once the path is served again, the same row downloads, writes the cached file and
            // swaps the frame.
            server.cutOff.clear();
            frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
            Background.waitFor(() -> frameView.getDrawable() != first);
            assertTrue(cached.exists());
        }
        // The server is down now: the frame comes from the file, at once.
        Object downloaded = frameView.getDrawable();
        // No wait follows this click, so the drawable has to change inside performClick, read from
        // Party1.png.
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        assertNotSame(downloaded, frameView.getDrawable());
        editor.onBackPressed();

        // With a default of true, getBooleanExtra returns false only when the editor puts offline
        // as false, which is what the online editor sends.
        assertFalse(save(editor).getBooleanExtra("offline", true));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void aStripFrameThatCantBeFetchedKeepsTheFrameAndSaveStillOpensTheShareScreen() throws Exception {
        // HOME downloads with DownloadImageCategory, StartPage (the trending list of the data file) with
        // DownloadImageTrending; no frames server is running.
        FramesServer.finishSplash(context);
        // Each mode starts again from freshStart, because the first pass leaves a photo, a saved
        // picture and changed statics behind.
        for (String mode : new String[]{"HOME", "StartPage"}) {
            freshStart();
            ActivityController<EditActivity> controller = open(mode);
            EditActivity editor = controller.get();
            addPhoto(controller);
            editor.findViewById(R.id.frames).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView frames = editor.findViewById(R.id.gallery_recyclerview);
            Object first = ((ImageView) editor.findViewById(R.id.frame_iv)).getDrawable();
            // Counting toasts, not reading the latest text, detects a new toast even when its text
            // matches an earlier one.
            int toasts = ShadowToast.shownToastCount();
            // The two modes fill the strip with different row layouts, so the view to click
            // differs: imageView for HOME, lay for StartPage.
            frames.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(mode.equals("HOME") ? R.id.imageView : R.id.lay).performClick();
            Background.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("Something went wrong please try again later", ShadowToast.getTextOfLatestToast());
            assertSame(first, ((ImageView) editor.findViewById(R.id.frame_iv)).getDrawable());
            editor.onBackPressed();
            // A failed frame fetch must not block saving: save still checks the 300x400 share
            // extras.
            save(editor);
        }
    }

    @Test
    public void saveWithNoPhotoSaysSoWritesNothingAndOpensNothing() throws Exception {
        // No addPhoto here, so the editor holds only the frame.
        EditActivity editor = open("HOME").get();
        editor.findViewById(R.id.oktextn).performClick();
        assertEquals("Please add Photo", ShadowToast.getTextOfLatestToast());
        assertFalse(saved().exists());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
