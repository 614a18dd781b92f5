/*
 * Robolectric tests of the frame chooser. Each test opens it with a category in the "type" extra,
 * moves its ViewPager, taps a frame and checks the Intent it starts for SecondClass. A bundled
 * category passes a drawable id with ispredefined true. An online category first downloads the
 * frame from a local FramesServer into the Party downloads folder and passes that file's path. The
 * helper tap uses Background.waitFor to run the main looper until either an activity was started
 * or the latest dialog has closed.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

/** The old frame chooser, started with a category as Categories_Activity starts it. */
@RunWith(RobolectricTestRunner.class)
public class BackGroundSelectionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void finishedSplash() throws Exception {
        // Runs before each test, so every screen starts in the state it has after a finished
        // splash.
        FramesServer.finishSplash(context);
    }

    /**
     * setup() takes the chooser through create, start and resume. The idle then lets work posted
     * to the main looper run before the pager is returned.
     */
    private ViewPager open(String type) {
        Intent intent = new Intent(context, BackGroundSelection.class).putExtra("type", type);
        BackGroundSelection screen = Robolectric.buildActivity(BackGroundSelection.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.view_pager);
    }

    /** Taps the frame on a page (0 or 1) and waits until its download, if any, is over. */
    private static Intent tap(ViewPager pager, int page) throws InterruptedException {
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt(page) assumes the pager's children are in page order, which is why the doc
        // comment limits page to 0 or 1.
        pager.getChildAt(page).findViewById(R.id.imageView1).performClick();
        ShadowActivity screen = shadowOf((BackGroundSelection) pager.getContext());
        Dialog latest = ShadowDialog.getLatestDialog();
        // The latest dialog is read before the wait. If the editor has already started, the ||
        // stops there and latest is never touched.
        Background.waitFor(() -> screen.peekNextStartedActivity() != null || !latest.isShowing());
        // getNextStartedActivity consumes the Intent, so a second tap reports only its own start.
        // It returns null when that tap started nothing.
        return screen.getNextStartedActivity();
    }

    /**
     * Downloaded frames are named by page index. As the cut-off test shows, page 1 is fetched as
     * /frames/party/2.png but would be saved as 1.png.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "All Photo Frames/.Downloads/Party/" + name);
    }

    @Test
    public void aCategorysFramesPageAndATapOpensTheEditorOnTheBundledOrDownloadedFrame() throws Exception {
        ViewPager bundled = open("New Year");
        // New Year is bundled with five frames, so the editor gets a drawable id under the key "0"
        // instead of a file path.
        assertEquals(5, bundled.getAdapter().getCount());
        Intent editor = tap(bundled, 0);
        assertEquals(SecondClass.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("ispredefined", false));
        assertEquals(R.drawable.main1, editor.getIntExtra("0", 0));

        // The try block closes the server at its end, so the help check below runs with no server.
        try (FramesServer server = FramesServer.start()) {
            ViewPager online = open("Party");
            assertEquals(4, online.getAdapter().getCount());
            editor = tap(online, 0);
            assertEquals(SecondClass.class.getName(), editor.getComponent().getClassName());
            assertFalse(editor.getBooleanExtra("ispredefined", true));
            assertEquals("Party", editor.getStringExtra("type"));
            File frame = new File(editor.getStringExtra("image_path"));
            // The path must be the Party file for page 0, and decoding it to a 300-pixel-wide
            // bitmap shows the whole image was written.
            assertEquals(saved("0.png").getAbsolutePath(), frame.getAbsolutePath());
            assertEquals(300, BitmapFactory.decodeFile(frame.getPath()).getWidth());
        }
        // Only the first visit shows the hint by itself; on any visit Help opens it and its OK closes it.
        Dialog shown = ShadowDialog.getLatestDialog();
        ((BackGroundSelection) open("New Year").getContext()).findViewById(R.id.help).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        // shown was read before this visit, so a different latest dialog proves that Help built a
        // new hint.
        assertNotSame(shown, hint);
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.positive_button).performClick();
        assertFalse(hint.isShowing());
    }

    @Test
    public void aFailedDownloadAfterAGoodOneSavesNothingAndOpensNothing() throws Exception {
        try (FramesServer server = FramesServer.start()) {
            // Page 1's file is served from this path, so its download fails after the good
            // download of page 0.
            server.cutOff.add("/frames/party/2.png");
            ViewPager pager = open("Party");
            tap(pager, 0);
            // After a successful tap, the failed one must start nothing, leave no file and show
            // the error toast.
            assertNull(tap(pager, 1));
            assertFalse(saved("1.png").exists());
            assertEquals("Something went wrong please try again later", ShadowToast.getTextOfLatestToast());
        }
    }
}
