/*
 * Holds one integer angle as the edit state with type code 13. A new instance starts at 0, which
 * isDefault treats as unedited; copy carries the angle over and equals compares only the angle.
 */
package com.landeza.gifmaker.ui.editor.stickers;

public final class AngleState extends EditState {

    private int angle;

    public AngleState() {
        super(13);
    }

    public final int getAngle() {
        return angle;
    }

    public final void setAngle(int i) {
        angle = i;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AngleState && angle == ((AngleState) obj).angle;
    }

    @Override
    public EditState copy() {
        AngleState angleState = new AngleState();
        angleState.angle = this.angle;
        return angleState;
    }

    @Override
    public boolean isDefault() {
        return angle == 0;
    }

}
