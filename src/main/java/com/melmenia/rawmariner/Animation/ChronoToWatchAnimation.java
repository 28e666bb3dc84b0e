/*
 * Plays the transition from the chronograph screen back to the normal watch dial, one frame per
 * onDraw call. The constructor caches sizes and shared bitmaps from BitmapManager, then init reads
 * the clock and the chronograph positions that WatchChronoData holds, and builds the start state.
 * Each onDraw call moves the fade and slide counters one step, redraws the whole dial, and eases
 * the hands from their chronograph angles to the current time through three
 * ChronoToWatchAnimationAngle objects. The caller should keep calling onDraw until it returns
 * true. setComplication has to be called before the first onDraw, because the complication layer
 * is rendered and cached during that first frame.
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
import com.melmenia.rawmariner.util.PreferencesManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds every counter of the transition as instance state, so each instance runs the transition
 * only once.
 */
public class ChronoToWatchAnimation {
    private final String TAG = this.getClass().getSimpleName();

    private final Context context;

    //---------------bitmaps---------
    private Bitmap complicationBitmap;
    private Bitmap widgetBitmap;
    private Bitmap dateBitmap;

    private BitmapManager bitmapManager;
    private Rect bounds;


    private Matrix matrix;
    /**
     * Dial index bitmaps from BitmapManager; entries 2, 3, 7 and 8 are drawn apart from the rest
     * so they can slide in.
     */
    private ArrayList<Bitmap> bDialIndexs;
    private Canvas canvas;
    private Paint textPaint, alphaPaint, mBackgroundPaint, complicationPaint;
    private float hoursRotation, minutesRotation, secondsRotation, scaleFactor, mCenterX, mCenterY;
    private Calendar mCalendar;
    private long startTime;
    private float textYPos;
    private boolean shouldShowDate;

    //-----------fading------------------
    private int fadeInAlpha = 0;
    /**
     * Opacity of the chronograph-only layers; it drops 10 per frame, and once it is below 150 the
     * indexes start to slide.
     */
    private int fadeOutAlpha = 255;
    /**
     * Falls 20 per frame, so the chronograph readout is fully faded after 13 frames (255 - 260,
     * clamped to 0).
     */
    private int chronoTextFadeOutAlpha = 255;
    /**
     * Downward shift of the chronograph readout; it grows 5 per frame up to 30.
     */
    private int chronoTextPositionDisplacement = 0;

    /**
     * Text drawn in place of the chronograph readout; it stays at zero through the whole fade-out.
     */
    private String chronoTime = "00:00:00";

    /**
     * Horizontal slide of the play and reset bitmaps; it grows without limit, and the transition
     * counts as done only once it reaches 100.
     */
    private float indexOutTranslate = 0f;
    /**
     * Starting offset of the incoming indexes; it shrinks toward 0, where they sit in place.
     */
    private float indexInTranslate = 100f;

    /**
     * Chronograph hand angles read from WatchChronoData in init; they are the start points of the
     * hand tweens.
     */
    private float chronoHourPosition = 0f;
    private float chronoMinutePosition = 0f;
    private float chronoSecondPosition = 0f;

    private final Typeface eurostile;
    private final Typeface eurostileLight;
    private String date;
    private float dateCordX;
    private float dateCordY;
    private Paint chronoTextPaint;
    private float chronoTextCordX;
    private float chronoTextCordY;
    /**
     * Tween objects that take each hand from its chronograph angle to the live time angle.
     */
    private ChronoToWatchAnimationAngle hourHandAngle;
    private ChronoToWatchAnimationAngle minuteHandAngle;
    private ChronoToWatchAnimationAngle secondHandAngle;
    private Bitmap bTopComplicationCircle;
    private Bitmap bLeftComplicationCircle;
    private Bitmap bRightComplicationCircle;
    private Bitmap bBottomComplicationCircle;


