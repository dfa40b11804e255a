package com.landeza.gifmaker.util;

/**
 * Callers still build their argument arrays, though nothing is written.
 */
public final class Logger {

    private Logger() {
    }

    public static final Logger INSTANCE = new Logger();

    // Logging is switched off; the calls are kept as no-ops.
    public static final void logDebug(String s, Object... objects) {
    }

    public static final void logError(String s, Object... objects) {
    }

}
