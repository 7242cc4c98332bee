/*
 * Routes a payment either to a payment-code page on tablets or to a WeChat payment loading page on
 * other devices, and returns a PayResult code at once, before any payment outcome is known. pay
 * chooses the branch. regToWx and regToQRCode each copy PayInfo fields into an Intent and start it
 * from the activity that ActivityUtil reports as current.
 */
package com.raldadex.library_pay.function

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.DeviceUtil
import com.solronex.library_base.base_util.LogUtil
import com.raldadex.library_pay.activity.PayCodeActivity
import com.raldadex.library_pay.activity.WXPayLoadingActivity
import com.raldadex.library_pay.api.PayApi
import com.raldadex.library_pay.api.PayResult
import com.raldadex.library_pay.model.PayInfo

class PayFunction {

    fun pay(pay: PayInfo): Int {
        return if (DeviceUtil.deviceIsPad()) {
            regToQRCode(pay)
        } else {
            // Non-tablet payments go ahead only when packageValue is exactly "Sign=WXPay". Any
            // other value, including null, returns PayFail and starts nothing.
            if (pay.packageValue == "Sign=WXPay") {
                regToWx(pay)
            } else {
                PayResult.PayFail.code
            }
        }
    }

    private fun regToWx(pay: PayInfo): Int {
        // Comparing with false means a null WX_API passes this check and the flow continues.
        if (PayApi.WX_API?.isWXAppInstalled == false) {
            return PayResult.NoWeChat.code
        } else if (ActivityUtil.currentActivity() == null) {
            return PayResult.OrderException.code
        }
        val intent = Intent(ActivityUtil.currentActivity(), WXPayLoadingActivity::class.java)
        val bundle = Bundle()
        bundle.putString("appId", pay.appId)
        bundle.putString("partnerId", pay.partnerId)
        bundle.putString("prepayId", pay.prepayId)
        bundle.putString("packageValue", pay.packageValue)
        bundle.putString("nonceStr", pay.nonceStr)
        bundle.putString("timeStamp", pay.timeStamp)
        bundle.putString("sign", pay.sign)
        // The WeChat fields travel as one nested Bundle under the "payInfo" key. The payment-code
        // route instead puts its values straight onto the Intent.
        intent.putExtra("payInfo", bundle)
        LogUtil.show("regToWx req:" + JSON.toJSONString(pay))
        ActivityUtil.currentActivity()?.startActivity(intent)
        return PayResult.Success.code
    }

    private fun regToQRCode(pay: PayInfo): Int {
        val intent = Intent(ActivityUtil.currentActivity(), PayCodeActivity::class.java)
        intent.putExtra("orderNo", pay.orderNo)
        intent.putExtra("payCode", pay.codeUrl)
        intent.putExtra("payDuration", pay.payDuration)
        intent.putExtra("payAmount", pay.payAmount)
        ActivityUtil.currentActivity()?.startActivity(intent)
        return PayResult.Success.code
    }
}
