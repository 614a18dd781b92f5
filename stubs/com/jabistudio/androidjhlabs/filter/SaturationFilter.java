// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: moves each pixel away from (amount > 1) or towards (amount < 1) its own grey.
package com.jabistudio.androidjhlabs.filter;

public class SaturationFilter extends PointFilter {

    private float amount = 1;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        float grey = (r * 77 + g * 151 + b * 28) / 256f;
        return (rgb & 0xff000000) | (towards(grey, r) << 16) | (towards(grey, g) << 8) | towards(grey, b);
    }

    private int towards(float grey, int v) {
        return clamp(Math.round(grey + amount * (v - grey)));
    }
}
