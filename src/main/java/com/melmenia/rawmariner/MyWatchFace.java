package com.melmenia.rawmariner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.rendering.ComplicationDrawable;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.util.Range;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melmenia.rawmariner.Animation.ChronoToWatchAnimation;
import com.melmenia.rawmariner.Animation.UnlockAnimation;
import com.melmenia.rawmariner.Animation.WatchToChronoAnimation;
import com.melmenia.rawmariner.chrono.Chronometer;
import com.melmenia.rawmariner.common.BitmapManager;
import com.melmenia.rawmariner.config.ConfigWatchFaceUtil;
import com.melmenia.rawmariner.config.complication.ComplicationFragment;
import com.melmenia.rawmariner.lib.CanvasWatchFaceService;
import com.melmenia.rawmariner.theme.AmbientTheme;
import com.melmenia.rawmariner.theme.CustomTheme;
import com.melmenia.rawmariner.theme.ThemeConstant;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.WakeLockManager;
import com.melmenia.rawmariner.watch.Watch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class MyWatchFace extends CanvasWatchFaceService {

    public static final int LEFT_COMPLICATION_ID = 0;
    public static final int RIGHT_COMPLICATION_ID = 1;
    public static final int BOTTOM_COMPLICATION_ID = 2;
    private final String TAG = getClass().getSimpleName();
    private static int SCREEN_TIME = 10;
    public static String WIDGET_TEXT = "BATTERY CHARGE 00%";
    public static final int[] COMPLICATION_IDS = {LEFT_COMPLICATION_ID, RIGHT_COMPLICATION_ID, BOTTOM_COMPLICATION_ID};
    /**
     * Rows are indexed by complication id, so the ids must stay 0, 1, 2 in row order.
     */
    private static final int[][] COMPLICATION_SUPPORTED_TYPES = {
            {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_ICON, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_SMALL_IMAGE},
            {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_ICON, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_SMALL_IMAGE},
            {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_ICON, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_SMALL_IMAGE}};
    public static int getComplicationId(
            ComplicationFragment.ComplicationLocation complicationLocation) {
        switch (complicationLocation) {
            case LEFT:
                return LEFT_COMPLICATION_ID;
            case RIGHT:
                return RIGHT_COMPLICATION_ID;
            case BOTTOM:
                return BOTTOM_COMPLICATION_ID;
            default:
                // -1 marks a location with no complication slot.
                return -1;
        }
    }

    public static int[] getComplicationIds() {
        // Returns the shared static array, so changes made by a caller affect every user of it.
        return COMPLICATION_IDS;
    }

    public static int[] getSupportedComplicationTypes(ComplicationFragment.ComplicationLocation complicationLocation) {
        switch (complicationLocation) {
            case LEFT:
                return COMPLICATION_SUPPORTED_TYPES[LEFT_COMPLICATION_ID];
            case RIGHT:
                return COMPLICATION_SUPPORTED_TYPES[RIGHT_COMPLICATION_ID];
            case BOTTOM:
                return COMPLICATION_SUPPORTED_TYPES[BOTTOM_COMPLICATION_ID];
            default:
                // An empty array means the location accepts no complication type.
                return new int[] {};
        }

    }
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * One engine drives the watch face, the chronometer and the animations between them. It
     * listens for config changes from the Wearable Data Layer and keeps the wake lock in step with
     * the face shown.
     */
    private class Engine extends CanvasWatchFaceService.Engine implements
            DataApi.DataListener,
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener{

        private Watch mWatch;
        private Calendar mCalendar;
        private Chronometer mChronometer;
        private CustomTheme customTheme;
        private WakeLockManager wakeLockManager;
        private boolean isPremium;

        /* various user configurations */
        private int themeId;
        private boolean shouldShowDate;

        /* device features */
        private boolean mLowBitAmbient = false;
        private boolean mBurnInProtection;
        private SparseArray<ComplicationData> mActiveComplicationDataSparseArray;
        /**
         * Keyed by complication id. Each id has its own drawable instance so bounds and data stay
         * separate.
         */
        private SparseArray<ComplicationDrawable> mComplicationDrawableSparseArray;

        private boolean mMuteMode = false;
        private boolean mAmbient = false;

        /* receivers, broadcasts and observers */
        private final BroadcastReceiver mTimeZoneReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Keeps the shared calendar in the new default zone before the next draw.
                        mCalendar.setTimeZone(TimeZone.getDefault());
                        invalidate();
                    }
                };
        /**
         * Guards only the time-zone receiver. The battery receiver is registered and unregistered
         * on every visibility change.
         */
        private boolean mRegisteredTimeZoneReceiver = false;

        private Paint mBackgroundPaint;
        private Bitmap mBackgroundBitmap;
        private Resources resources;
        private BitmapManager bitmapManager;

        private float mCenterX;
        private float mCenterY;

        private UnlockAnimation mUnlockAnimation;
        private WatchToChronoAnimation mWatchToChronoAnimation;
        private ChronoToWatchAnimation mChronoToWatchAnimation;

        /**
         * 1.0 until onSurfaceChanged computes the real ratio.
         */
        private float scaleFactor = 1.0f;

        private boolean showingWatch = true;
        private boolean gettingStepCount;
        private String stepCounts = "0";
        private int batteryLevel = 0;

        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(MyWatchFace.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        private final BroadcastReceiver mWearBatteryReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // If the level extra is missing, this is -1 and the widget reads "BATTERY
                        // CHARGE -1%".
                        batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                        updateWidgetText(batteryLevel, stepCounts);
                        invalidate();
                    }
                };

        private ArrayList<Bitmap> feedbackSequences;
        private int touchCordX;
        private int touchCordY;
        private boolean shouldPlaySwitchAnimation;
        private boolean shouldPlayUnlockAnimation;
        private boolean shouldPlayFeedbackSequence = false;
        private int feedbackSequenceIndex = 0;
        /**
         * Replaced from the "second_step_id" preference on each config refresh.
         */
        private boolean isSecondStepsFluid = true;
        private boolean animationStatus = false;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            FirebaseMessaging.getInstance().subscribeToTopic("watchface")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            String msg = "Subscription successful";
                            if (!task.isSuccessful()) {
                                msg = "Subscription failed";
                            }
                            Log.d("Firebase", msg);
                        }
                    });

            FirebaseMessaging.getInstance().subscribeToTopic("rawmariner");

            FirebaseMessaging.getInstance().unsubscribeFromTopic("test_topic");

            setWatchFaceStyle(new WatchFaceStyle.Builder(MyWatchFace.this)
                    .setAcceptsTapEvents(true)
                    .build());

            mCalendar = Calendar.getInstance();

            /* background bitmap; its width defines the scale factor */
            mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watch_bg_1);
            mBackgroundPaint = new Paint();
            mBackgroundPaint.setFilterBitmap(true);
            wakeLockManager = WakeLockManager.getInstance(MyWatchFace.this);

            mWatch = Watch.getInstance(MyWatchFace.this, mCalendar);
            mChronometer = Chronometer.getInstance(MyWatchFace.this, mCalendar);

            // Must run before any PreferencesManager.getInstance() call below, including those in
            // initDateVariables and initCustomThemes.
            PreferencesManager.initializeInstance(MyWatchFace.this);

            String value = PreferencesManager.getInstance().getValue("animation_status_value", "0");

            animationStatus = value.equals("1");

            String premium = PreferencesManager.getInstance().getValue("rawmarinner.melmenia.premium.user","0");
            isPremium = premium.equals("1");

            initDateVariables();
            initCustomThemes();

            // Runs after isPremium is read, because only premium users get their complications
            // activated here.
            initializeComplications();
        }

        private void initializeComplications() {
            Log.d(TAG, "initializeComplications()");

            mActiveComplicationDataSparseArray = new SparseArray<>(COMPLICATION_IDS.length);

            ComplicationDrawable leftComplicationDrawable =
                    (ComplicationDrawable) getDrawable(R.drawable.custom_complication_styles);
            leftComplicationDrawable.setContext(getApplicationContext());

            ComplicationDrawable rightComplicationDrawable =
                    (ComplicationDrawable) getDrawable(R.drawable.custom_complication_styles);
            rightComplicationDrawable.setContext(getApplicationContext());

            ComplicationDrawable bottomComplicationDrawable =
                    (ComplicationDrawable) getDrawable(R.drawable.custom_complication_styles);
            bottomComplicationDrawable.setContext(getApplicationContext());

            mComplicationDrawableSparseArray = new SparseArray<>(COMPLICATION_IDS.length);
            mComplicationDrawableSparseArray.put(LEFT_COMPLICATION_ID, leftComplicationDrawable);
            mComplicationDrawableSparseArray.put(RIGHT_COMPLICATION_ID, rightComplicationDrawable);
            mComplicationDrawableSparseArray.put(BOTTOM_COMPLICATION_ID, bottomComplicationDrawable);
            // Complications are activated only for premium users.
            if(isPremium){
                setActiveComplications(COMPLICATION_IDS);
            }
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
            Log.d(TAG, "onComplicationDataUpdate() id: " + complicationId);

            Log.d(TAG, "onComplicationDataUpdate() data: " + complicationData.toString());

            // Adds/updates active complication data in the array.
            mActiveComplicationDataSparseArray.put(complicationId, complicationData);
            // A slot counts as showing only if its data is active now and is not a not-configured,
            // empty or no-data placeholder. The result is saved as "1"/"0" under that slot's
            // preference key.
            boolean value = complicationData.isActive(System.currentTimeMillis()) &&
                    (complicationData.getType() != ComplicationData.TYPE_NOT_CONFIGURED) &&
                    (complicationData.getType() != ComplicationData.TYPE_EMPTY) &&
                    (complicationData.getType() != ComplicationData.TYPE_NO_DATA);

            switch (complicationId){
                case LEFT_COMPLICATION_ID:
                    PreferencesManager.getInstance().setValue("complication_left", value && mActiveComplicationDataSparseArray.get(LEFT_COMPLICATION_ID)!=null? "1" : "0");
                    break;
                case RIGHT_COMPLICATION_ID:
                    PreferencesManager.getInstance().setValue("complication_right", value && mActiveComplicationDataSparseArray.get(RIGHT_COMPLICATION_ID)!=null? "1" : "0");
                    break;
                case BOTTOM_COMPLICATION_ID:
                    PreferencesManager.getInstance().setValue("complication_bottom", value && mActiveComplicationDataSparseArray.get(BOTTOM_COMPLICATION_ID)!=null? "1" : "0");
                    break;
            }
            // Updates correct ComplicationDrawable with updated data.
            ComplicationDrawable complicationDrawable =
                    mComplicationDrawableSparseArray.get(complicationId);
            complicationDrawable.setComplicationData(complicationData);
            // Complications are re-activated on every update, but only for premium users.
            if(isPremium){
                setActiveComplications(COMPLICATION_IDS);
            }
            invalidate();
        }

        private void initDateVariables() {
            /* shouldShowDate */
            shouldShowDate = PreferencesManager.getInstance().getValue("user_date_value").equals("1");

            mWatch.setShouldShowDate(shouldShowDate);
        }

        private void initCustomThemes(){
            String value = PreferencesManager.getInstance().getValue("user_theme_id");
            // An empty stored id means 511. If no theme in themeList matches, customTheme is left
            // as it was, which on first run is null.
            themeId = Integer.parseInt(value.equals("") ? "511" : value);
            for(CustomTheme theme : ThemeConstant.themeList){
                if(theme.getThemeId() == themeId){
                    customTheme = theme;
                    break;
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // resources and scaleFactor must be set before initImageArray, which looks up and
            // scales the frames.
            resources = MyWatchFace.this.getResources();
            mCenterX = width / 2.0f;
            mCenterY = height / 2.0f;
            // Ratio of surface width to the background bitmap's width. Every pixel constant that
            // is multiplied by it (button centres, tap radius, complication gap, scaled frames) is
            // measured against that bitmap. For example, a 400 px bitmap on a 360 px surface gives
            // 0.9.
            scaleFactor = width/(float)mBackgroundBitmap.getWidth();
            // Loads feedback_sequence_1 to feedback_sequence_11, so the overlay has 11 frames.
            feedbackSequences = initImageArray("feedback_sequence_", 11, 1);

            // BitmapManager is set up before initWatchAssets, because the watch and chronometer
            // assets are built for the current theme.
            BitmapManager.initializeInstance(MyWatchFace.this, scaleFactor, width, height, customTheme);
            bitmapManager = BitmapManager.getInstance();
            mWatch.onSurfaceChanged();
            mChronometer.onSurfaceChanged();
            initWatchAssets(customTheme, bitmapManager);
            mWatch.initAmbientAssets(ThemeConstant.ambientThemeList.get(0));
            initComplicationDrawableLocations();

            if(!mBurnInProtection && !mLowBitAmbient) {
                initGrayBackgroundBitmap();
            }
        }

        /**
         * Places the three complications around the centre. The vertical centre is taken from
         * mCenterX, so this layout assumes a square surface. With width 400 and scaleFactor 1.0:
         * size = (int)(200/2.2) = 90, top/bottom = 155/245, gap 8, r = 45 - 8 = 37. That gives
         * left (73,155,163,245), right (237,155,327,245) and bottom (155,237,245,327). Each circle
         * sits r px beyond the centre on its own side.
         */
        private void initComplicationDrawableLocations() {
            int size = (int) (mCenterX / 2.2);
            int bottomComplicationY = (int) mCenterX;
            int topBound = bottomComplicationY - (size/2);
            int bottomBound = bottomComplicationY + (size/2);
            int errorGap = (int)(8*scaleFactor);
            int r = size/2 - errorGap;
            int rightSideX = (int)mCenterX + r;
            int leftSideX = (int)mCenterX - size - r;
            Rect leftBounds =
                    new Rect(leftSideX, topBound , leftSideX+size ,  bottomBound );
            ComplicationDrawable leftComplicationDrawable =
                    mComplicationDrawableSparseArray.get(LEFT_COMPLICATION_ID);
            leftComplicationDrawable.setBounds(leftBounds);

            Rect rightBounds =
                    new Rect(rightSideX, topBound, rightSideX+size , bottomBound );
            ComplicationDrawable rightComplicationDrawable =
                    mComplicationDrawableSparseArray.get(RIGHT_COMPLICATION_ID);
            rightComplicationDrawable.setBounds(rightBounds);

            Rect bottomBounds =
                    new Rect(topBound, bottomComplicationY+r, bottomBound, bottomComplicationY+r+size);
            ComplicationDrawable bottomComplicationDrawable =
                    mComplicationDrawableSparseArray.get(BOTTOM_COMPLICATION_ID);
            bottomComplicationDrawable.setBounds(bottomBounds);
        }

        private void initWatchAssets(CustomTheme customTheme, BitmapManager bitmapManager) {
            mWatch.initAssetsForTheme(customTheme);
            // The chronometer gets the same theme as the watch.
            mChronometer.initAssetsForTheme(customTheme);
            // An existing unlock animation is reset to its first dial frame for the new assets.
            if(mUnlockAnimation != null)
                mUnlockAnimation.initDialIndex();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            long now = System.currentTimeMillis();
            mCalendar.setTimeInMillis(now);
            mWatch.setCalendar(mCalendar);

            // Premium status is read again on every frame, so a change to the preference takes
            // effect on the next draw.
            String premium = PreferencesManager.getInstance().getValue("rawmarinner.melmenia.premium.user","0");
            isPremium = premium.equals("1");

            mWatch.setSecondStepFluid(isSecondStepsFluid);
            mChronometer.setSecondStepFluid(isSecondStepsFluid);
            if(mUnlockAnimation != null)
                mUnlockAnimation.setSecondStepFluid(isSecondStepsFluid);

            canvas.save();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The unlock animation takes priority over the switch animation and the normal faces.
            // Its onDraw returns true when finished, which clears the flag. If animations are
            // disabled the flag stays set but is ignored, and drawing falls through to the other
            // branches.
            if(shouldPlayUnlockAnimation && animationStatus){
                if(mUnlockAnimation.onDraw(canvas, bounds) == true){
                    shouldPlayUnlockAnimation = false;
                }
            }else if(shouldPlaySwitchAnimation){
                // detectTap flips showingWatch before the animation starts, so false here means
                // the face is going from watch to chronometer.
                if(showingWatch == false){
                    if(mWatchToChronoAnimation.onDraw(canvas, bounds) == true){
                        shouldPlaySwitchAnimation = false;
                    }
                }else{
                    if(mChronoToWatchAnimation.onDraw(canvas, bounds) == true){
                        shouldPlaySwitchAnimation = false;
                    }
                }
            }else if (showingWatch == true)  {
                // The watch receives the current drawables each frame so it draws the latest
                // complication data.
                mWatch.setComplication(mComplicationDrawableSparseArray);
                mWatch.onDraw(canvas, bounds);
            } else {
                mChronometer.onDraw(canvas, bounds);
            }
            // Draws one feedback frame per onDraw call, centred on the last tap. After the last
            // frame, one more call resets the index and stops. Playback speed therefore follows
            // the redraw rate.
            if(shouldPlayFeedbackSequence == true){
                if(feedbackSequenceIndex >= feedbackSequences.size()){
                    shouldPlayFeedbackSequence = false;
                    feedbackSequenceIndex = 0;
                }else{
                    int overlayLeftX = touchCordX - feedbackSequences.get(feedbackSequenceIndex).getWidth()/2;
                    int overlayTopY = touchCordY - feedbackSequences.get(feedbackSequenceIndex).getHeight()/2;
                    canvas.drawBitmap(feedbackSequences.get(feedbackSequenceIndex), overlayLeftX, overlayTopY, mBackgroundPaint);
                    feedbackSequenceIndex++;
                }
            }
            canvas.restore();
            // While visible and interactive, every frame schedules the next one. In ambient mode,
            // redraws come only from onTimeTick and the other events that invalidate.
            if (isVisible() && !mAmbient) {
                invalidate();
            }
        }

        @Override
        public void onDestroy() {
            // The wake lock is released before the engine is torn down.
            if (wakeLockManager != null) {
                wakeLockManager.releaseWakeLock();
            }
            super.onDestroy();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            mAmbient = inAmbientMode;
            // Leaving ambient restarts the wake lock and the unlock animation and refreshes the
            // widget text. Entering ambient only releases the lock.
            if(!mAmbient) {
                setWakeLock(showingWatch);
                if(mWatch != null) {
                    updateWidgetText(batteryLevel, stepCounts);
                    mWatch.setAnimationNeeded(true);
                }
                initiateUnlockAnimation();
            }
            else {
                wakeLockManager.releaseWakeLock();
            }
            if(mWatch != null) {
                mWatch.setmAmbient(mAmbient);
            }
        }

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);

            boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);
            // Redraws only when mute mode actually changes.
            if (mMuteMode != inMuteMode) {
                mMuteMode = inMuteMode;
                invalidate();
            }
        }

        /**
         * The widget text shows the battery level only.
         */
        private void  updateWidgetText(int batteryLevel, String steps) {
            WIDGET_TEXT = "BATTERY CHARGE " + batteryLevel + "%";
        }


        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            switch (tapType) {
                case TAP_TYPE_TOUCH:
                    // The user has started touching the screen.
                    break;
                case TAP_TYPE_TOUCH_CANCEL:
                    // The user has started a different gesture or otherwise cancelled the tap.
                    break;
                case TAP_TYPE_TAP:
                    // The user has completed the tap gesture.
                    detectTap(x, y);

                    // Each completed tap restarts the feedback overlay at frame 0 at the tap
                    // point.
                    shouldPlayFeedbackSequence = true;
                    feedbackSequenceIndex = 0;
                    touchCordX = x;
                    touchCordY = y;
                    break;
            }
            // Redraws for every tap type, including touch and cancel.
            invalidate();
        }

        private void detectTap(int x, int y) {
            boolean shouldVibrate = true;
            // On the watch, any tap switches to the chronometer, resetting it first. On the
            // chronometer, taps inside either button circle go to the chronometer and skip the
            // vibration. Any other tap switches back to the watch.
            if(showingWatch == true){
                mChronometer.reset();
                showingWatch = !showingWatch;
                // A new animation object starts each switch from its first frame.
                mWatchToChronoAnimation = new WatchToChronoAnimation(MyWatchFace.this, shouldShowDate);
                shouldPlaySwitchAnimation = true;
            }else{
                if(isAreaAroundLeftButton(x, y) == true){
                    shouldVibrate = false;
                    mChronometer.onLeftButtonClick();
                }else if(isAreaAroundRightButton(x, y) == true){
                    shouldVibrate = false;
                    mChronometer.onRightButtonClick();
                }else{
                    showingWatch = !showingWatch;
                    shouldPlaySwitchAnimation = true;
                    mChronoToWatchAnimation = new ChronoToWatchAnimation(MyWatchFace.this, shouldShowDate);
                    // The return animation shows the same complication drawables as the watch.
                    mChronoToWatchAnimation.setComplication(mComplicationDrawableSparseArray);
                }
            }

            if(shouldVibrate == true){
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                long vibrationPattern[] = {0, 10};

                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(vibrationPattern, -1);
                }
            }
            // The wake lock follows the face now shown: timed for the watch, kept on for the
            // chronometer.
            setWakeLock(showingWatch);
        }

        private boolean isAreaAroundLeftButton(int x, int y) {
            // True when the tap falls strictly inside a circle of radius 40*scaleFactor centred
            // 70*scaleFactor from the left edge at mid-height. With scale 1.0 and height 400, a
            // tap at (100,210) gives 900 + 100 = 1000 < 1600, so it is inside.
            return Math.pow(x - 70.0f*scaleFactor, 2) + Math.pow(y - mCenterY, 2) < Math.pow(40.0f*scaleFactor, 2);
        }

        private boolean isAreaAroundRightButton(int x, int y) {
            // Mirror of the left button: centre at width - 70*scaleFactor. On a 400 px surface at
            // scale 1.0 that is (330, mCenterY), radius 40.
            return Math.pow(x - (mCenterX * 2 - 70.0f*scaleFactor), 2) + Math.pow(y - mCenterY, 2) < Math.pow(40.0f*scaleFactor, 2);
        }

        private void setWakeLock(boolean showingWatch) {
            // The old lock is always released before the new one is taken. The watch uses the
            // SCREEN_TIME timeout; the chronometer keeps the screen on indefinitely.
            if(showingWatch == true){
                wakeLockManager.releaseWakeLock();
                wakeLockManager.setWatch(SCREEN_TIME);
            }else{
                wakeLockManager.releaseWakeLock();
                wakeLockManager.keepScreenOn();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Becoming visible reconnects the Data Layer client and re-registers the
                // receivers. It also restarts the unlock animation, so the watch face is shown
                // again.
                mGoogleApiClient.connect();
                wakeLockManager.releaseWakeLock();
                setWakeLock(showingWatch);
                updateWidgetText(batteryLevel, stepCounts);
                if(mWatch != null)
                    mWatch.setAnimationNeeded(true);
                initiateUnlockAnimation();
                registerReceiver();

                /* Update time zone in case it changed while we weren't visible. */
                mCalendar.setTimeZone(TimeZone.getDefault());
                invalidate();
            }
            else {
                if (wakeLockManager != null) {
                    wakeLockManager.releaseWakeLock();
                }
                // The data listener is removed only while still connected, right before
                // disconnecting.
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    Wearable.DataApi.removeListener(mGoogleApiClient, this);
                    mGoogleApiClient.disconnect();
                }
                unregisterReceiver();
            }
        }

        private void initiateUnlockAnimation() {
            shouldPlayUnlockAnimation = true;
            shouldPlaySwitchAnimation = false;
            showingWatch = true;
            // The date setting is read again so the new animation matches the current preference.
            shouldShowDate = PreferencesManager.getInstance().getValue("user_date_value").equals("1");
            mUnlockAnimation = new UnlockAnimation(MyWatchFace.this, shouldShowDate);
            // The animation draws the same complication drawables as the watch.
            mUnlockAnimation.setComplication(mComplicationDrawableSparseArray);
        }

        private void registerReceiver() {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the battery receiver fires right
            // after registration with the current level.
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            MyWatchFace.this.registerReceiver(mWearBatteryReceiver, batteryFilter);

            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            MyWatchFace.this.registerReceiver(mTimeZoneReceiver, filter);
        }

        /**
         * Mirrors registerReceiver: the battery receiver always, the time-zone receiver only if
         * flagged.
         */
        private void unregisterReceiver() {
            MyWatchFace.this.unregisterReceiver(mWearBatteryReceiver);
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            MyWatchFace.this.unregisterReceiver(mTimeZoneReceiver);
        }


        @Override  // GoogleApiClient.ConnectionCallbacks
        public void onConnected(Bundle connectionHint) {
            // Listens for config changes, then brings the config and UI up to date with the stored
            // values.
            Wearable.DataApi.addListener(mGoogleApiClient, this);
            updateConfigDataItemAndUiOnStartup();
        }

        /**
         * Fetches the stored configuration, fills in missing defaults, writes it back
         * and refreshes the UI from it.
         */
        private void updateConfigDataItemAndUiOnStartup() {
            ConfigWatchFaceUtil.fetchConfigDataMap(mGoogleApiClient,
                    new ConfigWatchFaceUtil.FetchConfigDataMapCallback() {
                        @Override
                        public void onConfigDataMapFetched(DataMap startupConfig) {
                            // If the DataItem hasn't been created yet or some keys are missing,
                            // use the default values.
                            setDefaultValuesForMissingConfigKeys(startupConfig);
                            ConfigWatchFaceUtil.putConfigDataItem(mGoogleApiClient, startupConfig);

                            updateUiForConfigDataMap(startupConfig);
                        }
                    }
            );
        }

        private void setDefaultValuesForMissingConfigKeys(DataMap config) {
            // Missing THEME_ID defaults to 511, and the completed map is written back to the data
            // item.
            addIntKeyIfMissing(config, "THEME_ID", ThemeConstant.THEME_1);
        }

        private void addIntKeyIfMissing(DataMap config, String key, int value) {
            if (!config.containsKey(key)) {
                config.putInt(key, value);
            }
        }



        @Override  // GoogleApiClient.ConnectionCallbacks
        public void onConnectionSuspended(int cause) {
            if (cause == CAUSE_NETWORK_LOST) {
                Log.i(TAG, "Connection lost.  Cause: Network Lost.");
            } else if (cause == CAUSE_SERVICE_DISCONNECTED) {
                Log.i(TAG, "Connection lost.  Reason: Service Disconnected");
            }
        }


        @Override  // GoogleApiClient.OnConnectionFailedListener
        public void onConnectionFailed(ConnectionResult result) {
            Log.e("Google API", "failed" + result.getErrorCode()+" "+ result.getErrorMessage());
            Log.i(TAG, "Connection failed. Cause: " + result.toString());
        }
        @Override // DataApi.DataListener
        public void onDataChanged(DataEventBuffer dataEvents) {
            Log.e(TAG, "updateUiForConfigDataMap");

            for (DataEvent dataEvent : dataEvents) {
                // Only changed items on the "/watch_face_config/Digital" path update the UI.
                if (dataEvent.getType() != DataEvent.TYPE_CHANGED) {
                    continue;
                }
                DataItem dataItem = dataEvent.getDataItem();
                if (!dataItem.getUri().getPath().equals(
                        "/watch_face_config/Digital")) {
                    continue;
                }

                DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                DataMap config = dataMapItem.getDataMap();
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Config DataItem updated:" + config);
                }
                updateUiForConfigDataMap(config);
            }
        }

        private void updateUiForConfigDataMap(final DataMap config) {
            Log.e(TAG, "updateUiForConfigDataMap");

            // uiRefreshWithTheme runs once per key in the map, and every key is read as an int.
            for (String configKey : config.keySet()) {
                if (!config.containsKey(configKey)) {
                    continue;
                }
                int themeId = config.getInt(configKey);
                uiRefreshWithTheme(themeId);
            }
        }

        private void uiRefreshWithTheme(int id) {
            Log.e(TAG, "ui refresh : uiRefreshWithTheme");
            Range<Integer> range = new Range<Integer>(0,2000);
            updateTheme();
            updateAmbientTheme();
            updateDate();
            updateScreenTime();
            updateSecondSteps();
            updateAnimationSetting();
            // Range bounds are inclusive, so id 2000 keeps complications and 2001 resets them.
            // Non-premium users always get a reset.
            if(!isPremium || !range.contains(id)) {
                resetComplication();
            }
            invalidate();
        }

        /**
         * Clears each drawable to TYPE_EMPTY and stores "0" for all complication flags. It also
         * writes the first theme's id as THEME_ID into the shared config. Looking drawables up by
         * loop index relies on the complication ids being exactly 0..size-1.
         */
        private void resetComplication() {
            for(int i = 0; i< mComplicationDrawableSparseArray.size(); i++) {
                ComplicationDrawable drawable = mComplicationDrawableSparseArray.get(i);
                ComplicationData complicationData = new ComplicationData.Builder(ComplicationData.TYPE_EMPTY).build();
                if(drawable != null)
                    drawable.setComplicationData(complicationData);
            }
            PreferencesManager.getInstance().setValue("should_show_complication", "0");
            PreferencesManager.getInstance().setValue("complication_left", "0");
            PreferencesManager.getInstance().setValue("complication_right", "0");
            PreferencesManager.getInstance().setValue("complication_bottom", "0");
            DataMap newConfigData = new DataMap();
            newConfigData.putInt("THEME_ID", ThemeConstant.themeList.get(0).getThemeId());
            ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, newConfigData);
        }

        private void updateAnimationSetting() {
            String value = PreferencesManager.getInstance().getValue("animation_status_value", "0");
            animationStatus = value.equals("1");
        }

        private void updateSecondSteps() {
            String value = PreferencesManager.getInstance().getValue("second_step_id", "801");
            // "801" selects fluid second-hand motion. Any other stored value makes it step.
            isSecondStepsFluid = value.equals("801");
        }

        private void updateScreenTime() {
            // Falls back to the current value when the key is absent. A stored non-numeric string
            // makes parseInt throw. SCREEN_TIME is static, so every engine sees the new value.
            SCREEN_TIME = Integer.parseInt(PreferencesManager.getInstance().getValue("screen_time", ""+SCREEN_TIME));
            wakeLockManager.releaseWakeLock();
            wakeLockManager.setWatch(SCREEN_TIME);
        }

        private void updateDate() {
            shouldShowDate = PreferencesManager.getInstance().getValue("user_date_value").equals("1");
            mWatch.setShouldShowDate(shouldShowDate);
        }

        private void updateTheme() {
            // For non-premium users the stored id is rewritten and the first theme, 511, is used
            // for the lookup. When no theme matches, customTheme and the assets stay unchanged. A
            // match reloads bitmaps and assets and restarts the unlock animation.
            int themeId = Integer.parseInt(PreferencesManager.getInstance().getValue("user_theme_id", "511"));
            if(!isPremium) {
                themeId = 511;
                PreferencesManager.getInstance().setValue("user_theme_id", "511");
            }
            for (CustomTheme theme : ThemeConstant.themeList) {
                if (themeId == theme.getThemeId()) {
                    customTheme = theme;
                    bitmapManager.onThemeChange(customTheme);
                    initWatchAssets(customTheme, bitmapManager);
                    initiateUnlockAnimation();
                }
            }
        }

        private void updateAmbientTheme() {
            int themeId = Integer.parseInt(PreferencesManager.getInstance().getValue("user_ambient_theme_id", "551"));
            // For non-premium users both the lookup id and the stored id are forced to 551. An id
            // matching no ambient theme leaves the current ambient assets in place.
            if(!isPremium) {
                themeId = 551;
                PreferencesManager.getInstance().setValue("user_ambient_theme_id", "551");
            }
            for (AmbientTheme theme : ThemeConstant.ambientThemeList) {
                if (themeId == theme.getThemeId())
                    mWatch.initAmbientAssets(theme);
            }
        }

        private void initGrayBackgroundBitmap() {

        }

        private ArrayList<Bitmap> initImageArray(String pack, int size) {
            return initImageArray(pack, size, 1);
        }

        private ArrayList<Bitmap> initImageArray(String pack, int size, int startIndex) {
            ArrayList<Bitmap> images = new ArrayList<>();
            // Loads pack+i for i from startIndex to size inclusive. With startIndex 1 and size 11,
            // that is 11 images.
            for(int i = startIndex; i <= size; i++) {
                int image = resources.getIdentifier(pack+i, "drawable", getPackageName());
                images.add(getScaledBitmap(BitmapFactory.decodeResource(resources, image)));
            }
            return images;
        }

        public ArrayList<Bitmap> initIndexImagesArray(String pack, int index, int size) {
            return initImageArray(pack, index, size, 1);
        }

        /**
         * Same as the two-argument form, but names are pack+i+"_"+index. For example, ("a_", 3, 2,
         * 1) loads a_1_3 and a_2_3.
         */
        public ArrayList<Bitmap> initImageArray(String pack, int index,  int size,  int startIndex) {
            ArrayList<Bitmap> images = new ArrayList<>();
            for(int i = startIndex; i <= size; i++) {
                int image = resources.getIdentifier(pack+i+"_"+index, "drawable", getPackageName());
                images.add(getScaledBitmap(BitmapFactory.decodeResource(resources, image)));
            }
            return images;
        }

        /**
         * Scales both axes by scaleFactor.
         */
        private Bitmap getScaledBitmap(Bitmap bitmap) {
            return getScaledBitmap(bitmap, this.scaleFactor, this.scaleFactor);
        }

        private Bitmap getScaledBitmap(Bitmap bitmap, float hs, float vs) {
            float newWidth = bitmap.getWidth() * hs;
            float newHeight = bitmap.getHeight() * vs;
            // Sizes are truncated, not rounded: a 45 px side at 1.1 gives 49.5, which becomes 49.
            return Bitmap.createScaledBitmap(bitmap, (int)newWidth,(int) newHeight, true);
        }
    }
}
