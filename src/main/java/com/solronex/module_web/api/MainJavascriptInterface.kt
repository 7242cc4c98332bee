/*
 * Receives JSON messages from web pages through a JavaScript bridge and hands them to registered
 * web plugins on the UI thread of the current activity. Until plugins are registered, postMessage
 * parses each message into BridgeParams, answers a token check at once, and otherwise queues the
 * raw string in messageList. registerPlugin then stores the plugin list and replays the queue to
 * every plugin, removing each entry as it goes. unregisterPlugins empties and drops the list, so
 * later messages are queued again. As a Kotlin object, the queue and the plugin list are shared by
 * all callers.
 */
package com.solronex.module_web.api

import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.library_base.base_util.LogUtil
import com.solronex.module_web.R
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.plugin.IWebPlugin

object MainJavascriptInterface {

    /**
     * Raw JSON strings received while no plugin exists, kept in arrival order except that a
     * webReady message goes to the front.
     */
    private val messageList = ArrayList<String>()

    /**
     * Null or empty means messages are queued instead of delivered; the caller's ArrayList is
     * stored as given, so clearing it here also empties the caller's list.
     */
    private var pluginList : ArrayList<IWebPlugin>? = null


    private var isReady = false

    /**
     * Each queued message is posted to every plugin, in queue order.
     */
    fun registerPlugin(plugins : ArrayList<IWebPlugin>) = synchronized(messageList) {
        pluginList = plugins
        val iterator = messageList.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            try {
                pluginList?.forEach { plugin ->
                    ActivityUtil.currentActivity()?.runOnUiThread {
                        plugin.postMessage(message)
                    }
                }
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking messageList.
                iterator.remove()
            }catch (e : Exception){
                e.printStackTrace()
                Log.i("MainJavascriptInterface", "postMessage error: " + e.message)
            }
        }
    }

    /**
     * After this, postMessage queues messages again until registerPlugin is called.
     */
    fun unregisterPlugins(){
        pluginList?.clear()
        pluginList = null
    }


    /**
     * WebView calls JavaScript interface methods on a background thread, which is why plugin
     * delivery below is wrapped in runOnUiThread.
     */
    @JavascriptInterface
    fun postMessage(data: String) {
        LogUtil.show("web-call-android:$data")
        // With no plugins, the message is parsed only to route it; the raw string, not the parsed
        // object, is what gets queued.
        // The check and the queueing hold the lock that registerPlugin holds while it replays, so
        // no message is queued after the replay and left there.
        synchronized(messageList) {
            if(pluginList == null || pluginList!!.isEmpty()) {
                val bridgeParams = JSON.parseObject(data, BridgeParams::class.java)
                when(bridgeParams.action){
                    "hasToken" -> {
                        // Replies at once without waiting for plugins: code is -1 when the stored
                        // access token is null or empty, 0 otherwise; the message is still queued for
                        // replay.
                        bridgeParams.code = if(TextUtils.isEmpty(SPUtil.getAccessToken())) -1 else 0
                        BridgeRep.appResponse(bridgeParams)
                        messageList.add(data)
                    }
                    "webReady" -> {
                        isReady = true
                        // Index 0 puts webReady ahead of earlier messages, so a queue [a, b] becomes
                        // [webReady, a, b].
                        messageList.add(0, data)
                    }else -> {
                        messageList.add(data)
                    }
                }
                return
            }
        }
        ActivityUtil.currentActivity()?.runOnUiThread {
            pluginList?.forEach { plugin ->
                try {
                    plugin.postMessage(data)
                }catch (e : Exception){
                    e.printStackTrace()
                    Log.i("MainJavascriptInterface", "postMessage error: " + e.message)
                }
            }
        }
    }


    private fun goToMainWebPage() {
        ActivityUtil.currentActivity()?.runOnUiThread {
            ARouter.getInstance().build("/module_web/Web").navigation(
                ActivityUtil.currentActivity()
            )
            ActivityUtil.currentActivity()?.overridePendingTransition(R.anim.page_fade_enter, R.anim.page_fade_exit)
            ActivityUtil.currentActivity()?.finish()
        }
    }



}
