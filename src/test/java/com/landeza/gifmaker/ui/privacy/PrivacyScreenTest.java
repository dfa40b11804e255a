/*
 * Builds PrivacyScreen and checks that its WebView last loaded the bundled privacy_policy.html
 * asset URL. It then reads that asset directly to confirm it is packaged and mentions a privacy
 * policy, and checks that the toolbar back button finishes the screen.
 */
package com.landeza.gifmaker.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.landeza.gifmakes.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** S6: the privacy screen shows the policy page bundled in the app's assets; back leaves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyScreenTest {

    @Test
    public void showsTheBundledPolicy() throws Exception {
        PrivacyScreen screen = Robolectric.buildActivity(PrivacyScreen.class).setup().get();
        WebView page = screen.findViewById(R.id.wv_privacy_policy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = screen.getAssets().open("privacy_policy.html")) {
            // Opening the asset throws if the file is not packaged, so this also proves that the
            // URL asserted above names a real file.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        }
        screen.findViewById(R.id.toolbar_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
