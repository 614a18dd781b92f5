/*
 * Shows a fixed set of bundled frame thumbnails. A tap opens EditActivityOffline with the frame's
 * category and index. thumbnails and categories are parallel arrays: the row count comes from
 * thumbnails, and each tap looks up the category at the same position, so both arrays must be the
 * same length. The context is cast to Activity for the Lollipop transition.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.EditActivityOffline;

public class FrontPageFramesAdapterOffline extends RecyclerView.Adapter<FrontPageFramesAdapterOffline.ViewHolder> {

    final Context context;
    private boolean DOWNLOADING_PROGRESS = false;
    private int lastPosition = -1;
    /**
     * The row order here defines the ITEM index sent to the editor, so reordering changes which
     * frame each index means.
     */
    final int[] thumbnails = {R.drawable.thumb1, R.drawable.thumb2, R.drawable.thumb3, R.drawable.thumb4, R.drawable.thumb5, R.drawable.thumb6, R.drawable.thumb7, R.drawable.thumb8, R.drawable.thumb9, R.drawable.thumb10, R.drawable.thumb11, R.drawable.thumb12, R.drawable.thumb13, R.drawable.thumb14, R.drawable.thumb15};
    /**
     * Entry n is the category of thumbnails[n]. Tapping row 5 sends "Love", and row 13 sends
     * "City".
     */
    final String[] categories = {"Nature", "Nature", "Nature", "Nature", "Nature", "Love", "Wall", "Nature", "Greeting", "Nature", "Sky", "Greeting", "Love", "City", "Nature"};


    public FrontPageFramesAdapterOffline(Context context) {
        this.context = context;
        AnimationUtils.loadAnimation(context, R.anim.down_from_top);
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // Thumbnails are bundled drawables, so they load straight from resources with no file or
        // network access.
        holder.imageView.setImageResource(thumbnails[i]);
        holder.layout.setOnClickListener(view -> {

            Intent intent = new Intent(context, EditActivityOffline.class);
            intent.putExtra("type", categories[holder.getAdapterPosition()]);
            intent.putExtra("ITEM", i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the whole card is the shared element named "card", so the
                // editor's view with that name animates from it.
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, holder.cardView, "card");
                context.startActivity(intent, activityOptions.toBundle());
            } else {
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("StaticFieldLeak")
    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final RelativeLayout layout;
        final CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewMain);
            layout = itemView.findViewById(R.id.lay);
            cardView = itemView.findViewById(R.id.cardview);

        }
    }
}
