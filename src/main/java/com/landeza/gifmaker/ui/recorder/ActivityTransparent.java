/*
 * Stops the active screen recording and then opens what it produced. observe swaps in a fresh
 * RecordResultBus holder, subscribes to it, and sends the stop action to ScreenRecordService. When
 * an OutputTarget is posted, openRecordScreen unsubscribes, launches RecordScreen with the
 * output's URI as its data, and finishes this screen whatever the result was.
 */
package com.landeza.gifmaker.ui.recorder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.binding.TransparentBinding;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;
import com.landeza.gifmaker.ui.editor.frames.OutputTarget;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityTransparent extends RecoverableDeleteActivity {

    private TransparentBinding binding;

    @Override
    protected View createContentView() {
        this.binding = TransparentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    // Asks the recording service to stop; the result arrives through RecordResultBus.
    private final void stopRecording() {
        Intent intent = new Intent(this, ScreenRecordService.class);
        intent.setAction(RecordActions.INSTANCE.getStopAction());
        startService(intent);
    }

    /**
     * Static bridge called by the observer lambda in observe; the null check only guards the
     * activity passed in.
     */
    private static final void onResultReceived(ActivityTransparent screen, OutputTarget result) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.openRecordScreen(result);
    }

    private final void openRecordScreen(OutputTarget result) {
        // Unsubscribes first, so a later post to the same holder cannot run this again after
        // finish.
        RecordResultBus.INSTANCE.getResult().removeObservers(this);
        Uri uri = null;
        if (result != null) {
            uri = result.getUri();
        }
        // A null result, or a result whose URI is null, skips the launch, but the screen still
        // finishes below.
        if (uri != null) {
            Intent intent = new Intent(MvpApp.Companion.getApp(), RecordScreen.class);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void observe() {
        // The previous recording's result is dropped, so this stop opens the recording it ends.
        RecordResultBus.INSTANCE.clear();
        // This must come after clear, because clear replaces the holder; an observer on the old
        // holder would never hear this recording's result.
        RecordResultBus.INSTANCE.getResult().observe(this, result -> onResultReceived(this, result));
        stopRecording();
    }
}
