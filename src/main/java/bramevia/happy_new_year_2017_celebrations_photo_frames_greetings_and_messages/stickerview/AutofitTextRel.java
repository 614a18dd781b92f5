package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * A text sticker on the editors' sticker layer: the text of a StickerTextInfo in its font (a file
 * under assets/fonts/) and colour, sized so that its longest line and all its lines just fit the
 * box. It moves and shows its border like ResizableStickerView.
 */
public class AutofitTextRel extends ResizableStickerView {

    /**
     * The editor's side of a text sticker: the sticker callbacks plus onDoubleTap.
     */
    public interface TouchEventListener extends ResizableStickerView.TouchEventListener {
        default void onDoubleTap() {
        }
    }

    /**
     * Text size at which the text is measured; the drawn size scales from it.
     */
    private static final float MEASURE_SIZE = 100f;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] lines = new String[0];

    public AutofitTextRel(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the info's text, font and colour. With keepBox the sticker stays where and as large
     * as it is; otherwise it takes the info's box.
     */
    public void setTextInfo(StickerTextInfo info, boolean keepBox) {
        lines = info.getTEXT().split("\n");
        textPaint.setColor(info.getTEXT_COLOR());
        // The font is a file of assets/fonts/, as the text screens load it.
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + info.getFONT_NAME()));
        if (!keepBox) {
            setBox(info.getPOS_X(), info.getPOS_Y(), info.getWIDTH(), info.getHEIGHT());
        }
        invalidate();
    }

    @Override
    void drawContent(Canvas canvas, RectF box) {
        if (lines.length == 0) {
            return;
        }
        // Text width and line height grow in proportion to the text size, so one measurement
        // gives the size at which the widest line fills the width or the lines fill the height.
        textPaint.setTextSize(MEASURE_SIZE);
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, textPaint.measureText(line));
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float scale = box.height() / (lineHeight * lines.length);
        if (widest > 0) {
            scale = Math.min(scale, box.width() / widest);
        }
        textPaint.setTextSize(MEASURE_SIZE * scale);
        lineHeight *= scale;
        float baseline = box.centerY() - lineHeight * lines.length / 2 - metrics.ascent * scale;
        for (String line : lines) {
            canvas.drawText(line, box.centerX(), baseline, textPaint);
            baseline += lineHeight;
        }
    }
}
