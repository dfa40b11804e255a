package com.landeza.gifmaker.ui.tenor;

import static com.landeza.gifmaker.ui.tenor.OnlineGifs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.host.GifServer;
import com.landeza.gifmaker.host.MediaStoreProvider;
import com.landeza.gifmaker.ui.editor.EditorScreen;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.share.ShareScreen;
import com.landeza.gifmaker.ui.tenordetail.TenorDetailScreen;
import com.landeza.gifmakes.R;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** O3: the detail screen downloads the GIF into the media store and shares it, opens it in the editor, shares its link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TenorDetailScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GifServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void downloadSharesTheSavedGif_editDecodesIntoTheEditor_shareSendsTheLink() throws Exception {
        server = OnlineGifs.start(folder.newFolder("gifs"));
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.register(app, folder.newFolder("device"));
        String gifUrl = server.getUrl() + "/media/cat-07.gif";
        Intent start = new Intent(app, TenorDetailScreen.class)
                .putExtra(TenorDetailScreen.EXTRA_GIF_URL, gifUrl)
                .putExtra(TenorDetailScreen.EXTRA_PREVIEW_URL, gifUrl);
        TenorDetailScreen screen = Robolectric.buildActivity(TenorDetailScreen.class, start).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        RecyclerView actions = screen.findViewById(R.id.rvAction);
        AtomicReference<Intent> started = new AtomicReference<>();

        // download (action 5, first row): saved into the media store, then ShareScreen on it as a GIF
        actions.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> started.updateAndGet(i -> i != null ? i : shadow.getNextStartedActivity()) != null);
        Intent share = started.getAndSet(null);
        assertEquals(ShareScreen.class.getName(), share.getComponent().getClassName());
        assertEquals(3, share.getIntExtra("SHARE_EXTRA_MEDIA_TYPE", 0));
        try (InputStream in = app.getContentResolver().openInputStream(share.getData())) {
            assertArrayEquals(OnlineGifs.gif(), in.readAllBytes());
        }

        // edit (action 0): downloaded again (the save removed the first download; a download is named by the
        // second, so the next one waits for a new name), both frames in the editor session, then the editor
        Thread.sleep(1000);
        actions.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> started.updateAndGet(i -> i != null ? i : shadow.getNextStartedActivity()) != null);
        assertEquals(EditorScreen.class.getName(), started.getAndSet(null).getComponent().getClassName());
        assertEquals(2, EditorSession.INSTANCE.getCanvasSize().getFrameCount());

        // share (action 1): the GIF's link as text
        actions.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent send = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(gifUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
