/*
 * Draws one frame of the watch face's unlock animation. The constructor loads fonts, preferences
 * and pre-rendered bitmaps, then builds twelve ScaleAnimation objects for the dial indexes, each
 * starting 60 ms later than the one before. onDraw paints the layers in a fixed order: background,
 * animated indexes, logo, minute track, bottom text, then either complications or widget text,
 * then the hour, minute and second hands. onDraw returns whether the index animations have
 * finished. onDraw stores the canvas and bounds in fields that drawHand then uses. setComplication
 * must supply the complication drawables before complications are drawn.
 */
package com.melmenia.rawmariner.Animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.wearable.complications.rendering.ComplicationDrawable;
import android.util.Log;
import android.util.SparseArray;

import com.melmenia.rawmariner.MyWatchFace;
import com.melmenia.rawmariner.WatchChronoData;
import com.melmenia.rawmariner.common.BitmapManager;
import com.melmenia.rawmariner.theme.CustomTheme;
import com.melmenia.rawmariner.util.PreferencesManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class is responsible for the unlock animation on the face of the watch.
 */
public class UnlockAnimation {
    private final float[] textScales = new float[]{
            1.004386f, 1.0091479f,
            1.0143563f, 1.0201033f,
            1.0265136f, 1.03376f,
            1.0420933f, 1.0518972f,
            1.063802f, 1.0789535f,
            1.0997869f, 1.1331202f,
            1.1664535f, 1.1997868f,
            1.2331202f, 1.2664535f,
            1.2997868f
    };
    private final String TAG = this.getClass().getSimpleName();
    private final Typeface eurostile, eurostileBold;
    private final Context context;

    /**
     * Derived from the shared bitmap size: X is half the width and Y is half the height. These
     * centres are the pivot for the hands and size the complication layer.
     */
    private float mCenterX;
    private float mCenterY;
    private float scaleFactor;
    private ArrayList<Bitmap> bDialIndexs;
    private Bitmap bLeftComplicationCircle;
    private Bitmap bRightComplicationCircle;
    private Bitmap bBottomComplicationCircle;
    private Bitmap bTopComplicationCircle;

    private String date;
    private float dateCordX;
    private float dateCordY;
    private boolean shouldShowDate;
    private long startTime;
    private Calendar mCalendar;
    private ArrayList<ScaleAnimation> scaleAnimations;
    private Bitmap dateBitmap;

    private final int INDEX_COUNT = 12;
    private int index = 0;
    /**
     * Start delay in milliseconds for the next index animation. initDialIndex adds 60 per index
     * and never resets it, so a second call continues from where the first one stopped.
     */
    private long delay = 500;

    private BitmapManager bitmapManager;
    private final Matrix matrix;
    private Bitmap widgetBitmap;
    private float textYPos;
    private Paint mBackgroundPaint;
    private Paint textPaint;
    private Paint textPaintBorder;
    /**
     * Read once from preferences in the constructor. It decides whether complications or widget
     * text are drawn on each frame.
     */
    private boolean isComplicationOn;
    private SparseArray<ComplicationDrawable> complication;
    private boolean isSecondStepFluid;
    private int angleFactor = 0;
    private float scale = 1;
    private Canvas canvas;
    private Rect bounds;
    private boolean peakValueReached = false;


    public UnlockAnimation(Context context, boolean shouldShowDate) {
        this.context = context;
        bitmapManager = BitmapManager.getInstance();
        mCenterX = bitmapManager.getWidth() / 2;
        mCenterY = bitmapManager.getHeight() / 2;
        scaleFactor = bitmapManager.getScaleFactor();
        bDialIndexs = bitmapManager.getbDialIndexs();
        this.shouldShowDate = shouldShowDate;

        eurostile = Typeface.createFromAsset(this.context.getAssets(), "fonts/eurostile_demi.otf");
        eurostileBold = Typeface.createFromAsset(this.context.getAssets(), "fonts/eurostile_bold.ttf");
        mCalendar = Calendar.getInstance();
        matrix = new Matrix();
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setFilterBitmap(true);
        this.textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTypeface(eurostile);
        textPaint.setTextSize(20 * scaleFactor);
        textPaint.setAntiAlias(true);
        isComplicationOn = PreferencesManager.getInstance().getValue("should_show_complication", "0").equals("1");
        init();
    }

