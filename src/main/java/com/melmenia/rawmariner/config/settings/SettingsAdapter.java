/*
 * Feeds the settings menu list: one header row titled "Settings", then one row per Settings entry,
 * with adapter position n showing data index n - 1. Each item row shows the entry's image, title
 * and value. Styling depends on the adapter position, not on the entry: rows 1, 6 and 7 are dimmed
 * when their entry is not premium, and rows 7 and later hide the value line. These positions line
 * up with the positions that SettingsFragment's click handler switches on.
 */
package com.melmenia.rawmariner.config.settings;

import android.content.Context;
import android.graphics.Color;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.theme.Settings;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    @SuppressWarnings("FieldCanBeLocal")
    private LayoutInflater inflater;
    private List<Settings> data;
    private static final int TYPE_HEADER = 0;
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; only position 0 is a
     * header.
     */
    private static final int TYPE_ITEM = 1;

    // data is passed into the constructor
    public SettingsAdapter(Context context, List<Settings> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.header_layout, parent, false);
            return new VHHeader(view);
        }
        view = inflater.inflate(R.layout.layout_item_config, parent, false);
        return new MyViewHolder(view);

    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The header takes position 0, so position 1 reads index 0.
            Settings settings = data.get(position - 1);

            CircledImageView color = viewHolder.color;
            TextView label = viewHolder.label;
            TextView subLabel = viewHolder.subLabel;
            // -1 marks an entry with no image. The icon is then cleared and the background made
            // transparent, so a recycled row does not keep the previous entry's image.
            if (settings.getImageId() != -1)
                color.setImageResource(settings.getImageId());
            else {
                color.setImageDrawable(null);
                color.setBackgroundColor(Color.TRANSPARENT);
            }

            // Rows 1, 6 and 7 are the premium-gated entries, and their text turns #606060 when the
            // entry is not premium. The else branch resets the text to white, because a recycled
            // row may still carry the dimmed colour.
            if ((position == 1 || position == 7 || position == 6) && !settings.isPremium()) {
                label.setTextColor(Color.parseColor("#606060"));
                subLabel.setTextColor(Color.parseColor("#606060"));
            } else {
                label.setTextColor(Color.parseColor("#ffffff"));
                subLabel.setTextColor(Color.parseColor("#ffffff"));
            }

            // Rows 7 and later show only a title: the subtitle is hidden and emptied. With 10
            // entries, rows 1 to 6 show a value and rows 7 to 10 do not. The else branch makes the
            // subtitle visible again for recycled rows.
            if (position >= 7) {
                subLabel.setVisibility(View.GONE);
                subLabel.setText("");
            } else {
                subLabel.setVisibility(View.VISIBLE);
                subLabel.setText(settings.getValue());
            }

            label.setText(settings.getTitle());
        } else if (holder instanceof VHHeader) {
            VHHeader viewHolder = (VHHeader) holder;
            viewHolder.label.setText("Settings");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Example: 10 entries give 11 rows, the header plus 10 items; a null or empty list gives
        // 0, so no header is shown.
        return data != null && !data.isEmpty() ? (data.size() + 1) : 0;
    }

    // stores and recycles views as they are scrolled off screen
    private static class MyViewHolder extends WearableListView.ViewHolder {
        CircledImageView color;
        TextView label;

        TextView subLabel;

        /**
         * Looks up the icon, title and subtitle views of layout_item_config once per inflated row.
         */
        public MyViewHolder(View view) {
            super(view);
            color = view.findViewById(R.id.color);
            label = view.findViewById(R.id.label);
            subLabel = view.findViewById(R.id.subtitle);

        }

    }

    /**
     * Holder for the header_layout row; onBindViewHolder sets its label to a fixed title.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        TextView label;

        public VHHeader(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txtHeader);
        }
    }

}
