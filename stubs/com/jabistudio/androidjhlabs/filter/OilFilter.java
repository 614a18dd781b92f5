// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: oil-paint look, each channel takes the most frequent value (the lowest on a tie) in the
// square of +-range pixels around it. Alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class OilFilter {

    /**
     * Each of the 256 channel values counts on its own here, while the library's OilFilter also
     * has setLevels to group values into fewer bins.
     */
    private int range = 3;

    public void setRange(int range) {
        this.range = range;
    }

    public int[] filter(int[] src, int w, int h) {
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            out[i] = src[i] & 0xff000000;
        }
        int[] counts = new int[256];
        for (int shift = 16; shift >= 0; shift -= 8) {
            for (int y = 0; y < h; y++) {
                int top = Math.max(0, y - range), bottom = Math.min(h - 1, y + range);
                for (int x = 0; x < w; x++) {
                    int left = Math.max(0, x - range), right = Math.min(w - 1, x + range);
                    for (int sy = top; sy <= bottom; sy++) {
                        for (int sx = left; sx <= right; sx++) {
                            counts[(src[sy * w + sx] >> shift) & 0xff]++;
                        }
                    }
                    int best = 255, bestCount = 0;
                    for (int sy = top; sy <= bottom; sy++) {
                        for (int sx = left; sx <= right; sx++) {
                            int v = (src[sy * w + sx] >> shift) & 0xff;
                            if (counts[v] > bestCount || (counts[v] == bestCount && v < best)) {
                                best = v;
                                bestCount = counts[v];
                            }
                        }
                    }
                    for (int sy = top; sy <= bottom; sy++) {
                        for (int sx = left; sx <= right; sx++) {
                            counts[(src[sy * w + sx] >> shift) & 0xff] = 0;
                        }
                    }
                    out[y * w + x] |= best << shift;
                }
            }
        }
        return out;
    }
}
