/*
 * Builds Text_Activity from an intent with no extras and taps its close button twice. With the
 * text empty it must show a toast and stay open. Once "Hi" is typed, it must return a result whose
 * "font" extra is f1.ttf, although no font was picked.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old text screen, started as SecondClass starts it (no extras, request 400). */
@RunWith(RobolectricTestRunner.class)
public class Text_ActivityTest {

    @Test
    public void anEmptyTextIsRefusedAndATextWithoutAPickedFontGetsTheFontItIsShownIn() {
        Text_Activity screen = Robolectric.buildActivity(Text_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Text_Activity.class)).setup().get();
        screen.findViewById(R.id.close).performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the screen open, so the same activity takes the second tap.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.edittext)).setText("Hi");
        screen.findViewById(R.id.close).performClick();
        // The text was shown in the first row's font, the highlighted one.
        assertEquals("f1.ttf", shadowOf(screen).getResultIntent().getStringExtra("font"));
    }
}
