/*
 * Gson-mapped error body holding a numeric code and a message, taken from the "code" and "error"
 * JSON keys.
 */
package com.landeza.gifmaker.model.tenor;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TenorError {
    @SerializedName("code")
    private int code;

    @SerializedName("error")
    private String error;

    /**
     * The non-null check on error guards only this constructor and setError; by default Gson
     * builds such objects without calling a constructor, so a parsed one can still hold null.
     */
    public TenorError(int code, String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.code = code;
        this.error = error;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getError() {
        return this.error;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setError(String error) {
        Intrinsics.checkNotNullParameter(error, "<set-?>");
        this.error = error;
    }
}
