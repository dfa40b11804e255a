/*
 * Opens GIFViewScreen on a served 4-frame 64x48 GIF and checks each toolbar button and each entry
 * of the action list. Each action is reached by tapping a child of rvAction at a fixed position: 0
 * edit, 1 images, 2 video, 3 compress. tapAction waits for the started activity and returns its
 * intent. Outputs written by an action are read back through the content resolver from the Uri it
 * passes on.
 */
package com.landeza.gifmaker.ui.gifview;

import static com.landeza.gifmaker.ui.MediaFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landeza.gifmaker.purchase.SkuPreferences;
import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmaker.ui.editor.EditorScreen;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.gifview.viewmodel.GIFViewViewModel;
import com.landeza.gifmaker.ui.imageviewer.ImageViewerScreen;
import com.landeza.gifmaker.ui.share.ShareScreen;
import com.landeza.gifmakes.R;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import pl.droidsonroids.gif.GifDrawable;

/** The GIF view: the GIF and its info, delete, share, and its actions (editor, images, video, compress). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GIFViewScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private GIFViewScreen screen;
    private Uri gif;

    @Before
    public void setUp() throws Exception {
        File file = MediaFixtures.gif(temp.newFolder("Gifs"), "g.gif", 4, 64, 48);
        MediaFixtures.serve(temp.getRoot());
        gif = MediaFixtures.uriOf(file, false);
        screen = Robolectric.buildActivity(GIFViewScreen.class, new Intent(RuntimeEnvironment.getApplication(), GIFViewScreen.class).setData(gif))
                .setup().get();
        ImageView view = screen.findViewById(R.id.gifView);
        // The GIF loads asynchronously, so tests start only once the ImageView holds a
        // GifDrawable.
        waitFor(() -> view.getDrawable() instanceof GifDrawable);
    }

    private Intent tapAction(int position) {
        RecyclerView actions = screen.findViewById(R.id.rvAction);
        actions.getChildAt(position).performClick();
        // peek only waits without consuming; getNextStartedActivity then takes the intent off the
        // recorded queue, so later checks see only new starts.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
            // Reads the whole stream into one array, which the compress test compares by header
            // and length.
            return in.readAllBytes();
        }
    }

    @Test
    public void showsTheGifItsInfoSharesAndDeletes() {
        screen.findViewById(R.id.toolbar_info).performClick();
        // The info sheet is a DialogFragment added through the fragment manager, so the looper
        // must idle before it can be found by tag.
        shadowOf(screen.getMainLooper()).idle();
        DialogFragment info = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("gifInfoFragment");
        // Only the endings are matched, so any label may come before ": 4" and "64x48".
        assertTrue(((TextView) info.requireView().findViewById(R.id.tv_frame)).getText().toString().endsWith(": 4"));
        assertTrue(((TextView) info.requireView().findViewById(R.id.tv_resolution)).getText().toString().endsWith("64x48"));
        info.dismiss();
        shadowOf(screen.getMainLooper()).idle();
        // the closed sheet no longer listens to the GIF's Uri
        assertFalse(new ViewModelProvider(screen).get(GIFViewViewModel.class).getUriLiveData().hasObservers());

        screen.findViewById(R.id.toolbar_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Share goes through a chooser; the real send intent sits in its EXTRA_INTENT and carries
        // the GIF's own Uri and the image/gif type.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        assertEquals(gif, send.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.toolbar_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog deletes the GIF and finishes the screen; the query then finds no
        // row for the Uri, so the media entry itself is gone.
        waitFor(screen::isFinishing);
        try (android.database.Cursor cursor = screen.getContentResolver().query(gif, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void editPutsTheFramesIntoTheEditor() {
        assertEquals(EditorScreen.class.getName(), tapAction(0).getComponent().getClassName());
        assertEquals(4, EditorSession.INSTANCE.getFrames().getFrameCount());
        assertEquals(64, EditorSession.INSTANCE.getFrames().getWidth());
    }

    @Test
    public void gifToImagesStaysLockedUntilPaid() {
        RecyclerView actions = screen.findViewById(R.id.rvAction);
        // Without the gif_to_image purchase the tap is ignored: after idling, no activity has
        // started.
        actions.getChildAt(1).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Marking the purchase on the shared SkuPreferences unlocks the action; the viewer then
        // gets one image Uri per frame under "images".
        SkuPreferences.INSTANCE.markPurchased("gif_to_image");
        Intent viewer = tapAction(1);
        assertEquals(ImageViewerScreen.class.getName(), viewer.getComponent().getClassName());
        assertEquals(4, viewer.getParcelableArrayListExtra("images").size());
    }

    @Test
    public void gifToVideoWritesAnMp4OfAllFramesAndShares() throws Exception {
        Intent share = tapAction(2);
        assertEquals(ShareScreen.class.getName(), share.getComponent().getClassName());
        // ShareScreen gets media type 1 here and 3 for the compressed GIF below.
        assertEquals(1, share.getIntExtra("SHARE_EXTRA_MEDIA_TYPE", 0));
        File mp4 = temp.newFile("out.mp4");
        // FrameGrab reads from a file channel, so the shared bytes are first copied to a temp
        // file; the video track must hold all 4 frames.
        Files.write(mp4.toPath(), read(share.getData()));
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(mp4));
        assertEquals(4, grab.getVideoTrack().getMeta().getTotalFrames());
    }

    @Test
    public void compressWritesASmallerGifAndItsPreviewShares() throws Exception {
        RecyclerView actions = screen.findViewById(R.id.rvAction);
        actions.getChildAt(3).performClick();
        shadowOf(screen.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("compressFragment");
        ((SeekBar) sheet.requireView().findViewById(R.id.compress_quality)).setProgress(20);
        sheet.requireView().findViewById(R.id.confirm_btn).performClick();
        // The preview sheet appears only after compression finishes, so the test polls for its
        // tag, then idles so the sheet's view exists.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("GIFCompressPreviewFragment") != null);
        shadowOf(screen.getMainLooper()).idle();

        DialogFragment preview = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("GIFCompressPreviewFragment");
        // Tapping the preview's thumbnail opens ShareScreen with the compressed file as data.
        preview.requireView().findViewById(R.id.imgThumb).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareScreen.class.getName(), share.getComponent().getClassName());
        assertEquals(3, share.getIntExtra("SHARE_EXTRA_MEDIA_TYPE", 0));
        byte[] compressed = read(share.getData());
        // The first six bytes must be the GIF89a header, so the output is still a GIF, and it must
        // also be shorter than the original.
        assertEquals("GIF89a", new String(compressed, 0, 6, "US-ASCII"));
        assertTrue(compressed.length < read(gif).length);
    }
}
