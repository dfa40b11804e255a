/*
 * Checks that the full-screen and native ads always tell their listener how things ended: when ads
 * are turned off, when no ad can be loaded, and when a loaded interstitial fails to show. Each
 * case sets up a fresh FragmentActivity and AdsManager and shows the ads with a listener that
 * records callback names in order. The whole list is then compared, so a missing or repeated
 * callback fails.
 */
package com.welbenor.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Callers (splash, settings, share) go on only from the ad callbacks: with ads off and with no ad to show,
 * the full and native ads must each report an outcome.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class AdFlowTest {

    private static BaseAd.AdEventListener recorder(List<String> events) {
        return new BaseAd.AdEventListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailedToLoad() { events.add("failed"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onAdSkipped() { events.add("skipped"); }
        };
    }

    private static List<String> run(boolean adsDisabled) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The lambda hands AdsManager the ads-disabled flag for this run.
        AdsManager.initialize(activity, () -> adsDisabled, new String[0]);
        List<String> events = new ArrayList<>();
        new FullAd(activity, "full-unit").showAd(recorder(events));
        new NativeAdvanceAd(activity, "native-unit", 0, new FrameLayout(activity)).showAd(recorder(events));
        // Two seconds of main-looper time let posted and delayed callbacks run; an outcome that
        // takes longer would be missing from the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return events;
    }

    @Test
    public void fullAdFailsToShow_listenerHearsClosed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdsManager.initialize(activity, () -> false, new String[0]);
        FullAd fullAd = new FullAd(activity, "full-unit");
        fullAd.setInterstitialAd(new InterstitialAd() {
            private FullScreenContentCallback callback;
            @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
            // The failure is reported inside show itself, so the event is in the list as soon as
            // showAd returns, without idling the looper.
            @Override public void show(Activity a) { callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "")); }
        });
        List<String> events = new ArrayList<>();
        fullAd.showAd(recorder(events));
        // A failed show must reach the listener as "closed", exactly once.
        assertEquals(List.of("closed"), events);
    }

    @Test
    public void adsDisabled_fullAdSkips_nativeAdReportsNoAd() {
        // The full ad's event comes first because it is shown first: skipped when ads are off,
        // then failed for the native ad.
        assertEquals(List.of("skipped", "failed"), run(true));
    }

    @Test
    public void noAdToShow_fullAdCloses_nativeAdReportsNoAd() {
        assertEquals(List.of("closed", "failed"), run(false));
    }
}
