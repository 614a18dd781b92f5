/*
 * Feeds a ListView or similar widget with a list of text options, one row each. The first row also
 * shows a banner image that opens a store listing in the viewer chosen by the system. Rows are
 * recycled through convertView, and item ids are simply positions.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import java.util.ArrayList;

public class MenuAdapterCustom extends BaseAdapter {

    private final ArrayList<String> mOptions;

    public MenuAdapterCustom(ArrayList<String> mOptions) {
        this.mOptions = mOptions;
    }

    @Override
    public int getCount() {
        return this.mOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A recycled row is reused as is, and only views are inflated when none is given.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_lay_text, parent, false);
        }

        // Views are looked up again on every call, since no holder is attached to the row.
        TextView text = convertView.findViewById(R.id.custom_text);
        ImageView banner = convertView.findViewById(R.id.banner);

        text.setText(mOptions.get(position));


        // Both branches set visibility, because a recycled row that once showed position 0 would
        // otherwise keep the banner.
        if (position == 0) {
            banner.setVisibility(View.VISIBLE);

        } else {
            banner.setVisibility(View.GONE);
        }

        // The listener is set on every row, but a GONE banner receives no clicks, so only row 0
        // acts on it.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                // The activity is started from the parent's context, which is the context the list
                // was created with.
                parent.getContext().startActivity(i);
            }
        });

        return convertView;
    }


}
