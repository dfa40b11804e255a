/*
 * Hosts the editor's frame manager list. A draggable list mirrors the visible frames of the shared
 * EditorSession frame sequence. Each user edit changes that sequence, rebuilds the adapter list
 * and records a StepDiff with the editor view model. Dragging moves a frame, and the item action
 * or the preview dialog's delete removes one. The add button opens a media type dialog and then
 * the gallery screen, and undo and redo events from the view model replay the recorded StepDiffs.
 * observe() must run before onResume, onPause or any list edit, because it creates the adapter and
 * the media type dialog they use.
 */
package com.landeza.gifmaker.ui.editor.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.landeza.gifmaker.binding.FragmentManageDialogBinding;
import com.landeza.gifmaker.util.Logger;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.DraggableAdapter;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.diff.StepDiff;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.BitmapKey;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmaker.ui.editor.stickers.EditState;
import com.landeza.gifmaker.ui.editor.stickers.EmptyState;
import com.landeza.gifmaker.ui.editor.stickers.TrimState;
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment;
import com.landeza.gifmaker.ui.gallery.GalleryScreen;
import com.landeza.gifmaker.util2.AppUtils;
import com.landeza.gifmakes.R;

import java.util.ArrayList;
import java.util.List;

public final class FrameManagerFragment extends EditorDataFragment<EmptyState> implements OutputTypeDialog.OutputTypeListener, FramePreviewDialog.Callback {
	private FragmentManageDialogBinding binding;
	/**
	 * Fetched from the session once, when the fragment is built; only onTypeSelected reads it, and
	 * the other methods fetch the sequence from EditorSession each time.
	 */
	private final FrameSequence frameStore = EditorSession.INSTANCE.getFrames();
	private DraggableAdapter<BitmapKey> mediaAdapter;
	/**
	 * Copy of the adapter items made just before the gallery opens; onGalleryResult treats
	 * anything past its size as newly picked frames.
	 */
	private final ArrayList<BitmapKey> framesBeforePick = new ArrayList<>();
	private OutputTypeDialog mediaTypeDialog;
	private final ActivityResultLauncher<Intent> galleryLauncher;
	private final ItemEventListener itemListener;

