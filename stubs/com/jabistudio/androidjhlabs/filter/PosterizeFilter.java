// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: each channel is cut down to 6 evenly spaced levels, alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class PosterizeFilter extends PointFilter {

    private final int numLevels = 6;

    @Override
    public int filterRGB(int x, int y, int rgb) {
        return (rgb & 0xff000000) | (level((rgb >> 16) & 0xff) << 16)
                | (level((rgb >> 8) & 0xff) << 8) | level(rgb & 0xff);
    }

    private int level(int v) {
        return (v * numLevels / 256) * 255 / (numLevels - 1);
    }
}
