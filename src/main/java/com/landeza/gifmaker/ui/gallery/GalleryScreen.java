/*
 * Runs a two-page gallery: page 0 lists albums and page 1 lists the media in the album picked
 * there, and both pages share one activity-scoped GalleryViewModel. observe() does the setup. It
 * copies the media type and action extras into the view model, wires the buttons, progress dialog
 * and pager, subscribes to the view model's selected album, selected media and export state, and
 * then asks for storage permissions before loading albums. Picking an album calls openAlbum, which
 * queries that album's media and moves to page 1. The media list updates the count used by the
 * Done check. Export states drive the progress dialog and, at the end, either return to the caller
 * or open the editor.
 */
package com.landeza.gifmaker.ui.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.welbenor.ads.BaseAd;
import com.welbenor.ads.NativeAdvanceAd;
import com.landeza.gifmaker.binding.GalleryActivityBinding;
import com.landeza.gifmaker.base.ExportState;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;
import com.landeza.gifmaker.progress.ProgressController;
import com.landeza.gifmaker.album.EditParams;
import com.landeza.gifmaker.album.ItemAlbum;
import com.landeza.gifmaker.ui.editor.EditorScreen;
import com.landeza.gifmaker.ui.editor.EditorSession;
import com.landeza.gifmaker.ui.gallery.animation.ResizeAnimation;
import com.landeza.gifmaker.ui.gallery.fragment.AlbumFragment;
import com.landeza.gifmaker.ui.gallery.fragment.GalleryBaseFragment;
import com.landeza.gifmaker.ui.gallery.fragment.GalleryFragment;
import com.landeza.gifmaker.ui.gallery.fragment.MediaPickerFragment;
import com.landeza.gifmaker.ui.gallery.viewmodel.GalleryViewModel;
import com.landeza.gifmaker.util2.AppUtils;
import com.landeza.gifmaker.util2.PermissionHelper;
import com.landeza.gifmakes.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Gallery activity with two pager pages: 0 lists albums and 1 picks media from the chosen album.
 * page mirrors the page last shown and decides what back and resume do.
 */
public final class GalleryScreen extends RecoverableDeleteActivity {
    /**
     * Set by createContentView; every access checks it and throws if the view has not been
     * inflated yet.
     */
    private GalleryActivityBinding binding;
    /**
     * Created in observe(), so handleState must not run before observe() has finished.
     */
    private ProgressController progressDlg;
    /**
     * Remembered by openAlbum so onResume can query the same album again.
     */
    private ItemAlbum selectedAlbum;
    /**
     * Size of the last media list from the view model; onDoneClicked compares it against the
     * two-photo minimum.
     */
    private int selectedCount;
    private final Lazy viewModel;
    /**
     * 0 for the album list and 1 for the media list, written only by showPage.
     */
    private int page;
    /**
     * Registered in the constructor because the Activity Result API needs registration before the
     * activity reaches STARTED.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * True while the options panel is resizing; toggleOptionsPanel ignores taps until
     * onAnimationEnd clears it.
     */
    private AtomicBoolean animating;
    /**
     * Whether the options panel is open. It is flipped when an animation starts, not when it ends.
     */
    private AtomicBoolean expanded;

