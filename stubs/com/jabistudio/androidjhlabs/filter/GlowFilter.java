// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: a glow, the image plus 4 x amount times its Gaussian blur (radius 2), alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class GlowFilter extends GaussianFilter {

    private float amount = 0.5f;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int[] filter(int[] src, int w, int h) {
        int[] blurred = blur(src, w, h, radius);
        int[] out = new int[w * h];
        float gain = 4 * amount;
        for (int i = 0; i < out.length; i++) {
            out[i] = src[i] & 0xff000000;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int v = ((src[i] >> shift) & 0xff) + (int) (gain * ((blurred[i] >> shift) & 0xff));
                out[i] |= PointFilter.clamp(v) << shift;
            }
        }
        return out;
    }
}
