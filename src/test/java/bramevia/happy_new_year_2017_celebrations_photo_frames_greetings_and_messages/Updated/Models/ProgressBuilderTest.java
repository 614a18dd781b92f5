package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressBuilderTest {

    @Test
    public void dialogKeepsTheLastTextForTheNextShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressBuilder progress = new ProgressBuilder(activity);
        progress.showProgressDialog();
        assertEquals("Please wait...", progress.getTextView().getText().toString());
        progress.setDialogText("Downloading");
        progress.dismissProgressDialog();
        assertFalse(progress.getDialog().isShowing());

        progress.showProgressDialog();
        assertTrue(progress.getDialog().isShowing());
        assertEquals("Downloading", progress.getTextView().getText().toString());
    }
}
