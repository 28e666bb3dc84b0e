/*
 * Draws a chronograph watch face onto a Canvas and runs a stopwatch that is driven by tap
 * callbacks. One shared instance comes from getInstance. onSurfaceChanged must run before
 * initAssetsForTheme and onDraw, because it sets the BitmapManager, scale factor, centre point and
 * Matrix that they use. Each onDraw sets mCalendar to the current time, re-reads the premium flag
 * and repaints, and the tap handlers take their start and pause timestamps from that same
 * mCalendar. Hand angles and the text position are also written to WatchChronoData.
 */
package com.melmenia.rawmariner.chrono;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import com.melmenia.rawmariner.WatchChronoData;
import com.melmenia.rawmariner.common.BitmapManager;
import com.melmenia.rawmariner.lib.ChronoTapListener;
import com.melmenia.rawmariner.lib.EngineInterface;
import com.melmenia.rawmariner.theme.CustomTheme;
import com.melmenia.rawmariner.theme.ThemeConstant;
import com.melmenia.rawmariner.util.PreferencesManager;

import java.util.ArrayList;
import java.util.Calendar;

public class Chronometer implements EngineInterface, ChronoTapListener {

    private final String TAG = getClass().getSimpleName();

    private CustomTheme customTheme = ThemeConstant.themeList.get(0);
    private Context context;
    private Resources resources;
    private boolean isSecondStepFluid;


    private Paint mBackgroundPaint;
    private Paint mAlphaPaint;
    private int alphaValue = 10;
    private boolean mBurnInProtection;
    private boolean mLowBitAmbient;
    private float mCenterX;
    private float mCenterY;
    private Calendar mCalendar;
    private boolean mAmbient;


    /**
     * Wall-clock time of the first play after a reset; it is overwritten only by startChronometer.
     */
    private long startTimeMS;
    private boolean chronometerOn;
    /**
     * Starts true, so the first permitted right tap starts the stopwatch instead of pausing it.
     */
    private boolean inPauseState = true;
    private long pauseTimeStart = 0;
    private long pauseTimeEnd = 0;
    /**
     * Sum of all paused spans since the last reset; it is subtracted from the wall time so paused
     * periods do not count.
     */
    private long pauseTimeTotal = 0;

    private Long elapsedHour;
    private Long elapsedMinute;
    private Long elapsedSecond;
    private Long elapsedMilliSecond;

    private Bitmap bDialMinuteTrack;
    private ArrayList<Bitmap> bDialIndexs;
    private Bitmap bBackground;
    private Bitmap bLogo;
    private Bitmap bChronoText;
    private Bitmap bPause;
    private Bitmap bPlay;
    private Bitmap bReset;
    private Bitmap bHourHand, bHourHandShadow,
            bMinuteHand, bMinuteHandShadow,
            bSecondHand, bSecondHandShadow;
    private Bitmap bTimeShadow;

    private Matrix matrix;
    private Typeface eurostile, eurostileLight;
    private BitmapManager bitmapManager;
    private boolean baseDialDrawDone;
    private float scaleFactor;

    private float chronoTextCordX;
    private float chronoTextCordY;
    private Paint textPaint;
    /**
     * Shown until the first running frame, and also the sample string measured to place the text.
     */
    private String chronoTime = "00:00:00";

    private float currentMinuteAngle = 0;
    private float currentSecondAngle = 0;
    private float currentHourAngle = 0;
    private boolean isPremium;

    /**
     * Single shared instance; it is never cleared here, so it keeps the first Context and Calendar
     * for the life of the process.
     */
    private static Chronometer chronometer = null;


    private Chronometer(Context context, Calendar mCalendar) {
        this.context = context;
        this.mCalendar = mCalendar;
        resources = context.getResources();
        onCreate();
    }

    public void setSecondStepFluid(boolean state) {
        isSecondStepFluid = state;
    }

    /**
     * Arguments matter only on the first call; later calls return the existing instance and ignore
     * them.
     */
    public static Chronometer getInstance(Context context, Calendar mCalendar) {
        if (chronometer == null) {
            chronometer = new Chronometer(context, mCalendar);
        }

        return chronometer;
    }


    private void onCreate() {
        eurostile = Typeface.createFromAsset(context.getAssets(), "fonts/eurostile_demi.otf");
        eurostileLight = Typeface.createFromAsset(context.getAssets(), "fonts/eurostile.ttf");

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setFilterBitmap(true);
        mBackgroundPaint.setAntiAlias(true);

        mAlphaPaint = new Paint();
        mAlphaPaint.setFilterBitmap(true);
        mAlphaPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTypeface(eurostile);
        textPaint.setColor(Color.RED);
        textPaint.setAntiAlias(true);

    }

    @Override
    public void onSurfaceChanged() {
        bitmapManager = BitmapManager.getInstance();
        scaleFactor = bitmapManager.getScaleFactor();

        mCenterX = bitmapManager.getWidth() / 2;
        mCenterY = bitmapManager.getHeight() / 2;

        matrix = new Matrix();

        // 70 is a base font size that initChronometerCoordinate multiplies by scaleFactor.
        initChronometerCoordinate(70);
    }

