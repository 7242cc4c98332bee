/*
 * Status codes sent as payStatus to the web route; the activities here send Success, UserCancel,
 * OrderOutTime and ClosePayQrcode.
 */
package com.raldadex.library_pay.api

enum class PayResult(val code: Int) {
    Success(0),//成功
    UserCancel(1),   //用户取消

    OrderFail(2),
    PayFail(3),    //支付情况错误
    OrderException(4),       //订单异常
    OrderOutTime(5),       //订单超时
    ClosePayQrcode(6),           //手动关闭付款二维码

    NoWeChat(321),       //未安装微信
    PayResultUnknow(410), //未知
    PayFinished(420), //已支付
}
