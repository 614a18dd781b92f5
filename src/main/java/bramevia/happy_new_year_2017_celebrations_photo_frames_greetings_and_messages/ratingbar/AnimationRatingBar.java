/*
 * Adds delayed scheduling to the rating bar base. Each instance gets its own Handler and a random
 * uuid string. scheduleRunnable posts runnables tagged with that uuid, so this instance's pending
 * runnables can be told apart from other posts on the same thread.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.ratingbar;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.UUID;

public class AnimationRatingBar extends BaseRatingBar {

    protected String uuid = UUID.randomUUID().toString();
    protected Runnable pendingRunnable;
    protected Handler handler;

    protected AnimationRatingBar(Context context) {
        super(context);
        init();
    }

    protected AnimationRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected AnimationRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The no-argument Handler binds to the looper of the thread that builds the view.
        handler = new Handler();
    }

    // Posts the runnable with the uuid as token so pending callbacks can be removed together
    protected void scheduleRunnable(Runnable r, long timeInMills){
        // handler is protected and can be reassigned, so it is recreated here rather than posting
        // to null.
        if(handler == null){
            handler = new Handler();
        }
        // Runs on the uptime clock: with a delay of 200 it fires about 200 ms from now, and time
        // spent in deep sleep is not counted.
        handler.postAtTime(r, uuid, SystemClock.uptimeMillis() + timeInMills);
    }

}
