/*
 * Debug logging for the whole app under one tag.
 */
package com.solronex.library_base.base_util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "RiseApp";

    public static void show(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
