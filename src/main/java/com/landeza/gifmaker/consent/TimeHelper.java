/*
 * Reads and writes two stored sale timestamps through PrefsManager. saveFirstTomorrow sets the
 * value that getStoredTime reads, and saveSecondTomorrow sets the value that getSavedTime reads,
 * each to now plus one day.
 */
package com.landeza.gifmaker.consent;

import com.landeza.gifmaker.preferences.PrefsManager;

import java.util.Calendar;

public class TimeHelper {

    private final static TimeHelper instance = new TimeHelper();

    private TimeHelper() {
    }

    public static long getStoredTime() {
        return PrefsManager.INSTANCE.getSaleFlashTimer();
    }

    // Current time plus one day
    public static long getTomorrowMillis() {
        // 24 hours is 86,400,000 ms. The product is computed in int, where it fits, and is then
        // added to the long time.
        return getCurrentTimeMillis() + 60 * 60 * 24 * 1000;
    }

    public static long getSavedTime() {
        return PrefsManager.INSTANCE.getSaleFirstDayTimer();
    }

    public static long getCurrentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static void saveFirstTomorrow() {
        PrefsManager.INSTANCE.setSaleFlashTimer(getTomorrowMillis());
    }

    public static void saveSecondTomorrow() {
        PrefsManager.INSTANCE.setSaleFirstDayTimer(getTomorrowMillis());
    }
}
