/*
 * Works like the online effects list but reports to EditActivityOffline. Tapping a preview stores
 * its position, raises this class's own static EFFECT_APPLIED and hands the bitmap to setEffect.
 * notifyDataSetChanged then redraws the highlight. The context must be an EditActivityOffline, or
 * the cast in the click listener throws.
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
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.EditActivityOffline;

import java.util.ArrayList;

public class EffectsAdapterOffline extends RecyclerView.Adapter<EffectsAdapterOffline.ViewHolder> {

    final Context context;
    final ArrayList<Bitmap> bitmaps;
    /**
     * Starts at -1, which no real position equals, so the list opens with nothing highlighted.
     */
    private int clicked = -1;
    /**
     * Separate from EffectsAdapter.EFFECT_APPLIED. Both are static and only set to true here.
     */
    public static boolean EFFECT_APPLIED = false;

    public EffectsAdapterOffline(Context context, ArrayList<Bitmap> bitmaps) {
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
                ((EditActivityOffline) context).setEffect(bitmaps.get(position));
                // Rebinds all rows so the old selection loses its overlay and the new one gains
                // it.
                notifyDataSetChanged();
            }
        });

        // Visibility is set either way because holders are reused across positions.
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
