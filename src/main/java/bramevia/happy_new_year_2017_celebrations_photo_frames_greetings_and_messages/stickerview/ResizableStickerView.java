package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * An image sticker on the editors' sticker layer. It sits in the box a ComponentInfo gives
 * (position, size, rotation) and draws its bitmap inside it. A finger drags it, and the drag's
 * down, move and up go to the listener. The editor shows the border of the selected sticker.
 * AutofitTextRel draws text in the same box.
 */
public class ResizableStickerView extends View {

    /**
     * The editor's side of a sticker: the editors implement all of these, and a drag reports
     * onTouchDown, onTouchMove and onTouchUp with the sticker view.
     */
    public interface TouchEventListener {
        void onDelete(View view);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        default void onEdit(View view, Uri uri) {
        }
    }

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The box less the border's width on each side, so that the border stays inside the view.
     */
    private final RectF contentRect = new RectF();
    private final float inset;

    private TouchEventListener listener;
    private boolean borderVisible;
    private Bitmap bitmap;

    private float downRawX, downRawY, downX, downY;

    public ResizableStickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        inset = 3 * density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * density);
        outlinePaint.setColor(Color.DKGRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
    }

    /**
     * Places the sticker at the info's box and shows its bitmap with the info's opacity.
     */
    public void setComponentInfo(ComponentInfo info) {
        bitmap = info.getBITMAP();
        bitmapPaint.setAlpha(info.getSTC_OPACITY());
        setBox(info.getPOS_X(), info.getPOS_Y(), info.getWIDTH(), info.getHEIGHT());
        setRotation(info.getROTATION());
        invalidate();
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    /**
     * The border marks the selected sticker.
     */
    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    /**
     * Gives the view the size width x height and puts its top left corner at (x, y) of the sticker
     * layer. Works before and after the view is added to the layer.
     */
    void setBox(float x, float y, int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        setX(x);
        setY(y);
    }

    /**
     * Draws the sticker's content inside box. AutofitTextRel draws its text here instead.
     */
    void drawContent(Canvas canvas, RectF box) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Fit inside the box, keeping the bitmap's aspect ratio, centred.
        float scale = Math.min(box.width() / bitmap.getWidth(), box.height() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        RectF dst = new RectF(box.centerX() - w / 2, box.centerY() - h / 2, box.centerX() + w / 2, box.centerY() + h / 2);
        canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        contentRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        drawContent(canvas, contentRect);
        if (borderVisible) {
            canvas.drawRect(contentRect, outlinePaint);
            canvas.drawRect(contentRect, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setX(downX + event.getRawX() - downRawX);
                setY(downY + event.getRawY() - downRawY);
                if (listener != null) {
                    listener.onTouchMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
        }
        return true;
    }
}
