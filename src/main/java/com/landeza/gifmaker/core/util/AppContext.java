/*
 * Keeps the application context of whatever context is passed, not that context itself; getContext
 * returns null until initialize has run.
 */
package com.landeza.gifmaker.core.util;

import android.content.Context;

/**
 * The application context for the GL code, which loads shaders and lookup maps outside any
 * screen.
 */
public final class AppContext {
    public static final AppContext instance = new AppContext();

    private Context context;

    private AppContext() {
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
