/*
 * Declaration order is the order of the effect list built from values().
 */
package com.landeza.gifmaker.gl.shader.type;

/**
 * The look filters of the effect panel: NONE and one per lookup filter in filter/.
 */
public enum FilterType {
    NONE,
    AMARO,
    LOMO,
    N1977,
    NASHVILLE,
    PIXAR,
    RISE
}
