/*
 * Network state from ConnectivityManager: whether a network is up and its type name
 * ("wifi", "mobile", "ethernet", "none").
 */
package com.solronex.library_base.base_util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solronex.library_base.BaseApplication;

public class NetWorkUtil {
    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give null, which both callers treat
        // as no connection.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetWorkAvailable() {
        NetworkInfo info = activeNetwork();
        // A network that exists but is still connecting or is disconnected counts as unavailable.
        return info != null && info.isConnected();
    }

    public static String getNetWorkType() {
        NetworkInfo info = activeNetwork();
        // The same connected check as in isNetWorkAvailable comes first, so "none" covers both no
        // network and a network that is not connected.
        if (info == null || !info.isConnected()) return "none";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                // Any other transport type is reported as "other".
                return "other";
        }
    }
}