    /**
     * Must run after BitmapManager has been set up, because the centre, the scale and the index
     * bitmaps are read from it right away.
     */
    public ChronoToWatchAnimation(Context context, boolean shouldShowDate) {
        this.context = context;

        bitmapManager = BitmapManager.getInstance();
        // Centre of the face used as the pivot for every hand rotation, and doubled to size the
        // complication bitmap.
        mCenterX = bitmapManager.getWidth() / 2;
        mCenterY = bitmapManager.getHeight() / 2;
        scaleFactor = bitmapManager.getScaleFactor();
        bDialIndexs = bitmapManager.getbDialIndexs();


        this.shouldShowDate = shouldShowDate;

        // Loads the two typefaces from app assets: the demi weight for date and widget text, the
        // light weight for the chronograph readout.
        eurostile = Typeface.createFromAsset(context.getAssets(), "fonts/eurostile_demi.otf");
        eurostileLight = Typeface.createFromAsset(context.getAssets(), "fonts/eurostile.ttf");


        //----------calendar setup--------------
        mCalendar = Calendar.getInstance();

        //-----------matrix------------
        matrix = new Matrix();


        //---------------paint-----------------
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setFilterBitmap(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.RED);
        textPaint.setTypeface(eurostile);
        textPaint.setFilterBitmap(true);

        alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        alphaPaint.setFilterBitmap(true);

        chronoTextPaint = new Paint();
        chronoTextPaint.setAntiAlias(true);
        chronoTextPaint.setFilterBitmap(true);

        complicationPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setFilterBitmap(true);

        // Runs init last, because it needs the paints, the fonts and the calendar made above.
        init();

    }


    /**
     * Fractional second, minute and hour turns used to work out the hand angles.
     */
    private float secondHandTurn, minuteHandTurn, hourHandTurn;

    /**
     * Sets up the start of the transition: live hand angles, the tweens, the cached date and
     * widget bitmaps, the text positions and the reset counters.
     */
    private void init() {
        long now = System.currentTimeMillis();
        mCalendar.setTimeInMillis(now);

        // Example at 10:15:30.500: secondHandTurn 30.5 gives 183°, minuteHandTurn about 15.51
        // gives about 93.05°, hourHandTurn 7.5 gives 10*30+7.5 = 307.5°. Calendar.HOUR runs 0 to
        // 11, so noon counts as 0.
        secondHandTurn = mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f;
        secondsRotation = secondHandTurn * 6f;


        minuteHandTurn = mCalendar.get(Calendar.MINUTE) + secondHandTurn / 60f;
        minutesRotation = minuteHandTurn * 6f;

        hourHandTurn = mCalendar.get(Calendar.MINUTE) / 2f;
        hoursRotation = (mCalendar.get(Calendar.HOUR) * 30) + hourHandTurn;

        // Takes the angles where the chronograph hands stopped; each one is 0 if WatchChronoData
        // was never given a value.
        chronoHourPosition = WatchChronoData.getInstance(context).getChronoHourPosition();
        chronoSecondPosition = WatchChronoData.getInstance(context).getChronoSecondPosition();
        chronoMinutePosition = WatchChronoData.getInstance(context).getChronoMinutePosition();


        // Each tween starts at the chronograph angle and is given the live angle worked out above.
        hourHandAngle = new ChronoToWatchAnimationAngle(chronoHourPosition, 0, hoursRotation);
        minuteHandAngle = new ChronoToWatchAnimationAngle(chronoMinutePosition, 0, minutesRotation);
        secondHandAngle = new ChronoToWatchAnimationAngle(chronoSecondPosition, 0, secondsRotation);

        // Pads the day to two digits, so day 7 becomes "07" and day 23 stays "23".
        date = (mCalendar.get(Calendar.DATE) < 10 ? ("0" + mCalendar.get(Calendar.DATE)) : mCalendar.get(Calendar.DATE) + "");

        initDateCoordinate(date);

        // The date bitmap is built only when the date is enabled at construction, so onDraw falls
        // back to index 2 when dateBitmap is null.
        if (shouldShowDate) {
            dateBitmap = getDateBitmap();
        }

        initAlphaValue();

        // The chronograph readout is 70 units tall, scaled by the screen factor.
        initChronometerCoordinate(70);

        // textPaint's alpha at this moment is baked into the bitmap. drawText then draws it with
        // textPaint, so the fade alpha applies on top.
        widgetBitmap = getWidgetTextBitmap();


        // Vertical pivot used when drawText scales the widget bitmap.
        textYPos = bitmapManager.getWidgetYPosition();

        bLeftComplicationCircle = bitmapManager.getbLeftComplicationCircle();
        bRightComplicationCircle = bitmapManager.getbRightComplicationCircle();
        bBottomComplicationCircle = bitmapManager.getbBottomComplicationCircle();

        // Marks when the transition started; the frame logic itself counts calls, not elapsed
        // time.
        startTime = System.currentTimeMillis();
    }

