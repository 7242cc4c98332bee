/*
 * Holds one process-wide BridgeWebView, built with the application context so it can move between
 * parent layouts through attach and detach. make builds it on the UI thread and loadWebView sets
 * the user agent, loads the base URL and registers the JS interface and BridgeRep. destroy
 * releases the view and clears the reference, so the next attach or make builds a new one. attach
 * sizes it to the full screen, with status-bar-height side margins on phones when the parent
 * allows margins; cropWebView later moves that margin to one side.
 */
package com.solronex.module_web.provider

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.RelativeLayout
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.AppUtil
import com.solronex.library_base.base_util.DeviceUtil
import com.solronex.library_base.base_util.LogUtil
import com.solronex.module_web.R
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.api.MainJavascriptInterface
import com.solronex.module_web.bridge.BridgeWebView

object MainWebViewProvider {
    /**
     * Null until make's UI-thread block has run, and null again after destroy.
     */
    private var webView: BridgeWebView? = null

    fun make() {
        val activity = ActivityUtil.currentActivity()
        // With no current activity nothing is created. runOnUiThread runs the block at once when
        // already on the UI thread, and otherwise queues it.
        activity?.runOnUiThread {
            webView = BridgeWebView(BaseApplication.getInstance()).apply {
                id = R.id.webView
            }

            loadWebView()
        }
    }

    /**
     * detach already destroys the view, so the destroy call here returns early on the null check
     * before make builds a new view.
     */
    fun reload() {
        detach()
        destroy()
        make()
    }

    /**
     * 绑定
     */
    fun attach(parentView: ViewGroup) {
        // When called on the UI thread, make sets webView before the layout code below runs;
        // otherwise webView may still be null here, and the ?. calls skip.
        if (null == webView) {
            make()
        }
        // 判断 parent 的布局参数支持margin，且不是Pad；是就给webView设置margin,否则照常
        if (parentView.layoutParams is ViewGroup.MarginLayoutParams && !DeviceUtil.deviceIsPad()) {
            webView?.layoutParams = ViewGroup.MarginLayoutParams(
                DeviceUtil.getScreenWidth(),
                DeviceUtil.getScreenHeight()
            ).apply {
                rightMargin = DeviceUtil.getStatusBarHeight(BaseApplication.getInstance())
                leftMargin = DeviceUtil.getStatusBarHeight(BaseApplication.getInstance())
            }
        } else {
            webView?.layoutParams = ViewGroup.LayoutParams(
                DeviceUtil.getScreenWidth(),
                DeviceUtil.getScreenHeight()
            )
        }

        try {
            // A view can have only one parent, so it is removed from its previous one first. Index
            // 0 places it below the other children, and any exception is printed and swallowed.
            if (null != webView && null != webView?.parent && webView!!.parent is ViewGroup) {
                (webView!!.parent as ViewGroup).removeView(webView)
            }
            parentView.addView(webView, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注册WebChromeClient
     */
    fun registerWebChromeClient(client: WebChromeClient) {
        // Posted to the main looper. If webView is null when the post runs, the client is dropped.
        Handler(Looper.getMainLooper()).post {
            webView?.webChromeClient = client
        }
    }

    /**
     * 解绑
     */
    fun detach() {
        // detach also destroys the view, so the next attach builds a fresh one.
        if (null != webView && null != webView?.parent && webView!!.parent is ViewGroup) {
            (webView!!.parent as ViewGroup).removeView(webView)
        }
        destroy()
    }

    /**
     * 销毁
     */
    fun destroy() {
        if (null == webView) {
            return
        }
        // Does not remove the view from its parent; detach does that before calling here.
        webView!!.destroy()
        webView = null
    }

    /**
     *  加载网页
     */
    private fun loadWebView() {
        //添加UA
        val ua = webView?.settings?.userAgentString +
                " /" + (if (DeviceUtil.deviceIsPad()) "Tablet" else "Phone") +
                " Paipai/" + AppUtil.getVersion(BaseApplication.getInstance()) +
                " Build/" + AppUtil.getBuildCode(BaseApplication.getInstance()) +
                " Channel/" + AppUtil.getChannel()

        // The new user agent is the default one plus device type, version, build code and channel
        // tokens.
        webView?.settings?.userAgentString = ua
        // Runs script defining nativeBridge.postMessage, which forwards the params to
        // window.webkit.messageHandlers, before the base URL is requested.
        webView?.loadUrl("javascript:var nativeBridge = new Object();nativeBridge.postMessage = function(params) {window.webkit.messageHandlers.postMessage.postMessage({params});}")

        webView?.loadUrl(BaseApplication.BaseWebUrl)
        webView?.addJavascriptInterface(MainJavascriptInterface, "nativeBridge")

        webView?.let {
            BridgeRep.registerWebView(it)
        }
        // Called whether or not a web view exists.
        BridgeRep.bridgeReady()

        val userAgentString = webView?.settings?.userAgentString
        LogUtil.show("UA:$userAgentString")
    }

    fun cropWebView(orientation: String) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (null != webView) {
                // Requires RelativeLayout.LayoutParams on the view, which is checked 500 ms after
                // the call. Any orientation other than "left" or "right" leaves the margins
                // unchanged.
                val params = webView!!.layoutParams as RelativeLayout.LayoutParams
                if(orientation == "left"){
                    params.leftMargin = DeviceUtil.getStatusBarHeight(BaseApplication.getInstance())
                    params.rightMargin = 0
                }else if(orientation == "right"){
                    params.rightMargin = DeviceUtil.getStatusBarHeight(BaseApplication.getInstance())
                    params.leftMargin = 0
                }
                // Assigning the params back asks the view to re-layout with the changed margins.
                webView!!.layoutParams = params
            }
        }, 500)
    }
}
