// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: Difference of Gaussians, the blur of radius1 less the blur of radius2 per channel
// (an edge map), optionally stretched to the full range and/or inverted; alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class DoGFilter {

    private float radius1 = 1;
    private float radius2 = 2;
    private boolean normalize = true;
    private boolean invert;

    public void setRadius1(float radius1) {
        this.radius1 = radius1;
    }

    public void setRadius2(float radius2) {
        this.radius2 = radius2;
    }

    public void setNormalize(boolean normalize) {
        this.normalize = normalize;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    public int[] filter(int[] src, int w, int h) {
        int[] near = GaussianFilter.blur(src, w, h, radius1);
        int[] far = GaussianFilter.blur(src, w, h, radius2);
        int[] out = new int[w * h];
        int max = 0;
        for (int i = 0; i < out.length; i++) {
            for (int shift = 16; shift >= 0; shift -= 8) {
                int v = PointFilter.clamp(((near[i] >> shift) & 0xff) - ((far[i] >> shift) & 0xff));
                max = Math.max(max, v);
                out[i] |= v << shift;
            }
        }
        float scale = normalize && max > 0 && radius1 != radius2 ? 255f / max : 1f;
        for (int i = 0; i < out.length; i++) {
            int pixel = src[i] & 0xff000000;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int v = PointFilter.clamp(Math.round(((out[i] >> shift) & 0xff) * scale));
                pixel |= (invert ? 255 - v : v) << shift;
            }
            out[i] = pixel;
        }
        return out;
    }
}
