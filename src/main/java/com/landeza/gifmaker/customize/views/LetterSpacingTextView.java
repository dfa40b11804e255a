/*
 * Text view that imitates letter spacing by putting a non-breaking space between each pair of
 * characters and scaling those spaces horizontally. setText() and setSpacing() both store their
 * input and call applySpacing(), which passes the spaced, spanned text to the superclass.
 * getText() returns the text as last set, without the inserted spaces.
 */
package com.landeza.gifmaker.customize.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LetterSpacingTextView extends AppCompatTextView {

    private float spacing = 0;
    private CharSequence text;

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return this.text;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpacing();
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applySpacing() {
        // With null text, the displayed text is left as it is.
        if (this.text == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.text.length(); i++) {
            builder.append(this.text.charAt(i));
            if (i + 1 < this.text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // Scale only the inserted non-breaking spaces at the odd positions
            for (int i = 1; i < builder.toString().length(); i += 2) {
                // Spacing s scales each space by (s + 1) / 10, so the default 0 gives a tenth of a
                // normal space and 9 gives a full one.
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }


}
