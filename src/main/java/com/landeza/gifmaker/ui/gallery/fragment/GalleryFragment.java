/*
 * Shows the gallery's selected media in a draggable list and forwards the user's edits to the
 * shared view model. A drag calls moveMedia and an item action calls removeMedia. The view model's
 * selected-media LiveData then pushes the new list back, and that list replaces the adapter's
 * items, so the display follows the view model rather than local changes.
 */
package com.landeza.gifmaker.ui.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landeza.gifmaker.binding.FragmentImageSelectBinding;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.DraggableAdapter;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.album.EditParams;

import java.util.List;

public final class GalleryFragment extends GalleryBaseFragment {
    private FragmentImageSelectBinding binding;
    private DraggableAdapter<EditParams> mediaAdapter;

    private final ItemEventListener mediaListener = new ItemEventListener() {
        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            getViewModel().moveMedia(fromPosition, toPosition);
        }

        @Override
        public void onItemAction(int position, View view, BindingViewHolder holder) {
            getViewModel().removeMedia(position);
        }
    };

    private static final void onMediaListChanged(GalleryFragment galleryFragment, List<EditParams> medias) {
        galleryFragment.updateMediaList(medias);
    }

    private final void updateMediaList(List<EditParams> medias) {
        mediaAdapter.replaceItems(medias);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = FragmentImageSelectBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void observe() {
        // This must come first so that getViewModel() is non-null below, and binding must already
        // exist, so onCreateView has to have run before this.
        super.observe();
        mediaAdapter = new DraggableAdapter<>(binding.rvMedia, 10);
        mediaAdapter.setListener(mediaListener);
        binding.rvMedia.setAdapter(mediaAdapter);
        // Observing with the view lifecycle owner stops updates once the fragment's view is
        // destroyed.
        getViewModel().getSelectedMedia().observe(getViewLifecycleOwner(), list -> onMediaListChanged(this, list));
    }
}
