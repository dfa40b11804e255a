package com.landeza.gifmaker.ui.imageviewer;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Viewer for the image uris passed in the "images" extra. A thumbnail list selects which image is
 * shown, and the toolbar deletes or shares the current one.
 */
public final class ImageViewerScreen extends RecoverableDeleteActivity {
    public static final Companion Companion = new Companion(null);
    private SimpleAdapter<EditParams> mediaAdapter;
    private ImageViewerBinding binding;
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
        if (mediaList.size() > currentIndex) {
            MediaStoreHelper.instance.deleteMedia(this, mediaList.get(currentIndex).getUri());
            mediaList.remove(currentIndex);
        }
        if (mediaList.size() == 0) {
            finish();
            return;
        }
        SimpleAdapter<EditParams> simpleAdapter = this.mediaAdapter;
        simpleAdapter.replaceItems(mediaList);
        showImage(0);
    }

    private final void shareCurrent() {
        // The size check keeps an empty list, or one shortened by deletes, from throwing here.
        if (mediaList.size() > currentIndex) {
            Uri uri = mediaList.get(currentIndex).getUri();
            if (uri != null) {
                DefaultSharer defaultSharer = new DefaultSharer();
                defaultSharer.share(this, uri, 2);
            }
        }
    }

    private final void showImage(int index) {
        // An out-of-range index is ignored, and currentIndex changes only when an image is
        // actually loaded.
        if (mediaList.size() > index) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(mediaList.get(index).getUri());
            ImageViewerBinding imageViewerBinding = binding;
            requestBuilder.into(imageViewerBinding.imageView);
            currentIndex = index;
        }
    }

    public static final void onItemSelected(ImageViewerScreen imageViewerScreen, int index) {
        imageViewerScreen.showImage(index);
    }

    @Override
    protected View createContentView() {
        ImageViewerBinding inflate = ImageViewerBinding.inflate(getLayoutInflater());
        binding = inflate;
        LinearLayout root = inflate.getRoot();
        return root;
    }

    @Override
    public void observe() {
        // If the extra is absent, the list stays empty, and the showImage(0) call below loads
        // nothing.
        ArrayList<Uri> images = getIntent().getParcelableArrayListExtra("images");
        if (images != null) {
            for (Uri image : images) {
                // Each uri is wrapped with fixed values; only the uri is read in this class.
                mediaList.add(new EditParams(-1L, 2, image, 0L));
            }
        }
        ImageViewerBinding imageViewerBinding = binding;
        imageViewerBinding.toolbar.doneButton.setImageResource(R.drawable.ic_toolbar_delete);
        ImageViewerBinding imageViewerBinding2 = binding;
        imageViewerBinding2.toolbar.reverseButton.setImageResource(R.drawable.ic_material_share);
        ImageViewerBinding imageViewerBinding3 = binding;
        imageViewerBinding3.toolbar.doneButton.setVisibility(View.VISIBLE);
        ImageViewerBinding imageViewerBinding4 = binding;
        imageViewerBinding4.toolbar.reverseButton.setVisibility(View.VISIBLE);
        ImageViewerBinding imageViewerBinding5 = binding;
        imageViewerBinding5.toolbar.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDeleteClicked(ImageViewerScreen.this, view);
            }
        });
        ImageViewerBinding imageViewerBinding6 = binding;
        imageViewerBinding6.toolbar.reverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onShareClicked(ImageViewerScreen.this, view);
            }
        });
        ImageViewerBinding imageViewerBinding7 = binding;
        imageViewerBinding7.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackClicked(ImageViewerScreen.this, view);
            }
        });
        SimpleAdapter<EditParams> simpleAdapter = new SimpleAdapter<>(3);
        mediaAdapter = simpleAdapter;
        simpleAdapter.setListener(mediaListener);
        ImageViewerBinding imageViewerBinding8 = binding;
        RecyclerView recyclerView = imageViewerBinding8.imageList;
        SimpleAdapter<EditParams> simpleAdapter2 = mediaAdapter;
        recyclerView.setAdapter(simpleAdapter2);
        SimpleAdapter<EditParams> simpleAdapter3 = mediaAdapter;
        // Shows the thumbnails before the first image loads, so the list and the main view start
        // from the same contents.
        simpleAdapter3.replaceItems(mediaList);
        showImage(0);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
