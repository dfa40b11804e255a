/*
 * Wraps the Google consent SDK. requestConsentInfo starts an asynchronous update for the publisher
 * id and reports only a failure. isConsentRequired reads the shared ConsentInformation. show
 * builds the form, loads it and displays it once loaded. A failed update, a malformed privacy URL
 * and a form error all go to onConsentError, and a closed form reports whether the ad-free option
 * was chosen. The listener is called without a null check, so it must be set.
 */
package com.welbenor.ads.consent;

import android.app.Activity;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Asks for the user's ad consent through Google's consent form. isConsentRequired answers from the consent
 * information held now, so it can be read right after requestConsentInfo.
 */
public final class ConsentForm {
   public interface Listener {
      void onConsentError();

      void onConsentFormClosed(boolean isPremium);
   }

   private final Activity activity;
   private final String publisherId;
   private final String privacyUrl;
   private final Listener listener;
   private com.google.ads.consent.ConsentForm form;

   public ConsentForm(Activity activity, String publisherId, String privacyUrl, Listener listener) {
      this.activity = activity;
      this.publisherId = publisherId;
      this.privacyUrl = privacyUrl;
      this.listener = listener;
   }

   public void requestConsentInfo() {
      ConsentInformation.getInstance(activity).requestConsentInfoUpdate(new String[]{publisherId}, new ConsentInfoUpdateListener() {
         @Override
         public void onConsentInfoUpdated(ConsentStatus status) {
         }

         @Override
         public void onFailedToUpdateConsentInfo(String reason) {
            listener.onConsentError();
         }
      });
   }

   public boolean isConsentRequired() {
      ConsentInformation info = ConsentInformation.getInstance(activity);
      // Returns true only when the request is in the EEA or of unknown location and the user has
      // no status yet. E.g. an EEA user with a stored personalised choice gets false.
      return info.isRequestLocationInEeaOrUnknown() && info.getConsentStatus() == ConsentStatus.UNKNOWN;
   }

   public void show() {
      URL url;
      try {
         // The privacy URL is parsed first. If it is malformed, no form is built and only
         // onConsentError fires.
         url = new URL(privacyUrl);
      } catch (MalformedURLException e) {
         listener.onConsentError();
         return;
      }
      // build() assigns the field before load() runs, so the loaded callback finds the form it
      // shows.
      form = new com.google.ads.consent.ConsentForm.Builder(activity, url)
         .withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
               form.show();
            }

            @Override
            public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
               // The SDK passes a nullable Boolean, and null counts as not ad-free.
               listener.onConsentFormClosed(Boolean.TRUE.equals(userPrefersAdFree));
            }

            @Override
            public void onConsentFormError(String reason) {
               listener.onConsentError();
            }
         })
         .withPersonalizedAdsOption()
         .withNonPersonalizedAdsOption()
         .withAdFreeOption()
         .build();
      form.load();
   }
}
