/*
 * Robolectric tests of MainActivity's third tab, which lists the pictures kept by SavedPictures.
 * Each test starts from an empty store with the tab selected, then reads the tab's grid after
 * measuring it by hand. One test checks the empty state. The other saves a picture, takes the same
 * activity through a pause-to-resume cycle so the tab is shown again, taps the tile and checks the
 * share intent. It then saves a second picture with swapped sizes and compares the tile's aspect
 * ratio.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.SavedPictures;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.ImageViewerTest;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.PhotoShare;

/** The creations tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CreationsFragmentTest {

    /**
     * Kept so a test can drive lifecycle steps on the same activity instead of building a new one.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity main;

    /** MainActivity open on its creations tab, with no picture saved yet. */
    @Before
    public void creationsTab() {
        // Runs before the activity is built, so the tab's first load finds no picture.
        SavedPictures.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
    }

    /**
     * A RecyclerView in a test has no size and binds no view holders, so
     * findViewHolderForAdapterPosition would return null; an exact 1000 by 4000 measure and layout
     * makes it bind its rows.
     */
    private RecyclerView grid() {
        RecyclerView grid = main.findViewById(R.id.creations_recyclerview);
        grid.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 4000);
        return grid;
    }

    @Test
    public void withNoSavedPictureTheTabShowsItsEmptyState() {
        assertEquals(0, grid().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_creations).getVisibility());
    }

    @Test
    public void backFromASaveTheTabListsThePictureAndATapOpensTheShareScreenOnIt() throws Exception {
        File picture = SavedPictures.save(60, 80);
        // The save happened while the tab was showing, so the test only sees it after the return
        // to the tab.
        controller.pause().stop().restart().start().resume();
        RecyclerView grid = grid();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.no_creations).getVisibility());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), share.getStringExtra("path"));
        // The width and height extras must match the sizes given to save: 60 and 80.
        assertEquals(60, share.getIntExtra("width", 0));
        assertEquals(80, share.getIntExtra("height", 0));

        // A new save under the same name: the tile shows it, not Glide's cached first picture.
        assertEquals(0.75f, tileAspectOnReturn(), 0.01f);
        // The first tile is 60 over 80, which is 0.75; this save is 80 by 60, so the same tile
        // must now read about 1.33.
        SavedPictures.save(80, 60);
        assertEquals(80 / 60f, tileAspectOnReturn(), 0.01f);
    }

    /** Back on the tab, as laid out on screen: the first tile's picture, width over height. */
    private float tileAspectOnReturn() throws InterruptedException {
        controller.pause().stop().restart().start().resume();
        // Runs the work posted to the main thread on return before the tile is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.creations_recyclerview);
        // Looked up again after each return, since the row may have been bound anew.
        ImageView tile = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewMain);
        // The square loading drawable shows until the picture arrives.
        Background.waitFor(() -> tile.getDrawable() instanceof BitmapDrawable && ImageViewerTest.aspect(tile) != 1f);
        return ImageViewerTest.aspect(tile);
    }
}
