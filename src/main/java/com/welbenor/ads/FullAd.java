/*
 * Keeps one interstitial ad preloaded for the activity and shows it on request. The constructor
 * starts the first load, a failed load retries at once, and each dismissal or failed show starts
 * the next load. showAd reports onAdSkipped when ads are disabled and onAdClosed otherwise,
 * whether the ad closed, failed to show or was not loaded yet.
 */
package com.welbenor.ads;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class FullAd extends BaseAd implements LifecycleObserver {

   private InterstitialAd interstitialAd;

   public FullAd(androidx.fragment.app.FragmentActivity activity, String adUnit) {
      super(activity, adUnit);
      loadAd();
   }

   private final void loadAd() {
      if (!AdsManager.INSTANCE.isAdDisabled()) {
         InterstitialAd.load(getActivity(), getAdUnit(), AdRequestFactory.createAdRequest(getActivity()), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
               setInterstitialAd(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
               // Retries right away with no count or delay; the loop ends once a load succeeds or
               // AdsManager reports ads disabled.
               loadAd();
            }
         });
      }
   }

   @Override
   public void showAd(AdEventListener listener) {
      if (AdsManager.INSTANCE.isAdDisabled()) {
         if (listener != null) {
            listener.onAdSkipped();
         }
      } else {

         if (this.interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
               @Override
               public void onAdDismissedFullScreenContent() {
                  loadAd();
                  // Notify listener when ad is closed
                  if (listener != null) {
                     listener.onAdClosed();
                  }
               }

               @Override
               public void onAdFailedToShowFullScreenContent(AdError adError) {
                  // An ad that fails to show ends like one that was closed: reload and go on.
                  loadAd();
                  if (listener != null) {
                     listener.onAdClosed();
                  }
               }
            });
            interstitialAd.show(getActivity());
         }
         else {
            // No ad has loaded yet, so the caller is released at once as if an ad had closed.
            if (listener != null) {
               listener.onAdClosed();
            }
         }
         // Cleared right after show, so one ad is never shown twice; the next one comes from the
         // reload in the dismiss or failed-show callback.
         interstitialAd = null;
      }
   }

   /**
    * Called from the load callback to store the newly loaded ad for the next showAd.
    */
   public final void setInterstitialAd(InterstitialAd interstitialAd) {
      this.interstitialAd = interstitialAd;
   }
}
