/*
 * Builds a full-screen loading dialog with no title and the loading drawable as its window
 * background, and keeps the label text it shows. showProgressDialog must run before the other
 * methods, because it creates the dialog and finds the label they use. Each call to it builds a
 * new Dialog and applies the last stored text, or "Please wait..." if none was set.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Models;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

public class ProgressBuilder {
    private final Context context;
    private Dialog dialog;
    private TextView loading_txt;
    private String text = "Please wait...";

    public ProgressBuilder(Context context) {
        this.context = context;
    }

    public void dismissProgressDialog() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Looks up the same label view that showProgressDialog stored in loading_txt, on each call.
     */
    public TextView getTextView() {
        return (TextView) dialog.findViewById(R.id.loading_dialog_txt);
    }

    public void setDialogText(String text) {
        loading_txt.setText(text);
        this.text = text;
    }

    public void showProgressDialog() {
        dialog = new Dialog(context, R.style.Custom_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.loading);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.progress_lyt);
        loading_txt = (TextView) dialog.findViewById(R.id.loading_dialog_txt);
        // Puts the stored text on the new label, so text set for an earlier dialog carries over to
        // this one.
        setDialogText(text);
        // Back presses and outside taps can't close it, so it stays up until dismissProgressDialog
        // is called.
        dialog.setCancelable(false);
        dialog.show();
    }
}
