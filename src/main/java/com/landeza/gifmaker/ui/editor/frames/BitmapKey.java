/*
 * Wraps a cache key string and looks up bitmaps for it in the shared CacheManager, storing nothing
 * but the key.
 */
package com.landeza.gifmaker.ui.editor.frames;

import android.graphics.Bitmap;

import com.landeza.gifmaker.cache.CacheManager;

import org.jetbrains.annotations.NotNull;

public final class BitmapKey {
    private final String key;

    public BitmapKey(@NotNull final String key) {
        this.key = key;
    }

    /**
     * Returns the cache's thumbnail entry for the key, not its plain get entry.
     */
    public Bitmap getFullBitmap() {
        return CacheManager.INSTANCE.getThumbnail(key);
    }

    public Bitmap getPreviewBitmap() {
        return CacheManager.INSTANCE.get(key);
    }

    public String getKey() {
        return key;
    }
}
