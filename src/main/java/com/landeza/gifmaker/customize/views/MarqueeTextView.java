/*
 * Single-line text view that scrolls its text without end; because it always reports focus, the
 * marquee runs even though the view never takes focus.
 */
package com.landeza.gifmaker.customize.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line label that scrolls its text when it is too long to fit.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever instead of stopping after a count.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // The marquee runs only in a focused view; a row label never takes focus itself.
        return true;
    }
}
