/*
 * Singleton holding API-level checks, where 31 is Android 12 and 29 is Android 10; each check is
 * true strictly below that level.
 */
package com.landeza.gifmaker.util2;

import android.os.Build;

public final class SdkVersions {
    public static final SdkVersions INSTANCE = new SdkVersions();

    private SdkVersions() {
    }

    public final boolean isBelowAndroid12() {
        return Build.VERSION.SDK_INT < 31;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public final boolean isBelowAndroid10() {
        return Build.VERSION.SDK_INT < 29;
    }
}
