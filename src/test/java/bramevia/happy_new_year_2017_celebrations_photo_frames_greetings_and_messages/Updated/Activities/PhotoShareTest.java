/*
 * Exercises PhotoShare as it opens after a save. afterASave resets the splash's ad statics, writes
 * a 600x800 picture and starts the screen with path, width and height extras. The tests tap its
 * buttons and read the started intents from Robolectric's shadow. They check the viewer's fitted
 * size, the return to MainActivity, that each button starts exactly one screen, and that sharing
 * passes a content URI from the app's provider.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.SavedPictures;

/** The share screen the editors open after a save. */
@RunWith(RobolectricTestRunner.class)
public class PhotoShareTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private File picture;

    private PhotoShare share;

    /** A saved picture and PhotoShare started on it with the extras it reads from the editors. */
    @Before
    public void afterASave() throws Exception {
        // The ad statics outlive a test; null interstitialAd and adCount 0 give every test the
        // same ad state.
        SplashActivity.interstitialAd = null;
        SplashActivity.adCount = 0;
        SplashActivity.timeCompleted = false;
        SavedPictures.clear();
        picture = SavedPictures.save(600, 800);
        Intent intent = new Intent(context, PhotoShare.class).putExtra("path", picture.getAbsolutePath())
                .putExtra("width", 600).putExtra("height", 800);
        share = Robolectric.buildActivity(PhotoShare.class, intent).setup().get();
    }

    @Test
    public void thePictureShowsViewOpensItInTheViewerAtAFittedSizeAndHomeReturnsToMain() {
        ImageView preview = share.findViewById(R.id.saved_image);
        // 600 is the saved file's width, so the preview shows the full-size picture.
        assertEquals(600, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        share.findViewById(R.id.view_button).performClick();
        Intent viewer = shadowOf(share).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), viewer.getStringExtra("filepath"));
        int width = viewer.getIntExtra("width", 0);
        int height = viewer.getIntExtra("height", 0);
        // The viewer size must fit the screen width and keep the picture's shape: 600 / 800 =
        // 0.75, within 0.01.
        assertTrue(width > 0 && width <= context.getResources().getDisplayMetrics().widthPixels);
        assertEquals(600f / 800f, (float) width / height, 0.01f);
        // Nothing else was started, so the view tap opened exactly one screen.
        assertNull(shadowOf(share).getNextStartedActivity());

        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings back an existing MainActivity instead of stacking a new one, and the
        // share screen finishes itself.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void withNoInterstitialAndOneAlreadyShownViewPreviewAndHomeEachStartTheirScreenOnce() {
        // adCount 1 with no interstitial: each button must then go straight to its screen.
        SplashActivity.adCount = 1;
        for (int button : new int[]{R.id.view_button, R.id.image_card, R.id.home}) {
            share.findViewById(button).performClick();
            assertTrue(shadowOf(share).getNextStartedActivity() != null);
            // A second poll returning null shows the tap started its screen once, not twice.
            assertNull(shadowOf(share).getNextStartedActivity());
        }
        // Put back, since the static outlives the test.
        SplashActivity.adCount = 0;
    }

    @Test
    public void shareHandsThePictureToTheChooserAndToWhatsAppAsAContentUriOfTheAppsProvider() {
        share.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND intent is nested in the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + context.getPackageName() + ".provider/external/Pictures/All%20Photo%20Frames/saved/Image.jpg",
                uri.toString());

        // Before the package is installed the tap only shows a toast; after installPackage the
        // same tap sends straight to that package, with the same URI and a read grant, which the
        // receiver needs to open a content URI.
        share.findViewById(R.id.whatsapp).performClick();
        assertEquals("WhatsApp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsApp);
        share.findViewById(R.id.whatsapp).performClick();
        send = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
