/*
 * Holds app-wide constants: storage paths, the store link, the frame and size limits and the
 * bitmap format. The static fields are set when the class loads, so MvpApp's application must
 * exist and the integer resource must be readable by then. getMaxResolution() is worked out on
 * each call from SkuPreferences' unlock state: 1280 when always unlocked, and 1000 otherwise.
 */
package com.landeza.gifmaker.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmakes.R;
import com.landeza.gifmaker.purchase.SkuPreferences;
import com.landeza.gifmaker.util2.AppUtils;

import java.io.File;

public final class AppConstants {

    private AppConstants() {
    }

    public static final AppConstants INSTANCE = new AppConstants();

    public final int getMaxFrame() {
        return MAX_FRAME;
    }

    public final int[] getLandscapeSize() {
        return LANDSCAPE_SIZE;
    }

    public final int[] getPortraitSize() {
        return PORTRAIT_SIZE;
    }

    // Constants
    public static final String PICTURES_DIR = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES;
    public static final String ALTIGIF_DIR = Environment.getExternalStorageDirectory().toString() + File.separator + ".altigif";
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=" + MvpApp.Companion.getApp().getPackageName();

    private static final int MAX_FRAME = AppUtils.getIntegerResource(R.integer.max_frame);

    /**
     * Each array is a width and height pair, and the portrait size is the landscape size swapped.
     */
    private static final int[] LANDSCAPE_SIZE = {640, 480};
    private static final int[] PORTRAIT_SIZE = {480, 640};

    /**
     * RGB_565 uses two bytes per pixel and has no alpha channel.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;

    public static final int getMaxResolution() {
        return SkuPreferences.INSTANCE.isAlwaysUnlocked() ? 1280 : 1000;
    }
}