    /**
     * Scales each colour channel by the factor and caps it at 255, keeping alpha unchanged. For
     * example, a red of 200 with factor 1.5 becomes 300, capped to 255.
     */
    private int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    private void init() {

        mCalendar.setTimeInMillis(System.currentTimeMillis());
        startTime = System.currentTimeMillis();
        // The widget text is rendered once here and reused on every frame by drawText.
        widgetBitmap = getWidgetTextBitmap();
        textYPos = bitmapManager.getWidgetYPosition();
        // Pads single-digit days with a zero, so the 7th becomes "07".
        date = mCalendar.get(Calendar.DATE) < 10 ? "0" + mCalendar.get(Calendar.DATE) : mCalendar.get(Calendar.DATE) + "";

        initDateCoordinate(date);
        boolean isRightComplicationOn = isComplicationOn && PreferencesManager.getInstance().getValue("complication_right", "0").equals("1");
        // Replaces the flag passed to the constructor. The date shows when the user preference is
        // on (default "1") and the right complication is not active.
        this.shouldShowDate = PreferencesManager.getInstance().getValue("user_date_value", "1").equals("1") && !isRightComplicationOn;
        // This must run after date and its coordinates are set, because getDateBitmap draws that
        // text. It must also run before initDialIndex, which may put this bitmap in an index slot.
        if (shouldShowDate) {
            dateBitmap = getDateBitmap();
        }

        bLeftComplicationCircle = bitmapManager.getbLeftComplicationCircle();
        bRightComplicationCircle = bitmapManager.getbRightComplicationCircle();
        bBottomComplicationCircle = bitmapManager.getbBottomComplicationCircle();

        initDialIndex();
    }

    private void initDateCoordinate(String date) {
        dateCordX = WatchChronoData.getInstance(context).getDateCordX();
        dateCordY = WatchChronoData.getInstance(context).getDateCordY();
    }

    /**
     * Rebuilds the list of index animations from the current dial index bitmaps. Index i is passed
     * as position i + 1 to ScaleAnimation, which places it on the dial from that position.
     */
    public void initDialIndex() {
        bitmapManager = BitmapManager.getInstance();
        bDialIndexs = bitmapManager.getbDialIndexs();
        this.scaleAnimations = new ArrayList<>();
        for (int i = 0; i < INDEX_COUNT; i++) {
            Bitmap indexBitmap;
            // The third slot (i == 2) shows the rendered date instead of its dial index, but only
            // when the date is shown and its bitmap exists.
            if (shouldShowDate && i == 2 && dateBitmap != null) {
                indexBitmap = dateBitmap;
            } else {
                indexBitmap = bDialIndexs.get(i);
            }
            scaleAnimations.add(new ScaleAnimation(indexBitmap, delay, i + 1));
            delay += 60;
        }
    }

    /**
     * Draws one frame of the unlock animation.
     *
     * @param canvas canvas on which we draw the animation
     * @param bounds bounds of the watch face
     * @return if the animation completed or not.
     */

