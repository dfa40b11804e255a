/*
 * Plays an animated GIF from the shared view model. A media URI from getMediaUri is passed to
 * loadGIF, and the decoded GifDrawable comes back through getGifData to be shown in gifView.
 * Tapping the GIF pauses it and shows gifControl, and tapping gifControl restarts playback and
 * hides it again.
 */
package com.landeza.gifmaker.ui.share.preview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landeza.gifmaker.binding.FragmentGifPreviewBinding;

import pl.droidsonroids.gif.GifDrawable;

public final class GifPreviewFragment extends BaseShareFragment {
    private FragmentGifPreviewBinding binding;
    private GifDrawable gifDrawable;
    public GifPreviewFragment(){

    }

    private void startGif(){
        // Before any GIF has been shown, gifDrawable is null, so only the control's visibility
        // changes.
        if(gifDrawable != null)
            gifDrawable.start();

        binding.gifControl.setVisibility(View.GONE);
    }

    private void pauseGif(){
        if(gifDrawable != null)
            gifDrawable.pause();

        binding.gifControl.setVisibility(View.VISIBLE);
    }

    private void loadGif(Uri uri){
        getViewModel().loadGIF(requireContext(), uri);
    }

    private void showGif(GifDrawable drawable){
        // A null drawable is ignored, which leaves the previous GIF and its click listeners in
        // place.
        if(drawable != null){
            binding.gifView.setImageDrawable(drawable);
            gifDrawable = drawable;
            binding.gifView.setOnClickListener(GifPreviewFragment.this::onPauseClicked);
            binding.gifControl.setOnClickListener(GifPreviewFragment.this::onPlayClicked);
        }
    }

    private void onPauseClicked(View view){
        pauseGif();
    }

    private void onPlayClicked(View view){
        startGif();
    }

    private void onUriChanged(Uri uri){
        loadGif(uri);
    }

    private void onGifLoaded(GifDrawable drawable){
        showGif(drawable);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGifPreviewBinding.inflate(inflater, container,false);
        return binding.getRoot();
    }

    @Override
    public void observe() {
        super.observe();
        // super.observe() has to run first because getViewModel() returns null until it sets the
        // view model.
        getViewModel().getMediaUri().observe(getViewLifecycleOwner(), this::onUriChanged);
        getViewModel().getGifData().observe(getViewLifecycleOwner(), this::onGifLoaded);
    }
}
