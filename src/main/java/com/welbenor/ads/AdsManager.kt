/*
 * Stores a caller-supplied ad-disabled check and, only in the process named after the package,
 * sets up Mobile Ads with the given test device ids. isAdDisabled calls the stored check, so
 * initialize must run first.
 */
package com.welbenor.ads

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

object AdsManager {
    /**
     * Read by isAdDisabled; calling that before initialize throws because this is still unset.
     */
    private lateinit var funAdDisabled: () -> Boolean

    @JvmStatic
    fun initialize(
        context: Context,
        funAdDisabled: () -> Boolean,
        testDeviceIds: Array<String>
    ) {
        this.funAdDisabled = funAdDisabled
        // Mobile Ads is only set up in the app's main process
        if (isMainProcess(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Runs only on API 28 and up, where WebView data can get a per-process directory
                // suffix.
                WebView.setDataDirectorySuffix("com_example_gifmaker_ad_dirs")
            }
            MobileAds.initialize(context)
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds.toList()).build()
            )
        }
    }

    private fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService("activity") as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        // Picks the last entry whose pid matches this process; if none matches, the result below
        // is false.
        val info = runningAppProcesses.lastOrNull { it.pid == Process.myPid() }
        return info?.processName?.equals(context.packageName, ignoreCase = true) ?: false
    }

    fun isAdDisabled(): Boolean {
        return funAdDisabled.invoke()
    }
}
