/*
 * Edit state with type code 11 and no data; copy returns a fresh instance and isDefault is always
 * true.
 */
package com.landeza.gifmaker.ui.editor.stickers;

public final class BypassState extends EditState {

    public BypassState() {
        super(11);
    }

    @Override
    public EditState copy() {
        return new BypassState();
    }

    @Override
    public boolean isDefault() {
        return true;
    }

}
