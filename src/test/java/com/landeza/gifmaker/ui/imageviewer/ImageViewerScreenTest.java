/*
 * Drives ImageViewerScreen under Robolectric with two PNG files written into a temporary Pictures
 * folder and passed as content URIs in the "images" extra. The first test taps the second
 * thumbnail and shares it, then checks the chooser's inner send intent. It then deletes that image
 * and checks that both the strip and the media store query drop to one entry. The second test
 * builds the screen with no extra and checks that a delete finishes it.
 */
package com.landeza.gifmaker.ui.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmakes.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/** The image viewer: browse the images it is given, delete one, share one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerScreenTest {
    /**
     * A new folder for each test method, removed afterwards. The fixture PNGs and the root passed
     * to MediaFixtures.serve both live inside it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void browsesDeletesAndShares() throws Exception {
        File dir = temp.newFolder("Pictures");
        File a = MediaFixtures.png(dir, "a.png", 50, 50, Color.RED);
        File b = MediaFixtures.png(dir, "b.png", 50, 50, Color.BLUE);
        MediaFixtures.serve(temp.getRoot());
        ArrayList<Uri> images = new ArrayList<>();
        images.add(MediaFixtures.uriOf(a, false));
        images.add(MediaFixtures.uriOf(b, false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerScreen.class).putParcelableArrayListExtra("images", images);
        ImageViewerScreen screen = Robolectric.buildActivity(ImageViewerScreen.class, intent).setup().get();
        // Idles the main looper so anything the screen posted during setup has run before the
        // strip's item count is asserted.
        shadowOf(screen.getMainLooper()).idle();
        RecyclerView strip = screen.findViewById(R.id.imageList);
        assertEquals(2, strip.getAdapter().getItemCount());

        // the second image chosen from the strip, then shared
        strip.getChildAt(1).performClick();
        // The reverse toolbar button acts as share here. The stream asserted below is
        // images.get(1), which shows that the click at strip index 1 changed the current image.
        screen.findViewById(R.id.toolbar_reversebtn).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(images.get(1), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Done deletes the current (second) image. The adapter then holds 1 item, and the media
        // store query in count() returns 1 of the 2 files.
        screen.findViewById(R.id.toolbar_done).performClick();
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(1, count());
    }

    @Test
    public void deleteWithNoImagesClosesTheScreen() {
        // Built without the images extra, so the list is empty and done has nothing to delete.
        ImageViewerScreen screen = Robolectric.buildActivity(ImageViewerScreen.class).setup().get();
        screen.findViewById(R.id.toolbar_done).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Counts the rows in the external images media store table through the app's content resolver;
     * try-with-resources closes the cursor. The count relies on the query returning a non-null
     * cursor.
     */
    private static int count() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
