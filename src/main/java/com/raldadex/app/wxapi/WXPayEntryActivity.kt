/*
 * Receives WeChat payment results. onCreate and onNewIntent both pass the intent to PayApi.WX_API,
 * which calls back onResp here. onResp maps the WeChat error code to a PayResult code, closes
 * WXPayLoadingActivity, opens the web route with action set to pay and that status, and then
 * finishes itself. Requests coming from WeChat reach onReq and only close the activity.
 */
package com.raldadex.app.wxapi

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.alibaba.android.arouter.launcher.ARouter
import com.solronex.library_base.base_ac.BaseActivity
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_pay.R
import com.raldadex.library_pay.activity.WXPayLoadingActivity
import com.raldadex.library_pay.api.PayApi
import com.raldadex.library_pay.api.PayResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import java.lang.ref.WeakReference

class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {

    private var handler: WeChatHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_pay_empty)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        handler = WeChatHandler(this)//初始化挂载handler
        try {
            PayApi.WX_API?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.show("wechat onCreate error:${e.message}")
        }
    }

    //微信发送请求到第三方应用时，会回调到该方法
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Handling the new intent as well means a result delivered to an instance that is already
        // running still reaches onResp.
        PayApi.WX_API?.handleIntent(intent, this)
    }

    //微信发送的请求将回调到onReq方法
    override fun onReq(baseReq: BaseReq?) {
        LogUtil.show("wechat onReq ${baseReq?.type}")
        when (baseReq?.type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {
            }

            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
            }

            ConstantsAPI.COMMAND_LAUNCH_BY_WX -> {
            }
        }
        finish()
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    override fun onResp(resp: BaseResp) {
        LogUtil.show("wechat onResp, errCode = " + resp.errCode)
        // For example, ERR_USER_CANCEL and ERR_AUTH_DENIED both become UserCancel.code, and any
        // code not listed, such as ERR_COMM, becomes PayResultUnknow.code.
        val payStatus: Int = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                PayResult.Success.code
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                PayResult.UserCancel.code
            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                PayResult.UserCancel.code
            }

            else -> {
                PayResult.PayResultUnknow.code
            }
        }
        // The loading screen is closed before navigating so that it does not remain once the web
        // route receives the status.
        ActivityUtil.finishActivity(WXPayLoadingActivity::class.java)
        ARouter.getInstance().build("/module_web/Web").withString("action", "pay")
            .withInt("payStatus", payStatus).navigation()
        // Finishing last keeps this empty landscape activity off the back stack after the result
        // has been forwarded.
        finish()
    }

    /**
     * Bound to the main looper whichever thread builds it. It holds the activity only weakly, so a
     * pending message cannot keep the activity alive.
     */
    class WeChatHandler(wxEntryActivity: WXPayEntryActivity) :
        Handler(Looper.getMainLooper()) {
        //弱引用 防止内存泄露
        private val wxEntryActivityWeakReference: WeakReference<WXPayEntryActivity>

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
