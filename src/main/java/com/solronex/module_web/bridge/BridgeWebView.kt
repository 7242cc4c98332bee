/*
 * The app's WebView with its half of the JS bridge: callWeb turns a bridge message (BridgeParams
 * or RecordingParams) into JSON and hands it to the page's nativeBridge.receiveMessage function.
 * The page's half, nativeBridge.postMessage, is MainJavascriptInterface. Its requests go through
 * WebViewClientIntercept, so pages that the asset table lists load from the local files.
 */
package com.solronex.module_web.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.fastjson.JSON
import com.solronex.library_base.base_util.LogUtil
import com.solronex.module_web.api.WebViewClientIntercept

@SuppressLint("SetJavaScriptEnabled")
class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
                WebViewClientIntercept.shouldInterceptRequest(view, request)
        }
    }

    fun callWeb(message: Any) {
        val json = JSON.toJSONString(message)
        LogUtil.show("android-call-web:$json")
        evaluateJavascript("window.nativeBridge && nativeBridge.receiveMessage && nativeBridge.receiveMessage($json)", null)
    }
}
