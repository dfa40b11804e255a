/*
 * Shows a bottom sheet where the user types the start and end of a trim as minutes, seconds and
 * milliseconds, and writes a checked range back to the shared TrimViewModel. setupViews wires the
 * input filters, the button listeners and two LiveData observers. The range observer fills both
 * rows of fields and stores the values that the reset buttons restore, while the duration observer
 * supplies the upper bound. On apply, confirmTrim turns each row into milliseconds and runs
 * validateRange, then either pushes the range to the view model and dismisses or shows a warning
 * toast. binding must be set in onCreateView before any field method runs.
 */
package com.landeza.gifmaker.ui.trim.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.landeza.gifmaker.binding.TrimCustomBinding;
import com.landeza.gifmaker.ui.trim.customize.RangeInputFilter;
import com.landeza.gifmaker.ui.trim.viewmodel.TrimViewModel;
import com.landeza.gifmakes.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Pair;

public final class TrimTimeDialog extends BottomSheetDialogFragment {

    /**
     * Each length filter caps how many characters a field accepts and is paired in setupViews with
     * a RangeInputFilter built with that field's bounds. Minutes and seconds share the bounds 0 to
     * 59, and milliseconds use 0 to 999. The same instances serve both the left and right rows.
     */
    private final InputFilter twoDigitFilter = new InputFilter.LengthFilter(2), threeDigitFilter = new InputFilter.LengthFilter(3), minuteFilter = new RangeInputFilter(0, 59), secondFilter = new RangeInputFilter(0, 59), millisecondFilter = new RangeInputFilter(0, 999);

    private TrimViewModel viewModel;
    private TrimCustomBinding binding;

    /**
     * durationMs stays 0 until the duration observer fires, so until then validateRange rejects
     * any positive end. leftTimeMs and rightTimeMs hold the last range received from the view
     * model, not the typed one, and are what the reset buttons restore.
     */
    private int durationMs, leftTimeMs, rightTimeMs;

    /**
     * Empty or non-numeric text makes parseInt throw, and that is mapped to -1, which callers
     * treat as a missing value.
     */
    private int parseField(EditText field) {
        try {
            return Integer.parseInt(field.getText().toString());
        } catch (Exception e) {
            return -1;
        }
    }

    // Returns -1 when any of the fields does not hold a number
    private int toMillis(EditText minuteField, EditText secondField, EditText millisecondField) {
        int minute = parseField(minuteField), second = parseField(secondField), millisecond = parseField(millisecondField);
        // Example: minute 1, second 15 and millisecond 250 give 60000 + 15000 + 250 = 75250 ms.
        return minute == -1 || second == -1 || millisecond == -1 ? -1 : minute * 60 * 1000 + second * 1000 + millisecond;
    }

    private static void onConfirmClick(TrimTimeDialog dialog, View view) {
        dialog.confirmTrim();
    }

    private static void onCancelClick(TrimTimeDialog dialog, View view) {
        dialog.cancelTrim();
    }

    private static void onLeftResetClick(TrimTimeDialog dialog, View view) {
        dialog.refreshLeftFields();
    }

    private static void onRightResetClick(TrimTimeDialog dialog, View view) {
        dialog.refreshRightFields();
    }

    /**
     * Called by the range observer; first is the start and second the end, both in milliseconds.
     */
    private static void onRangeChanged(TrimTimeDialog dialog, Pair<Integer, Integer> value) {
        dialog.setTrimRange(value.getFirst(), value.getSecond());
    }

    private static void onDurationChanged(TrimTimeDialog dialog, int duration) {
        dialog.durationMs = duration;
    }

    /**
     * The order of checks decides which warning is shown, so a -1 from an unparsable left row is
     * reported as below zero before anything else. Equal ends count as invalid. Example: left 5000
     * and right 3000 give LEFT_GREATER_THAN_RIGHT; left 2000 and right 9000 with a duration of
     * 8000 give RIGHT_GREATER_THAN_DURATION.
     */
    private ValidationResult validateRange(int left, int right) {
        if (left < 0)
            return ValidationResult.LEFT_LESS_THAN_0;
        if (right < 0)
            return ValidationResult.RIGHT_LESS_THAN_0;
        if (left >= right)
            return ValidationResult.LEFT_GREATER_THAN_RIGHT;
        if (left > durationMs)
            return ValidationResult.LEFT_GREATER_THAN_DURATION;
        return right > durationMs ? ValidationResult.RIGHT_GREATER_THAN_DURATION : ValidationResult.SUCCESS;
    }

