/*
 * Robolectric tests of MainActivity's home grid, each run after FramesServer.finishSplash has set
 * up the state a finished splash leaves. With a FramesServer running, the grid shows the server's
 * frames, and a tap downloads the frame and opens EditActivity on the saved file. With no network
 * and no data file, the bundled frames show and a tap opens EditActivityOffline by position. A
 * download that the server cuts off partway leaves no file and starts nothing, and a later tap on
 * the same grid downloads again.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.EditActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.EditActivityOffline;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;

/** The home tab of MainActivity, started as after a finished splash. */
@RunWith(RobolectricTestRunner.class)
public class StartPageFragmentTest {

    /**
     * The application context, shared by the splash setup and the connectivity shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void finishedSplash() throws Exception {
        // The offline test deletes MainActivity.allFramesTextFilePath after this, so that file is
        // part of the state prepared here.
        FramesServer.finishSplash(context);
    }

    /**
     * Idles the main looper first, so work the fragment posted has filled the grid before it is
     * read.
     */
    private static RecyclerView homeGrid(Activity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.stagged_recyclerView);
    }

    /**
     * The click goes to the row's R.id.lay child, not the row itself.
     */
    private static void tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lay).performClick();
    }

    @Test
    public void onlineTheTrendingFramesShowAndATapOpensTheEditorOnTheDownloadedFrame() throws Exception {
        // Try-with-resources closes the server when the test ends, including when an assertion
        // fails.
        try (FramesServer server = FramesServer.start()) {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = homeGrid(main);
            // Four trending frames come from the server's data.
            assertEquals(4, grid.getAdapter().getItemCount());

            // Position 1 is the Fireworks frame, saved as Fireworks_1.png. The download runs off
            // the main thread, so the test polls until an activity has been started.
            tap(grid, 1);
            ShadowActivity shadow = shadowOf(main);
            Background.waitFor(() -> shadow.peekNextStartedActivity() != null);
            Intent editor = shadow.getNextStartedActivity();
            assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals("StartPage", editor.getStringExtra("mode"));
            assertEquals("Fireworks", editor.getStringExtra("type"));
            File frame = new File(SplashActivity.home_page_downloads, "Fireworks_1.png");
            assertEquals(frame.getAbsolutePath(), editor.getStringExtra("PATH"));
            // A width of 300 shows the file on disk is the decoded image from the server.
            assertEquals(300, BitmapFactory.decodeFile(frame.getPath()).getWidth());
        }
    }

    @Test
    public void offlineWithNoDataFileTheBundledFramesShowAndATapOpensTheOfflineEditor() {
        new File(MainActivity.allFramesTextFilePath).delete();
        // With no active network info, the app takes the offline path.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = homeGrid(main);
        // Fifteen bundled frames show when neither network nor data file is present.
        assertEquals(15, grid.getAdapter().getItemCount());

        tap(grid, 1);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivityOffline.class.getName(), editor.getComponent().getClassName());
        // The offline editor gets the tapped position, 1, as ITEM.
        assertEquals(1, editor.getIntExtra("ITEM", -1));
    }

    @Test
    public void aDownloadCutOffHalfwayLeavesNoFrameAndTheNextTapDownloadsAgain() throws Exception {
        try (FramesServer server = FramesServer.start()) {
            // Position 0 is the Party frame: the server path ends in 1.png, while the local file
            // is Party_0.png.
            server.cutOff.add("/frames/party/1.png");
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = homeGrid(main);
            tap(grid, 0);
            Background.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Something went wrong please try again later", ShadowToast.getTextOfLatestToast());
            // A failed download must start no editor.
            assertNull(shadowOf(main).getNextStartedActivity());
            File frame = new File(SplashActivity.home_page_downloads, "Party_0.png");
            // No partial file is left behind, so the next tap does not take a broken file as
            // already downloaded.
            assertFalse(frame.exists());

            // With the cut removed, a tap on the same grid must succeed.
            server.cutOff.clear();
            tap(grid, 0);
            Background.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(frame.getAbsolutePath(), shadowOf(main).getNextStartedActivity().getStringExtra("PATH"));
            assertTrue(frame.exists());
        }
    }
}
