/*
 * Sticker backed by one bitmap, read from an asset or from a content Uri. Both sources read the
 * whole stream into bytes, pass the bytes through decode, which subclasses override, and hand the
 * result to setBitmap. setBitmap reads the old size first so the base class can keep the shown
 * size. Drawing goes through getFrameBitmap, which subclasses override to show a different bitmap
 * per frame. Width and height are the bitmap's, or 0 when there is none.
 */
package com.landeza.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import com.landeza.gifmaker.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A sticker showing a bitmap, read from an asset path or a content Uri.
 */
public class ImageSticker extends Sticker {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Object imagePath;
    private Bitmap bitmap;

    public ImageSticker(Context context) {
        super(context);
    }

    /**
     * Asset path such as "stickers/1/1.webp".
     */
    public void setSource(String assetPath) {
        // A failed open or read is logged and leaves the current bitmap in place.
        try (InputStream input = context.getAssets().open(assetPath)) {
            imagePath = assetPath;
            setBitmap(decode(readAll(input)));
        } catch (IOException e) {
            Logger.logError("sticker " + assetPath + ": " + e);
        }
    }

    @Override
    public void setSource(Uri uri) {
        // The resolver may return a null stream; reading it then throws NullPointerException,
        // which is caught and logged like an I/O failure.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            imagePath = uri;
            setBitmap(decode(readAll(input)));
        } catch (IOException | NullPointerException e) {
            Logger.logError("sticker " + uri + ": " + e);
        }
    }

    @Override
    public void setStickerPath(String path) {
        setSource(path);
    }

    protected Bitmap decode(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 16 KiB chunks until read returns -1 at end of stream.
        byte[] buffer = new byte[16384];
        for (int n; (n = input.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // The old size has to be read before the field changes, because onContentSizeChanged
        // rescales the matrix from it.
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        this.bitmap = bitmap;
        onContentSizeChanged(oldWidth, oldHeight);
    }

    /**
     * The asset path (String) or Uri the bitmap came from; null for a bitmap given directly.
     */
    public Object getImagePath() {
        return imagePath;
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas, int frameIndex) {
        Bitmap frame = getFrameBitmap(frameIndex);
        if (frame != null && !frame.isRecycled()) {
            // Drawn at the origin of content space, because Sticker.draw has already applied the
            // matrix.
            canvas.drawBitmap(frame, 0, 0, paint);
        }
    }

    protected Bitmap getFrameBitmap(int frameIndex) {
        return bitmap;
    }
}
