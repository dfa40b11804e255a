/*
 * Binds a progress dialog layout whose root is a CardView, exposing a ProgressBar and three text
 * views for the title, the progress and the frame progress. bind finds alti_progressBar,
 * alti_progressFrame, alti_progressText and alti_title in that order, and the first absent one
 * aborts with a NullPointerException naming it. Because i is updated before each lookup, one throw
 * statement covers every failure.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.landeza.gifmakes.R;

public final class AltiProgressDialogBinding {
    private final CardView rootView;
    public final ProgressBar progressBar;
    /**
     * Bound to alti_progressFrame; progressText is bound to alti_progressText.
     */
    public final AppCompatTextView progressFrameText;
    public final AppCompatTextView progressText;
    public final AppCompatTextView titleText;

    private AltiProgressDialogBinding(CardView rootView, ProgressBar progressBar, AppCompatTextView progressFrameText, AppCompatTextView progressText, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.progressFrameText = progressFrameText;
        this.progressText = progressText;
        this.titleText = titleText;
    }

    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the CardView root carries no container layout params until it is
     * added somewhere.
     */
    public static AltiProgressDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params; attachToParent true requires a non-null parent for
     * addView.
     */
    public static AltiProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_alti_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AltiProgressDialogBinding bind(View rootView) {
        int i = R.id.alti_progressBar;
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.alti_progressBar);
        if (progressBar != null) {
            i = R.id.alti_progressFrame;
            AppCompatTextView appCompatTextView = (AppCompatTextView) rootView.findViewById(R.id.alti_progressFrame);
            if (appCompatTextView != null) {
                i = R.id.alti_progressText;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) rootView.findViewById(R.id.alti_progressText);
                if (appCompatTextView2 != null) {
                    i = R.id.alti_title;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) rootView.findViewById(R.id.alti_title);
                    if (appCompatTextView3 != null) {
                        // The root must be a CardView, and that cast runs only after all four
                        // children are found.
                        return new AltiProgressDialogBinding((CardView) rootView, progressBar, appCompatTextView, appCompatTextView2, appCompatTextView3);
                    }
                }
            }
        }
        // E.g. if only alti_progressBar exists, i is R.id.alti_progressFrame when the second
        // lookup fails, and that name ends up in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
