/*
 * Stand-in for the parts of the Wear support library's WearableListView that the project uses:
 * its ViewHolder and the centre-proximity callbacks of a list item.
 */
package android.support.wearable.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WearableListView {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }
}
