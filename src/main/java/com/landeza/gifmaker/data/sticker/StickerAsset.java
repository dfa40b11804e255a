/*
 * Wraps a sticker's path inside the app's bundled assets, turns it into a file URI for loading and
 * tags it with view type 24 for typed adapters.
 */
package com.landeza.gifmaker.data.sticker;

import android.net.Uri;

import com.landeza.gifmaker.ui.adapter.ViewTyped;

import kotlin.jvm.internal.Intrinsics;

public final class StickerAsset implements ViewTyped {


    private String stickerPath;

    public StickerAsset(String stickerPath) {
        Intrinsics.checkNotNullParameter(stickerPath, "stickerPath");
        this.stickerPath = stickerPath;
    }

    public final String getStickerPath() {
        return stickerPath;
    }

    public final Uri getAssetUri() {
        return Uri.parse(Intrinsics.stringPlus("file:///android_asset/" , this.stickerPath));
    }

    @Override
    public int getViewType() {
        return 24;
    }
}
