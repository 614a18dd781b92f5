/*
 * Checks Text_Activity started with no extras, as the editors start it. tap finds a row by adapter
 * position in one of the screen's lists and clicks a view inside it. The first test types text,
 * picks a font row and a colour row, then closes, and expects RESULT_OK with text, font and colour
 * extras. The second closes with no text and expects a toast, no result and the screen still open.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

/** The text screen, started as the editors start it (no extras, request 400). */
@RunWith(RobolectricTestRunner.class)
public class Text_ActivityTest {

    private static Activity open() {
        return Robolectric.buildActivity(Text_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Text_Activity.class)).setup().get();
    }

    private static void tap(Activity screen, int list, int row, int view) {
        RecyclerView rows = screen.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // rows 3 and 2 must be on screen after setup.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(view).performClick();
    }

    @Test
    public void theTypedTextWithThePickedFontAndColourGoesBack() {
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.edittext)).setText("Happy New Year");
        tap(screen, R.id.font_recycler, 3, R.id.effect_text);
        tap(screen, R.id.color_recycler, 2, R.id.color_iv);
        screen.findViewById(R.id.close).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("Happy New Year", result.getStringExtra("text"));
        // Font row 3 maps to f6.ttf and colour row 2 to this ARGB value; reordering either list
        // breaks these expectations.
        assertEquals("f6.ttf", result.getStringExtra("font"));
        assertEquals(0xFF800517, result.getIntExtra("color", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyTextIsRefusedWithAToastAndTheScreenStays() {
        Activity screen = open();
        screen.findViewById(R.id.close).performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        // RESULT_CANCELED is also the default code, so a result that was never set reads the same.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(screen.isFinishing());
    }
}
