/*
 * Viewer for image URIs passed in the launching intent's "images" extra, with a list of the same
 * images below the main view. currentIndex tracks the displayed entry, the toolbar's delete and
 * share buttons act on that entry, and tapping a list item changes it. The toolbar's done and
 * reverse buttons are reused as delete and share with new icons. mediaList feeds both the adapter
 * and the main image, so each change to it is handed to the adapter again.
 */
package com.landeza.gifmaker.ui.imageviewer;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.landeza.gifmaker.binding.ImageViewerBinding;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;
import com.landeza.gifmaker.ui.adapter.BindingViewHolder;
import com.landeza.gifmaker.ui.adapter.ItemEventListener;
import com.landeza.gifmaker.ui.adapter.SimpleAdapter;
import com.landeza.gifmaker.album.EditParams;
import com.landeza.gifmaker.ui.share.sharer.DefaultSharer;
import com.landeza.gifmaker.util2.MediaStoreHelper;
import com.landeza.gifmakes.R;

import java.util.ArrayList;

public final class ImageViewerScreen extends RecoverableDeleteActivity {
    private SimpleAdapter<EditParams> mediaAdapter;
    private ImageViewerBinding binding;
    /**
     * Index into mediaList of the displayed image; only showImage changes it, and only when the
     * index is in range.
     */
    private int currentIndex;
    private ArrayList<EditParams> mediaList = new ArrayList<>();

    private final ItemEventListener mediaListener = new ItemEventListener() {
        @Override
        public void onItemAction(int position, View view, BindingViewHolder holder) {
            onItemSelected(ImageViewerScreen.this, position);
        }
    };

    private static final void onDeleteClicked(ImageViewerScreen imageViewerScreen, View view) {
        imageViewerScreen.deleteCurrent();
    }

    private static final void onShareClicked(ImageViewerScreen imageViewerScreen, View view) {
        imageViewerScreen.shareCurrent();
    }

    private static final void onBackClicked(ImageViewerScreen imageViewerScreen, View view) {
        imageViewerScreen.onBackPressed();
    }

    /**
     * Removes the current image from the media store and from the list. Removing the last image,
     * or a delete on an empty list, closes the screen; otherwise the view returns to the first
     * image, not to a neighbour.
     */
    private final void deleteCurrent() {
        // The size check prevents an IndexOutOfBoundsException when currentIndex is past the end.
        if (mediaList.size() > currentIndex) {
            // The media store entry is deleted before the list entry is removed, because the URI
            // is read from that list entry.
            MediaStoreHelper.instance.deleteMedia(this, mediaList.get(currentIndex).getUri());
            mediaList.remove(currentIndex);
        }
        if (mediaList.size() == 0) {
            finish();
            return;
        }
        // The adapter is refreshed with the shortened list before showImage resets currentIndex to
        // 0.
        mediaAdapter.replaceItems(mediaList);
        showImage(0);
    }

    private final void shareCurrent() {
        // Nothing is shared when the list is empty or the current entry has no URI.
        if (mediaList.size() > currentIndex) {
            Uri uri = mediaList.get(currentIndex).getUri();
            if (uri != null) {
                DefaultSharer defaultSharer = new DefaultSharer();
                defaultSharer.share(this, uri, 2);
            }
        }
    }

    private final void showImage(int index) {
        // An out-of-range index is ignored, so both the displayed image and currentIndex stay
        // unchanged; on an empty list nothing is loaded.
        if (mediaList.size() > index) {
            Glide.with(this).load(mediaList.get(index).getUri()).into(binding.imageView);
            currentIndex = index;
        }
    }

    /**
     * Static bridge that lets the adapter listener reach the private showImage.
     */
    public static final void onItemSelected(ImageViewerScreen imageViewerScreen, int index) {
        imageViewerScreen.showImage(index);
    }

    @Override
    protected View createContentView() {
        binding = ImageViewerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void observe() {
        // A missing extra leaves mediaList empty, so the screen opens with no image, and pressing
        // delete then closes it.
        ArrayList<Uri> images = getIntent().getParcelableArrayListExtra("images");
        if (images != null) {
            for (Uri image : images) {
                mediaList.add(new EditParams(-1L, 2, image, 0L));
            }
        }
        binding.toolbar.doneButton.setImageResource(R.drawable.ic_toolbar_delete);
        binding.toolbar.reverseButton.setImageResource(R.drawable.ic_material_share);
        binding.toolbar.doneButton.setVisibility(View.VISIBLE);
        binding.toolbar.reverseButton.setVisibility(View.VISIBLE);
        binding.toolbar.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDeleteClicked(ImageViewerScreen.this, view);
            }
        });
        binding.toolbar.reverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onShareClicked(ImageViewerScreen.this, view);
            }
        });
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackClicked(ImageViewerScreen.this, view);
            }
        });
        // The list is filled before the adapter is created, so replaceItems and showImage(0) see
        // all the intent's images at once.
        mediaAdapter = new SimpleAdapter<>(3);
        mediaAdapter.setListener(mediaListener);
        binding.imageList.setAdapter(mediaAdapter);
        mediaAdapter.replaceItems(mediaList);
        showImage(0);
    }
}
