// Stand-in for Google Mobile Ads' banner AdView (not served here): a load ends in "no ad" through the
// AdListener's onAdFailedToLoad on the main looper; nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * There is no pause, resume or destroy here, which the real view has.
 */
public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        LoadAdError.postNoFill(error -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }
}
