/*
 * Holds boolean resource ids for this package; it declares none.
 */
package com.landeza.gifmedia;

public final class R$bool {
    private R$bool() {
    }
}
