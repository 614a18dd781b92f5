// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: speckle removal, a channel value above (or below) all of its 8 neighbours is brought
// down (or up) to the nearest of them. Alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class ReduceNoiseFilter {

    public int[] filter(int[] src, int w, int h) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = src[y * w + x];
                int pixel = rgb & 0xff000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int low = 255, high = 0;
                    for (int sy = Math.max(0, y - 1); sy <= Math.min(h - 1, y + 1); sy++) {
                        for (int sx = Math.max(0, x - 1); sx <= Math.min(w - 1, x + 1); sx++) {
                            if (sx != x || sy != y) {
                                int v = (src[sy * w + sx] >> shift) & 0xff;
                                low = Math.min(low, v);
                                high = Math.max(high, v);
                            }
                        }
                    }
                    int v = (rgb >> shift) & 0xff;
                    if (low <= high) {
                        v = Math.max(low, Math.min(high, v));
                    }
                    pixel |= v << shift;
                }
                out[y * w + x] = pixel;
            }
        }
        return out;
    }
}
