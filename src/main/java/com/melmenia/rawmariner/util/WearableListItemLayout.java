/*
 * List row that reacts to its distance from the centre of a WearableListView. The centred row can
 * slide 20 px right and shows its circle at the big radius, while other rows slide back to 0 and
 * show the small radius. The circle is looked up after inflation, so both callbacks rely on
 * onFinishInflate having run and on the layout holding a CircledImageView with id color.
 */
package com.melmenia.rawmariner.util;

import android.content.Context;
import android.graphics.Color;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melmenia.rawmariner.R;

/**
 * The layout for each item in a WearableListView. This class contains a circle image
 * that shrinks and expands depending on the center position of the view.
 */

public class WearableListItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {

    private final int mUnselectedCircleColor = Color.parseColor("#434343");
    private final int mSelectedCircleColor = Color.parseColor("#434343");

    /**
     * Field initializers run after the superclass constructor, so getResources is usable here;
     * radii come in as pixels.
     */
    private float mSmallCircleRadius = getResources().getDimensionPixelSize(R.dimen.small_circle_radius);
    private float mBigCircleRadius = getResources().getDimensionPixelSize(R.dimen.big_circle_radius);

    private CircledImageView mCircle;

    private static final float X_TRANSLATION = 20f, NO_X_TRANSLATION = 0f,
            NO_ALPHA = 1f, PARTIAL_ALPHA = 1f;


    public WearableListItemLayout(Context context) {
        this(context, null);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mCircle = findViewById(R.id.color);
    }

    @Override
    public void onCenterPosition(boolean animate) {
        if (animate) {
            // Without animation the translation is not touched here; only the radius changes.
            animate().translationX(X_TRANSLATION).setDuration(500).start();
        }
        // The radius switches at once rather than over the 500 ms.
        mCircle.setCircleRadius(mBigCircleRadius);
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        if (animate) {
            animate().translationX(NO_X_TRANSLATION).setDuration(500).start();
        } else {
            setTranslationX(NO_X_TRANSLATION);
        }
        mCircle.setCircleRadius(mSmallCircleRadius);
    }
}
