package com.landeza.gifmaker.ui.editor.stickers;

/**
 * An immutable start/end pair. A start of 0 counts as default whatever the end is.
 */
public final class RangeState extends EditState {

    private final int rangeStart;
    private final int rangeEnd;

    public RangeState(int start, int end) {
        super(17);
        rangeStart = start;
        rangeEnd = end;
    }

    public final int getRangeStart() {
        return rangeStart;
    }

    public final int getRangeEnd() {
        return rangeEnd;
    }

    @Override
    public EditState copy() {
        return new RangeState(rangeStart, rangeEnd);
    }

    @Override
    public boolean isDefault() {
        return rangeStart == 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RangeState && rangeStart == ((RangeState) obj).rangeStart;
    }

}
