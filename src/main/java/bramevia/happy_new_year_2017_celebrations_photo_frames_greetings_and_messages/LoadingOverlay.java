package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The old editor's (SecondClass) wait overlay while its effect previews are built or an effect is
 * applied: a spinner with "Please wait…" in a dark box over the dimmed screen. Back does not close
 * it; the editor dismisses it when the work is done.
 */
public class LoadingOverlay extends Dialog {

    public LoadingOverlay(Context context) {
        super(context, R.style.Custom_Dialog);
        View content = getLayoutInflater().inflate(R.layout.progress_lyt, null);
        content.setBackgroundResource(R.drawable.oldedit_overlay_bg);
        ((TextView) content.findViewById(R.id.loading_dialog_txt)).setText(R.string.oldedit_please_wait);
        setContentView(content);
        setCancelable(false);
    }
}
