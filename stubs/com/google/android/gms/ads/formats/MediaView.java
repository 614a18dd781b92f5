// Stand-in for the Google Mobile Ads SDK (not served here): the old (v19) native ad media view, a
// plain empty view. Here it is the v20 MediaView too, so one ad layout serves both API versions.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class MediaView extends com.google.android.gms.ads.nativead.MediaView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
