/*
 * Drives the editor's drawing panel, where three tabs switch between picking a color, sizing the
 * brush and sizing the eraser, and every control edits the one shared strokeConfig. Tab selection
 * goes through setMode, which swaps the visible controls, loads the matching size into the seek
 * bar and preview circle, and sends the setting to the editor view model. Size drags update the
 * setting live but send it only when the drag ends. The undo and redo buttons post events and are
 * enabled or greyed out from the view model's draw undo/redo state.
 */
package com.landeza.gifmaker.ui.editor.draw;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmaker.binding.CustomTabBinding;
import com.landeza.gifmaker.binding.DrawFragmentBinding;
import com.landeza.gifmaker.customize.views.ColorPickerSeekBar;
import com.landeza.gifmaker.ui.editor.EditorEvent;
import com.landeza.gifmaker.ui.editor.stickers.DrawingStickerListState;
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment;
import com.landeza.gifmaker.util2.AppUtils;
import com.landeza.gifmakes.R;
import com.google.android.material.tabs.TabLayout;

import kotlin.Pair;

public final class DrawPanelFragment extends EditorDataFragment<DrawingStickerListState> implements TabLayout.OnTabSelectedListener, ColorPickerSeekBar.OnColorChangeListener, SeekBar.OnSeekBarChangeListener {
    
    private enum DrawMode {
        MODE_COLOR,
        MODE_PAIN_SIZE,
        MODE_ERASE_SIZE
    }
    
    private DrawFragmentBinding binding;
    
    private int paintSize;
    
    private int eraseSize;
    
    /**
     * Indexed by tab position in onTabSelected, so this order must stay the same as the icon order
     * in setupTabs: color, paint, erase.
     */
    private final DrawPanelFragment.DrawMode[] modes = new DrawPanelFragment.DrawMode[]{DrawPanelFragment.DrawMode.MODE_COLOR, DrawPanelFragment.DrawMode.MODE_PAIN_SIZE, DrawPanelFragment.DrawMode.MODE_ERASE_SIZE};
    
    private DrawMode currentMode = DrawPanelFragment.DrawMode.MODE_COLOR;
    
    /**
     * Mutated by the color picker, the size seek bar and setMode, and passed to the view model
     * each time applyStroke runs.
     */
    private final DrawSetting strokeConfig = new DrawSetting(-1, 10, 10, false);
    
    private final void applyStroke() {
        getEditorVM().setDrawSetting(strokeConfig);
    }
    
    private final void setMode(DrawPanelFragment.DrawMode drawMode) {
        currentMode = drawMode;
        // 0 and 8 are View.VISIBLE and View.GONE: color mode shows only the picker, while both
        // size modes show the size layout and edit frame.
        binding.colorPickerLayout.setVisibility(drawMode == DrawPanelFragment.DrawMode.MODE_COLOR ? 0 : 8);
        binding.drawFormatLayout.setVisibility(drawMode == DrawPanelFragment.DrawMode.MODE_COLOR ? 8 : 0);
        binding.editFrame.setVisibility(drawMode != DrawPanelFragment.DrawMode.MODE_COLOR ? 0 : 8);
        switch (drawMode) {
            case MODE_COLOR:
                strokeConfig.setErasing(false);
                break;
            case MODE_PAIN_SIZE:
            case MODE_ERASE_SIZE: {
                // Erasing is turned on only in erase mode, so switching back to the paint tab
                // turns it off again.
                strokeConfig.setErasing(drawMode != DrawPanelFragment.DrawMode.MODE_PAIN_SIZE);
                int size;
                if (drawMode == DrawPanelFragment.DrawMode.MODE_PAIN_SIZE) {
                    size = strokeConfig.getPaintSize();
                } else {
                    size = strokeConfig.getEraseSize();
                }
                // The preview circle's side in pixels equals the brush size; e.g. an erase size of
                // 40 gives a 40x40 preview and seek bar progress 30.
                binding.drawMaxView.getLayoutParams().width = size;
                binding.drawMaxView.getLayoutParams().height = size;
                // the seek bar starts at the smallest brush size of 10
                binding.adjustSeekBar.setProgress(size - 10);
                break;
            }
            default:
                break;
        }
        // requestLayout makes the changed layout params take effect, and applyStroke sends the new
        // erasing flag even when no size changed.
        binding.drawMaxView.requestLayout();
        applyStroke();
    }
    
