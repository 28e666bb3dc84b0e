/*
 * Feeds a list of ambient themes into a RecyclerView as one header row followed by one row per
 * theme. getItemCount reports the list size plus one, and getItemViewType marks only position 0 as
 * the header. onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills
 * either the header title or the theme at index position minus one. A null or empty list yields no
 * rows at all, not even the header.
 */
package com.melmenia.rawmariner.config.ambient;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.theme.AmbientTheme;

import java.util.List;

public class AmbientColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Themes in row order after the header; null is treated like an empty list by getItemCount and
     * onBindViewHolder.
     */
    private List<AmbientTheme> data;

    public AmbientColorAdapter(Context context, List<AmbientTheme> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.header_layout, parent, false);
            return new VHHeader(view);
        } else {
            View view = inflater.inflate(R.layout.layout_item_config, parent, false);
            return new MyViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on holder class; this agrees with the position because position 0 always gets
        // a VHHeader and every other position a MyViewHolder.
        if (holder instanceof MyViewHolder) {

            // Matches getItemCount, which is 0 for a null or empty list. With three themes the
            // count is 4, and position 2 binds data.get(1).
            if (data!=null && !data.isEmpty()) {

                MyViewHolder itemHolder = (MyViewHolder) holder;
                // position 0 is the header, so items are shifted by one
                AmbientTheme ambientTheme = data.get(position - 1);

                itemHolder.color.setBackgroundResource(ambientTheme.getIconId());
                // A color int of 0 is fully transparent, so the background resource set above is
                // what shows.
                itemHolder.color.setCircleColor(0);
                itemHolder.label.setText(ambientTheme.getThemeName());


            }
        } else if (holder instanceof VHHeader) {
            VHHeader headerHolder = (VHHeader) holder;
            headerHolder.label.setText("Ambient Color");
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
        // The extra one is the header row.
        if (data != null && !data.isEmpty()) {
            return data.size() + 1;
        }
        return 0;
    }

    class VHHeader extends RecyclerView.ViewHolder {

        TextView label;

        public VHHeader(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txtHeader);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircledImageView color;
        private TextView label;

        public MyViewHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            label = itemView.findViewById(R.id.label);


        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
