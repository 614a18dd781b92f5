/*
 * Lets the user type a short text, pick a font and a color for it, and hand the text, font file
 * name and color back to the calling activity as a result. onCreate sets up the header, the
 * EditText and two horizontal lists. A tap in either list restyles the shared EditText at once,
 * and a font tap also stores the file name in fontFile, which the close button reads later. The
 * returned color is read from the EditText's current text color, so the last source that set it
 * wins: a swatch or the picker dialog. Each list tracks its highlighted row with its own selected
 * index and redraws all rows after a tap.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Text_Activity extends Activity {
    EditText editText;
    RecyclerView fontRecycler, colorRecycler;
    ImageView colorPicker;

    /**
     * File names under the assets "fonts/" folder. Font list row N uses fontFiles[N], and index 0
     * is also the typeface the EditText starts with in onCreate.
     */
    String[] fontFiles = {"f1.ttf", "f2.ttf", "f3.ttf", "f6.ttf", "f7.ttf", "f8.ttf", "f9.ttf", "f10.ttf", "f11.ttf", "f12.ttf", "f13.ttf", "f14.ttf", "f15.ttf", "f16.ttf", "f17.ttf", "f18.ttf", "f19.ttf", "f20.ttf"};
    // Until a font is tapped, the text keeps the first row's font, which is shown and highlighted.
    String fontFile = fontFiles[0];

    /**
     * Hex strings go through Color.parseColor on every bind and tap. Index 0 is both the starting
     * text color and the swatch highlighted first, and the color list has exactly as many rows as
     * this array.
     */
    public String[] colorValues = {"#F52887", "#7D0552", "#800517", "#F88017",
            "#7F462C", "#7D1B7E", "#C12283", "#F433FF",
            "#7F525D", "#000000", "#2C3539", "#2B1B17",
            "#25383C", "#25383C", "#ffffff", "#151B54",
            "#000080", "#00FFFF", "#77BFC7",
            "#348781", "#728C00", "#254117", "#3EA055",
            "#FFFF00", "#E238EC", "#728C00", "#254117",
            "#3EA055", "#FFFF00", "#E238EC", "#7D1B7E",
            "#C12283", "#F433FF", "#7F525D", "#000000"};

    /**
     * Wires the header icons. Back leaves without a result, and close is the confirm action that
     * returns the styled text.
     */
    private void setupHeader() {
        final ImageView back = (ImageView) findViewById(R.id.header_back);
        final ImageView close = (ImageView) findViewById(R.id.close);

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor("#000000"));
        ((TextView) findViewById(R.id.header_text)).setText("Add Text");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed finishes without calling setResult(RESULT_OK), so the caller gets
                // no extras.
                onBackPressed();
            }
        });

        close.setOnClickListener(new View.OnClickListener()

                                 {
                                     @Override
                                     public void onClick(View v) {
                                         // Empty text keeps the activity open with a toast.
                                         // Whitespace-only text passes because isEmpty does not
                                         // trim.
                                         if (editText.getText().toString().isEmpty())
                                             Toast.makeText(Text_Activity.this, "Please Enter Some Text", Toast.LENGTH_LONG).show();
                                         else {
                                             Intent returnIntent = new Intent();

                                             // The caller reads the extras "text", "font" (a file
                                             // name such as "f1.ttf", relative to fonts/) and
                                             // "color" (an ARGB int from the EditText).
                                             returnIntent.putExtra("text", editText.getText().toString());
                                             returnIntent.putExtra("font", fontFile);
                                             returnIntent.putExtra("color", editText.getCurrentTextColor());
                                             returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                             setResult(Activity.RESULT_OK, returnIntent);
                                             finish();
                                         }
                                     }
                                 }

        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_text);
        // On API 26 (O) and later the orientation is left unspecified. Older versions are locked
        // to portrait.
        setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This runs before editText is assigned. That is fine because the close listener reads
        // editText only when tapped, after onCreate has returned.
        setupHeader();

        editText = (EditText) findViewById(R.id.edittext);
        colorPicker = (ImageView) findViewById(R.id.color_picker);
        colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at white, whatever the current color. OK sets both the
                // text and hint color, and cancel changes nothing. The highlighted swatch stays
                // where it was, but the returned color follows the picker.
                yuku.ambilwarna.AmbilWarnaDialog colorDialog = new yuku.ambilwarna.AmbilWarnaDialog(Text_Activity.this, Color.WHITE, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener(){
                    @Override
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        editText.setTextColor(color);
                        editText.setHintTextColor(color);
                    }
                });
                colorDialog.show();


            }
        });
        // Same file as the default fontFile, so what is shown matches what close would return
        // before any tap.
        editText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[0]));

        editText.setTextColor(Color.parseColor(colorValues[0]));
        editText.setHintTextColor(Color.parseColor(colorValues[0]));
        // The hint is cleared the first time the field gains focus and is not restored when focus
        // leaves.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    editText.setHint("");
            }
        });

        fontRecycler = (RecyclerView) findViewById(R.id.font_recycler);
        fontRecycler.setLayoutManager(new LinearLayoutManager(Text_Activity.this, LinearLayoutManager.HORIZONTAL, false));
        // An initial selected of 0 highlights the first font, matching the typeface set above.
        fontRecycler.setAdapter(new FontAdapter(0, Text_Activity.this, "Style"));

        colorRecycler = (RecyclerView) findViewById(R.id.color_recycler);
        colorRecycler.setLayoutManager(new LinearLayoutManager(Text_Activity.this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new ColorAdapter(0, Text_Activity.this, "Style"));
    }

    /**
     * Shows each font name rendered in its own typeface. It reads fontFiles and writes editText
     * and fontFile of the enclosing activity.
     */
    class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

        private LayoutInflater inflater;
        private int selected;
        String style;
        private Context context;

        public FontAdapter(int selected, Context context, String style) {
            this.selected = selected;
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.style = style;
        }

        @Override
        public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = inflater.inflate(R.layout.recycle_layout_text, null);
            return new FontAdapter.FontViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FontAdapter.FontViewHolder holder, final int position) {

            // A Typeface is loaded from assets on every bind, including rebinds after each tap.
            holder.label.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[position]));
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting selected and then rebinding every row moves the highlight. For
                    // example, tapping row 3 gives row 3 the custombg_text background and returns
                    // row 0 to custombg_text2.
                    selected = position;
                    notifyDataSetChanged();
                    editText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[position]));
                    // Only this assignment changes what close returns. The typeface applied just
                    // above affects display only.
                    fontFile = fontFiles[position];
                }
            });

            // Both branches set a background because holders are reused, and a recycled row could
            // otherwise keep another row's highlight.
            if (selected == position) {
                holder.label.setBackgroundResource(R.drawable.custombg_text);
            } else {
                holder.label.setBackgroundResource(R.drawable.custombg_text2);
            }
            holder.label.setTextColor(Color.WHITE);

        }

        @Override
        public int getItemCount() {
            return fontFiles.length;
        }

        class FontViewHolder extends RecyclerView.ViewHolder {

            private final TextView label;

            FontViewHolder(View itemView) {
                super(itemView);

                label = (TextView) itemView.findViewById(R.id.effect_text);
            }
        }
    }

    /**
     * Shows one tinted swatch per colorValues entry. A tap recolors the EditText's text and hint
     * and moves the highlight.
     */
    class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

        private LayoutInflater inflater;
        String style;
        private int selected;

        public ColorAdapter(int selected, Context context, String style) {
            this.selected = selected;
            inflater = LayoutInflater.from(context);
            this.style = style;
        }

        @Override
        public ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = inflater.inflate(R.layout.recycle_layout_color, null);
            return new ColorAdapter.ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ColorAdapter.ColorViewHolder holder, final int position) {

            // SRC_ATOP paints the swatch color only over the icon's opaque pixels, so the icon's
            // shape is kept.
            holder.colorIcon.setColorFilter(Color.parseColor(colorValues[position]), PorterDuff.Mode.SRC_ATOP);
            holder.colorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works like the font list: the new index plus a full rebind moves the check
                    // mark, and the text color is changed directly.
                    selected = position;
                    notifyDataSetChanged();
                    editText.setTextColor(Color.parseColor(colorValues[position]));
                    editText.setHintTextColor(Color.parseColor(colorValues[position]));
                }
            });


            // The selected swatch shows its selection icon over a green-tinted background. Every
            // other swatch hides the icon and tints the background white. Both branches are needed
            // for reused holders.
            if (selected == position) {
                holder.selectionIcon.setVisibility(View.VISIBLE);
                holder.backgroundIcon.setColorFilter(Color.parseColor("#4CAF50"));
            } else {
                holder.selectionIcon.setVisibility(View.GONE);
                holder.backgroundIcon.setColorFilter(Color.parseColor("#ffffff"));
            }

        }

        @Override
        public int getItemCount() {
            return colorValues.length;
        }


        class ColorViewHolder extends RecyclerView.ViewHolder {

            private final ImageView selectionIcon;
            private final ImageView colorIcon;
            private final ImageView backgroundIcon;

            ColorViewHolder(View itemView) {
                super(itemView);

                selectionIcon = (ImageView) itemView.findViewById(R.id.selection_iv);
                colorIcon = (ImageView) itemView.findViewById(R.id.color_iv);
                backgroundIcon = (ImageView) itemView.findViewById(R.id.back_round);
            }
        }
    }

}
