/*
 * Drives the watch face the way Wear OS does. Each test builds a new Host, which resets the
 * singletons, so tests share no state. Preferences passed to Host are in place before the engine
 * starts, while prefs called afterwards only change stored values, which the face picks up after a
 * config item write. Checks read pixels at fixed points of the 400 x 400 bitmap, preferences,
 * private engine fields by reflection, and Robolectric shadows for the wake lock, vibrator,
 * toasts, receivers and logs. Time passes only through frames, at 16 ms each.
 */
package com.melmenia.rawmariner;

import static com.melmenia.rawmariner.Host.field;
import static com.melmenia.rawmariner.Host.frames;
import static com.melmenia.rawmariner.Host.pref;
import static com.melmenia.rawmariner.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceService;

import com.google.android.gms.wearable.DataMap;
import com.melmenia.rawmariner.common.BitmapManager;
import com.melmenia.rawmariner.config.ConfigWatchFaceUtil;
import com.melmenia.rawmariner.util.WakeLockManager;
import com.melmenia.rawmariner.watch.Watch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** The watch face's jobs, with the engine driven as Wear OS drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {
    /**
     * Pixels are compared for exact equality, so the chosen points must fall inside flat areas of
     * these colours.
     */
    private static final int THEME_1_BACKGROUND = Color.parseColor("#4A4E54");
    private static final int DATE_WINDOW = Color.parseColor("#F5F5F5");
    private static final int START_BUTTON = Color.parseColor("#2E7D32");

    @Test
    public void timeFaceDrawsThemeBackgroundAndDateWindow() {
        Host host = new Host();
        // (20, 20) is read as background, and (350, 222) as the date window, throughout these
        // tests.
        assertEquals(THEME_1_BACKGROUND, host.pixel(20, 20));
        assertEquals(DATE_WINDOW, host.pixel(350, 222));
        // More than one post means the engine drew again during the three start-up frames, not
        // just once.
        assertTrue(host.holder.posts > 1);
    }

    @Test
    public void dateAndIndexesMakeRoomForComplications() {
        // With the date off, the window is gone, and the 9 o'clock index at (85, 200) is drawn
        // long and white.
        Host hidden = new Host("user_date_value", "0");
        assertNotEquals(DATE_WINDOW, hidden.pixel(350, 222));
        assertEquals("long 9 o'clock index", Color.WHITE, hidden.pixel(85, 200));

        // A premium user with a right complication shown loses the date window to it.
        Host complication = new Host("rawmarinner.melmenia.premium.user", "1",
                "should_show_complication", "1", "complication_right", "1");
        assertNotEquals(DATE_WINDOW, complication.pixel(350, 222));

        // With only the left complication, the date stays, and the 9 o'clock index is shortened so
        // the pixel at (85, 200) is no longer white.
        Host leftOnly = new Host("rawmarinner.melmenia.premium.user", "1",
                "should_show_complication", "1", "complication_left", "1");
        assertEquals(DATE_WINDOW, leftOnly.pixel(350, 222));
        assertNotEquals("short 9 o'clock index", Color.WHITE, leftOnly.pixel(85, 200));
    }

    @Test
    public void ambientModeDrawsAmbientThemeAndReleasesWakeLock() {
        Host host = new Host();
        // The latest wake lock is the one the face took when it started.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        host.engine.onAmbientModeChanged(true);
        // In ambient mode the face redraws on the time tick, and the background at (20, 20) must
        // turn black.
        host.engine.onTimeTick();
        frames(2);
        assertEquals(Color.BLACK, host.pixel(20, 20));
        assertFalse(wakeLock.isHeld());

        host.engine.onAmbientModeChanged(false);
        frames(2);
        assertTrue(wakeLock.isHeld());
        assertEquals(THEME_1_BACKGROUND, host.pixel(20, 20));

        // keepScreenOn is called twice and the lock released once, yet it must end unheld. A
        // repeated keepScreenOn must therefore not add a second hold.
        WakeLockManager wakeLockManager = WakeLockManager.getInstance(host.service);
        wakeLockManager.keepScreenOn();
        wakeLockManager.keepScreenOn();
        wakeLockManager.releaseWakeLock();
        assertFalse("one release lets the screen go", wakeLock.isHeld());
    }

    @Test
    public void unlockAnimationPlaysThenTimeFaceResumes() {
        // The unlock animation is pending right after start. 400 frames, 6.4 s, must be enough for
        // it to end and for the date window to return.
        Host host = new Host("animation_status_value", "1");
        assertTrue((Boolean) field(host.engine, "shouldPlayUnlockAnimation"));
        frames(400);
        assertFalse((Boolean) field(host.engine, "shouldPlayUnlockAnimation"));
        assertEquals(DATE_WINDOW, host.pixel(350, 222));
    }

    @Test
    public void tapSwitchesToChronographAndBackKeepingScreenOnMeanwhile() {
        Host host = new Host();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // A tap at (200, 120) switches to the chronograph, and the vibration starts at once,
        // before any frame.
        host.tap(200, 120);
        assertTrue(shadowOf(vibrator).isVibrating());
        frames(150);
        // After 150 frames, 2.4 s, the green start button is at (330, 178).
        assertEquals(START_BUTTON, host.pixel(330, 178));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // 1000 more frames, 16 s, must not let the chronograph lose the wake lock.
        frames(1000);
        assertTrue("the chronograph keeps the screen on", ShadowPowerManager.getLatestWakeLock().isHeld());

        // A tap at (200, 60) leads back to the time face.
        host.tap(200, 60);
        frames(150);
        assertEquals(DATE_WINDOW, host.pixel(350, 222));
        // 11 * 60 = 660 frames, 10.56 s, must outlast the default screen time, after which the
        // wake lock is released.
        frames(11 * 60);
        assertFalse("the time face holds the screen for the screen time", ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void chronographStartPauseAndResetFollowElapsedTime() {
        Host host = new Host("rawmarinner.melmenia.premium.user", "1");
        host.tap(200, 120);
        frames(150);
        // The same point, (330, 200), toggles start, pause and resume, while (70, 200) resets.
        host.tap(330, 200); // start
        // 125 frames of 16 ms make exactly 2000 ms of running time.
        frames(125); // 2.0 s
        host.tap(330, 200); // pause
        // 190 frames make 3040 ms while paused. The display must still read 00:02, so paused time
        // is not counted.
        frames(190); // paused 3.04 s
        assertTrue(Host.chronometer().getChronoTime(), Host.chronometer().getChronoTime().startsWith("00:02"));
        host.tap(330, 200); // resume
        // 63 frames make 1008 ms, for 3.008 s of running time in all, so the display reads 00:03.
        frames(63); // 1.0 s
        String time = Host.chronometer().getChronoTime();
        assertTrue(time, time.startsWith("00:03"));
        // The second hand moves 6 degrees a second, so 3.008 s gives about 18.05 degrees, within
        // the 0.5 degree margin.
        assertEquals(18f, Host.chronometer().getCurrentSecondAngle(), 0.5f);

        host.tap(70, 200); // reset
        // A single frame after the reset tap must clear both the time text and the hand angle to
        // zero.
        frames(1);
        assertEquals("00:00:00", Host.chronometer().getChronoTime());
        assertEquals(0f, Host.chronometer().getCurrentSecondAngle(), 0f);
    }

    @Test
    public void chronographStartIsPremiumOnly() {
        // A user without premium tapping start gets the premium toast. The time stays at zero and
        // the start button is still drawn.
        Host host = new Host();
        host.tap(200, 120);
        frames(150);
        host.tap(330, 200);
        frames(60);
        assertEquals("Chronograph is a \npremium feature!", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00:00", Host.chronometer().getChronoTime());
        assertEquals(START_BUTTON, host.pixel(330, 178));
    }

    @Test
    public void tapFeedbackPlaysElevenFramesAtTapPoint() {
        Host host = new Host();
        // (30, 30) is a plain background point. One frame after the tap the feedback shows there,
        // and eleven frames later the background is back and the sequence flag is cleared.
        host.tap(30, 30);
        frames(1);
        assertNotEquals(THEME_1_BACKGROUND, host.pixel(30, 30));
        frames(11);
        assertEquals(THEME_1_BACKGROUND, host.pixel(30, 30));
        assertFalse((Boolean) field(host.engine, "shouldPlayFeedbackSequence"));
    }

    @Test
    public void batteryBroadcastUpdatesWidgetText() {
        new Host();
        // The test sends the battery broadcast itself with level 57, and the face writes "BATTERY
        // CHARGE 57%" into the static WIDGET_TEXT.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        frames(1);
        assertEquals("BATTERY CHARGE 57%", MyWatchFace.WIDGET_TEXT);
    }

    @Test
    public void complicationDataIsStoredAndDrawnInThemeTextColour() {
        Host host = new Host("rawmarinner.melmenia.premium.user", "1", "should_show_complication", "1");
        // A short-text update on the right is stored as "1", and a no-data update on the left as
        // "0".
        host.engine.onComplicationDataUpdate(MyWatchFace.RIGHT_COMPLICATION_ID,
                new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).build());
        host.engine.onComplicationDataUpdate(MyWatchFace.LEFT_COMPLICATION_ID,
                new ComplicationData.Builder(ComplicationData.TYPE_NO_DATA).build());
        frames(2);
        assertEquals("1", pref("complication_right"));
        assertEquals("0", pref("complication_left"));
        // The theme text colour must be at (282, 164) on the right. The mirrored point (118, 164)
        // on the left, where no data arrived, must not have it.
        assertEquals(Color.parseColor("#FF6F00"), host.pixel(282, 164));
        assertNotEquals(Color.parseColor("#FF6F00"), host.pixel(118, 164));
    }

    @Test
    public void settingsReachTheFaceThroughTheConfigItem() {
        Host host = new Host("rawmarinner.melmenia.premium.user", "1");
        DataMap[] config = new DataMap[1];
        // The callback writes into a one-element array so the lambda can hand the map out. After
        // one frame the item already holds THEME_ID 511, written by the face at start.
        ConfigWatchFaceUtil.fetchConfigDataMap(null, map -> config[0] = map);
        frames(1);
        assertEquals(511, config[0].getInt("THEME_ID"));

        // The preferences change first. The config write that follows carries only THEME_ID, so
        // the hidden date and the stepped second hand can only come from these preferences.
        prefs("user_theme_id", "513", "second_step_id", "802", "user_date_value", "0");
        DataMap change = new DataMap();
        change.putInt("THEME_ID", 513);
        ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(null, change);
        frames(3);
        assertEquals(Color.parseColor("#14306B"), host.pixel(20, 20));
        assertNotEquals(DATE_WINDOW, host.pixel(350, 222));
        assertFalse((Boolean) field(Watch.getInstance(null, null), "isSecondStepFluid"));
        assertTrue("the theme change leaves a refresh pending", BitmapManager.getInstance().isUiRefresh());
    }

    @Test
    public void nonPremiumUserIsHeldToFirstThemesAndLosesComplications() {
        // A user without premium who starts with premium preferences is put back on themes 511 and
        // 551. Both complication flags are turned off in the stored preferences.
        Host host = new Host("user_theme_id", "513", "user_ambient_theme_id", "553",
                "should_show_complication", "1", "complication_left", "1");
        assertEquals(THEME_1_BACKGROUND, host.pixel(20, 20));
        assertEquals("511", pref("user_theme_id"));
        assertEquals("551", pref("user_ambient_theme_id"));
        assertEquals("0", pref("should_show_complication"));
        assertEquals("0", pref("complication_left"));
    }

    @Test
    public void timeZoneReceiverIsRegisteredWhileVisible() {
        Host host = new Host();
        Intent zoneChanged = new Intent(Intent.ACTION_TIMEZONE_CHANGED);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(zoneChanged));
        // After the zone-change broadcast, the engine's calendar must carry the new default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"));
        RuntimeEnvironment.getApplication().sendBroadcast(zoneChanged);
        frames(1);
        assertEquals("Pacific/Auckland", ((Calendar) field(host.engine, "mCalendar")).getTimeZone().getID());

        // Hiding the face must unregister the time zone receiver.
        host.engine.onVisibilityChanged(false);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(zoneChanged));
    }

    @Test
    public void pushTopicsAreSubscribedOnCreate() {
        new Host();
        // ShadowLog keeps what was logged, so the subscription is checked through the log message
        // under the Firebase tag.
        assertTrue(ShadowLog.getLogsForTag("Firebase").stream()
                .anyMatch(log -> log.msg.equals("Subscription successful")));
    }

    @Test
    public void screenTimeSettingHoldsTheTimeFace() {
        // The screen time of 30 is written again after start, and a config item write follows.
        // That write is what makes the face take up the value.
        Host host = new Host("screen_time", "30");
        prefs("screen_time", "30");
        DataMap change = new DataMap();
        change.putInt("THEME_ID", 606);
        ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(null, change);
        frames(3);
        // 25 * 60 = 1500 frames, 24 s, must still hold the lock. 420 more frames bring the total
        // to about 30.8 s, past the 30 s setting, and the lock must then be released.
        frames(25 * 60);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        frames(7 * 60);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
