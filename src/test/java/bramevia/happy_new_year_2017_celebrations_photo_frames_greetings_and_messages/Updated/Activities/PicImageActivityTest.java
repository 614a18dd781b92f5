/*
 * Checks PicImageActivity, the picker the editors open. pick builds it with no extras, checks that
 * it asked the system for an image with ACTION_GET_CONTENT, feeds back a result and checks that it
 * finished. The picked image comes back through the static selected_photo, not through the result
 * intent, so clearPhoto empties that static after each test.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The photo picker, started for a result with no extras as the editors start it (request 200). */
@RunWith(RobolectricTestRunner.class)
public class PicImageActivityTest {

    @After
    public void clearPhoto() {
        PicImageActivity.selected_photo = null;
    }

    /** Starts the picker and answers the system image picker it opens. */
    private static PicImageActivity pick(int resultCode, Intent data) {
        PicImageActivity picker = Robolectric.buildActivity(PicImageActivity.class).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        assertEquals("image/*", system.getType());
        shadowOf(picker).receiveResult(system, resultCode, data);
        assertTrue(picker.isFinishing());
        return picker;
    }

    @Test
    public void aPickedImageIsLeftInSelectedPhotoScaledDownAndCancelLeavesItAsItWas() {
        // The content resolver's shadow serves a 3000x2000 PNG under this URI, as a gallery
        // provider would.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png.toByteArray()));

        PicImageActivity picker = pick(Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Bitmap photo = PicImageActivity.selected_photo;
        // Each side is a quarter of the original, 3000 / 4 = 750 and 2000 / 4 = 500, so the 3:2
        // shape is kept.
        assertEquals(750, photo.getWidth());
        assertEquals(500, photo.getHeight());

        // A cancel with no data must neither null nor replace the earlier photo.
        picker = pick(Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertSame(photo, PicImageActivity.selected_photo);
    }
}
