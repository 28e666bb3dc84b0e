/*
 * Draws the transition from the time display to the chronometer face, one frame per onDraw call,
 * and reports through onDraw's return value when every part has settled. The constructor reads the
 * clock once, through init, and hands each hand angle to a WatchToChronoAnimationAngle that steers
 * it toward twelve o'clock; later frames only advance that state. Each frame paints the static
 * layers and cross-fades the bottom text into the chrono text. It then fades and slides in the
 * zeroed chrono time, slides four hour markers outward while the reset and play buttons slide in,
 * and draws the hands last. All fade, slide and angle counters are fields that persist across
 * frames, so one instance runs one transition.
 */
package com.melmenia.rawmariner.Animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.melmenia.rawmariner.WatchChronoData;
import com.melmenia.rawmariner.common.BitmapManager;
import com.melmenia.rawmariner.util.PreferencesManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class creates the Watch to Chronometer mode transition animation
 */
public class WatchToChronoAnimation {
    private final Typeface eurostile;
    private final Typeface eurostileLight;
    private final String TAG = this.getClass().getSimpleName();


    /**
     * Date bitmap
     */
    private Bitmap dateBitmap;

    private Canvas canvas;
    private Rect bounds;
    private Calendar mCalendar;
    /**
     * The center is half the BitmapManager size and is the pivot for hand rotation; scaleFactor
     * scales text sizes, the shadow offset and the slide steps.
     */
    private float mCenterX, mCenterY, scaleFactor, chronoTextCordX, chronoTextCordY;

    /**
     * An arraylist to hold the hour digital markers
     */
    private ArrayList<Bitmap> bDialIndexs;


    /**
     * Used to draw bitmaps on canvas
     */
    private Paint mBackgroundPaint, textPaint, chronoTextPaint;
    private Paint alphaPaint;

    /**
     * Instance of a matrix to perform scaling and translating operations on bitmaps
     */
    private Matrix matrix;
    /**
     * String and coordinates to hold date
     */
    private String date;
    private float dateCordX, dateCordY;
    private final int DATE_PIXEL_SIZE = 40;


    /**
     * Instances of our bitmaps
     */
    private BitmapManager bitmapManager;


    /**
     * Current rotation angles of the hands
     */
    private float secondsRotation, minutesRotation, hoursRotation;
    /**
     * The same as the angles, but those hold the final degrees
     */
    private float secondHandEndAngle = 0.0F;
    private float minuteHandEndAngle = 0.0F;
    private float hourHandEndAngle = 0.0F;


    /**
     * Per-frame counters: fadeInAlpha rises 5 per frame and fadeOutAlpha falls 15, each clamped to
     * 0..255; the chrono text counters start moving only once fadeOutAlpha drops below 80.
     */
    private int fadeInAlpha = 0;
    private int fadeOutAlpha = 255;
    private int chronoTextFadeInAlpha = 0;
    private int chronoTextPositionDisplacement = 30;

    /**
     * One easing animator per hand, each created in init from the hand's current angle and driven
     * to 0 or 360 degrees.
     */
    private WatchToChronoAnimationAngle hourHandAngle;
    private WatchToChronoAnimationAngle minuteHandAngle;
    private WatchToChronoAnimationAngle secondHandAngle;

    private final Context context;
    /**
     * Text drawn when the chronometer fades in; nothing here changes it, so the transition always
     * ends on zero.
     */
    private String chronoTime = "00:00:00";
    /**
     * animationDone latches true once every counter and hand has finished, and nothing in this
     * class sets it back to false.
     */
    private boolean animationDone, shouldShowDate;

    /**
     * indexOutTranslate grows from 0 as the four markers slide away; indexInTranslate shrinks from
     * 100 to 0 as the reset and play buttons slide into place.
     */
    private float indexOutTranslate = 0.f, indexInTranslate = 100.f;


    /**
     * Paints and typefaces are set up before init, because init builds the date bitmap and the
     * chrono text paint from them. Center, scale and the marker list are read from the
     * BitmapManager singleton only once, here.
     */
    public WatchToChronoAnimation(Context c, boolean showDate) {
        context = c;
        bitmapManager = BitmapManager.getInstance();
        mCenterX = bitmapManager.getWidth() / 2;
        mCenterY = bitmapManager.getHeight() / 2;

        this.scaleFactor = bitmapManager.getScaleFactor();
        bDialIndexs = bitmapManager.getbDialIndexs();
        this.shouldShowDate = showDate;
        eurostile = Typeface.createFromAsset(context.getAssets(), "fonts/eurostile_demi.otf");
        eurostileLight = Typeface.createFromAsset(context.getAssets(), "fonts/eurostile.ttf");


        mCalendar = Calendar.getInstance();
        matrix = new Matrix();
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setFilterBitmap(true);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        alphaPaint.setFilterBitmap(true);

        chronoTextPaint = new Paint();
        chronoTextPaint.setAntiAlias(true);
        chronoTextPaint.setFilterBitmap(true);

        init();

    }

