/*
 * Data-free edit state with type code 19; copy returns a fresh instance and isDefault always
 * reports true.
 */
package com.landeza.gifmaker.ui.editor.stickers;

public final class IdentityState extends EditState {

    public IdentityState() {
        super(19);
    }

    @Override
    public EditState copy() {
        return new IdentityState();
    }

    @Override
    public boolean isDefault() {
        return true;
    }

}
