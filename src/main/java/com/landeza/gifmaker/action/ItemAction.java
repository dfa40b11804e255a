/*
 * Immutable list item that describes an action by its id, an icon resource, a description resource
 * and a pro flag, and reports view type 4 to an adapter. Equality and hashing cover all four
 * fields, so two instances built from the same arguments compare equal.
 */
package com.landeza.gifmaker.action;

import com.landeza.gifmaker.ui.adapter.ViewTyped;

public final class ItemAction implements ViewTyped {

    private final int actionId;
    private final int icon;
    private final int desc;
    private final boolean pro;

    public ItemAction(int actionId, int icon, int desc, boolean pro) {
        this.actionId = actionId;
        this.icon = icon;
        this.desc = desc;
        this.pro = pro;
    }

    public final int getActionId() {
        return actionId;
    }

    public final int getDesc() {
        return desc;
    }

    public final int getIcon() {
        return icon;
    }

    public final boolean isPro() {
        return pro;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so no subclass exists and instanceof is as strict here as an exact
        // class check.
        if (!(o instanceof ItemAction)) return false;

        ItemAction that = (ItemAction) o;

        if (actionId != that.actionId) return false;
        if (icon != that.icon) return false;
        if (desc != that.desc) return false;
        return pro == that.pro;

    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, and pro adds 1 or 0; for
        // example (1, 2, 3, true) gives ((1*31+2)*31+3)*31+1 = 31807.
        int result = actionId;
        result = 31 * result + icon;
        result = 31 * result + desc;
        result = 31 * result + (pro ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemAction(actionId=" + actionId + ", icon=" + icon + ", desc=" + desc + ", isPro=" + pro + ")";
    }
}
