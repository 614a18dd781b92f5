// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: the Gaussian blur that GlowFilter and DoGFilter build on.
package com.jabistudio.androidjhlabs.filter;

public class GaussianFilter {

    /**
     * Nothing here sets radius, so it stays 2, while the library's GaussianFilter also has
     * setRadius.
     */
    protected float radius = 2;

    /**
     * A separable Gaussian blur (sigma = radius / 3, edges clamped) of a w x h ARGB array, done
     * on alpha-premultiplied values so transparent pixels lend no colour.
     */
    static int[] blur(int[] src, int w, int h, float radius) {
        int n = w * h;
        int[] out = new int[n];
        int reach = (int) Math.ceil(radius);
        if (reach < 1) {
            System.arraycopy(src, 0, out, 0, n);
            return out;
        }
        float sigma = Math.max(radius / 3f, 0.01f);
        float[] kernel = new float[2 * reach + 1];
        float total = 0;
        for (int i = -reach; i <= reach; i++) {
            kernel[i + reach] = (float) Math.exp(-(i * i) / (2.0 * sigma * sigma));
            total += kernel[i + reach];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= total;
        }
        float[] plane = new float[n];
        float[] tmp = new float[n];
        float[] alpha = new float[n];
        for (int i = 0; i < n; i++) {
            alpha[i] = src[i] >>> 24;
        }
        blurPlane(alpha, tmp, w, h, kernel, reach);
        for (int i = 0; i < n; i++) {
            out[i] = PointFilter.clamp(Math.round(alpha[i])) << 24;
        }
        for (int shift = 16; shift >= 0; shift -= 8) {
            for (int i = 0; i < n; i++) {
                plane[i] = ((src[i] >> shift) & 0xff) * (src[i] >>> 24) / 255f;
            }
            blurPlane(plane, tmp, w, h, kernel, reach);
            for (int i = 0; i < n; i++) {
                int v = alpha[i] > 0 ? Math.round(plane[i] * 255f / alpha[i]) : 0;
                out[i] |= PointFilter.clamp(v) << shift;
            }
        }
        return out;
    }

    private static void blurPlane(float[] plane, float[] tmp, int w, int h, float[] kernel, int reach) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                for (int k = -reach; k <= reach; k++) {
                    int sx = Math.min(w - 1, Math.max(0, x + k));
                    sum += kernel[k + reach] * plane[y * w + sx];
                }
                tmp[y * w + x] = sum;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                for (int k = -reach; k <= reach; k++) {
                    int sy = Math.min(h - 1, Math.max(0, y + k));
                    sum += kernel[k + reach] * tmp[sy * w + x];
                }
                plane[y * w + x] = sum;
            }
        }
    }
}
