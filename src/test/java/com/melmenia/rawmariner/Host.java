/*
 * The constructor acts for the host in a fixed order. It resets the singletons, initialises and
 * clears preferences, and pauses the Choreographer with a 16 ms frame delay so that frames come
 * only when the test advances the main looper. It then starts the service, writes the given
 * preferences, creates the engine and takes it through onCreate, onSurfaceChanged and
 * onVisibilityChanged(true), and finally runs three frames. frames advances time one frame at a
 * time. prefs and pref go through PreferencesManager. field and clear reach private state by
 * reflection and turn a missing name into an AssertionError.
 */
package com.melmenia.rawmariner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;

import com.google.android.gms.wearable.Wearable;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melmenia.rawmariner.chrono.Chronometer;
import com.melmenia.rawmariner.common.BitmapManager;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.RepeatSafeToast;
import com.melmenia.rawmariner.util.WakeLockManager;
import com.melmenia.rawmariner.watch.Watch;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Does the Wear OS host's part for the tests: a fresh process (the app's singletons cleared), the
 * watch face service and its engine on a 400 x 400 surface, and a display that shows one frame
 * every 16 ms.
 */
public class Host {
    /**
     * One frame is 16 ms. For example, 63 frames make 1008 ms and 125 frames make 2.0 s.
     */
    static final Duration FRAME = Duration.ofMillis(16);

    final MyWatchFace service;
    final WatchFaceService.Engine engine;
    final BitmapSurfaceHolder holder = new BitmapSurfaceHolder(400, 400);

    /** Prefs are written before the face starts, as a previous run of the app would have. */
    Host(String... prefs) {
        freshProcess();
        // Called with no pairs, this only initialises PreferencesManager again after freshProcess
        // nulled it, so that clear has an instance to work on.
        prefs();
        PreferencesManager.getInstance().clear();
        // With the Choreographer paused, frame callbacks run only when the looper clock is moved
        // past the frame delay.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
        service = Robolectric.setupService(MyWatchFace.class);
        // Written after setupService and before onCreateEngine, so the values are in place before
        // the engine exists.
        prefs(prefs);
        engine = (WatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 400, 400);
        engine.onVisibilityChanged(true);
        // Three frames let the first draws land in the bitmap before any test reads a pixel.
        frames(3);
    }

    void tap(int x, int y) {
        // The event time comes from the wall clock, not from the looper's paused clock.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, x, y, System.currentTimeMillis());
    }

    int pixel(int x, int y) {
        return holder.bitmap.getPixel(x, y);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // idleFor moves the paused main looper's clock forward by one frame and runs whatever
            // comes due, including the Choreographer's frame callback.
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
    }

    public static void prefs(String... keysAndValues) {
        PreferencesManager.initializeInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Arguments are read in key-value pairs. For example, prefs("a", "1", "b", "2") sets two
        // keys, while an odd count throws at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            PreferencesManager.getInstance().setValue(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    public static String pref(String key) {
        return PreferencesManager.getInstance().getValue(key);
    }

    static Chronometer chronometer() {
        return Chronometer.getInstance(null, null);
    }

    static Object field(Object owner, String name) {
        try {
            // Looks only at fields declared on the owner's own runtime class. A field inherited
            // from a superclass is not found and ends in AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Each test runs as a new process would: the app's singletons and the data layer are empty. */
    public static void freshProcess() {
        // Each name must match the static field exactly. A renamed field makes every Host
        // construction fail with AssertionError.
        clear(PreferencesManager.class, "sInstance");
        clear(Watch.class, "mWatch");
        clear(Chronometer.class, "chronometer");
        clear(BitmapManager.class, "commonAssets");
        clear(WakeLockManager.class, "wakeLockManager");
        clear(WatchChronoData.class, "mWatchChronoData");
        clear(FirebaseMessaging.class, "instance");
        ((Map<?, ?>) field(Wearable.DataApi, "items")).clear();
        ((List<?>) field(Wearable.DataApi, "listeners")).clear();
        // The toast map is cleared in place rather than set to null, so RepeatSafeToast keeps a
        // map to use.
        try {
            Field toasts = RepeatSafeToast.class.getDeclaredField("firedToasts");
            toasts.setAccessible(true);
            ((Map<?, ?>) toasts.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The null receiver works only for static fields. An instance field would throw
            // NullPointerException here, which the catch does not handle.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
