/*
 * Loads an adaptive anchored banner sized to the full screen width and puts it in the given
 * container once it loads. Each showAd call builds a new AdView. The container's old views are
 * replaced only on success, so a failed load leaves what was there and reports onAdFailedToLoad.
 */
package com.welbenor.ads;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAd extends BaseAd {

   private final ViewGroup adContainer;

   public BannerAd(androidx.fragment.app.FragmentActivity activity, String adUnit, ViewGroup adContainer) {
      super(activity, adUnit);
      this.adContainer = adContainer;
   }

   private final AdSize getAdSize() {
      DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
      // Width in dp is pixels divided by density; for example, 1080 px at density 2.625 gives
      // 411.43, and the cast truncates it to 411.
      int adWidth = (int)((float)displayMetrics.widthPixels / displayMetrics.density);
      return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
   }

   @Override
   public void showAd(AdEventListener listener) {
      if (!AdsManager.INSTANCE.isAdDisabled()) {
         final AdView adView = new AdView(getActivity());
         adView.setAdSize(getAdSize());
         adView.setAdUnitId(getAdUnit());
         adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
               if (listener != null) {
                  listener.onAdFailedToLoad();
               }
            }

            @Override
            public void onAdLoaded() {
               // Removing the old views first keeps only the newest banner in the container.
               adContainer.removeAllViews();
               adContainer.addView(adView);
            }

         });
         if (!adView.isLoading()) {
            AdRequest adRequest = AdRequestFactory.createAdRequest(getActivity());
            adView.loadAd(adRequest);
         }
      }
   }
}
