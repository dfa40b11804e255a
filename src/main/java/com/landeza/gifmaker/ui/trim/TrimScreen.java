/*
 * Plays the video named by the launching intent and lets the user choose a start and end time on a
 * range slider filled with thumbnail frames, then asks the view model to export that range.
 * observe registers every listener and observer: the prepare callback stores the player and video
 * size, which the aspect fitting and thumbnail loading also need from the layout listeners, and
 * slider changes go to the view model. The view model's trim-range, frames and export-state live
 * data flow back into labels, slider frames and a progress dialog. rangeStart and rangeEnd mirror
 * the selection locally so a 50 ms playback ticker can loop inside it. When export finishes, the
 * screen either opens the editor or returns RESULT_OK.
 */
package com.landeza.gifmaker.ui.trim;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelLazy;

import com.welbenor.ads.BannerAd;
import com.welbenor.ads.BaseAd;
import com.landeza.gifmaker.binding.TrimBinding;
import com.landeza.gifmaker.util.Logger;
import com.landeza.gifmaker.base.ExportState;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;
import com.landeza.gifmaker.progress.ProgressController;
import com.landeza.gifmaker.ui.editor.EditorScreen;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.setting.SettingScreen;
import com.landeza.gifmaker.ui.trim.customize.RangeSlider;
import com.landeza.gifmaker.ui.trim.dialog.TrimTimeDialog;
import com.landeza.gifmaker.ui.trim.viewmodel.TrimViewModel;
import com.landeza.gifmaker.util2.AppUtils;
import com.landeza.gifmakes.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Acts as the video's prepare, completion and error listener and as the slider's range listener,
 * so all of those callbacks read and write the same fields of this activity.
 */
public final class TrimScreen extends RecoverableDeleteActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, RangeSlider.RangeChangeListener {
    /**
     * End of the selection in milliseconds, the unit of the player's duration and position; set to
     * the full duration on first prepare and replaced by onRangeChanged.
     */
    private int rangeEnd;
    /**
     * Player handed over by onPrepared; it stays null until the first prepare, which is how
     * onPrepared tells the first prepare from a later one and why loadThumbnails returns early.
     */
    private MediaPlayer mediaPlayer;
    private int rangeStart;
    /**
     * Set by stopVideo; once true, onPause no longer pauses the view.
     */
    private boolean videoStopped;
    /**
     * The video's own frame size comes from the player, and the container's size comes from its
     * first layout; adjustVideoAspect needs all four, and since either may arrive first, both
     * paths call it.
     */
    private int videoHeight;
    private int videoWidth, viewWidth, viewHeight;
    private Uri videoUri;
    private ProgressController progressDialog;
    private Handler handler;
    /**
     * One Runnable instance, reposted every 50 ms by updatePlaybackProgress while the video plays.
     */
    private final Runnable playbackTicker = this::updatePlaybackProgress;

    private TrimBinding binding;

