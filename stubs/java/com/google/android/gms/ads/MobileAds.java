// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), whose API this code calls is not
// served by any registry here. There is no ad service: initialization just completes, and every ad load
// elsewhere in this stand-in ends in "no ad".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // nothing to set up: no ad service is reached from here
    }

    /**
     * The configuration is stored only: no request here reads it, unlike the real SDK.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
