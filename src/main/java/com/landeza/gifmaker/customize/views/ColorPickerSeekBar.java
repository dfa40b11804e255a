/*
 * Seek bar that paints a colour gradient as its track and reports a colour to a listener as the
 * thumb moves. The type comes from the ColorPickerSeekBar_type attribute or from setType(), and it
 * picks the track. Type 0 is a fixed eight-stop spectrum with max 1791. Type 1 runs from the base
 * colour, fully transparent, to the base colour, with max 255. Type 2 runs from white through the
 * base colour to black. updateGradient() runs again on each size change because the gradient spans
 * the measured width. setColor() redraws types 1 and 2 for a new base colour. The bar is its own
 * change listener and forwards each event to the OnColorChangeListener, if one is set.
 */
package com.landeza.gifmaker.customize.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.landeza.gifmaker.R;

public class ColorPickerSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * Base colour for the type 1 and type 2 gradients; setColor() writes it and updateGradient()
     * reads it.
     */
    private int color = Color.WHITE;
    private int type = 0; // 0: hue bar, 1: opacity bar, 2: brightness bar

    private OnColorChangeListener listener;

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnSeekBarChangeListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerSeekBar, 0, 0);
        // Defaults to 0, the hue bar.
        type = a.getInteger(R.styleable.ColorPickerSeekBar_type, 0);
        a.recycle();


    }

    public void updateGradient() {
        int[] grad;
        float x0 = 0;
        float y0 = 0;
        // The gradient ends one thumb width short of the measured width, so it depends on
        // measurement; onSizeChanged() rebuilds it once the size is known.
        float x1 = (getMeasuredWidth() - getThumb().getIntrinsicWidth());
        float y1 = 0;
        Shader shader = null;
        switch (type) {
            case 0:
                grad = new int[]{
                        0xffffffff,
                        0xffffff00,
                        0xffff00ff,
                        0xffff0000,
                        0xff00ffff,
                        0xff00ff00,
                        0xff0000ff, 0xff000000};

                shader = new LinearGradient(x0, y0, x1, y1, grad, null, Shader.TileMode.CLAMP);
                // 256 * 7 - 1 = 1791, giving 1792 progress steps: 256 for each of the seven bands
                // that onProgressChanged() decodes.
                this.setMax(256 * 7 - 1);
                break;
            case 1:
                grad = new int[]{
                        0x00ffffff & this.color, this.color
                };
                shader = new LinearGradient(x0, y0, x1, y1, grad, null, Shader.TileMode.CLAMP);
                this.setMax(255);
                break;
            case 2:
                grad = new int[]{
                        0xffffffff,
                        this.color, 0xff000000
                };
                shader = new LinearGradient(x0, y0, x1, y1, grad, null, Shader.TileMode.CLAMP);


                break;
        }

        // An unknown type leaves shader null, so the current progress drawable stays.
        if (shader != null) {
            ShapeDrawable p = new ShapeDrawable(new RectShape());
            p.getPaint().setShader(shader);

            this.setProgressDrawable(p);

        }
    }

    public interface OnColorChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.listener == null) {
            return;
        }
        // Progress is reversed against the max so that the left end, drawn white, maps to the top
        // band. With max 1791, progress 0 gives basePower 1791 and the colour (255,255,255), and
        // progress 1791 gives basePower 0 and black.
        int basePower = getMax() - progress; // need to reverse to match the colour
        int r = 0;
        int g = 0;
        int b = 0;

        // Each 256-wide band fixes some channels and ramps the others with basePower % 256. For
        // example, basePower 600 falls in the third band and gives (0,255,88).
        if (basePower < 256) {
            r = 0;
            g = 0;
            b = basePower;
        } else if (basePower < 512) {
            r = 0;
            g = (basePower % 256);
            b = 255 - (basePower % 256);
        } else if (basePower < 768) {
            r = 0;
            g = 255;
            b = (basePower % 256);
        } else if (basePower < 1024) {
            r = (basePower % 256);
            g = 255 - (basePower % 256);
            b = 255 - (basePower % 256);
        } else if (basePower < 1280) {
            r = 255;
            g = 0;
            b = (basePower % 256);
        } else if (basePower < 1536) {
            r = 255;
            g = (basePower % 256);
            b = 255 - (basePower % 256);
        } else if (basePower < 1792) {
            r = 255;
            g = 255;
            b = (basePower % 256);
        } else {
            r = 0;
            g = 0;
            b = 0;
        }


        // Alpha is always 255, and this same mapping is used for every type.
        this.listener.onColorChanged(seekBar, Color.argb(255, r, g, b), fromUser);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient();

    }

    /**
     * Touch start and stop are forwarded only when a listener is set.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.listener == null) {
            return;
        }

        this.listener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.listener == null) {
            return;
        }

        this.listener.onStopTrackingTouch(seekBar);
    }

    /**
     * Stores the base colour and rebuilds the type 1 or type 2 track, as updateGradient() would,
     * but leaves the max unchanged. For type 0 it only stores the colour. invalidate() makes the
     * new track show at once.
     */
    public void setColor(int color) {

        this.color = color;
        Shader shader = null;
        int grad[];
        float x0 = 0;
        float y0 = 0;
        float x1 = (getMeasuredWidth() - getThumb().getIntrinsicWidth());
        float y1 = 0;
        switch (type) {
            case 1:
                grad = new int[]{
                        0x00ffffff & color, color
                };

                shader = new LinearGradient(x0, y0, x1, y1, grad, null, Shader.TileMode.CLAMP);


                break;
            case 2:

                grad = new int[]{
                        0xffffffff,
                        color, 0xff000000
                };

                shader = new LinearGradient(x0, y0, x1, y1, grad, null, Shader.TileMode.CLAMP);


                break;
        }
        if (shader != null) {
            ShapeDrawable p = new ShapeDrawable(new RectShape());
            p.getPaint().setShader(shader);

            this.setProgressDrawable(p);
            this.invalidate();
        }

    }

    /***
     * Sets the color change listener of the seekbar.
     *
     * @param listener the callback to receive OnColorChanged events.
     */
    public void setOnColorSeekbarChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Changing the type rebuilds the track at once and, for types 0 and 1, resets the max.
     */
    public void setType(int type) {
        this.type = type;
        updateGradient();
    }
}
