/*
 * Test helpers that create media files on the host: a solid PNG through Android's Bitmap, an
 * animated GIF through javax.imageio and an H.264 MP4 through jcodec. They also serve a folder as
 * the media store, look up a served file's content Uri, find the gallery's media grid, and run the
 * main looper until a condition holds. serve also resets the editor session, so it belongs before
 * the screens under test start. uriOf finds only files in a served folder.
 */
package com.landeza.gifmaker.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.host.MediaStoreProvider;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.gallery.GalleryScreen;
import com.landeza.gifmaker.ui.gallery.fragment.MediaPickerFragment;
import com.landeza.gifmakes.R;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/** Media files for the tests (photos, an animated GIF, an MP4 video) and the media store stand-in serving them. */
public final class MediaFixtures {

    private MediaFixtures() {
    }

    /** Serves the folder as the device's media store, videos fed to the media shadows, storage (and INTERNET, which a device grants at install) granted; a fresh editor session. */
    public static Application serve(File folder) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        MediaStoreProvider.register(app, folder).feedVideos(app);
        // The editor session is a singleton, so its mode and frames are reset here to keep one
        // test's frames out of the next.
        EditorSession.INSTANCE.setCurrentMode(EditorSession.EditorMode.CREATE_NEW);
        EditorSession.INSTANCE.getFrames().clear();
        return app;
    }

    public static File png(File dir, String name, int width, int height, int color) throws IOException {
        // PNG is lossless, so every pixel in the file keeps the given colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** An animated GIF of noisy frames, 100 ms each. */
    public static File gif(File dir, String name, int frames, int width, int height) throws IOException {
        File file = new File(dir, name);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            // Seeding with the frame count makes the noise repeat, so the same arguments always
            // give the same file.
            java.util.Random random = new java.util.Random(frames);
            for (int f = 0; f < frames; f++) {
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Red ramps across the width and green down the height, with random blue.
                        // E.g. at width 100, x 50 gives red 127. The integer math keeps each ramp
                        // below 255.
                        image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | random.nextInt(256));
                    }
                }
                // The default metadata for the image's type is read as a tree, so a frame delay
                // can be added and written back.
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                // GIF delays count hundredths of a second, so 10 gives 100 ms per frame.
                control.setAttribute("delayTime", "10");
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            // endWriteSequence completes the file by writing the GIF trailer after the last frame.
            writer.endWriteSequence();
        }
        return file;
    }

    /** An H.264 MP4 of the given frames at the given rate, each frame a different grey. */
    public static File mp4(File dir, String name, int frames, int fps, int width, int height) throws IOException {
        File file = new File(dir, name);
        try (SeekableByteChannel out = NIOUtils.writableChannel(file)) {
            // The rate is fps over 1, so each frame lasts 1/fps second.
            SequenceEncoder encoder = SequenceEncoder.createWithFps(out, Rational.R(fps, 1));
            for (int f = 0; f < frames; f++) {
                Picture picture = Picture.create(width, height, ColorSpace.RGB);
                // One fill of plane 0 sets every sample to the same byte. The values run from -100
                // upward, e.g. 10 frames give -100, -80 and so on up to 80.
                java.util.Arrays.fill(picture.getPlaneData(0), (byte) (f * 200 / frames - 100));
                encoder.encodeNativeFrame(picture);
            }
            // finish writes the remaining data and the MP4 index, and the file is incomplete
            // without it.
            encoder.finish();
        }
        return file;
    }

    /** The media store Uri of a served file. */
    public static Uri uriOf(File file, boolean video) {
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matches the DATA column against the absolute path, so the file must already be served in
        // that collection.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            // Only the first matching row is used.
            cursor.moveToFirst();
            return ContentUris.withAppendedId(collection, cursor.getLong(0));
        }
    }

    /** The media grid of the gallery's open album, or null while none is shown. */
    public static RecyclerView pickerList(GalleryScreen screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Only a picker fragment with a created view counts. One whose view is not yet created
            // is skipped, which can leave the result null.
            if (fragment instanceof MediaPickerFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rvMedia);
            }
        }
        return null;
    }

    /** Runs the main looper (and gives background work real time) until the condition holds, at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 s of real time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before each step, so one that is already true returns without
        // running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of propagating as a checked exception.
                throw new AssertionError(e);
            }
        }
    }
}
