/*
 * Adds per-tool edit state handling on top of the shared view model. Each subclass names its state
 * slot through getToolId(), and observe() forwards every value of that slot's LiveData to
 * onDataLoaded(). Writes go back through updateEditData(). Leaving a tool either moves to
 * getSaveTool() as is, or resets the slot to its factory default and moves to getExitTool(),
 * asking first when edits exist.
 */
package com.landeza.gifmaker.ui.editor.view;

import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landeza.gifmaker.catalog.EditorToolFactory;
import com.landeza.gifmaker.ui.editor.stickers.EditState;
import com.landeza.gifmakes.R;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public abstract class EditorDataFragment<T extends EditState> extends EditorChildFragment {
    /**
     * Tracks whether the fragment is between onResume and onPause. The AtomicBoolean makes reads
     * from other threads see the latest value.
     */
    private final AtomicBoolean resumed = new AtomicBoolean(false);

    private static final void dispatchEditData(EditorDataFragment fragment, EditState data) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(data, "data");
        fragment.onDataLoaded(data);
    }

    /**
     * Unsaved means the current slot is not its default, as judged by EditState.isDefault().
     */
    private final boolean hasUnsavedChanges() {
        return !getEditData().isDefault();
    }

    /**
     * Positive-button handler of the exit dialog: it discards the edits by resetting to default,
     * then leaves for the exit page.
     */
    private static final void onExitDialogClick(EditorDataFragment fragment, MaterialDialog dialog, DialogAction action) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.applyDefaultEdit()) {
            fragment.getEditorVM().setPage(fragment.getExitTool());
        }
    }

    public int getSaveTool() {
        return 0;
    }

    public int getExitTool() {
        return 0;
    }

    protected abstract void onDataLoaded(T data);

    protected final boolean isToolActive() {
        return this.resumed.get();
    }

    protected final void updateEditData(EditState data, boolean recordHistory) {
        Intrinsics.checkNotNullParameter(data, "data");
        getEditorVM().updateEditData(data, recordHistory);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed.set(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed.set(true);
    }

    @Override // com.landeza.gifmaker.ui.editor.view.EditorChildFragment, com.landeza.gifmaker.base.BaseFragment
    public void observe() {
        super.observe();
        EditorDataFragment fragment = this;
        // getViewLifecycleOwner() ties the subscription to the view, so it ends with the view and
        // needs a created view when observe() runs.
        getEditorVM().getEditDataLive(getToolId()).observe(getViewLifecycleOwner(), data -> dispatchEditData(fragment, data));
    }

    /**
     * Runs once the view and observe() are set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void initViews() {
    }

    public final void saveAndExit() {
        if (shouldSaveOnExit()) {
            getEditorVM().setPage(getSaveTool());
        }
    }

    public final void handleBackPress() {
        if (hasUnsavedChanges()) {
            EditorDataFragment fragment = this;
            // The negative button has no handler, so choosing it keeps the tool open with its
            // edits.
            new MaterialDialog.Builder(requireContext()).content(R.string.app_editor_exit_msg).positiveText(17039370).positiveColorRes(R.color.colorAccent).negativeColorRes(R.color.colorAccent).negativeText(17039360).onPositive((dialog, action) -> onExitDialogClick(fragment, dialog, action)).show();
        } else if (applyDefaultEdit()) {
            getEditorVM().setPage(getExitTool());
        }
    }

    public boolean shouldSaveOnExit() {
        return true;
    }

    public boolean applyDefaultEdit() {
        // Replaces the slot with a fresh default from EditorToolFactory, with recordHistory true.
        updateEditData(EditorToolFactory.instance.createTool(getToolId()), true);
        return true;
    }

    public abstract int getToolId();

    protected final T getEditData() {
        // Unchecked cast: the view model must hold a T under getToolId(), otherwise the
        // ClassCastException surfaces where the caller uses the result.
        return (T) getEditorVM().getEditData(getToolId());
    }

    protected final EditState getEditDataAt(int toolId) {
        return getEditorVM().getEditData(toolId);
    }
}
