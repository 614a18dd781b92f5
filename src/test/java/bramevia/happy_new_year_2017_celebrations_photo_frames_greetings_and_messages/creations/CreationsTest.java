/*
 * Robolectric tests of the Creations gallery, which lists the .jpg files in "All Photo Frames" on
 * external storage, newest first. Setup empties that folder of .jpg files and clears the static
 * SplashActivity.nativeAds list, which adds ad rows to the grid. The first test covers the empty
 * state, a tap that opens ImageViewer, and sharing a multi-selection. The second covers deleting a
 * selection on a grid that holds an ad row. Rows are reached by scrolling to them, and actions are
 * clicked through the window's decor view.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.creations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.SavedPictures;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.ImageViewer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;

/** The old gallery of the pictures saved in "All Photo Frames", started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private File folder;

    /** External storage as the other share tests have it (FileProvider keeps its first roots), no pictures, no ads. */
    @Before
    public void emptyFolder() {
        SavedPictures.clear();
        folder = new File(Environment.getExternalStorageDirectory(), "All Photo Frames");
        // listFiles returns null when the folder does not exist yet, which the loop condition
        // guards.
        File[] pictures = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        for (int i = 0; pictures != null && i < pictures.length; i++) {
            pictures[i].delete();
        }
        // nativeAds is static and outlives a test, so it is cleared before each test and again
        // after.
        SplashActivity.nativeAds.clear();
    }

    @After
    public void noAds() {
        SplashActivity.nativeAds.clear();
    }

    /** Saves count pictures, p0.jpg the newest (the grid lists newest first). */
    private void savePictures(int count) throws Exception {
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            File picture = new File(folder, "p" + i + ".jpg");
            // Writes a 40 by 30 black JPEG.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            // Each picture is 1000 ms older than the one before: p0 at 1,000,000,000,000, p1 at
            // 999,999,999,000, and so on. The grid order by newest is therefore p0, p1, p2.
            picture.setLastModified(1_000_000_000_000L - i * 1000L);
        }
    }

    private Creations start() {
        Creations screen = Robolectric.buildActivity(Creations.class, new Intent(context, Creations.class))
                .setup().get();
        // Idles the main looper so the folder listing is in the grid before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View row(Creations screen, int position) {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Only rows on screen have view holders, so the grid scrolls to the row and idles before
        // the lookup.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void action(Creations screen, int id) {
        // Searches the whole window, so action ids outside the content view are found as well.
        screen.getWindow().getDecorView().findViewById(id).performClick();
    }

    @Test
    public void theSavedPicturesShowATapViewsOneAndTheSelectedOnesAreShared() throws Exception {
        Creations empty = start();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_images).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textempty).getVisibility());

        savePictures(3);
        Creations screen = start();
        assertEquals(View.GONE, screen.findViewById(R.id.no_images).getVisibility());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Position 1 is p1.jpg, the second newest.
        row(screen, 1).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(new File(folder, "p1.jpg").getPath(), viewer.getStringExtra("filepath"));

        // A long click starts the selection, and a plain click on another row adds that row to it.
        row(screen, 0).performLongClick();
        row(screen, 2).performClick();
        action(screen, R.id.share1);
        // The started intent wraps the send intent in EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<String> shared = new ArrayList<>();
        for (Uri uri : share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            shared.add(uri.getLastPathSegment());
        }
        // The URIs come in grid order: p0, then p2.
        assertEquals(Arrays.asList("p0.jpg", "p2.jpg"), shared);
    }

    @Test
    public void deleteOnTheGridWithAdRowsRemovesExactlyTheSelectedPictures() throws Exception {
        // One ad with 11 pictures gives 12 rows, and view type 1 at position 8 is the ad row. Rows
        // after it are shifted by one, so positions 9, 11 and 2 are p8, p10 and p2.
        SplashActivity.nativeAds.add(new UnifiedNativeAd());
        savePictures(11);
        Creations screen = start();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(8));

        row(screen, 9).performLongClick();
        row(screen, 11).performClick();
        row(screen, 2).performClick();
        action(screen, R.id.delete1);
        // Confirms the delete in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(new TreeSet<>(Arrays.asList("p0.jpg", "p1.jpg", "p3.jpg", "p4.jpg", "p5.jpg", "p6.jpg",
                "p7.jpg", "p9.jpg")), new TreeSet<>(Arrays.asList(folder.list())));
        // After the delete, Creations starts itself again.
        assertEquals(Creations.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
