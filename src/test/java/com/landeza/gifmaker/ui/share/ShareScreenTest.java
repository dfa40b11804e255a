/*
 * Opens ShareScreen under Robolectric with a content URI and a media-type extra, then checks which
 * preview fragment sits in the media container and what the share targets start. setUp writes a
 * video, a PNG and a GIF into a temporary DCIM folder and serves the temporary root through
 * MediaFixtures. It then turns each file into the URI that open() puts on the intent. The
 * assertions pair types 1, 2 and 3 with the video, image and GIF previews.
 */
package com.landeza.gifmaker.ui.share;

import static com.landeza.gifmaker.ui.MediaFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmaker.ui.share.preview.GifPreviewFragment;
import com.landeza.gifmaker.ui.share.preview.ImagePreviewFragment;
import com.landeza.gifmaker.ui.share.preview.VideoPreviewFragment;
import com.landeza.gifmakes.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/** The share screen: a preview by media type, and the share intent once the interstitial reports "no ad". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Uri video;
    private Uri image;
    private Uri gif;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh TemporaryFolder, so the three fixtures are rewritten before every
        // test and never shared between tests.
        File dir = temp.newFolder("DCIM");
        File v = MediaFixtures.mp4(dir, "v.mp4", 10, 10, 64, 48);
        File i = MediaFixtures.png(dir, "i.png", 60, 40, Color.GREEN);
        File g = MediaFixtures.gif(dir, "g.gif", 3, 30, 20);
        // The root is served only after all three files exist, and the URIs below are taken only
        // after serving.
        MediaFixtures.serve(temp.getRoot());
        video = MediaFixtures.uriOf(v, true);
        image = MediaFixtures.uriOf(i, false);
        gif = MediaFixtures.uriOf(g, false);
    }

    private ShareScreen open(Uri uri, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareScreen.class).setData(uri)
                .putExtra("SHARE_EXTRA_MEDIA_TYPE", type);
        // setup() drives the activity through create, start and resume; idling the main looper
        // afterwards runs posted work so the preview is in place before open returns.
        ShareScreen screen = Robolectric.buildActivity(ShareScreen.class, intent).setup().get();
        shadowOf(screen.getMainLooper()).idle();
        return screen;
    }

    /**
     * Returns null when no fragment occupies mediaContainer, which makes every instanceof
     * assertion fail rather than throw.
     */
    private static Fragment preview(ShareScreen screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.mediaContainer);
    }

    @Test
    public void previewsEachMediaType() {
        ShareScreen videoScreen = open(video, 1);
        assertTrue(preview(videoScreen) instanceof VideoPreviewFragment);
        // The VideoView must have been handed exactly the URI string that arrived on the intent,
        // not a copy or a rewritten form.
        assertEquals(video.toString(), shadowOf((VideoView) videoScreen.findViewById(R.id.viewVideo)).getVideoURIString());

        assertTrue(preview(open(image, 2)) instanceof ImagePreviewFragment);

        ShareScreen gifScreen = open(gif, 3);
        assertTrue(preview(gifScreen) instanceof GifPreviewFragment);
        ImageView gifView = gifScreen.findViewById(R.id.gifView);
        // The GIF drawable arrives after the screen opens, so it is polled through waitFor instead
        // of being checked once.
        waitFor(() -> gifView.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void sharingSendsTheIntentAfterTheAdCallback() {
        ShareScreen screen = open(video, 1);
        RecyclerView targets = screen.findViewById(R.id.rvShare);
        // first target: the system chooser; second: one app by package
        targets.getChildAt(0).performClick();
        // The first target wraps the send intent in a chooser, so the ACTION_SEND intent and its
        // MIME type and stream are read from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(video, send.getParcelableExtra(Intent.EXTRA_STREAM));

        targets.getChildAt(1).performClick();
        // Each click queues its own started activity; the second target's send intent is also read
        // through EXTRA_INTENT and must carry a fixed package.
        send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", send.getPackage());
    }
}
