/*
 * Maps numeric action ids to ItemAction entries, each pairing the id with an icon and a label
 * resource. createActions runs createAction over a list of ids, so one unknown id aborts the whole
 * list with an exception.
 */
package com.landeza.gifmaker.catalog;

import com.landeza.gifmaker.action.ItemAction;
import com.landeza.gifmakes.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActionItemFactory {
    public static final ActionItemFactory instance = new ActionItemFactory();

    private ActionItemFactory() {

    }

    /**
     * Accepts ids 0 to 5 and 7; 6 and any other value throw. Only id 3 passes true as the last
     * constructor argument. A new ItemAction is built on every call.
     */
    public final ItemAction createAction(int actionId) {
        ItemAction action;

        switch (actionId) {
            case 0:
                action = new ItemAction(actionId, R.drawable.ic_edit_new, R.string.app_single_action_edit, false);
                break;
            case 1:
                action = new ItemAction(actionId, R.drawable.ic_material_share, R.string.app_single_action_share, false);
                break;
            case 2:
                action = new ItemAction(actionId, R.drawable.ic_toolbar_delete, R.string.app_single_action_delete, false);
                break;
            case 3:
                action = new ItemAction(actionId, R.drawable.ic_picture_new, R.string.app_single_action_gif_to_image, true);
                break;
            case 4:
                action = new ItemAction(actionId, R.drawable.ic_video_new, R.string.app_single_action_gif_to_video, false);
                break;
            case 5:
                action = new ItemAction(actionId, R.drawable.ic_material_download, R.string.app_single_action_download, false);
                break;
            case 7:
                action = new ItemAction(actionId, R.drawable.ic_compress, R.string.app_single_action_compress, false);
                break;
            default:
                throw new IllegalArgumentException("Unknown action id " + actionId);
        }

        return action;
    }

    /**
     * The result keeps the order of ids and repeats entries for duplicate ids. The parameter check
     * rejects a null list, and a null element fails when it is unboxed to int in the loop.
     */
    public final List<ItemAction> createActions(List<Integer> ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        List<ItemAction> actions = new ArrayList<>();

        for (int id : ids) {
            actions.add(createAction(id));
        }

        return actions;
    }
}
