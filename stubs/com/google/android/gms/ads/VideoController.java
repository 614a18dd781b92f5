// Stand-in for the Google Mobile Ads SDK (not served here): a native ad's video controller. The
// stand-in's ads never hold a video, so no video event ever fires.
package com.google.android.gms.ads;

public final class VideoController {

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
