/*
 * Holds the view ids that GifView passes to findViewById for its inflated children.
 */
package com.landeza.gifmedia;

public final class R$id {
    public static final int container = 2131296510;
    public static final int eraseView = 2131296528;
    public static final int glSurfaceView = 2131296928;
    public static final int stickerView = 2131296918;

    private R$id() {
    }
}
