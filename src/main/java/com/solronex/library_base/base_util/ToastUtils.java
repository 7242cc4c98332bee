/*
 * Shows a short toast from any thread.
 */
package com.solronex.library_base.base_util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solronex.library_base.BaseApplication;

public class ToastUtils {
    public static void show(String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows the message at the given gravity, with the application context when context is null.
     */
    public static void show(Context context, String message, int gravity) {
        Context target = context != null ? context : BaseApplication.getInstance();
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(target, message, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }
}
