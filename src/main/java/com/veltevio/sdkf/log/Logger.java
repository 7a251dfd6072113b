/*
 * Static helpers that write info, warning and error messages to logcat under the single tag sdkf,
 * which SessionTest reads back.
 */
package com.veltevio.sdkf.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "sdkf";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
