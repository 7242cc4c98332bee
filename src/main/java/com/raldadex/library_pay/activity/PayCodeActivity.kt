/*
 * Shows a payment QR code with its amount and a countdown, then reports how the payment ended.
 * initData draws the code and starts a one-second Timer. Each tick lowers the shared payDuration
 * and posts to a main-thread Handler, which redraws the countdown and polls the order status, or
 * ends with a timeout once the countdown is spent. Every ending goes through payEnd, which stops
 * the timer, opens the web route with a payStatus code and finishes.
 */
package com.raldadex.library_pay.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.google.zxing.common.BitmapUtils
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_ac.BaseActivity
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_base.base_util.SizeUtils
import com.solronex.library_base.base_util.ToastUtils
import com.solronex.library_pay.R
import com.solronex.module_network.util.OkHttpUtil
import com.solronex.widget.popwindow.NormalPopWindow
import com.raldadex.library_pay.api.PayResult

import java.util.Timer
import java.util.TimerTask

class PayCodeActivity : BaseActivity() {

    private var tvPayTime: TextView? = null
    private var tvPayAmount: TextView? = null
    private var ivPayCode: ImageView? = null

    private var payDurationTimer: Timer? = null
    /**
     * Remaining time in milliseconds; the timer thread lowers it and the Handler reads it for
     * display.
     */
    private var payDuration: Long? = null //付款剩余时间

    private var popWindow: NormalPopWindow? = null

    /**
     * Runs on the main looper so timer ticks reach the UI thread: what 1 redraws the countdown and
     * then polls the status, what 2 is the timeout.
     */
    private val handler: Handler = Handler(Looper.getMainLooper()) { msg: Message ->
        when (msg.what) {
            1 -> {
                changePayDuration()
                getPayStatus()
            }
            2 -> {
                payEnd(PayResult.OrderOutTime.code)
            }
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LayoutInflater.from(this).inflate(R.layout.ac_pay_code, null)
        setContentView(rootView)
        initView(rootView)
    }

    private fun initView(rootView: View) {
        tvPayTime = rootView.findViewById(R.id.tv_pay_time)
        tvPayAmount = rootView.findViewById(R.id.tv_pay_amount)
        ivPayCode = rootView.findViewById(R.id.iv_pay_code)

        rootView.findViewById<View>(R.id.iv_back).setOnClickListener {
            popWindow?.let {
                if (it.isShowing) {
                    popWindow?.dismiss()
                }
            }
            popWindow = null

            // A new dialog is built on each tap after the old one is dismissed; only the OK answer
            // ends the payment.
            popWindow = NormalPopWindow(BaseApplication.getInstance(), "", "是否确定取消本次付款？", "确认", "取消") {
                if (it == "OK") {
                    payEnd(PayResult.ClosePayQrcode.code)
                }
            }
            popWindow?.showPopupWindow()
        }

        initData()
    }

    private fun initData() {
        // Exceptions are only printed; if building the QR code throws, startDuration is never
        // reached and neither countdown nor polling runs.
        try {
            val payCode = intent.getStringExtra("payCode")
            val payAmount = intent.getStringExtra("payAmount")
            // The extra is in seconds, so 90 becomes 90000 ms; a missing extra gives 0, and the
            // first tick then posts the timeout.
            payDuration = intent.getLongExtra("payDuration", 0L) * 1000
            tvPayAmount?.text = payAmount.toString()

            val qrCodeBitmap =
                BitmapUtils.create2DCode(payCode, SizeUtils.dp2px(158f), SizeUtils.dp2px(158f))
            ivPayCode?.setImageBitmap(qrCodeBitmap)

            startDuration()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startDuration() {
        payDurationTimer?.let {
            it.cancel()
            payDurationTimer = null
        }
        payDurationTimer = Timer()
        // Fires at once, then every 1000 ms. From 90000, the first tick stores 89000 and shows
        // 00:01:29; the tick that starts at 0 keeps the value at 0 and posts both messages.
        payDurationTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (payDuration != null) {
                    val current = payDuration ?: 0L
                    var remaining = current
                    //减少1s需要的时长
                    remaining -= 1000
                    payDuration = remaining

                    payDuration?.let {
                        if (payDuration!! < 0L) {
                            payDuration = 0L
                        }
                    } ?: run {
                        payDuration = 0L
                    }

                    handler.sendEmptyMessage(1)

                    // the timeout fires on the tick after the countdown reached zero
                    if (current <= 0L) {
                        handler.sendEmptyMessage(2)
                    }
                }
            }

        }, 0L, 1000L)
    }

    /**
     * Splits the milliseconds into zero-padded hours, minutes and seconds; hours are not wrapped,
     * so 360000000 ms prints 100:00:00.
     */
    private fun changePayDuration() {
        payDuration?.let {
            val currentDuration = it

            //计算时分秒
            var durationText = ""
            val hour = currentDuration / (1000 * 60 * 60)
            durationText += if (hour < 10) "0$hour" else hour.toString()
            durationText += ":"
            val minute = (currentDuration / (1000 * 60) % 60).toInt()
            durationText += if (minute < 10) "0$minute" else minute.toString()
            durationText += ":"
            val second = ((currentDuration / 1000) % 60).toInt()
            durationText += if (second < 10) "0$second" else second.toString()

            tvPayTime?.text = "剩余支付时间：$durationText"
        }
    }

    /**
     * Runs on every tick for the orderNo extra; only data.success true ends with Success, so an
     * unpaid reply keeps the countdown going, and each failed request shows a toast.
     */
    private fun getPayStatus() {
        LogUtil.show("${BaseApplication.BASE_API_URL}pay/order?id=${intent.getStringExtra("orderNo")}")
        OkHttpUtil.get(
            "${BaseApplication.BASE_API_URL}pay/order?id=${intent.getStringExtra("orderNo")}",
            object : OkHttpUtil.OkHttpCallback {
                override fun onSuccess(result: String?) {
                    LogUtil.show("getPayStatus result:${result}")
                    val json = JSON.parseObject(result)
                    json?.getJSONObject("data")?.let {
                        val success = it.getBoolean("success")
                        if (success) {
                            payEnd(PayResult.Success.code)
                        }
                    }
                }

                override fun onFail(error: String?) {
                    LogUtil.show("getPayStatus error:${error}")
                    ToastUtils.show("网络异常")
                }
            })
    }

    /**
     * Shared exit for every outcome, taken once: the timer is cancelled so no new ticks are
     * scheduled, and the status code goes to the web route with action pay.
     */
    private fun payEnd(payStatus: Int) {
        // An ending that arrives after the screen is already closing is dropped
        if (isFinishing) return
        //关闭倒计时
        payDurationTimer?.cancel()
        payDurationTimer = null

        popWindow?.let {
            if (it.isShowing) {
                popWindow?.dismiss()
                popWindow = null
            }
        }

        ARouter.getInstance().build("/module_web/Web")
            .withString("action", "pay")
            .withInt("payStatus", payStatus).navigation()
        finish()
    }

    /**
     * Ends at once as ClosePayQrcode, without the dialog the back icon shows; payEnd finishes the
     * activity instead of super.
     */
    override fun onBackPressed() {
        payEnd(PayResult.ClosePayQrcode.code)
    }

    override fun onDestroy() {
        super.onDestroy()
        // However the screen closes, the countdown and polling end with it
        payDurationTimer?.cancel()
        payDurationTimer = null
        handler.removeCallbacksAndMessages(null)
    }
}
