// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: grey from the pixel's luminance, alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class GrayscaleFilter extends PointFilter {

    @Override
    public int filterRGB(int x, int y, int rgb) {
        int grey = (((rgb >> 16) & 0xff) * 77 + ((rgb >> 8) & 0xff) * 151 + (rgb & 0xff) * 28) >> 8;
        return (rgb & 0xff000000) | (grey << 16) | (grey << 8) | grey;
    }
}
