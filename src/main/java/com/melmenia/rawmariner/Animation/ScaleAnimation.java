package com.melmenia.rawmariner.Animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melmenia.rawmariner.common.BitmapManager;

/**
 * Grows one dial index bitmap about its own dial position through animationScales and back down,
 * after a start delay.
 */
public class ScaleAnimation {
    private final String TAG = this.getClass().getSimpleName();

    private float mCenterX;
    private float mCenterY;
    private float mScaleFactor;
    private float mScaleX;
    private float mScaleY;
    private Bitmap bitmap;
    private final float[] animationScales = new float[]{1.004386f, 1.0091479f, 1.0143563f, 1.0201033f, 1.0265136f, 1.03376f, 1.0420933f, 1.0518972f, 1.063802f, 1.0789535f, 1.0997869f, 1.1331202f, 1.1664535f, 1.1997868f, 1.2331202f, 1.3331202f, 1.3664535f, 1.3997868f, 1.4331201f, 1.4664536f};

    private boolean peakValueReached = false;
    private final long delayTime;
    private int index = 0;
    private Matrix matrix;
    private Paint scalePaint;


    public ScaleAnimation(Bitmap bitmap, long delayTime, int index) {
        this.bitmap = bitmap;
        this.delayTime = delayTime;
        this.matrix = new Matrix();
        this.scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setFilterBitmap(true);
        mScaleFactor = BitmapManager.getInstance().getScaleFactor();
        mCenterX = BitmapManager.getInstance().getHeight() / 2;
        mCenterY = BitmapManager.getInstance().getWidth() / 2;

        initScalePoint(index);
    }
    /*
     * This method initialises scaleX and scaleY points according to the
     * index of scale in dial
     * */

    private void initScalePoint(int i) {
        // Point on a circle of radius mCenterX - 55 * mScaleFactor at (6 - i) * 30 degrees: i = 12
        // is the top, 3 the right, 6 the bottom.
        mScaleX = mCenterX + (mCenterX - 55 * mScaleFactor) * (float) Math.sin((6 - i) * 30f * (float) (Math.PI / 180));
        mScaleY = mCenterY + (mCenterX - 55 * mScaleFactor) * (float) Math.cos((6 - i) * 30f * (float) (Math.PI / 180));
    }

    /*
     * This method is responsible for drawing the bitmap.
     * returns boolean to indicate whether the animation finished or not
     * @param milliseconds as long to keep a track of delay
     * */

    public boolean drawIndexWithScale(Canvas canvas, Rect bounds, long milliseconds) {
        // Until the delay has passed, the bitmap is drawn unscaled.
        if (milliseconds < delayTime) {
            matrix.reset();
            canvas.drawBitmap(bitmap, matrix, scalePaint);
            return false;
        }
        float scaleValue = animationScales[index];
        matrix.reset();
        matrix.setScale(scaleValue, scaleValue, mScaleX, mScaleY);
        canvas.drawBitmap(bitmap, matrix, scalePaint);

        // scale up until the peak value is reached, then back down to the first value
        if (peakValueReached && this.index == 0) return true;
        if (this.index + 1 == animationScales.length) {
            peakValueReached = true;
        }
        if (peakValueReached) {
            this.index = (this.index - 1) < 0 ? 0 : this.index - 1;
        } else {
            this.index = (this.index + 1) < animationScales.length ? this.index + 1 : animationScales.length;
        }

        return false;
    }
}
