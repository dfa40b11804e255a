/*
 * Edit text that can outline its text or hint. onDraw first paints the normal fill, then draws
 * again with a stroke-style paint and the outline color into an offscreen bitmap, and lays that
 * bitmap over the fill. Outline widths come from XML attributes or setters and pass through
 * AppUtils.spToPx, and a width of zero leaves drawing unchanged. The view does not handle touches.
 */
package com.landeza.gifmaker.customize.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.util2.AppUtils;

public class StrokeEditText extends AppCompatEditText {
    private int strokeColor;
    private float strokeWidth;

    private int hintStrokeColor;
    private float hintStrokeWidth;

    private Bitmap strokeBitmap;
    private Canvas strokeCanvas;
    /**
     * Set during the stroke pass so that the color changes made there do not schedule another
     * redraw through invalidate.
     */
    private boolean isDrawingStroke;

    public StrokeEditText(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeEditText(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeEditText);
            // A width of 0 means no stroke.
            strokeColor = ta.getColor(R.styleable.StrokeEditText_textStrokeColor, getCurrentTextColor());
            strokeWidth = ta.getFloat(R.styleable.StrokeEditText_textStrokeWidth, 0.0f);

            hintStrokeColor = ta.getColor(R.styleable.StrokeEditText_hintStrokeColor, getCurrentHintTextColor());
            hintStrokeWidth = ta.getFloat(R.styleable.StrokeEditText_hintStrokeWidth, 0.0f);

            ta.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0.0f;

            hintStrokeColor = getCurrentHintTextColor();
            hintStrokeWidth = 0.0f;
        }

        // Re-applies the raw attribute values through the setters so the fields hold converted
        // widths.
        setStrokeWidth(strokeWidth);
        setHintStrokeWidth(hintStrokeWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skips the EditText touch handling and consumes nothing, so taps go on to parent views.
        return false;
    }

    @Override
    public void invalidate() {
        if (isDrawingStroke) return;
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The hint is drawn while the text is empty, so its own outline settings apply then.
        boolean isDrawingHint = getHint() != null && getText().length() == 0;
        if (isDrawingHint && hintStrokeWidth > 0 || !isDrawingHint && strokeWidth > 0) {
            isDrawingStroke = true;

            // The offscreen bitmap matches the target canvas size and is replaced when that size
            // changes.
            if (strokeBitmap == null) {
                strokeBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                strokeCanvas = new Canvas(strokeBitmap);
            } else if (strokeCanvas.getWidth() != canvas.getWidth() || strokeCanvas.getHeight() != canvas.getHeight()) {
                strokeBitmap.recycle();
                strokeBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                strokeCanvas.setBitmap(strokeBitmap);
            }

            // Draw text fill
            super.onDraw(canvas);

            // Saved so the fill color can be restored after the stroke pass swaps in the outline
            // color.
            int textColor = isDrawingHint ? getCurrentHintTextColor() : getCurrentTextColor();

            // Cleared on each pass so that outlines of earlier text do not remain.
            strokeBitmap.eraseColor(Color.TRANSPARENT);
            TextPaint tp = getPaint();
            tp.setStyle(Paint.Style.STROKE);

            if (isDrawingHint) {
                tp.setStrokeWidth(hintStrokeWidth);
                setHintTextColor(hintStrokeColor);
            } else {
                tp.setStrokeWidth(strokeWidth);
                setTextColor(strokeColor);
            }

            // Draw text stroke
            super.onDraw(strokeCanvas);
            canvas.drawBitmap(strokeBitmap, 0, 0, null);

            if (isDrawingHint) setHintTextColor(textColor);
            else setTextColor(textColor);

            // Restores the paint style so the next fill pass and other text drawing use a filled
            // paint.
            tp.setStyle(Paint.Style.FILL);
            isDrawingStroke = false;
        } else {
            super.onDraw(canvas);
        }
    }

    public void setHintStrokeColor(int hintStrokeColor) {
        this.hintStrokeColor = hintStrokeColor;
    }

    public void setHintStrokeWidth(float width) {
        // Converted when set; onDraw uses the stored value directly as the paint stroke width.
        this.hintStrokeWidth = AppUtils.spToPx(getContext(), width);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = AppUtils.spToPx(getContext(), width);
    }
}
