/*
 * Wraps ConsentForm for a caller that needs only the close result. Each closed form first signals
 * a status update and then passes on the ad-free choice. isConsentRequired delegates to the
 * wrapped form, and consent info is never requested here, so it reads whatever information is
 * already held.
 */
package com.welbenor.ads.consent;

import android.app.Activity;

/**
 * The consent form as the settings screen uses it: a closed form reports the user's ad-free choice.
 */
public final class ConsentSdk {
   public interface ConsentListener {
      void onConsentResult(boolean userPrefersAdFree);

      void onConsentStatusUpdated();
   }

   private final ConsentForm form;

   public ConsentSdk(Activity activity, String publisherId, String privacyUrl, ConsentListener listener) {
      this.form = new ConsentForm(activity, publisherId, privacyUrl, new ConsentForm.Listener() {
         @Override
         public void onConsentError() {
         }

         @Override
         public void onConsentFormClosed(boolean userPrefersAdFree) {
            listener.onConsentStatusUpdated();
            listener.onConsentResult(userPrefersAdFree);
         }
      });
   }

   public void showForm() {
      form.show();
   }

   public boolean isConsentRequired() {
      return form.isConsentRequired();
   }
}
