/*
 * A frame that inflates a GL surface, a sticker view, a container and an erase drawing view, and
 * sizes all four to the largest rectangle of the content's aspect ratio that fits inside itself.
 * Its own size is read at the first global layout or on refreshSize. The ratio comes from
 * setRatio, and a quarter-turn rotation swaps it. updateLayoutSize reruns on each of these inputs
 * and waits until both a size and a ratio are known. A drawing view is added to the container on
 * demand, and erase mode turns on touch for the erase view while hiding stickers.
 */
package com.landeza.gifmedia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.landeza.gifmaker.overlay.sticker.StickerView;

import java.util.ArrayList;

public class GifView extends FrameLayout {
    Context context;
    FrameLayout container;
    GLSurfaceView glSurfaceView;
    DrawingView drawingView, eraseView;
    StickerView stickerView;
    private int ratioWidth, ratioHeight;
    private int viewHeight = 0;
    private int viewWidth = 0;
    private int gifViewWidth;
    private int gifViewHeight;
    private int rotation;

    public GifView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates into this view, attaching the children directly.
        LayoutInflater.from(context).inflate(R$layout.gifViewLayout, this, true);
        glSurfaceView = findViewById(R$id.glSurfaceView);
        stickerView = findViewById(R$id.stickerView);
        container = findViewById(R$id.container);
        eraseView = findViewById(R$id.eraseView);
        // Erasing stays off until setEraseEnabled(true); strokes use black.
        eraseView.setDrawEnable(false);
        eraseView.setColor(Color.BLACK);
        // The listener removes itself, so it runs only on the first layout; later size changes
        // need refreshSize.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //layout has happened here
                viewHeight = getHeight();
                viewWidth = getWidth();
                updateLayoutSize();
            }
        });
    }

    private void updateLayoutSize() {
        // Returns only when both sides are zero.
        if (viewWidth == 0 && viewHeight == 0) return;
        if (ratioWidth == 0 && ratioHeight == 0) return;
        int width = ratioWidth, height = ratioHeight;
        // Any rotation other than 0 or ±180 is taken as a quarter turn: rotation 90 with ratio
        // 16x9 lays out as 9x16.
        if (rotation == 0 || rotation == 180 || rotation == -180) {
            width = ratioWidth;
            height = ratioHeight;
        } else {
            width = ratioHeight;
            height = ratioWidth;
        }
        ViewGroup.LayoutParams layoutParams1 = glSurfaceView.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = stickerView.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = container.getLayoutParams();
        ViewGroup.LayoutParams layoutParams4 = eraseView.getLayoutParams();
        // fit the content inside this view while keeping its aspect ratio
        if (width * viewHeight > height * viewWidth) {
            gifViewWidth = viewWidth;
            gifViewHeight = viewWidth * height / width;
        } else {
            gifViewWidth = width * viewHeight / height;
            gifViewHeight = viewHeight;
        }
        layoutParams1.width = gifViewWidth;
        layoutParams1.height = gifViewHeight;
        layoutParams2.width = gifViewWidth;
        layoutParams2.height = gifViewHeight;
        layoutParams3.width = gifViewWidth;
        layoutParams3.height = gifViewHeight;
        layoutParams4.width = gifViewWidth;
        layoutParams4.height = gifViewHeight;
        glSurfaceView.setLayoutParams(layoutParams1);
        stickerView.setLayoutParams(layoutParams2);
        container.setLayoutParams(layoutParams3);
        eraseView.setLayoutParams(layoutParams4);
    }

    /**
     * Reuses the GL surface's LayoutParams object, so the new view starts at the content size
     * computed by updateLayoutSize.
     */
    public DrawingView getOrCreateDrawingView() {
        if (drawingView != null) return drawingView;
        drawingView = new DrawingView(context);
        ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
        drawingView.setLayoutParams(layoutParams);
        container.addView(drawingView);
        return drawingView;
    }

    /**
     * The reference is cleared only when the view is still inside container; otherwise it is kept.
     */
    public void removeDrawingView() {
        if (drawingView != null && drawingView.getParent() == container) {
            container.removeView(drawingView);
            drawingView = null;
        }
    }

    public DrawingView getDrawingView() {
        return drawingView;
    }

    /**
     * Live list from the erase view, paired by index with getErasePaths.
     */
    public ArrayList<Paint> getErasePaints() {
        return eraseView.getPaints();
    }

    public ArrayList<Path> getErasePaths() {
        return eraseView.getPaths();
    }

    public DrawingView getEraseView() {
        return eraseView;
    }

    public GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public int getGifViewHeight() {
        return gifViewHeight;
    }

    /**
     * Size from the last updateLayoutSize; 0 until that has run with both inputs known.
     */
    public int getGifViewWith() {
        return gifViewWidth;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public void setRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        updateLayoutSize();
    }

    /**
     * Returns the erase view so callers can undo or read its strokes; stickers are hidden while
     * erasing.
     */
    public DrawingView setEraseEnabled(boolean isErase) {
        eraseView.setDrawEnable(isErase);
        int stickerViewVismode = isErase ? INVISIBLE : VISIBLE;
        stickerView.setVisibility(stickerViewVismode);
        return eraseView;
    }

    /**
     * Needed after this view is resized, since the layout listener runs only once.
     */
    public void refreshSize() {
        viewHeight = getHeight();
        viewWidth = getWidth();
        updateLayoutSize();
    }

    /**
     * An int overload, not an override of View.setRotation(float): it only records degrees for the
     * ratio swap and does not turn the view.
     */
    public void setRotation(int i) {
        rotation = i;
        updateLayoutSize();
    }
}
