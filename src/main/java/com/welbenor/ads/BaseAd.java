package com.welbenor.ads;

import kotlin.z.d.j;

/**
 * Holds the activity and ad unit that banner and full-screen ads share.
 */
public abstract class BaseAd {
   private final androidx.fragment.app.e_2 activity;
   private final String adUnit;
   public BaseAd(androidx.fragment.app.e_2 activity, String adUnit) {
      j.e(activity, "activity");
      j.e(adUnit, "adUnit");
      this.activity = activity;
      this.adUnit = adUnit;
   }

   public interface AdEventListener {
      void onAdLoaded();

      void onAdFailedToLoad();

      void onAdClosed();

      void onAdSkipped();

      /**
       * These static defaults leave ad state untouched, and onAdLoaded has none.
       */
      public final class DefaultImpls {
         public static void onAdSkipped(AdEventListener listener) {
            j.e(listener, "this");
         }

         public static void onAdFailedToLoad(AdEventListener listener) {
            j.e(listener, "this");
         }

         public static void onAdClosed(AdEventListener listener) {
            j.e(listener, "this");
         }
      }
   }

   protected final androidx.fragment.app.e_2 getActivity() {
      return this.activity;
   }

   protected final String getAdUnit() {
      return this.adUnit;
   }

   public abstract void showAd(AdEventListener listener);

   /**
    * Bit 0 of mask means the caller left out the listener, so null is passed on; a non-null marker
    * always throws.
    */
   public static void showAdDefault(BaseAd ad, AdEventListener listener, int mask, Object marker) {
      if(marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
      } else {
         if((mask & 1) != 0) {
            listener = (AdEventListener)null;
         }

         ad.showAd(listener);
      }
   }


}