    /**
     * Styles the chronograph readout paint with the theme text colour and takes its anchor from
     * WatchChronoData.
     */
    private void initChronometerCoordinate(int textSizeChrono) {
        chronoTextPaint.setTypeface(eurostileLight);
        chronoTextPaint.setTextSize(textSizeChrono * scaleFactor);
        chronoTextPaint.setAntiAlias(true);
        chronoTextPaint.setColor(context.getResources().getColor(bitmapManager.getTextColor()));
        chronoTextCordX = WatchChronoData.getInstance(context)
                .getChronoTextCordX();
        chronoTextCordY = WatchChronoData.getInstance(context)
                .getChronoTextCordY();
    }

    /**
     * Puts every fade and slide counter back to its first-frame value.
     */
    private void initAlphaValue() {
        Log.e(TAG, "init alpha values");

        chronoTextFadeOutAlpha = 255;

        fadeInAlpha = 0;
        fadeOutAlpha = 255;
        chronoTextPositionDisplacement = 0;

        indexOutTranslate = 0f;
        indexInTranslate = 100f;
    }

    /**
     * Reads the date anchor stored in WatchChronoData; the date argument is not used.
     */
    private void initDateCoordinate(String date) {
        dateCordX = WatchChronoData.getInstance(context).getDateCordX();
        dateCordY = WatchChronoData.getInstance(context).getDateCordY();
    }

