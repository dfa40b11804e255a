/*
 * Trim tool panel that shows a range slider over the editor's frames and turns slider moves into
 * TrimState edits. After the slider's first layout it asks the view model for thumbnail frames
 * sized to the slider; these arrive through LiveData and are drawn on the slider. Dragging a
 * handle stores the new start and end and seeks the preview, while loaded edit data moves the
 * slider and labels to the stored range. A reset signal from the view model rebuilds the range
 * from the session's current frame window. The binding is set in onCreateView and every other
 * method uses it, so they must run after it.
 */
package com.landeza.gifmaker.ui.editor.tools.trim;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.landeza.gifmaker.binding.TrimBinding2;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.stickers.EditState;
import com.landeza.gifmaker.ui.editor.stickers.TrimState;
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment;
import com.landeza.gifmaker.ui.trim.customize.RangeSlider;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class TrimPanel extends EditorDataFragment<TrimState> implements RangeSlider.RangeChangeListener {
    private TrimBinding2 binding;

    @Override
    public int getToolId() {
        return 12;
    }

    private void updateFrameSize() {
        RangeSlider slider = binding.slider;
        // Skipped until the slider has been measured, because both sizes are 0 before layout. With
        // 10 frames and a width of 1000 px each thumbnail is 100 px wide; integer division drops
        // any remainder.
        if(slider.getMeasuredWidth() != 0 && slider.getMeasuredHeight() != 0) {
            final int frameSize = 10;
            getEditorVM().loadTrimFrames(
                    frameSize,
                    slider.getMeasuredWidth() / frameSize,
                    slider.getMeasuredHeight()
            );
            // Duration is set to the last frame index, e.g. 49 for 50 frames.
            slider.setDuration(EditorSession.INSTANCE.getFrames().getFrameCount() - 1);
        }
    }

    private void resetTrimRange() {
        final int start = EditorSession.INSTANCE.getFrames().getWindowStart();
        final int end = EditorSession.INSTANCE.getFrames().getWindowEnd();
        updateFrameSize();
        binding.slider.setRange(start, end);
        // The window is pushed to the view model as a fresh TrimState marked looped, with false as
        // the second argument, where onRangeChanged passes true.
        TrimState data = new TrimState();
        data.setStartFrame(start);
        data.setEndFrame(end);
        data.setLooped(true);
        getEditorVM().updateEditData(data, false);
    }

    private void updateLabels(int fromFrame, int toFrame) {
        binding.fromText.setText(String.valueOf(fromFrame));
        binding.toText.setText(String.valueOf(toFrame));
        // Length counts both ends: 5 to 25 gives 21 frames.
        binding.lengthText.setText(String.valueOf(toFrame - fromFrame + 1));
    }

    @Override
    public void onRangeTick(final RangeSlider view, final long tickMs) {

    }

    @Override
    public void onRangeDragStart() { }

    @Override
    public void onRangeChanged(final RangeSlider view, int fromFrame, int toFrame) {
        // Read before updateEditData so the old end frame is still there for the comparison below.
        TrimState prevData = getEditData();
        TrimState state = new TrimState();
        int frameIndex = 0;
        // If the end moved, the frame to seek to is the span, to - from. If only the start moved it
        // is 0. For example, start 5 with the end dragged from 20 to 25 gives 20.
        if(prevData.getEndFrame() != toFrame) {
            frameIndex = toFrame - fromFrame;
        }
        state.setStartFrame(fromFrame);
        state.setEndFrame(toFrame);
        updateEditData(state, true);
        getEditorVM().setSeekFrame(frameIndex);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Every other method uses the binding stored here.
        binding = TrimBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        super.initViews();
        this.binding.slider.setRangeChangeListener(this);
        this.binding.slider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so frames load only once, after the first
                // layout has given the slider its size.
                binding.slider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateFrameSize();
            }
        });

        getEditorVM().getTrimFrames().observe(getViewLifecycleOwner(), bitmaps -> {
            onFramesLoaded(this, bitmaps);
        });

        // Any emission resets the range; the emitted state itself is ignored.
        getEditorVM().getEditDataLive(16).observe(getViewLifecycleOwner(), state -> {
            onResetRequested(this, state);
        });

    }

    @Override
    protected void onDataLoaded(final @NotNull TrimState data) {
        updateLabels(data.getStartFrame(), data.getEndFrame());
        binding.slider.setRange(data.getStartFrame(), data.getEndFrame());
        // postInvalidate asks the slider to redraw with the new range.
        binding.slider.postInvalidate();
    }

    private void showFrames(List<Bitmap> bitmaps) {
        binding.slider.setFrames(bitmaps);
    }

    private static void onFramesLoaded(final TrimPanel self, List<Bitmap> bitmaps) {
        self.showFrames(bitmaps);
    }

    private static void onResetRequested(final TrimPanel self, EditState state) {
        self.resetTrimRange();
    }
}
