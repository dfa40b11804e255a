/*
 * In the filters shown, applyValue only stores the float for onDrawArraysPre.
 */
package com.landeza.gifmaker.core.gl.base.program;

/**
 * An adjustment filter driven by one value; the value takes effect at the next frame drawn.
 */
public interface FilterSetter {
    void applyValue(float value);
}
