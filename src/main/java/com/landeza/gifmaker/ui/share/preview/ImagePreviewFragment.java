/*
 * Shows a still image: each media URI posted by the shared view model is handed to Glide, which
 * loads it into imageView.
 */
package com.landeza.gifmaker.ui.share.preview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.landeza.gifmaker.binding.FragmentImagePreviewBinding;

public final class ImagePreviewFragment extends BaseShareFragment {

    private FragmentImagePreviewBinding binding;


    public ImagePreviewFragment(){
        //required empty constructor
    }

    private void onUriChanged(Uri uri){
        loadImage(uri);
    }

    private void loadImage(Uri uri){
        Glide.with(requireContext())
            .load(uri)
            .into(binding.imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentImagePreviewBinding.inflate(inflater, container,false);
        return binding.getRoot();
    }

    @Override
    public void observe() {
        super.observe();
        // The observer uses the view lifecycle owner, so URIs stop arriving once the view is
        // destroyed and binding is no longer touched.
        getViewModel().getMediaUri().observe(getViewLifecycleOwner(), this::onUriChanged);
    }
}