	public FrameManagerFragment() {
		super();
		// Registered in the constructor because AndroidX requires result launchers to be
		// registered before the fragment is created.
		galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onGalleryResult(result));
		itemListener = new ItemEventListener() {
			@Override
			public void onItemMoved(int fromPosition, int toPosition) {
				moveFrame(fromPosition, toPosition);
				// The move is applied to the sequence first, then recorded; undo and redo replay
				// it through getFromPosition and getToPosition.
				getEditorVM().pushTask(new StepDiff(fromPosition, toPosition));
			}
			@Override
			public void onItemAction(int position, View view, BindingViewHolder holder) {
				removeFrame(position);
			}
			@Override
			public void onItemClick(int position, View view, BindingViewHolder holder) {
				final FramePreviewDialog preview = new FramePreviewDialog(requireContext(), position);
				// The fragment is the dialog's callback, so the dialog's delete button leads to
				// removeFrame for this same position.
				preview.setListener(FrameManagerFragment.this);
				preview.show();
			}
		};
	}

	private void insertFramesAt(int index, List<BitmapKey> frames) {
		final FrameSequence store = EditorSession.INSTANCE.getFrames();
		// Inserting from last to first at the same index keeps the given order: for [A, B] at
		// index 3, B goes to 3, then A goes to 3 and pushes B to 4.
		for (int i = frames.size() - 1; i >= 0; i--) {
			store.insertFrame(frames.get(i), index);
		}
		ArrayList<BitmapKey> frameList = new ArrayList<>();
		// The adapter is rebuilt from the sequence rather than patched, so after the insert it
		// matches the visible frames.
		frameList.addAll(EditorSession.INSTANCE.getFrames().getVisibleFrames());
		mediaAdapter.replaceItems(frameList);
		reloadFrames();
	}

	private void removeFrame(int index) {
		ArrayList<BitmapKey> frameList = new ArrayList<>();
		frameList.addAll(mediaAdapter.getItems());

		if (index >= 0 && index < frameList.size()) {
			BitmapKey frame = frameList.get(index);

			final FrameSequence store = EditorSession.INSTANCE.getFrames();
			// Removal is refused while two or fewer frames are visible, so at least two remain:
			// with 3 frames one can go, but with 2 only the warning toast shows.
			if (store.getVisibleCount() <= 2) {
				Toast.makeText(getContext(), R.string.app_manage_warning, Toast.LENGTH_SHORT).show();
			} else {
				if (store.removeFrame(frame)) {
					ArrayList<BitmapKey> frames = new ArrayList<>();
					frames.add(frame);

					updateFrameCount();
					// Type 1 with the removed key and its index lets undo put it back at the same
					// place through insertFramesAt.
					getEditorVM().pushTask(new StepDiff(1, index, frames));
				}
				frameList.remove(index);
				mediaAdapter.replaceItems(frameList);

				reloadFrames();
			}
		}
	}

	private void onGalleryResult(ActivityResult result) {
		// The mode is reset on every return from the gallery, whether or not a result came back.
		EditorSession.INSTANCE.setCurrentMode(EditorSession.EditorMode.CREATE_NEW);
		// -1 is Activity.RESULT_OK.
		if (result != null && result.getResultCode() == -1) {
			final List<BitmapKey> frameList = new ArrayList<>();
			frameList.addAll(EditorSession.INSTANCE.getFrames().getVisibleFrames());
			mediaAdapter.replaceItems(frameList);
			updateFrameCount();

			final int beforeSize = framesBeforePick.size();
			// Picked frames are taken to be the ones appended after the snapshot: with 5 frames
			// before and 8 after, items 5, 6 and 7 are recorded as a type 0 task at index 5, which
			// undo removes again.
			if (frameList.size() > framesBeforePick.size()) {
				final List<BitmapKey> pickedFrames = new ArrayList<>();
				final int currentSize = frameList.size();
				if (beforeSize < currentSize) {
					for (int i = beforeSize; i < currentSize; i++) {
						pickedFrames.add(frameList.get(i));
					}
				}
				getEditorVM().pushTask(new StepDiff(0, beforeSize, pickedFrames));
			}

			reloadFrames();
		}
	}

	public void reloadFrames() {
		// Only edit data is pushed here; the adapter list is left as it is.
		updateEditData(new EmptyState(), false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// mediaTypeDialog exists only after observe() has run.
		if (mediaTypeDialog.isShowing()) {
			mediaTypeDialog.dismiss();
		}
	}

	@Override
	public void onFrameDeleteRequested(int index) {
		removeFrame(index);
	}

	@Override
	public void onTypeSelected(OutputTypeDialog.OutputType type) {
		// The limit is the user's max frames setting, or 150 when it is unset; at or above it the
		// gallery is not opened and no snapshot is taken.
		final int frameLimit = PrefsManager.INSTANCE.getInt(AppUtils.getResourceString(R.string.app_setting_pref_maxframes), 150);
		if (frameStore.getVisibleCount() >= frameLimit) {
			Toast.makeText(getContext(), getString(R.string.app_common_warning_when_exceed_max_frame, frameLimit), Toast.LENGTH_SHORT).show();
			return;
		}
		// The snapshot must be taken before launching, since onGalleryResult compares against it.
		EditorSession.INSTANCE.setCurrentMode(EditorSession.EditorMode.ADD_MORE_FRAME);
		framesBeforePick.clear();
		framesBeforePick.addAll(mediaAdapter.getItems());
		final int mediaType;
		switch (type) {
		case PHOTO:
			mediaType = 2;
			break;
		case VIDEO:
			mediaType = 1;
			break;
		default:
			// Every OutputType other than PHOTO and VIDEO falls to 3.
			mediaType = 3;
		}
		galleryLauncher.launch(new Intent(requireContext(), GalleryScreen.class).putExtra("fragment_arg_media_type", mediaType));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws every row and the count so both reflect the current sequence when the fragment
		// comes back.
		mediaAdapter.notifyDataSetChanged();
		updateFrameCount();
	}

	@Override
	protected void onDataLoaded(EmptyState data) {
	}
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		this.binding = FragmentManageDialogBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void observe() {
		super.observe();
		// The adapter must exist before refreshFrames below, which fills it from the sequence.
		mediaAdapter = new DraggableAdapter<>(binding.rvManage, 23);
		mediaAdapter.setListener(itemListener);

		binding.rvManage.setAdapter(mediaAdapter);
		binding.expandLayout.expandDone.setText(R.string.app_common_label_add);

		refreshFrames();

		mediaTypeDialog = new OutputTypeDialog(requireContext());
		mediaTypeDialog.setListener( this);
		binding.expandLayout.expandDone.setOnClickListener(view-> {
			showMediaTypeDialog();
		});
		// These observers are tied to the view lifecycle, so they stop when the view is destroyed.
		getEditorVM().getUndoEvent().observe(getViewLifecycleOwner(), undoTask -> undoTask(undoTask));
		getEditorVM().getRedoEvent().observe(getViewLifecycleOwner(), redoTask -> redoTask(redoTask));
		getEditorVM().getEditDataLive(12).observe(getViewLifecycleOwner(), editData -> handleEditData(editData));
	}

	@Override
	public int getToolId() {
		return 16;
	}

	private void showMediaTypeDialog() {
		mediaTypeDialog.show();
	}

	private void moveFrame(int from, int to) {
		EditorSession.INSTANCE.getFrames().moveFrame(from, to);
		reloadFrames();
	}

	private void handleEditData(EditState editData) {
		// Other EditState kinds are ignored. A looped TrimState only has its flag cleared and
		// leaves the list alone; a non-looped one rebuilds the list from the sequence.
		if (editData instanceof TrimState) {
			final TrimState editState = (TrimState)editData;
			if (editState.isLooped()) {
				editState.setLooped(false);
			} else {
				Logger.logDebug("Frame was updated");
				refreshFrames();
			}
		}
	}

	// Task type 0 is pushed when frames are added, 1 when a frame is removed
	private void redoTask(StepDiff task) {
		// Redo applies a task forward: type 0 re-inserts the added frames at its index, type 1
		// removes the listed frames again, and type 2 repeats the move from getFromPosition to
		// getToPosition.
		int type = task.getType();
		switch (type) {
		case 0:
			final List<BitmapKey> frames1 = task.getItems();
			if (frames1 != null) {
				insertFramesAt(task.getIndex(), frames1);
			}
			break;
		case 1:
			final List<BitmapKey> frames = task.getItems();
			if (frames != null) {
				removeFrames(task.getIndex(), frames);
			}
			break;
		case 2:
			moveFrame(task.getFromPosition(), task.getToPosition());
			// moveFrame changes only the sequence and the edit data, so the adapter list is
			// rebuilt here.
			final List<BitmapKey> frameList = new ArrayList<>();
			frameList.addAll(EditorSession.INSTANCE.getFrames().getVisibleFrames());
			mediaAdapter.replaceItems(frameList);
			break;
		}
		// Runs for every type, including unknown ones, which change nothing else.
		updateFrameCount();
	}

	private void removeFrames(int index, List<BitmapKey> frames) {
		FrameSequence store = EditorSession.INSTANCE.getFrames();
		// Each key is removed from the sequence by value; the adapter list is then rebuilt from
		// what stays visible.
		for (BitmapKey frame : frames) {
			store.removeFrame(frame);
		}
		final List<BitmapKey> frameList = new ArrayList<>();
		frameList.addAll(EditorSession.INSTANCE.getFrames().getVisibleFrames());
		mediaAdapter.replaceItems(frameList);
		reloadFrames();
	}

	private void undoTask(StepDiff task) {
		// Undo runs each task in reverse: type 0 removes the frames it added, type 1 re-inserts
		// the removed frame at its old index, and type 2 moves the frame back from getToPosition
		// to getFromPosition.
		int type = task.getType();
		switch (type) {
		case 0:
			final List<BitmapKey> restoredFrames = task.getItems();
			if (restoredFrames != null) {
				removeFrames(task.getIndex(), restoredFrames);
			}
			break;
		case 1:
			final List<BitmapKey> frames = task.getItems();
			if (frames != null) {
				insertFramesAt(task.getIndex(), frames);
			}
			break;
		case 2:
			moveFrame(task.getToPosition(), task.getFromPosition());

			final List<BitmapKey> frameList = new ArrayList<>();
			frameList.addAll(EditorSession.INSTANCE.getFrames().getVisibleFrames());
			mediaAdapter.replaceItems(frameList);
			break;
		}
		updateFrameCount();
	}

	private void refreshFrames() {
		// Rebuilds the count and the adapter list from the sequence without pushing edit data,
		// unlike reloadFrames.
		updateFrameCount();
		final List<BitmapKey> frames = new ArrayList<>();
		frames.addAll(EditorSession.INSTANCE.getFrames().getVisibleFrames());
		mediaAdapter.replaceItems(frames);
	}

	private void updateFrameCount() {
		int frameCount = EditorSession.INSTANCE.getFrames().getVisibleCount();
		// The visible count both chooses the plural form and is the number formatted into it.
		final String str = AppUtils.getQuantityString2(R.plurals.frame_quantity, frameCount, frameCount);
		binding.expandLayout.expandCount.setText(str);
	}
}
