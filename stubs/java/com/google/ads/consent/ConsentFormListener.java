// Stand-in for Google's consent SDK ConsentFormListener (com.google.ads.consent, not served here).
package com.google.ads.consent;

/**
 * This lacks the real onConsentFormOpened.
 */
public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
