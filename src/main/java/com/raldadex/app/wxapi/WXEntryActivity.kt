/*
 * Receives callbacks from the WeChat SDK. onCreate passes the launching intent to ShareApi.WX_API,
 * which calls back onReq or onResp, and each of those callbacks ends by finishing the activity. On
 * ERR_OK, a response of type 2 opens the web route with shared set to true. Mini-program,
 * business-view and business-webview responses are shown as toasts of their returned fields, and
 * cancel or denied codes are only logged.
 */
package com.raldadex.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.alibaba.android.arouter.launcher.ARouter
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_base.base_util.ToastUtils
import com.raldadex.library_share.api.ShareApi
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import java.lang.ref.WeakReference

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var handler: WeChatHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = WeChatHandler(this)//初始化挂载handler
        try {
            // If WX_API is null, or handleIntent throws and the exception is swallowed, neither
            // onReq nor onResp runs, so nothing finishes this activity.
            ShareApi.WX_API?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //微信发送请求到第三方应用时，会回调到该方法
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This only replaces the intent that getIntent returns. The intent is not passed to
        // handleIntent, so a relaunch of this instance produces no callback.
        setIntent(intent)
    }

    //微信发送的请求将回调到onReq方法
    override fun onReq(baseReq: BaseReq?) {
        LogUtil.show("wechat onReq ${baseReq?.type}")
        // Every branch is empty, so any request type, null included, ends at finish.
        when (baseReq?.type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {
            }
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {//微信请求App提供内容， 需要app提供内容后使用sendReq向微信发送结果
            }
            ConstantsAPI.COMMAND_LAUNCH_BY_WX -> {// 微信启动第三方应用
            }
        }
        finish()
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    override fun onResp(resp: BaseResp) {
        LogUtil.show("wechat onResp, errCode = " + resp.errCode)
        // Only the three listed codes are matched, and any other code goes straight to finish.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                //分享成功跳转到分享
                if (resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // Navigates through ARouter to the web route with the boolean extra shared set
                    // to true.
                    ARouter.getInstance()
                        .build("/module_web/Web")
                        .withBoolean("shared", true)
                        .navigation()
                }
                if (resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    // The cast depends on the SDK delivering a WXLaunchMiniProgram.Resp for this
                    // type, and a different object would throw ClassCastException.
                    val launchMiniProResp = resp as WXLaunchMiniProgram.Resp
                    val msg = String.format(
                        "openid=%s\nextMsg=%s\nerrStr=%s",
                        launchMiniProResp.openId,
                        launchMiniProResp.extMsg,
                        launchMiniProResp.errStr
                    )
                    ToastUtils.show(msg)
                }
                if (resp.type == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
                    val businessViewResp = resp as WXOpenBusinessView.Resp
                    val msg = String.format(
                        "openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
                        businessViewResp.openId,
                        businessViewResp.extMsg,
                        businessViewResp.errStr,
                        businessViewResp.businessType
                    )
                    ToastUtils.show(msg)
                }
                if (resp.type == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) {
                    val response = resp as WXOpenBusinessWebview.Resp
                    // Because this branch only runs when errCode is ERR_OK, the ret value shown is
                    // always 0.
                    val msg = String.format(
                        "businessType=%d\nresultInfo=%s\nret=%d",
                        response.businessType,
                        response.resultInfo,
                        response.errCode
                    )
                    ToastUtils.show(msg)
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                LogUtil.show("wechat onResp, errCode = " + resp.errCode)
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                LogUtil.show("wechat onResp, errCode = " + resp.errCode)
            }
        }
        // Runs after every response code, so the activity never outlives a response.
        finish()
    }

    /**
     * Bound to the looper of the thread that constructs it. It holds the activity only through a
     * WeakReference, so a queued message cannot keep a finished activity in memory.
     */
    class WeChatHandler(wxEntryActivity: WXEntryActivity) : Handler() {
        //弱引用 防止内存泄露
        private val wxEntryActivityWeakReference: WeakReference<WXEntryActivity>

        init {
            wxEntryActivityWeakReference = WeakReference(wxEntryActivity)
        }

        override fun handleMessage(msg: Message) {
            LogUtil.show("WeChatHandler handleMessage")
            when (msg.what) {
            }
        }
    }
}
