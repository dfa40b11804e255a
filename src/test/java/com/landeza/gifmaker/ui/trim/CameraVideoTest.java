/*
 * Follows a clip from the main screen's camera card into trimming. It writes a 1.5 s MP4, grants
 * the camera permission and clicks the card. It then answers the capture intent with the clip's
 * Uri and builds TrimScreen from the intent the main screen starts in reply. The test expects the
 * whole clip as the selected range.
 */
package com.landeza.gifmaker.ui.trim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.landeza.gifmaker.host.VideoFeeder;
import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmaker.ui.main.MainScreen;
import com.landeza.gifmakes.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A video from the camera card: the capture's result opens TrimScreen on it, which shows its whole range. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraVideoTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void capturedVideoOpensInTrimScreen() throws Exception {
        // 15 frames at 10 fps make 1500 ms, shown as 00:01.50 in both labels checked below.
        java.io.File file = MediaFixtures.mp4(temp.newFolder("DCIM"), "cam.mp4", 15, 10, 64, 48);
        shadowOf(MediaFixtures.serve(temp.getRoot())).grantPermissions(Manifest.permission.CAMERA);
        Uri video = MediaFixtures.uriOf(file, true);
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        main.findViewById(R.id.boomearang).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        // RESULT_OK with the Uri as data plays the part of a finished capture; the next started
        // activity is the main screen's reply to it.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));

        Intent open = shadowOf(main).getNextStartedActivity();
        TrimScreen trim = Robolectric.buildActivity(TrimScreen.class, open).setup().get();
        // The labels are read only after the players are prepared and the looper has run what that
        // preparing posted.
        VideoFeeder.prepareAll(trim.getWindow().getDecorView());
        shadowOf(trim.getMainLooper()).idle();
        assertEquals("00:01.50", ((TextView) trim.findViewById(R.id.trimTo)).getText().toString());
        assertEquals("00:01.50", ((TextView) trim.findViewById(R.id.trimLen)).getText().toString());
    }
}
