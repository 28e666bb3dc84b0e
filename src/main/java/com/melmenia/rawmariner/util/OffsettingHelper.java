/*
 * Tweaks wearable list layout: the default child update still runs, and each child's x anchor
 * offset comes from its own height.
 */
package com.melmenia.rawmariner.util;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

public class OffsettingHelper extends DefaultOffsettingHelper {
    private static final float MAX_ICON_PROGRESS = 0.65f;

    private float progressToCenter;

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        super.updateChild(child, parent);

        // A 60 px child at y 120 in a 300 px list gives 0.1, then 0.5.
        final float centerOffset = (child.getHeight() / 2.0f) / parent.getHeight();
        final float yRelativeToCenterOffset = (child.getY() / parent.getHeight()) + centerOffset;

        // The result is computed but not used.
        Math.sin(yRelativeToCenterOffset * Math.PI);


    }

    @Override
    public void adjustAnchorOffsetXY(View child, float[] anchorOffsetXY) {
        // The y offset is left as passed; 60 px gives 20.
        anchorOffsetXY[0] = child.getHeight() / 3.0F;
    }
}
