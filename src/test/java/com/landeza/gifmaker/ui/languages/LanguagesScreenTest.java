/*
 * Checks that tapping a row in LanguagesScreen's list relaunches SplashScreen in a new, cleared
 * task, and that a screen built afterwards uses the chosen language. The JVM default Locale is
 * captured when the test instance is made and put back after each test, so a changed default
 * cannot leak into later tests in the same process.
 */
package com.landeza.gifmaker.ui.languages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.ui.setting.SettingScreen;
import com.landeza.gifmakes.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * S5: choosing a language stores it and restarts the app in a new task; the screens created afterwards
 * carry that locale.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguagesScreenTest {

    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    /**
     * Reads the language code of the first locale in the activity's resource configuration, for
     * example "de".
     */
    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void chooseGerman_relaunchedScreensAreGerman() {
        LanguagesScreen screen = Robolectric.buildActivity(LanguagesScreen.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvLang);
        // Position 3 is expected to be German, as the last assertion checks. findViewByPosition
        // only finds rows that are laid out, which setup() has done.
        list.getLayoutManager().findViewByPosition(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent relaunch = shadowOf(screen).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals("com.landeza.gifmaker.ui.splash.SplashScreen", relaunch.getComponent().getClassName());
        // Masks the flags down to the two task flags, so other flags on the relaunch intent do not
        // affect the comparison.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                relaunch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // The default is reset before SettingScreen is built, so its "de" must come from the
        // stored choice and not from the JVM default.
        Locale.setDefault(before);
        assertEquals("de", language(Robolectric.buildActivity(SettingScreen.class).setup().get()));
    }
}
