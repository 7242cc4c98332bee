/*
 * Links the main page's web view to a fixed list of IWebPlugin handlers. initPlugin registers the
 * plugins with MainJavascriptInterface, attaches the shared MainWebViewProvider web view into
 * parentView, initializes each plugin and registers a network-change receiver. Activity lifecycle,
 * back-press, new intents and permission results are sent here and passed on to the plugins or to
 * BridgeRep. WebConstant.mainWebOrientation is a shared flag: while it is set, initPlugin stops
 * right after attaching and onDestroy does nothing, and both onReStart and onBackPressed clear it.
 */
package com.solronex.module_web.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.ToastUtils
import com.solronex.library_base.provider.InstantRouterProvider
import com.solronex.module_web.R
import com.solronex.module_web.WebConstant
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.api.MainJavascriptInterface
import com.solronex.module_web.bridge.BridgeWebView
import com.solronex.module_web.mvvm.WebViewModel
import com.solronex.module_web.provider.MainWebViewProvider
import com.solronex.module_web.receiver.NetworkConnectChangedReceiver

/**
 * 主页面WebView业务
 */
class WebViewPlugin {
    /**
     * Set by initPlugin and onReStart and null before either runs; onRestoreInstanceState checks
     * all three before use.
     */
    private var activity: Activity? = null
    private var viewModel: WebViewModel? = null
    private var parentView: ViewGroup? = null

    private var webView: BridgeWebView? = null
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * falls into the toast branch.
     */
    private var exitTime: Long = 0

    /**
     * A single instance, so onDestroy unregisters the same object that initPlugin registered, and
     * only from the activity that registered it.
     */
    private val networkReceiver = NetworkConnectChangedReceiver()
    /**
     * The activity networkReceiver is registered with; null while it is not registered.
     */
    private var receiverActivity: Activity? = null

    /**
     * Kept as separate references as well as in the list, so intents and permission results can
     * reach these plugins directly.
     */
    private val appPlugin = AppPlugin()//APP信息
    private val recordingPlugin = RecordingPlugin()//录音业务
    private val payPlugin = PayPlugin()//支付业务
    /**
     * List order is the order in which init, pause, resume and destroy reach the plugins.
     */
    private val plugins = arrayListOf<IWebPlugin>(
        appPlugin,
        StoragePlugin(),//存储插件
        LoginPlugin(),//登录业务
        AudioPlugin(),
        recordingPlugin,//录音业务
        PlayerPlugin(),//播放业务
        payPlugin,//支付业务
        SharePlugin(),//分享业务
        PackagePlugin(),//礼包模块
        DebugPlugin()//Debug
    )

    /**
     * 页面加载初始化
     */
    fun initPlugin(activity: Activity, parentView: ViewGroup, viewModel: WebViewModel) {
        this.activity = activity
        this.viewModel = viewModel
        this.parentView = parentView

        webView = parentView.findViewById(R.id.webView)
        // The plugins are registered with the JS interface before attach, which may create and
        // load the web view.
        MainJavascriptInterface.registerPlugin(
            plugins
        )
        MainWebViewProvider.attach(parentView)

        // While the flag is set, plugin init and receiver registration are skipped; onDestroy
        // skips its cleanup under the same flag.
        if (WebConstant.mainWebOrientation) {
            return
        }

        plugins.forEach {
            it.init(activity, parentView, viewModel)
        }

        //注册网络变化广播
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        activity.registerReceiver(networkReceiver, filter)
        receiverActivity = activity
    }

    /**
     * Rebinds to the new activity and views, clears the flag and re-inits every plugin, without
     * attaching the web view or registering the receiver again.
     */
    fun onReStart(activity: Activity, parentView: ViewGroup, viewModel: WebViewModel) {
        this.activity = activity
        this.viewModel = viewModel
        this.parentView = parentView

        WebConstant.mainWebOrientation = false
        webView = parentView.findViewById(R.id.webView)

        plugins.forEach {
            it.init(activity, parentView, viewModel)
        }
    }

    /**
     * 返回键处理事件
     */
    fun onBackPressed() {
        WebConstant.mainWebOrientation = false

        // Example: exitTime 0, press at 10000 ms shows the toast and stores 10000. A press at
        // 11500 (gap 1500) exits, while a press at 12500 (gap 2500) shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show(activity, "再按一次退出程序", Gravity.CENTER)
            exitTime = System.currentTimeMillis()
        } else {
            // The exit path tears down the plugins, the JS interface, the web view and the router
            // providers before closing the app.
            plugins.forEach {
                it.destroy()
            }
            MainJavascriptInterface.unregisterPlugins()
            MainWebViewProvider.detach()
            InstantRouterProvider.unregisterAllProvider()
            ActivityUtil.AppExit(activity as Context)
        }
    }

    /**
     * 接收新的请求消息
     */
    fun newIntent(intent: Intent?) {
        // A null intent or a missing "action" extra matches no branch and is ignored.
        when (intent?.getStringExtra("action")) {
            "scan" -> {
                val content = intent.getStringExtra("content")
                BridgeRep.scanner(content)
            }
            "pay" -> {
                // -1 is passed on when the intent has no payStatus extra.
                val payStatus = intent.getIntExtra("payStatus", -1)
                payPlugin.responsePay(payStatus)
            }
            "login" -> {
                // The webReady view is hidden before the token is handed to the page.
                parentView?.findViewById<View>(R.id.webReady)?.visibility = View.GONE
                val token = intent.getStringExtra("token")
                BridgeRep.login(token)
            }
        }
    }

    /*==================  Lifecycle Function  ==================*/

    fun onPause() {
        // The page is told it is hidden before the plugins pause; onResume does the reverse order,
        // page first and then plugins.
        BridgeRep.webViewHide()
        plugins.forEach {
            it.pause()
        }
    }

    fun onResume() {
        BridgeRep.webViewShow()
        plugins.forEach {
            it.resume()
        }
    }

    fun onDestroy() {
        if (WebConstant.mainWebOrientation) {
            return
        }

        plugins.forEach {
            it.destroy()
        }
        MainJavascriptInterface.unregisterPlugins()
        receiverActivity?.unregisterReceiver(networkReceiver)
        receiverActivity = null
        MainWebViewProvider.detach()
        InstantRouterProvider.unregisterAllProvider()
    }

    fun onConfigChange() {

    }

    /**
     * Codes follow the inline notes: 100 is audio permission and 200 is scan permission. Any other
     * code is ignored here and in requestPermissionsFail.
     */
    fun requestPermissionsSuccess(code: Int) {
        when (code) {
            //音频权限
            100 -> {
                recordingPlugin.onPermissionGranted()
            }
            //扫码权限
            200 -> {
                appPlugin.onPermissionGranted()
                if (null != activity) {
                    // The QR route opens only when an activity is bound, and the page is then told
                    // it is hidden.
                    ARouter.getInstance().build("/zxinglib/qr").navigation()
                    BridgeRep.webViewHide()
                }
            }
        }
    }

    fun requestPermissionsFail(code: Int) {
        when (code) {
            //音频权限
            100 -> {
                recordingPlugin.onPermissionDenied()
            }
            //扫码权限
            200 -> {
                appPlugin.onPermissionDenied()
            }
        }
    }

    fun onRestoreInstanceState() {
        // All three references from an earlier initPlugin or onReStart are needed. Only payPlugin
        // is re-initialized with them.
        if (null == viewModel || null == activity || null == parentView) {
            return
        }
        payPlugin.init(activity!!, parentView!!, viewModel!!)
    }
}
