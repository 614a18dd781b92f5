/*
 * Robolectric tests of StickersActivity, started with an explicit intent and no extras after a
 * finished splash. The tests read the tabs built from the data file, then tap stickers on the
 * first page's grid. A tap downloads the sticker from a FramesServer into the Festive folder and
 * finishes with its path. A second tap on the same sticker needs no server, because the saved file
 * answers it. A cut-off download leaves no file, a toast and a picker that stays open, and without
 * the data file the picker opens with no tabs.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;

/** The sticker picker, started as the editors start it (no extras, request 500), after a finished splash. */
@RunWith(RobolectricTestRunner.class)
public class StickersActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Downloaded Festive stickers are saved in this folder under the app's files directory.
     */
    private final File festive = new File(context.getFilesDir(), "All Photo Frames/.Downloads/Festive Stickers");

    @Before
    public void finishedSplash() throws Exception {
        FramesServer.finishSplash(context);
    }

    /**
     * Idles the main looper after setup, so the posted loading of tabs and grids has run.
     */
    private StickersActivity open() {
        StickersActivity picker = Robolectric.buildActivity(StickersActivity.class,
                new Intent(context, StickersActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** Taps a sticker of the first tab (Festive). */
    private static void tap(StickersActivity picker, int sticker) {
        ViewPager pager = picker.findViewById(R.id.pager);
        // The pager's adapter hands out the page fragments; item 0 is the Festive page.
        StickersActivity.FragmentTabAdapter pages = (StickersActivity.FragmentTabAdapter) pager.getAdapter();
        RecyclerView grid = pages.getItem(0).getView().findViewById(R.id.sticker_recycleview);
        // The click goes to the sticker's R.id.imageview, not to the row.
        grid.findViewHolderForAdapterPosition(sticker).itemView.findViewById(R.id.imageview).performClick();
    }

    @Test
    public void oneTabPerTypeAndATapDownloadsTheStickerOnceAndReturnsItsPath() throws Exception {
        String path;
        try (FramesServer server = FramesServer.start()) {
            StickersActivity picker = open();
            TabLayout tabs = picker.findViewById(R.id.tablayout);
            // Two tabs, in the data file's order: Festive, then Wishes.
            assertEquals(2, tabs.getTabCount());
            assertEquals("Festive", tabs.getTabAt(0).getText());
            assertEquals("Wishes", tabs.getTabAt(1).getText());
            // A page out of the pager's reach has its view taken down and made again (detach, attach).
            Fragment page = ((StickersActivity.FragmentTabAdapter) ((ViewPager) picker.findViewById(R.id.pager)).getAdapter()).getItem(0);
            // A detach followed by an attach destroys and rebuilds the page's view. The count of 4
            // below shows the grid is filled again on the new view.
            picker.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            picker.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, ((RecyclerView) page.getView().findViewById(R.id.sticker_recycleview)).getAdapter().getItemCount());

            tap(picker, 0);
            // The download is asynchronous, so the test polls until the picker finishes.
            Background.waitFor(picker::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            path = shadowOf(picker).getResultIntent().getStringExtra("path");
            assertEquals(new File(festive, "festive1.png").getAbsolutePath(), path);
            // A width of 128 shows the saved file is the server's image.
            assertEquals(128, BitmapFactory.decodeFile(path).getWidth());
        }
        // The server is down now: the second pick is answered from the saved file.
        StickersActivity again = open();
        // No wait is needed here: the saved file exists, so the picker finishes in the same click.
        tap(again, 0);
        assertTrue(again.isFinishing());
        assertEquals(path, shadowOf(again).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndReturnsNothingButSaysSoAndALaterTapDownloads() throws Exception {
        try (FramesServer server = FramesServer.start()) {
            // Position 1 is served from /stickers/festive/2.png and saved as festive2.png.
            server.cutOff.add("/stickers/festive/2.png");
            StickersActivity picker = open();
            tap(picker, 1);
            // Waits until the latest dialog, shown during the download, has closed.
            Background.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(new File(festive, "festive2.png").exists());
            // A failed pick sets no OK result and keeps the picker open, so the user can try
            // again.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
            assertFalse(picker.isFinishing());
            assertEquals("Something went wrong please try again later", ShadowToast.getTextOfLatestToast());

            server.cutOff.clear();
            tap(picker, 1);
            Background.waitFor(picker::isFinishing);
            assertEquals(new File(festive, "festive2.png").getAbsolutePath(),
                    shadowOf(picker).getResultIntent().getStringExtra("path"));
        }
    }

    @Test
    public void withNoDataFileThePickerOpensWithoutTabsAndSaysSo() {
        // Without the data file, no tab can be built.
        new File(MainActivity.allFramesTextFilePath).delete();
        StickersActivity picker = open();
        assertEquals(0, ((TabLayout) picker.findViewById(R.id.tablayout)).getTabCount());
        assertEquals("Something went wrong please try again later", ShadowToast.getTextOfLatestToast());
    }
}
