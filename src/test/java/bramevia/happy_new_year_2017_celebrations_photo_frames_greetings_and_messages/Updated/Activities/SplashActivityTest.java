/*
 * Checks SplashActivity, starting from the manifest's launcher intent. runSplash waits until the
 * splash finishes and returns the intent it started, which must be for MainActivity. One test
 * serves the data file from a local FramesServer and checks that the file lands in the files
 * directory with both path statics pointing at it. Another cuts that fetch off and checks that the
 * earlier file survives. The last swaps in a BitmapFactory shadow that fails once, to check that
 * the splash decodes its picture again.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.AppConfig;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

/** The start, from the manifest's launcher activity to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Taken from the package manager, so the test fails if the manifest's launcher is not
     * SplashActivity.
     */
    private final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

    /** Runs the splash out (about 5 s) and returns the screen it opened. */
    private Intent runSplash(SplashActivity splash) throws InterruptedException {
        Background.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theLauncherSplashFetchesTheDataFileAndOpensMain() throws Exception {
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        try (FramesServer server = FramesServer.start()) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            Intent next = runSplash(splash);
            // The status text reads 100 % once the splash has run through.
            assertEquals("100 %", ((TextView) splash.findViewById(R.id.progress_status)).getText().toString());

            File data = new File(context.getFilesDir(), "allframes.json");
            assertEquals(data.getAbsolutePath(), MainActivity.allFramesTextFilePath);
            assertEquals(data.getAbsolutePath(), AppConfig.jsonFilePath);
            // Byte for byte the server's data file, so nothing changes on the way.
            assertArrayEquals(Files.readAllBytes(FramesServer.dataFile().toPath()), Files.readAllBytes(data.toPath()));

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Main, opened with the splash's own intent, shows three tabs.
            assertEquals(3, ((TabLayout) main.findViewById(R.id.main_tabs)).getTabCount());
        }
    }

    @Test
    public void aFetchCutOffHalfwayKeepsTheEarlierDataFileAndMainStillOpens() throws Exception {
        // Sets the path statics without running a splash, so an earlier data file can be written
        // where the splash will look for it.
        SplashActivity.setStoragePaths(context);
        File data = new File(MainActivity.allFramesTextFilePath);
        byte[] earlier = "{\"categories\":[]}".getBytes();
        Files.write(data.toPath(), earlier);
        try (FramesServer server = FramesServer.start()) {
            server.cutOff.add("/allframes.json");
            runSplash(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        }
        assertArrayEquals(earlier, Files.readAllBytes(data.toPath()));
        // A cut-off fetch must leave no .tmp file beside the data file.
        assertFalse(new File(data.getPath() + ".tmp").exists());
    }

    /** A phone short of memory: the first decode of the splash picture runs out of it. */
    @Implements(BitmapFactory.class)
    public static class ShortOfMemory extends ShadowBitmapFactory {
        /**
         * Static because Robolectric calls the shadow's static methods; the test that uses it
         * resets the flag first.
         */
        static boolean ranOut;

        @Implementation
        protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
            // Only the first decode of t45 fails; later decodes, and decodes of any other
            // resource, go to Robolectric's usual decoder.
            if (id == R.drawable.t45 && !ranOut) {
                ranOut = true;
                throw new OutOfMemoryError();
            }
            return ShadowBitmapFactory.decodeResource(res, id, options);
        }
    }

    @Test
    @Config(shadows = ShortOfMemory.class)
    public void shortOfMemoryTheSplashDecodesItsPictureAgainAndStillShows() {
        ShortOfMemory.ranOut = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(ShortOfMemory.ranOut);
        // The test reads a non-null backgroundBitmap after the failed decode as proof that a
        // second decode worked.
        assertNotNull(splash.backgroundBitmap);
    }
}
