/*
 * Plays a video URI from the shared view model in viewVideo and sizes it to fit its container
 * while keeping the video's aspect ratio. The sizing needs two inputs that can arrive in either
 * order: the container size from a one-shot global layout listener and the video size from
 * onPrepared. updateVideoLayout runs after each input and does nothing until the video size is
 * known. Tapping the video pauses it and shows videoControl. Tapping videoControl resumes
 * playback, and reaching the end of the video shows the control again.
 */
package com.landeza.gifmaker.ui.share.preview;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.landeza.gifmaker.binding.VideoPreviewBinding;

public final class VideoPreviewFragment extends BaseShareFragment implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {

    private VideoPreviewBinding binding;
    private int videoWidth;
    private int videoHeight;
    private int viewWidth;
    private int viewHeight;

    public VideoPreviewFragment() {
        // Required empty public constructor
    }


    private void playVideo(){
        binding.viewVideo.start();
        binding.videoControl.setVisibility(View.GONE);
    }

    private void pauseVideo(){
        binding.viewVideo.pause();
        binding.videoControl.setVisibility(View.VISIBLE);
    }

    private void setVideoUri(Uri uri){
        binding.viewVideo.setVideoURI(uri);
    }

    // Fits the video view into the container while keeping the video's aspect ratio
    private void updateVideoLayout(){
        // The method returns early until onPrepared stores a nonzero video size, which also avoids
        // dividing by a zero height.
        if(videoWidth == 0 || videoHeight == 0)
            return;

        float videoProportion = videoWidth * 1.0f / videoHeight;
        float screenProportion = viewWidth * 1.0f / viewHeight;

        View videoView = binding.viewVideo;
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        // Example: a 1920x1080 video (1.78) in a 1080x1920 container (0.5625) is wider than the
        // container, so it fills the width and gets a height of 1080 / 1.78 ≈ 607. A narrower
        // video fills the height instead.
        if(videoProportion > screenProportion){
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) (viewWidth / videoProportion);
        }
        else{
            lp.width = (int)(viewHeight * videoProportion);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        binding.viewVideo.setLayoutParams(lp);
    }

    private void onPlayClicked(View view){
        playVideo();
    }

    private void onPauseClicked(View view){
        pauseVideo();
    }

    private void onUriChanged(Uri uri){
        setVideoUri(uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VideoPreviewBinding.inflate(inflater, container,false);
        return binding.getRoot();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        binding.videoControl.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning true reports the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();

            updateVideoLayout();
            // Playback starts as soon as the player is prepared, without any tap on videoControl.
            mediaPlayer.start();
        }
    }

    @Override
    public void observe() {
        super.observe();
        // The player listeners are set before the URI observer is registered, so a URI that is
        // delivered right away already finds them attached.
        binding.videoControl.setOnClickListener(VideoPreviewFragment.this::onPlayClicked);
        binding.viewVideo.setOnClickListener(VideoPreviewFragment.this::onPauseClicked);
        binding.viewVideo.setOnPreparedListener(this);
        binding.viewVideo.setOnCompletionListener(this);
        binding.viewVideo.setOnErrorListener(this);

        binding.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the container is measured only
                // once and later layout passes do not resize the video again.
                binding.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                viewWidth = binding.container.getWidth();
                viewHeight = binding.container.getHeight();
                updateVideoLayout();
            }
        });

        getViewModel().getMediaUri().observe(getViewLifecycleOwner(), this::onUriChanged);


    }
}
