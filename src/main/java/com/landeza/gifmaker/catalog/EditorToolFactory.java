/*
 * Builds the editor state object for a numeric tool id and publishes the id lists that callers
 * walk to build tools. Every id in getAllToolIds has a case in createTool, so iterating that list
 * and calling createTool never reaches the exception branch. Ids 4, 5 and 6, and any value outside
 * 0 to 19, do reach it. The ids that getSubsetToolIds leaves out are still valid input for
 * createTool.
 */
package com.landeza.gifmaker.catalog;

import com.landeza.gifmaker.ui.editor.stickers.AngleState;
import com.landeza.gifmaker.ui.editor.stickers.BypassState;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;
import com.landeza.gifmaker.ui.editor.stickers.FpsState;
import com.landeza.gifmaker.ui.editor.stickers.CropState;
import com.landeza.gifmaker.ui.editor.stickers.EditState;
import com.landeza.gifmaker.ui.editor.stickers.EmojiStickerListState;
import com.landeza.gifmaker.ui.editor.stickers.EmptyState;
import com.landeza.gifmaker.ui.editor.stickers.FilterState;
import com.landeza.gifmaker.ui.editor.stickers.BoomerangState;
import com.landeza.gifmaker.ui.editor.stickers.IdentityState;
import com.landeza.gifmaker.ui.editor.stickers.ReverseState;
import com.landeza.gifmaker.ui.editor.stickers.FrameOverlayState;
import com.landeza.gifmaker.ui.editor.stickers.TextStickerListState;
import com.landeza.gifmaker.ui.editor.stickers.DrawingStickerListState;
import com.landeza.gifmaker.ui.editor.stickers.TextState;
import com.landeza.gifmaker.ui.editor.stickers.GifStickerListState;
import com.landeza.gifmaker.ui.editor.stickers.TrimState;
import com.landeza.gifmaker.gl.shader.type.FilterType;
import com.landeza.gifmakes.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EditorToolFactory {
    public static final EditorToolFactory instance = new EditorToolFactory();

    private EditorToolFactory() {

    }

    /**
     * Most ids construct a state directly. Ids 0, 7 and 12 instead delegate to their state class's
     * FACTORY.createDefault, so their defaults are set there rather than here. Example:
     * createTool(2) yields a FilterState with FilterType.NONE.
     */
    public final EditState createTool(int dataId) {
        EditState tool;

        switch (dataId) {
            case 0:
                tool = ColorAdjustState.FACTORY.createDefault();
                break;
            case 1:
                tool = new CropState(2);
                break;
            case 2:
                tool = new FilterState(FilterType.NONE);
                break;
            case 3:
                tool = new TextState();
                break;
            case 7:
                tool = FpsState.FACTORY.createDefault();
                break;
            case 8:
                tool = new EmojiStickerListState();
                break;
            case 9:
                tool = new TextStickerListState();
                break;
            case 10:
                tool = new DrawingStickerListState();
                break;
            case 11:
                tool = new BypassState();
                break;
            case 12:
                tool = TrimState.FACTORY.createDefault();
                break;
            case 13:
                tool = new AngleState();
                break;
            case 14:
                tool = new ReverseState();
                break;
            case 15:
                tool = new BoomerangState();
                break;
            case 16:
                tool = new EmptyState();
                break;
            case 17:
                tool = new FrameOverlayState(0, R.drawable.frame_none);
                break;
            case 18:
                tool = new GifStickerListState();
                break;
            case 19:
                tool = new IdentityState();
                break;
            default:
                throw new IllegalArgumentException("Unknown dataId " + dataId);
        }

        return tool;
    }

    /**
     * Keep this array in step with the cases of createTool. Adding a case without its id leaves
     * that tool out of the list, and listing an id without a case makes createTool throw. The
     * array is rebuilt on every call.
     */
    public final List<Integer> getAllToolIds() {
        Integer [] list ={0, 1, 2, 3, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
        return CollectionsKt.listOf(list);
    }

    /**
     * Same list minus 1, 14 and 15, so CropState, ReverseState and BoomerangState are left out.
     */
    public final List<Integer> getSubsetToolIds() {
        // Every id here also appears in getAllToolIds, in the same relative order.
        Integer [] list ={0, 2, 3, 7, 8, 9, 10, 11, 12, 13, 16, 17, 18, 19};
        return CollectionsKt.listOf(list);
    }
}
