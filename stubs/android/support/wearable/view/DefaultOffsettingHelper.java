/*
 * Stand-in for the Wear support library's DefaultOffsettingHelper: curves a list along a round
 * screen, each child shifted right by how far it sits from the vertical centre.
 */
package android.support.wearable.view;

import android.view.View;

public class DefaultOffsettingHelper extends WearableRecyclerView.OffsettingHelper {
    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        if (parent.getHeight() == 0) {
            return;
        }
        float radius = parent.getHeight() / 2f;
        float childCenter = child.getY() + child.getHeight() / 2f;
        float fromCenter = Math.min(Math.abs(childCenter - radius), radius);
        float[] anchorOffsetXY = new float[2];
        adjustAnchorOffsetXY(child, anchorOffsetXY);
        float curve = radius - (float) Math.sqrt(radius * radius - fromCenter * fromCenter);
        child.setTranslationX(curve + anchorOffsetXY[0]);
    }

    public void adjustAnchorOffsetXY(View child, float[] anchorOffsetXY) {
    }
}
