/*
 * Shows a short toast from any thread.
 */
package com.solronex.library_base.base_util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solronex.library_base.BaseApplication;

public class ToastUtils {
    public static void show(String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
    }
}
