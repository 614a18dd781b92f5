// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: solarisation, each channel folded about mid-grey (dark and bright both turn bright,
// mid-tones dark), alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class SolarizeFilter extends PointFilter {

    @Override
    public int filterRGB(int x, int y, int rgb) {
        return (rgb & 0xff000000) | (fold((rgb >> 16) & 0xff) << 16)
                | (fold((rgb >> 8) & 0xff) << 8) | fold(rgb & 0xff);
    }

    private static int fold(int v) {
        return clamp(Math.abs(2 * v - 255));
    }
}
