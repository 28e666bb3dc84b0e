/*
 * Feeds a wearable list with one header row titled "Second Steps", followed by one row per
 * SecondStep entry. Adapter position 0 is the header and position n shows data index n - 1, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder all rely on that one-row shift.
 * getItemCount adds the header only when the list has entries, so a null or empty list shows no
 * rows at all.
 */
package com.melmenia.rawmariner.config.second;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.rawmariner.R;

import java.util.List;

public class SecondStepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    @SuppressWarnings("FieldCanBeLocal")
    private LayoutInflater inflater;
    private List<SecondStep> data;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    // data is passed into the constructor
    public SecondStepAdapter(Context context, List<SecondStep> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Only position 0 produces TYPE_HEADER, so every other row is inflated from
        // layout_item_config.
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
            // For a null or empty list nothing is bound, and the row keeps whatever it showed
            // before.
            if (data != null && !data.isEmpty()) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                // The header takes position 0, so with 3 entries positions 1, 2 and 3 read indices
                // 0, 1 and 2.
                SecondStep secondStep = data.get(position - 1);
                CircledImageView color = viewHolder.color;
                TextView label = viewHolder.label;
                // Every row gets the same clock icon; only the label text changes from entry to
                // entry.
                color.setImageResource(R.drawable.ic_access_time_grey_500_24dp);
                label.setText(secondStep.getTitle());
            }

        } else if (holder instanceof VHHeader) {
            VHHeader viewHolder = (VHHeader) holder;
            viewHolder.label.setText("Second Steps");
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
        // Example: 4 entries give 5 rows, the header plus 4 items; a null or empty list gives 0,
        // so the header is hidden as well.
        return data != null && !data.isEmpty() ? (data.size() + 1) : 0;
    }

    // stores and recycles views as they are scrolled off screen
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircledImageView color;
        private TextView label;

        /**
         * Looks up the icon and label views once, when the row is inflated, so each rebind reuses
         * them.
         */
        public MyViewHolder(View view) {
            super(view);
            color = view.findViewById(R.id.color);
            label = view.findViewById(R.id.label);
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