    private void initChronometerCoordinate(int fontSize) {
        textPaint.setTypeface(eurostileLight);
        textPaint.setTextSize(fontSize * scaleFactor);
        textPaint.setAntiAlias(true);

        Rect rectangle = new Rect();
        textPaint.getTextBounds(chronoTime, 0, chronoTime.length(), rectangle);
        // Centres the measured text horizontally, then nudges it left. Example: with centre 200,
        // text width 150 and scale 1, x = 200 - 75 - 3.5 = 121.5, and y sits 110 below the centre.
        chronoTextCordX = (mCenterX - rectangle.width() / 2) - 3.5f * scaleFactor;
        chronoTextCordY = mCenterY + 110f * scaleFactor;

        WatchChronoData.getInstance(context).setChronoTextCordX(chronoTextCordX);
        WatchChronoData.getInstance(context).setChronoTextCordY(chronoTextCordY);


    }

    /**
     * Needs bitmapManager, so it must follow onSurfaceChanged. The text colour comes from the
     * theme passed in.
     */
    public void initAssetsForTheme(CustomTheme customTheme) {
        bDialIndexs = bitmapManager.getbDialIndexs();
        bBackground = bitmapManager.getbBackground();
        bChronoText = bitmapManager.getbChronoText();
        bLogo = bitmapManager.getbLogo();
        bDialMinuteTrack = bitmapManager.getbDialMinuteTrack();
        bHourHand = bitmapManager.getbHourHand();
        bHourHandShadow = bitmapManager.getbHourHandShadow();
        bMinuteHand = bitmapManager.getbMinuteHand();
        bMinuteHandShadow = bitmapManager.getbMinuteHandShadow();
        bSecondHand = bitmapManager.getbTransparentSecondHand();
        bSecondHandShadow = bitmapManager.getbTransparentSecondHandShadow();
        bTimeShadow = bitmapManager.getbTimeShadow();

        bPause = bitmapManager.getbPause();
        bPlay = bitmapManager.getbPlay();
        bReset = bitmapManager.getbReset();

        textPaint.setColor(context.getResources().getColor(customTheme.getThemeColorId()));

    }


    @Override
    public void onDraw(Canvas canvas, Rect bounds) {

        long now = System.currentTimeMillis();
        mCalendar.setTimeInMillis(now);

        // The preference store is initialised before getInstance, and the premium flag is
        // refreshed every frame, so until the first draw isPremium is false.
        PreferencesManager.initializeInstance(context);
        String premiumUser = PreferencesManager.getInstance().
                getValue("rawmarinner.melmenia.premium.user", "0");

        isPremium = premiumUser.equals("1") ? true : false;

        drawChronometer(canvas, bounds);

    }

