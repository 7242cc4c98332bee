/*
 * Key-value storage on one SharedPreferences file. get returns the stored value in the type of the
 * default it is given; the token and version helpers read and write their fixed keys.
 */
package com.solronex.library_base.base_util

import android.content.Context
import android.content.SharedPreferences
import com.solronex.library_base.BaseApplication

object SPUtil {
    private const val FILE_NAME = "share_data"
    private const val ACCESS_TOKEN = "access_token"
    private const val LAST_VERSION = "last_version"
    private const val WEB_VERSION = "web_version"

    /**
     * A null context falls back to the application, which lets the helpers below pass null; every
     * call uses the same private file.
     */
    private fun sp(context: Context?): SharedPreferences =
        (context ?: BaseApplication.getInstance()).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) {
        val editor = sp(context).edit()
        // Booleans and the three number types keep their type; anything else is stored through
        // toString, so a Double 1.5 becomes the string "1.5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply()
    }

    @JvmStatic
    operator fun get(context: Context?, key: String, defaultValue: Any?): Any? {
        val sp = sp(context)
        return try {
            // The type of the default picks the getter, and a missing key returns the default; a
            // null default reads a string with null as the fallback.
            when (defaultValue) {
                is Boolean -> sp.getBoolean(key, defaultValue)
                is Int -> sp.getInt(key, defaultValue)
                is Long -> sp.getLong(key, defaultValue)
                is Float -> sp.getFloat(key, defaultValue)
                else -> sp.getString(key, defaultValue?.toString())
            }
        } catch (e: ClassCastException) {
            // A stored value of a different type from the default makes the getter throw, and its
            // text is returned instead; for example, "abc" read with the default 0 gives "abc".
            sp.all[key].toString()
        }
    }

    fun remove(context: Context?, key: String) {
        sp(context).edit().remove(key).apply()
    }

    fun clear(context: Context?) {
        sp(context).edit().clear().apply()
    }

    /**
     * A missing token reads as "" rather than null.
     */
    @JvmStatic
    fun getAccessToken(): String = sp(null).getString(ACCESS_TOKEN, "") ?: ""

    @JvmStatic
    fun saveAccessToken(token: String?) {
        put(null, ACCESS_TOKEN, token)
    }

    fun logout() {
        // Only the token key is removed; the version keys stay.
        remove(null, ACCESS_TOKEN)
    }

    @JvmStatic
    fun getLastVersion(): String = sp(null).getString(LAST_VERSION, "") ?: ""

    fun saveLastVersion(version: String?) {
        put(null, LAST_VERSION, version)
    }

    fun saveWebVersion(version: String) {
        put(null, WEB_VERSION, version)
    }
}
