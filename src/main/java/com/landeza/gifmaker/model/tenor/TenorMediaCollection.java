/*
 * Groups the alternative renditions of one search result, each a TenorMedia under the "gif",
 * "mp4", "tinygif", "webm", "tinymp4" and "nanogif" JSON keys. It implements ViewTyped with view
 * type 5, so the collections can be shown in a typed adapter. The constructor and every setter
 * reject null, while getters return whatever is stored.
 */
package com.landeza.gifmaker.model.tenor;

import com.landeza.gifmaker.ui.adapter.ViewTyped;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TenorMediaCollection implements ViewTyped {

    @SerializedName("gif")
    private TenorMedia gif;

    @SerializedName("mp4")
    private TenorMedia mp4;
    @SerializedName("tinygif")
    private TenorMedia tinyGif;
    @SerializedName("webm")
    private TenorMedia webM;
    @SerializedName("tinymp4")
    private TenorMedia tinyMp4;
    @SerializedName("nanogif")
    private TenorMedia nanoGif;

    /**
     * All six renditions are required here; objects built by Gson by default get their fields
     * straight from the JSON, so a format missing from a response stays null.
     */
    public TenorMediaCollection(TenorMedia gif, TenorMedia mp4, TenorMedia tinyGif, TenorMedia webM, TenorMedia tinyMp4, TenorMedia nanoGif) {
        Intrinsics.checkNotNullParameter(gif, "gif");
        Intrinsics.checkNotNullParameter(mp4, "mp4");
        Intrinsics.checkNotNullParameter(tinyGif, "tinyGif");
        Intrinsics.checkNotNullParameter(webM, "webM");
        Intrinsics.checkNotNullParameter(tinyMp4, "tinyMp4");
        Intrinsics.checkNotNullParameter(nanoGif, "nanoGif");
        this.gif = gif;
        this.mp4 = mp4;
        this.tinyGif = tinyGif;
        this.webM = webM;
        this.tinyMp4 = tinyMp4;
        this.nanoGif = nanoGif;
    }

    public final TenorMedia getGif() {
        return this.gif;
    }

    public final TenorMedia getMp4() {
        return this.mp4;
    }

    public final TenorMedia getNanoGif() {
        return this.nanoGif;
    }

    public final TenorMedia getTinyGif() {
        return this.tinyGif;
    }

    public final TenorMedia getTinyMp4() {
        return this.tinyMp4;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    public final TenorMedia getWebM() {
        return this.webM;
    }

    public final void setGif(TenorMedia gif) {
        Intrinsics.checkNotNullParameter(gif, "<set-?>");
        this.gif = gif;
    }

    public final void setMp4(TenorMedia mp4) {
        Intrinsics.checkNotNullParameter(mp4, "<set-?>");
        this.mp4 = mp4;
    }

    public final void setNanoGif(TenorMedia nanoGif) {
        Intrinsics.checkNotNullParameter(nanoGif, "<set-?>");
        this.nanoGif = nanoGif;
    }

    public final void setTinyGif(TenorMedia tinyGif) {
        Intrinsics.checkNotNullParameter(tinyGif, "<set-?>");
        this.tinyGif = tinyGif;
    }

    public final void setTinyMp4(TenorMedia tinyMp4) {
        Intrinsics.checkNotNullParameter(tinyMp4, "<set-?>");
        this.tinyMp4 = tinyMp4;
    }

    public final void setWebM(TenorMedia webM) {
        Intrinsics.checkNotNullParameter(webM, "<set-?>");
        this.webM = webM;
    }

    /**
     * Returns false for any argument, so a comparison using it treats every pair of collections,
     * even one paired with itself, as different items.
     */
    public boolean areItemsTheSame(ViewTyped other) {
        return false;
    }

    /**
     * Also false for any argument, so contents never compare equal either.
     */
    public boolean areContentsTheSame(ViewTyped other) {
        return false;
    }
}
