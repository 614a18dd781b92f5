/*
 * Builds Categories_Activity after FramesServer.finishSplash has put the data file in place, then
 * checks the category list, the search results, a tap on a result and the no-result message. The
 * search helper opens the search, types, and idles the main looper before the list is read. The
 * first test opens the search twice, then taps a result with raw touch events and checks that
 * exactly one frames screen starts.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame.BackGroundSelection;

/** The old categories screen, started by an explicit intent after a finished splash. */
@RunWith(RobolectricTestRunner.class)
public class Categories_ActivityTest {

    private Categories_Activity screen;

    @Before
    public void startAfterTheSplash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FramesServer.finishSplash(context);
        // The screen is built only after finishSplash, so it starts with the storage paths set and
        // the data file copied in; setup() takes it through create, start and resume.
        screen = Robolectric.buildActivity(Categories_Activity.class,
                new Intent(context, Categories_Activity.class)).setup().get();
    }

    /** Opens the search, types text and returns the results list, laid out. */
    private RecyclerView search(String text) {
        screen.findViewById(R.id.search).performClick();
        ((EditText) screen.findViewById(R.id.searchview_et)).setText(text);
        // Idling runs the main-looper work queued by the text change, so the results list holds
        // the filtered rows when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.recyclerView_search);
    }

    @Test
    public void theCategoriesListAndATapOnASearchedOneOpensItsFramesOnce() {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The idle lets the list bind its rows before the count of 7 and the first row's "Party"
        // label are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Party", ((TextView) list.getChildAt(0).findViewById(R.id.cat_text)).getText());

        // Opened twice: every opening used to add one more tap listener, so a tap opened the frames twice.
        search("win");
        // Back closes this first search, so the next call opens the search a second time on the
        // same screen.
        screen.onBackPressed();
        RecyclerView results = search("fire");
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.no_result).getVisibility());

        View row = results.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // The tap lands at the row's centre, its left edge plus half its width; it is sent to the
        // list as a down event and then an up event 50 ms later, not as a click on the row.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        results.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        results.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent frames = shadowOf(screen).getNextStartedActivity();
        assertEquals(BackGroundSelection.class.getName(), frames.getComponent().getClassName());
        assertEquals("Fireworks", frames.getStringExtra("type"));
        // A second started activity here would mean the one tap opened the frames screen twice.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aSearchThatMatchesNothingShowsNoneAndSaysSo() {
        assertEquals(0, search("zzz").getAdapter().getItemCount());
        // With nothing matched, the no_result view that was GONE in the other test must now be
        // shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_result).getVisibility());
    }
}
