/*
 * Decodes drawable resources and resizes bitmaps by a factor, using the factor given at
 * construction unless one is passed; every path ends in a filtered createScaledBitmap.
 */
package com.melmenia.rawmariner.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UiUtility {

    private Resources resources;

    private float scale = 1f;


    public UiUtility(Resources resources, float scale) {
        this.resources = resources;
        this.scale = scale;
    }

    public Bitmap getScaledBitmapFromRes(int id) {
        return getScaledBitmapFromRes(id, scale);
    }

    public Bitmap getScaledBitmapFromRes(int id, float s) {
        return getScaledBitmap(BitmapFactory.decodeResource(resources, id), s);
    }

    public Bitmap getScaledBitmap(Bitmap factory) {
        return getScaledBitmap(factory, scale);
    }

    public Bitmap getScaledBitmap(Bitmap origin, float s) {
        // Sizes truncate: 101 px at 0.5 gives 50, and a factor that truncates a side to 0 makes
        // createScaledBitmap throw.
        return Bitmap.createScaledBitmap(origin,
                (int) (origin.getWidth() * s),
                (int) (origin.getHeight() * s), true);
    }

}
