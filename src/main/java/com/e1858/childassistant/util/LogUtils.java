/*
 * Logging wrappers that do nothing unless the public debug flag is set to true. The overloads
 * without a TAG argument share one fixed tag.
 */
package com.e1858.childassistant.util;

import android.util.Log;

public class LogUtils {

    public static boolean debug = false;

    public static void info(String info) {
        if (debug) {
            Log.i("flyou", info);
        }
    }

    public static void info(String TAG, String info) {
        if (debug) {
            Log.i(TAG, info);
        }
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d("flyou", msg);
        }
    }

    /**
     * This overload writes at info level, the same as info(TAG, info).
     */
    public static void debug(String TAG, String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (debug) {
            Log.e("flyou", msg);
        }
    }
}