    /**
     * Samples the clock once and sets each start angle in degrees: 6 per second including
     * milliseconds, 6 per minute, and 30 per hour plus half a degree per minute. At 4:30:45.5 that
     * gives hours 4*30+15 = 135, minutes 180 and seconds 273.
     */
    private void init() {
        long now = System.currentTimeMillis();
        mCalendar.setTimeInMillis(now);
        secondsRotation = (mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f) * 6f;
        minutesRotation = mCalendar.get(Calendar.MINUTE) * 6f;
        float min = mCalendar.get(Calendar.MINUTE) / 2f;
        float hour = mCalendar.get(Calendar.HOUR);
        hoursRotation = hour * 30 + min;
        // A hand past 180 degrees ends at 360 and turns clockwise; any other hand ends at 0 and
        // turns back. So 273 goes forward 87 degrees, while 135, and 180 exactly, turn back.
        secondHandEndAngle = secondsRotation > 180 ? 360.0F : 0.0F;
        minuteHandEndAngle = minutesRotation > 180 ? 360.0F : 0.0F;
        hourHandEndAngle = hoursRotation > 180 ? 360.0F : 0.0F;

        hourHandAngle = new WatchToChronoAnimationAngle(hoursRotation, 0.0f, hoursRotation > 180);
        minuteHandAngle = new WatchToChronoAnimationAngle(minutesRotation, 0.0f, minutesRotation > 180);
        secondHandAngle = new WatchToChronoAnimationAngle(secondsRotation, 0.0f, secondsRotation > 180);

        // The day of month is zero-padded to two digits, so the 5th becomes "05".
        if (mCalendar.get(Calendar.DAY_OF_MONTH) < 10) {
            date = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
        } else {

            date = mCalendar.get(Calendar.DAY_OF_MONTH) + "";
        }

        initDateCoordinate(date);
        // The date bitmap is built only here. If onDraw later turns shouldShowDate on while this
        // is still null, drawIndex falls back to the plain marker.
        if (this.shouldShowDate) {
            dateBitmap = getDateBitmap();
        }
        initAlphaValue();
        initChronometerCoordinate(70);

    }

    /**
     * Initiate coordinates of the chronometer text
     *
     * @param textSize unscaled text size of the chronometer text
     */
    private void initChronometerCoordinate(int textSize) {
        chronoTextPaint.setTypeface(eurostileLight);
        chronoTextPaint.setTextSize(scaleFactor * textSize);
        chronoTextPaint.setAntiAlias(true);
        // getTextColor supplies a color resource id, which is resolved through the context's
        // resources.
        chronoTextPaint.setColor(context.getResources().getColor(bitmapManager.getTextColor()));
        chronoTextCordX = WatchChronoData.getInstance(context).getChronoTextCordX();
        chronoTextCordY = WatchChronoData.getInstance(context).getChronoTextCordY();
    }

    /**
     * Puts every fade and slide counter back at its starting value; the first onDraw advances them
     * from here.
     */
    private void initAlphaValue() {
        Log.e(TAG, "init alpha values");
        chronoTextFadeInAlpha = 0;
        fadeInAlpha = 0;
        fadeOutAlpha = 255;
        chronoTextPositionDisplacement = 30;

        indexOutTranslate = 0.f;
        indexInTranslate = 100.f;
    }

    /**
     * Load date coordinates
     *
     * @param date date text
     */
    private void initDateCoordinate(String date) {

        dateCordX = WatchChronoData.getInstance(context).getDateCordX();
        dateCordY = WatchChronoData.getInstance(context).getDateCordY();
    }

