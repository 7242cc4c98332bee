/*
 * Handles messages that a web page posts through the JavaScript bridge and performs native actions
 * on the current activity. postMessage parses each JSON payload into a BridgeParams, sets its code
 * to 0 and branches on its action. Most branches fill in or use fields of that same model and send
 * it back through BridgeRep.appResponse. init must run first because it stores the activity, the
 * root view and the web view that later branches read. The camera-permission prompts share the tip
 * and permission pop-up fields, which showTipPopWindow, onPermissionGranted and onPermissionDenied
 * create and dismiss.
 */
package com.solronex.module_web.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.DeviceUtil
import com.solronex.library_base.base_util.MarketUtil
import com.solronex.library_base.base_util.NetWorkUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.library_base.base_util.SizeUtils
import com.solronex.module_web.R
import com.solronex.module_web.WebConstant
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.bridge.BridgeWebView
import com.solronex.module_web.mvvm.WebViewModel
import com.solronex.widget.popwindow.PermissionPopWindow
import com.solronex.widget.popwindow.TipPopWindow
import com.raldadex.library_share.function.MiniProgramFunction

import kr.co.namee.permissiongen.PermissionGen

import razerdp.basepopup.BasePopupWindow

class AppPlugin : IWebPlugin {

    /**
     * Overlay shown over the page until the page reports "webReady"; it is removed from parentView
     * together with loading.
     */
    private var webReady: ImageView? = null

    private var loading: ProgressBar? = null

    private var webView: BridgeWebView? = null

    private var activity: Activity? = null

    /**
     * Set only after the page has reported "webReady".
     */
    private var isReady = false

    private var tipPopWindow: TipPopWindow? = null

    private var permissionPopWindow: PermissionPopWindow? = null

    /**
     * Root view from init; it is the parent from which the overlay and progress views are removed.
     */
    private var parentView: ViewGroup? = null

    override fun init(
        activity: Activity,
        rootView: ViewGroup,
        viewModel: WebViewModel
    ) {
        this.activity = activity
        parentView = rootView
        webView = rootView.findViewById(R.id.webView)
        // Cleared on each init; only the "portrait" and "landscape" branches of "setApp" set it
        // back to true.
        WebConstant.mainWebOrientation = false
    }

    override fun postMessage(data: String) {
        // The parsed model is both the request and the reply: branches write results into
        // model.data and send the same object back.
        val model = JSON.parseObject(data, BridgeParams::class.java)
        model.code = 0
        // Actions not listed here fall through to the empty else branch, and no response is sent
        // for them.
        when (model.action) {
            "scanCode" -> {
                // With camera permission granted, the QR scanner route opens and the web view is
                // hidden.
                if (BaseApplication.getInstance().checkPermission(android.Manifest.permission.CAMERA)) {
                    ARouter.getInstance().build("/zxinglib/qr").navigation()
                    BridgeRep.webViewHide()
                } else {
                    // Without a current activity, the request is answered at once and the method
                    // returns, so the response on the last line of this branch is not sent a
                    // second time.
                    ActivityUtil.currentActivity() ?: run {
                        BridgeRep.appResponse(model)
                        return
                    }
                    // The explanatory tip is shown before the system permission dialog, and
                    // onPermissionGranted or onPermissionDenied later dismisses it.
                    showTipPopWindow()
                    PermissionGen.with(ActivityUtil.currentActivity())
                        .addRequestCode(200)
                        .permissions(android.Manifest.permission.CAMERA)
                        .request()
                }
                // The response goes out without waiting for the permission result.
                BridgeRep.appResponse(model)
            }

            "openUri" -> {
                val uri = model.data?.uri
                // Only a URI that contains "tel", such as "tel:123", opens the dialer; any other
                // URI is still answered but ignored.
                if (!uri.isNullOrEmpty() && uri.contains("tel")) {
                    ActivityUtil.currentActivity()?.startActivity(
                        Intent(
                            "android.intent.action.DIAL",
                            Uri.parse(uri)
                        )
                    )
                }
                BridgeRep.appResponse(model)
            }

            "canIUse" -> {
                // Only the field for the requested ability is filled in; an unknown or missing
                // ability returns the model as received.
                when (model.data?.ability) {
                    "netType" -> {
                        model.data?.netType = NetWorkUtil.getNetWorkType()
                    }

                    "isOnline" -> {
                        model.data?.isOnline = NetWorkUtil.isNetWorkAvailable()
                    }

                    "camera" -> {
                        if (BaseApplication.getInstance().checkPermission(android.Manifest.permission.CAMERA)) {
                            model.data?.record = true
                        } else {
                            // Without a current activity, postMessage exits at this point.
                            ActivityUtil.currentActivity() ?: return
                            showTipPopWindow()
                            PermissionGen.with(ActivityUtil.currentActivity())
                                .addRequestCode(200)
                                .permissions(android.Manifest.permission.CAMERA)
                                .request()
                            // record is false while the permission request is still pending, even
                            // if the user then grants it.
                            model.data?.record = false
                        }
                    }
                }
                BridgeRep.appResponse(model)
            }

            "openView" -> {
                // An empty URL becomes null, so ifEmpty skips the ACTION_VIEW intent for both an
                // empty and a missing URL.
                model.data?.url?.ifEmpty { null }?.run {
                    ActivityUtil.currentActivity()?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(this)
                        )
                    )
                }
                BridgeRep.appResponse(model)
            }

