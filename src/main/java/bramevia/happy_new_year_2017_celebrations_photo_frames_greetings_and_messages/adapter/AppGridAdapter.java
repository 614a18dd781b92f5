package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.model.AppItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The share screen's app grid (PhotoShare): one tile per app with its icon and its name. The icon
 * comes from the local icon path, else the icon link; an app with neither (the built-in list)
 * shows the plain app icon. The name takes at most nameLines lines.
 */
public class AppGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AppItem> appItems;
    private final int nameLines;

    public AppGridAdapter(Context context, ArrayList<AppItem> appItems, int nameLines) {
        this.context = context;
        this.appItems = appItems;
        this.nameLines = nameLines;
    }

    @Override
    public int getCount() {
        return appItems.size();
    }

    @Override
    public Object getItem(int position) {
        return appItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_grid_item, parent, false);
        }
        AppItem appItem = appItems.get(position);
        TextView name = convertView.findViewById(R.id.app_name);
        name.setMaxLines(nameLines);
        name.setText(appItem.getAppName());

        String icon = appItem.getLocalIconPath() != null ? appItem.getLocalIconPath() : appItem.getIconLink();
        ImageView iconView = convertView.findViewById(R.id.app_icon);
        if (icon == null) {
            iconView.setImageResource(R.drawable.share_app);
        } else {
            Glide.with(context).load(icon).placeholder(R.drawable.share_app).into(iconView);
        }
        return convertView;
    }
}
