/*
 * Drawing contract: paint onto a canvas inside bounds; react to surface changes.
 */
package com.melmenia.rawmariner.lib;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface EngineInterface {

    public void onDraw(Canvas canvas,Rect mBounds);

    public void onSurfaceChanged();
}
