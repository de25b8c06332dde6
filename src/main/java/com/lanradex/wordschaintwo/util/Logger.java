/*
 * A thin wrapper over android.util.Log that tags every message "WordsChain"; logException also
 * passes the throwable so its stack trace is logged.
 */
package com.lanradex.wordschaintwo.util;

import android.util.Log;

public final class Logger {
    private static final String prefix = "WordsChain";

    public static void debug(String message) {
        Log.d(prefix, message);
    }

    public static void logException(Throwable exception, String message) {
        Log.e(prefix, message, exception);
    }

    public static void info(String message) {
        Log.i(prefix, message);
    }

    public static void error(String message) {
        Log.e(prefix, message);
    }
}
