/*
 * Reads and writes the app's settings in one private SharedPreferences file through a single
 * shared instance. The typed getters and setters use fixed keys and defaults and route through the
 * generic put and get methods, all of which call getPreferences(). That method uses the store set
 * by init(), or otherwise looks up the same file through MvpApp's application. If neither is
 * available, writes are dropped and reads return the given default.
 */
package com.landeza.gifmaker.preferences;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmaker.MvpApp;

public final class PrefsManager {

    private PrefsManager() {
    }

    public static final PrefsManager INSTANCE = new PrefsManager();

    /**
     * This field is static, so init() sets it once for the process and every caller shares it.
     */
    private static SharedPreferences prefs;

    @Nullable
    private SharedPreferences getPreferences() {
        // The fallback lookup is not saved into prefs, so it repeats on every call until init()
        // runs.
        SharedPreferences sPrefs = prefs;
        if (sPrefs == null) {
            Application app = MvpApp.Companion.getApp();
            sPrefs = app == null ? null : app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return sPrefs;
    }

    /**
     * Renaming the file would leave values saved under the old name unread.
     */
    private static final String PREFS_NAME = "alitcode_prefs";

    // Rating
    public static final String PREF_SHOW_RATING = "PREF_SHOW_RATING";
    public static final String PREF_NOTIFICATION = "PREF_NOTIFICATION";

    // Config
    public static final String PREF_DEFAULT_FPS = "PREF_DEFAULT_FPS";

    public static final String PREF_SALE_FLASH_TIMER = "PREF_SALE_FLASH_TIMER";
    public static final String PREF_SALE_FIRST_DAY_TIMER = "PREF_SALE_FIRST_DAY_TIMER";
    public static final String PREF_SHOW_RECORDER_HINT = "PREF_SHOW_RECORDER_HINT";

    public final void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setSaleFlashTimer(long value) {
        putLong(PREF_SALE_FLASH_TIMER, value);
    }

    public long getSaleFlashTimer() {
        // -1 is returned when no timer has been saved, and the same holds for the first-day timer.
        return getLong(PREF_SALE_FLASH_TIMER, -1);
    }

    public void setSaleFirstDayTimer(long value) {
        putLong(PREF_SALE_FIRST_DAY_TIMER, value);
    }

    public long getSaleFirstDayTimer() {
        return getLong(PREF_SALE_FIRST_DAY_TIMER, -1);
    }

    public void setNotification(boolean value) {
        putBoolean(PREF_NOTIFICATION, value);
    }

    public boolean getNotification() {
        // The notification, rating and recorder-hint flags all read true until a value is saved.
        return getBoolean(PREF_NOTIFICATION, true);
    }

    public void setShowRating(boolean value) {
        putBoolean(PREF_SHOW_RATING, value);
    }

    public boolean getShowRating() {
        return getBoolean(PREF_SHOW_RATING, true);
    }

    public void setShowRecorderHint(boolean value) {
        putBoolean(PREF_SHOW_RECORDER_HINT, value);
    }

    public boolean getShowRecorderHint() {
        return getBoolean(PREF_SHOW_RECORDER_HINT, true);
    }

    public void setDefaultFps(int value) {
        putInt(PREF_DEFAULT_FPS, value);
    }

    public int getDefaultFps() {
        // A default of 15 applies until a value is saved.
        return getInt(PREF_DEFAULT_FPS, 15);
    }


    public void putString(@NonNull String key, @NonNull String value) {
        SharedPreferences sPrefs = getPreferences();
        if (sPrefs != null) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // without reporting failures; the other put methods behave the same way.
            sPrefs.edit().putString(key, value).apply();
        }
    }

    public void putLong(@NonNull String key, long value) {
        SharedPreferences sPrefs = getPreferences();
        if (sPrefs != null) {
            sPrefs.edit().putLong(key, value).apply();
        }
    }

    public void putInt(@NonNull String key, int value) {
        SharedPreferences sPrefs = getPreferences();
        if (sPrefs != null) {
            sPrefs.edit().putInt(key, value).apply();
        }
    }

    public void putBoolean(@NonNull String key, boolean value) {
        SharedPreferences sPrefs = getPreferences();
        if (sPrefs != null) {
            sPrefs.edit().putBoolean(key, value).apply();
        }
    }

    @NonNull
    public String getString(@NonNull String key, @NonNull String defValue) {
        SharedPreferences sPrefs = getPreferences();
        String value = sPrefs == null ? null : sPrefs.getString(key, defValue);
        // This null check keeps the @NonNull return when there is no store.
        return value == null ? defValue : value;
    }

    public long getLong(@NonNull String key, long defValue) {
        SharedPreferences sPrefs = getPreferences();
        return sPrefs == null ? defValue : sPrefs.getLong(key, defValue);
    }

    public int getInt(@NonNull String key, int defValue) {
        SharedPreferences sPrefs = getPreferences();
        return sPrefs == null ? defValue : sPrefs.getInt(key, defValue);
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        SharedPreferences sPrefs = getPreferences();
        return sPrefs == null ? defValue : sPrefs.getBoolean(key, defValue);
    }

}
