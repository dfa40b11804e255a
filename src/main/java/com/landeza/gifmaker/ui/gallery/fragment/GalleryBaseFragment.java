/*
 * Gives gallery fragments a GalleryViewModel scoped to the host activity, so gallery fragments in
 * that activity share one instance. getViewModel() returns null until observe() has run, so
 * subclasses must call super.observe() first.
 */
package com.landeza.gifmaker.ui.gallery.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.landeza.gifmaker.base.BaseFragment;
import com.landeza.gifmaker.ui.gallery.viewmodel.GalleryViewModel;

public abstract class GalleryBaseFragment extends BaseFragment {
    protected GalleryViewModel viewModel;

    protected final GalleryViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void observe() {
        setViewModel(new ViewModelProvider(requireActivity()).get(GalleryViewModel.class));
    }

    protected final void setViewModel(GalleryViewModel galleryViewModel) {
        this.viewModel = galleryViewModel;
    }
}
