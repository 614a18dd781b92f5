/*
 * Robolectric tests of the frame editor. Each test opens it with the Party extras the chooser
 * passes and a frame file copied into the downloads folder beforehand. The long test follows a
 * whole edit: it picks a gallery photo, downloads and switches frames, and adds a sticker and a
 * text by running their screens and handing their results back. It then applies an effect, saves,
 * and checks the share Intent and the saved JPEG. Further tests cover saving when names are taken,
 * taking in a shared picture, exact effect pixels and a failed frame download.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Text_Activity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.PhotoShare;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers.StickersActivity;

/**
 * The old editor, started as BackGroundSelection starts it with the Party frame it
 * downloaded (frame "0"), after a finished splash. The strip's online frames are "0".."3".
 */
@RunWith(RobolectricTestRunner.class)
public class SecondClassTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The Party downloads folder, made anew before each test.
     */
    private File party;

    @Before
    public void finishedSplashAndAChosenFrame() throws Exception {
        FramesServer.finishSplash(context);
        party = new File(Environment.getExternalStorageDirectory(), "All Photo Frames/.Downloads/Party");
        party.mkdirs();
        // The served 1.png is copied in as 0.png, the same naming a download of frame 0 uses, so
        // the editor can open without a server.
        Files.copy(FramesServer.dataFile().toPath().resolveSibling("frames/party/1.png"),
                new File(party, "0.png").toPath());
        // Both storage permissions are granted up front, so the editor's permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The ad statics as at the app's start (they outlive a test). */
    @After
    public void noAdShownYet() {
        // The save test sets timeCompleted to true. These values put it back before the next test.
        SplashActivity.adCount = 0;
        SplashActivity.timeCompleted = false;
    }

    private SecondClass open() {
        Intent start = new Intent(context, SecondClass.class);
        start.putExtra("ispredefined", false);
        start.putExtra("type", "Party");
        start.putExtra("image_path", new File(party, "0.png").getAbsolutePath());
        // setup() runs create, start and resume. The idle lets posted work finish before a test
        // reads views.
        SecondClass editor = Robolectric.buildActivity(SecondClass.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void tapFrame(SecondClass editor, int item) {
        RecyclerView strip = editor.findViewById(R.id.gallery_recyclerview);
        // Only items the strip has laid out have a view holder. Tapping item n shows frame "n",
        // saved as n.png after a download.
        strip.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.imageView).performClick();
    }

    private static int pixel(SecondClass editor, int id) {
        // The cast requires the ImageView to hold a BitmapDrawable. Most tests compare pixel (5,
        // 5) before and after a change rather than expecting an exact colour.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** Runs a screen the editor started for a result and hands its result back. */
    private static void answer(SecondClass editor, Activity screen) {
        // getNextStartedActivityForResult consumes the Intent the editor started. Its request is
        // then answered with the screen's result code and data, as if the screen had returned.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aPhotoAnotherFrameAnEffectAStickerAndATextAreSavedAndShared() throws Exception {
        SecondClass editor = open();
        // A photo from the gallery, resolved through the media store's DATA column.
        Uri picked = Uri.parse("content://gallery/images/7");
        // The cursor answers the media store query for the picked Uri with one row whose DATA
        // column names a local PNG. This lets the editor turn the content Uri into a file path.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{FramesServer.dataFile().getParent() + "/icons/winter.png"}});
        shadowOf(context.getContentResolver()).setCursor(picked, row);
        editor.findViewById(R.id.addbgpht).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gal_card).performClick();
        // The gallery card starts a pick for a result, and that result is handed straight back
        // with the picked Uri.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        // Kept so the test can show later that the effect also changed the photo.
        int photo = pixel(editor, R.id.galcamimage);

        File second = new File(party, "1.png");
        try (FramesServer server = FramesServer.start()) {
            editor.findViewById(R.id.frames).performClick();
            tapFrame(editor, 1);
            // With the server up, tapping item 1 downloads that frame, and the wait ends once
            // 1.png exists as a file.
            Background.waitFor(second::isFile);
            editor.findViewById(R.id.apply).performClick();
            // Apply closes the frame picker, which brings oktextn back.
            assertEquals(View.VISIBLE, editor.findViewById(R.id.oktextn).getVisibility());

            editor.findViewById(R.id.stickers).performClick();
            // peek leaves the Intent in place, so answer can still consume it after the sticker
            // screen finishes.
            StickersActivity picker = Robolectric.buildActivity(StickersActivity.class,
                    shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            StickersActivity.FragmentTabAdapter pages = (StickersActivity.FragmentTabAdapter)
                    ((ViewPager) picker.findViewById(R.id.pager)).getAdapter();
            ((RecyclerView) pages.getItem(0).getView().findViewById(R.id.sticker_recycleview))
                    .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview).performClick();
            // Tapping the first sticker makes the picker finish, possibly after background work,
            // so the looper runs until it is finishing.
            Background.waitFor(picker::isFinishing);
            answer(editor, picker);
        }
        // The server is down: both downloaded frames are read from their files, at once.
        editor.findViewById(R.id.frames).performClick();
        tapFrame(editor, 0);
        int red = pixel(editor, R.id.frame_iv);
        tapFrame(editor, 1);
        int magenta = pixel(editor, R.id.frame_iv);
        // The two files differ at the sampled pixel, which shows that each tap displays its own
        // frame.
        assertNotEquals(red, magenta);
        editor.findViewById(R.id.apply).performClick();

        editor.findViewById(R.id.effects).performClick();
        // The effects panel shows the static loadingOverlay while it works. Each wait runs the
        // looper until the overlay is hidden.
        Background.waitFor(() -> !SecondClass.loadingOverlay.isShowing());
        editor.findViewById(R.id.colorEffect_11).performClick();
        Background.waitFor(() -> !SecondClass.loadingOverlay.isShowing());
        assertNotEquals(magenta, pixel(editor, R.id.frame_iv));
        // One effect must change both the frame and the photo pixels read earlier.
        assertNotEquals(photo, pixel(editor, R.id.galcamimage));
        editor.onBackPressed();

        editor.findViewById(R.id.text).performClick();
        Text_Activity text = Robolectric.buildActivity(Text_Activity.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        ((EditText) text.findViewById(R.id.edittext)).setText("Happy New Year");
        // Close finishes the text screen with a result, and answer hands that result to the
        // editor.
        text.findViewById(R.id.close).performClick();
        answer(editor, text);
        // The sticker and the text each add one child to this layer, hence two.
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.txt_stkr_rel)).getChildCount());

        editor.findViewById(R.id.oktextn).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "All Photo Frames"), saved.getParentFile());
        // The bytes FF D8 open every JPEG file, so the picture in the main folder was written as
        // JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(Files.readAllBytes(saved.toPath()), 2));
        // On a tall phone the 300x400 frame's box keeps its aspect inside the capture area, and is what is saved.
        View box = editor.findViewById(R.id.main_relative);
        View area = editor.findViewById(R.id.capture_lay);
        assertTrue(box.getWidth() <= area.getWidth() && box.getHeight() <= area.getHeight());
        // 0.75 is the 300x400 frame's width-to-height ratio: 300 / 400.
        assertEquals(0.75f, (float) box.getWidth() / box.getHeight(), 0.01f);
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(box.getWidth(), jpeg.getWidth());
        // The JPEG has exactly the box's pixel size, so the save captures the box rather than the
        // larger capture area.
        assertEquals(box.getHeight(), jpeg.getHeight());
    }

    @Test
    public void aSaveKeepsEveryEarlierPictureAndOpensTheShareScreenOnce() throws Exception {
        SecondClass editor = open();
        // Every name a save can draw is taken by an earlier picture; the ad timer is over, no ad has shown.
        File folder = new File(Environment.getExternalStorageDirectory(), "All Photo Frames");
        // Image-0 through Image-9999 are created empty. The save must find a name outside this
        // range, and each of these files must still have length 0 afterwards.
        for (int n = 0; n < 10000; n++) {
            new File(folder, "Image-" + n + ".jpg").createNewFile();
        }
        SplashActivity.timeCompleted = true;
        editor.findViewById(R.id.oktextn).performClick();
        File saved = new File(shadowOf(editor).getNextStartedActivity().getStringExtra("path"));
        // A second started activity must be null: one tap on Done starts the share screen exactly
        // once.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(saved.length() > 0);
        for (int n = 0; n < 10000; n++) {
            assertEquals(0, new File(folder, "Image-" + n + ".jpg").length());
        }
    }

    @Test
    public void anotherAppSharesOrOpensAPictureWithoutAFrame() {
        Uri picture = Uri.parse("content://gallery/images/8");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(picture,
                () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        Intent send = new Intent(Intent.ACTION_SEND).setClass(context, SecondClass.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, picture);
        Intent view = new Intent(Intent.ACTION_VIEW, picture).setClass(context, SecondClass.class);
        // ACTION_SEND with EXTRA_STREAM and ACTION_VIEW with data are checked in turn. Each copy
        // is deleted so the second run cannot pass on the first one's file.
        for (Intent opened : new Intent[]{send, view}) {
            SecondClass editor = Robolectric.buildActivity(SecondClass.class, opened).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The picture was taken in: its copy is kept.
            File copy = new File(editor.getCacheDir(), "shared_image.jpg");
            assertEquals(3, copy.length());
            copy.delete();
        }
    }

    @Test
    public void eachEffectTappedShowsItsOwnPixels() throws Exception {
        // A worker may start before the line after its start runs: here it always does (Robolectric
        // resets the executor after the test).
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SecondClass editor = open();
        int frame = pixel(editor, R.id.frame_iv);
        editor.findViewById(R.id.effects).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.colorEffect_11).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // colorEffect_11 must invert each channel and keep alpha: a red of 200 becomes 55.
        assertEquals(Color.argb(Color.alpha(frame), 255 - Color.red(frame), 255 - Color.green(frame),
                255 - Color.blue(frame)), pixel(editor, R.id.frame_iv));
        editor.findViewById(R.id.colorEffect_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The grey is computed from the original frame, not the inverted one, so each effect must
        // start from the unchanged frame. The weights 77, 151 and 28 sum to 256, and >> 8 divides
        // by 256. For (100, 200, 50): 7700 + 30200 + 1400 = 39300, and 39300 >> 8 is 153.
        int grey = (Color.red(frame) * 77 + Color.green(frame) * 151 + Color.blue(frame) * 28) >> 8;
        assertEquals(Color.argb(Color.alpha(frame), grey, grey, grey), pixel(editor, R.id.frame_iv));
    }

    @Test
    public void aFailedDownloadSavesNothingAndClosingTheFramePickerShowsDoneAgain() throws Exception {
        SecondClass editor = open();
        editor.findViewById(R.id.frames).performClick();
        // While the frame picker is open, oktextn is invisible.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.oktextn).getVisibility());
        try (FramesServer server = FramesServer.start()) {
            tapFrame(editor, 1);
            Background.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Item 1 downloads, and its pixel is kept to show that the failed tap leaves it on
            // screen.
            int shown = pixel(editor, R.id.frame_iv);
            server.cutOff.add("/frames/party/3.png");
            // Item 2 is fetched as 3.png, so cutting that path off makes this download fail. No
            // 2.png may be saved, and the shown frame must not change.
            tapFrame(editor, 2);
            Background.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(new File(party, "2.png").exists());
            assertEquals(shown, pixel(editor, R.id.frame_iv));
            assertEquals("Something went wrong please try again later", ShadowToast.getTextOfLatestToast());
        }
        // Cancel closes the picker without a new frame and must bring oktextn back.
        editor.findViewById(R.id.cancel).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.oktextn).getVisibility());
    }
}