    /**
     * Created on the first getValue, from this activity's ViewModelStore and default factory as
     * supplied by the two getter classes, so it outlives configuration changes of this activity.
     */
    private final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(TrimViewModel.class), new ViewModelStoreGetter(this), new ViewModelFactoryGetter(this));

    private TrimViewModel getViewModel() {
        return (TrimViewModel) this.viewModel.getValue();
    }

    @Override
    protected View createContentView() {
        // Every method below reads binding and throws through
        // throwUninitializedPropertyAccessException if it was not set here.
        this.binding = TrimBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void observe() {
        super.observe();
        // The video comes from the intent data or, failing that, from EXTRA_STREAM, where a share
        // intent carries its content.
        Uri uri = getIntent().getData();
        if (uri == null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            Intrinsics.checkNotNull(bundle);
            uri = (Uri) bundle.get(Intent.EXTRA_STREAM);
        }
        // With no URI there is nothing to trim, so the activity finishes before any view is wired.
        if (uri == null) {
            finish();
            return;
        }
        this.videoUri = uri;
        Logger.logDebug("TrimScreen Video uri = " + uri);
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding.containerVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TrimBinding trimBinding = TrimScreen.this.binding;
                if (trimBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                // The listener removes itself, so the container size is read from the first layout
                // only, and later layouts do not refit the video.
                trimBinding.containerVideo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TrimBinding trimBinding2 = TrimScreen.this.binding;
                if (trimBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                viewWidth = trimBinding2.containerVideo.getWidth();
                TrimBinding trimBinding3 = TrimScreen.this.binding;
                if (trimBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                viewHeight = trimBinding3.containerVideo.getHeight();
                // If the player has not reported a size yet, adjustVideoAspect returns at once,
                // and onPrepared repeats the call once both sizes are known.
                adjustVideoAspect();
            }
        });
        TrimBinding trimBinding2 = binding;
        if (trimBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Frame extraction needs the slider's measured size, so it also waits for the first
        // layout; onPrepared calls loadThumbnails too, and whichever call finds both a player and
        // a measured slider requests the frames.
        trimBinding2.trimLayout.slider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TrimBinding trimBinding = TrimScreen.this.binding;
                if (trimBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                trimBinding.trimLayout.slider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                loadThumbnails();
            }
        });
        // Frames and the trim range arrive as live data, so they reach the slider and labels on
        // the main thread while this activity is at least started.
        getViewModel().getFrames().observe(this, list -> onThumbnailsReady(this, list));
        getViewModel().getTrimRange().observe(this, range -> onRangeLabelsChanged(this, range));

        TrimBinding trimBinding3 = binding;
        if (trimBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding3.trimHint.setOnClickListener(view -> onSettingsClicked(this, view));
        TrimBinding trimBinding4 = binding;
        if (trimBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding4.customTrim.setOnClickListener(view -> onCustomizeClicked(this, view));
        TrimBinding trimBinding5 = binding;
        if (trimBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding5.videoController.setOnClickListener(view -> onPlayClicked(this, view));
        TrimBinding trimBinding6 = binding;
        if (trimBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding6.video.setOnPreparedListener(this);
        TrimBinding trimBinding7 = binding;
        if (trimBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding7.video.setOnCompletionListener(this);
        TrimBinding trimBinding8 = binding;
        if (trimBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding8.video.setOnErrorListener(this);
        TrimBinding trimBinding9 = binding;
        if (trimBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // The prepare, completion and error listeners are registered before the URI is set, so the
        // callbacks from the prepare it starts are not missed.
        trimBinding9.video.setVideoURI(videoUri);
        TrimBinding trimBinding10 = binding;
        if (trimBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding10.trimLayout.slider.setRangeChangeListener(this);
        TrimBinding trimBinding11 = binding;
        if (trimBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding11.toolbar.backButton.setOnClickListener(view -> onBackClicked(this, view));
        TrimBinding trimBinding12 = binding;
        if (trimBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding12.toolbar.doneButton.setOnClickListener(view -> onSaveClicked(this, view));

        // Created before the state observer is registered, since handleExportState throws if
        // progressDialog is still null.
        progressDialog = new ProgressController(this, getString(R.string.app_common_label_processing), 100, 1);
        progressDialog.setOnCancelListener(dialog -> onProgressCancelled(this, dialog));
        getViewModel().getState().observe(this, state -> onExportStateChanged(this, state));
        // Runs the playback ticker on the main thread, where the video view and slider may be
        // touched.
        handler = new Handler(getMainLooper());
        loadBannerAd();
    }

    /**
     * Static bridges for the lambdas in observe: each takes the activity explicitly, checks its
     * arguments against null and forwards to an instance method.
     */
    private static final void onThumbnailsReady(TrimScreen this$0, List listBitmap) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(listBitmap, "listBitmap");
        this$0.showThumbnails(listBitmap);
    }

    private static final void onRangeLabelsChanged(TrimScreen this$0, Pair value) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(value, "value");
        // The pair holds start and end in milliseconds as boxed numbers, unboxed to int here; for
        // example (0, 8000) after the first prepare of an 8-second video.
        this$0.updateRangeLabels(((Number) value.getFirst()).intValue(), ((Number) value.getSecond()).intValue());
    }

    private static final void onSettingsClicked(TrimScreen this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.startActivity(new Intent(this$0, SettingScreen.class));
    }

    private static final void onCustomizeClicked(TrimScreen this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showCustomizeDialog();
    }

    private static final void onPlayClicked(TrimScreen this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.togglePlayback();
    }

    private static final void onBackClicked(TrimScreen this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    private static final void onSaveClicked(TrimScreen this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.saveTrimmedVideo();
    }

    private static final void onProgressCancelled(TrimScreen this$0, DialogInterface it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onProgressDismissed();
    }

    private static final void onExportStateChanged(TrimScreen this$0, ExportState state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(state, "state");
        this$0.handleExportState(state);
    }

    private void onProgressDismissed() {
    }

    /**
     * The choice comes from the view's own playing state, so it stays correct after onCompletion,
     * onPause or a range change has paused playback.
     */
    private void togglePlayback() {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        if (trimBinding.video.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    // 0: export started, 1: progress update, 2: export finished
    private void handleExportState(ExportState state) {
        // Any status other than 0, 1 or 2 is ignored.
        switch (state.getStatus()) {
            case 0: {
                ProgressController progressController = progressDialog;
                if (progressController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDlg");
                }
                progressController.show();
                break;
            }
            case 1: {
                // A progress update whose value is missing or not an Integer leaves the dialog as
                // it is.
                if (state.getValue() != null && state.getValue() instanceof Integer) {
                    ProgressController progressController = progressDialog;
                    if (progressController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressDlg");
                    }
                    progressController.setProgressValue(((Number) state.getValue()).intValue());
                }
                break;
            }
            case 2: {
                ProgressController progressController = progressDialog;
                if (progressController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDlg");
                }
                // The dialog is reset before either branch moves away from this screen.
                progressController.reset();
                // A new creation continues into the editor and leaves this screen on the back
                // stack. Otherwise this screen returns RESULT_OK to its caller and closes.
                if (EditorSession.INSTANCE.getCurrentMode() == EditorSession.EditorMode.CREATE_NEW) {
                    startActivity(new Intent(this, EditorScreen.class));
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // At the end of the file the position returns to the range start and the play icon comes
        // back, so the next play begins inside the selection.
        trimBinding.video.seekTo(rangeStart);
        pausePlayback();
    }

    /**
     * A video that can't be played is told and the screen closes. Returning true marks the error
     * as handled, so VideoView shows no error dialog of its own.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Toast.makeText(this, R.string.app_error_image_broken, Toast.LENGTH_SHORT).show();
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A view already stopped by stopVideo is not paused again; otherwise leaving the
        // foreground pauses playback and restores the play icon.
        if (!videoStopped) {
            pausePlayback();
        }
    }

    private void loadThumbnails() {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RangeSlider slider = trimBinding.trimLayout.slider;
        Intrinsics.checkNotNullExpressionValue(slider, "binding.trimLayout.slider");
        MediaPlayer mediaPlayer = this.mediaPlayer;
        // Without a player or with a zero duration there is nothing to sample yet.
        if (mediaPlayer == null || mediaPlayer.getDuration() == 0) {
            return;
        }
        if (slider.getMeasuredWidth() != 0 && slider.getMeasuredHeight() != 0) {
            // Requests ten frames across the whole duration, each one tenth of the slider's width
            // at its full height; a 1000 px wide slider gets ten tiles 100 px wide.
            getViewModel().extractFrames(this, videoUri, 10, mediaPlayer.getDuration(), slider.getMeasuredWidth() / 10, slider.getMeasuredHeight());

            // The slider gets the duration together with the frame request, so its time scale
            // matches the frames it will show.
            slider.setDuration(mediaPlayer.getDuration());
        }
    }

    /**
     * Pauses only if the video is playing, but always shows the play icon and hides the slider's
     * progress marker, so callers need not check the state first.
     */
    private void pausePlayback() {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        if (trimBinding.video.isPlaying()) {
            TrimBinding trimBinding2 = binding;
            if (trimBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            trimBinding2.video.pause();
        }
        TrimBinding trimBinding3 = binding;
        if (trimBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding3.videoController.setImageResource(R.drawable.ic_play_white_24dp);
        TrimBinding trimBinding4 = binding;
        if (trimBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding4.trimLayout.slider.setProgressVisible(false);
    }

    /**
     * The first prepare sets the selection to the whole video, 0 to duration, in the view model and
     * in the local fields. A later one (the view re-prepares when it comes back from the
     * background) keeps the user's selection and plays from its start. The player and video size
     * are stored before adjustVideoAspect and loadThumbnails, which both return early without them.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        Logger.logDebug("TrimScreen: onPrepared");
        if (player != null) {
            boolean firstPrepare = mediaPlayer == null;
            mediaPlayer = player;
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
            if (firstPrepare) {
                getViewModel().setDuration(player.getDuration());
                getViewModel().setTrimRange(0, player.getDuration());
                setRangeStart(0);
                setRangeEnd(player.getDuration());
            } else {
                player.seekTo(rangeStart);
            }
            adjustVideoAspect();
            loadThumbnails();
            startPlayback();
        }
    }

    /**
     * Shows a banner ad inside the layout's ad frame.
     */
    private void loadBannerAd() {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        FrameLayout frameLayout = trimBinding.ad.adFrame;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.ad.adFrame");
        BaseAd.showAdDefault(new BannerAd(this, "ca-app-pub-0000000000000000/0000000000", frameLayout), null, 1, null);
    }

    /**
     * Shows the dialog for entering trim times under the tag TrimCustomFragment; this method gives
     * it no callback.
     */
    private void showCustomizeDialog() {
        new TrimTimeDialog().show(getSupportFragmentManager(), "TrimCustomFragment");
    }

    /**
     * Starts the view only if it is not already playing, then shows the pause icon and runs one
     * tick of updatePlaybackProgress, which keeps reposting itself while playback lasts.
     */
    private void startPlayback() {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        if (!trimBinding.video.isPlaying()) {
            TrimBinding trimBinding2 = binding;
            if (trimBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            trimBinding2.video.start();
        }
        TrimBinding trimBinding3 = binding;
        if (trimBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding3.videoController.setImageResource(R.drawable.ic_pause_white_24dp);
        updatePlaybackProgress();
    }

    @Override
    public void onRangeChanged(RangeSlider slider, int startTime, int endTime) {
        // If the end handle moved, seeks to the new end so that frame is shown. Otherwise it seeks
        // to the new start. The comparison uses the old rangeEnd, so it must run before the fields
        // are overwritten.
        int seekTo = startTime;
        if (rangeEnd != endTime) {
            seekTo = endTime;
        }

        getViewModel().setTrimRange(startTime, endTime);
        rangeStart = startTime;
        rangeEnd = endTime;
        // Pausing before the seek leaves the chosen frame on screen instead of playing on from it.
        pausePlayback();
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding.video.seekTo(seekTo);
    }

    @Override
    public void onRangeDragStart() {
    }

    @Override
    public void onRangeTick(RangeSlider slider, long position) {
    }

    /**
     * Setters for the local copy of the range, used by onPrepared on first prepare to match the
     * full range sent to the view model.
     */
    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    private void saveTrimmedVideo() {
        // Stopping first also sets videoStopped, so onPause leaves the view alone while the export
        // runs.
        stopVideo();
        Uri uri = videoUri;
        if (uri != null) {
            // The view model trims at the size onPrepared stored, 0 by 0 if the video never
            // prepared, and reports back through the state observed in observe.
            getViewModel().trim(uri, videoWidth, videoHeight);
        }
    }

    public void stopVideo() {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // stopPlayback releases the view's player rather than pausing it, and videoStopped records
        // that.
        trimBinding.video.stopPlayback();
        videoStopped = true;
    }

    private void showThumbnails(List<Bitmap> list) {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // The slider receives the frames in the order the view model delivers them.
        trimBinding.trimLayout.slider.setFrames(list);
    }

    // Loops playback inside the selected range and keeps the slider position in sync
    private void updatePlaybackProgress() {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        if (trimBinding.video.isPlaying()) {
            TrimBinding trimBinding2 = binding;
            if (trimBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // Reaching or passing the range end jumps back to the start; with a range of 2000 to
            // 5000, a position of 5010 seeks to 2000.
            if (trimBinding2.video.getCurrentPosition() >= rangeEnd) {
                TrimBinding trimBinding3 = binding;
                if (trimBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                trimBinding3.video.seekTo(rangeStart);
            }
            TrimBinding trimBinding4 = binding;
            if (trimBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // A position before rangeStart hides the marker instead of drawing it outside the
            // selection.
            if (trimBinding4.video.getCurrentPosition() >= rangeStart) {
                TrimBinding trimBinding5 = binding;
                if (trimBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                RangeSlider slider = trimBinding5.trimLayout.slider;
                TrimBinding trimBinding6 = binding;
                if (trimBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                slider.setProgress(trimBinding6.video.getCurrentPosition());
                TrimBinding trimBinding7 = binding;
                if (trimBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                trimBinding7.trimLayout.slider.setProgressVisible(true);
            } else {
                TrimBinding trimBinding8 = binding;
                if (trimBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                trimBinding8.trimLayout.slider.setProgressVisible(false);
            }
            Handler handler = this.handler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("handler");
            }
            // The tick reposts only while the video plays, so the loop ends on the first tick
            // after playback stops.
            handler.postDelayed(this.playbackTicker, 50);
        }
    }

    /**
     * Called from the trim-range observer; it writes the from, to and length texts and moves the
     * slider handles, so a range set in the view model, such as 0 to the duration on first
     * prepare, shows up here.
     */
    private void updateRangeLabels(int leftMs, int rightMs) {
        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        trimBinding.trimLayout.fromText.setText(AppUtils.formatTime(leftMs));
        TrimBinding trimBinding1 = binding;
        if (trimBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding1.trimLayout.toText.setText(AppUtils.formatTime(rightMs));
        TrimBinding trimBinding2 = binding;
        if (trimBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Length is end minus start; 2000 and 5000 give 3000 ms.
        trimBinding2.trimLayout.lengthText.setText(AppUtils.formatTime(rightMs - leftMs));
        TrimBinding trimBinding3 = binding;
        if (trimBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding3.trimLayout.slider.setRange(leftMs, rightMs);
    }

    private void adjustVideoAspect() {
        // With no video size from onPrepared there is nothing to fit yet.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float videoRatio = (float) videoWidth / videoHeight;
        float viewRatio = (float) viewWidth / viewHeight;

        TrimBinding trimBinding = binding;
        if (trimBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ViewGroup.LayoutParams layoutParams = trimBinding.video.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "binding.video.layoutParams");
        // A wider video than the container fills the width and shrinks the height. For example, a
        // 1920x1080 video (1.78) in a 1080x1200 container (0.9) gets height 1080 / 1.78 ≈ 607.
        // Otherwise the height fills and the width is viewHeight × videoRatio.
        if (videoRatio > viewRatio) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (viewWidth / videoRatio);
        } else {
            layoutParams.width = (int) (viewHeight * videoRatio);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        TrimBinding trimBinding1 = binding;
        if (trimBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        trimBinding1.video.setLayoutParams(layoutParams);
    }
}
