/*
 * Checks that MainActivity, recreated as on rotation while its ViewPager is on page 1, comes back
 * with that page's content. FramesServer.finishSplash is called on the application before the
 * activity is built, and the looper is idled after recreate so posted work runs before the views
 * are read.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

/** MainActivity brings back the tab it was on (rotation) with that tab's content. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theCategoriesTabRestoredAfterRotationShowsItsCards() throws Exception {
        FramesServer.finishSplash(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.main_viewpager)).setCurrentItem(1);

        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Activity restored = main.get();
        // A hidden shimmer and a visible list mean the categories loaded and the placeholder did
        // not stay on screen.
        assertEquals(View.GONE, restored.findViewById(R.id.shimmerFrameLayout).getVisibility());
        assertEquals(View.VISIBLE, restored.findViewById(R.id.categories_recycler).getVisibility());
    }
}
