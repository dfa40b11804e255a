/*
 * Robolectric tests that open EditorScreen over five 120x80 frames and use each tool through the
 * EditorFrames helpers. They then read the result from one of three places: the session's
 * FrameSequence, the per-tool edit data in EditorViewModel, or the ExportBuffer singleton that
 * prepareExport fills. Undo and redo are tool-bar taps, expected to restore exactly the earlier
 * list or value. Because the session state is held in singletons, every test starts through
 * open(), which resets it.
 */
package com.landeza.gifmaker.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.landeza.gifmaker.data.tool.ToolItem;
import com.landeza.gifmaker.data.tool.ToolRegistry;
import com.landeza.gifmaker.overlay.sticker.EmojiSticker;
import com.landeza.gifmaker.overlay.sticker.FrameOverlaySticker;
import com.landeza.gifmaker.overlay.sticker.GifSticker;
import com.landeza.gifmaker.overlay.sticker.Sticker;
import com.landeza.gifmaker.overlay.sticker.TextSticker;
import com.landeza.gifmaker.ui.adapter.DraggableAdapter;
import com.landeza.gifmaker.ui.adapter.SimpleAdapter;
import com.landeza.gifmaker.ui.editor.renderer.ExportBuffer;
import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmaker.ui.editor.frames.EditorState;
import com.landeza.gifmaker.ui.editor.resize.ResizeFragment;
import com.landeza.gifmaker.ui.editor.stickers.AngleState;
import com.landeza.gifmaker.ui.editor.stickers.CropState;
import com.landeza.gifmaker.ui.editor.stickers.EmojiStickerListState;
import com.landeza.gifmaker.ui.editor.stickers.FrameOverlayState;
import com.landeza.gifmaker.ui.editor.stickers.TextStickerListState;
import com.landeza.gifmaker.ui.editor.stickers.DrawingStickerListState;
import com.landeza.gifmaker.ui.editor.stickers.TextState;
import com.landeza.gifmaker.ui.editor.stickers.GifStickerListState;
import com.landeza.gifmaker.ui.editor.view.media.EditorFragment;
import com.landeza.gifmedia.GifView;
import com.landeza.gifmaker.ui.editor.dialog.FrameManagerFragment;
import com.landeza.gifmaker.ui.editor.frames.BitmapKey;
import com.landeza.gifmaker.ui.editor.frames.FrameSequence;
import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmaker.ui.gallery.GalleryScreen;
import com.landeza.gifmaker.ui.holder.StickerItemHolder;
import com.landeza.gifmaker.ui.editor.eraser.EraserFragment;
import com.landeza.gifmaker.ui.editor.framepick.FrameSelectFragment;
import com.landeza.gifmaker.ui.editor.framerate.FrameRateFragment;
import com.landeza.gifmaker.ui.editor.panel.crop.CropFragment;
import com.landeza.gifmaker.ui.editor.panel.effect.EffectFragment;
import com.landeza.gifmaker.ui.editor.draw.DrawingListPanel;
import com.landeza.gifmaker.ui.editor.text.MemeTextFragment;
import com.landeza.gifmaker.ui.editor.text2.TextStickerListPanel;
import com.landeza.gifmaker.ui.editor.tools.overlay.sticker.StickerListPanel;
import com.landeza.gifmaker.ui.editor.tools.overlay.text.GifStickerListPanel;
import com.landeza.gifmaker.ui.editor.tools.trim.TrimPanel;
import com.landeza.gifmaker.ui.trim.customize.RangeSlider;
import com.landeza.gifmaker.ui.editor.view.adjust.AdjustFragment;
import com.landeza.gifmaker.ui.editor.viewmodel.EditorViewModel;
import com.landeza.gifmakes.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** E2: each tool opens its own panel, and each edit changes the state the export reads, with undo and redo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private EditorScreen open() {
        // put() resets the session singletons before the activity is built, so each test starts
        // from five fresh frames at 10 fps.
        EditorFrames.put(5, 120, 80, 10);
        EditorScreen screen = Robolectric.buildActivity(EditorScreen.class).setup().get();
        EditorFrames.idle();
        return screen;
    }

    private static EditorViewModel viewModel(EditorScreen screen) {
        // A provider scoped to the screen returns the same EditorViewModel instance the screen and
        // its fragments use.
        return new ViewModelProvider(screen).get(EditorViewModel.class);
    }

    private static int currentPage(EditorScreen screen) {
        return ((ViewPager2) screen.findViewById(R.id.fragmentViewPager)).getCurrentItem();
    }

    @Test
    public void everyToolOpensItsOwnPanel() {
        // Each tool id maps to the panel class it must show. Tools absent from the map, such as
        // 105, 107 and 120, act at once without a panel in the tests below, so the loop skips
        // them.
        Map<Integer, Class<?>> panels = new HashMap<>();
        panels.put(101, FrameRateFragment.class);
        panels.put(102, TrimPanel.class);
        panels.put(103, FrameManagerFragment.class);
        panels.put(104, AdjustFragment.class);
        panels.put(106, CropFragment.class);
        panels.put(108, EffectFragment.class);
        panels.put(109, FrameSelectFragment.class);
        panels.put(119, EraserFragment.class);
        panels.put(110, MemeTextFragment.class);
        panels.put(111, TextStickerListPanel.class);
        panels.put(112, StickerListPanel.class);
        panels.put(113, GifStickerListPanel.class);
        panels.put(114, DrawingListPanel.class);
        EditorScreen screen = open();
        for (ToolItem tool : ToolRegistry.INSTANCE.getTools()) {
            Class<?> panel = panels.get(tool.getId());
            if (panel == null) {
                continue;
            }
            EditorFrames.tool(screen, tool.getId());
            // A tool's order is also its pager position, so the page it opens is found by the tag
            // "f" + order.
            assertEquals(tool.getOrder(), currentPage(screen));
            Fragment shown = EditorFrames.page(screen, tool.getOrder());
            assertSame("tool " + tool.getId(), panel, shown.getClass());
            assertTrue(shown.isResumed());
            // Backing out to page 0 after each tool makes the next tool start from the tool list,
            // as a user would.
            screen.findViewById(R.id.toolbar_back).performClick();
            EditorFrames.idle();
            assertEquals(0, currentPage(screen));
        }
    }

    private static void undo(EditorScreen screen) {
        screen.findViewById(R.id.toolbar_undo).performClick();
        EditorFrames.idle();
    }

    private static void redo(EditorScreen screen) {
        screen.findViewById(R.id.toolbar_redo).performClick();
        EditorFrames.idle();
    }

    private static List<BitmapKey> visible() {
        // The visible frames are copied into a new list so that the snapshot does not change when
        // later edits change the sequence.
        return new ArrayList<>(EditorSession.getFrames().getVisibleFrames());
    }

    @Test
    public void frameEditsChangeTheFramesTheExportReads() {
        EditorScreen screen = open();
        FrameSequence sequence = EditorSession.getFrames();
        List<BitmapKey> original = visible();

        EditorFrames.tool(screen, 107);
        // Tool 107 acts without a panel and puts the fifth frame first.
        assertSame(original.get(4), sequence.getVisibleFrame(0));
        undo(screen);
        assertEquals(original, visible());
        redo(screen);
        assertSame(original.get(4), sequence.getVisibleFrame(0));
        // Each edit is undone before the next one, so every check starts from the original order.
        undo(screen);

        EditorFrames.tool(screen, 120);
        assertTrue(sequence.getPingPong());
        undo(screen);
        assertFalse(sequence.getPingPong());

        EditorFrames.tool(screen, 103);
        FrameManagerFragment manage = EditorFrames.page(screen, 15);
        RecyclerView list = manage.requireView().findViewById(R.id.rvManage);
        DraggableAdapter<?> frames = (DraggableAdapter<?>) list.getAdapter();
        // Moving item 0 to index 2 turns frames [0,1,2,3,4] into [1,2,0,3,4], the order asserted
        // on the next line.
        frames.onItemMove(0, 2);
        EditorFrames.idle();
        assertEquals(Arrays.asList(original.get(1), original.get(2), original.get(0), original.get(3), original.get(4)), visible());
        undo(screen);
        assertEquals(original, visible());
        redo(screen);
        assertSame(original.get(0), sequence.getVisibleFrame(2));
        undo(screen);

        // Calling the manager's listener at position 1 deletes that frame, leaving 4.
        frames.getListener().onItemAction(1, null, null);
        EditorFrames.idle();
        assertEquals(4, sequence.getVisibleCount());
        assertFalse(visible().contains(original.get(1)));
        undo(screen);
        assertEquals(original, visible());
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 101);
        FrameRateFragment speed = EditorFrames.page(screen, 3);
        SeekBar speedBar = speed.requireView().findViewById(R.id.skProgress);
        speed.onStartTrackingTouch(speedBar);
        speed.onProgressChanged(speedBar, 24, true);
        speed.onStopTrackingTouch(speedBar);
        // Progress 24 is expected to give 40 ms per frame (25 fps). Undo brings it back to 100 ms,
        // the 10 fps set by open().
        assertEquals(40, sequence.getFrameDurationMs());
        undo(screen);
        assertEquals(100, sequence.getFrameDurationMs());
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 102);
        // the end handle first, then the start handle past the middle
        RangeSlider slider = EditorFrames.page(screen, 2).requireView().findViewById(R.id.trimSlider);
        // With frames 0 to 4 on the track, pulling the end handle from 4 to 3 keeps frames 0 to 3.
        // Pulling the start handle from 0 to 2 then keeps frames 2 and 3. Each drag is a separate
        // undo step.
        EditorFrames.drag(slider, false, 4, 3, 4);
        assertEquals(original.subList(0, 4), visible());
        EditorFrames.drag(slider, true, 0, 2, 4);
        assertEquals(Arrays.asList(original.get(2), original.get(3)), visible());
        undo(screen);
        assertEquals(original.subList(0, 4), visible());
        undo(screen);
        assertEquals(original, visible());
    }

    @Test
    public void aTrimAfterMovingFramesKeepsTheFramesShown() {
        EditorScreen screen = open();
        EditorFrames.tool(screen, 103);
        // Moving item 0 to index 4 turns [0,1,2,3,4] into [1,2,3,4,0]. The trim that follows must
        // cut from this shown order, not from the original one.
        FrameManagerFragment manage = EditorFrames.page(screen, 15);
        ((DraggableAdapter<?>) ((RecyclerView) manage.requireView().findViewById(R.id.rvManage)).getAdapter()).onItemMove(0, 4);
        EditorFrames.done(screen);
        List<BitmapKey> moved = visible();

        EditorFrames.tool(screen, 102);
        RangeSlider slider = EditorFrames.page(screen, 2).requireView().findViewById(R.id.trimSlider);
        EditorFrames.drag(slider, false, 4, 3, 4);
        assertEquals(moved.subList(0, 4), visible());
        undo(screen);
        assertEquals(moved, visible());
    }

    @Test
    public void addingPhotosKeepsTheSpeed() throws Exception {
        // A single 40x30 red PNG in a Camera folder is served as the device's media, so the picker
        // shows one album holding one photo.
        MediaFixtures.png(photos.newFolder("Camera"), "a.png", 40, 30, android.graphics.Color.RED);
        MediaFixtures.serve(photos.getRoot());
        EditorScreen screen = open();
        List<BitmapKey> original = visible();
        EditorFrames.tool(screen, 103);
        FrameManagerFragment manage = EditorFrames.page(screen, 15);
        RecyclerView list = manage.requireView().findViewById(R.id.rvManage);
        manage.requireView().findViewById(R.id.tvExpandDone).performClick();
        EditorFrames.idle();
        // The dialog is opened by the manager's add button. Choosing photos and confirming it
        // should start the gallery picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.format_photos).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        EditorFrames.idle();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, gallery.getIntExtra("fragment_arg_media_type", 0));
        // The session mode is expected to switch to ADD_MORE_FRAME so that the picked photo is
        // added to the open frames rather than starting a new project.
        assertEquals(EditorSession.EditorMode.ADD_MORE_FRAME, EditorSession.INSTANCE.getCurrentMode());

        GalleryScreen picker = Robolectric.buildActivity(GalleryScreen.class, gallery).setup().get();
        RecyclerView albums = picker.findViewById(R.id.rvAlbum);
        // The picker loads albums and items asynchronously, so the test polls for them before it
        // clicks.
        MediaFixtures.waitFor(() -> albums.getChildCount() > 0);
        albums.getChildAt(0).performClick();
        MediaFixtures.waitFor(() -> MediaFixtures.pickerList(picker) != null && MediaFixtures.pickerList(picker).getChildCount() == 1);
        MediaFixtures.pickerList(picker).getChildAt(0).performClick();
        picker.findViewById(R.id.tvExpandDone).performClick();
        MediaFixtures.waitFor(picker::isFinishing);
        // Robolectric does not pass the finished picker's result back to the editor, so it is
        // delivered by hand with the picker's result code and an empty data intent.
        shadowOf(screen).receiveResult(gallery, shadowOf(picker).getResultCode(), new Intent());
        EditorFrames.idle();
        // 5 frames + 1 photo = 6 rows. The frame duration must stay at 100 ms after the add, and a
        // single undo must remove the photo again.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(100, EditorSession.getFrames().getFrameDurationMs());
        undo(screen);
        assertEquals(original, visible());
    }

    @Test
    public void frameEditsUndoAfterOtherPanelsWereOpened() {
        EditorScreen screen = open();
        List<BitmapKey> original = visible();
        EditorFrames.tool(screen, 103);
        FrameManagerFragment manage = EditorFrames.page(screen, 15);
        RecyclerView list = manage.requireView().findViewById(R.id.rvManage);
        ((DraggableAdapter<?>) list.getAdapter()).getListener().onItemAction(0, null, null);
        // The listener call at position 0 deletes the first frame, so the visible list becomes
        // original frames 1 to 4.
        EditorFrames.idle();
        EditorFrames.done(screen);
        List<BitmapKey> edited = visible();
        assertEquals(original.subList(1, 5), edited);
        // Opening and backing out of five other panels must not create undo steps, so the next
        // undo is expected to restore the deleted frame.
        for (int tool : new int[]{101, 102, 104, 106, 108}) {
            EditorFrames.tool(screen, tool);
            screen.findViewById(R.id.toolbar_back).performClick();
            EditorFrames.idle();
        }
        undo(screen);
        assertEquals(original, visible());
        redo(screen);
        assertEquals(edited, visible());
        // Reopening the frame manager must leave the redone edit as it is.
        EditorFrames.tool(screen, 103);
        assertEquals(edited, visible());
    }

    private static RecyclerView.Adapter<?> waitForItems(RecyclerView list) throws InterruptedException {
        // The loop polls up to 100 times with a 20 ms sleep, about 2 seconds in total. It returns
        // the adapter even if it is still empty, and the later click then fails.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            EditorFrames.idle();
            Thread.sleep(20);
        }
        return list.getAdapter();
    }

    @Test
    public void stickersGoIntoTheirStates() throws Exception {
        EditorScreen screen = open();
        EditorViewModel viewModel = viewModel(screen);

        EditorFrames.tool(screen, 112);
        // The add button on the image sticker list (page 8) creates a sticker and moves to the
        // picker on page 1. The new sticker starts with the asset stickers/1/1.webp at 96 pixels
        // wide.
        EditorFrames.page(screen, 8).requireView().findViewById(R.id.tvExpandDone).performClick();
        EditorFrames.idle();
        assertEquals(1, currentPage(screen));
        EmojiSticker sticker = ((EmojiStickerListState) viewModel.getEditData(8)).getPrimarySticker();
        assertEquals("stickers/1/1.webp", sticker.getImagePath());
        assertEquals(96, sticker.getBitmap().getWidth());
        Fragment picker = EditorFrames.page(screen, 1);
        RecyclerView assets = picker.requireView().findViewById(R.id.sticker_item_recycleview);
        waitForItems(assets);
        // Clicking picker item 1 changes the same sticker object to the next asset in place, so
        // the reference taken above sees the new path.
        EditorFrames.clickItem(assets, 1);
        assertEquals("stickers/1/2.webp", sticker.getImagePath());

        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picker.requireView().findViewById(R.id.btnGallery).performClick();
        // The picker's gallery button is expected to request media type 2 with action 3. The
        // returned file URI then replaces the sticker's image, so its bitmap becomes the
        // 30-pixel-wide picked image.
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, gallery.getIntExtra("fragment_arg_media_type", 0));
        assertEquals(3, gallery.getIntExtra("fragment_arg_action", 0));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        EditorFrames.idle();
        assertEquals(Uri.fromFile(image), sticker.getImagePath());
        assertEquals(30, sticker.getBitmap().getWidth());
        // Two done taps close the picker and then the list, returning to page 0.
        EditorFrames.done(screen);
        EditorFrames.done(screen);
        assertEquals(0, currentPage(screen));

        EditorFrames.tool(screen, 113);
        // The GIF sticker list on page 16 opens its editor on page 13, and the sticker lands in
        // edit data slot 18. An end frame of 4 is the last index of the five frames.
        EditorFrames.page(screen, 16).requireView().findViewById(R.id.tvExpandDone).performClick();
        EditorFrames.idle();
        assertEquals(13, currentPage(screen));
        GifSticker gif = ((GifStickerListState) viewModel.getEditData(18)).getPrimarySticker();
        assertEquals(3, gif.getFrameCount());
        assertEquals(4, gif.getEndFrame());
        EditorFrames.done(screen);
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 111);
        EditorFrames.page(screen, 9).requireView().findViewById(R.id.tvExpandDone).performClick();
        EditorFrames.idle();
        // The text list on page 9 opens its editor on page 11. The new sticker lands in slot 9
        // with its default text.
        assertEquals(11, currentPage(screen));
        TextSticker text = ((TextStickerListState) viewModel.getEditData(9)).getPrimarySticker();
        assertEquals("Click to edit", text.getText());
        EditorFrames.done(screen);
        EditorFrames.done(screen);

        ((EditorFragment) screen.getSupportFragmentManager().findFragmentById(R.id.containerGIF)).prepareExport();
        // prepareExport gathers every sticker state into the ExportBuffer singleton, so all three
        // stickers added above must be in it.
        List<Sticker> exported = ExportBuffer.getInstance().getStickers();
        assertTrue(exported.contains(sticker));
        assertTrue(exported.contains(gif));
        assertTrue(exported.contains(text));

        // removing the image sticker from its list takes it out of the export
        EditorFrames.tool(screen, 112);
        // This is the list that holds the image sticker added earlier in this test. Its delete
        // button on row 0 should empty the list, and one undo should bring the sticker back.
        RecyclerView listed = EditorFrames.page(screen, 8).requireView().findViewById(R.id.stickerRecycleView);
        listed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sticker_delete_btn).performClick();
        EditorFrames.idle();
        assertTrue(((EmojiStickerListState) viewModel.getEditData(8)).getStickers().isEmpty());
        undo(screen);
        assertEquals(1, ((EmojiStickerListState) viewModel.getEditData(8)).getStickers().size());
    }

    @Test
    public void aStickerRowBoundToAnotherStickerLeavesTheFormerOnesFrames() {
        EditorScreen screen = open();
        EditorFrames.tool(screen, 112);
        // Each pass adds a sticker and closes its editor, leaving two rows in the list on page 8.
        for (int i = 0; i < 2; i++) {
            EditorFrames.page(screen, 8).requireView().findViewById(R.id.tvExpandDone).performClick();
            EditorFrames.idle();
            EditorFrames.done(screen);
        }
        RecyclerView list = EditorFrames.page(screen, 8).requireView().findViewById(R.id.stickerRecycleView);
        SimpleAdapter<?> rows = (SimpleAdapter<?>) list.getAdapter();
        assertEquals(2, rows.getItemCount());
        Sticker first = (Sticker) rows.getItemAt(0);
        StickerItemHolder row = (StickerItemHolder) list.findViewHolderForAdapterPosition(0);
        // Moving thumb 0 of the row's range slider to 2 sets the first sticker's start frame to 2.
        row.getBinding().rangeSlider.getThumb(0).setValue(2);
        assertEquals(2, first.getStartFrame());

        // the row recycled for the second sticker
        rows.onBindViewHolder(row, 1);
        // After the row is rebound to position 1, the first sticker must keep start frame 2.
        // Binding must not write the slider's value into the sticker the row showed before.
        assertEquals(2, first.getStartFrame());
    }

    /**
     * One continuous stroke: down at (10,10), a move to (40,30) and up at (60,40), with event
     * times 10 ms apart.
     */
    private static void stroke(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    @Test
    public void drawingEraseFrameAndMemeGoIntoTheExport() {
        EditorScreen screen = open();
        EditorViewModel viewModel = viewModel(screen);
        GifView preview = screen.findViewById(R.id.gifView);

        EditorFrames.tool(screen, 114);
        // The drawing list on page 10 opens the drawing page 12, where a stroke on the preview's
        // drawing view becomes one drawing sticker in slot 10.
        EditorFrames.page(screen, 10).requireView().findViewById(R.id.tvExpandDone).performClick();
        EditorFrames.idle();
        assertEquals(12, currentPage(screen));
        stroke(preview.getDrawingView());
        EditorFrames.done(screen);
        DrawingStickerListState drawings = (DrawingStickerListState) viewModel.getEditData(10);
        assertEquals(1, drawings.getStickers().size());
        // The drawing's bitmap must be as wide as the preview's GIF view reports, so the drawing
        // lines up with the frames when exported.
        assertEquals(preview.getGifViewWith(), drawings.getStickers().get(0).getBitmap().getWidth());

        EditorFrames.tool(screen, 119);
        // The eraser (tool 119) draws straight onto the preview's erase view. Its own undo and
        // redo buttons on page 17 remove and restore that path, separately from the tool bar's
        // undo.
        stroke(preview.getEraseView());
        assertEquals(1, preview.getErasePaths().size());
        Fragment eraser = EditorFrames.page(screen, 17);
        eraser.requireView().findViewById(R.id.btnUndo).performClick();
        EditorFrames.idle();
        assertEquals(0, preview.getErasePaths().size());
        eraser.requireView().findViewById(R.id.btnRedo).performClick();
        EditorFrames.idle();
        assertEquals(1, preview.getErasePaths().size());
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 109);
        RecyclerView frames = EditorFrames.page(screen, 14).requireView().findViewById(R.id.rvFrame);
        // Clicking the fourth overlay choice (index 3) is expected to store R.drawable.frame_3 in
        // slot 17.
        EditorFrames.clickItem(frames, 3);
        assertEquals(R.drawable.frame_3, ((FrameOverlayState) viewModel.getEditData(17)).getFrameRes());
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 110);
        EditorFrames.page(screen, 6).requireView().findViewById(R.id.edtTopText).performClick();
        EditorFrames.idle();
        ((EditText) screen.findViewById(R.id.tvTopText)).setText("TOP");
        // Text typed into the top field must reach the TextState in slot 3 at once, before done is
        // tapped.
        assertEquals("TOP", ((TextState) viewModel.getEditData(3)).getText());
        EditorFrames.done(screen);

        ((EditorFragment) screen.getSupportFragmentManager().findFragmentById(R.id.containerGIF)).prepareExport();
        // After prepareExport, the buffer must hold the drawing sticker, exactly two frame overlay
        // stickers each with a bitmap, the single erase path, and the preview's width.
        ExportBuffer buffer = ExportBuffer.getInstance();
        List<Sticker> exported = buffer.getStickers();
        assertTrue(exported.contains(drawings.getStickers().get(0)));
        int overlays = 0;
        for (Sticker sticker : exported) {
            if (sticker instanceof FrameOverlaySticker) {
                overlays++;
                assertNotNull(((FrameOverlaySticker) sticker).getBitmap());
            }
        }
        assertEquals(2, overlays);
        assertEquals(1, buffer.getPaths().size());
        assertEquals(preview.getGifViewWith(), buffer.getWidth());
    }

    @Test
    public void lookAdjustCropAndRotateReachTheExportSettings() {
        EditorScreen screen = open();
        EditorViewModel viewModel = viewModel(screen);

        EditorFrames.tool(screen, 108);
        // Filter item 1 is expected to give FilterType.AMARO. Adjust progress 80 is expected to
        // give brightness 80.
        EditorFrames.clickItem(EditorFrames.page(screen, 7).requireView().findViewById(R.id.filterRecycleView), 1);
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 104);
        AdjustFragment adjust = EditorFrames.page(screen, 4);
        SeekBar slider = adjust.requireView().findViewById(R.id.sliderAdjust);
        adjust.onStartTrackingTouch(slider);
        adjust.onProgressChanged(slider, 80, true);
        adjust.onStopTrackingTouch(slider);
        EditorFrames.done(screen);

        EditorFrames.tool(screen, 106);
        // The flip button on the crop page (page 5) flips the crop horizontally.
        EditorFrames.page(screen, 5).requireView().findViewById(R.id.btnFlipX).performClick();
        EditorFrames.idle();
        EditorFrames.done(screen);

        // Tool 105 acts at once without a panel, turning the output by 90 degrees.
        EditorFrames.tool(screen, 105);
        EditorState settings = new EditorState();
        // A fresh EditorState built from the view model's edit data list collects each tool's
        // settings, so the assertions read the combined result rather than one slot at a time.
        settings.setTools(viewModel.getEditDataList());
        assertEquals(FilterType.AMARO, settings.getEffectType());
        assertEquals(80, settings.getColorAdjustState().getBrightness());
        assertTrue(settings.getCropTool().isFlippedHorizontally());
        assertEquals(90, settings.getAngleState().getAngle());

        // Undo walks back one step at a time. First it clears the angle, then it leaves no crop
        // rectangle set, then it removes the flip. Three redos must then bring the 90-degree angle
        // back.
        undo(screen);
        assertEquals(0, ((AngleState) viewModel.getEditData(13)).getAngle());
        undo(screen);
        assertNull(((CropState) viewModel.getEditData(1)).getCropRect());
        undo(screen);
        assertFalse(((CropState) viewModel.getEditData(1)).isFlippedHorizontally());
        redo(screen);
        redo(screen);
        redo(screen);
        assertEquals(90, ((AngleState) viewModel.getEditData(13)).getAngle());

        // the export settings offer the turned size
        EditorFrames.done(screen);
        // With the 120x80 frames turned 90 degrees, the export settings must offer 80x120.
        ResizeFragment export = (ResizeFragment) screen.getSupportFragmentManager().findFragmentByTag("export_setting");
        assertEquals("80x120", ((TextView) export.requireView().findViewById(R.id.export_resolution)).getText().toString());
    }
}
