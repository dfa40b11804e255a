/*
 * Builds the runtime permission lists the app requests and checks any such list against the grants
 * of a context. Storage permissions are chosen by Android version, and camera permissions are
 * fixed.
 */
package com.landeza.gifmaker.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

public final class PermissionHelper {

    public final static PermissionHelper instance = new PermissionHelper();

    private PermissionHelper() {
    }

    /**
     * Returns false at the first permission reported as denied and true otherwise, so an empty
     * array yields true.
     */
    public final boolean hasPermissions(@NotNull Context context, @NotNull String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * WRITE_EXTERNAL_STORAGE is requested only below Android 10. Every set also includes INTERNET.
     */
    public final String[] storagePermissions() {
        // Three tiers: below Android 10 reading and writing, up to API 32 reading only, and from
        // API 33 the media-specific read permissions.
        if (SdkVersions.INSTANCE.isBelowAndroid10()) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET};
        } else if (Build.VERSION.SDK_INT < 33) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET};
        } else {
            // From Android 13 media access is asked per type; READ_EXTERNAL_STORAGE is always denied there.
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.INTERNET};
        }
    }

    /**
     * Camera access plus INTERNET, as a new array on each call.
     */
    public final String[] cameraPermissions() {
        return new String[]{Manifest.permission.CAMERA,
                Manifest.permission.INTERNET};
    }
}
