/*
 * Shows preview bitmaps of colour effects in a list. A tap marks that row as selected, raises the
 * static EFFECT_APPLIED flag and passes the row's bitmap to EditActivity.setEffect. The context is
 * cast to EditActivity, so the adapter only works inside that screen. notifyDataSetChanged rebinds
 * every row so that only the chosen one shows its highlight.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.EditActivity;

import java.util.ArrayList;

public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.ViewHolder> {

    final Context context;
    final ArrayList<Bitmap> bitmaps;
    /**
     * -1 matches no adapter position, so no row is highlighted until the first tap.
     */
    private int clicked = -1;
    /**
     * Static, so one value is shared by all instances and outlives the adapter. Nothing here sets
     * it back to false.
     */
    public static boolean EFFECT_APPLIED = false;

    public EffectsAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imageView.setImageBitmap(bitmaps.get(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked = holder.getAdapterPosition();
                EFFECT_APPLIED = true;
                ((EditActivity) context).setEffect(bitmaps.get(position));
                // A full rebind is needed because the previously highlighted row must also clear
                // its overlay.
                notifyDataSetChanged();
            }
        });

        // Both branches set visibility, since a recycled holder may still show the highlight from
        // another row.
        if (clicked == holder.getAdapterPosition())
            holder.selectedLayout.setVisibility(View.VISIBLE);
        else
            holder.selectedLayout.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.color_effects_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final LinearLayout selectedLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.colorEffect);
            selectedLayout = itemView.findViewById(R.id.selected);
        }
    }
}
