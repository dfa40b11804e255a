// Stand-in for Google Mobile Ads' AdMobAdapter (com.google.ads.mediation.admob, not served here): only the
// class that names which network a request's extras bundle is for.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
