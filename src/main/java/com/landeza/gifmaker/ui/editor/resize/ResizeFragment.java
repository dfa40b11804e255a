/*
 * A dialog where the user picks export size, format and GIF quality, then passes the chosen
 * settings to the shared EditorViewModel. Once the view exists, it reads the canvas size from
 * EditorSession, swaps width and height for a quarter-turn rotation stored in the view model, and
 * shows that size as the starting resolution. The seek bar scales that base size, and the format
 * and quality buttons update a private EditorState. The confirm button copies the size and
 * compression flag into that state, dismisses the dialog and publishes the state. onCreateView
 * must run first, because it sets both the binding and the view model that the rest relies on.
 */
package com.landeza.gifmaker.ui.editor.resize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.landeza.gifmaker.binding.ExportSettingBinding;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.EditorState;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmaker.ui.editor.stickers.AngleState;
import com.landeza.gifmaker.ui.editor.stickers.EditState;
import com.landeza.gifmaker.ui.editor.viewmodel.EditorViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ResizeFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Settings filled in by the button handlers and sent whole on confirm; each fragment instance
     * builds its own.
     */
    private final EditorState gifOptions;
    private EditorViewModel viewModel;
    private ExportSettingBinding binding;

    /**
     * Canvas size after rotation, used as the 100% reference for the seek bar.
     */
    private int baseWidth;
    private int baseHeight;
    /**
     * The size that will be exported; it starts equal to the base size.
     */
    private int outWidth;
    private int outHeight;

    public ResizeFragment() {
        super();
        this.gifOptions = new EditorState();
    }

    private void applyOptions() {
        gifOptions.setOutputWidth(outWidth);
        gifOptions.setOutputHeight(outHeight);
        // Compression applies only to GIF; for MP4 the flag is forced off, whatever the checkbox
        // shows.
        if (gifOptions.getFormat() == EditorState.OutputFormat.GIF) {
            gifOptions.setEnabled(binding.cbCompress.isChecked());
        } else {
            gifOptions.setEnabled(false);
        }
        dismiss();
        viewModel.setExportParameter(gifOptions);
    }

    private void showGifOptions() {
        // Each handler rechecks the button state, so a click that leaves the button unchecked
        // changes nothing.
        if (binding.formatGif.isChecked()) {
            gifOptions.setFormat(EditorState.OutputFormat.GIF);
            binding.compressLayout.setVisibility(View.VISIBLE);
            binding.exportQuality.setVisibility(View.VISIBLE);
        }
    }

    private void showMp4Options() {
        if (binding.formatVideo.isChecked()) {
            gifOptions.setFormat(EditorState.OutputFormat.MP4);
            // For MP4 the compression and quality controls are hidden; GONE also frees their
            // layout space.
            binding.compressLayout.setVisibility(View.GONE);
            binding.exportQuality.setVisibility(View.GONE);
        }
    }

    private void selectHighQuality() {
        if (binding.qualityHigh.isChecked()) {
            gifOptions.setQuality(EditorState.QualityLevel.HIGH);
        }
    }

    private void selectLowQuality() {
        if (binding.qualityLow.isChecked()) {
            gifOptions.setQuality(EditorState.QualityLevel.LOW);
        }
    }

    private void selectMediumQuality() {
        if (binding.qualityMedium.isChecked()) {
            gifOptions.setQuality(EditorState.QualityLevel.MEDIUM);
        }
    }

    private void loadCanvasSize() {
        FrameSequence canvas = EditorSession.INSTANCE.getFrames();
        // entry 13 carries the rotation applied in the editor, if any
        EditState editState = viewModel.getEditData(13);
        int angle = 0;
        // Any other type, or a missing entry, leaves the angle at 0, so the size is not swapped.
        if (editState instanceof AngleState) {
            angle = ((AngleState) editState).getAngle();
        }
        baseWidth = canvas.getOutputWidth();
        baseHeight = canvas.getOutputHeight();
        // Swaps only for odd multiples of 90: at 90 or 270, 640x480 becomes 480x640. At 0 or 180
        // the order stays, and angles such as 45 never swap.
        if (angle % 90 == 0 && angle % 180 != 0) {
            int temp = baseWidth;
            baseWidth = baseHeight;
            baseHeight = temp;
        }
        outWidth = baseWidth;
        outHeight = baseHeight;
        binding.exportResolution.setText(outWidth + "x" + outHeight);

        // Defaults are reset every time the view is created: GIF, compression off, medium quality.
        gifOptions.setFormat(EditorState.OutputFormat.GIF);
        gifOptions.setEnabled(false);
        gifOptions.setQuality(EditorState.QualityLevel.MEDIUM);
    }

    private void setupListeners() {

        // Runs first, and needs the binding and view model that onCreateView set up.
        loadCanvasSize();

        binding.exportResolutionSeekbar.setOnSeekBarChangeListener(this);

        // Each lambda routes to a static helper that receives this fragment explicitly.
        binding.confirmButton.setOnClickListener(view -> onApplyClick(this, view));

        binding.formatGif.setOnClickListener(view -> onGifSelected(this, view));

        binding.formatVideo.setOnClickListener(view -> onMp4Selected(this, view));

        binding.qualityHigh.setOnClickListener(view -> onHighQualitySelected(this, view));

        binding.qualityMedium.setOnClickListener(view -> onMediumQualitySelected(this, view));

        binding.qualityLow.setOnClickListener(view -> onLowQualitySelected(this, view));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Scoped to the activity, so the editor screen and this dialog share one view model
        // instance.
        ViewModel model = (new ViewModelProvider(this.requireActivity())).get(EditorViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(requireActivity()).get(EditorViewModel::class.java)");
        viewModel = (EditorViewModel) model;
        binding = ExportSettingBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Listeners and the initial size are set only once the view exists, because they touch
        // binding views.
        setupListeners();
    }

    private static final void onApplyClick(ResizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.applyOptions();
    }

    private static final void onGifSelected(ResizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.showGifOptions();
    }

    private static final void onMp4Selected(ResizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.showMp4Options();
    }

    private static final void onHighQualitySelected(ResizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectHighQuality();
    }

    private static final void onMediumQualitySelected(ResizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectMediumQuality();
    }

    private static final void onLowQualitySelected(ResizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectLowQuality();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // The offset of 10 makes the smallest scale 10%, so the size never collapses to 0. For
        // example, progress 40 gives 50%, so 640x480 becomes 320x240, and integer division
        // truncates 333 to 166.
        int scale = progress + 10;
        this.outWidth = baseWidth * scale / 100;
        this.outHeight = baseHeight * scale / 100;

        binding.exportResolution.setText(outWidth + "x" + outHeight);
    }

    /**
     * Touch start and stop need no action, since the size updates on every progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
