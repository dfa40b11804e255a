/*
 * Holds the activity and ad unit shared by the ad formats and declares showAd, which subclasses
 * implement and report through AdEventListener, whose callbacks do nothing by default.
 */
package com.welbenor.ads;

public abstract class BaseAd {
   private final androidx.fragment.app.FragmentActivity activity;
   private final String adUnit;
   public BaseAd(androidx.fragment.app.FragmentActivity activity, String adUnit) {
      this.activity = activity;
      this.adUnit = adUnit;
   }

   public interface AdEventListener {
      default void onAdLoaded() {
      }

      default void onAdFailedToLoad() {
      }

      default void onAdClosed() {
      }

      default void onAdSkipped() {
      }
   }

   protected final androidx.fragment.app.FragmentActivity getActivity() {
      return this.activity;
   }

   protected final String getAdUnit() {
      return this.adUnit;
   }

   public abstract void showAd(AdEventListener listener);

   /**
    * Helper for a default listener argument: when bit 1 of mask is set, the listener is replaced
    * with null, so mask 1 calls showAd(null). A non-null marker throws instead of showing.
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
