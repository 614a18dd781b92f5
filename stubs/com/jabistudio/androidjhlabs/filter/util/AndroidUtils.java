// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: the helpers of filter.util.AndroidUtils that the app calls, written for this project.
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class AndroidUtils {

    /** Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The bitmap's pixels as non-premultiplied ARGB ints, row by row. */
    public static int[] bitmapToIntArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
