/*
 * Base for the share preview fragments: observe() fetches the ShareViewModel scoped to the host
 * activity, so each subclass that calls super.observe() first works on the same view model
 * instance.
 */
package com.landeza.gifmaker.ui.share.preview;

import androidx.lifecycle.ViewModelProvider;

import com.landeza.gifmaker.base.BaseFragment;
import com.landeza.gifmaker.ui.share.viewmodel.ShareViewModel;

public abstract class BaseShareFragment extends BaseFragment {
    protected ShareViewModel viewModel;

    protected final ShareViewModel getViewModel() {
        return viewModel;
    }

    protected final void setViewModel(ShareViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void observe() {
        setViewModel(new ViewModelProvider(requireActivity()).get(ShareViewModel.class));
    }
}
