// Stand-in for Google Mobile Ads' FullScreenContentCallback (not served here). No full-screen ad ever loads
// in this stand-in, so none of these is ever called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
