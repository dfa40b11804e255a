/*
 * Maps numeric tool ids to ToolItem instances for the editor and builds the editor bar's tool
 * list. createTool is the single factory. Each call makes a new ToolItem with a newly constructed
 * fragment, so separate calls never share panel instances. getTools feeds a fixed id sequence
 * through createTool, so the list order comes from that array and not from each item's order
 * value.
 */
package com.landeza.gifmaker.data.tool;

import com.landeza.gifmaker.ui.editor.dialog.FrameManagerFragment;
import com.landeza.gifmaker.ui.editor.text.MemeTextFragment;
import com.landeza.gifmaker.ui.editor.draw.DrawingListPanel;
import com.landeza.gifmaker.ui.editor.tools.overlay.sticker.StickerListPanel;
import com.landeza.gifmaker.ui.editor.tools.overlay.sticker.StickerPickerPanel;
import com.landeza.gifmaker.ui.editor.text2.TextEditorFragment;
import com.landeza.gifmaker.ui.editor.text2.TextStickerListPanel;
import com.landeza.gifmaker.ui.editor.tools.trim.TrimPanel;
import com.landeza.gifmaker.ui.editor.framerate.FrameRateFragment;
import com.landeza.gifmaker.ui.editor.view.adjust.AdjustFragment;
import com.landeza.gifmaker.ui.editor.panel.crop.CropFragment;
import com.landeza.gifmaker.ui.editor.panel.effect.EffectFragment;
import com.landeza.gifmaker.ui.editor.framepick.FrameSelectFragment;
import com.landeza.gifmaker.ui.editor.eraser.EraserFragment;
import com.landeza.gifmaker.ui.editor.tools.overlay.text.GifStickerListPanel;
import com.landeza.gifmaker.ui.editor.tools.overlay.text.GifStickerPanel;
import com.landeza.gifmaker.ui.editor.draw.DrawPanelFragment;
import com.landeza.gifmakes.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ToolRegistry {

    /**
     * Singleton access point; the private constructor keeps INSTANCE as the only instance, and its
     * methods hold no shared state.
     */
    public static final ToolRegistry INSTANCE = new ToolRegistry();

    private ToolRegistry() {
    }




    /**
     * Returns a new item for ids 101 to 120; the icon, label, order number and panel are fixed per
     * id in the switch below.
     */
    public final ToolItem createTool(int toolId) {
        ToolItem tool;

        switch (toolId) {
            case 101:
                tool = new ToolItem(toolId, R.drawable.ic_tool_speed_24dp, R.string.app_editor_tool_desc_speed , 3 , new FrameRateFragment());
                break;
            case 102:
                tool = new ToolItem(toolId, R.drawable.ic_trim, R.string.app_editor_tool_desc_trim , 2 , new TrimPanel());
                break;
            case 103:
                tool = new ToolItem(toolId, R.drawable.ic_tool_manage_24dp, R.string.app_editor_tool_desc_manage , 15 , new FrameManagerFragment());
                break;
            case 104:
                tool = new ToolItem(toolId, R.drawable.ic_tool_adjust_24dp, R.string.app_editor_tool_desc_adjust , 4 , new AdjustFragment());
                break;
            case 105:
                // Ids 105 and 107 carry no fragment, and together with 120 they share the order
                // value 1000.
                tool = new ToolItem(toolId, R.drawable.ic_rotate_black_24dp, R.string.app_editor_tool_desc_rotate , 1000 , null);
                break;
            case 106:
                tool = new ToolItem(toolId, R.drawable.ic_tool_crop_24dp, R.string.app_editor_tool_desc_crop , 5 , new CropFragment());
                break;
            case 107:
                tool = new ToolItem(toolId, R.drawable.ic_tool_reverse_24dp, R.string.app_editor_tool_desc_reverse , 1000 , null);
                break;
            case 108:
                tool = new ToolItem(toolId, R.drawable.ic_effect_new, R.string.app_editor_tool_desc_effect , 7 , new EffectFragment());
                break;
            case 109:
                tool = new ToolItem(toolId, R.drawable.ic_tool_frame_24dp, R.string.app_editor_tool_desc_frame , 14 , new FrameSelectFragment());
                break;
            case 110:
                tool = new ToolItem(toolId, R.drawable.ic_tool_meme, R.string.app_editor_tool_desc_meme , 6 , new MemeTextFragment());
                break;

            case 111:
                tool = new ToolItem(toolId, R.drawable.ic_tool_text_24dp, R.string.app_editor_tool_desc_text , 9 , new TextStickerListPanel());
                break;
            case 112:
                tool = new ToolItem(toolId, R.drawable.ic_tool_sticker_24dp, R.string.app_editor_tool_desc_sticker , 8 , new StickerListPanel());
                break;
            case 113:
                tool = new ToolItem(toolId, R.drawable.ic_tool_gif_24dp, R.string.app_editor_tool_desc_gif , 16 , new GifStickerListPanel());
                break;
            case 114:
                tool = new ToolItem(toolId, R.drawable.ic_painting, R.string.app_editor_tool_desc_draw , 10 , new DrawingListPanel());
                break;


            case 115:
                // Ids 115 to 118 have icon 0 and reuse the labels of 112, 114, 111 and 113; they
                // are absent from getTools, so they are built only through direct createTool
                // calls.
                tool = new ToolItem(toolId, 0, R.string.app_editor_tool_desc_sticker , 1 , new StickerPickerPanel());
                break;
            case 116:
                tool = new ToolItem(toolId, 0, R.string.app_editor_tool_desc_draw , 12 , new DrawPanelFragment());
                break;
            case 117:
                tool = new ToolItem(toolId, 0, R.string.app_editor_tool_desc_text , 11 , new TextEditorFragment());
                break;
            case 118:
                tool = new ToolItem(toolId, 0, R.string.app_editor_tool_desc_gif , 13 , new GifStickerPanel());
                break;

            case 119:
                tool = new ToolItem(toolId, R.drawable.ic_setting_clear_cache, R.string.app_editor_tool_desc_erase , 17 , new EraserFragment());
                break;

            case 120:
                tool = new ToolItem(toolId, R.drawable.ic_boomerang, R.string.app_editor_tool_desc_boomerang , 1000 , new EraserFragment());
                break;


            // Any other id, for example 100 or 121, fails with IllegalArgumentException whose
            // message reads "Invalid tool 121".
            default:
                throw new IllegalArgumentException(Intrinsics.stringPlus("Invalid tool " , toolId));
        }

        return tool;
    }

    // Tools of the editor bar, in display order.
    public final List<ToolItem> getTools() {
        // A new mutable list is made on each call, so callers may change it without affecting
        // later calls.
        ArrayList<ToolItem> retVal = new ArrayList<>();
        // Sixteen ids. 120 sits between 107 and 108, and 119 sits between 109 and 110. List
        // position, not the order field, sets the sequence here: 120 comes eighth despite its
        // order of 1000.
        Integer[] list = new Integer[]{101, 102, 103, 104, 105,
                106, 107, 120, 108, 109, 119,
                110, 111,
                112, 113,  114};

        // Each id goes through createTool, so every fragment in the list is newly created; an id
        // with no case would make the whole call throw.
        for (Integer item : list) {
            retVal.add(createTool(item));
        }

        return retVal;
    }



}
