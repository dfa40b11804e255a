/*
 * Mutable holder for one enabled flag, set at construction and changed through setEnabled.
 */
package com.landeza.gifmaker.state;

public class ToggleState {

    private boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
