/*
 * Implementers may skip overriding observe, whose default does nothing.
 */
package com.landeza.gifmaker.base;

/**
 * A screen part that (re)connects its observers once its view exists.
 */
public interface Refreshable {
    default void observe() {
    }
}
