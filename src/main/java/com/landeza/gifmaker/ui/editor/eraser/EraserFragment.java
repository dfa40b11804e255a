/*
 * Drives the eraser tool panel. A seek bar sets the brush size, which both resizes a white circle
 * preview and is sent to the editor view model. Undo and redo buttons post erase undo and redo
 * events, and the view model's erase undo/redo state is observed to enable or grey out those
 * buttons.
 */
package com.landeza.gifmaker.ui.editor.eraser;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.landeza.gifmaker.binding.EraseFragmentBinding;
import com.landeza.gifmaker.ui.editor.EditorEvent;
import com.landeza.gifmaker.ui.editor.stickers.IdentityState;
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment;
import com.landeza.gifmaker.util2.AppUtils;

public final class EraserFragment extends EditorDataFragment<IdentityState> implements SeekBar.OnSeekBarChangeListener {
	@SuppressWarnings("unused")
	public static final class Companion {
		private Companion() {
		}
	}

	public static final Companion companion = new Companion();
	private EraseFragmentBinding binding;

	@Override
	protected void onDataLoaded(IdentityState data) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.binding = EraseFragmentBinding.inflate(inflater, container,false);
		return binding.getRoot();
	}

	public final void setButtonEnabled(ImageView imageView, boolean isEnable) {
		// Enabled buttons are tinted white and disabled ones a mid grey; setEnabled(false) also
		// stops clicks on a disabled button.
		if (isEnable) {
			imageView.setColorFilter(Color.WHITE);
			imageView.setEnabled(true);
		} else {
			imageView.setColorFilter(Color.rgb(0x78, 0x78, 0x78));
			imageView.setEnabled(false);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The preview circle follows the brush size
		final int size = (int) (progress + 10);
		// Layout params are in pixels, so the circle becomes size pixels wide and tall, and
		// requestLayout applies the change.
		binding.drawMaxView.getLayoutParams().width = size;
		binding.drawMaxView.getLayoutParams().height = size;
		binding.drawMaxView.requestLayout();
		getEditorVM().setEraseSize((size));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void observe() {
		super.observe();

		binding.adjustSeekBar.setOnSeekBarChangeListener(this);
		binding.adjustSeekBar.setMax(100);
		binding.drawMaxView.setBackground(AppUtils.createOvalDrawable(Color.WHITE));
		// The container is fixed at 110 pixels, the largest circle size, so the preview circle
		// always fits inside it.
		binding.drawMaxContainer.getLayoutParams().width = 110;
		binding.drawMaxContainer.getLayoutParams().height = 110;
		binding.drawMaxContainer.requestLayout();

		binding.undoButton.setOnClickListener(view -> {
			getEditorVM().postEvent(EditorEvent.EVENT_UNDO_ERASE);
		});

		binding.redoButton.setOnClickListener(view -> {
			getEditorVM().postEvent(EditorEvent.EVENT_REDO_ERASE);
		});

		getEditorVM().getEraseUndoRedo().observe(getViewLifecycleOwner(), status -> {
			// status.getFirst() drives the undo button and status.getSecond() the redo button.
			updateUndoRedoButtons((Boolean) status.getFirst(), (Boolean) status.getSecond());
		});

		// The erase size starts at 10, the size that progress 0 gives.
		getEditorVM().setEraseSize(10);
	}

	@Override
	public int getToolId() {
		return 19;
	}

	private void updateUndoRedoButtons(boolean enableUndo, boolean enableRedo) {
		setButtonEnabled(binding.undoButton, enableUndo);
		setButtonEnabled(binding.redoButton, enableRedo);
	}
}
