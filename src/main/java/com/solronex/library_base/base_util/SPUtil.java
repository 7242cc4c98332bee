/*
 * Key-value storage on one SharedPreferences file. get returns the stored value in the type of the
 * default it is given; the token and version helpers read and write their fixed keys.
 */
package com.solronex.library_base.base_util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solronex.library_base.BaseApplication;

public class SPUtil {
    public static final String FILE_NAME = "share_data";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String LAST_VERSION = "last_version";
    private static final String WEB_VERSION = "web_version";

    private static SharedPreferences sp(Context context) {
        Context c = context != null ? context : BaseApplication.getInstance();
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        try {
            if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
            if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
            if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
            if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
            return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
        } catch (ClassCastException e) {
            return String.valueOf(sp.getAll().get(key));
        }
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    public static String getAccessToken() {
        return sp(null).getString(ACCESS_TOKEN, "");
    }

    public static void saveAccessToken(String token) {
        put(null, ACCESS_TOKEN, token);
    }

    public static void logout() {
        remove(null, ACCESS_TOKEN);
    }

    public static String getLastVersion() {
        return sp(null).getString(LAST_VERSION, "");
    }

    public static void saveLastVersion(String version) {
        put(null, LAST_VERSION, version);
    }

    public static void saveWebVersion(String version) {
        put(null, WEB_VERSION, version);
    }
}
