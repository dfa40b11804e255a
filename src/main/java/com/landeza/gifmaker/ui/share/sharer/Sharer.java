package com.landeza.gifmaker.ui.share.sharer;

import android.content.Context;
import android.net.Uri;

public interface Sharer {
    /**
     * In the implementations, type picks the MIME type: 1 for video, 3 for GIF, anything
     * else for image.
     */
    void share(Context context, Uri uri, int type);
}
