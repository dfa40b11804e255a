/*
 * filter builds the text the field would hold after the edit and checks it against the inclusive
 * range before letting the edit through.
 */
package com.landeza.gifmaker.ui.trim.customize;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit when the field's resulting text is not a number from min to max. Emptying the
 * field is allowed.
 */
public final class RangeInputFilter implements InputFilter {
    private final int min;
    private final int max;

    public RangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: dest "12" with "3" inserted at position 2 gives "123". With a range of 1 to 99
        // that fails, and the keystroke is dropped.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                // null keeps the edit as typed
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // An empty return replaces the incoming text with nothing, so the field keeps its old
        // text. A lone minus sign or a number that overflows int also lands here.
        return "";
    }
}
