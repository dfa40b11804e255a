/*
 * Builds SettingScreen for each test and reaches its PreferenceFragmentCompat in setting_container
 * to click rows, fire change listeners and bind list rows by hand. tap() reads the next started
 * activity from the screen first and falls back to the application. Stored values are read back
 * through PrefsManager under the same string-resource keys the fragment's rows use.
 */
package com.landeza.gifmaker.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.ui.languages.LanguagesScreen;
import com.landeza.gifmaker.ui.privacy.PrivacyScreen;
import com.landeza.gifmaker.ui.setting.external.AFpsPreference;
import com.landeza.gifmaker.ui.shopping.ShoppingScreen;
import com.landeza.gifmakes.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * S3: every settings row does what it names. A tap first tries the full-screen ad, which ends in "no ad",
 * then acts; a changed value is stored where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingScreenTest {

    private SettingScreen screen;
    private PreferenceFragmentCompat settings;

    @Before
    public void start() {
        screen = Robolectric.buildActivity(SettingScreen.class).setup().get();
        // Looked up after setup(), once the container has been filled. The cast fails if the
        // container holds another fragment type.
        settings = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.setting_container);
    }

    private Preference row(int keyRes) {
        // Returns null when the fragment has no preference with that key, and callers then throw
        // on use.
        return settings.findPreference(screen.getString(keyRes));
    }

    private Intent tap(int keyRes) {
        row(keyRes).performClick();
        // Advances one second of main-looper time, so delayed messages within that window run. The
        // ad attempt and the row's action must both finish by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Some rows start activities from the screen and others through the application context,
        // so both shadows are checked. Returns null if neither started anything.
        return next != null ? next : shadowOf(MvpApp.getApp()).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void rowsThatOpenScreens() {
        assertEquals(LanguagesScreen.class.getName(), target(tap(R.string.app_setting_pref_languages)));
        assertEquals(PrivacyScreen.class.getName(), target(tap(R.string.app_setting_pref_privacy)));
        assertEquals(ShoppingScreen.class.getName(), target(tap(R.string.app_setting_pref_premium)));
    }

    @Test
    public void rowsThatLeaveTheApp() {
        Intent invite = tap(R.string.app_setting_pref_invite);
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
        Intent text = invite.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(screen.getPackageName()));
        // The like row opens a market URI for a fixed package; the rate row opens one for this
        // app's own package.
        assertEquals("market://details?id=com.facebook.katana", tap(R.string.app_setting_pref_like).getDataString());
        assertEquals("market://details?id=" + screen.getPackageName(), tap(R.string.app_setting_pref_rate).getDataString());
        // The version row starts no activity; its effect is a toast with the latest-version text.
        tap(R.string.app_setting_pref_version);
        assertEquals(screen.getString(R.string.app_common_latest_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void valuesAreStoredWhereTheAppReadsThem() {
        // callChangeListener runs the row's change listener without updating the widget, so only
        // the listener's storing is tested.
        row(R.string.pref_notification).callChangeListener(false);
        assertFalse(PrefsManager.INSTANCE.getNotification());
        // The max frames value arrives as the string "40" and must be stored as the int 40.
        row(R.string.app_setting_pref_maxframes).callChangeListener("40");
        assertEquals(40, PrefsManager.INSTANCE.getInt(screen.getString(R.string.app_setting_pref_maxframes), 0));
        row(R.string.app_setting_pref_format).callChangeListener("yyyyMMdd_HHmmss");
        assertEquals("yyyyMMdd_HHmmss", PrefsManager.INSTANCE.getString(screen.getString(R.string.app_setting_pref_format), ""));
        row(R.string.app_setting_pref_savepath_q).callChangeListener(Environment.DIRECTORY_DCIM);
        assertEquals(Environment.DIRECTORY_DCIM, PrefsManager.INSTANCE.getString(screen.getString(R.string.app_setting_pref_savepath_q), ""));
    }

    /** A new holder bound to the fps row, as the list makes when it recycles or rebinds the row. */
    private View bindFpsRow() {
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) settings.getListView().getAdapter();
        int position = 0;
        while (!(adapter.getItem(position) instanceof AFpsPreference)) position++;
        // Creating and binding a holder here repeats a rebind outside the RecyclerView's own
        // layout pass.
        PreferenceViewHolder holder = adapter.createViewHolder(settings.getListView(), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void fpsRow_reboundRowStepsAndShowsTheValue() {
        // Bound twice and only the second view is used, so the up button must act through the
        // current holder and not through state left by the earlier bind.
        bindFpsRow();
        View row = bindFpsRow();
        int fps = PrefsManager.INSTANCE.getDefaultFps();
        row.findViewById(R.id.btnUp).performClick();
        assertEquals(fps + 1, PrefsManager.INSTANCE.getDefaultFps());
        assertEquals("" + (fps + 1), ((TextView) row.findViewById(R.id.tvFpsValue)).getText().toString());
    }

    @Test
    public void saveFolderRowFitsTheSdk_unpaidKeepsPremiumRow() {
        // Under the SDK these tests run on, only the _q save path row is visible. The premium row
        // stays visible because nothing has been purchased.
        assertFalse(row(R.string.app_setting_pref_savepath).isVisible());
        assertTrue(row(R.string.app_setting_pref_savepath_q).isVisible());
        assertTrue(row(R.string.app_setting_pref_premium).isVisible());
    }
}
