/*
 * Base for editor screens that share one EditorViewModel scoped to the host activity. observe()
 * fetches it through ViewModelProvider(requireActivity()), so every child fragment of that
 * activity gets the same instance. getEditorVM() works only after that call.
 */
package com.landeza.gifmaker.ui.editor.view;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.landeza.gifmaker.base.BaseFragment;
import com.landeza.gifmaker.ui.editor.viewmodel.EditorViewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class EditorChildFragment extends BaseFragment {
    protected EditorViewModel editorVM;

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when observe() has not
     * run yet.
     */
    protected final EditorViewModel getEditorVM() {
        EditorViewModel editorViewModel = this.editorVM;
        if (editorViewModel != null) {
            return editorViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("editorVM");
        throw null;
    }

    protected final void setEditorVM(EditorViewModel editorViewModel) {
        Intrinsics.checkNotNullParameter(editorViewModel, "<set-?>");
        this.editorVM = editorViewModel;
    }

    @Override // com.landeza.gifmaker.base.BaseFragment
    public void observe() {
        ViewModel viewModel = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(requireActivity()).get(EditorViewModel::class.java)");
        setEditorVM((EditorViewModel) viewModel);
    }
}
