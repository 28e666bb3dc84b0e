/*
 * Stand-in for the Wear support library's WearableRecyclerView: a vertical RecyclerView whose
 * OffsettingHelper places each child after every layout and scroll; with centre-edge items on,
 * the first and last rows can scroll to the middle of the screen.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Centre-edge padding is applied only while the first child is adapter position 0. For a 320-pixel
 * list whose first row is 100 pixels, top and bottom padding become 110, set in a posted runnable
 * followed by scrollToPosition(0).
 */
public class WearableRecyclerView extends RecyclerView {
    private OffsettingHelper offsettingHelper;
    private boolean centerEdgeItems;
    private float bezelWidth;

    public WearableRecyclerView(Context context) {
        this(context, null);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setCenterEdgeItems(boolean centerEdgeItems) {
        this.centerEdgeItems = centerEdgeItems;
        setClipToPadding(!centerEdgeItems);
        requestLayout();
    }

    public void setBezelWidth(float bezelWidth) {
        this.bezelWidth = bezelWidth;
    }

    public void setOffsettingHelper(OffsettingHelper offsettingHelper) {
        this.offsettingHelper = offsettingHelper;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centerEdgeItems && getChildCount() > 0 && getChildAdapterPosition(getChildAt(0)) == 0) {
            final int padding = (getHeight() - getChildAt(0).getHeight()) / 2;
            if (padding != getPaddingTop()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
                        scrollToPosition(0);
                    }
                });
            }
        }
        updateChildren();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateChildren();
    }

    private void updateChildren() {
        if (offsettingHelper == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            offsettingHelper.updateChild(getChildAt(i), this);
        }
    }

    public abstract static class OffsettingHelper {
        public abstract void updateChild(View child, WearableRecyclerView parent);
    }
}
