/*
 * Bridges the web page's order and payment messages to the native pay library. postMessage parses
 * each JSON message into BridgeParams; a "placeOrder" message is kept as payAction and, when its
 * payment is "wechat", is passed to the view model's pay. The observer that init registers on the
 * view model's webLiveData handles "pay" actions, builds a PayInfo from the PayData they carry
 * plus the order number and duration kept in payAction, and starts payment through PayFunction.
 * Failures and bad payloads return to the page through responsePay, which reuses payAction as the
 * reply. isForce is switched by resume and pause so that payment starts only while the page is in
 * the foreground.
 */
package com.solronex.module_web.plugin

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.solronex.library_base.base_util.DeviceUtil
import com.solronex.library_base.base_util.LogUtil
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.bean.PayData
import com.solronex.module_web.mvvm.WebViewAction
import com.solronex.module_web.mvvm.WebViewModel
import com.raldadex.library_pay.function.PayFunction
import com.raldadex.library_pay.model.PayInfo

class PayPlugin : IWebPlugin {
    /**
     * Holds the latest "placeOrder" message, which also serves as the reply envelope. A later
     * order replaces it, so replies always go to the most recent order. It stays null until the
     * first order, and until then responsePay only logs.
     */
    private var payAction: BridgeParams? = null

    /**
     * Starts false, so "pay" actions that arrive before the first resume, or after a pause, are
     * dropped without a reply.
     */
    private var isForce: Boolean = false

    private var viewModel: WebViewModel? = null

    /**
     * Writes the status into the stored order message and sends that message back, so the page
     * gets its own order data with the new code. With no stored order, nothing is sent.
     */
    fun responsePay(status: Int) {
        if (payAction != null) {
            payAction!!.code = status
            BridgeRep.appResponse(payAction!!)
        }
        LogUtil.show("PayPlugin responsePay status:$status payAction:${payAction?.data?.payDuration} orderNo:${payAction?.data?.orderNo}")
    }

    fun setViewModel(viewModel: WebViewModel) {
        this.viewModel = viewModel
    }

    /**
     * Every action other than "pay" is ignored. If the payload is not a PayData, the page gets
     * status 4 and PayFunction is not called.
     */
    private val observer: Observer<WebViewAction<out Any>?> = Observer {
        if (it != null && it.action == "pay") {
            LogUtil.show("pay action:${isForce}")
            if (isForce) {
                if (it.data?.data is PayData) {
                    val data: PayData = it.data?.data as PayData

                    val payInfo = PayInfo()
                    payInfo.appId = data.payParams?.appId
                    payInfo.prepayId = data.payParams?.prepayId
                    payInfo.sign = data.payParams?.paySign
                    payInfo.partnerId = data.payParams?.partnerId
                    payInfo.nonceStr = data.payParams?.nonceStr
                    payInfo.timeStamp = data.payParams?.timeStamp
                    payInfo.packageValue = data.payParams?.packageValue
                    payInfo.codeUrl = data.codeUrl
                    payInfo.payAmount = data.orderAmount
                    // A missing duration on the stored order is sent as 0.
                    payInfo.payDuration = if (payAction?.data?.payDuration != null) payAction?.data?.payDuration!! else 0
                    payInfo.orderNo = payAction?.data?.orderNo
                    val status = PayFunction().pay(payInfo)
                    // 0 means the payment was started; any other code is reported back
                    if (status != 0) {
                        responsePay(status)
                    }
                } else {
                    responsePay(4)
                }
            }
        }
    }

    /**
     * The activity must be an AppCompatActivity, or the cast throws. Because the activity is the
     * lifecycle owner, LiveData delivers only while it is active and drops the observer when it is
     * destroyed.
     */
    override fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel) {
        this.viewModel = viewModel
        viewModel.webLiveData?.observe((activity as AppCompatActivity), observer)
        LogUtil.show("PayPlugin init:viewModel is null ${viewModel == null}")
    }

    override fun postMessage(data: String) {
        // The code is reset to 0 before the message is stored, so a stored order starts at 0 until
        // responsePay overwrites it.
        val message = JSON.parseObject(data, BridgeParams::class.java)
        message.code = 0
        if (message.action == "placeOrder") {
            payAction = message
            // Missing appleProductId, orderNo or payment each become "". An empty payment matches
            // no branch, so the order is stored but pay is not called.
            val appleProductId = if (message.data?.appleProductId != null) {
                message.data!!.appleProductId
            } else {
                ""
            }
            val orderNo = if (message.data?.orderNo != null) {
                message.data!!.orderNo
            } else {
                ""
            }
            val payment = if (message.data?.payment != null) {
                message.data!!.payment
            } else {
                ""
            }
            if (payment == "wechat") {
                // The payment type depends only on the device: a pad sends "1" and any other
                // device sends "3".
                val paymentType = if (DeviceUtil.deviceIsPad()) {
                    "1"
                } else {
                    "3"
                }
                viewModel?.pay(appleProductId!!, orderNo!!, paymentType)
            }
        }
    }

    override fun destroy() {
        LogUtil.show("PayPlugin destroy:viewModel is null ${viewModel == null}")
        // The observer is removed as well as bound to the lifecycle, so a view model that outlives
        // this plugin stops calling it.
        viewModel?.webLiveData?.removeObserver(observer)
        LogUtil.show("PayPlugin destroy")
    }

    override fun pause() {
        LogUtil.show("PayPlugin pause:viewModel is null ${viewModel == null}")
        // Blocks any "pay" action that arrives while the page is paused.
        isForce = false
    }

    override fun resume() {
        LogUtil.show("PayPlugin resume:viewModel is null ${viewModel == null}")
        isForce = true
    }
}
