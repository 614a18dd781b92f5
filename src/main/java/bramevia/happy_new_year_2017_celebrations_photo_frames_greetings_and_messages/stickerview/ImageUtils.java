package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview;

import android.content.Context;

/**
 * Unit conversion used by the editors when they place stickers and text stickers.
 */
public class ImageUtils {

    /**
     * Converts density-independent pixels to screen pixels, rounded: 70 dp is 210 px at density 3.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
