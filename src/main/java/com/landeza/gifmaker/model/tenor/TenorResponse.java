/*
 * Top-level search response read by Gson: "results" becomes the list of TenorResult entries, and
 * "next" is a string stored as received. Both must be non-null through the constructor and
 * setters, though Gson parsing by default bypasses those checks.
 */
package com.landeza.gifmaker.model.tenor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TenorResponse {

    /**
     * The getter returns this same list object, so changes made by a caller show up here.
     */
    @SerializedName("results")
    private List<TenorResult> result;

    @SerializedName("next")
    private String next;

    public TenorResponse(List<TenorResult> result, String next) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(next, "next");
        this.result = result;
        this.next = next;
    }

    public final String getNext() {
        return this.next;
    }

    public final List<TenorResult> getResult() {
        return this.result;
    }

    public final void setNext(String next) {
        Intrinsics.checkNotNullParameter(next, "<set-?>");
        this.next = next;
    }

    public final void setResult(List<TenorResult> result) {
        Intrinsics.checkNotNullParameter(result, "<set-?>");
        this.result = result;
    }
}
