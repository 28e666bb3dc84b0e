/*
 * Keeps one screen-dim wake lock per process behind a lazily made singleton, which keeps the
 * context of its first caller. Callers hold the lock for a timed span, hold it indefinitely, or
 * release it.
 */
package com.melmenia.rawmariner.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class WakeLockManager {

    static private WakeLockManager wakeLockManager;
    private final String TAG = this.getClass().getSimpleName();
    private PowerManager.WakeLock wakeLock;
    private Context context;

    private WakeLockManager(Context context) {
        this.context = context;
        PowerManager powerManager=(PowerManager)context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WatchFaceWakelockTag");
        // Unlike a counted lock, repeated acquires need no matching releases.
        wakeLock.setReferenceCounted(false);
    }

    public static WakeLockManager getInstance(Context c) {
        if(wakeLockManager == null)
            wakeLockManager = new WakeLockManager(c);
        return wakeLockManager;
    }

    public void setWatch(int time){
        // Seconds become milliseconds: 5 holds 5000 ms, and -1 maps to 10 ms.
        wakeLock.acquire(time == -1 ? 10 : time * 1000);
    }
    public void keepScreenOn(){
        // No timeout, so the lock is held until releaseWakeLock.
        wakeLock.acquire();
    }


    public void releaseWakeLock() {
        // The lock is not reference counted, so one release ends every earlier acquire.
        if (wakeLock.isHeld()) {
            wakeLock.release();
            Log.i(TAG, "Wake lock releasing");
        }
    }

}
