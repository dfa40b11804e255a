/*
 * Builds the AdMob request used by banner and interstitial ads, adding the npa extras bundle only
 * when the stored consent status is NON_PERSONALIZED.
 */
package com.welbenor.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
   public static AdRequest createAdRequest(Context context) {
      Bundle bundle = new Bundle();
      bundle.putString("npa", "1");
      AdRequest.Builder request = new AdRequest.Builder();
      // Any other consent status sends a plain request without the npa extra.
      if(ConsentInformation.getInstance(context).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
         request.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
      }

      return request.build();
   }
}