    public boolean onDraw(Canvas canvas, Rect bounds) {
        this.canvas = canvas;
        this.bounds = bounds;
        long now = System.currentTimeMillis();
        mCalendar.setTimeInMillis(now);
        boolean isBottomComplicationOn = isComplicationOn && PreferencesManager.getInstance().getValue("complication_bottom", "0").equals("1");
        // With fluid seconds the second hand moves continuously, so 12.5 s gives a rotation of 75
        // degrees. Otherwise it steps by whole seconds.
        final float seconds =
                (isSecondStepFluid ?
                        mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f :
                        mCalendar.get(Calendar.SECOND));
        final float secondsRotation = seconds * 6f;
        // Each minute is 6 degrees, plus a fraction from the seconds. For example, 30 min 30 s
        // gives 30.5 * 6 = 183 degrees.
        final float minutesRotation = (mCalendar.get(Calendar.MINUTE) + seconds / 60f) * 6f;
        // Calendar.HOUR is in the range 0 to 11, so each hour adds 30 degrees and each minute adds
        // half a degree. At 3:30 the rotation is 90 + 15 = 105 degrees.
        final float hoursRotation = (mCalendar.get(Calendar.MINUTE) / 2f) + (mCalendar.get(Calendar.HOUR) * 30);


        canvas.drawBitmap(bitmapManager.getbBackground(), null, bounds, mBackgroundPaint);
        // Elapsed time since init is what each ScaleAnimation compares with its own delay.
        boolean isDrawn = drawIndex(canvas, bounds, now - startTime);
        canvas.drawBitmap(bitmapManager.getbLogo(), null, bounds, mBackgroundPaint);
        canvas.drawBitmap(bitmapManager.getbDialMinuteTrack(), null, bounds, mBackgroundPaint);
        if (!isBottomComplicationOn) {
            canvas.drawBitmap(bitmapManager.getbBottomText(), null, bounds, mBackgroundPaint);
        }
        if (isComplicationOn) {
            drawComplicationsBitmap(canvas);
        }
        if (!isComplicationOn) {
            drawText(canvas, scale);
        }
        // Hands are drawn last so they sit above every other layer. drawHand relies on the canvas
        // and bounds fields assigned at the top of this method.
        drawHand(bitmapManager.getbHourHand(), bitmapManager.getbHourHandShadow(), hoursRotation);
        drawHand(bitmapManager.getbMinuteHand(), bitmapManager.getbMinuteHandShadow(), minutesRotation);
        drawHand(bitmapManager.getbTransparentSecondHand(), bitmapManager.getbTransparentSecondHandShadow(), secondsRotation);
        return isDrawn;
    }

    private void drawComplicationsBitmap(Canvas canvas) {
        Matrix matrix = new Matrix();
        canvas.drawBitmap(getComplicationBitmap(), matrix, mBackgroundPaint);
    }

