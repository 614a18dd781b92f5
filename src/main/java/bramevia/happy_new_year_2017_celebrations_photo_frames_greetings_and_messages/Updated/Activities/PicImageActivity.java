package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

/**
 * Photo picker of the editors. It opens the system's image picker and leaves the chosen picture,
 * decoded at a size the editor can work with, in selected_photo, then returns RESULT_OK. Cancel
 * leaves selected_photo as it was.
 */
public class PicImageActivity extends AppCompatActivity {

    /**
     * The user's photo, read by both editors. They clear it when they close.
     */
    public static Bitmap selected_photo;
    private static final int PICK_IMAGE = 1;
    /**
     * The photo is decoded with the power-of-two sample size that brings its longer side to at
     * most this, for example 4000x3000 at 4 gives 1000x750.
     */
    private static final int MAX_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already open.
        if (savedInstanceState != null) return;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap photo = decode(data.getData());
            if (photo != null) {
                selected_photo = photo;
                setResult(RESULT_OK);
            } else {
                Toast.makeText(this, "This photo could not be opened", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
