/*
 * Drives TenorDetailScreen against a local GifServer and a MediaStoreProvider rooted in a
 * temporary device folder. Each test starts the server itself and stopServer ends it, and open()
 * builds the screen with both URL extras set to the same GIF link. Action rows 0, 1 and 2 are
 * download, edit and share. Because downloads and decoding run on real threads, results are polled
 * with OnlineGifs.waitFor while the main looper is idled.
 */
package com.landeza.gifmaker.ui.tenor;

import static com.landeza.gifmaker.ui.tenor.OnlineGifs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.host.GifServer;
import com.landeza.gifmaker.host.MediaStoreProvider;
import com.landeza.gifmaker.ui.editor.EditorScreen;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.share.ShareScreen;
import com.landeza.gifmaker.ui.tenordetail.TenorDetailScreen;
import com.landeza.gifmakes.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** O3: the detail screen downloads the GIF into the media store and shares it, opens it in the editor, shares its link; a failed download or decode closes its dialog, and the preview player ends with the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TenorDetailScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every test must assign server before anything else can fail, because stopServer calls stop
     * on it without a check.
     */
    private GifServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void downloadSharesTheSavedGif_editDecodesIntoTheEditor_shareSendsTheLink() throws Exception {
        server = OnlineGifs.start(folder.newFolder("gifs"));
        Application app = RuntimeEnvironment.getApplication();
        // Registering the provider makes saved media land under the device folder, where the
        // content resolver reads it back.
        MediaStoreProvider.register(app, folder.newFolder("device"));
        String gifUrl = server.getUrl() + "/media/cat-07.gif";
        TenorDetailScreen screen = open(gifUrl).get();
        ShadowActivity shadow = shadowOf(screen);
        RecyclerView actions = screen.findViewById(R.id.rvAction);
        // Holds the first started activity across polls: updateAndGet keeps an intent once found,
        // so later polls do not consume and lose further starts.
        AtomicReference<Intent> started = new AtomicReference<>();

        // download (action 5, first row): saved into the media store, then ShareScreen on it as a GIF
        actions.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> started.updateAndGet(i -> i != null ? i : shadow.getNextStartedActivity()) != null);
        // Clearing the holder lets the edit step wait for its own start instead of seeing the
        // share intent again.
        Intent share = started.getAndSet(null);
        assertEquals(ShareScreen.class.getName(), share.getComponent().getClassName());
        assertEquals(3, share.getIntExtra("SHARE_EXTRA_MEDIA_TYPE", 0));
        // The saved bytes read back through the content resolver must equal the served GIF
        // exactly, so no re-encoding is allowed.
        try (InputStream in = app.getContentResolver().openInputStream(share.getData())) {
            assertArrayEquals(OnlineGifs.gif(), in.readAllBytes());
        }

        // edit (action 0): downloaded again (the save removed the first download), both frames in the editor
        // session, then the editor
        actions.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> started.updateAndGet(i -> i != null ? i : shadow.getNextStartedActivity()) != null);
        assertEquals(EditorScreen.class.getName(), started.getAndSet(null).getComponent().getClassName());
        // The fixture GIF has two frames, so both must be decoded into the session before the
        // editor starts.
        assertEquals(2, EditorSession.INSTANCE.getFrames().getFrameCount());

        // share (action 1): the GIF's link as text
        actions.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Sharing the link involves no download, so the send intent is read at once with no wait.
        Intent send = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(gifUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadAndEditTappedTogetherSaveOnce() throws Exception {
        server = OnlineGifs.start(folder.newFolder("gifs"));
        File device = folder.newFolder("device");
        MediaStoreProvider.register(RuntimeEnvironment.getApplication(), device);
        RecyclerView actions = open(server.getUrl() + "/media/cat-07.gif").get().findViewById(R.id.rvAction);

        // within the same second: each download is handled once, by its own action
        actions.findViewHolderForAdapterPosition(0).itemView.performClick();
        actions.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A fixed full wait, since no condition tells when both background downloads have ended.
        waitFor(() -> false);
        // Exactly one file under Pictures shows the two overlapping taps saved the GIF once.
        File[] saved = new File(device, "Pictures").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(OnlineGifs.gif(), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void failedDownloadOrDecodeClosesTheDialog() throws Exception {
        File gifs = folder.newFolder("gifs");
        server = OnlineGifs.start(gifs);
        // Written into the served folder after start, so the server offers a file that is not a
        // GIF.
        Files.write(new File(gifs, "broken.gif").toPath(), "not a GIF".getBytes());
        // a GIF the server doesn't have, downloaded; a broken one, opened in the editor
        assertDialogClosesAfter(server.getUrl() + "/media/none.gif", 0);
        assertDialogClosesAfter(server.getUrl() + "/media/broken.gif", 1);
    }

    @Test
    public void closingTheScreenReleasesThePlayer() throws Exception {
        server = OnlineGifs.start(folder.newFolder("gifs"));
        // The snapshot before opening lets only the player thread this screen starts be counted.
        Set<Thread> players = playerThreads();
        ActivityController<TenorDetailScreen> controller = open(server.getUrl() + "/media/cat-07.gif");
        Set<Thread> started = playerThreads();
        started.removeAll(players);
        assertEquals(1, started.size());

        // Destroying the screen must end the playback thread; join waits up to five seconds before
        // isAlive is checked.
        controller.pause().stop().destroy();
        Thread player = started.iterator().next();
        player.join(5000);
        assertFalse(player.isAlive());
    }

    private static ActivityController<TenorDetailScreen> open(String gifUrl) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TenorDetailScreen.class)
                .putExtra(TenorDetailScreen.EXTRA_GIF_URL, gifUrl)
                .putExtra(TenorDetailScreen.EXTRA_PREVIEW_URL, gifUrl);
        // Returns the controller, not the activity, so a test can drive pause, stop and destroy
        // itself.
        return Robolectric.buildActivity(TenorDetailScreen.class, start).setup();
    }

    /** Taps the action row on a screen of that GIF: no progress dialog is left open. */
    private static void assertDialogClosesAfter(String gifUrl, int row) throws InterruptedException {
        RecyclerView actions = open(gifUrl).get().findViewById(R.id.rvAction);
        actions.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Running the click's posted work first lets the dialog appear before the close condition
        // is polled.
        shadowOf(Looper.getMainLooper()).idle();
        // Counts as closed when no dialog was ever shown or the latest one is no longer showing.
        BooleanSupplier closed = () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
        waitFor(closed);
        assertTrue(closed.getAsBoolean());
    }

    private static Set<Thread> playerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Player threads are matched by exact name.
            if (thread.getName().equals("ExoPlayer:Playback")) threads.add(thread);
        }
        return threads;
    }
}