    /**
     * Draws one frame and moves the transition one step; it returns true once the hands and every
     * counter have reached their end values. With scaleFactor 1, sliding starts on frame 11, so
     * indexInTranslate reaches 0 and indexOutTranslate passes 100 on frame 23, and the hands may
     * take longer.
     */
    public boolean onDraw(Canvas canvas, Rect bounds) {
        // Reads the complication settings on every frame, so the layout follows the current
        // preferences.
        boolean isComplicationOn = PreferencesManager.getInstance().getValue("should_show_complication", "0").equals("1");

        boolean isRightComplicationOn = false;

        if (isComplicationOn) {
            isRightComplicationOn = PreferencesManager.getInstance().getValue("complication_right", "0").equals("1");
        }

        boolean isBottomComplicationOn = false;

        if (isComplicationOn) {
            isBottomComplicationOn = PreferencesManager.getInstance().getValue("complication_bottom", "0").equals("1");
        }


        //------------styler values----------
        shouldShowDate = PreferencesManager.getInstance().getValue("user_date_value", "1").equals("1");

        // A right complication takes the date slot, so the date is forced off while it is shown.
        if (isRightComplicationOn) {
            shouldShowDate = false;
        }


        //---update calendar time----
        long now = System.currentTimeMillis();
        mCalendar.setTimeInMillis(now);

        //--------save canvas and bounds--------------
        this.canvas = canvas;
        this.bounds = bounds;

        //----------animation timing-------------

        secondHandTurn = mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f;
        secondsRotation = secondHandTurn * 6f;

        // Unlike init, only whole minutes count here, so at 15:30 the minute hand target is 90
        // degrees.
        minutesRotation = mCalendar.get(Calendar.MINUTE) * 6f;


        hourHandTurn = mCalendar.get(Calendar.MINUTE) / 2f;
        hoursRotation = (mCalendar.get(Calendar.HOUR) * 30) + hourHandTurn;

        //-----------animation controller----------
        fadeInAlpha += 5;
        // Counts frames, not time: fadeInAlpha reaches 255 after 51 frames, and fadeOutAlpha
        // reaches 0 after 26.
        fadeOutAlpha -= 10;
        // Sliding begins on the frame where fadeOutAlpha first drops below 150, which is frame 11
        // (255 - 110 = 145).
        if (fadeOutAlpha < 150) {
            indexOutTranslate += 8f * scaleFactor;
            indexInTranslate -= 8f * scaleFactor;

        }
        // Clamps both alphas into the 0 to 255 range that Paint.setAlpha takes.
        fadeInAlpha = fadeInAlpha > 255 ? 255 : fadeInAlpha;
        fadeOutAlpha = fadeOutAlpha < 0 ? 0 : fadeOutAlpha;

        // Only the incoming offset is clamped; the outgoing one keeps growing so the buttons leave
        // the screen.
        indexInTranslate = indexInTranslate < 0 ? 0 : indexInTranslate;

        //------------background---------
        canvas.drawBitmap(bitmapManager.getbBackground(), null, bounds, mBackgroundPaint);

        //---------index come-------------
        drawIndex(canvas, fadeOutAlpha < 150);

        //---------logo--------------------
        canvas.drawBitmap(bitmapManager.getbLogo(), null, bounds, mBackgroundPaint);

        //-------minute track---------
        canvas.drawBitmap(bitmapManager.getbDialMinuteTrack(), null, bounds, mBackgroundPaint);



        //--------drawText---------
        textPaint.setAlpha(fadeInAlpha);

        //------bottom mariner text----------

        if (!isBottomComplicationOn) {
            // The bottom text fades in only when no bottom complication covers its place.
            alphaPaint.setAlpha(fadeInAlpha);
            canvas.drawBitmap(bitmapManager.getbBottomText(), null, bounds, alphaPaint);
        }

        //-----chronotext----
        alphaPaint.setAlpha(fadeOutAlpha);
        // The chronograph label fades out on the same schedule as the buttons.
        canvas.drawBitmap(bitmapManager.getbChronoText(), null, bounds, alphaPaint);

        //--------widget text-----------------------
        if (!isComplicationOn) {
            // Widget text shows only when the complication master switch is off.
            drawText(canvas, scale, textPaint);
        }

        //-----complications-----
        drawComplicationsWithAnim(canvas, fadeInAlpha);

        Log.e(TAG,"isComplicationOn: "+isComplicationOn);
        Log.e(TAG,"isBottomComplicationOn: "+isBottomComplicationOn);

        //------chronotext------
        chronoTextFadeOutAlpha -= 20;
        // Shifts the readout down while it fades, giving a drop-away effect.
        chronoTextPositionDisplacement += 5;

        chronoTextFadeOutAlpha = chronoTextFadeOutAlpha < 0 ? 0 : chronoTextFadeOutAlpha;
        chronoTextPositionDisplacement = chronoTextPositionDisplacement > 30 ? 30 : chronoTextPositionDisplacement;

        chronoTextPaint.setAlpha(chronoTextFadeOutAlpha);
        // Drawn after the complications, so the fading readout sits above them.
        canvas.drawText(chronoTime, chronoTextCordX, chronoTextCordY + chronoTextPositionDisplacement, chronoTextPaint);

        // Finishing needs every condition at once; the flag then stays true for later frames.
        if (handsAnimationDone() && chronoTextFadeOutAlpha == 0 && chronoTextPositionDisplacement == 30 && indexOutTranslate >= 100f && indexInTranslate == 0f) {
            animationDone = true;
        }

        // Each tween is given the live angle and returns the angle to draw on this frame.
        secondsRotation = secondHandAngle.getCurrentPosition(secondsRotation);
        minutesRotation = minuteHandAngle.getCurrentPosition(minutesRotation);
        hoursRotation = hourHandAngle.getCurrentPosition(hoursRotation);


        canvas.save();
        // Hands are drawn last so they sit on top; the hour hand goes first so the minute and
        // second hands overlap it.
        drawHand(bitmapManager.getbHourHand(), bitmapManager.getbHourHandShadow(), hoursRotation);
        drawHand(bitmapManager.getbMinuteHand(), bitmapManager.getbMinuteHandShadow(), minutesRotation);

        drawHand(bitmapManager.getbTransparentSecondHand(), bitmapManager.getbTransparentSecondHandShadow(), secondsRotation);

        // The caller uses a true result to switch to normal dial rendering.
        return animationDone;

    }