            "openMiniProgram" -> {
                // Missing fields fall back to the "weixin" platform and the "preview" environment.
                MiniProgramFunction().goToMiniProgram(
                    platform = model.data?.platform ?: "weixin",
                    userName = model.data?.userName ?: "",
                    path = model.data?.path ?: "",
                    env = model.data?.env ?: "preview"
                )
            }

            "setApp" -> {
                model.data?.background?.run {
                    // Only black, written as "#000" or "#000000", changes the web view background;
                    // other colors are ignored.
                    if (color == "#000" || color == "#000000") {
                        webView?.setBackgroundColor(Color.parseColor("#000000"))
                    }
                }
                model.data?.orientation?.run {
                    when (this) {
                        "portrait" -> {
                            ActivityUtil.currentActivity()?.run {
                                // Window flags and layout parameters must be changed on the UI
                                // thread, because the bridge message can arrive on another thread.
                                runOnUiThread {
                                    ActivityUtil.currentActivity()?.requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                    ActivityUtil.currentActivity()?.window?.clearFlags(
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                                    )
                                    WebConstant.mainWebOrientation = true
                                    WebConstant.currentOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                    // Sizes the web view to the full screen, with no left or top
                                    // offset.
                                    val layoutParams = webView?.layoutParams
                                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                                        layoutParams.height = DeviceUtil.getScreenHeight()
                                        layoutParams.width = DeviceUtil.getScreenWidth()
                                        layoutParams.leftMargin = 0
                                        layoutParams.topMargin = 0
                                        webView?.layoutParams = layoutParams
                                    }
                                }
                            }
                        }

                        "landscape" -> {
                            ActivityUtil.currentActivity()?.run {
                                runOnUiThread {
                                    ActivityUtil.currentActivity()?.window?.setFlags(
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                                    )
                                    WebConstant.mainWebOrientation = true
                                    WebConstant.currentOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                    // The orientation is requested on the activity stored in init,
                                    // while the fullscreen flag goes to the current activity.
                                    activity?.requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

                                    // Resize once the orientation change has been applied
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        val layoutParams = webView?.layoutParams
                                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                                            layoutParams.height = DeviceUtil.getScreenHeight()
                                            layoutParams.width = DeviceUtil.getScreenWidth()

                                            val margin30 = SizeUtils.dp2px(30f)
                                            layoutParams.leftMargin = margin30
                                            layoutParams.rightMargin = margin30
                                            webView?.layoutParams = layoutParams
                                        }
                                    }, 100)
                                }
                            }
                        }
                    }
                }

                // Policy 1 lets the screen sleep after a delay; 2 and every other value, including
                // a missing one, keep the screen on.
                when (model.data?.idlePolicy) {
                    1 -> {
                        val wakeTime =
                            SPUtil[BaseApplication.getInstance(), "os_wake_time", 0L]
                        // The stored "os_wake_time" is used only when it is a positive Long. For
                        // example, a stored 0, a missing value or a non-Long value gives 600_000
                        // ms, ten minutes; a stored 30_000 gives 30 seconds.
                        val delayMillis: Long = (wakeTime as? Long)?.takeIf { it > 0 } ?: 600_000L
                        Handler(Looper.getMainLooper()).postDelayed({
                            // The flag is cleared on whichever activity is current when the delay
                            // ends, not the one that sent the message.
                            ActivityUtil.currentActivity()?.run {
                                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            }
                        }, delayMillis)
                    }

                    2 -> {
                        ActivityUtil.currentActivity()?.run {
                            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                    }

                    else -> {
                        ActivityUtil.currentActivity()?.run {
                            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                    }
                }
                BridgeRep.appResponse(model)
            }

            "checkPackage" -> {
                // checkList holds one Boolean per package name, in the same order as the request.
                // It stays empty when packageNames is missing or empty.
                val list = mutableListOf<Boolean>()
                model.data?.packageNames?.run {
                    if (this.isNotEmpty()) {
                        forEach {
                            list.add(DeviceUtil.isAppInstalled(it))
                        }
                    }
                }
                model.data?.checkList = list
                BridgeRep.appResponse(model)
            }

            "webReady" -> {
                SPUtil.saveWebVersion(version = model.data?.webVersion ?: "")
                // The page gets its reply before the overlay is removed.
                BridgeRep.appResponse(model)
                webReady()
                isReady = true
            }

            "marketRating" -> {
                MarketUtil.gotoMarket()
                BridgeRep.appResponse(model)
            }

            else -> {

            }
        }
    }

    /**
     * web展示覆盖页面
     */
    private fun webReady() {
        // A zero duration makes the fade end at once; the listener then detaches the overlay and
        // the progress bar from parentView.
        val fade = ObjectAnimator.ofFloat(webReady, "alpha", 1F, 0F)
        fade.duration = 0
        fade.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                parentView?.removeView(webReady)
                parentView?.removeView(loading)
            }
        })
        fade.start()
    }

    /**
     * Dismisses the camera tip shown before the permission request.
     */
    fun onPermissionGranted() {
        dismissPopWindow()
    }

    fun onPermissionDenied() {
        try {
            // The cast throws when there is no current activity; the catch below only prints the
            // stack trace, so no pop-up appears.
            permissionPopWindow =
                PermissionPopWindow(ActivityUtil.currentActivity() as Context, "访问相机时需要您提供权限！").apply {
                    setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            tipPopWindow?.dismiss()
                        }
                    })
                }
            permissionPopWindow?.showPopupWindow()
            // This listener replaces the one set in apply above. Besides closing the tip, it
            // resets the window alpha to 1 when the pop-up closes.
            permissionPopWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    tipPopWindow?.dismiss()
                    val attributes = ActivityUtil.currentActivity()?.window?.attributes
                    attributes?.alpha = 1f
                    ActivityUtil.currentActivity()?.window?.attributes = attributes
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showTipPopWindow() {
        try {
            // Any earlier tip is dismissed first, so at most one tip window is kept in the field.
            if (tipPopWindow != null) {
                tipPopWindow?.dismiss()
                tipPopWindow = null
            }
            tipPopWindow = TipPopWindow(
                ActivityUtil.currentActivity() as Context,
                "派派趣思维相机权限请求使用说明:",
                "为了您使用相机，用于扫一扫功能，我们需要访问您终端设备的相机权限。"
            )
            tipPopWindow?.showPopupWindow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissPopWindow() {
        try {
            tipPopWindow?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resume() {

    }

    override fun pause() {

    }

    override fun destroy() {

    }
}
