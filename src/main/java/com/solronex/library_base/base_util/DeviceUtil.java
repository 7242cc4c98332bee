/*
 * Device facts: pad or phone (screen size class large or more), screen size in pixels, status bar
 * height, model name and whether a package is installed.
 */
package com.solronex.library_base.base_util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.solronex.library_base.BaseApplication;

public class DeviceUtil {

    public static boolean deviceIsPad() {
        // The mask keeps only the size class from screenLayout; the classes rise from small to
        // xlarge, so large and xlarge both count as a pad.
        int layout = BaseApplication.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth() {
        // Width and height come from the application's resources rather than from an activity, in
        // pixels.
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // The framework's own dimen is looked up by name; getIdentifier returns 0 when it is
        // absent, and the height is then 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Any package the manager can't report throws NameNotFoundException and counts as not
            // installed.
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
