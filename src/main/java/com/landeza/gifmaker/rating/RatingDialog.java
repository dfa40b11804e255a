/*
 * Builds the rating AlertDialog once, on the first show, and reuses it for later shows. requested
 * marks a prompt the user hasn't answered yet. show sets it, and every way out of the prompt
 * (rate, later or cancel) goes through close. close clears requested and, when
 * finishActivityOnClose is set, finishes the activity.
 */
package com.landeza.gifmaker.rating;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.util2.AppUtils;
import com.landeza.gifmakes.R;

/**
 * Asks the user to rate the app. Rating opens the store page and stops further prompts; closing the
 * prompt finishes the activity when finishActivityOnClose is set. A prompt hidden on pause comes back
 * on resume.
 */
public final class RatingDialog {

    private final Activity activity;
    private boolean finishActivityOnClose;
    /**
     * True only after show, which also builds dialog, so showIfRequested always finds it built.
     */
    private boolean requested;
    private AlertDialog dialog;

    public RatingDialog(Activity activity) {
        this.activity = activity;
    }

    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    public boolean getFinishActivityOnClose() {
        return finishActivityOnClose;
    }

    public void setFinishActivityOnClose(boolean finishActivityOnClose) {
        this.finishActivityOnClose = finishActivityOnClose;
    }

    public void show() {
        requested = true;
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.rating_title)
                    .setMessage(R.string.rating_message)
                    .setPositiveButton(R.string.rating_rate, (d, which) -> {
                        PrefsManager.INSTANCE.setShowRating(false);
                        AppUtils.rateApp();
                        // The button dismisses the dialog by itself; close only updates the state.
                        close();
                    })
                    .setNegativeButton(R.string.rating_later, (d, which) -> close())
                    .setOnCancelListener(d -> close())
                    .create();
        }
        dialog.show();
    }

    /**
     * Hides the prompt without closing it, so showIfRequested brings it back.
     */
    public void hideDialog() {
        if (isShown()) {
            // dismiss doesn't fire the cancel listener, so close is skipped and requested stays
            // true.
            dialog.dismiss();
        }
    }

    public void showIfRequested() {
        if (requested && !isShown()) {
            dialog.show();
        }
    }

    private void close() {
        requested = false;
        // Set by the owner beforehand; the default, false, keeps the activity open.
        if (finishActivityOnClose) {
            activity.finish();
        }
    }
}
