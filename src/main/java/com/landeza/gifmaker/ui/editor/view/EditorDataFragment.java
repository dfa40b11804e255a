package com.landeza.gifmaker.ui.editor.view;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landeza.gifmaker.catalog.EditorToolFactory;
import com.landeza.gifmaker.ui.editor.stickers.EditState;
import com.landeza.gifmakes.R;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public abstract class EditorDataFragment<T extends EditState> extends EditorChildFragment {
    private final AtomicBoolean resumed = new AtomicBoolean(false);

    private static final void dispatchEditData(EditorDataFragment fragment, EditState data) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(data, "data");
        fragment.onDataLoaded(data);
    }

    /**
     * Changes count as unsaved whenever the current state does not report itself as default.
     */
    private final boolean hasUnsavedChanges() {
        return !getEditData().isDefault();
    }

    /**
     * Bit 2 of mask means the caller left out recordHistory, which then defaults to true. A
     * non-null last argument is rejected.
     */
    public static void updateEditData$default(EditorDataFragment editorDataFragment, EditState editState, boolean recordHistory, int mask, Object obj) {
        if (obj == null) {
            if ((mask & 2) != 0) {
                recordHistory = true;
            }
            editorDataFragment.updateEditData(editState, recordHistory);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateEditData");
    }

    /**
     * Resets to the default first, and moves progress to the exit tool only when that reset
     * reports success.
     */
    private static final void onExitDialogClick(EditorDataFragment fragment, MaterialDialog dialog, DialogAction action) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.applyDefaultEdit()) {
            fragment.getEditorVM().setProgress(fragment.getExitTool());
        }
    }

    public int getSaveTool() {
        return 0;
    }

    public int getExitTool() {
        return 0;
    }

    protected abstract void onDataLoaded(T data);

    protected final boolean isResumed() {
        return this.resumed.get();
    }

    protected final void updateEditData(EditState data, boolean recordHistory) {
        Intrinsics.checkNotNullParameter(data, "data");
        getEditorVM().updateEditData(data, recordHistory);
    }

    @Override
    public void c1() {
        super.c1();
        this.resumed.set(false);
    }

    @Override
    public void h1() {
        super.h1();
        this.resumed.set(true);
    }

    @Override // com.landeza.gifmaker.ui.editor.view.EditorChildFragment, com.landeza.gifmaker.base.BaseFragment
    public void observe() {
        super.observe();
        EditorDataFragment fragment = this;
        // Every state published for this fragment's tool id is passed on to onDataLoaded.
        getEditorVM().getEditDataLive(getToolId()).f(p0(), data -> dispatchEditData(fragment, data));
    }

    public final void saveAndExit() {
        if (shouldSaveOnExit()) {
            getEditorVM().setProgress(getSaveTool());
        }
    }

    /**
     * With unsaved changes the user is asked first. Otherwise the default is applied and the exit
     * tool is set straight away.
     */
    public final void handleBackPress() {
        if (hasUnsavedChanges()) {
            EditorDataFragment fragment = this;
            new MaterialDialog.Builder(P1()).c(R.string.app_editor_exit_msg).o(17039370).n(R.color.colorAccent).i(R.color.colorAccent).j(17039360).l((dialog, action) -> onExitDialogClick(fragment, dialog, action)).q();
        } else if (applyDefaultEdit()) {
            getEditorVM().setProgress(getExitTool());
        }
    }

    public boolean shouldSaveOnExit() {
        return true;
    }

    /**
     * The reset is recorded in history so it can be undone. Overrides can return false to keep
     * progress from moving to the exit tool.
     */
    public boolean applyDefaultEdit() {
        updateEditData(EditorToolFactory.instance.createTool(getToolId()), true);
        return true;
    }

    public abstract int getToolId();

    protected final T getEditData() {
        // Unchecked cast: the holder for getToolId must hold a T.
        return (T) getEditorVM().getEditDataHolder(getToolId()).a();
    }

    protected final EditState getEditDataAt(int toolId) {
        return getEditorVM().getEditDataHolder(toolId).a();
    }
}