    /**
     * Advances the animation one step, draws the whole frame and returns true once everything has
     * finished. Every step is a fixed amount per call, so the speed of the transition follows the
     * frame rate. The canvas and bounds are cached in fields for drawHand.
     */
    public boolean onDraw(Canvas canvas, Rect bounds) {
        boolean shouldCheckComplication = PreferencesManager.getInstance().getValue("should_show_complication", "0").equals("1");
        boolean rightComplication = false;
        if (shouldCheckComplication) {
            rightComplication = PreferencesManager.getInstance().getValue("complication_right", "0").equals("1");
        }

        boolean bottomComplication = false;
        if (shouldCheckComplication) {
            bottomComplication = PreferencesManager.getInstance().getValue("complication_bottom", "0").equals("1");
        }

        // Date display is re-read from preferences on every frame and is hidden when the right
        // complication is on, overriding the constructor's showDate.
        shouldShowDate = PreferencesManager.getInstance().getValue("user_date_value", "1").equals("1")
                &&
                !rightComplication
        ;
        fadeInAlpha += 5;
        fadeOutAlpha -= 15;

        // Markers slide only once the chrono text is past alpha 50. At scaleFactor 1 both offsets
        // move 8 per frame: indexInTranslate goes 100, 92 ... 4, then -4, which is clamped to 0
        // after 13 frames, while indexOutTranslate reaches 104.
        if (this.chronoTextFadeInAlpha > 50) {
            indexOutTranslate += 8 * scaleFactor;
            indexInTranslate -= 8 * scaleFactor;
        }

        fadeInAlpha = fadeInAlpha > 255 ? 255 : fadeInAlpha;
        fadeOutAlpha = fadeOutAlpha < 0 ? 0 : fadeOutAlpha;
        indexInTranslate = indexInTranslate < 0.0f ? 0.0f : indexInTranslate;

        // drawHand draws onto these fields instead of taking them as arguments, so they must be
        // set before the hands are drawn.
        this.canvas = canvas;
        this.bounds = bounds;
        long now = System.currentTimeMillis();
        mCalendar.setTimeInMillis(now);
        // Layers go back to front: background, markers and buttons, logo, minute track, then text,
        // with the hands on top.
        canvas.drawBitmap(bitmapManager.getbBackground(), null, bounds, mBackgroundPaint);
        drawIndex(canvas, chronoTextFadeInAlpha > 50, indexOutTranslate);
        canvas.drawBitmap(bitmapManager.getbLogo(), null, bounds, mBackgroundPaint);
        canvas.drawBitmap(bitmapManager.getbDialMinuteTrack(), null, bounds, mBackgroundPaint);


        // fadeOutAlpha starts at 255 and drops 15 per frame, so after 12 frames it is 75 and the
        // chrono time starts to appear below.
        alphaPaint.setAlpha(fadeOutAlpha);
        canvas.drawBitmap(bitmapManager.getbBottomText(), null, bounds, alphaPaint);
        alphaPaint.setAlpha(fadeInAlpha);
        canvas.drawBitmap(bitmapManager.getbChronoText(), null, bounds, alphaPaint);
        // Once the old text has mostly faded, the chrono time fades in by 10 per frame and is full
        // after 26 frames. It also rises into place from 30 pixels below in 5 pixel steps, which
        // takes 6 frames.
        if (fadeOutAlpha < 80) {
            chronoTextFadeInAlpha += 10;
            chronoTextPositionDisplacement -= 5;
            chronoTextFadeInAlpha = chronoTextFadeInAlpha > 255 ? 255 : chronoTextFadeInAlpha;
            chronoTextPositionDisplacement = chronoTextPositionDisplacement < 0 ? 0 : chronoTextPositionDisplacement;

            chronoTextPaint.setAlpha(chronoTextFadeInAlpha);
            canvas.drawText(chronoTime,
                    chronoTextCordX,
                    chronoTextCordY + chronoTextPositionDisplacement,
                    chronoTextPaint);
        }

        // The exact comparisons can succeed because each counter is clamped onto its end value;
        // indexOutTranslate is not clamped and only has to reach 100.
        if (
                handAnimationDone()
                        && chronoTextFadeInAlpha == 255
                        && chronoTextPositionDisplacement == 0
                        && indexOutTranslate >= 100.f
                        && indexInTranslate == 0.f
        ) {
            animationDone = true;
        }
        // The hands step after the completion check, so completion shows up at the earliest on the
        // frame after the last hand reaches its end angle.
        secondsRotation = secondHandAngle.getCurrentPosition(secondHandEndAngle);
        minutesRotation = minuteHandAngle.getCurrentPosition(minuteHandEndAngle);
        hoursRotation = hourHandAngle.getCurrentPosition(hourHandEndAngle);
        drawHand(bitmapManager.getbHourHand(), bitmapManager.getbHourHandShadow(), hoursRotation);
        drawHand(bitmapManager.getbMinuteHand(), bitmapManager.getbMinuteHandShadow(), minutesRotation);
        drawHand(bitmapManager.getbTransparentSecondHand(), bitmapManager.getbTransparentSecondHandShadow(), secondsRotation);

        return this.animationDone;
    }

    private boolean handAnimationDone() {
        return secondHandAngle.isDone()
                        && minuteHandAngle.isDone()
                        && hourHandAngle.isDone();
    }


