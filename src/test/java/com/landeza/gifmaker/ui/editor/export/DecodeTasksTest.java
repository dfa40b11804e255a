/*
 * Runs GifDecodeTask on fixture files and checks two things: what it reports through a recording
 * DecodeListener, and what it leaves behind. Type 1 leaves saved frame images, and type 0 leaves
 * frames in the shared EditorSession. Every test goes through decode, which executes and then
 * finishes the task before the asserts read the events list or the session.
 */
package com.landeza.gifmaker.ui.editor.export;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The decode tasks' rules: progress to 100 then completion, appending in ADD_MORE_FRAME, errors on broken input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecodeTasksTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Uri gif;
    private Uri other;
    private Uri photo;
    /**
     * Records each callback in order as "N%", "complete" or "error", so a test can compare the
     * whole sequence with one list equality.
     */
    private final List<String> events = new ArrayList<>();
    private final DecodeListener listener = new DecodeListener() {
        @Override
        public void onProgress(int progress, int current, int total) {
            events.add(progress + "%");
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError() {
            events.add("error");
        }
    };

    @Before
    public void setUp() throws Exception {
        File dir = temp.newFolder("Pictures");
        // g.gif is the 4-frame source whose size the session takes, o.gif is a 2-frame square GIF
        // used for appending, and p.png is a valid image that is not a GIF, used as broken input.
        File g = MediaFixtures.gif(dir, "g.gif", 4, 40, 20);
        File o = MediaFixtures.gif(dir, "o.gif", 2, 20, 20);
        File p = MediaFixtures.png(dir, "p.png", 10, 10, Color.RED);
        MediaFixtures.serve(temp.getRoot());
        gif = MediaFixtures.uriOf(g, false);
        other = MediaFixtures.uriOf(o, false);
        photo = MediaFixtures.uriOf(p, false);
    }

    private GifDecodeTask decode(Uri uri, int type) {
        GifDecodeTask task = new GifDecodeTask(uri, listener);
        // The asserts read results right after this returns, so they rely on finish having brought
        // the task to its end.
        task.execute(type);
        task.finish();
        return task;
    }

    @Test
    public void framesAreSavedAsImagesWithProgressToTheEnd() throws Exception {
        List<Uri> images = decode(gif, 1).getDecodedGif();
        // Progress is reported once per frame as a share of the total: with 4 frames, frame 1
        // gives 25 and frame 4 gives 100, and completion comes only after the last progress.
        assertEquals(List.of("25%", "50%", "75%", "100%", "complete"), events);
        assertEquals(4, images.size());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(images.get(3))) {
            Bitmap frame = BitmapFactory.decodeStream(in);
            assertEquals(40, frame.getWidth());
        }
    }

    @Test
    public void addMoreFramesAppendsAtTheSessionSize() {
        // The first type-0 decode fills the session with the GIF's 4 frames at 10 fps.
        decode(gif, 0);
        FrameSequence frames = EditorSession.INSTANCE.getFrames();
        assertEquals(4, frames.getFrameCount());
        assertEquals(10, frames.getFps());

        EditorSession.INSTANCE.setCurrentMode(EditorSession.EditorMode.ADD_MORE_FRAME);
        // In ADD_MORE_FRAME the 2 new frames go after the existing 4, at indexes 4 and 5, and the
        // session keeps its 40-pixel width.
        decode(other, 0);
        assertEquals(6, frames.getFrameCount());
        assertEquals(40, frames.getWidth());
        Bitmap added = frames.getFrame(5).getPreviewBitmap();
        // the square GIF fitted into the 40x20 session
        assertEquals(40, added.getWidth());
        assertEquals(20, added.getHeight());
        // EditorSession is a shared singleton, so the mode is put back for later tests.
        EditorSession.INSTANCE.setCurrentMode(EditorSession.EditorMode.CREATE_NEW);
    }

    @Test
    public void brokenInputReportsAnErrorAndLeavesTheSession() {
        decode(photo, 0);
        // A file that cannot be decoded as a GIF gives one error and no progress or completion,
        // and no frames reach the session.
        assertEquals(List.of("error"), events);
        assertEquals(0, EditorSession.INSTANCE.getFrames().getFrameCount());
    }
}
