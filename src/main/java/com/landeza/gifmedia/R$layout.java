/*
 * Holds the layout id that GifView inflates into itself.
 */
package com.landeza.gifmedia;

public final class R$layout {
    public static final int gifViewLayout = 2131492978;

    private R$layout() {
    }
}
