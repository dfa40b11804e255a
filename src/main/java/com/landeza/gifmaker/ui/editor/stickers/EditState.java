/*
 * Base for editor states: fixes an integer type code at construction and leaves subclasses to
 * supply a copy and an isDefault check.
 */
package com.landeza.gifmaker.ui.editor.stickers;

public abstract class EditState {

    private final int type;

    public EditState(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public abstract EditState copy();

    public abstract boolean isDefault();

}
