/*
 * Image sticker for a finished drawing. It pins the bitmap with an identity matrix, so content
 * pixels are view pixels and a bitmap the size of the view covers it exactly.
 */
package com.landeza.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A finished drawing: a bitmap of the drawing view's size, laid over the whole view.
 */
public class DrawingSticker extends ImageSticker {

    public DrawingSticker(Context context) {
        super(context);
    }

    /**
     * Keeps a copy, as the drawing view recycles its bitmap on the next capture.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false));
        // The reset comes after super.setBitmap, which may have rescaled the matrix for the new
        // size; the identity matrix replaces that.
        getMatrix().reset();
        // Marking the sticker placed keeps the sticker view's onDraw from centring and shrinking
        // it with place().
        setPlaced(true);
    }
}
