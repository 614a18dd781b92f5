package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The search results of the old categories screen (layout recycler_item3 per row): an online
 * category's icon from its URL, a bundled one's from its drawable, and the name. Taps are caught
 * by the screen's RecyclerItemClickListener.
 */
public class CategorySearchAdapter extends RecyclerView.Adapter<CategorySearchAdapter.Holder> {

    private List<CategoryItem> items;
    private final Context context;
    private final Typeface font;

    public CategorySearchAdapter(List<CategoryItem> items, Context context) {
        this.items = items;
        this.context = context;
        font = Typeface.createFromAsset(context.getAssets(), "fonts/f1.ttf");
    }

    /** Shows another list, such as the filtered one. */
    public void updateList(List<CategoryItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.recycler_item3, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryItem item = items.get(position);
        if (item.image == -1) {
            Glide.with(context).load(item.url).placeholder(R.drawable.placeholder2).into(holder.imageView);
        } else {
            Glide.with(context).load(item.image).placeholder(R.drawable.placeholder2).into(holder.imageView);
        }
        holder.imageView.setContentDescription(item.name + " Photo Frames Category");
        holder.titleView.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;

        Holder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            titleView = view.findViewById(R.id.cat_text);
            titleView.setTypeface(font);
        }
    }
}
