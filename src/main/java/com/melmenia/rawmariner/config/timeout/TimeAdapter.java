/*
 * Adapts a list of CustomTime entries to a RecyclerView with one header row in front. Position 0
 * always uses the header view type, and every later position p shows data element p minus 1, so a
 * list of 4 gives 5 rows. A null or empty list gives no rows at all, not even the header.
 */
package com.melmenia.rawmariner.config.timeout;

import android.content.Context;
import android.graphics.Color;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.theme.CustomTime;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to pick a
     * layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<CustomTime> data;
    private Context context;
    private LayoutInflater inflater;

    public TimeAdapter(Context context, List<CustomTime> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Header and item rows use different layouts and holder classes; onBindViewHolder tells them
     * apart by holder class, not by view type.
     */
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
        if (holder instanceof MyViewHolder) {

            // With getItemCount returning 0 in this case, this return is a guard that normally
            // never triggers.
            if (data == null || data.isEmpty()) {
                return;
            }
            // The data lookup below subtracts one for the header: position 1 reads element 0, and
            // the last position, data.size(), reads the last element.
            MyViewHolder vhItem = (MyViewHolder) holder;
            // Data Item. Subtract 1 because of the header item at the first position
            CustomTime item = data.get(position - 1);
            // Every item gets the same clock icon in white text; only the label differs, taken
            // from getTimeName.
            vhItem.color.setImageResource(R.drawable.ic_access_time_grey_500_24dp);
            vhItem.label.setText(item.getTimeName());
            vhItem.label.setTextColor(Color.WHITE);

        } else if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;
            // Data for header
            vhHeader.label.setText("Screen Time");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null or empty list hides the header as well, so nothing is bound.
        if (data == null || data.isEmpty()) {
            return 0;
        } else {
            // Adding the header means positions run from 0 to data.size() inclusive.
            return data.size() + 1; // 1 = header
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Holds the icon view and the label view of one item row, looked up once when the row is
     * created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CircledImageView color;
        TextView label;

        public MyViewHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            label = itemView.findViewById(R.id.label);
        }

    }

    class VHHeader extends RecyclerView.ViewHolder {

        TextView label;

        public VHHeader(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txtHeader);
        }

    }
}
