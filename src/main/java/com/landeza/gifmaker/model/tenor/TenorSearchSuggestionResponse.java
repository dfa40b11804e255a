/*
 * Wraps the "results" key of a suggestion response as a list of strings; the constructor and
 * setter reject null, and getResults returns the stored list itself.
 */
package com.landeza.gifmaker.model.tenor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TenorSearchSuggestionResponse {

    @SerializedName("results")
    private List<String> results;

    public TenorSearchSuggestionResponse(List<String> results) {
        Intrinsics.checkNotNullParameter(results, "results");
        this.results = results;
    }

    public final List<String> getResults() {
        return this.results;
    }

    public final void setResults(List<String> results) {
        Intrinsics.checkNotNullParameter(results, "<set-?>");
        this.results = results;
    }
}
