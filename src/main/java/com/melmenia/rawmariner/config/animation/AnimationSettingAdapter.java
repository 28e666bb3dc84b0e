/*
 * Feeds a list of AnimationStatus entries into a RecyclerView as one header row titled Animation,
 * followed by one row per entry. getItemCount adds one for the header, and getItemViewType marks
 * only position 0 as the header. onCreateViewHolder inflates the header or the item layout for
 * that type, and onBindViewHolder fills the header text or the entry at position minus one. Rows
 * differ only in their title, since every row gets the same icon. A null or empty list produces no
 * rows, header included.
 */
package com.melmenia.rawmariner.config.animation;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmenia.rawmariner.R;

import java.util.List;

public class AnimationSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; only their difference matters.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;
    private List<AnimationStatus> data;

    public AnimationSettingAdapter(Context context, List<AnimationStatus> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any non-header type gets the item layout; attachToRoot is false because RecyclerView
        // adds the view itself.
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

        // Holder class stands in for position here: position 0 always produces a VHHeader and
        // every later position a MyViewHolder.
        if (holder instanceof AnimationSettingAdapter.MyViewHolder) {

            // Mirrors getItemCount, which is 0 for a null or empty list. With two entries the
            // count is 3, and position 2 binds data.get(1).
            if (data != null && !data.isEmpty()) {
                AnimationSettingAdapter.MyViewHolder itemHolder = (AnimationSettingAdapter.MyViewHolder) holder;
                // position 0 is the header, so items are shifted by one
                AnimationStatus animationStatus = data.get(position - 1);

                // The icon is a fixed drawable set as the circled view's image, unlike the ambient
                // list, which sets a per-theme background.
                itemHolder.color.setImageResource(R.drawable.ic_movie_creation_black_24dp);
                itemHolder.label.setText(animationStatus.getTitle());

            }
        } else if (holder instanceof VHHeader) {
            VHHeader headerHolder = (VHHeader) holder;
            headerHolder.label.setText("Animation");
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

    /**
     * Only the first row is the header; every later position is an entry.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }


}
