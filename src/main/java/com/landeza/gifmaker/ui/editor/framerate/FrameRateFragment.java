/*
 * Lets the user set the frame rate from 1 to 60 fps with a seek bar, changing the fragment's
 * FpsState live while dragging and recording at most one undoable EditorDataDiff per drag.
 * onStartTrackingTouch saves the starting state, onProgressChanged writes each new rate, and
 * onStopTrackingTouch compares the start and end states and pushes a diff only when the fps
 * differs. onDataLoaded moves the label and seek bar to a loaded state.
 */
package com.landeza.gifmaker.ui.editor.framerate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.landeza.gifmaker.binding.FragmentSpeedBinding;
import com.landeza.gifmaker.diff.EditorDataDiff;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmaker.ui.editor.stickers.FpsState;
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment;

public final class FrameRateFragment extends EditorDataFragment<FpsState> implements SeekBar.OnSeekBarChangeListener {
    
    private FragmentSpeedBinding binding;
    
    private FpsState startValue;
    
    @Override
    public int getToolId() {
        return 7;
    }
    
    @Override
    protected void onDataLoaded(FpsState fpsState) {
        binding.speedValue.setText(fpsState.getFps() + " fps");
        // The seek bar position is fps minus 1; e.g. 24 fps puts it at 23.
        binding.progressSeekBar.setProgress(fpsState.getFps() - 1);
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentSpeedBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // seek bar position 0 stands for 1 fps
            FpsState fpsState = getEditData();
            fpsState.setFps(progress + 1);
            updateEditData(fpsState, false);
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // This snapshot becomes the before side of the diff pushed when the drag ends.
        startValue = (FpsState) getEditData().copy();
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        FpsState endValue = (FpsState) getEditData().copy();
        // No diff is pushed when a stop arrives without a start, or when the drag ends at the fps
        // it began with.
        if (startValue != null && endValue.getFps() != startValue.getFps()) {
            getEditorVM().pushTask(new EditorDataDiff(startValue,endValue));
        }
    }
    
    @Override
    public void observe() {
        super.observe();
        final FrameSequence frames = EditorSession.INSTANCE.getFrames();
        // A maximum of 59 with the offset of 1 limits the rate to 1 to 60 fps.
        binding.progressSeekBar.setMax(59);
        // The seek bar starts from the session's frame sequence, while the label below reads the
        // fragment's edit data.
        binding.progressSeekBar.setProgress(frames.getFps() - 1);
        binding.progressSeekBar.setOnSeekBarChangeListener(this);
        binding.speedValue.setText(getEditData().getFps() + " fps");
    }
    
}
