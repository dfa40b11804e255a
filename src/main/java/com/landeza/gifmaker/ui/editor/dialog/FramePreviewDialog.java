/*
 * Shows one visible frame of the shared EditorSession sequence full screen, chosen by its
 * position, with cancel and delete buttons. Delete closes the dialog and hands the position back
 * through Callback so the owner can remove that frame.
 */
package com.landeza.gifmaker.ui.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.landeza.gifmaker.binding.LayoutFrameViewerBinding;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.editor.frames.BitmapKey;

public final class FramePreviewDialog extends Dialog {
    private final int position;
    private Callback listener;
    private LayoutFrameViewerBinding binding;

	public FramePreviewDialog(Context context,  int position) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.position = position;
    }

    private final void dismissDialog() {
        this.dismiss();
    }

    private final void confirmSelection() {
        // The dialog closes before the callback runs; with no listener set, delete only closes it.
        this.dismiss();
        if (this.listener != null) {
            Callback callback = this.listener;
            callback.onFrameDeleteRequested(this.position);
        }

    }

    public final void setListener( Callback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutFrameViewerBinding viewIt = LayoutFrameViewerBinding.inflate(this.getLayoutInflater());
		this.binding = viewIt;
        this.setContentView(this.binding.getRoot());

        Bitmap bitmap;
        // A position outside the visible frames leaves the image empty instead of failing;
        // otherwise the bitmap comes from that key's getPreviewBitmap.
        if (this.position >= 0 && this.position < EditorSession.INSTANCE.getFrames().getVisibleCount()) {
            bitmap = ((BitmapKey)EditorSession.INSTANCE.getFrames().getVisibleFrames().get(this.position)).getPreviewBitmap();
            this.binding.thumbImage.setImageBitmap(bitmap);
        }

        this.binding.cancelButton.setOnClickListener(it -> {
            this.dismissDialog();
        });
        this.binding.deleteButton.setOnClickListener(it -> {
            this.confirmSelection();
        });
    }

    public interface Callback {
        void onFrameDeleteRequested(int position);
    }
}
