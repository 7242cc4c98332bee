/*
 * App facts (version name and code, channel from the manifest meta-data "CHANNEL", foreground
 * state) and the vendor app-store launchers that MarketUtil falls back from when they return false.
 */
package com.solronex.library_base.base_util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solronex.library_base.BaseApplication;

import java.util.List;

public class AppUtil {

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // Yields "" when the package info can't be read or has no version name, so callers never
        // get null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getBuildCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Yields 0 when the lookup fails; the long code carries both the major part and the plain
        // version code.
        return info == null ? 0 : info.getLongVersionCode();
    }

    /**
     * Looks up this app's own package with no extra flags; NameNotFoundException becomes null for
     * the two callers above.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getChannel() {
        try {
            Context context = BaseApplication.getInstance();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf also covers meta-data that the manifest stored as a number, which
                // comes back as an Integer rather than a String; a missing entry ends as "".
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.show(e.getMessage());
        }
        return "";
    }

    public static String getChannelName() {
        return getChannel();
    }

    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // The list may be null when nothing is reported, and that counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package is matched; any other process of the app is
            // ignored.
            if (process.processName.equals(BaseApplication.getInstance().getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so an app that is merely visible reports
                // false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private static boolean goToMarket(Context context, String marketPackage, String uriPrefix) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + context.getPackageName()));
        intent.setPackage(marketPackage);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no activity of that store can take the intent, nothing is started, and false tells
        // the caller to try another store.
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean goToXiaoMiMarket(Context context) {
        return goToMarket(context, "com.xiaomi.market", "market://details?id=");
    }

    public static boolean goTo360Market(Context context) {
        return goToMarket(context, "com.qihoo.appstore", "market://details?id=");
    }

    public static boolean goToOppoMarket(Context context) {
        return goToMarket(context, "com.heytap.market", "market://details?id=");
    }

    public static boolean goToTencentMarket(Context context) {
        return goToMarket(context, "com.tencent.android.qqdownloader", "market://details?id=");
    }

    public static boolean goToHuaweiMarket(Context context) {
        return goToMarket(context, "com.huawei.appmarket", "appmarket://details?id=");
    }

    public static boolean goToVivoMarket(Context context) {
        return goToMarket(context, "com.bbk.appstore", "market://details?id=");
    }

    public static boolean goToHonorMarket(Context context) {
        return goToMarket(context, "com.hihonor.appmarket", "honormarket://details?id=");
    }
}
