/*
 * Shows a list of drawable resource ids as sticker images loaded through Glide. A tap on an image
 * builds an Intent that holds the row position under "pos".
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class StickerAdapterOffline extends RecyclerView.Adapter<StickerAdapterOffline.MyViewHolder> {

    final Context context;
    /**
     * Each entry is a drawable resource id, and the list has one row per entry.
     */
    final int[] stickerIds;

    public StickerAdapterOffline(FragmentActivity context, int[] stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Glide takes the resource id directly; DiskCacheStrategy.ALL keeps both the source data
        // and the transformed result cached on disk.
        Glide.with(context).load(stickerIds[position])

                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.loading)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("pos", position);
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds the single image view that shows a sticker.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
        }
    }
}
