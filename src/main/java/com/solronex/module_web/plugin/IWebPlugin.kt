/*
 * One handler on the main web page: WebViewPlugin inits it with the page's views and view model,
 * MainJavascriptInterface posts each web message to it, and the page's lifecycle reaches it.
 */
package com.solronex.module_web.plugin

import android.app.Activity
import android.view.ViewGroup
import com.solronex.module_web.mvvm.WebViewModel

interface IWebPlugin {
    fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel)

    fun postMessage(data: String)

    fun resume()

    fun pause()

    fun destroy()
}
