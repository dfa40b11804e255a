/*
 * Robolectric tests that run a complete edit in EditorScreen and then export it, reading the
 * written media back through the content resolver. edit() applies speed, trim, crop and a text
 * sticker in that order and returns to the first page. export() then opens the settings fragment
 * tagged "export_setting", picks a format and, optionally, compression, confirms, and waits for
 * the share activity to be started. GIF output is checked with Glide's StandardGifDecoder and MP4
 * output with JCodec's FrameGrab. A further test checks that FileOutputTarget gives a usable
 * descriptor on each open.
 */
package com.landeza.gifmaker.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.landeza.gifmaker.host.MediaStoreProvider;
import com.landeza.gifmaker.ui.editor.framerate.FrameRateFragment;
import com.landeza.gifmaker.ui.editor.frames.FileOutputTarget;
import com.landeza.gifmaker.ui.editor.resize.ResizeFragment;
import com.landeza.gifmaker.ui.editor.tools.trim.TrimPanel;
import com.landeza.gifmaker.ui.trim.customize.RangeSlider;
import com.landeza.gifmaker.ui.editor.viewmodel.EditorViewModel;
import com.landeza.gifmaker.ui.share.ShareScreen;
import com.landeza.gifmakes.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/** E3: done, export settings, the written file and the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorExportTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void mediaStore() {
        // Registering before every test points the media store writes at this test's temporary
        // root, which JUnit deletes after the test.
        MediaStoreProvider.register(RuntimeEnvironment.getApplication(), storage.getRoot());
    }

    /** 6 frames of 120x80 at 10 fps, then: speed 20 fps, trim to frames 1-4, crop to 80x80, a text bubble. */
    private EditorScreen edit() {
        // Six 120x80 frames at 10 fps, each filled with a flat colour from EditorFrames.COLORS, so
        // frame i can be recognised later by its colour.
        EditorFrames.put(6, 120, 80, 10);
        EditorScreen screen = Robolectric.buildActivity(EditorScreen.class).setup().get();
        // The looper is drained so that work the activity posted during setup runs before the
        // first tap.
        EditorFrames.idle();

        EditorFrames.tool(screen, 101);
        // Page 3 holds FrameRateFragment. Progress 19 is expected to give 20 fps, so each frame
        // lasts 1000 / 20 = 50 ms, the delay asserted later. EditorToolsTest's progress 24 giving
        // 40 ms (25 fps) fits the same rule, fps = progress + 1.
        FrameRateFragment speed = EditorFrames.page(screen, 3);
        SeekBar speedBar = speed.requireView().findViewById(R.id.skProgress);
        // The change is wrapped in start-tracking and stop-tracking calls and reported with
        // fromUser true, the same sequence a real drag on the bar produces.
        speed.onStartTrackingTouch(speedBar);
        speed.onProgressChanged(speedBar, 19, true);
        speed.onStopTrackingTouch(speedBar);
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 102);
        TrimPanel trim = EditorFrames.page(screen, 2);
        RangeSlider slider = trim.requireView().findViewById(R.id.trimSlider);
        // On a track of frames 0 to 5, the start handle moves from frame 0 to 1 and the end handle
        // from 5 to 4. That keeps frames 1, 2, 3 and 4, which is the four frames the export
        // asserts.
        EditorFrames.drag(slider, true, 0, 1, 5);
        EditorFrames.drag(slider, false, 5, 4, 5);
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 106);
        CropImageView crop = screen.findViewById(R.id.cropImageView);
        // The rectangle is 100 - 20 = 80 wide and 80 high, an 80x80 square centred in the 120x80
        // frame. This gives the 80x80 output asserted below.
        crop.setCropRect(new Rect(20, 0, 100, 80));
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 111);
        // The add button on the text list page (page 9) adds a default text sticker and opens its
        // editor. So two done taps are needed to close the editor and then the list before page 0
        // is reached.
        EditorFrames.page(screen, 9).requireView().findViewById(R.id.tvExpandDone).performClick();
        EditorFrames.idle();
        EditorFrames.done(screen);
        EditorFrames.done(screen);
        // Returning to page 0 matters because export() relies on a done tap on the first page
        // opening the export settings rather than closing a tool.
        assertEquals(0, ((androidx.viewpager2.widget.ViewPager2) screen.findViewById(R.id.fragmentViewPager)).getCurrentItem());
        return screen;
    }

    private Intent export(EditorScreen screen, int formatId, boolean compress) throws InterruptedException {
        EditorFrames.done(screen);
        ResizeFragment settings = (ResizeFragment) screen.getSupportFragmentManager().findFragmentByTag("export_setting");
        // formatId is the view id of a format choice, either R.id.format_gif or R.id.format_video.
        // The click selects that format.
        settings.requireView().findViewById(formatId).performClick();
        if (compress) {
            settings.requireView().findViewById(R.id.cbCompress).performClick();
        }
        settings.requireView().findViewById(R.id.confirm_btn).performClick();
        // Writing the file happens off the main thread, so the helper polls for about 30 seconds.
        // It returns null on timeout, which the next assertion turns into a failure.
        Intent share = EditorFrames.waitForStartedActivity(screen);
        assertNotNull(share);
        assertEquals(ShareScreen.class.getName(), share.getComponent().getClassName());
        return share;
    }

    private static byte[] read(Uri uri) throws Exception {
        // The stream is copied in 8 KB chunks until read returns -1. try-with-resources closes it
        // even if a read throws.
        try (InputStream input = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static StandardGifDecoder decode(byte[] gif) {
        GifHeader header = new GifHeaderParser().setData(gif).parseHeader();
        // Checking the header status before building the decoder makes a malformed file fail here,
        // with a clear cause, rather than inside frame decoding.
        assertEquals(GifDecoder.STATUS_OK, header.getStatus());
        return new StandardGifDecoder(new TestBitmaps(), header, ByteBuffer.wrap(gif));
    }

    @Test
    public void exportWritesTheEditedGifAndOpensShare() throws Exception {
        Intent share = export(edit(), R.id.format_gif, false);
        assertEquals(3, share.getIntExtra("SHARE_EXTRA_MEDIA_TYPE", 0));

        StandardGifDecoder gif = decode(read(share.getData()));
        // Four frames come from the trim to frames 1 to 4, 80x80 comes from the crop, and a 50 ms
        // delay per frame comes from 20 fps.
        assertEquals(4, gif.getFrameCount());
        assertEquals(80, gif.getWidth());
        assertEquals(80, gif.getHeight());
        for (int i = 0; i < 4; i++) {
            assertEquals(50, gif.getDelay(i));
        }
        // trimmed to the second to the fifth frame, in order
        for (int i = 0; i < 4; i++) {
            // advance() must be called before getNextFrame() to move to the next frame. The pixel
            // at (2,2) is sampled near the corner, and the 12-per-channel tolerance allows for GIF
            // palette quantisation of the flat source colours.
            gif.advance();
            int corner = gif.getNextFrame().getPixel(2, 2);
            // The index is i + 1 because the trim removed frame 0, so output frame 0 is source
            // frame 1.
            int expected = EditorFrames.COLORS[i + 1];
            assertEquals(Color.red(expected), Color.red(corner), 12);
            assertEquals(Color.green(expected), Color.green(corner), 12);
            assertEquals(Color.blue(expected), Color.blue(corner), 12);
        }
        // The frame index is reset so that the following advance() lands on the first frame again.
        gif.resetFrameIndex();
        gif.advance();
        Bitmap first = gif.getNextFrame();
        int white = 0;
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 80; x++) {
                int pixel = first.getPixel(x, y);
                // None of COLORS has all three channels above 220, so a pixel with every channel
                // above 230 can only come from the white text drawn over the frame, not from the
                // source colours.
                if (Color.red(pixel) > 230 && Color.green(pixel) > 230 && Color.blue(pixel) > 230) {
                    white++;
                }
            }
        }
        assertTrue("text pixels " + white, white > 5);
    }

    @Test
    public void compressOnSharesTheCompressedFile() throws Exception {
        EditorScreen screen = edit();
        Intent share = export(screen, R.id.format_gif, true);
        // Asking a ViewModelProvider scoped to the same screen returns the view model the screen
        // already uses, so its live data reflects the export that just ran.
        EditorViewModel viewModel = new ViewModelProvider(screen).get(EditorViewModel.class);
        Uri compressed = share.getData();
        assertNotNull(compressed);
        // With compression on, the shared URI must be the compressed media and must differ from
        // the plain exported media.
        assertEquals(viewModel.getCompressedMedia().getValue().getUri(), compressed);
        assertNotEquals(viewModel.getExportedMedia().getValue().getUri(), compressed);
        StandardGifDecoder gif = decode(read(compressed));
        assertEquals(4, gif.getFrameCount());
        assertEquals(80, gif.getWidth());
    }

    @Test
    public void videoFormatWritesAnMp4() throws Exception {
        Intent share = export(edit(), R.id.format_video, false);
        assertEquals(1, share.getIntExtra("SHARE_EXTRA_MEDIA_TYPE", 0));
        byte[] mp4 = read(share.getData());
        // The whole MP4 is held in memory and wrapped as a seekable channel. getNativeFrame
        // returns null at the end of the track, which stops the count.
        FrameGrab grab = FrameGrab.createFrameGrab(new ByteBufferSeekableByteChannel(ByteBuffer.wrap(mp4), mp4.length));
        int frames = 0;
        while (grab.getNativeFrame() != null) {
            frames++;
        }
        assertEquals(4, frames);
    }

    /** Each openFd hands out a descriptor of the file; the one handed out before belongs to its taker. */
    @Test
    public void anOutputFileHandsOutADescriptorOnEachOpen() throws Exception {
        File file = storage.newFile("out.gif");
        // The file starts with the bytes "GIF", so every descriptor that works must read 'G'
        // first.
        Files.write(file.toPath(), "GIF".getBytes());
        FileOutputTarget target = new FileOutputTarget(file.getPath());
        // openFd returns a raw int, so reflection writes it into the private fd field of a fresh
        // FileDescriptor so that a FileInputStream can read through it.
        Field number = FileDescriptor.class.getDeclaredField("fd");
        number.setAccessible(true);
        for (boolean readOnly : new boolean[]{false, true}) {
            FileDescriptor fd = new FileDescriptor();
            // Both modes are tried, one after the other. Closing the stream at the end of the
            // first pass closes that descriptor, so the second pass only reads if openFd hands out
            // a new one.
            number.setInt(fd, target.openFd(readOnly));
            try (FileInputStream in = new FileInputStream(fd)) {
                assertEquals('G', in.read());
            }
        }
    }

    /**
     * A bitmap provider that allocates a new bitmap or array on every request and does nothing on
     * release. No pooled buffer is ever handed out twice during decoding.
     */
    private static final class TestBitmaps implements GifDecoder.BitmapProvider {
        @Override public Bitmap obtain(int width, int height, Bitmap.Config config) { return Bitmap.createBitmap(width, height, config); }
        @Override public void release(Bitmap bitmap) { }
        @Override public byte[] obtainByteArray(int size) { return new byte[size]; }
        @Override public void release(byte[] bytes) { }
        @Override public int[] obtainIntArray(int size) { return new int[size]; }
        @Override public void release(int[] array) { }
    }
}
