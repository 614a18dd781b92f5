package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * An image sticker on the editors' sticker layer. It sits in the box a ComponentInfo gives
 * (position, size, rotation) and draws its bitmap inside it. A finger drags it. While its border
 * shows, three handles sit on the box corners: delete (top left, red), rotate (top right, blue)
 * and resize (bottom right, green, keeps the aspect ratio). Each gesture reports its down, move
 * and up to the listener, a delete reports onDelete after the view has removed itself, and a
 * double tap reports onEdit. AutofitTextRel draws text in the same box.
 */
public class ResizableStickerView extends View {

    /**
     * The editor's side of a sticker. Touch, rotate and scale each report down, move and up with
     * the sticker view.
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

        /**
         * A double tap on an image sticker; uri is the sticker's file, or null when it has none.
         */
        default void onEdit(View view, Uri uri) {
        }
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_ROTATE = 2;
    private static final int MODE_SCALE = 3;
    private static final int MODE_DELETE = 4;

    /**
     * The handles are circles of this radius centred on the corners of the drawn content, which is
     * inset by the same amount so that they stay inside the view and can be touched.
     */
    private final float handleRadius;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF contentRect = new RectF();
    private final GestureDetector gestureDetector;
    private final int[] parentLocation = new int[2];

    TouchEventListener listener;
    private boolean borderVisible;
    private Bitmap bitmap;
    private String stickerPath;

    private int mode = MODE_NONE;
    private float downRawX, downRawY, downX, downY, downRotation, downAngle, downDistance;
    private int downWidth, downHeight;

    public ResizableStickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * density);
        outlinePaint.setColor(Color.DKGRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        glyphPaint.setStyle(Paint.Style.STROKE);
        glyphPaint.setStrokeWidth(2 * density);
        glyphPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mode == MODE_MOVE) {
                    onDoubleTapped();
                }
                return true;
            }
        });
    }

    /**
     * Places the sticker at the info's box and shows its bitmap with the info's opacity.
     */
    public void setComponentInfo(ComponentInfo info) {
        bitmap = info.getBITMAP();
        stickerPath = info.getSTKR_PATH();
        bitmapPaint.setAlpha(info.getSTC_OPACITY());
        setBox(info.getPOS_X(), info.getPOS_Y(), info.getWIDTH(), info.getHEIGHT());
        setRotation(info.getROTATION());
        invalidate();
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    /**
     * The border marks the selected sticker; its handles work only while it shows.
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

    /**
     * A double tap on the sticker body. AutofitTextRel reports onDoubleTap instead.
     */
    void onDoubleTapped() {
        if (listener != null) {
            listener.onEdit(this, TextUtils.isEmpty(stickerPath) ? null : Uri.fromFile(new File(stickerPath)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        contentRect.set(handleRadius, handleRadius, getWidth() - handleRadius, getHeight() - handleRadius);
        drawContent(canvas, contentRect);
        if (!borderVisible) {
            return;
        }
        canvas.drawRect(contentRect, outlinePaint);
        canvas.drawRect(contentRect, borderPaint);
        float g = handleRadius / 2;
        // Delete: a cross.
        drawHandle(canvas, contentRect.left, contentRect.top, 0xFFE53935);
        canvas.drawLine(contentRect.left - g, contentRect.top - g, contentRect.left + g, contentRect.top + g, glyphPaint);
        canvas.drawLine(contentRect.left - g, contentRect.top + g, contentRect.left + g, contentRect.top - g, glyphPaint);
        // Rotate: an open circle.
        drawHandle(canvas, contentRect.right, contentRect.top, 0xFF1E88E5);
        canvas.drawArc(new RectF(contentRect.right - g, contentRect.top - g, contentRect.right + g, contentRect.top + g), 0, 270, false, glyphPaint);
        // Resize: a diagonal.
        drawHandle(canvas, contentRect.right, contentRect.bottom, 0xFF43A047);
        canvas.drawLine(contentRect.right - g, contentRect.bottom - g, contentRect.right + g, contentRect.bottom + g, glyphPaint);
    }

    private void drawHandle(Canvas canvas, float cx, float cy, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(cx, cy, handleRadius, handlePaint);
    }

    /**
     * Which gesture a touch at (x, y) of the view starts: a handle while the border shows,
     * otherwise a drag.
     */
    private int modeAt(float x, float y) {
        if (borderVisible) {
            float reach = handleRadius * 1.5f;
            float right = getWidth() - handleRadius;
            float bottom = getHeight() - handleRadius;
            if (Math.hypot(x - handleRadius, y - handleRadius) <= reach) {
                return MODE_DELETE;
            }
            if (Math.hypot(x - right, y - handleRadius) <= reach) {
                return MODE_ROTATE;
            }
            if (Math.hypot(x - right, y - bottom) <= reach) {
                return MODE_SCALE;
            }
        }
        return MODE_MOVE;
    }

    /**
     * Angle in degrees of the touch seen from the sticker's centre, in the sticker layer.
     */
    private float angleFromCentre(MotionEvent event) {
        float dx = event.getRawX() - parentLocation[0] - (downX + downWidth / 2f);
        float dy = event.getRawY() - parentLocation[1] - (downY + downHeight / 2f);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    private float distanceFromCentre(MotionEvent event) {
        float dx = event.getRawX() - parentLocation[0] - (downX + downWidth / 2f);
        float dy = event.getRawY() - parentLocation[1] - (downY + downHeight / 2f);
        return (float) Math.hypot(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = modeAt(event.getX(), event.getY());
                if (getParent() instanceof View) {
                    ((View) getParent()).getLocationOnScreen(parentLocation);
                }
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                downWidth = getWidth();
                downHeight = getHeight();
                downRotation = getRotation();
                downAngle = angleFromCentre(event);
                downDistance = distanceFromCentre(event);
                if (listener != null) {
                    if (mode == MODE_MOVE) {
                        listener.onTouchDown(this);
                    } else if (mode == MODE_ROTATE) {
                        listener.onRotateDown(this);
                    } else if (mode == MODE_SCALE) {
                        listener.onScaleDown(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    setX(downX + event.getRawX() - downRawX);
                    setY(downY + event.getRawY() - downRawY);
                    if (listener != null) {
                        listener.onTouchMove(this);
                    }
                } else if (mode == MODE_ROTATE) {
                    setRotation(downRotation + angleFromCentre(event) - downAngle);
                    if (listener != null) {
                        listener.onRotateMove(this);
                    }
                } else if (mode == MODE_SCALE && downDistance > 0) {
                    // The factor is how far the finger now is from the centre against where it
                    // started; the box never gets smaller than its handles.
                    float minFactor = 4 * handleRadius / Math.min(downWidth, downHeight);
                    float factor = Math.max(minFactor, distanceFromCentre(event) / downDistance);
                    int width = Math.round(downWidth * factor);
                    int height = Math.round(downHeight * factor);
                    // The centre stays where it was.
                    setBox(downX + (downWidth - width) / 2f, downY + (downHeight - height) / 2f, width, height);
                    if (listener != null) {
                        listener.onScaleMove(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int ended = mode;
                mode = MODE_NONE;
                if (ended == MODE_DELETE) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && modeAt(event.getX(), event.getY()) == MODE_DELETE
                            && getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(this);
                        if (listener != null) {
                            listener.onDelete(this);
                        }
                    }
                } else if (listener != null) {
                    if (ended == MODE_MOVE) {
                        listener.onTouchUp(this);
                    } else if (ended == MODE_ROTATE) {
                        listener.onRotateUp(this);
                    } else if (ended == MODE_SCALE) {
                        listener.onScaleUp(this);
                    }
                }
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
