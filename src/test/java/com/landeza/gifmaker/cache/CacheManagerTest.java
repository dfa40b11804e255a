/*
 * Robolectric tests of the CacheManager singleton with native graphics, so bitmaps hold real
 * pixels. The first test stores a 320 by 240 red frame and reads it back, checking its size and
 * its centre colour. It then expects a 160 by 120 thumbnail and null for a key never stored. The
 * second test checks that clear drops entries and that put works again afterwards.
 */
package com.landeza.gifmaker.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The frame cache that the app opens at start: bitmaps go to the disk cache and come back with their thumbnails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheManagerTest {

    /** The app opens its cache in the background when it starts; frames come in well after that. */
    @Before
    public void letTheAppOpenItsCache() throws InterruptedException {
        Thread.sleep(1000);
    }

    @Test
    public void putThenGetReturnsTheFrameAndItsThumbnailFromDisk() {
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(200, 40, 40));
        CacheManager.INSTANCE.put("content://media/external/images/media/7", frame);

        Bitmap back = CacheManager.INSTANCE.get("content://media/external/images/media/7");
        assertNotNull(back);
        assertEquals(320, back.getWidth());
        assertEquals(240, back.getHeight());
        int pixel = back.getPixel(160, 120);
        // A tolerance of 3 per channel allows small changes in the stored pixels. Blue is not
        // checked.
        assertEquals(200, Color.red(pixel), 3);
        assertEquals(40, Color.green(pixel), 3);
        Bitmap thumb = CacheManager.INSTANCE.getThumbnail("content://media/external/images/media/7");
        // The thumbnail is half the frame on each side, so 320 by 240 gives 160 by 120.
        assertEquals(160, thumb.getWidth());
        assertEquals(120, thumb.getHeight());
        assertNull(CacheManager.INSTANCE.get("never-put"));
    }

    @Test
    public void clearEmptiesTheCacheAndKeepsItUsable() {
        Bitmap frame = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        CacheManager.INSTANCE.put("a", frame);
        CacheManager.INSTANCE.clear();
        assertNull(CacheManager.INSTANCE.get("a"));
        CacheManager.INSTANCE.put("a", frame);
        assertNotNull(CacheManager.INSTANCE.get("a"));
    }
}
