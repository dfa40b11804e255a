/*
 * Option row model with a fixed position, label and icon resource id, plus two mutable flags,
 * checked and expanded, that are set independently through their setters.
 */
package com.landeza.gifmaker.model.option;

import com.landeza.gifmaker.ui.adapter.ViewTyped;

public final class OptionItem implements ViewTyped {
    private final int position;
    private final int labelRes;

    private final int iconRes;
    /**
     * The constructor does not take the flags, so Java's boolean default makes each new option
     * unchecked and collapsed until a setter runs; nothing here keeps the two flags in step.
     */
    private boolean checked;
    private boolean expanded;

    public OptionItem(int position, int labelRes, int iconRes) {
        this.position = position;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public void setExpanded(boolean checked) {
        this.expanded = checked;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
