/*
 * Immutable description of one editor tool, built by ToolRegistry: its id, its icon and label
 * resource ids, an order number and the fragment that shows it.
 */
package com.landeza.gifmaker.data.tool;

import com.landeza.gifmaker.ui.adapter.ViewTyped;
import com.landeza.gifmaker.state.ToggleState;
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment;

public final class ToolItem extends ToggleState implements ViewTyped {

    private final EditorDataFragment<?> tool;
    private final int id;

    private final int iconRes;
    private final int descriptionRes;

    private final int order;

    public ToolItem(int id, int iconRes, int descriptionRes, int order, EditorDataFragment<?> tool) {
        // Every tool starts in the off state of ToggleState.
        super(false);
        this.id = id;
        this.iconRes = iconRes;
        this.descriptionRes = descriptionRes;
        this.order = order;

        // May be null: ToolRegistry passes null for ids 105 and 107, which open no panel.
        this.tool =  tool;
    }


    public final int getOrder() {
        return order;
    }

    public final int getDescriptionRes() {
        return this.descriptionRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public int getViewType() {
        return 19;
    }
}
