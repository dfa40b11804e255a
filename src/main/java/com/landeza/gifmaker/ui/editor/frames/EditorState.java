/*
 * Holds export settings (output format, pixel size, quality level, an enabled flag) and a list of
 * editing tool states, and answers lookups into that list by tool type. Each lookup walks the list
 * in order and returns the first entry of the wanted type, so the order given to setTools decides
 * which entry wins when a type appears twice. No value is checked: sizes, format and quality are
 * stored as given.
 */
package com.landeza.gifmaker.ui.editor.frames;

import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmaker.ui.editor.stickers.AngleState;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;
import com.landeza.gifmaker.ui.editor.stickers.CropState;
import com.landeza.gifmaker.ui.editor.stickers.EditState;
import com.landeza.gifmaker.ui.editor.stickers.FilterState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class EditorState {
    public enum OutputFormat {
        GIF, MP4
    }

    public enum QualityLevel {
        HIGH, MEDIUM, LOW
    }

    /**
     * Defaults: format is null and the output size is 0x0 until set. Quality starts at MEDIUM.
     */
    private ArrayList<EditState> tools = new ArrayList<>();

    private OutputFormat format;
    private int outputWidth;
    private int outputHeight;
    private QualityLevel quality = QualityLevel.MEDIUM;
    /**
     * Starts false until setEnabled is called.
     */
    private boolean enabled;

    /**
     * Replaces the contents of this object's own list instead of keeping the caller's list, so
     * later changes to the caller's list don't reach this state.
     */
    public void setTools(@NotNull final List<? extends EditState> data) {
        this.tools.clear();
        this.tools.addAll(data);
    }

    public void setFormat(OutputFormat format) {
        this.format = format;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setQuality(@NotNull QualityLevel data) {
        this.quality = data;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputWidth() {
        return outputWidth;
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

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * Returns null when the list holds no ColorAdjustState, so callers must check.
     */
    public @Nullable ColorAdjustState getColorAdjustState() {
        for(EditState state : tools) {
            if(state instanceof ColorAdjustState) {
                return (ColorAdjustState) state;
            }
        }
        return null;
    }

    /**
     * Returns null when the list holds no AngleState.
     */
    public @Nullable AngleState getAngleState() {
        for(EditState state : tools) {
            if(state instanceof AngleState) {
                return (AngleState) state;
            }
        }
        return null;
    }

    /**
     * The first CropState in the list wins. Returns null if there is none.
     */
    public @Nullable CropState getCropTool() {
        for(EditState state : tools) {
            if(state instanceof CropState) {
                return (CropState) state;
            }
        }
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Unlike the other lookups this never returns null: it gives the filter id of the first
     * FilterState, or FilterType.NONE when there is none.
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
