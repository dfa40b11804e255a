package com.landeza.gifmaker.ui.editor.frames;

import com.landeza.gifmaker.render.filter.type.FilterType;
import com.landeza.gifmaker.ui.editor.stickers.AngleState;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;
import com.landeza.gifmaker.ui.editor.stickers.EditState;
import com.landeza.gifmaker.ui.editor.stickers.FilterState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Export settings plus the list of edit states. Typed lookups scan that list.
 */
public final class EditorState {
    public enum OutputFormat {
        GIF, MP4
    }

    public enum QualityLevel {
        HIGH, MEDIUM, LOW
    }

    /**
     * Defaults: format is null and frame rate and count are 0 until set. Quality starts at MEDIUM.
     */
    private ArrayList<EditState> tools = new ArrayList<>();

    private OutputFormat format;
    private int frameRate;
    private int frameCount;
    private QualityLevel quality = QualityLevel.MEDIUM;
    private boolean enabled;

    /**
     * Copies the items into the existing list, so later changes to the caller's list are not seen
     * here.
     */
    public void setTools(@NotNull final List<? extends EditState> data) {
        this.tools.clear();
        this.tools.addAll(data);
    }

    public void setFormat(OutputFormat format) {
        this.format = format;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setQuality(@NotNull QualityLevel data) {
        this.quality = data;
    }

    public void setFrameCount(int count) {
        this.frameCount = count;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setEnabled(boolean data) {
        this.enabled = data;
    }

    public OutputFormat getFormat() {
        return format;
    }

    public QualityLevel getQuality() {
        return quality;
    }

    public int getFrameRate() {
        return frameRate;
    }

    /**
     * The first ColorAdjustState in the list wins. Returns null if there is none.
     */
    public @Nullable ColorAdjustState getTextTool() {
        for(EditState state : tools) {
            if(state instanceof ColorAdjustState) {
                return (ColorAdjustState) state;
            }
        }
        return null;
    }

    /**
     * The first AngleState in the list wins. Returns null if there is none.
     */
    public @Nullable AngleState getImageTool() {
        for(EditState state : tools) {
            if(state instanceof AngleState) {
                return (AngleState) state;
            }
        }
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Uses the first FilterState found. Returns FilterType.NONE rather than null when there is
     * none.
     */
    public FilterType getEffectType() {
        for(EditState state : tools) {
            if(state instanceof FilterState) {
                return ((FilterState) state).getFilterId();
            }
        }
        return FilterType.NONE;
    }
}
