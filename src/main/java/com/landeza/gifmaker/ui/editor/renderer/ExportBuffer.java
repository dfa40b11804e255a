/*
 * A process-wide singleton that the editor fills before an export and the exporter reads from. The
 * sticker calls are synchronized and getStickers returns a copy, so readers get a snapshot; the
 * path and paint lists are handed out live.
 */
package com.landeza.gifmaker.ui.editor.renderer;

import android.graphics.Paint;
import android.graphics.Path;

import com.landeza.gifmaker.overlay.sticker.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * What the editor composes over the frames, handed to the exporter: the stickers and overlays in
 * drawing order, the erase strokes, and the size of the view they were placed in.
 */
public final class ExportBuffer {
    private static final ExportBuffer instance = new ExportBuffer();

    private final List<Sticker> stickers = new ArrayList<>();
    private ArrayList<Path> paths = new ArrayList<>();
    private ArrayList<Paint> paints = new ArrayList<>();
    /**
     * Size of the view the stickers were placed in; 0 after clear.
     */
    private int width;
    private int height;

    private ExportBuffer() {
    }

    public static ExportBuffer getInstance() {
        return instance;
    }

    public synchronized void clear() {
        stickers.clear();
        // New lists instead of clear(), so a list handed out earlier by getPaths or getPaints
        // keeps its contents.
        paths = new ArrayList<>();
        paints = new ArrayList<>();
        width = 0;
        height = 0;
    }

    public synchronized void addStickers(List<? extends Sticker> list) {
        stickers.addAll(list);
    }

    public synchronized void addSticker(Sticker sticker) {
        stickers.add(sticker);
    }

    /**
     * Returns a copy, so changes made after this call do not reach the caller's list.
     */
    public synchronized List<Sticker> getStickers() {
        return new ArrayList<>(stickers);
    }

    public ArrayList<Path> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<Path> paths) {
        // Keeps its own copy, so later changes to the caller's list are not seen here.
        this.paths = new ArrayList<>(paths);
    }

    public ArrayList<Paint> getPaints() {
        return paints;
    }

    public void setPaints(ArrayList<Paint> paints) {
        this.paints = new ArrayList<>(paints);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