    /**
     * Draws hour markers
     *
     * @param canvas     canvas to draw on
     * @param translate  whether markers 2, 3, 7 and 8 slide out
     * @param translateX horizontal offset of the sliding markers
     */
    private void drawIndex(Canvas canvas, boolean translate, float translateX) {

        // The loop relies on matrix being identity: drawHand finishes with matrix.reset(), and a
        // new Matrix starts as identity. During the slide, slots 2, 3, 7 and 8 are skipped here
        // and redrawn below with offsets.
        for (int i = 0; i < bDialIndexs.size(); i++) {
            if (
                    translate
                            && (i == 2
                            || i == 3
                            || i == 7
                            || i == 8)
            )
                continue;
            // Slot 2 shows the date bitmap in place of its marker when the date is on and the
            // bitmap was built.
            canvas.drawBitmap(
                    shouldShowDate && dateBitmap != null && i == 2
                            ? dateBitmap
                            : bDialIndexs.get(i)
                    , matrix, mBackgroundPaint);
        }
        if (!translate)
            return;
        // With translateX = 100, slot 2 moves 100 right, slot 3 moves 50 right and 29.4 down, slot
        // 7 moves 50 left and 29.4 down, and slot 8 moves 100 left.
        matrix.reset();
        matrix.setTranslate(translateX, 0.f);
        canvas.drawBitmap(
                shouldShowDate && dateBitmap != null
                        ? dateBitmap
                        : bDialIndexs.get(2)


                , matrix, mBackgroundPaint);

        matrix.reset();
        matrix.setTranslate(translateX / 2.f, translateX / 3.4f);
        canvas.drawBitmap(
                bDialIndexs.get(3)
                , matrix, mBackgroundPaint);

        matrix.reset();
        matrix.setTranslate(-translateX / 2.f, translateX / 3.4f);
        canvas.drawBitmap(
                bDialIndexs.get(7)
                , matrix, mBackgroundPaint);


        matrix.reset();
        matrix.setTranslate(-translateX, 0.f);
        canvas.drawBitmap(
                bDialIndexs.get(8)
                , matrix, mBackgroundPaint);


        /***
         * Reset and play buttons slide in
         */
        matrix.reset();
        // Reset starts indexInTranslate to the left of its place and play starts the same distance
        // to the right; both arrive when it reaches 0.
        matrix.setTranslate(-indexInTranslate, 0.f);
        canvas.drawBitmap(bitmapManager.getbReset(), matrix, mBackgroundPaint);
        matrix.reset();
        matrix.setTranslate(+indexInTranslate, 0.f);
        canvas.drawBitmap(bitmapManager.getbPlay(), matrix, mBackgroundPaint);

    }

    /**
     * Draw animated hand rotation
     *
     * @param bHand       hand bitmap
     * @param bHandShadow hand shadow bitmap
     * @param rotation    rotation in degrees
     */
    private void drawHand(Bitmap bHand, Bitmap bHandShadow, float rotation) {
        // The shadow is rotated about the face center through the matrix and shifted down by
        // 5*scaleFactor so that it sits below the hand.
        matrix.reset();
        matrix.setRotate(rotation, mCenterX, mCenterY);
        matrix.postTranslate(0, 5 * scaleFactor);
        canvas.drawBitmap(bHandShadow, matrix, mBackgroundPaint);

        // Save the canvas state before we can begin to rotate it.
        matrix.reset();
        // The reset just above leaves the matrix as identity for the next frame's marker loop; the
        // hand is scaled into bounds and turned by rotating the canvas instead.
        canvas.save();
        canvas.rotate(rotation, mCenterX, mCenterY);
        canvas.drawBitmap(bHand, null, bounds, mBackgroundPaint);
        // Restore the canvas' original orientation.
        canvas.restore();
    }


    /**
     * Draw Date image on canvas.
     *
     * @return bitmap with the date background and text
     */
    private Bitmap getDateBitmap() {

        // The date image is a full face-sized ARGB bitmap, so it can take a marker's place under
        // the same identity matrix. The date background is drawn at the origin and the text at
        // WatchChronoData's coordinates, in 35*scaleFactor type.
        Bitmap tempBitmap = Bitmap.createBitmap(
                bitmapManager.getbBackground().getWidth(),
                bitmapManager.getbBackground().getHeight(),
                Bitmap.Config.ARGB_8888);


        Canvas mDateCanvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        paint.setTypeface(eurostile);

        textPaint.setTextSize(35.0F * scaleFactor);
        textPaint.setAntiAlias(true);
        textPaint.setColor(bitmapManager.getDateTextColor());
        textPaint.setTypeface(eurostile);


        Matrix m = new Matrix();


        mDateCanvas.drawBitmap(bitmapManager.getbDateBackground(), m, mBackgroundPaint);
        mDateCanvas.drawText(date, dateCordX, dateCordY, textPaint);
        return tempBitmap;

    }


}