    /**
     * Adds one custom tab per icon in array order, so tab positions 0 to 2 line up with the modes
     * array.
     */
    private final void setupTabs() {
        int[] icons = {R.drawable.ic_color_24dp, R.drawable.ic_draw_black_24dp, R.drawable.ic_draw_erase};
        for (int tabIcon : icons) {
            CustomTabBinding customTabBinding = CustomTabBinding.inflate(requireActivity().getLayoutInflater(), null, false);
            customTabBinding.tabIcon.setImageResource(tabIcon);
            TabLayout tabLayout = binding.tabLayout;
            tabLayout.addTab(tabLayout.newTab().setCustomView(customTabBinding.getRoot()));
        }
    }
    
    private final void updateUndoRedoButtons(boolean canUndo, boolean canRedo) {
        AppCompatImageView undoButton = binding.undoButton;
        setButtonEnabled(undoButton, canUndo);
        AppCompatImageView redoButton = binding.redoButton;
        setButtonEnabled(redoButton, canRedo);
    }
    
    public int getEditActivityId() {
        return 10;
    }
    
    public int getSecondaryToolId() {
        return 10;
    }
    
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
    
    @Override
    protected void onDataLoaded(DrawingStickerListState drawingStickerListState) {
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DrawFragmentBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }
    
    /**
     * Enabled buttons get the color filter -1 (opaque white as an ARGB int); disabled ones get a
     * fixed different tint and ignore clicks.
     */
    public final void setButtonEnabled(ImageView imageView, boolean enabled) {
        if (enabled) {
            imageView.setColorFilter(-1);
            imageView.setEnabled(true);
        } else {
            imageView.setColorFilter(-8882056);
            imageView.setEnabled(false);
        }
    }
    
    @Override
    public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
        // getCurrent resolves the drawable that is currently showing when the background is a
        // state-based drawable; the cast requires that drawable to be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) binding.drawPreview.getBackground().getCurrent();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(1, -16777216);
        // The color is only stored here; it reaches the view model on the next applyStroke, from a
        // tab switch or the end of a size drag.
        strokeConfig.setColor(color);
    }
    
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is offset by the minimum size of 10, so the maximum of 100 gives sizes 10
            // to 110; e.g. progress 25 gives 35.
            int size = progress + 10;
            binding.drawMaxView.getLayoutParams().width = size;
            binding.drawMaxView.getLayoutParams().height = size;
            // The seek bar is hidden in color mode, so in practice the else branch runs only in
            // paint mode.
            if (currentMode == DrawPanelFragment.DrawMode.MODE_ERASE_SIZE) {
                strokeConfig.setEraseSize(size);
            } else {
                strokeConfig.setPaintSize(size);
            }
            binding.drawMaxView.requestLayout();
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sending only here gives the view model one update per drag instead of one per progress
        // step.
        applyStroke();
    }
    
    @Override
    public void observe() {
        super.observe();
        setupTabs();
        binding.colorPickerSeekBar.setOnColorSeekbarChangeListener(this);
        binding.adjustSeekBar.setOnSeekBarChangeListener(this);
        binding.tabLayout.addOnTabSelectedListener(this);
        binding.adjustSeekBar.setMax(100);
        paintSize = 10;
        eraseSize = 10;
        // 110 is the largest preview size (progress 100 plus 10), so the container always fits the
        // preview circle.
        binding.drawMaxContainer.getLayoutParams().width = 110;
        binding.drawMaxContainer.getLayoutParams().height = 110;
        binding.drawMaxContainer.requestLayout();
        binding.drawMaxView.setBackground(AppUtils.createOvalDrawable(-1));
        binding.undoButton.setOnClickListener(view -> getEditorVM().postEvent(EditorEvent.EVENT_UNDO_DRAW));
        binding.redoButton.setOnClickListener(view -> getEditorVM().postEvent(EditorEvent.EVENT_REDO_DRAW));
        // first: undo available, second: redo available
        getEditorVM().getDrawUndoRedo().observe(getViewLifecycleOwner(),
                (Pair<Boolean, Boolean> status) -> updateUndoRedoButtons(status.getFirst(), status.getSecond()));
        // The tabs are added before the tab listener is registered, so onTabSelected does not run
        // for the initial tab; this call sets up color mode and sends the initial setting.
        setMode(DrawPanelFragment.DrawMode.MODE_COLOR);
    }
    
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setMode(modes[tab.getPosition()]);
    }
    
    @Override
    public boolean shouldSaveOnExit() {
        return true;
    }
    
    @Override
    public int getToolId() {
        return 10;
    }
    
}
