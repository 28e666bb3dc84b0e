/*
 * Turns a list of DateItem entries into rows for a wearable recycler list, with one "Date" header
 * row at position 0 and one row per item after it. getItemCount adds one row for the header, and
 * getItemViewType marks position 0 as the header. onCreateViewHolder inflates the header or item
 * layout to match that type. onBindViewHolder then subtracts one from the position to reach the
 * data. A null or empty list gives zero rows, so the header is not shown either.
 */
package com.melmenia.rawmariner.config.date;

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
import com.melmenia.rawmariner.theme.DateItem;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<DateItem> data;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public DateAdapter(Context context, List<DateItem> data) {
        this.context = context;
        this.data = data;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the header type gets the header layout. Every other type falls through to the item
        // layout and a MyViewHolder.
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.header_layout,parent, false);
            return new VHHeader(view);
        }
        View view = inflater.inflate(R.layout.layout_item_config, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof MyViewHolder) {
            MyViewHolder viewHolder=(MyViewHolder)holder;
            // position 0 is the header, so items are shifted by one
            DateItem dateItem=data.get(position-1);
            CircledImageView color=viewHolder.color;
            TextView label=viewHolder.label;

            // An image id of -1 means the item has no icon, so the circle is given a transparent
            // background instead of an image resource.
            if(dateItem.getImageId()!=-1){
                color.setImageResource(dateItem.getImageId());
            } else {
                color.setBackgroundColor(Color.TRANSPARENT);
            }
            label.setText(dateItem.getTitle());
        } else if (holder instanceof VHHeader) {
            VHHeader headerHolder = (VHHeader)holder;
            // The header text is fixed here rather than taken from the data list.
            headerHolder.label.setText("Date");
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Only the first row is ever a header. That is why every item index elsewhere in the adapter
     * is position - 1.
     */
    private boolean isPositionHeader (int position) {
        return position == 0;
    }

    class VHHeader extends RecyclerView.ViewHolder {
        TextView label;

        public VHHeader(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txtHeader);
        }
    }

    private static class MyViewHolder extends WearableListView.ViewHolder {
        CircledImageView color;
        TextView label;

        public MyViewHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            label = itemView.findViewById(R.id.label);
        }
    }


    @Override
    public int getItemCount() {
        // Example: two items give 3 rows, one header plus two items. A null or empty list gives 0
        // rows, so onBindViewHolder never calls data.get with an empty list.
        return data==null || data.isEmpty()?0:data.size()+1;
    }
}
