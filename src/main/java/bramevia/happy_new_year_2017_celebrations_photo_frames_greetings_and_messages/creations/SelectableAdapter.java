package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.creations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the saved pictures (Creations.imagePaths) in Creations, with native ad rows mixed in.
 * items holds, per grid position, a photo index (Integer, view type 0) or an ad (view type 1);
 * originalPositions holds the photo index of each position. Clicks and selections are reported and
 * kept as photo indexes, so Creations uses them directly as imagePaths indexes. Ad rows take no
 * clicks; selected photos show an overlay.
 */
public class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Listener.Callback listener;
    private final Creations activity;
    private final List<Object> items;
    private final List<Integer> originalPositions;
    private final List<Integer> selectedItems = new ArrayList<Integer>();
    /**
     * The pictures as they were listed when this grid was built: a later Creations refills the
     * static list (after a delete) while this one may still be laid out once before it closes.
     */
    private final List<String> imagePaths = new ArrayList<String>(Creations.imagePaths);

    public interface Listener {
        interface Callback {
            void onItemClick(int position);

            boolean onItemLongClick(int position);
        }
    }

    public SelectableAdapter(Listener.Callback listener, Creations activity, List<Object> items,
                             List<Integer> originalPositions) {
        this.listener = listener;
        this.activity = activity;
        this.items = items;
        this.originalPositions = originalPositions;
    }

    /** Selects the photo index if it is not selected, else deselects it. */
    public void toggleSelection(int position) {
        if (!selectedItems.remove(Integer.valueOf(position))) {
            selectedItems.add(position);
        }
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /** The selected photo indexes, in the order they were selected. */
    public List<Integer> getSelectedItems() {
        return selectedItems;
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof Integer ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            FrameLayout adFrame = new FrameLayout(parent.getContext());
            adFrame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(adFrame) {
            };
        }
        return new PhotoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof PhotoHolder)) {
            activity.showNativeAd((FrameLayout) holder.itemView, (UnifiedNativeAd) items.get(position));
            return;
        }
        final int photoIndex = originalPositions.get(position);
        PhotoHolder photoHolder = (PhotoHolder) holder;
        Glide.with(activity).load(imagePaths.get(photoIndex))
                .placeholder(R.drawable.loading).into(photoHolder.image);
        photoHolder.selectedOverlay.setVisibility(
                selectedItems.contains(photoIndex) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> listener.onItemClick(photoIndex));
        holder.itemView.setOnLongClickListener(view -> listener.onItemLongClick(photoIndex));
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View selectedOverlay;

        PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_image);
            selectedOverlay = itemView.findViewById(R.id.gallery_selected);
        }
    }
}
