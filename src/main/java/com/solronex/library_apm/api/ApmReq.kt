/*
 * Sends a message at one of four severities to the router service "/LibraryUM/UM" through its
 * "printCrash" method, passing the message and the ApmType name as a string. Each method catches
 * any Exception and only prints its stack trace, so a failed lookup or call never reaches the
 * caller. Info, error and crash also write to Logcat; warn does not.
 */
package com.solronex.library_apm.api

import android.util.Log
import com.solronex.library_apm.bean.ApmType
import com.solronex.library_base.provider.RouterServiceManager

/**
 * APM上报
 */
object ApmReq {

    fun info(message: String) {
        try {
            RouterServiceManager.provide("/LibraryUM/UM")
                .execute("printCrash", message, ApmType.INFO.name)
            // Runs only if execute returned without throwing, so a failed report leaves no Logcat
            // line.
            Log.i("ApmReq info", message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun warn(message: String) {
        try {
            // Unlike the other three levels, no Logcat output follows this call.
            RouterServiceManager.provide("/LibraryUM/UM")
                .execute("printCrash", message, ApmType.WARN.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun error(message: String) {
        try {
            RouterServiceManager.provide("/LibraryUM/UM")
                .execute("printCrash", message, ApmType.ERROR.name)
            Log.e("ApmReq error", message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun crash(message: String) {
        try {
            RouterServiceManager.provide("/LibraryUM/UM")
                .execute("printCrash", message, ApmType.CRASH.name)
            Log.e("ApmReq crash", message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
