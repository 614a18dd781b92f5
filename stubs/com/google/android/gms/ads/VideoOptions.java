// Stand-in for the Google Mobile Ads SDK (not served here): video options for native ads, which
// only build.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
