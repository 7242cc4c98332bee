/*
 * Runs queued BridgeActions on the main thread, in the order they were added, each after its
 * delay in milliseconds. Web view calls must happen on the main thread, which is why BridgeRep
 * hands its messages here rather than calling the view from the caller's thread.
 */
package com.solronex.module_web.api

import android.os.Handler
import android.os.Looper

class ActionManager private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun addAction(action: BridgeAction, delay: Long) {
        val runnable = action.runnable ?: return
        handler.postDelayed(runnable, delay)
    }

    companion object {
        private val instance = ActionManager()

        @JvmStatic
        fun getInstance(): ActionManager? = instance
    }
}
