/*
 * Tests EditActivityOffline, opened with an "ITEM" extra as the home tab's offline list opens it.
 * The EditActivityTest helpers add a photo, open the effects strip, add text and a sticker, check
 * the frame's fit and save. Each test reads or changes static state:
 * PicImageActivity.selected_photo, EditActivityOffline.effectBitmaps and
 * EffectsAdapterOffline.EFFECT_APPLIED. reset therefore runs EditActivityTest.freshStart both
 * before and after every test. The tests cover a full offline edit ending in save, reuse of the
 * effect previews, two quick taps on effects, and the order in which back closes things.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.EffectsAdapterOffline;

/** The offline editor, started as the home tab's offline list starts it (ITEM). */
@RunWith(RobolectricTestRunner.class)
public class EditActivityOfflineTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        EditActivityTest.freshStart();
    }

    private ActivityController<EditActivityOffline> open(int item) {
        ActivityController<EditActivityOffline> editor = Robolectric.buildActivity(EditActivityOffline.class,
                new Intent(context, EditActivityOffline.class).putExtra("ITEM", item)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void withTheNetworkOffPhotoEffectTextDownloadedStickerAnotherFrameThenSaveOpensTheShareScreen() throws Exception {
        // A null active network makes the device look offline for the whole flow.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<EditActivityOffline> controller = open(2);
        EditActivityOffline editor = controller.get();
        EditActivityTest.assertFrameFits(editor);
        Bitmap photo = EditActivityTest.addPhoto(controller);

        RecyclerView effects = EditActivityTest.openEffects(editor);
        // The third effect must change what galcamimage shows; pixel (5, 5) is compared against
        // the added photo.
        effects.getChildAt(2).findViewById(R.id.colorEffect).performClick();
        assertNotEquals(photo.getPixel(5, 5), EditActivityTest.shown(editor, R.id.galcamimage).getPixel(5, 5));
        editor.onBackPressed();

        // The sticker comes from a file under the app's files directory in the downloads folder,
        // not from the network.
        EditActivityTest.addTextAndSticker(controller,
                new File(context.getFilesDir(), "All Photo Frames/.Downloads/Festive Stickers/festive1.png"));

        editor.findViewById(R.id.frames).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView frames = editor.findViewById(R.id.gallery_recyclerview);
        // The frames panel lists 15 frames; picking position 4 must replace the frame_iv drawable
        // with a new object.
        assertEquals(15, frames.getAdapter().getItemCount());
        ImageView frameView = editor.findViewById(R.id.frame_iv);
        Object before = frameView.getDrawable();
        frames.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.lay).performClick();
        assertNotSame(before, frameView.getDrawable());
        editor.onBackPressed();

        // Saving starts the share screen, and that intent carries "offline" set to true.
        assertTrue(EditActivityTest.save(editor).getBooleanExtra("offline", false));
    }

    @Test
    public void effectPreviewsAreBuiltOnceAndReusedUntilANewPhotoComes() throws Exception {
        ActivityController<EditActivityOffline> controller = open(0);
        EditActivityOffline editor = controller.get();
        EditActivityTest.addPhoto(controller);
        RecyclerView strip = EditActivityTest.openEffects(editor);
        strip.getChildAt(1).findViewById(R.id.colorEffect).performClick();
        // Applying an effect sets EFFECT_APPLIED and leaves the preview for position 1 in the
        // static effectBitmaps.
        assertTrue(EffectsAdapterOffline.EFFECT_APPLIED);
        Bitmap preview = EditActivityOffline.effectBitmaps.get(1);
        editor.onBackPressed();

        editor.findViewById(R.id.effects).performClick();
        // Opening effects again shows no loading view, and assertSame shows the same preview
        // object was kept rather than rebuilt.
        assertEquals(View.GONE, editor.findViewById(R.id.loading_).getVisibility());
        assertSame(preview, EditActivityOffline.effectBitmaps.get(1));
        assertEquals(View.VISIBLE, strip.getVisibility());
        editor.onBackPressed();

        EditActivityTest.addPhoto(controller);
        // Adding a new photo clears EFFECT_APPLIED.
        assertFalse(EffectsAdapterOffline.EFFECT_APPLIED);
    }

    @Test
    public void effectsTappedAgainBeforeThePreviewsAreBuiltStillShowOneSetOf14() throws Exception {
        ActivityController<EditActivityOffline> controller = open(0);
        EditActivityOffline editor = controller.get();
        EditActivityTest.addPhoto(controller);
        // The builds queue on AsyncTask's serial executor: both taps come before the first runs.
        CountDownLatch hold = new CountDownLatch(1);
        AtomicBoolean built = new AtomicBoolean();
        // This first task blocks the serial executor until hold is counted down, so both taps
        // queue their builds behind it.
        AsyncTask.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        editor.findViewById(R.id.effects).performClick();
        editor.findViewById(R.id.effects).performClick();
        // Queued after both builds, this task runs only once they are done, so waiting for built
        // means both builds have finished.
        AsyncTask.execute(() -> built.set(true));
        hold.countDown();
        Background.waitFor(built::get);
        // Fourteen items after two builds means the second tap did not add a second set of
        // previews.
        assertEquals(14, ((RecyclerView) editor.findViewById(R.id.collageH2)).getAdapter().getItemCount());
    }

    @Test
    public void backClosesAnOpenPanelFirstThenLeavesWithThePhotoCleared() {
        ActivityController<EditActivityOffline> controller = open(0);
        EditActivityOffline editor = controller.get();
        Bitmap photo = EditActivityTest.addPhoto(controller);
        editor.findViewById(R.id.frames).performClick();
        // The first back only closes the frames panel: the photo stays selected and the editor
        // stays open.
        editor.onBackPressed();
        assertSame(photo, PicImageActivity.selected_photo);
        assertFalse(editor.isFinishing());

        // With no panel open, back clears the static selected_photo and finishes the editor.
        editor.onBackPressed();
        assertNull(PicImageActivity.selected_photo);
        assertTrue(editor.isFinishing());
    }
}
