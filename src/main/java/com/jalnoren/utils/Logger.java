/*
 * Writes to the Android log under one tag; log and logInfo both use info level, logDebug debug
 * level.
 */
package com.jalnoren.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "Jalnoren";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }
}
