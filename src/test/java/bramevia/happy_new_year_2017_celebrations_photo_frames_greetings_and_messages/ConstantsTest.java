/*
 * Checks Constants.coloreffects on an 8x6 orange bitmap with one white corner pixel. Each effect
 * from 0 to 13 must give a bitmap of the same size with different pixels, and the input must come
 * out unchanged. Effect 0 must give equal red, green and blue, and effect 9 turns orange (200,
 * 100, 50) into (55, 155, 205), which is 255 minus each channel.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The colour effects of the editors' effects strip. */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride is the bitmap's width, so the pixels are read row after row into one array of
        // width times height, 48 entries here.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void eachOfTheFourteenEffectsGivesANewChangedPictureAndLeavesThePhoto() {
        int orange = Color.rgb(200, 100, 50);
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(orange);
        photo.setPixel(0, 0, Color.WHITE);
        int[] before = pixels(photo);
        for (int effect = 0; effect < 14; effect++) {
            Bitmap result = Constants.coloreffects(effect, photo);
            assertEquals(8, result.getWidth());
            assertEquals(6, result.getHeight());
            assertFalse("effect " + effect, Arrays.equals(before, pixels(result)));
        }
        // Comparing against the copy taken before the loop shows that none of the 14 calls wrote
        // into the photo itself.
        assertArrayEquals(before, pixels(photo));

        // Pixel (4, 3) lies in the orange area, away from the white pixel at (0, 0).
        int grey = Constants.coloreffects(0, photo).getPixel(4, 3);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        assertEquals(Color.rgb(55, 155, 205), Constants.coloreffects(9, photo).getPixel(4, 3));
    }
}
