/*
 * Bottom sheet whose view is inflated and then set up in bindViews, which resets the seek bar and
 * wires the confirm button. Confirm passes the seek bar's progress to the view model it shares
 * with the hosting activity and then closes the sheet. Because the view model comes from
 * requireActivity, the value outlives the sheet and is visible to every other user of that
 * activity-scoped model.
 */
package com.landeza.gifmaker.ui.gifview.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.landeza.gifmaker.binding.BottomSheetCompressBinding;
import com.landeza.gifmaker.ui.gifview.viewmodel.GIFViewViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet where the user picks a compress quality on a seek bar and confirms it into the
 * activity's GIFViewViewModel.
 */
public final class GifCompressSheet extends BottomSheetDialogFragment {
    private BottomSheetCompressBinding binding;
    /**
     * Scoped to the activity, not to this sheet.
     */
    private GIFViewViewModel viewModel;

    private final void saveQuality() {
        // The seek bar is read only on confirm. Moving it without confirming changes nothing in
        // the view model.
        viewModel.setCompressQuality(binding.qualitySeekBar.getProgress());
        dismiss();
    }

    private final void bindViews() {
        // The seek bar restarts at 0 every time the view is created, not at the previously saved
        // value.
        binding.qualitySeekBar.setProgress(0);
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onConfirmClicked(GifCompressSheet.this, view);
            }
        });
        // Fetched after the click listener is set, which still works because a click can only
        // arrive after this method returns.
        viewModel = new ViewModelProvider(requireActivity()).get(GIFViewViewModel.class);
    }

    /**
     * Static helper that takes the sheet explicitly; the listener passes GifCompressSheet.this.
     */
    private static final void onConfirmClicked(GifCompressSheet gifCompressSheet, View view) {
        gifCompressSheet.saveQuality();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the dialog places the returned root itself.
        BottomSheetCompressBinding inflate = BottomSheetCompressBinding.inflate(layoutInflater, viewGroup, false);
        binding = inflate;
        bindViews();
        BottomSheetCompressBinding bottomSheetCompressBinding = binding;
        return bottomSheetCompressBinding.getRoot();
    }
}
