/*
 * Lists saved image files by path as cards, loading each thumbnail with Glide and opening
 * PhotoShare when a card is tapped. The tap decodes the file to learn its pixel size and sends the
 * path, width and height as extras. The scene transition casts the context to Activity from
 * Lollipop on, so the adapter must be built with one. The path list is held by reference, so the
 * caller owns it.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.PhotoShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.ArrayList;

public class CreationsPageFramesAdapter extends RecyclerView.Adapter<CreationsPageFramesAdapter.ViewHolder> {
    final ArrayList<String> imagePaths;
    /**
     * Used for Glide, inflation and starting PhotoShare.
     */
    final Context context;

    public CreationsPageFramesAdapter(ArrayList<String> imagePaths, Context context) {
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // Glide loads asynchronously and shows the loading drawable until the bitmap arrives.
        // Loading into the recycled holder's ImageView replaces any earlier request made for that
        // view. The file's time keys Glide's caches, so a picture saved again under the same name shows anew.
        Glide.with(context).asBitmap().load(imagePaths.get(i)).signature(new ObjectKey(new File(imagePaths.get(i)).lastModified()))
                .placeholder(R.drawable.loading).into(holder.imageView);
        // The listener is set again on every bind, so a recycled holder always opens the file of
        // its latest row.
        holder.layout.setOnClickListener(view -> {
            try {
                // The whole file is decoded only to read its width and height. If the file can't
                // be decoded, decodeFile returns null, getWidth throws, and the catch logs it so
                // nothing opens.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(holder.getAdapterPosition()));
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Intent intent = new Intent(context, PhotoShare.class);
                intent.putExtra("path", imagePaths.get(i));
                intent.putExtra("width", width);
                intent.putExtra("height", height);

                Pair imagePair = new Pair<>(holder.imageView, "fade");
                Pair cardPair = new Pair<>(holder.cardView, "card");
                // From Lollipop on, the thumbnail is the shared element named "fade", so a
                // PhotoShare view with that transition name animates out of it. Older versions
                // open with no transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, holder.imageView, "fade");
                    context.startActivity(intent, activityOptions.toBundle());
                } else {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing attachToRoot false lets RecyclerView add the row itself, while the card's layout
        // params still come from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the card's image, click target and card view so binding needs no lookups.
     */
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
