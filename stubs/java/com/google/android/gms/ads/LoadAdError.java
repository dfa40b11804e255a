// Stand-in for Google Mobile Ads' LoadAdError (not served here). Every load in this stand-in ends with
// noFill(), the "no ad" answer, delivered on the main looper after a short delay as a request would be.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    /**
     * In the real SDK this code is AdRequest.ERROR_CODE_NO_FILL.
     */
    static final int ERROR_CODE_NO_FILL = 3;
    static final long ANSWER_DELAY_MS = 500;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Posts the "no ad" answer to the main looper; the delay keeps a caller that retries on failure from spinning. */
    public static void postNoFill(NoFillReceiver receiver) {
        new Handler(Looper.getMainLooper()).postDelayed(
            () -> receiver.onNoFill(new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show: no ad service here.", "com.google.android.gms.ads")),
            ANSWER_DELAY_MS);
    }

    public interface NoFillReceiver {
        void onNoFill(LoadAdError error);
    }
}
