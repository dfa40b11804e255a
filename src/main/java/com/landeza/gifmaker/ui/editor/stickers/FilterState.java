/*
 * Wraps a FilterType as edit state with type code 2. It counts as default only for
 * FilterType.NONE, equals compares the enum constant, and copy builds a new state around the same
 * constant.
 */
package com.landeza.gifmaker.ui.editor.stickers;

import com.landeza.gifmaker.gl.shader.type.FilterType;
import kotlin.jvm.internal.Intrinsics;

public final class FilterState extends EditState {

    private FilterType filterId;

    public FilterState(FilterType filterId) {
        super(2);
        // A null filter is rejected here with an exception, so getFilterId never returns null.
        Intrinsics.checkNotNullParameter(filterId, "filterId");
        this.filterId = filterId;
    }

    public final FilterType getFilterId() {
        return filterId;
    }

    @Override
    public EditState copy() {
        return new FilterState(filterId);
    }

    @Override
    public boolean isDefault() {
        return filterId == FilterType.NONE;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FilterState && filterId == ((FilterState) obj).filterId;
    }
}
