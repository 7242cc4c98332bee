/*
 * Handles account actions sent from the web page. "login" opens the login screen, "logout" asks
 * the server to log out through the view model, with the stored token, and then clears that token
 * with SPUtil.logout, and "hasToken" reports whether an access token is stored. init keeps the
 * view model, and the logout step for it is skipped if init has not run.
 * The login and logout replies are sent on the current activity's UI thread after the web view is
 * hidden.
 */
package com.solronex.module_web.plugin

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.module_web.R
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.mvvm.WebViewModel

/**
 * 账号相关
 */
class LoginPlugin : IWebPlugin {

    private var parent: ViewGroup? = null

    private var mViewModel: WebViewModel? = null

    override fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel) {
        parent = rootView
        mViewModel = viewModel
    }

    override fun postMessage(data: String) {
        val bridgeParams = JSON.parseObject(data, BridgeParams::class.java)
        bridgeParams.code = 0
        when (bridgeParams.action) {
            "login" -> {
                ARouter.getInstance().build(
                    "/module_login/Login"
                ).with(Bundle().apply {
                    // disableGuest defaults to false when the page omits it.
                    putBoolean("disableGuest", bridgeParams.data?.disableGuest ?: false)
                }).navigation()
                // The fade transition is applied to whichever activity is current right after
                // navigation starts.
                ActivityUtil.currentActivity()?.overridePendingTransition(
                    R.anim.page_fade_enter,
                    R.anim.page_fade_exit
                )
                // If there is no current activity, the web view stays visible and the page gets no
                // reply.
                ActivityUtil.currentActivity()?.runOnUiThread {
                    BridgeRep.webViewHide()
                    BridgeRep.appResponse(bridgeParams)
                }
            }
            "logout" -> {
                mViewModel?.logout()
                SPUtil.logout()
                ActivityUtil.currentActivity()?.runOnUiThread {
                    BridgeRep.webViewHide()
                    BridgeRep.appResponse(bridgeParams)
                    // After replying, the web side is also told about the logout.
                    BridgeRep.logout()
                }
            }
            "hasToken" -> {
                // A null or empty token gives -1, and a non-empty token gives 0; this reply goes
                // out on the calling thread.
                val result: Int = if (!TextUtils.isEmpty(
                        SPUtil.getAccessToken()
                    )
                ) {
                    0
                } else -1
                bridgeParams.code = result
                BridgeRep.appResponse(bridgeParams)
            }
        }
    }


    override fun resume() {

    }

    override fun pause() {

    }

    override fun destroy() {

    }


}
