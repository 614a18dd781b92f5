/*
 * A Robolectric test of the exit flow after a finished splash: back on MainActivity leaves it
 * running and starts ExitAddsActivity. The captured intent is used to build the exit screen twice.
 * The No button finishes the screen. The Yes button ends the process with status 0, so that call
 * is turned into an exception by a temporary security manager and is then checked.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.exit_adds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;

/** Back on MainActivity opens the exit screen; No returns, Yes closes the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitAddsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void finishedSplash() throws Exception {
        FramesServer.finishSplash(context);
    }

    @Test
    public void backOnMainOpensTheExitScreenWhereNoReturnsAndYesExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back must not finish the main screen; it only starts the exit screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Intent exitScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitAddsActivity.class.getName(), exitScreen.getComponent().getClassName());

        ExitAddsActivity exit = Robolectric.buildActivity(ExitAddsActivity.class, exitScreen).setup().get();
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());

        // Yes ends the process with System.exit(0): a security manager (Java 17) turns that call
        // into an exception, so this JVM lives on.
        ExitAddsActivity exitAgain = Robolectric.buildActivity(ExitAddsActivity.class, exitScreen).setup().get();
        System.setSecurityManager(new SecurityManager() {
            // Lets every other check pass, including the one for setSecurityManager(null) below.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The message carries the status, so "exit 0" proves System.exit was called with 0.
            assertEquals("exit 0", assertThrows(SecurityException.class,
                    exitAgain.findViewById(R.id.btnyes)::performClick).getMessage());
        } finally {
            // Restores the JVM's default in finally, so later tests are not held by this manager
            // even after a failure.
            System.setSecurityManager(null);
        }
        // The activity had already finished before the exit call.
        assertTrue(exitAgain.isFinishing());
    }
}
