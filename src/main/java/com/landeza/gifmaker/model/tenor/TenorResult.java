/*
 * One search hit as parsed by Gson: "media" holds a list of TenorMediaCollection, each grouping
 * the formats of the item, and "tags" holds its tag strings.
 */
package com.landeza.gifmaker.model.tenor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TenorResult {

    @SerializedName("media")
    private List<TenorMediaCollection> mediaCollection;

    @SerializedName("tags")
    private List<String> tags;

    /**
     * Both lists are stored and returned as given rather than copied, so an edit made through
     * either reference is visible through the other.
     */
    public TenorResult(List<TenorMediaCollection> mediaCollection, List<String> tags) {
        Intrinsics.checkNotNullParameter(mediaCollection, "mediaCollection");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.mediaCollection = mediaCollection;
        this.tags = tags;
    }

    public final List<TenorMediaCollection> getMediaCollection() {
        return this.mediaCollection;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final void setMediaCollection(List<TenorMediaCollection> mediaCollection) {
        Intrinsics.checkNotNullParameter(mediaCollection, "<set-?>");
        this.mediaCollection = mediaCollection;
    }

    public final void setTags(List<String> tags) {
        Intrinsics.checkNotNullParameter(tags, "<set-?>");
        this.tags = tags;
    }
}