    private Bitmap getComplicationBitmap() {
        // A new bitmap the size of the face is allocated on every frame, and the complications are
        // drawn onto it.
        Bitmap bitmap = Bitmap.createBitmap((int) mCenterX * 2, (int) mCenterY * 2, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        drawComplications(mCanvas);
        return bitmap;
    }

    private void drawComplications(Canvas mCanvas) {
        for (int index = 0; index < MyWatchFace.COMPLICATION_IDS.length; index++) {
            int complicationId = MyWatchFace.COMPLICATION_IDS[index];
            boolean shouldRender = false;
            Bitmap icon;
            // complication ids: 0 = left, 1 = right, 2 = bottom
            switch (complicationId) {
                case MyWatchFace.LEFT_COMPLICATION_ID:
                    icon = bLeftComplicationCircle;
                    shouldRender = PreferencesManager.getInstance().getValue("complication_left", "0").equals("1");
                    break;
                case MyWatchFace.RIGHT_COMPLICATION_ID:
                    icon = bRightComplicationCircle;
                    shouldRender = PreferencesManager.getInstance().getValue("complication_right", "0").equals("1");
                    break;
                case MyWatchFace.BOTTOM_COMPLICATION_ID:
                    icon = bBottomComplicationCircle;
                    shouldRender = PreferencesManager.getInstance().getValue("complication_bottom", "0").equals("1");
                    break;
                default:
                    icon = null;
                    break;
            }
            if (PreferencesManager.getInstance().getValue("should_show_complication", "0").equals("1") && shouldRender) {
                mCanvas.drawBitmap(icon, new Matrix(), mBackgroundPaint);
                // complication is null until setComplication is called, so it must be set before
                // this point is reached.
                ComplicationDrawable complicationDrawable = complication.get(complicationId);
                if (complicationDrawable != null) {
                    // Colours are reapplied before each draw so the complication follows the
                    // theme's current text colour.
                    complicationDrawable.setIconColorActive(context.getResources().getColor(bitmapManager.getTextColor()));
                    complicationDrawable.setTextColorActive(context.getResources().getColor(bitmapManager.getTextColor()));
                    complicationDrawable.setTitleColorActive(context.getResources().getColor(bitmapManager.getTextColor()));
                    complicationDrawable.draw(mCanvas, System.currentTimeMillis());
                }
            }
        }
    }

    private void drawText(Canvas canvas, float scaleValue) {
        if (isComplicationOn)
            return;
        matrix.reset();
        // The text bitmap is scaled about the face's horizontal centre at the widget's vertical
        // position. The scale field starts at 1.
        matrix.setScale(scaleValue, scaleValue, mCenterX, textYPos);
        canvas.drawBitmap(widgetBitmap, matrix, mBackgroundPaint);
    }

    private boolean drawIndex(Canvas canvas, Rect bounds, long systemTime) {
        boolean isDone = false;
        // Every index is drawn on each frame, but only the last result is kept. The last index has
        // the longest delay and the same number of frames, so it finishes last and its result
        // stands for the whole set.
        for (int i = 0; i < INDEX_COUNT; i++) {
            isDone = scaleAnimations.get(i).drawIndexWithScale(canvas, bounds, systemTime);
        }
        return isDone;
    }

    public void initAssetsForTheme(CustomTheme customTheme) {
    }

    private void drawHand(Bitmap handBitmap, Bitmap shadow, float rotation) {
        matrix.reset();
        // The shadow uses the same rotation as the hand, shifted down by 5 * scaleFactor so it
        // appears offset beneath the hand.
        matrix.setRotate(rotation, mCenterX, mCenterY);
        matrix.postTranslate(0, 5 * scaleFactor);
        canvas.drawBitmap(shadow, matrix, mBackgroundPaint);

        matrix.reset();
        // Rotating the canvas itself lets the full-face hand bitmap be drawn into the bounds.
        // restore undoes the rotation so later layers are not turned.
        canvas.save();
        canvas.rotate(rotation, mCenterX, mCenterY);
        canvas.drawBitmap(handBitmap, null, bounds, mBackgroundPaint);
        canvas.restore();
    }

    private Bitmap getWidgetTextBitmap() {
        Log.e(TAG, "getting widget text");
        Bitmap bitmap = Bitmap.createBitmap(bitmapManager.getbBackground().getWidth(),
                bitmapManager.getbBackground()
                        .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // BitmapManager draws the widget texts with the red Eurostile paint set up in the
        // constructor.
        bitmapManager.drawWidgetTexts(c, this.textPaint);
        return bitmap;
    }

    private Bitmap getDateBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(bitmapManager.getbBackground().getWidth(),
                bitmapManager.getbBackground()
                        .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint p = new Paint();
        p.setTypeface(eurostile);
        p.setColor(bitmapManager.getDateTextColor());
        p.setTextSize(35 * scaleFactor);
        p.setAntiAlias(true);
        Matrix m = new Matrix();
        // The date background is drawn first, then the day text is drawn at the coordinates loaded
        // from WatchChronoData, at 35 * scaleFactor.
        c.drawBitmap(bitmapManager.getbDateBackground(), m, mBackgroundPaint);
        c.drawText(date, dateCordX, dateCordY, p);
        return bitmap;
    }

    /**
     * Takes effect on the next onDraw, where it decides whether milliseconds are added to the
     * seconds value.
     */
    public void setSecondStepFluid(boolean isSecondStepFluid) {
        this.isSecondStepFluid = isSecondStepFluid;
    }

    public void setComplication(SparseArray<ComplicationDrawable> mComplicationDrawableSparseArray) {
        this.complication = mComplicationDrawableSparseArray;
    }
}
