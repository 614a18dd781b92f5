/*
 * Starts ImageViewer on files made by SavedPictures and checks three things: the size it lays the
 * image out at, the shape of the bitmap it shows and the share intent it builds. view passes the
 * picture path and a 240x320 size as extras, then waits until the image view holds a drawable.
 * aspect reduces the shown bitmap to width over height, so the tests compare shapes instead of
 * pixel sizes.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.SavedPictures;

/** The viewer the share screen and the creations open on a saved picture. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ImageViewer view(File picture) throws InterruptedException {
        Intent intent = new Intent(context, ImageViewer.class).putExtra("filepath", picture.getAbsolutePath())
                .putExtra("width", 240).putExtra("height", 320);
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.viwe_image);
        // The drawable arrives after setup returns, so reading it at once could see null.
        Background.waitFor(() -> image.getDrawable() != null);
        return viewer;
    }

    /** The shown picture's width over its height (fitCenter keeps the file's). */
    public static float aspect(ImageView image) {
        // Only the ratio is compared, because the bitmap shown need not have the file's pixel
        // size.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return (float) shown.getWidth() / shown.getHeight();
    }

    @Test
    public void theViewerShowsThePictureAtTheGivenSizeAndSharesItThroughTheProvider() throws Exception {
        SavedPictures.clear();
        File picture = SavedPictures.save(60, 80);
        ImageViewer viewer = view(picture);
        ImageView image = viewer.findViewById(R.id.viwe_image);
        // The layout size follows the width and height extras, not the file's 60x80 pixels.
        assertEquals(240, image.getLayoutParams().width);
        assertEquals(320, image.getLayoutParams().height);
        // 60 / 80 = 0.75, the file's own shape.
        assertEquals(0.75f, aspect(image), 0.01f);

        viewer.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The stream URI is nested in the chooser's EXTRA_INTENT; it must come from the app's
        // .provider authority, with the folder name's spaces encoded as %20.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + context.getPackageName() + ".provider/external/Pictures/All%20Photo%20Frames/saved/Image.jpg",
                uri.toString());

        // The editors save every picture as the same Image.jpg: the next one shows, not Glide's cached first.
        assertEquals(80 / 60f, aspect(view(SavedPictures.save(80, 60)).findViewById(R.id.viwe_image)), 0.01f);
    }
}