    private void confirmTrim() {
        int left = toMillis(binding.trimLeftMin, binding.trimLeftSec, binding.trimLeftMinSec);
        int right = toMillis(binding.trimRightMin, binding.trimRightSec, binding.trimRightMinSec);
        ValidationResult result = validateRange(left, right);
        if (result == ValidationResult.SUCCESS) {
            viewModel.setTrimRange(left, right);
            // Dismissal happens only on success, so after a warning the dialog stays open and the
            // user can correct the fields.
            dismiss();
        } else {
            int res = -1;
            switch (result) {
                case LEFT_LESS_THAN_0:
                    res = R.string.app_trim_warning_left_less_than_0;
                    break;
                case RIGHT_LESS_THAN_0:
                    res = R.string.app_trim_warning_right_less_than_0;
                    break;
                case LEFT_GREATER_THAN_RIGHT:
                    res = R.string.app_trim_warning_left_greater_than_right;
                    break;
                case LEFT_GREATER_THAN_DURATION:
                    res = R.string.app_trim_warning_left_greater_than_duration;
                    break;
                case RIGHT_GREATER_THAN_DURATION:
                    res = R.string.app_trim_warning_right_greater_than_duration;
                    break;
            }
            // Each non-success result selects one message in the switch above.
            Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelTrim() {
        dismiss();
    }

    /**
     * Splits a millisecond count across the three fields: 75250 gives millisecond 250, then 75
     * whole seconds, which gives second 15 and minute 1. Minutes are not wrapped, so a value of an
     * hour or more yields a minute count above 59.
     */
    private void showTimeFields(int ms, EditText minuteField, EditText secondField, EditText millisecondField) {
        int millisecond = ms % 1000;
        ms /= 1000;
        int second = ms % 60;
        int minute = ms /= 60;
        minuteField.setText(String.format("%02d", minute));
        secondField.setText(String.format("%02d", second));
        millisecondField.setText(String.format("%02d", millisecond));
    }

    /**
     * Discards any edits in the left row and shows the last start received from the view model.
     */
    private void refreshLeftFields() {
        int left = leftTimeMs;
        showTimeFields(left, binding.trimLeftMin, binding.trimLeftSec, binding.trimLeftMinSec);
    }

    private void refreshRightFields() {
        int right = rightTimeMs;
        showTimeFields(right, binding.trimRightMin, binding.trimRightSec, binding.trimRightMinSec);
    }

    /**
     * Stores the range for later resets and then redraws both rows.
     */
    private void setTrimRange(int left, int right) {
        leftTimeMs = left;
        rightTimeMs = right;
        showTimeFields(left, binding.trimLeftMin, binding.trimLeftSec, binding.trimLeftMinSec);
        showTimeFields(right, binding.trimRightMin, binding.trimRightSec, binding.trimRightMinSec);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TrimCustomBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    public final void setupViews() {
        // Scoping to the activity returns the same TrimViewModel instance that other components
        // get from that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(TrimViewModel.class);
        binding.trimLeftMin.setFilters(new InputFilter[]{twoDigitFilter, minuteFilter});
        binding.trimRightMin.setFilters(new InputFilter[]{twoDigitFilter, minuteFilter});
        binding.trimLeftSec.setFilters(new InputFilter[]{twoDigitFilter, secondFilter});
        binding.trimRightSec.setFilters(new InputFilter[]{twoDigitFilter, secondFilter});
        binding.trimLeftMinSec.setFilters(new InputFilter[]{threeDigitFilter, millisecondFilter});
        binding.trimRightMinSec.setFilters(new InputFilter[]{threeDigitFilter, millisecondFilter});
        binding.applyButton.setOnClickListener(view -> onConfirmClick(this, view));
        binding.cancelButton.setOnClickListener(view -> onCancelClick(this, view));
        binding.undoLeftImage.setOnClickListener(view -> onLeftResetClick(this, view));
        binding.undoRightImage.setOnClickListener(view -> onRightResetClick(this, view));
        // LiveData delivers its current value when the observer becomes active, which fills the
        // fields on open. Tying the observer to the view lifecycle stops updates once the view is
        // destroyed.
        viewModel.getTrimRange().observe(getViewLifecycleOwner(), value -> onRangeChanged(this, value));
        viewModel.getDuration().observe(getViewLifecycleOwner(), duration -> onDurationChanged(this, duration));
    }

    /**
     * The outcome of validateRange; each value other than SUCCESS selects one warning string in
     * confirmTrim.
     */
    private enum ValidationResult {
        SUCCESS, LEFT_LESS_THAN_0, RIGHT_LESS_THAN_0, LEFT_GREATER_THAN_DURATION, RIGHT_GREATER_THAN_DURATION, LEFT_GREATER_THAN_RIGHT
    }
}
