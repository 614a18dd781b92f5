package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for use inside a scroll view (the share screen's app grid). Expanded, it measures
 * itself as tall as all its rows, so every row shows and the outer view does the scrolling;
 * otherwise it keeps the height it is given and scrolls itself.
 */
public class MyGridView extends GridView {

    private boolean expanded;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest height a measure spec holds, as an upper bound: the grid takes what its
            // rows need.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
