/*
 * The app's WebView with its half of the JS bridge: callWeb turns a bridge message (BridgeParams
 * or RecordingParams) into JSON and hands it to the page's nativeBridge.receiveMessage function.
 * The page's half, nativeBridge.postMessage, is MainJavascriptInterface.
 */
package com.solronex.module_web.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.solronex.library_base.base_util.LogUtil

@SuppressLint("SetJavaScriptEnabled")
class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
    }

    fun callWeb(message: Any) {
        val json = JSON.toJSONString(message)
        LogUtil.show("android-call-web:$json")
        evaluateJavascript("window.nativeBridge && nativeBridge.receiveMessage && nativeBridge.receiveMessage($json)", null)
    }
}
