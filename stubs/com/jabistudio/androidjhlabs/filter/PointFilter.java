// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: the base of the filters that change each pixel on its own.
package com.jabistudio.androidjhlabs.filter;

public abstract class PointFilter {

    /** Runs filterRGB over every pixel of a w x h ARGB array into a new array. */
    public int[] filter(int[] src, int w, int h) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[y * w + x] = filterRGB(x, y, src[y * w + x]);
            }
        }
        return out;
    }

    public abstract int filterRGB(int x, int y, int rgb);

    static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
