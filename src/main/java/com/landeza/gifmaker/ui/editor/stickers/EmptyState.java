/*
 * Data-free edit state with type code 16: copy returns a fresh instance, isDefault is always true
 * and any two instances compare equal.
 */
package com.landeza.gifmaker.ui.editor.stickers;

public final class EmptyState extends EditState {

    public EmptyState() {
        super(16);
    }

    @Override
    public EditState copy() {
        return new EmptyState();
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EmptyState;
    }

}