    /**
     * Renders each enabled complication ring and its drawable; it runs once, into the cached
     * complication bitmap.
     */
    private void drawComplications(Canvas canvas) {
        for (int i = 0; i < MyWatchFace.COMPLICATION_IDS.length; i++) {
            int complicationId = MyWatchFace.COMPLICATION_IDS[i];

            boolean isComplOn = false;
            Bitmap bitmap = null;
            // ids: 0 = left, 1 = right, 2 = bottom
            switch (complicationId) {
                case MyWatchFace.LEFT_COMPLICATION_ID:
                    bitmap = bLeftComplicationCircle;
                    isComplOn = PreferencesManager.getInstance().getValue("complication_left", "0").equals("1");
                    break;
                case MyWatchFace.RIGHT_COMPLICATION_ID:
                    bitmap = bRightComplicationCircle;
                    isComplOn = PreferencesManager.getInstance().getValue("complication_right", "0").equals("1");
                    break;
                case MyWatchFace.BOTTOM_COMPLICATION_ID:
                    bitmap = bBottomComplicationCircle;
                    isComplOn = PreferencesManager.getInstance().getValue("complication_bottom", "0").equals("1");
                    break;


            }

            // A complication is drawn only when both the master switch and its own key are "1".
            if (PreferencesManager.getInstance().getValue("should_show_complication", "0").equals("1") && isComplOn) {
                canvas.drawBitmap(bitmap, new Matrix(), mBackgroundPaint);
                // Looks up the drawable by id in the array given to setComplication; a missing id
                // is skipped after its ring is drawn.
                ComplicationDrawable complicationDrawable = complication.get(complicationId);
                Log.e(TAG, "complication drawable: isNull = " + (complicationDrawable == null));
                Log.e(TAG, "Complication color= " + (complicationDrawable == null));
                if (complicationDrawable != null) {
                    // Sets icon, text and title to the theme text colour so the complications
                    // match the dial.
                    complicationDrawable.setIconColorActive(context.getResources().getColor(bitmapManager.getTextColor()));
                    complicationDrawable.setTextColorActive(context.getResources().getColor(bitmapManager.getTextColor()));
                    complicationDrawable.setTitleColorActive(context.getResources().getColor(bitmapManager.getTextColor()));
                    complicationDrawable.draw(canvas, System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Builds the complication layer once and then fades that cached bitmap in, so later setting
     * changes do not show until a new instance is made.
     */
    private void drawComplicationsWithAnim(Canvas canvas, int complicationAlpha) {
        if (complicationBitmap == null) {
            complicationBitmap = getComplicationBitmap();
        }
        // Caps the alpha at 255, even though fadeInAlpha is already clamped in onDraw.
        complicationAlpha = complicationAlpha >= 255 ? 255 : complicationAlpha;

        complicationPaint.setAlpha(complicationAlpha);
        canvas.drawBitmap(complicationBitmap, new Matrix(), complicationPaint);
    }

    private Bitmap getComplicationBitmap() {
        // Full-face bitmap, sized as twice the centre, so the rings can be drawn with an identity
        // matrix.
        Bitmap bitmap = Bitmap.createBitmap((int) mCenterX * 2, (int) mCenterY * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        drawComplications(canvas1);
        return bitmap;
    }

    /**
     * Draws the cached widget text bitmap scaled about the widget's centre line; the paint's alpha
     * sets its opacity.
     */
    private void drawText(Canvas canvas, float scale, Paint paint) {

        matrix.reset();
        // With scale left at 1 this is an identity scale, but the pivot keeps any other scale
        // centred on mCenterX and textYPos.
        matrix.setScale(scale, scale, mCenterX, textYPos);

        canvas.drawBitmap(widgetBitmap, matrix, paint);

        matrix.reset();


    }

    /**
     * True only when all three hand tweens say they are finished.
     */
    private boolean handsAnimationDone() {
        return secondHandAngle.isDone() && minuteHandAngle.isDone() && hourHandAngle.isDone();
    }

    /**
     * The parameter is true once sliding has begun; before that the buttons stay in place and the
     * four special indexes are hidden.
     */
    private void drawIndex(Canvas canvas, boolean isAnimationCompleted) {

        //----------draw index---------
        for (int i = 0; i < bDialIndexs.size(); i++) {
            //----skip drawing index
            int SKIP_INDEX_1 = 2;
            int SKIP_INDEX_2 = 3;
            int SKIP_INDEX_3 = 7;
            int SKIP_INDEX_4 = 8;
            // Skips the four indexes that slide in separately below.
            if (i != SKIP_INDEX_1
                    && i != SKIP_INDEX_2
                    && i != SKIP_INDEX_3
                    && i != SKIP_INDEX_4) {
                canvas.drawBitmap(bDialIndexs.get(i), matrix, mBackgroundPaint);

                // Before sliding, the play and reset buttons are drawn again on each pass, in
                // place.
                if (!isAnimationCompleted) {
                    matrix.reset();
                    canvas.drawBitmap(bitmapManager.getbPlay(), matrix, mBackgroundPaint);

                    matrix.reset();
                    canvas.drawBitmap(bitmapManager.getbReset(), matrix, mBackgroundPaint);
                }

            }
        }

        // Stops here until fadeOutAlpha falls below 150, which also keeps the translate values
        // unused until then.
        if (!isAnimationCompleted) {
            return;
        }

        //----------index 1 index out-------------
        matrix.reset();
        // Reset leaves to the left and play leaves to the right, by the same growing offset.
        matrix.setTranslate(-indexOutTranslate, 0);
        canvas.drawBitmap(bitmapManager.getbReset(), matrix, mBackgroundPaint);


        //---------index 2 index out -------------
        matrix.reset();
        matrix.setTranslate(indexOutTranslate, 0);
        canvas.drawBitmap(bitmapManager.getbPlay(), matrix, mBackgroundPaint);


        //----------index 1 index in-------------
        matrix.reset();
        // Index 2 comes in from the right and settles when indexInTranslate reaches 0.
        matrix.setTranslate(indexInTranslate, 0);

        // The date bitmap takes index 2's place only when it was built and the date is shown on
        // this frame.
        Bitmap index2 = dateBitmap != null ? dateBitmap : bDialIndexs.get(2);
        if (!shouldShowDate) {
            index2 = bDialIndexs.get(2);
        }
        canvas.drawBitmap(index2, matrix, mBackgroundPaint);


        //----------index 2 index in-------------
        matrix.reset();
        // Indexes 3 and 7 come in diagonally at half the horizontal and a third of the vertical
        // offset: from 100 they start at (50, 33.3).
        matrix.setTranslate(indexInTranslate / 2, indexInTranslate / 3);
        canvas.drawBitmap(bDialIndexs.get(3), matrix, mBackgroundPaint);


        //----------index 3 index in -------------
        matrix.reset();
        matrix.setTranslate(-indexInTranslate / 2, indexInTranslate / 3);
        canvas.drawBitmap(bDialIndexs.get(7), matrix, mBackgroundPaint);


        //------------index 4 index in-----------
        matrix.reset();
        matrix.setTranslate(-indexInTranslate, 0);
        canvas.drawBitmap(bDialIndexs.get(8), matrix, mBackgroundPaint);


    }


    /**
     * Depends on onDraw having stored canvas and bounds first. The shadow is drawn unscaled
     * through the matrix, shifted down by 5 units, and the hand is scaled into bounds on a rotated
     * canvas.
     */
    private void drawHand(Bitmap hand, Bitmap shadow, float rotation) {
        matrix.reset();

        //------draw shadow--------------------
        matrix.setRotate(rotation, mCenterX, mCenterY);
        // postTranslate applies after the rotation, so the shadow always falls straight down
        // whatever the hand angle.
        matrix.postTranslate(0, 5 * scaleFactor);
        canvas.drawBitmap(shadow, matrix, mBackgroundPaint);

        matrix.reset();

        //-------draw hand------------------------
        canvas.save();
        // save and restore keep this rotation from carrying over to the next hand.
        canvas.rotate(rotation, mCenterX, mCenterY);
        canvas.drawBitmap(hand, null, bounds, mBackgroundPaint);
        canvas.restore();
    }

    /**
     * Draws the widget texts once at background size with textPaint.
     */
    private Bitmap getWidgetTextBitmap() {


        Bitmap bitmap = Bitmap.createBitmap(bitmapManager.getbBackground().getWidth(), bitmapManager.getbBackground().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        bitmapManager.drawWidgetTexts(c, textPaint);
        return bitmap;
    }

    /**
     * Draws the date background and the padded day at the stored anchor into a full-face bitmap,
     * with text 35 units tall scaled to the screen.
     */
    private Bitmap getDateBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(bitmapManager.getbBackground().getWidth(), bitmapManager.getbBackground().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint dateP = new Paint();

        dateP.setTypeface(eurostile);
        dateP.setTextSize(35f * scaleFactor);
        dateP.setAntiAlias(true);
        dateP.setColor(bitmapManager.getDateTextColor());

        Matrix matrix = new Matrix();

        c.drawBitmap(bitmapManager.getbDateBackground(), matrix, mBackgroundPaint);
        c.drawText(date, dateCordX, dateCordY, dateP);
        return bitmap;
    }


    /**
     * Scale passed to drawText for the widget bitmap; it stays at 1 here.
     */
    private float scale = 1f;
    /**
     * Latches true once onDraw sees every end condition.
     */
    private boolean animationDone;
    private int angleFactor = 0;
    /**
     * Complication drawables by id; null until setComplication is called.
     */
    private SparseArray<ComplicationDrawable> complication;

    public void setComplication(SparseArray<ComplicationDrawable> complication) {
        this.complication = complication;
    }
}
