// Stand-in for Google's consent SDK ConsentInformation (com.google.ads.consent, not served here). There is
// no consent server here: an update answers on the main looper with the status held, which stays UNKNOWN
// as no form ever records a choice, and the request's location stays unknown (so consent counts as needed).
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static ConsentInformation instance;
    private final ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    /**
     * The context is not kept here, while the real class reads and stores its state through it.
     */
    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(consentStatus));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}
