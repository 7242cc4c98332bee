/*
 * Hands a prepared payment request to the WeChat SDK while a portrait loading screen is shown. The
 * payInfo bundle fields are copied one to one into a PayReq, the app id is stored in PayApi, and
 * the request is sent through PayApi.WX_API; without the bundle nothing is sent. The back icon
 * reports UserCancel to the web route and finishes.
 */
package com.raldadex.library_pay.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.solronex.library_base.base_ac.BaseActivity
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_pay.R
import com.raldadex.library_pay.api.PayApi
import com.raldadex.library_pay.api.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq

class WXPayLoadingActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.ac_pay)

        LogUtil.show("WXPayLoadingActivity onCreate")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            ARouter.getInstance().build("/module_web/Web")
                .withString("action", "pay")
                .withInt("payStatus", PayResult.UserCancel.code).navigation()
            finish()
        }
        val payInfoBundle = intent.getBundleExtra("payInfo")
        payInfoBundle?.let { bundle ->
            val req = PayReq()
            req.appId = bundle.getString("appId")
            req.partnerId = bundle.getString("partnerId")
            req.prepayId = bundle.getString("prepayId")
            req.packageValue = bundle.getString("packageValue")
            req.nonceStr = bundle.getString("nonceStr")
            req.timeStamp = bundle.getString("timeStamp")
            req.sign = bundle.getString("sign")

            PayApi.wxAppId = bundle.getString("appId")
            // If WX_API is null the ?. call skips sending.
            PayApi.WX_API?.sendReq(req)
        }
    }
}
