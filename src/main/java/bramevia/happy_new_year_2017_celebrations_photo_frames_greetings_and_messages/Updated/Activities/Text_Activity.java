/*
 * Lets the user type a caption, pick a font from asset files and a text color from a fixed palette
 * or a color-picker dialog, previewing each choice live on the EditText. The close button then
 * returns the text, the font file name and the current text color to the calling activity as an OK
 * result. The two inner adapters share the activity's editText and fontName fields: the font
 * adapter writes both, the color adapter writes only the text color, and the close handler reads
 * them at tap time. Because listeners read the fields only when clicked, calling setToolbar()
 * before editText is looked up is harmless.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Text_Activity extends Activity {
    EditText editText;
    /**
     * Palette of hex strings, each parsed with Color.parseColor when bound and when tapped; the
     * color adapter shows one swatch per entry, and entry 0 is the starting text color set in
     * onCreate.
     */
    public final String[] color1 = {"#F52887", "#7D0552", "#800517", "#F88017", "#7F462C", "#7D1B7E", "#C12283", "#F433FF", "#7F525D", "#000000", "#2C3539", "#2B1B17","#25383C","#25383C", "#ffffff", "#151B54", "#000080", "#00FFFF", "#77BFC7", "#348781", "#728C00", "#254117", "#3EA055", "#FFFF00", "#E238EC","#728C00", "#254117", "#3EA055", "#FFFF00", "#E238EC","#7D1B7E", "#C12283", "#F433FF", "#7F525D", "#000000"};
    ImageView colorPicker;
    RecyclerView fontRecycler,colorRecycler;
    private void setToolbar() {
        ImageView headerBack = findViewById(R.id.header_back);
        ImageView closeButton = findViewById(R.id.close);
        headerBack.setOnClickListener(view -> onBackPressed());

        closeButton.setOnClickListener(view -> {
            // An empty caption only shows a toast and keeps the screen open, so the caller never
            // receives an OK result with empty text.
            if (editText.getText().toString().isEmpty()){
                Toast.makeText(Text_Activity.this, "Please Enter Some Text", Toast.LENGTH_LONG).show();
            }else {
                Intent intent = new Intent();
                intent.putExtra("text",editText.getText().toString());
                intent.putExtra("font",fontName);
                // Read from the EditText rather than the palette, so a color chosen in the picker
                // dialog is returned as well as a palette color.
                intent.putExtra("color",editText.getCurrentTextColor());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Starts as fontFiles[0], the typeface onCreate applies, so the returned font matches the
     * preview even if the user never taps a font.
     */
    String fontName = "f1.ttf";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_text);
        // On API 26 and later the orientation is left to the system; older versions are held in
        // portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setToolbar();

        editText = findViewById(R.id.edittext);
        colorPicker = findViewById(R.id.color_picker);

        colorPicker.setOnClickListener(view -> {
            // The dialog opens on white whatever the current color; OK recolors both text and
            // hint, and cancel leaves them as they were. The palette's highlighted swatch is not
            // moved by a picker choice.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(Text_Activity.this,
                    Color.WHITE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    editText.setTextColor(color);
                    editText.setHintTextColor(color);
                }
            });

            dialog.show();
        });
        // Typefaces are loaded from the assets folder at "fonts/" plus a file name from fontFiles.
        editText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[0]));
        editText.setTextColor(Color.parseColor(color1[0]));
        editText.setHintTextColor(Color.parseColor(color1[0]));


        //Font Recycler
        fontRecycler = findViewById(R.id.font_recycler);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The initial index 0 highlights the first font, matching the typeface applied above; the
        // color adapter below likewise starts on color1[0].
        fontRecycler.setAdapter(new Font_Recycler_Adapter(0, this,"Style"));
        //Color Recycler
        colorRecycler = findViewById(R.id.color_recycler);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        colorRecycler.setAdapter(new Color_Recycler_Adapter(0, this,"Style"));
    }



    /**
     * Asset file names under fonts/; the array length sets how many font items the strip shows,
     * and the chosen entry is what the "font" extra returns.
     */
    final String[] fontFiles = {"f1.ttf", "f2.ttf", "f3.ttf", "f6.ttf", "f7.ttf", "f8.ttf", "f9.ttf", "f10.ttf", "f11.ttf", "f12.ttf", "f13.ttf", "f14.ttf", "f15.ttf", "f16.ttf", "f17.ttf", "f18.ttf", "f19.ttf", "f20.ttf"};

    class Font_Recycler_Adapter extends RecyclerView.Adapter<Font_Recycler_Adapter.MyViewHolder> {
        private final LayoutInflater infalter;

        /**
         * Index of the highlighted font item; bind compares each position with it.
         */
        private int lastclicked;

        public Font_Recycler_Adapter(int lastclicked, Context context, String stylefont) {
            this.lastclicked = lastclicked;
            infalter = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return fontFiles.length;
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int i) {

            // Each row previews its own font by creating a Typeface from assets on every bind.
            holder.textView.setTypeface(Typeface.createFromAsset(Text_Activity.this.getAssets(), "fonts/" + fontFiles[i]));

            holder.textView.setOnClickListener(view -> {
                // notifyDataSetChanged rebinds every visible row, so the previously highlighted
                // item switches back to the unselected style.
                lastclicked = i;
                notifyDataSetChanged();

                editText.setTypeface(Typeface.createFromAsset(Text_Activity.this.getAssets(), "fonts/" + fontFiles[i]));
                fontName = fontFiles[i];
            });

            // The selected item uses custombg_text with white text; all others use custombg_text2
            // with black text.
            if (lastclicked == i) {
                holder.textView.setBackgroundResource(R.drawable.custombg_text);
                holder.textView.setTextColor(Color.WHITE);
            } else {
                holder.textView.setBackgroundResource(R.drawable.custombg_text2);
                holder.textView.setTextColor(Color.BLACK);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = infalter.inflate(R.layout.recycle_layout_text, null);

            return new MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            MyViewHolder(View itemView) {
                super(itemView);

                textView = itemView.findViewById(R.id.effect_text);
            }
        }
    }
    class Color_Recycler_Adapter extends RecyclerView.Adapter<Color_Recycler_Adapter.MyViewHolder> {
        private final LayoutInflater infalter;
        /**
         * Index of the highlighted swatch; it starts at the constructor's lastPosition.
         */
        private int lastclicked;
        public Color_Recycler_Adapter(int lastPosition, Context context, String stylecolor) {
            lastclicked = lastPosition;
            infalter = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount() {
            return color1.length;
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final Color_Recycler_Adapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int i) {


            // SRC_ATOP tints only the non-transparent pixels of the swatch image with the palette
            // color.
            holder.color_iv.setColorFilter(Color.parseColor(color1[i]), PorterDuff.Mode.SRC_ATOP);
            holder.color_iv.setOnClickListener(view -> {
                lastclicked = i;
                notifyDataSetChanged();
                // lastclicked was just set to i, so this applies the tapped swatch's color to both
                // text and hint.
                editText.setTextColor(Color.parseColor(color1[lastclicked]));
                editText.setHintTextColor(Color.parseColor(color1[lastclicked]));

            });

            // The selected swatch shows its selection mark and a green ring; the others hide the
            // mark and use the second ring color.
            if (lastclicked == i) {
                holder.selection_iv.setVisibility(View.VISIBLE);
                holder.back_round.setColorFilter(Color.parseColor("#4CAF50"));
            } else {
                holder.selection_iv.setVisibility(View.GONE);
                holder.back_round.setColorFilter(Color.parseColor("#FFD84315"));
            }

        }

        @Override
        public Color_Recycler_Adapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = infalter.inflate(R.layout.recycle_layout_color, null);
            return new Color_Recycler_Adapter.MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView back_round, selection_iv, color_iv;

            MyViewHolder(View itemView) {
                super(itemView);
                selection_iv = itemView.findViewById(R.id.selection_iv);
                color_iv = itemView.findViewById(R.id.color_iv);
                back_round = itemView.findViewById(R.id.back_round);
            }
        }
    }
}
