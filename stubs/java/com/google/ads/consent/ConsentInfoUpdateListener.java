// Stand-in for Google's consent SDK (com.google.ads.consent, not served here): the answer to a consent
// info update.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus status);

    void onFailedToUpdateConsentInfo(String reason);
}
