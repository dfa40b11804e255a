/*
 * Shows a dialog without a title bar that offers output formats and, when the confirm button is
 * tapped, reports one OutputType to an optional listener and closes itself. The binding is created
 * in onCreate, so the confirm handler only works after the dialog has been created; the listener
 * can be set or replaced at any time before confirming.
 */
package com.landeza.gifmaker.ui.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.landeza.gifmaker.binding.DialogMediaTypeBinding;

public final class OutputTypeDialog  extends Dialog  {

    public interface OutputTypeListener {
        void onTypeSelected(OutputType type);
    }
    
    public enum OutputType {
        PHOTO,VIDEO,GIF
    }
    
    private DialogMediaTypeBinding binding;
    
    private OutputTypeListener listener;
    
    public OutputTypeDialog(Context context) {
        super(context);
    }
    
    public final void setListener(OutputTypeListener listener) {
        this.listener = listener;
    }
    
    private void confirmSelection() {
        // GIF is the fallback when neither option is checked; video is tested first, so it wins if
        // both report checked.
        OutputType selection = OutputType.GIF;
        if (binding.formatVideo.isChecked()) {
            selection = OutputType.VIDEO;
        } else if (binding.formatPhotos.isChecked()) {
            selection = OutputType.PHOTO;
        }
        if (listener != null) {
            listener.onTypeSelected(selection);
        }
        dismiss();
    }
    
    private void bindClicks() {
        binding.confirmButton.setOnClickListener(view -> confirmSelection());
    }
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogMediaTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindClicks();
    }
}
