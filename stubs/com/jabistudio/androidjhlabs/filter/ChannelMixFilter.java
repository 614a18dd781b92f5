// Stand-in for the AndroidJhLabs library (com.jabistudio.androidjhlabs), which no registry here
// serves: each channel is blended (by intoR/intoG/intoB, 0..255) with a mix of the other two
// channels (blueGreen: green's share against blue for red, redBlue: blue against red for green,
// greenRed: red against green for blue).
package com.jabistudio.androidjhlabs.filter;

public class ChannelMixFilter extends PointFilter {

    private int blueGreen, redBlue, greenRed, intoR, intoG, intoB;

    public void setBlueGreen(int blueGreen) {
        this.blueGreen = blueGreen;
    }

    public void setRedBlue(int redBlue) {
        this.redBlue = redBlue;
    }

    public void setGreenRed(int greenRed) {
        this.greenRed = greenRed;
    }

    public void setIntoR(int intoR) {
        this.intoR = intoR;
    }

    public void setIntoG(int intoG) {
        this.intoG = intoG;
    }

    public void setIntoB(int intoB) {
        this.intoB = intoB;
    }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        int nr = mix(r, (g * blueGreen + b * (255 - blueGreen)) / 255, intoR);
        int ng = mix(g, (b * redBlue + r * (255 - redBlue)) / 255, intoG);
        int nb = mix(b, (r * greenRed + g * (255 - greenRed)) / 255, intoB);
        return (rgb & 0xff000000) | (nr << 16) | (ng << 8) | nb;
    }

    private static int mix(int own, int other, int share) {
        return clamp((own * (255 - share) + other * share) / 255);
    }
}
