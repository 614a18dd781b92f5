package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers shared by the Updated screens: the colour effects of the editors' effects strip and the
 * network check.
 */
public class Constants {

    /**
     * Effect 0 to 13 of the editors' strip, applied to a copy of the photo. These are the old
     * editor's effects 1 to 14 (its effect 0 is the unchanged photo, which the strip's reset button
     * already gives back).
     */
    public static Bitmap coloreffects(int effect, Bitmap photo) {
        return AppConfig.applyEffect(effect + 1, photo);
    }

    /**
     * Counts a connection that is still connecting as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
