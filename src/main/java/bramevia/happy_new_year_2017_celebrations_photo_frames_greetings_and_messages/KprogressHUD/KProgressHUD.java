package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.KprogressHUD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

/**
 * Progress HUD shown while a frame or sticker downloads: a spinner with a label in a dark rounded
 * box over the dimmed screen. It is built in a chain (create, setStyle, setLabel, setCancellable,
 * setDimAmount), then shown and dismissed. It uses the loading layout progress_lyt in a
 * Custom_Dialog window.
 */
public class KProgressHUD {

    /**
     * The HUD's look. SPIN_DETERMINATE is the spinner of progress_lyt.
     */
    public enum Style {
        SPIN_DETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context, R.style.Custom_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(context).inflate(R.layout.progress_lyt, null);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xCC000000);
        box.setCornerRadius(10 * density);
        content.setBackground(box);
        int padding = Math.round(24 * density);
        content.setPadding(padding, padding, padding, padding);
        dialog.setContentView(content);
        label = content.findViewById(R.id.loading_dialog_txt);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Every style shows the spinner: no caller sets a progress value.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    /**
     * Whether back dismisses the HUD.
     */
    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /**
     * How dark the screen behind the HUD gets, from 0 (not at all) to 1 (black).
     */
    public KProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
