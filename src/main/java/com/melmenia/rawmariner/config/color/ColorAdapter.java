/*
 * Binds a list of CustomTheme entries to a RecyclerView, with one header row at adapter position 0
 * followed by one row per theme. getItemViewType marks position 0 as the header, and
 * onCreateViewHolder inflates either the header layout or the item layout to match.
 * onBindViewHolder maps adapter position p to data index p - 1. When the data is null or empty the
 * item count is 0, so not even the header is shown.
 */
package com.melmenia.rawmariner.config.color;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.theme.CustomTheme;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept along with data for the adapter's lifetime; the list is read on every bind and count,
     * not copied.
     */
    private Context context;
    private LayoutInflater inflater;

    private List<CustomTheme> data;

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is
    // being worked on IF the current view is the Header
    private static final int TYPE_ITEM = 1;    // Declaring Variable to Understand which View is
    // being worked on IF the current view is an Item

    public ColorAdapter(Context context, List<CustomTheme> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Only position 0 yields TYPE_HEADER, so any other view type falls through to the item
        // layout below.
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.header_layout, parent, false);
            return new VHHeader(view);
        }

        view = inflater.inflate(R.layout.layout_item_config, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // getItemCount already returns 0 for null or empty data, so this guard mirrors that
            // rule and no item row is bound without a theme behind it.
            if (data != null && !data.isEmpty()) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // Position 0 is the header, so every theme index is shifted down by one; adapter
                // position 3 shows data.get(2).
                CustomTheme theme = data.get(position - 1);

                myViewHolder.color.setBackgroundResource(theme.getThemeIconId());
                // An int color of 0 is fully transparent, so only the theme's background resource
                // shows in the circle.
                myViewHolder.color.setCircleColor(0);
                myViewHolder.label.setText(theme.getThemeName());
            }

        } else if (holder instanceof VHHeader){
            VHHeader headerHolder = (VHHeader) holder;
            headerHolder.label.setText("Color");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: five themes give six rows, while null or empty data gives
        // no rows at all.
        if (data != null && !data.isEmpty()) return data.size() + 1;
        return 0;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Holds the circled icon and label of one theme row, looked up once when the holder is created
     * and reused on every rebind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircledImageView color;
        private TextView label;

        public MyViewHolder(View itemView) {
            super(itemView);

            color = itemView.findViewById(R.id.color);
            label = itemView.findViewById(R.id.label);
        }
    }

    // VHHeader is the ViewHolder Class for the Header of the RecyclerView
    class VHHeader extends RecyclerView.ViewHolder {
        TextView label;

        public VHHeader(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txtHeader);
        }
    }
}
