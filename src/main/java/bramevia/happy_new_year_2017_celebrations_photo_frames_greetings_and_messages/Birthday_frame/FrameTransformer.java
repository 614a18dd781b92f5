package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page animation of the old frame chooser: pages beside the current one shrink to 80 % and fade
 * to half, so the current frame stands out while swiping.
 */
public class FrameTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the current page and -1 / 1 for the pages one width away.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
