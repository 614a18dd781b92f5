/*
 * Shows one saved image file at a size passed in the intent and lets the user share it through the
 * system chooser. onCreate reads the "filepath", "width" and "height" extras, sizes the image
 * view, loads the file with Glide and wires the share button to share().
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.List;

public class ImageViewer extends AppCompatActivity {


    ImageView imageView;
    private String filepath;

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.imageviewer);
        PreferenceManager.getDefaultSharedPreferences(this);
        imageView = findViewById(R.id.viwe_image);
        CardView cardView = (CardView) findViewById(R.id.view_layout);

        LinearLayout share = findViewById(R.id.share);
        Intent intent = getIntent();
        filepath = intent.getStringExtra("filepath");
        // Missing extras default to 0, which lays the image view out at zero size.
        int width = intent.getIntExtra("width", 0);
        int height = intent.getIntExtra("height", 0);


        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;


        // Each save writes the same file: its time keys Glide's caches, so a new save shows.
        Glide.with(this).load(new File(filepath)).signature(new ObjectKey(new File(filepath).lastModified())).into(imageView);
        share.setOnClickListener(view -> {

            share("image/*");


        });

    }

    /**
     * The home button acts as Back, and the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a send intent for the file. Above API 22 it uses a content URI from FileProvider,
     * with the package name plus ".provider" as authority; otherwise it uses a plain file URI.
     * Read and write access is granted to each app that can handle the intent before the chooser
     * opens. Failures, such as a path the provider does not cover, are printed and swallowed.
     */
    public void share(String mimeType) {
        try {

            File file = new File(filepath);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            Uri fileUri;
            if (Build.VERSION.SDK_INT > 22) {
                fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }


            // The query runs while the intent has only its type set, so it lists every app that
            // accepts this MIME type.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            intent.putExtra(Intent.EXTRA_STREAM, fileUri);

            startActivity(Intent.createChooser(intent, "Share to"));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
