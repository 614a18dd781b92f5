/*
 * RecyclerView adapter that shows each StickerModel's URL as an image in a sticker_list_item cell
 * and reports taps by index. Glide fetches each image and shows the loading drawable until it
 * arrives. The listener set through setStickerOnClickListener receives the tapped position, which
 * indexes the list passed to the constructor.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.StickerModel;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    /**
     * Kept by reference, so getItemCount reads the caller's list size live; changes to it need a
     * notify call to reach the grid.
     */
    final ArrayList<StickerModel> stickerModels;
    final Context context;
    /**
     * Null until setStickerOnClickListener is called, and while null, taps do nothing.
     */
    private StickerOfflineClickListener stickerofflineclicklistener;
    public StickerAdapter(Context context, ArrayList<StickerModel> stickerModels) {
        this.context = context;
        this.stickerModels = stickerModels;
    }
    @Override
    public int getItemCount() {
        return stickerModels.size();
    }
    public void setStickerOnClickListener(StickerOfflineClickListener clickListener)
    {
        this.stickerofflineclicklistener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final StickerModel stickerModel = stickerModels.get(position);

        // DiskCacheStrategy.ALL keeps both the fetched data and the resized result on disk, so
        // scrolling back or reopening the grid need not fetch again.
        Glide.with(context).load(stickerModel.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.loading).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(stickerofflineclicklistener!=null)
                {
                    // The position is the one captured when this cell was bound; it indexes the
                    // adapter's list, so the receiver must look it up in that same list.
                    stickerofflineclicklistener.offlineStickerClick(position);
                }
            }
        });
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the cell to the grid itself.
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_list_item,viewGroup,false);
        return new MyViewHolder(view);
    }
    public interface StickerOfflineClickListener{
        void offlineStickerClick(int position);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{

        final ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);

        }
    }
}
