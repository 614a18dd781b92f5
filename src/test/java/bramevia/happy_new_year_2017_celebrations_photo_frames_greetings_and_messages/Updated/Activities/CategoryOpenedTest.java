/*
 * Opens CategoryOpened for "Winter" with the data file in place and the frames server running,
 * then taps the second frame twice. The first download is cut off halfway by the server: the
 * screen must show an error toast, start nothing and leave no frame file. With the cut-off
 * removed, the second tap must save the frame and start EditActivity with the mode, category,
 * position, URL list and file path as extras. The download finishes asynchronously, so the test
 * polls with Background.waitFor.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.UrlModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

/** CategoryOpened as a category card opens it, after a finished splash. */
@RunWith(RobolectricTestRunner.class)
public class CategoryOpenedTest {

    @Test
    public void aTapDownloadsTheFrameAndOpensTheEditorInHomeModeAndACutOffDownloadOpensNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FramesServer.finishSplash(context);
        try (FramesServer server = FramesServer.start()) {
            // Position 1, the second card, maps to the URL numbered from 1 (winter/2.png) and to
            // the file named with the zero-based position (Winter1.png).
            server.cutOff.add("/frames/winter/2.png");
            Activity screen = Robolectric.buildActivity(CategoryOpened.class,
                    new Intent(context, CategoryOpened.class).putExtra("name", "Winter")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView frames = screen.findViewById(R.id.categories_recycler);
            // Winter holds four frames in the data file; the idle lets the list bind them first.
            assertEquals(4, frames.getAdapter().getItemCount());
            File frame = new File(SplashActivity.categories_downloads, "Winter/Winter1.png");
            ShadowActivity shadow = shadowOf(screen);

            frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lay).performClick();
            Background.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Something went wrong please try again later", ShadowToast.getTextOfLatestToast());
            assertNull(shadow.getNextStartedActivity());
            // A broken download must leave no partial file behind.
            assertFalse(frame.exists());

            server.cutOff.clear();
            frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lay).performClick();
            // peekNextStartedActivity only looks, so the poll leaves the intent for
            // getNextStartedActivity to take and check.
            Background.waitFor(() -> shadow.peekNextStartedActivity() != null);
            Intent editor = shadow.getNextStartedActivity();
            assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals("HOME", editor.getStringExtra("mode"));
            assertEquals("Winter", editor.getStringExtra("type"));
            assertEquals(1, editor.getIntExtra("clicked_position", -1));
            ArrayList<UrlModal> list = editor.getParcelableArrayListExtra("list");
            // list.get(1) is the tapped item, and its URL is the server path that was cut off on
            // the first try.
            assertEquals("http://127.0.0.1:18080/frames/winter/2.png", list.get(1).getMainUrl());
            assertEquals(frame.getAbsolutePath(), editor.getStringExtra("PATH"));
            // Decoding the saved file at its full width of 300 pixels shows that the whole image
            // arrived this time.
            assertEquals(300, BitmapFactory.decodeFile(frame.getPath()).getWidth());
        }
    }
}
