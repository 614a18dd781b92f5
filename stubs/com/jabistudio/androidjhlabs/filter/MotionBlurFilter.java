// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: motion blur along the default angle 0, each pixel the alpha-weighted mean of the
// `distance` pixels from it rightwards (fewer at the right edge).
package com.jabistudio.androidjhlabs.filter;

public class MotionBlurFilter {

    private float distance = 1;

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int[] filter(int[] src, int w, int h) {
        int[] out = new int[w * h];
        int reach = Math.max(1, (int) distance);
        long[][] sums = new long[4][w + 1];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = src[y * w + x];
                int a = rgb >>> 24;
                sums[0][x + 1] = sums[0][x] + a;
                sums[1][x + 1] = sums[1][x] + ((rgb >> 16) & 0xff) * a;
                sums[2][x + 1] = sums[2][x] + ((rgb >> 8) & 0xff) * a;
                sums[3][x + 1] = sums[3][x] + (rgb & 0xff) * a;
            }
            for (int x = 0; x < w; x++) {
                int end = Math.min(w, x + reach);
                long alpha = sums[0][end] - sums[0][x];
                int pixel = (int) (alpha / (end - x)) << 24;
                if (alpha > 0) {
                    pixel |= (int) ((sums[1][end] - sums[1][x]) / alpha) << 16
                            | (int) ((sums[2][end] - sums[2][x]) / alpha) << 8
                            | (int) ((sums[3][end] - sums[3][x]) / alpha);
                }
                out[y * w + x] = pixel;
            }
        }
        return out;
    }
}
