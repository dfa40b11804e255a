/*
 * Shows one aspect ratio option and, while selected, draws a filled dot beneath its text. Its
 * values come either from styled XML attributes at construction or later from an AspectRatio
 * through setAspectRatio. Both paths recompute ratio and the shown text in the same way. Text is
 * white when unselected and takes the active color when selected, and the dot uses that same
 * color.
 */
package com.landeza.gifmaker.ui.editor.fragment.crop.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmaker.util2.AppUtils;
import com.landeza.gifmakes.R;

import java.util.Locale;

/**
 * AspectRatioTextView inherits AppCompatTextView,
 * draws circle with text color if view is selected.
 */
public class AspectRatioTextView extends AppCompatTextView {

    private final Rect clipBounds = new Rect();

    private String label;
    private float ratioWidth, ratioHeight, ratio;
    private int dotSize;
    private Paint dotPaint;

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The TypedArray is read and then recycled inside applyAttributes.
        applyAttributes(context.obtainStyledAttributes(attrs, com.landeza.gifmaker.R.styleable.AspectRatioTextView));
    }

    private void applyColor(int color) {
        if (dotPaint != null) {
            dotPaint.setColor(color);
        }
        // The selected state maps to color; the second entry is the fallback for every other state
        // and maps to white.
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {0}}, new int[]{color, Color.WHITE}));
    }

    private void applyAttributes(TypedArray typedArray) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Indexes 0, 1 and 2 are positions in the AspectRatioTextView styleable array; a missing
        // float defaults to 0.
        label = typedArray.getString(0);
        ratioWidth = typedArray.getFloat(1, 0.f);
        ratioHeight = typedArray.getFloat(2, 0.f);
        // A zero on either side means no fixed ratio, so ratio becomes 0 and no division happens;
        // for example, 16 and 9 give about 1.78.
        if (ratioWidth == 0 || ratioHeight == 0) {
            ratio = 0;
        } else {
            ratio = ratioWidth / ratioHeight;
        }

        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);

        updateText();
        applyColor(AppUtils.getColorCompat(R.color.overlay));

        // The TypedArray goes back to the pool here and must not be read afterwards.
        typedArray.recycle();
    }

    private void updateText() {
        if (!TextUtils.isEmpty(label)) {
            setText(label);
        } else {
            // Without a label, the view shows truncated integers, so 4.0 and 3.0 become "4:3";
            // Locale.US keeps the digits ASCII.
            setText(String.format(Locale.US, "%d:%d", (int) ratioWidth, (int) ratioHeight));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // The dot is centred on the clip width and sits dotSize above the bottom edge. Its
            // radius uses integer division, so a 9 px dotSize gives radius 4.
            canvas.getClipBounds(clipBounds);
            float xCenter = (clipBounds.right - clipBounds.left) / 2F;
            float yPos = clipBounds.bottom - dotSize;
            canvas.drawCircle(xCenter, yPos, dotSize / 2, dotPaint);
        }
    }

    /**
     * Recolours both the dot and the selected text, then invalidates so that the dot repaints with
     * the new paint.
     */
    public void setActiveColor(int color) {
        applyColor(color);
        invalidate();
    }

    /**
     * Replaces the XML values and recomputes ratio and text with the same zero rule; aspectRatio
     * must not be null.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        label = aspectRatio.getLabel();
        ratioWidth = aspectRatio.getRatioWidth();
        ratioHeight = aspectRatio.getRatioHeight();
        if (ratioWidth == 0 || ratioHeight == 0) {
            ratio = 0;
        } else {
            ratio = ratioWidth / ratioHeight;
        }
        updateText();
    }
}
