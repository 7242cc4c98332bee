/*
 * Exposes MainWebViewProvider through RouterService string commands: "make" builds the shared web
 * view and "register" installs a WebChromeClient. Of all commands, executeForResult answers true
 * only for "make" and false for the rest.
 */
package com.solronex.module_web.provider

import android.content.Context
import android.webkit.WebChromeClient
import com.solronex.library_base.provider.RouterService

class MainWebViewServiceImpl : RouterService {

    override fun init(context: Context?) {

    }

    override fun execute(method: String?, vararg args: Any?) {
        when (method) {
            "make" -> {
                MainWebViewProvider.make()
            }
            "register" -> {
                // The first argument must be a WebChromeClient; anything else is ignored.
                if (null != args[0] && args[0] is WebChromeClient) {
                    MainWebViewProvider.registerWebChromeClient(args[0] as WebChromeClient)
                }
            }
        }
    }

    override fun executeForResult(method: String?, vararg args: Any?): Any? {
        when (method) {
            "make" -> {
                MainWebViewProvider.make()
                return true
            }
        }
        return false
    }

    override fun killProcess() {

    }
}
