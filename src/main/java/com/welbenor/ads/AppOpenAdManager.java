/*
 * Loads and shows one app-open ad at a time, and does neither while AdsManager reports ads
 * disabled. loadAd starts a fetch only when none is in flight and no fresh ad is held.
 * showAdWithListener shows the held ad; if none is ready, it calls the listener at once and starts
 * a load. The held ad, its load time and the loading and showing flags are shared between these
 * paths and the SDK callbacks. Those callbacks clear the ad after it closes or fails to show, then
 * load the next one.
 */
package com.welbenor.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenAdManager {
    public interface OnShowAdCompleteListener {
        void onComplete();
    }

    private boolean isShowingAd;
    private final String adId;
    private AppOpenAd appOpenAd;
    private long loadTime;

    private boolean isLoadingAd;

    public AppOpenAdManager(String adId) {
        this.adId = adId;
    }

    /**
     * An ad counts as available only when it is held and was loaded less than four hours ago, so
     * loadAd replaces an older one.
     */
    private final boolean isAdAvailable() {
        return this.appOpenAd != null && wasLoadedWithinHours(4);
    }

    private final boolean wasLoadedWithinHours(long numHours) {
        // Compares milliseconds since load with hours times 3,600,000; for 4 hours the limit is
        // 14,400,000 ms. loadTime starts at 0, but appOpenAd is null then, so isAdAvailable is
        // still false.
        return new Date().getTime() - this.loadTime < numHours * 3600000;
    }

    public final boolean isShowingAd() {
        return this.isShowingAd;
    }

    public final void loadAd(Context context) {
        Log.d("AppOpenAdManager", "Load Ad");
        if (!AdsManager.INSTANCE.isAdDisabled()) {
            // The loading flag keeps repeated calls from starting parallel loads while one is
            // pending.
            if (!this.isLoadingAd && !isAdAvailable()) {
                this.isLoadingAd = true;
                AppOpenAd.load(context, this.adId, new AdRequest.Builder().build(), 1, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        AppOpenAdManager.this.appOpenAd = appOpenAd;
                        AppOpenAdManager.this.isLoadingAd = false;
                        AppOpenAdManager.this.loadTime = new Date().getTime();
                        Log.d("AppOpenAdManager", "onAdLoaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clears the flag without storing an ad, so the next loadAd or show
                        // attempt can try again.
                        AppOpenAdManager.this.isLoadingAd = false;
                        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
            }
        }
    }

    public final void setShowingAd(boolean isShowingAd) {
        this.isShowingAd = isShowingAd;
    }

    public final void showAdIfAvailable(Activity activity) {
        showAdWithListener(activity, new NoOpOnShowAdCompleteListener());
    }

    public final void showAdWithListener(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        if (!AdsManager.INSTANCE.isAdDisabled()) {
            // The listener is not called here, so a second show request made while an ad is on
            // screen is dropped without a callback.
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
            } else if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // Releases the caller before the load starts, so it does not wait for an ad that
                // is not ready.
                onShowAdCompleteListener.onComplete();
                loadAd(activity);
            } else {
                Log.d("AppOpenAdManager", "Will show ad.");
                if (this.appOpenAd != null) {
                    this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad first makes isAdAvailable false, so the loadAd call
                            // below really starts a new fetch.
                            AppOpenAdManager.this.appOpenAd = null;
                            AppOpenAdManager.this.setShowingAd(false);
                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onComplete();
                            AppOpenAdManager.this.loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AppOpenAdManager.this.appOpenAd = null;
                            AppOpenAdManager.this.setShowingAd(false);
                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onComplete();
                            AppOpenAdManager.this.loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
                }
                // Set before show, so a show request that arrives while this ad is up takes the
                // already-showing branch.
                isShowingAd = true;
                if (this.appOpenAd != null) {
                    this.appOpenAd.show(activity);
                }
            }
        }
    }
}
