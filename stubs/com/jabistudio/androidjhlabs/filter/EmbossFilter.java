// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: relief shading. The pixels' brightness is taken as a height field lit from the upper
// left (azimuth 135, elevation 30 degrees); each pixel keeps its colour, scaled by how much more
// or less its slope faces the light than flat ground does. Alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class EmbossFilter {

    private final double azimuth = Math.toRadians(135);
    private final double elevation = Math.toRadians(30);
    private final float bumpHeight = 1;

    public int[] filter(int[] src, int w, int h) {
        double lightX = Math.cos(azimuth) * Math.cos(elevation);
        double lightY = -Math.sin(azimuth) * Math.cos(elevation);
        double lightZ = Math.sin(elevation);
        double scale = 3 * bumpHeight / 255.0 / 2;
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = (height(src, w, Math.min(w - 1, x + 1), y)
                        - height(src, w, Math.max(0, x - 1), y)) * scale;
                double dy = (height(src, w, x, Math.min(h - 1, y + 1))
                        - height(src, w, x, Math.max(0, y - 1))) * scale;
                double shade = (-dx * lightX - dy * lightY + lightZ) / Math.sqrt(dx * dx + dy * dy + 1);
                double factor = Math.max(0, shade) / lightZ;
                int rgb = src[y * w + x];
                int pixel = rgb & 0xff000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    pixel |= PointFilter.clamp((int) Math.round(((rgb >> shift) & 0xff) * factor)) << shift;
                }
                out[y * w + x] = pixel;
            }
        }
        return out;
    }

    private static int height(int[] src, int w, int x, int y) {
        int rgb = src[y * w + x];
        return (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
    }
}
