/*
 * Wraps a plain Dialog around an inflated layout that holds a title, a bar and two texts.
 * setProgressValue keeps the bar, the percentage and the value-of-max text in step. reset
 * dismisses the dialog and sets it to zero, so the same controller serves the next task.
 */
package com.landeza.gifmaker.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.landeza.gifmaker.binding.AltiProgressDialogBinding;

/**
 * A progress dialog for long tasks: a title, a bar and the value as a percentage.
 */
public final class ProgressController {

    private final Dialog dialog;
    private final AltiProgressDialogBinding binding;
    /**
     * Divisor for the percentage, so it must not be zero.
     */
    private final int max;

    /**
     * style 1 is the only style: a determinate horizontal bar.
     */
    public ProgressController(Activity activity, String label, int max, int style) {
        this.max = max;
        binding = AltiProgressDialogBinding.inflate(activity.getLayoutInflater());
        binding.titleText.setText(label);
        binding.progressBar.setMax(max);
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            // Clears the window's own background, so only the layout's shape shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setProgressValue(0);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setProgressValue(int value) {
        binding.progressBar.setProgress(value);
        // Integer percentage, rounded down: 37 of 200 shows 18%.
        binding.progressText.setText(value * 100 / max + "%");
        binding.progressFrameText.setText(value + "/" + max);
    }

    /**
     * Hides the dialog and sets it back to zero for the next task.
     */
    public void reset() {
        dialog.dismiss();
        setProgressValue(0);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }
}
