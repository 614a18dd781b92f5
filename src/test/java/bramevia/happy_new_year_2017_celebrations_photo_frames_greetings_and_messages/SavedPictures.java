package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.graphics.Bitmap;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Test helper: stands in for an editor's save (EditActivity is not run). As on a device, the
 * Pictures folder the editors save to lies in external storage, the FileProvider's "external"
 * root; that folder stays the same for the whole run, because FileProvider keeps the roots it
 * first read.
 */
public final class SavedPictures {

    private static final Path EXTERNAL = Paths.get("target", "external-storage").toAbsolutePath();

    private SavedPictures() {
    }

    /** Points external storage and Pictures at that folder and empties the saved folder; call before the screens are made. */
    public static void clear() {
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL);
        ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL);
        File[] saved = folder().listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
    }

    /** Saves a width x height JPEG as the editors do: Pictures/All Photo Frames/saved/Image.jpg. */
    public static File save(int width, int height) throws IOException {
        folder().mkdirs();
        File file = new File(folder(), "Image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "All Photo Frames/saved");
    }
}
