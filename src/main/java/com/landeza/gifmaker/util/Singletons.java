/*
 * Exposes one shared Holder instance, which has no members of its own.
 */
package com.landeza.gifmaker.util;

public interface Singletons {

    Holder HOLDER = Holder.INSTANCE;

    public final class Holder {

        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }
}
