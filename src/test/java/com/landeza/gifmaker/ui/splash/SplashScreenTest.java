/*
 * Launches SplashScreen the way the launcher does and checks the two start paths chosen by the
 * PREF_FIRST_LAUNCH_GDPR flag. Before each test, watchAds registers an AdsManager callback that
 * records that an ad was tried. The first launch must never reach that callback, and a later
 * launch must reach it. Both paths must start MainScreen exactly once and finish the splash.
 */
package com.landeza.gifmaker.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.consent.TimeHelper;
import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.ui.main.MainScreen;
import com.welbenor.ads.AdsManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * S1, the launcher start: the first launch asks for consent (the stand-in form closes with no choice) and
 * tries no ad; later launches try the native ad, which ends in "no ad"; either way MainScreen opens once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenTest {

    /**
     * JUnit builds a new instance per test, so this flag starts false in each test and only the
     * callback sets it.
     */
    private final AtomicBoolean adTried = new AtomicBoolean();

    @Before
    public void watchAds() {
        MvpApp app = MvpApp.getApp();
        AdsManager.initialize(app, () -> {
            adTried.set(true);
            return !app.shouldShowAds();
        }, new String[0]);
    }

    private static SplashScreen launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // One second of virtual time lets the splash's posted work run before the started activity
        // is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    private static void assertMainScreenOnce(SplashScreen splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        // Eight further virtual seconds let any later timer fire; a second MainScreen start would
        // then be queued and the null check would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunch_consentThenMainScreen_noAd() {
        SplashScreen splash = launch();
        // The flag defaults to true, so reading false proves the first launch cleared it, and a
        // time ahead of now was saved.
        assertFalse(PrefsManager.INSTANCE.getBoolean("PREF_FIRST_LAUNCH_GDPR", true));
        assertTrue(TimeHelper.getSavedTime() > TimeHelper.getCurrentTimeMillis());
        assertFalse(adTried.get());
        assertMainScreenOnce(splash);
    }

    @Test
    public void laterLaunch_nativeAdEndsInNoAdThenMainScreen() {
        // Writing false before launching selects the later-launch path.
        PrefsManager.INSTANCE.putBoolean("PREF_FIRST_LAUNCH_GDPR", false);
        SplashScreen splash = launch();
        assertTrue(adTried.get());
        // -1 means no time was saved on this path.
        assertEquals(-1L, TimeHelper.getSavedTime());
        assertMainScreenOnce(splash);
    }
}
