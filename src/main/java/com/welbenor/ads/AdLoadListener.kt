package com.welbenor.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Listener class for handling ad loading events.
 */
class AdLoadListener(private val listener: BaseAd.AdEventListener?) : AdListener() {
    /**
     * Called when the ad fails to load.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The LoadAdError details are dropped, so the listener only learns that loading failed.
        listener?.onAdFailedToLoad()
    }

    /**
     * Called when the ad is successfully loaded.
     */
    override fun onAdLoaded() {
        // With a null listener, both callbacks do nothing.
        listener?.onAdLoaded()
    }
}
