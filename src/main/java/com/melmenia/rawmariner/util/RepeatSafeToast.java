/*
 * Shows long toasts, skipping any text already shown in the last 3.5 seconds; per-text times sit
 * in one static map guarded by the synchronized show methods.
 */
package com.melmenia.rawmariner.util;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class RepeatSafeToast {

    private static final long DURATION = 3500;

    private static Map<String, Long> firedToasts = new HashMap<String, Long>();

    private static boolean hasFired(String message) {
        Long firedTime = firedToasts.get(message);

        if (firedTime == null) {
            return false;
        }

        long currentTime = System.currentTimeMillis();

        // Shown at 1000 ms, the same text is skipped through 4500 and shown again from 4501.
        return firedTime + DURATION >= currentTime;
    }

    public synchronized static void show(Context context, int message) {
        show(context, context.getString(message));
    }

    public synchronized static void show(Context context, String message) {
        if (hasFired(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        // Skipped calls never restamp, so they do not extend the window.
        firedToasts.put(message, System.currentTimeMillis());
    }

}
