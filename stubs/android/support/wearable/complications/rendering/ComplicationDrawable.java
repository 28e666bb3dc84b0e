/*
 * Stand-in for the Wear support library's ComplicationDrawable (inflatable from an XML drawable).
 * Active data is drawn inside the bounds as a circle in the icon colour, its type number in the
 * text colour; empty, not-configured or no data draws nothing.
 */
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;

public class ComplicationDrawable extends Drawable {
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Context context;
    private ComplicationData complicationData;
    private long currentTimeMillis;

    /**
     * The context is kept but never read, so drawing works without it, whereas the library throws
     * IllegalStateException when drawn before setContext.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setComplicationData(ComplicationData complicationData) {
        this.complicationData = complicationData;
        invalidateSelf();
    }

    public void setIconColorActive(int color) {
        iconPaint.setColor(color);
    }

    public void setTextColorActive(int color) {
        textPaint.setColor(color);
    }

    /**
     * The title colour is stored but no title is ever drawn, whereas the library paints a
     * complication's title text in it.
     */
    public void setTitleColorActive(int color) {
        titlePaint.setColor(color);
    }

    public void draw(Canvas canvas, long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        ComplicationData data = complicationData;
        if (data == null || !data.isActive(currentTimeMillis)
                || data.getType() == ComplicationData.TYPE_EMPTY
                || data.getType() == ComplicationData.TYPE_NOT_CONFIGURED
                || data.getType() == ComplicationData.TYPE_NO_DATA) {
            return;
        }
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(radius / 8f);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * 0.8f, iconPaint);
        textPaint.setTextSize(radius * 0.6f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(data.getType()), bounds.exactCenterX(),
                bounds.exactCenterY() + radius * 0.2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        iconPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        titlePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        iconPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        titlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