    public GalleryScreen() {
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(this);
        // The view model is created on first getViewModel() call, scoped to this activity's
        // ViewModelStore and built by its default factory.
        this.viewModel = new ViewModelLazy<GalleryViewModel>(Reflection.getOrCreateKotlinClass(GalleryViewModel.class), new ViewModelStoreProvider(this), factoryProvider);
        this.animating = new AtomicBoolean(false);
        this.expanded = new AtomicBoolean(false);
        GalleryScreen screen = this;
        // The callback runs onPermissionResult with the map of permission names to grant results.
        this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> onPermissionResult(screen, map));
    }

    /**
     * Moves the pager without animation and records the page so that back and resume know where
     * the user is. The toolbar Done button is shown only on page 1 when the media type is 2 and
     * the action is 0, and hidden in every other case. That includes returning to page 0.
     */
    private final void showPage(int page) {
        this.page = page;
        GalleryActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.viewPager.setCurrentItem(page, false);
        if (page == 1 && this.getViewModel().getMediaType() == 2 &&
                this.getViewModel().getAction() == 0) {
            GalleryActivityBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.toolbar.toolbarDone.setVisibility(View.VISIBLE);
        } else {
            GalleryActivityBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.toolbar.toolbarDone.setVisibility(View.GONE);
        }
    }

    /**
     * The first call builds the view model through the lazy wrapper set up in the constructor, and
     * later calls return the same instance.
     */
    private final GalleryViewModel getViewModel() {
        return (GalleryViewModel)this.viewModel.getValue();
    }

    private final void onProgressCancelled() {
    }

    private final void onClearClicked() {
        // The view model clears the selection, and its media observer then updates the count text
        // and selectedCount.
        this.getViewModel().clearMedia();
    }

    /**
     * In CREATE_NEW mode at least two photos must be selected. For example, with selectedCount 1 a
     * snackbar shows the warning with the number 2 and nothing is exported. Other modes go
     * straight to createGif.
     */
    private final void onDoneClicked() {
        if (EditorSession.INSTANCE.getCurrentMode() == EditorSession.EditorMode.CREATE_NEW) {
            if (this.selectedCount < 2) {
                Snackbar.make(this.findViewById(android.R.id.content), this.getString(R.string.app_common_warning_when_select_photo, 2), Snackbar.LENGTH_LONG).show();
                return;
            }
        }
        this.getViewModel().createGif();
    }

    /**
     * Animates the select layout between a collapsed height and four times that height, and
     * rotates the arrow when the animation ends. Example: a collapsed height of 50 opens from 0 to
     * 200, and closing from 200 returns to 200 / 4 = 50.
     */
    private final void toggleOptionsPanel() {
        ResizeAnimation animation;
        boolean opening;
        // Ignore taps while the panel is still animating
        if (this.animating.get()) {
            return;
        }
        this.animating.set(true);
        opening = !this.expanded.get();
        this.expanded.set(opening);
        if (opening) {
            GalleryActivityBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            LinearLayout selectLayout = binding.selectLayout;
            if (this.binding != null) {
                // Opening starts from zero and grows to four times the currently measured
                // (collapsed) height.
                int n = selectLayout.getMeasuredHeight() * 4;
                animation = new ResizeAnimation(selectLayout, 0, n);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            GalleryActivityBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            LinearLayout selectLayout = binding.selectLayout;
            if (this.binding != null) {
                // Closing shrinks from the current measured height back to the collapsed quarter
                // of it, so the next open again reaches four times the collapsed height.
                int n = selectLayout.getMeasuredHeight();
                animation = new ResizeAnimation(selectLayout, n, n / 4);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300L);
        animation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag here, not at the start, is what blocks overlapping toggles.
                animating.set(false);
                GalleryActivityBinding binding = GalleryScreen.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Flip the arrow to match the new panel state
                View arrowIcon = binding.expandLayout.expandImage;
                // opening is captured from the enclosing call, so the arrow matches the state that
                // was set when the animation began.
                float f = opening ? 0.0f : 180.0f;
                arrowIcon.setRotation(f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        GalleryActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The animation is attached to the view and then started. The 300 ms duration and
        // accelerating interpolator were set above.
        binding.selectLayout.setAnimation(animation);
        GalleryActivityBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.selectLayout.startAnimation(animation);
    }

    /**
     * Only raises the loading flag in the view model; what follows is driven by the view model's
     * state updates.
     */
    private final void requestSave() {
        this.getViewModel().setLoading(true);
    }

    /**
     * Status 0 shows the progress dialog. Status 1 updates it when the value is an Integer, such
     * as 40 for 40 percent. Status 2 or 3 resets the dialog and, when the action is 0, leaves or
     * opens the editor. Any other status is ignored.
     */
    private final void handleState(ExportState state) {
        int stateCode = state.getStatus();
        if (stateCode != 0) {
            if (stateCode != 1) {
                if (stateCode == 2 || stateCode == 3) {
                    ProgressController progress = this.progressDlg;
                    if (progress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressDlg");
                        throw null;
                    }
                    progress.reset();
                    // Navigation happens only for action 0; for other actions the dialog is reset
                    // and the screen stays.
                    if (this.getViewModel().getAction() == 0) {
                        if (EditorSession.INSTANCE.getCurrentMode() == EditorSession.EditorMode.ADD_MORE_FRAME) {
                            // The screen that asked for more frames gets RESULT_OK back.
                            setResult(RESULT_OK);
                            this.finish();
                        } else {
                            // Any mode other than ADD_MORE_FRAME opens the editor on top of this
                            // screen without finishing it.
                            this.startActivity(new Intent(this, EditorScreen.class));
                        }
                    }
                }
            } else if (state.getValue() != null && state.getValue() instanceof Integer) {
                ProgressController progress = this.progressDlg;
                if (progress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDlg");
                    throw null;
                }
                progress.setProgressValue(((Number)state.getValue()).intValue());
            }
        } else {
            ProgressController progress = this.progressDlg;
            if (progress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressDlg");
                throw null;
            }
            progress.show();
        }

    }

    /**
     * Each static helper below is the target of one listener or observer lambda. It checks its
     * non-null arguments, throwing NullPointerException on null, and forwards to the instance
     * method.
     */
    private static final void onDoneClick(GalleryScreen screen, View view) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.onDoneClicked();
    }

    private static final void onClearClick(GalleryScreen screen, View view) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.onClearClicked();
    }

    private static final void onBackClick(GalleryScreen screen, View view) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.onBackPressed();
    }

    private static final void onToggleClick(GalleryScreen screen, View view) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.toggleOptionsPanel();
    }

    private static final void onSaveClick(GalleryScreen screen, View view) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.requestSave();
    }

    private static final void onProgressDismiss(GalleryScreen screen, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        screen.onProgressCancelled();
    }

    /**
     * Fired by the view model's selected album LiveData.
     */
    private static final void onAlbumPicked(GalleryScreen screen, ItemAlbum album) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(album, "album");
        screen.openAlbum(album);
    }

    private static final void onMediaListLoaded(GalleryScreen screen, List mediaList) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
        screen.showPhotoCount(mediaList);
    }

    private static final void onStateUpdated(GalleryScreen screen, ExportState state) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(state, "state");
        screen.handleState(state);
    }

    /**
     * Stores the album for onResume, starts the media query for it, and switches to page 1.
     */
    private final void openAlbum(ItemAlbum album) {
        this.selectedAlbum = album;
        this.getViewModel().queryMedia(this, album);
        this.showPage(1);
    }

    private final void performLoadMedia() {
        // Loads albums for the media type stored in observe(). That value has to be set before
        // permissions succeed or loading starts.
        this.getViewModel().queryAlbum(this, this.getViewModel().getMediaType());
    }

    private static final void onPermissionResult(GalleryScreen screen, Map<String, Boolean> map) {
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullExpressionValue(map, "result");
        // Leave the screen if any permission was denied
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) continue;
            screen.finish();
            return;
        }
        // Reached only when every entry is granted, including when the map is empty.
        screen.performLoadMedia();
    }

    /**
     * Fills the ad frame inside the bound ad layout with a small native ad.
     */
    private final void loadNativeAd() {
        GalleryActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FrameLayout adContainer = binding.adLayout.adFrame;
        Intrinsics.checkNotNullExpressionValue(adContainer, "binding.adLayout.adFrame");
        BaseAd.showAdDefault(new NativeAdvanceAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", R.layout.adview_admob_native_small2, adContainer), null, 1, null);
    }

    /**
     * Called on each media list emission. It records the size for the Done check and shows it as a
     * plural string, for example "3" with the photo_quantity plural.
     */
    private final void showPhotoCount(List<EditParams> list) {
        int size = list.size();
        this.selectedCount = size;
        GalleryActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.expandLayout.countText.setText(AppUtils.getQuantityString2(R.plurals.photo_quantity, size, size));
    }

    @Override
    protected View createContentView() {
        // Inflates the binding that every other method relies on; the base class uses the returned
        // root as the content view.
        this.binding = GalleryActivityBinding.inflate(this.getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * On page 1, back returns to the album list. On page 0 it finishes the activity, and it first
     * sets RESULT_CANCELED when the action is 3.
     */
    @Override
    public void onBackPressed() {
        if (this.page == 0) {
            if (this.getViewModel().getAction() == 3) {
                // Set only when the action extra was 3.
                this.setResult(RESULT_CANCELED);
            }
            this.finish();
        } else {
            this.showPage(0);
        }
    }

    /**
     * While the media page is visible, returning to the activity runs the query for the stored
     * album again. The album page is not reloaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.page == 1) {
            ItemAlbum album = this.selectedAlbum;
            if (album != null) {
                this.getViewModel().queryMedia(this, album);
            }
        }
    }

    @Override
    public void observe() {
        // Both extras default to 0 when absent.
        int mediaType = this.getIntent().getIntExtra("fragment_arg_media_type", 0);
        int action = this.getIntent().getIntExtra("fragment_arg_action", 0);
        // The selection panel with GalleryFragment and a zero count is set up only for media type
        // 2 when the action is neither 3 nor 5; otherwise the panel keeps its layout visibility.
        if (mediaType == 2) {
            if (action != 3) {
                if (action != 5) {
                    GalleryActivityBinding binding = this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.selectLayout.setVisibility(View.VISIBLE);
                    this.getSupportFragmentManager().beginTransaction().replace(R.id.containerSelect, new GalleryFragment()).commit();
                    GalleryActivityBinding binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.expandLayout.countText.setText(AppUtils.getQuantityString2(R.plurals.photo_quantity, 0, 0));
                }
            }
        }
        GalleryActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        GalleryScreen screen = this;
        binding.expandLayout.doneText.setOnClickListener(view -> onDoneClick(screen, view));
        GalleryActivityBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.expandLayout.clearText.setOnClickListener(view -> onClearClick(screen, view));
        GalleryActivityBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.toolbar.toolbarBack.setOnClickListener(view -> onBackClick(screen, view));
        GalleryActivityBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.expandLayout.expandImage.setOnClickListener(view -> onToggleClick(screen, view));
        GalleryActivityBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.toolbar.toolbarDone.setOnClickListener(view -> onSaveClick(screen, view));
        String label = this.getString(R.string.app_common_label_processing);
        // Built before any state observer is registered, so handleState always finds it set.
        this.progressDlg = new ProgressController(this, label, 100, 1);
        this.progressDlg.setOnCancelListener(dialog -> onProgressDismiss(screen, dialog));
        this.loadNativeAd();
        // Stored before the pager, observers and loading are set up, because showPage,
        // performLoadMedia and onBackPressed read these values.
        this.getViewModel().setMediaType(mediaType);
        this.getViewModel().setAction(action);
        // Order fixes the page indices: AlbumFragment is page 0 and MediaPickerFragment is page 1.
        List<GalleryBaseFragment> fragments = Arrays.asList(new AlbumFragment(), new MediaPickerFragment());
        GalleryActivityBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // With swiping disabled, the visible page can only change through showPage, which keeps
        // page in step.
        binding6.viewPager.setUserInputEnabled(false);
        GalleryActivityBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewPager2 viewPager = binding7.viewPager;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        Lifecycle lifecycle = this.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        viewPager.setAdapter(new GalleryPagerAdapter(fragmentManager, lifecycle, fragments));
        // The three observers follow this activity's lifecycle and feed openAlbum, showPhotoCount
        // and handleState.
        this.getViewModel().getSelectedAlbum().observe(this, album -> onAlbumPicked(screen, album));
        this.getViewModel().getSelectedMedia().observe(this, mediaList -> onMediaListLoaded(screen, mediaList));
        this.getViewModel().getState().observe(this, state -> onStateUpdated(screen, state));
        PermissionHelper permissions = PermissionHelper.instance;
        // Loads albums straight away when storage permissions are already held; otherwise the
        // launcher's callback decides.
        if (!permissions.hasPermissions(this, permissions.storagePermissions())) {
            this.permissionLauncher.launch(permissions.storagePermissions());
        } else {
            this.performLoadMedia();
        }
    }

    /**
     * Serves the two prebuilt fragments to the pager. The item count is the list size, and
     * createFragment returns the instance already in the list rather than a new one.
     */
    private static final class GalleryPagerAdapter extends FragmentStateAdapter {
        private final List<GalleryBaseFragment> fragments;

        public GalleryPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<? extends GalleryBaseFragment> list) {
            super(fragmentManager, lifecycle);
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
            Intrinsics.checkNotNullParameter(list, "fragments");
            this.fragments = (List<GalleryBaseFragment>) list;
        }

        @Override
        public int getItemCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment createFragment(int position) {
            return this.fragments.get(position);
        }
    }
}
