package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Multitouchlistener;

import android.content.Context;
import android.graphics.Matrix;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the photo under the frame: one finger moves it, two fingers also pinch it
 * larger or smaller and turn it. It works on the view's own translation, scale and rotation, so
 * the points under the fingers stay under the fingers.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Last position of each finger, by pointer id, in the coordinates of the view's parent.
     */
    private final SparseArray<float[]> lastPoints = new SparseArray<>();

    /**
     * The context is the editor that shows the photo; the gestures need nothing from it.
     */
    public MultiTouchListener(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Where the fingers are now, read before the view is changed.
        SparseArray<float[]> points = new SparseArray<>();
        for (int i = 0; i < event.getPointerCount(); i++) {
            points.put(event.getPointerId(i), toParent(view, event.getX(i), event.getY(i)));
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float[][] previous = new float[2][];
            float[][] current = new float[2][];
            int count = 0;
            for (int i = 0; i < points.size() && count < 2; i++) {
                float[] last = lastPoints.get(points.keyAt(i));
                if (last != null) {
                    previous[count] = last;
                    current[count] = points.valueAt(i);
                    count++;
                }
            }
            if (count == 1) {
                view.setTranslationX(view.getTranslationX() + current[0][0] - previous[0][0]);
                view.setTranslationY(view.getTranslationY() + current[0][1] - previous[0][1]);
            } else if (count == 2) {
                pinch(view, previous, current);
            }
        }
        lastPoints.clear();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                    continue;
                }
                lastPoints.put(event.getPointerId(i), points.get(event.getPointerId(i)));
            }
        }
        return true;
    }

    /**
     * Scales and turns the view about its pivot by the change of the distance and angle between
     * the two fingers, then shifts it so that the point midway between them follows the fingers.
     */
    private static void pinch(View view, float[][] previous, float[][] current) {
        float oldDx = previous[1][0] - previous[0][0];
        float oldDy = previous[1][1] - previous[0][1];
        float newDx = current[1][0] - current[0][0];
        float newDy = current[1][1] - current[0][1];
        double oldSpan = Math.hypot(oldDx, oldDy);
        if (oldSpan == 0) {
            return;
        }
        float scale = (float) (Math.hypot(newDx, newDy) / oldSpan);
        float degrees = (float) Math.toDegrees(Math.atan2(newDy, newDx) - Math.atan2(oldDy, oldDx));
        // Where the old midpoint goes when the view is scaled and turned about its pivot.
        float pivotX = view.getLeft() + view.getTranslationX() + view.getPivotX();
        float pivotY = view.getTop() + view.getTranslationY() + view.getPivotY();
        Matrix change = new Matrix();
        change.setScale(scale, scale, pivotX, pivotY);
        change.postRotate(degrees, pivotX, pivotY);
        float[] mid = {(previous[0][0] + previous[1][0]) / 2, (previous[0][1] + previous[1][1]) / 2};
        change.mapPoints(mid);
        view.setScaleX(view.getScaleX() * scale);
        view.setScaleY(view.getScaleY() * scale);
        view.setRotation(view.getRotation() + degrees);
        view.setTranslationX(view.getTranslationX() + (current[0][0] + current[1][0]) / 2 - mid[0]);
        view.setTranslationY(view.getTranslationY() + (current[0][1] + current[1][1]) / 2 - mid[1]);
    }

    /**
     * A point of the view (its own, untransformed coordinates) in the coordinates of its parent.
     */
    private static float[] toParent(View view, float x, float y) {
        float[] point = {x, y};
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }
}
