// Stand-in for Google's consent SDK ConsentForm (com.google.ads.consent, not served here). Nothing is shown:
// load() reports the form loaded and show() reports it closed with the status unchanged and no ad-free
// choice, both on the main looper, so the caller goes on.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public final class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.privacyUrl = builder.privacyUrl;
        this.listener = builder.listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener != null) {
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        handler.post(() -> {
            if (listener != null) {
                listener.onConsentFormClosed(ConsentInformation.getInstance(context).getConsentStatus(), false);
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * These options are ignored here, and privacyUrl is stored but never read, since no form
         * page is built.
         */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
