/*
 * Bottom sheet that compares a compressed output with its source. It shows the new file's
 * thumbnail and size, its path on older Android versions, and the old file's size. setMedia must
 * be called before the view is created, because onCreateView binds these fields once and later
 * setMedia calls do not refresh them. Tapping the thumbnail opens the share screen for the new
 * file.
 */
package com.landeza.gifmaker.ui.gifview.sheet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.binding.BottomSheetCompressPreviewBinding;
import com.landeza.gifmaker.ui.editor.frames.OutputTarget;
import com.landeza.gifmaker.ui.share.ShareScreen;
import com.landeza.gifmaker.util2.AppUtils;
import com.landeza.gifmaker.util2.SdkVersions;
import com.landeza.gifmakes.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class GifPreviewSheet extends BottomSheetDialogFragment {
    private BottomSheetCompressPreviewBinding binding;
    private OutputTarget oldMedia;
    private OutputTarget newMedia;

    private static final void onShareClicked(GifPreviewSheet gifPreviewSheet, View view) {
        Intent intent = new Intent(gifPreviewSheet.getContext(), ShareScreen.class);
        OutputTarget media = gifPreviewSheet.newMedia;
        // The data is null when newMedia is unset, though the thumbnail listener that calls this
        // method is only attached when newMedia exists.
        intent.setData(media == null ? null : media.getUri());
        intent.putExtra("SHARE_EXTRA_MEDIA_TYPE", 3);
        gifPreviewSheet.startActivity(intent);
    }

    private final void bindPreview() {
        OutputTarget media = newMedia;
        // Without new media, the thumbnail, the new size, the path and the click listener all stay
        // unset; the old size below is bound on its own.
        if (media != null) {
            // Loading with the application context means the request is not tied to this sheet's
            // lifecycle, and DiskCacheStrategy.ALL caches both the source and the decoded result.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(MvpApp.Companion.getInstance()).asBitmap()
                    .load(media.getUri()).diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(binding.thumbnail);
            binding.newSizeText.setText(getResources().getString(R.string.compress_preview_newSize) + ":" + AppUtils.formatOutputSize(media));
            // The file path is only shown below Android 10; from Android 10 on, the path label is
            // hidden entirely.
            if (SdkVersions.INSTANCE.isBelowAndroid10()) {
                binding.pathText.setText(getResources().getString(R.string.singlegif_info_path) + " : " + media.getPath());
            } else {
                binding.pathText.setVisibility(View.GONE);
            }
            binding.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onShareClicked(GifPreviewSheet.this, view);
                }
            });
        }
        OutputTarget media2 = oldMedia;
        if (media2 != null) {
            binding.oldSizeText.setText(getResources().getString(R.string.compress_preview_oldSize) + ":" + AppUtils.formatOutputSize(media2));
        }
    }

    public final void setMedia(OutputTarget media, OutputTarget media2) {
        this.newMedia = media;
        this.oldMedia = media2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = BottomSheetCompressPreviewBinding.inflate(layoutInflater, viewGroup, false);
        bindPreview();
        return binding.getRoot();
    }
}
