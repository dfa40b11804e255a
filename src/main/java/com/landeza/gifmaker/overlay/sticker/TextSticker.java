/*
 * Draws a text sticker. The text is laid out again only when its text, typeface or alignment
 * changes. Colour, darkness and transparency are combined into the paint colour only when the
 * sticker is drawn. updateLayout builds a StaticLayout as wide as the widest line and passes the
 * size it had before to onContentSizeChanged. getWidth and getHeight add the padding on each side,
 * and drawContent shifts by the same padding before drawing the layout.
 */
package com.landeza.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text bubble: text in a typeface and colour; the colour is darkened or lightened by darkness
 * (0 white, 50 the colour itself, 100 black) and made see-through by transparency (the alpha,
 * 255 opaque).
 */
public class TextSticker extends Sticker {
    /**
     * Text size in pixels, set once on the paint in the constructor.
     */
    private static final float TEXT_SIZE = 64f;
    private static final int PADDING = 8;

    /**
     * The layout keeps this same paint, so the colour set on it in drawContent reaches the text
     * without a new layout.
     */
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Typeface typeface = Typeface.DEFAULT;
    private StickerColorState colorState = new StickerColorState(Color.WHITE, 0);
    private int darkness = 50;
    private int transparency = 255;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    /**
     * Null until setText or updateLayout first runs, and drawContent needs it built.
     */
    private StaticLayout layout;

    public TextSticker(Context context) {
        super(context);
        paint.setTextSize(TEXT_SIZE);
    }

    /**
     * Lays the text out again after a change of text, typeface or alignment.
     */
    public void updateLayout() {
        // The size is read before the new layout is built, because getWidth and getHeight follow
        // the layout field.
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        paint.setTypeface(typeface);
        // The widest line's width rounded up, so no line wraps; empty text measures 0 and is kept
        // at 1.
        int width = Math.max(1, (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint)));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(alignment)
                .build();
        onContentSizeChanged(oldWidth, oldHeight);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes empty text, and the layout is always rebuilt, which creates it on the first
        // call.
        this.text = text == null ? "" : text;
        updateLayout();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        // Before the first layout the typeface is only stored, and updateLayout picks it up later.
        if (layout != null) {
            updateLayout();
        }
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        if (layout != null) {
            updateLayout();
        }
    }

    public StickerColorState getColorState() {
        return colorState;
    }

    public void setColor(StickerColorState colorState) {
        // No new layout is needed, because the colour is applied in drawContent.
        this.colorState = colorState;
    }

    public Integer getColorProgress() {
        return colorState == null ? null : colorState.getProgress();
    }

    public int getDarkness() {
        return darkness;
    }

    public void setDarkness(int darkness) {
        this.darkness = darkness;
    }

    public int getDarkProgress() {
        return darkness;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    /**
     * Shows the bubble from the first frame through the given frame.
     */
    public void setLayer(int lastFrame) {
        setFrame(lastFrame);
    }

    public int getTextColor() {
        int color = colorState.getColor();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (darkness < 50) {
            float t = darkness / 50f;
            // Below 50 the colour is blended toward white: colour (200,100,0) at darkness 25 gives
            // t 0.5 and the result (228,178,128).
            r = Math.round(255 + (r - 255) * t);
            g = Math.round(255 + (g - 255) * t);
            b = Math.round(255 + (b - 255) * t);
        } else {
            // From 50 up the colour is scaled toward black: at 75, t is 0.5 and (200,100,0)
            // becomes (100,50,0); anything above 100 counts as 100.
            float t = (100 - Math.min(darkness, 100)) / 50f;
            r = Math.round(r * t);
            g = Math.round(g * t);
            b = Math.round(b * t);
        }
        // Transparency outside 0 to 255 is clamped, so 300 gives an opaque 255.
        return Color.argb(Math.max(0, Math.min(255, transparency)), r, g, b);
    }

    @Override
    public int getWidth() {
        return layout == null ? 0 : layout.getWidth() + 2 * PADDING;
    }

    @Override
    public int getHeight() {
        return layout == null ? 0 : layout.getHeight() + 2 * PADDING;
    }

    @Override
    protected void drawContent(Canvas canvas, int frameIndex) {
        paint.setColor(getTextColor());
        canvas.translate(PADDING, PADDING);
        layout.draw(canvas);
    }
}
