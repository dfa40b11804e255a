/*
 * Creates editor panels as EditorDataFragment instances from numeric fragment ids and holds a
 * fixed order that places those ids on editor pages. createFragment accepts ids 0 to 17 and throws
 * for anything else, and fragmentOrder holds exactly those ids. A caller can therefore map a page
 * index to an id through getFragmentOrder and pass that id to createFragment without reaching the
 * exception. The order list is static and shared by all callers.
 */
package com.landeza.gifmaker.catalog;

import com.landeza.gifmaker.ui.editor.dialog.FrameManagerFragment;
import com.landeza.gifmaker.ui.editor.text.MemeTextFragment;
import com.landeza.gifmaker.ui.editor.text2.TextEditorFragment;
import com.landeza.gifmaker.ui.editor.toolpanel.ToolPanelFragment;
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment;
import com.landeza.gifmaker.ui.editor.view.adjust.AdjustFragment;
import com.landeza.gifmaker.ui.editor.panel.crop.CropFragment;
import com.landeza.gifmaker.ui.editor.panel.effect.EffectFragment;
import com.landeza.gifmaker.ui.editor.eraser.EraserFragment;
import com.landeza.gifmaker.ui.editor.framepick.FrameSelectFragment;
import com.landeza.gifmaker.ui.editor.tools.overlay.sticker.StickerListPanel;
import com.landeza.gifmaker.ui.editor.tools.overlay.sticker.StickerPickerPanel;
import com.landeza.gifmaker.ui.editor.draw.DrawPanelFragment;
import com.landeza.gifmaker.ui.editor.draw.DrawingListPanel;
import com.landeza.gifmaker.ui.editor.tools.overlay.text.GifStickerPanel;
import com.landeza.gifmaker.ui.editor.tools.overlay.text.GifStickerListPanel;
import com.landeza.gifmaker.ui.editor.tools.trim.TrimPanel;
import com.landeza.gifmaker.ui.editor.framerate.FrameRateFragment;
import com.landeza.gifmaker.ui.editor.text2.TextStickerListPanel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FragmentFactory {
    public static final FragmentFactory instance = new FragmentFactory();
    /**
     * The fragment id of each editor page: entry n is the panel that setProgress(n) shows. Holds
     * each id from 0 to 17 exactly once.
     */
    private static final List<Integer> fragmentOrder = CollectionsKt.listOf(new Integer[]{3, 8, 14, 4, 0, 1, 7, 2, 6, 15, 9, 12, 13, 11, 16, 5, 10, 17});
    private FragmentFactory() {
    }

    /**
     * Each call constructs a new fragment, so two calls with the same id give two separate
     * instances. Example: page 0 maps to id 3 in fragmentOrder, and createFragment(3) returns a
     * ToolPanelFragment; page 4 maps to id 0, which gives an AdjustFragment.
     */
    public final EditorDataFragment<?> createFragment(int fragmentId) {
        // Declared with the raw type so every case can assign a fragment of any data type; the
        // method's wildcard return type covers them all.
        EditorDataFragment fragment;

        switch (fragmentId) {
            case 0:
                fragment = new AdjustFragment();
                break;
            case 1:
                fragment = new CropFragment();
                break;
            case 2:
                fragment = new EffectFragment();
                break;
            case 3:
                fragment = new ToolPanelFragment();
                break;
            case 4:
                fragment = new FrameRateFragment();
                break;
            case 5:
                fragment = new FrameManagerFragment();
                break;
            case 6:
                fragment = new StickerListPanel();
                break;
            case 7:
                fragment = new MemeTextFragment();
                break;
            case 8:
                fragment = new StickerPickerPanel();
                break;
            case 9:
                fragment = new DrawingListPanel();
                break;
            case 10:
                fragment = new GifStickerListPanel();
                break;
            case 11:
                fragment = new GifStickerPanel();
                break;
            case 12:
                fragment = new TextEditorFragment();
                break;
            case 13:
                fragment = new DrawPanelFragment();
                break;
            case 14:
                fragment = new TrimPanel();
                break;
            case 15:
                fragment = new TextStickerListPanel();
                break;
            case 16:
                fragment = new FrameSelectFragment();
                break;
            case 17:
                fragment = new EraserFragment();
                break;
            default:
                throw new IllegalArgumentException("Unknown FragmentId " + fragmentId);
        }

        return fragment;
    }

    /**
     * Returns the same static list on each call, not a copy, so every caller sees one shared
     * sequence of 18 ids.
     */
    public final List<Integer> getFragmentOrder() {
        return fragmentOrder;
    }
}
