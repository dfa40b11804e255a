/*
 * Opens GalleryScreen on a served temp media folder and drives it through its RecyclerViews: the
 * album list, the media grid of a tapped album, and the selection panel. The intent's media type
 * picks which files the albums list. The action decides what a tap or the done button does: build
 * editor frames and open EditorScreen, return a picked Uri, or open MemeScreen. Results are read
 * from the shared EditorSession and from the activity's recorded starts and result.
 */
package com.landeza.gifmaker.ui.gallery;

import static com.landeza.gifmaker.ui.MediaFixtures.pickerList;
import static com.landeza.gifmaker.ui.MediaFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmaker.ui.editor.EditorScreen;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmaker.ui.meme.MemeScreen;
import com.landeza.gifmakes.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The gallery on the media store: albums and media by type, photos to editor frames, picking one image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File photos;

    @Before
    public void setUp() throws Exception {
        photos = temp.newFolder("Camera");
        // newest first in the grid: b, then a
        MediaFixtures.png(photos, "a.png", 400, 300, Color.RED).setLastModified(1_600_000_000_000L);
        // Only modification times differ, so they set the grid order: b.png, the newer, sits at
        // position 0 and a.png at position 1.
        MediaFixtures.png(photos, "b.png", 400, 300, Color.BLUE).setLastModified(1_700_000_000_000L);
        MediaFixtures.gif(photos, "c.gif", 3, 40, 30);
        MediaFixtures.mp4(temp.newFolder("Movies"), "d.mp4", 10, 10, 64, 48);
        MediaFixtures.serve(temp.getRoot());
    }

    /**
     * mediaType and action go in as intent extras; the wait needs both adapter items and laid-out
     * child views, because tests click children directly.
     */
    private GalleryScreen open(int mediaType, int action) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GalleryScreen.class)
                .putExtra("fragment_arg_media_type", mediaType).putExtra("fragment_arg_action", action);
        GalleryScreen screen = Robolectric.buildActivity(GalleryScreen.class, intent).setup().get();
        RecyclerView albums = screen.findViewById(R.id.rvAlbum);
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() > 0 && albums.getChildCount() > 0);
        return screen;
    }

    /** Taps album 0 and waits for its media grid. */
    private RecyclerView openAlbum(GalleryScreen screen, int count) {
        RecyclerView albums = screen.findViewById(R.id.rvAlbum);
        albums.getChildAt(0).performClick();
        // The grid is looked up through pickerList on every poll because it may not exist right
        // after the tap; the wait ends only when adapter count and laid-out children both equal
        // count.
        waitFor(() -> {
            RecyclerView media = pickerList(screen);
            return media != null && media.getAdapter() != null && media.getAdapter().getItemCount() == count
                    && media.getChildCount() == count;
        });
        return pickerList(screen);
    }

    @Test
    public void listsAlbumsAndMediaByType() {
        // Type 1 lists a single album. Types 1 and 3 then each show one item, and type 2 shows
        // two, a.png and b.png, while c.gif from the same Camera folder stays out, so the type
        // filters files and not only folders.
        assertEquals(1, ((RecyclerView) open(1, 0).findViewById(R.id.rvAlbum)).getAdapter().getItemCount());
        openAlbum(open(1, 0), 1);
        openAlbum(open(3, 0), 1);
        openAlbum(open(2, 0), 2);
    }

    @Test
    public void chosenPhotosBecomeEditorFramesAndTheEditorOpens() {
        GalleryScreen screen = open(2, 0);
        RecyclerView media = openAlbum(screen, 2);
        // Both PNGs are selected, b then a, and the resulting frames take the photos' 400x300
        // size.
        media.getChildAt(0).performClick();
        media.getChildAt(1).performClick();
        screen.findViewById(R.id.tvExpandDone).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(EditorScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        FrameSequence frames = EditorSession.INSTANCE.getFrames();
        assertEquals(2, frames.getFrameCount());
        assertEquals(400, frames.getWidth());
        assertEquals(300, frames.getOutputHeight());
        assertNotNull(frames.getFrame(1).getPreviewBitmap());
    }

    @Test
    public void aNewGifNeedsTwoPhotos() {
        GalleryScreen screen = open(2, 0);
        openAlbum(screen, 2).getChildAt(0).performClick();
        screen.findViewById(R.id.tvExpandDone).performClick();
        // Nothing is expected to start, so the looper is idled once instead of waiting on a
        // condition that would never hold.
        shadowOf(screen.getMainLooper()).idle();
        // With one photo chosen, done neither opens the editor nor adds frames: a new GIF needs at
        // least two.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, EditorSession.INSTANCE.getFrames().getFrameCount());
    }

    @Test
    public void photosAddedToTheEditorAreTurnedByTheirExif() throws Exception {
        // 40x20, red left and blue right, stored a quarter turn off: shown 20x40, red on top
        File root = temp.newFolder("turned");
        File file = new File(new File(root, "Camera"), "t.jpg");
        file.getParentFile().mkdir();
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        // Clipping to the left 20x20 square makes drawColor paint only that half red, leaving the
        // right half blue.
        canvas.clipRect(0, 0, 20, 20);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // ROTATE_90 means the stored image is shown turned a quarter clockwise, so the left red
        // half ends up on top of the 20x40 result.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Only the turned root is served, so its Camera album holds just t.jpg.
        MediaFixtures.serve(root);
        EditorSession.INSTANCE.setCurrentMode(EditorSession.EditorMode.ADD_MORE_FRAME);
        // With a 20x40 session the turned photo fills the frame exactly, so pixels map straight
        // onto the halves: y 5 lies in the red top half and y 35 in the blue bottom half.
        EditorSession.INSTANCE.getFrames().setWidth(20);
        EditorSession.INSTANCE.getFrames().setHeight(40);

        GalleryScreen screen = open(2, 0);
        openAlbum(screen, 1).getChildAt(0).performClick();
        screen.findViewById(R.id.tvExpandDone).performClick();
        // Completion is detected by the screen finishing rather than by a started activity.
        waitFor(screen::isFinishing);
        Bitmap frame = EditorSession.INSTANCE.getFrames().getFrame(0).getPreviewBitmap();
        // The loose thresholds allow for the colour shift JPEG brings even at quality 100.
        assertTrue(Color.red(frame.getPixel(10, 5)) > 200 && Color.blue(frame.getPixel(10, 5)) < 60);
        assertTrue(Color.blue(frame.getPixel(10, 35)) > 200 && Color.red(frame.getPixel(10, 35)) < 60);
    }

    /** Taps the selection panel's toggle and runs its resize animation to the end. */
    private static void togglePanel(GalleryScreen screen, View panel) {
        screen.findViewById(R.id.imgExpand).performClick();
        Animation resize = panel.getAnimation();
        long start = SystemClock.uptimeMillis();
        // Asking for transformations at the start time and at start plus duration drives the
        // animation to its end and applies its final height; idling then runs any work posted at
        // its end.
        resize.getTransformation(start, new Transformation());
        resize.getTransformation(start + resize.getDuration(), new Transformation());
        shadowOf(screen.getMainLooper()).idle();
    }

    @Test
    public void theSelectionPanelOpensAgainAfterClosing() {
        GalleryScreen screen = open(2, 0);
        View panel = screen.findViewById(R.id.selectLayout);
        // The first measured height is the collapsed size; opened is four times it, and the third
        // toggle checks that the panel can open again after closing.
        int collapsed = panel.getMeasuredHeight();
        togglePanel(screen, panel);
        assertEquals(4 * collapsed, panel.getLayoutParams().height);
        togglePanel(screen, panel);
        assertEquals(collapsed, panel.getLayoutParams().height);
        togglePanel(screen, panel);
        assertEquals(4 * collapsed, panel.getLayoutParams().height);
    }

    @Test
    public void pickModeThreeReturnsThePickedUri() {
        GalleryScreen screen = open(2, 3);
        RecyclerView media = openAlbum(screen, 2);
        // Child 1 is a.png, the older photo, since the grid is newest first; in action 3 one tap
        // ends the screen with RESULT_OK and that Uri as data.
        media.getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Uri picked = shadowOf(screen).getResultIntent().getData();
        assertEquals(MediaFixtures.uriOf(new File(photos, "a.png"), false), picked);
    }

    @Test
    public void pickModeFiveOpensTheMemeScreen() {
        GalleryScreen screen = open(2, 5);
        // In action 5 a single tap on a photo opens MemeScreen at once, carrying a data Uri.
        openAlbum(screen, 2).getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemeScreen.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getData());
    }
}
