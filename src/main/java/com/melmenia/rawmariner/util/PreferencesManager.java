/*
 * Wraps one private SharedPreferences file in a process-wide singleton: initializeInstance must
 * run before any getInstance call, which otherwise throws IllegalStateException. Every value is
 * read and written as a string under the public key constants. A later initializeInstance call
 * keeps the first instance and its context.
 */
package com.melmenia.rawmariner.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    public static final String KEY_PRIMIUM = "rawmarinner.melmenia.premium.user";
    public static final String KEY_BUY_PRIMIUM_DIALOG = "buy_premium_dialog";
    public static final String KEY_7_DAYS_TRIAL = "free_trial";

    public static final String KEY_USER_THEME_ID = "user_theme_id";
    public static final String KEY_USER_AMBIENT_THEME_NAME = "user_ambient_theme_name";
    public static final String KEY_USER_AMBIENT_THEME_ID = "user_ambient_theme_id";
    public static final String KEY_USER_THEME_NAME = "user_theme_name";
    public static final String KEY_SCREEN_TIME = "screen_time";
    public static final String KEY_SCREEN_TIME_ID = "screen_time_id";
    public static final String KEY_USER_DATE_VALUE = "user_date_value";
    public static final String KEY_SHOULD_SHOW_COMPLICATION = "should_show_complication";
    public static final String KEY_SECOND_STEP_ID = "second_step_id";
    public static final String KEY_SECOND_STEP_VALUE = "second_step_value";
    public static final String KEY_LEFT_COMPLICATION = "complication_left";
    public static final String KEY_RIGHT_COMPLICATION = "complication_right";
    public static final String KEY_BOTTOM_COMPLICATION = "complication_bottom";
    public static final String KEY_FIRST_SETTINGS = "first_setting";
    public static final String KEY_ANIMATION_STATUS_VALUE = "animation_status_value";
    public static final String KEY_ANIMATION_STATUS_ID = "animation_status_id";
    public static final String FIRST_ACCESS_PREMIUM_MENU = "premium_menu";

    private static PreferencesManager sInstance;

    private final SharedPreferences mPref;
    private static final String KEY_VALUE = "com.example.app.KEY_VALUE";
    private static final String PREF_NAME = "melmenia.d4.db";
    private Context _context;

    private static final String TAG = PreferencesManager.class.getName();
    // private constructor

    private PreferencesManager(Context context) {
        _context = context;
        // MODE_PRIVATE limits the file to this app's own user id.
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Initialize singleton instance with the given context. Must be called
     * before {@link #getInstance()}.
     */
    public synchronized static void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
    }

    public synchronized static PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return sInstance;
    }

    public void setValue(String key, String value) {
        // apply queues the disk write and returns at once, so a crash right after may lose the
        // value, though reads in this process see it immediately.
        mPref.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        // A key stored with a non-string value makes getString throw ClassCastException.
        return mPref.getString(key, "");
    }

    public String getValue(String key, String from) {
        // from is returned when the key has never been set or was removed.
        return mPref.getString(key, from);
    }

    public void remove(String key) {
        // Also asynchronous through apply.
        mPref.edit().remove(key).apply();
    }

    public boolean clear() {
        // Unlike the other writers, commit blocks until the file is written and returns whether it
        // succeeded. It wipes every key, including the premium and trial ones.
        return mPref.edit().clear().commit();
    }

}
