/*
 * One media rendition parsed by Gson: the "url" and "preview" keys give the full and preview
 * addresses, and "size" gives an integer size.
 */
package com.landeza.gifmaker.model.tenor;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TenorMedia {

    @SerializedName("url")
    private String mediaUrl;

    @SerializedName("preview")
    private String previewUrl;

    @SerializedName("size")
    private int size;

    /**
     * Arguments come preview first, then media URL, the reverse of the field order, so positional
     * calls must keep that order; both strings are checked for null here and in their setters.
     */
    public TenorMedia(String previewUrl, String mediaUrl, int size) {
        Intrinsics.checkNotNullParameter(previewUrl, "previewUrl");
        Intrinsics.checkNotNullParameter(mediaUrl, "mediaUrl");
        this.previewUrl = previewUrl;
        this.mediaUrl = mediaUrl;
        this.size = size;
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final int getSize() {
        return this.size;
    }

    public final void setMediaUrl(String mediaUrl) {
        Intrinsics.checkNotNullParameter(mediaUrl, "<set-?>");
        this.mediaUrl = mediaUrl;
    }

    public final void setPreviewUrl(String previewUrl) {
        Intrinsics.checkNotNullParameter(previewUrl, "<set-?>");
        this.previewUrl = previewUrl;
    }

    public final void setSize(int size) {
        this.size = size;
    }
}
