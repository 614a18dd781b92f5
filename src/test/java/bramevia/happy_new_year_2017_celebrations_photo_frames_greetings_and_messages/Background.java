package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the screens work on their own threads (AsyncTask, Thread) and post back to the
 * main looper; this runs the main looper while that work goes on.
 */
public final class Background {

    private Background() {
    }

    /** Runs the main looper until done holds (fails after 60 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
