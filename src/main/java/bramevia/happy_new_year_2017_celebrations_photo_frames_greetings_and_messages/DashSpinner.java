package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small download spinner: a ring of dashes that turns while the view is shown. When it is hidden
 * again (the download it showed is over), it intimates its listener.
 */
public class DashSpinner extends View {

    public interface DownloadIntimationListener {
        void onDownloadIntimated();
    }

    private static final int DASHES = 12;
    private static final long STEP_MS = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DownloadIntimationListener listener;

    public DashSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF009688);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnDownloadIntimationListener(DownloadIntimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean wasShown = getVisibility() == VISIBLE;
        super.setVisibility(visibility);
        if (wasShown && visibility != VISIBLE && listener != null) {
            listener.onDownloadIntimated();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        float inner = outer * 0.55f;
        paint.setStrokeWidth(Math.max(2f, outer / 6f));
        // The leading dash is opaque and those behind it fade, one step further each STEP_MS.
        int lead = (int) ((SystemClock.uptimeMillis() / STEP_MS) % DASHES);
        for (int i = 0; i < DASHES; i++) {
            int age = (lead - i + DASHES) % DASHES;
            paint.setAlpha(255 - age * 200 / DASHES);
            double angle = 2 * Math.PI * i / DASHES;
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            canvas.drawLine(cx + inner * sin, cy - inner * cos, cx + outer * 0.9f * sin, cy - outer * 0.9f * cos, paint);
        }
        postInvalidateDelayed(STEP_MS);
    }
}
