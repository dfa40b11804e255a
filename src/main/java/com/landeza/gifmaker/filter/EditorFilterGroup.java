/*
 * Chains the editor's image adjustments into one FilterGroup: six fixed adjustment programs always
 * come first and one swappable filter comes last. The group's filter list is rebuilt from these
 * fields whenever the last stage changes. applyAdjustments pushes the values from a
 * ColorAdjustState into the six adjusters, and setFilter replaces the final stage.
 */
package com.landeza.gifmaker.filter;

import com.landeza.gifmaker.core.gl.base.FilterGroup;
import com.landeza.gifmaker.core.gl.base.program.BrightnessFilter;
import com.landeza.gifmaker.core.gl.base.program.ContrastFilter;
import com.landeza.gifmaker.core.gl.base.program.FilterProgram;
import com.landeza.gifmaker.core.gl.base.program.HighlightFilter;
import com.landeza.gifmaker.core.gl.base.program.SaturationFilter;
import com.landeza.gifmaker.core.gl.base.program.SharpenFilter;
import com.landeza.gifmaker.core.gl.base.program.VignetteFilter;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EditorFilterGroup extends FilterGroup {
    private final BrightnessFilter brightnessFilter = new BrightnessFilter();
    /**
     * Not final because setFilter swaps it; it starts as a plain FilterProgram.
     */
    private FilterProgram currentFilter = new FilterProgram();
    private final HighlightFilter highlightFilter = new HighlightFilter();
    private final SharpenFilter sharpenFilter = new SharpenFilter();
    private final ContrastFilter contrastFilter = new ContrastFilter();
    private final SaturationFilter saturationFilter = new SaturationFilter();
    private final VignetteFilter vignetteFilter = new VignetteFilter();

    public EditorFilterGroup() {
        setFilterList(getFilters());
    }

    /**
     * Returns a new list each time, in drawing order: brightness, contrast, saturation, vignette,
     * sharpen, highlight, and the current filter last.
     */
    private final List<FilterProgram> getFilters() {
        return CollectionsKt.listOf(new FilterProgram[]{this.brightnessFilter, this.contrastFilter, this.saturationFilter, this.vignetteFilter, this.sharpenFilter, this.highlightFilter, this.currentFilter});
    }

    private final void setFilterList(List<? extends FilterProgram> list) {
        super.setFilters(list);
    }

    /**
     * The tint value drives the vignette filter and the warmth value drives the highlight filter.
     * The other four values go to the filters of the same name.
     */
    public final void applyAdjustments(ColorAdjustState state) {
        Intrinsics.checkNotNullParameter(state, "value");
        this.brightnessFilter.applyValue(state.getBrightnessValue());
        this.contrastFilter.applyValue(state.getContrastValue());
        this.saturationFilter.applyValue(state.getSaturationValue());
        this.vignetteFilter.applyValue(state.getTintValue());
        this.sharpenFilter.applyValue(state.getSharpnessValue());
        this.highlightFilter.applyValue(state.getWarmthValue());
    }

    public final void setFilter(FilterProgram filterProgram) {
        Intrinsics.checkNotNullParameter(filterProgram, "ft");
        // The outgoing filter is released before it is dropped. The list is then rebuilt so that
        // the group holds the new instance and not the released one.
        this.currentFilter.release();
        this.currentFilter = filterProgram;
        setFilterList(getFilters());
    }
}