    private void drawChronometer(Canvas canvas, Rect bounds) {
        canvas.save();
        matrix.reset();

        // Static layers are stretched to fill bounds and painted back to front, so later bitmaps
        // cover earlier ones.
        canvas.drawBitmap(bBackground, null, bounds, mBackgroundPaint);
        canvas.drawBitmap(bDialMinuteTrack, null, bounds, mBackgroundPaint);
        canvas.drawBitmap(bLogo, null, bounds, mBackgroundPaint);
        canvas.drawBitmap(bChronoText, null, bounds, mBackgroundPaint);
        for (int index = 0; index < bDialIndexs.size(); index++) {
            // Dial index bitmaps at positions 2, 3, 7 and 8 are left out of this face.
            if (index != 2 && index != 3 && index != 7 && index != 8)
                canvas.drawBitmap(bDialIndexs.get(index), null, bounds, mBackgroundPaint);
        }

        // While paused the play icon shows, because a tap would resume.
        Bitmap bPauseOrPlay = inPauseState ? bPlay : bPause;
        canvas.drawBitmap(bPauseOrPlay, null, bounds, mBackgroundPaint);
        canvas.drawBitmap(bReset, null, bounds, mBackgroundPaint);

        canvas.save();

        // When stopped or paused, the angles and text from the last running frame stay as they
        // are, so the display freezes.
        if (chronometerOn && !inPauseState) {
            // running time, excluding all paused intervals
            long elapsedMS = mCalendar.getTimeInMillis() - startTimeMS - pauseTimeTotal;
            // Example: elapsedMS 3,723,450 gives minute 62 and hour 1. For seconds, 3,723,450 %
            // 600,000 = 123,450, /1000 = 123, %60 = 3. For hundredths, 123,450 % 1000 = 450, /10 =
            // 45. The text becomes "62:03.45". Minutes are not wrapped at 60.
            elapsedMinute = elapsedMS / 60000;
            elapsedHour = elapsedMinute / 60;
            elapsedSecond = (elapsedMS % 600000) / 1000 % 60;
            elapsedMilliSecond = (elapsedMS % 600000) % 1000 / 10;

            float secondFraction = (float) elapsedMilliSecond / 100;

            currentMinuteAngle = elapsedMinute * 6f;
            // Fluid mode adds the hundredths so the hand sweeps. With the values above it gives (3
            // + 0.45) * 6 = 20.7 degrees, against 18 in stepped mode.
            currentSecondAngle = isSecondStepFluid == true ? (elapsedSecond + secondFraction) * 6f : elapsedSecond * 6f;
            // The hour hand moves 6 degrees per elapsed hour, the same scale as minutes and
            // seconds. The minute angle goes past 360 after an hour, which rotation handles.
            currentHourAngle = elapsedHour * 6f;

            chronoTime = String.format("%02d", elapsedMinute) + ":" + String.format("%02d", elapsedSecond) + "."
                    + String.format("%02d", elapsedMilliSecond);
        }

        // Published every frame, including when paused or reset.
        WatchChronoData.getInstance(context).setChronoHourPosition(currentHourAngle);
        WatchChronoData.getInstance(context).setChronoMinutePosition(currentMinuteAngle);
        WatchChronoData.getInstance(context).setChronoSecondPosition(currentSecondAngle);

        canvas.drawText(chronoTime, chronoTextCordX, chronoTextCordY, textPaint);

        matrix.reset();
        // Each shadow is rotated about the centre, shifted down by 5 scaled pixels, and drawn at
        // the bitmap's own size rather than stretched to bounds. It is drawn before its hand so
        // the hand covers it.
        matrix.setRotate(currentHourAngle, mCenterX, mCenterY);
        matrix.postTranslate(0, 5f * scaleFactor);
        canvas.drawBitmap(bHourHandShadow, matrix, mBackgroundPaint);
        canvas.save();
        // The canvas rotation is wrapped in save and restore so it applies only to this hand. The
        // order hour, minute, second leaves the second hand on top.
        canvas.rotate(currentHourAngle, mCenterX, mCenterY);
        canvas.drawBitmap(bHourHand, null, bounds, mBackgroundPaint);
        canvas.restore();


        matrix.reset();
        matrix.setRotate(currentMinuteAngle, mCenterX, mCenterY);
        matrix.postTranslate(0, 5f * scaleFactor);
        canvas.drawBitmap(bMinuteHandShadow, matrix, mBackgroundPaint);
        canvas.save();
        canvas.rotate(currentMinuteAngle, mCenterX, mCenterY);
        canvas.drawBitmap(bMinuteHand, null, bounds, mBackgroundPaint);
        canvas.restore();

        matrix.reset();
        matrix.setRotate(currentSecondAngle, mCenterX, mCenterY);
        matrix.postTranslate(0, 5f * scaleFactor);
        canvas.drawBitmap(bSecondHandShadow, matrix, mBackgroundPaint);
        canvas.save();
        canvas.rotate(currentSecondAngle, mCenterX, mCenterY);
        canvas.drawBitmap(bSecondHand, null, bounds, mBackgroundPaint);
        canvas.restore();

    }

    private void startChronometer() {
        chronometerOn = true;
        // Uses the time of the last drawn frame, because only onDraw updates mCalendar here.
        startTimeMS = mCalendar.getTimeInMillis();
    }

    private void onPauseClick() {
        inPauseState = true;
        // Marks when this pause began; onPlayClick closes the span.
        pauseTimeStart = mCalendar.getTimeInMillis();
    }

    private void onPlayClick() {
        inPauseState = false;
        if (!chronometerOn) {
            startChronometer();
        } else {
            // Example: paused at 10,000 ms and resumed at 14,000 ms adds 4,000 to pauseTimeTotal.
            pauseTimeEnd = mCalendar.getTimeInMillis();
            this.pauseTimeTotal += pauseTimeEnd - pauseTimeStart;
        }
    }

    private void onResetClick() {
        // With chronometerOn false, the next play calls startChronometer, which replaces
        // startTimeMS. Zeroing the pause fields and angles returns the hands to twelve at the next
        // frame.
        chronometerOn = false;
        inPauseState = true;
        chronoTime = "00:00:00";
        pauseTimeTotal = 0;
        pauseTimeEnd = 0;
        pauseTimeStart = 0;
        currentMinuteAngle = 0;
        currentSecondAngle = 0;
        currentHourAngle = 0;
    }


    @Override
    public void onLeftButtonClick() {
        Log.e(TAG, "On left button click");
        onResetClick();
    }

    @Override
    public void onRightButtonClick() {
        Log.e(TAG,"On right button click");
        Log.e(TAG,"On right button click "+isPremium);
        // Start and pause are limited to premium users, but reset through the left button is not.
        if (!isPremium) {
            Toast.makeText(context, "Chronograph is a \npremium feature!",
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (inPauseState) {
            Log.e(TAG, "On Play button click");
            onPlayClick();
        } else {
            Log.e(TAG, "On Pause button click");
            onPauseClick();
        }

    }

    /**
     * Public entry to the same reset the left button triggers.
     */
    public void reset(){
        onResetClick();
    }

    public String getChronoTime() {
        return chronoTime;
    }

    public float getCurrentMinuteAngle() {
        return currentMinuteAngle;
    }

    public float getCurrentSecondAngle() {
        return currentSecondAngle;
    }

    public float getCurrentHourAngle() {
        return currentHourAngle;
    }



}
