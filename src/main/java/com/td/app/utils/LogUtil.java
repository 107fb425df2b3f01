/*
 * Writes debug messages under the fixed tag or under a given one.
 */
package com.td.app.utils;

import android.util.Log;

/**
 * Debug logging to android.util.Log.
 */
public class LogUtil {
    private static final String TAG = "td";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
