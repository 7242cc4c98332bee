/*
 * Counts rapid taps on the main web view and opens the debug screen through ARouter once a burst
 * reaches ten taps. init hooks the taps; web messages and lifecycle calls change nothing here.
 */
package com.solronex.module_web.plugin

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.solronex.module_web.R
import com.solronex.module_web.bridge.BridgeWebView
import com.solronex.module_web.mvvm.WebViewModel

/**
 * 调试功能
 */
class DebugPlugin : IWebPlugin {

    /**
     * Number of taps in the current burst.
     */
    private var clickIndex = 0

    /**
     * Time of the previous tap, in milliseconds.
     */
    private var clickTime = 0L

    private var webView: BridgeWebView? = null

    override fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel) {
        webView = rootView.findViewById(R.id.webView)
        webView?.setOnTouchListener { view, event -> onTouch(view, event) }
    }

    override fun postMessage(data: String) {
    }

    override fun resume() {

    }

    override fun pause() {

    }

    override fun destroy() {

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val nowTime = System.currentTimeMillis()
                // A gap longer than 500 ms starts a new burst; for example, taps at 0, 400 and
                // 1000 ms count 1, then 2, then reset to 1.
                if (nowTime - clickTime > 500) {
                    clickIndex = 0
                }
                clickIndex++
                clickTime = nowTime
                // The tenth tap of a burst opens the debug route and resets the count.
                if (clickIndex == 10) {
                    ARouter.getInstance().build("/library_debug/Debug").navigation()
                    clickIndex = 0
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false
            }
        }
        return false
    }


}
