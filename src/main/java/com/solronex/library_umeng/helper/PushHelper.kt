/*
 * Singleton holding three push-related entry points, each taking a Context.
 */
package com.solronex.library_umeng.helper

import android.content.Context

object PushHelper {
    fun preInit(context: Context) {

    }

    fun initPush(context: Context) {

    }

    fun appStart(context: Context) {

    }
}
