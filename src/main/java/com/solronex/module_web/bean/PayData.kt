/*
 * Payment result carrying the order amount, trade type, optional code URL and nested PayParams,
 * each null when absent.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class PayData {

    @JSONField(name = "orderAmount")
    var orderAmount:String? = null

    /**
     * Nullable, so a missing key stays null rather than becoming zero.
     */
    @JSONField(name = "paymentTradeType")
    var paymentTradeType:Int? = null

    @JSONField(name = "payParams")
    var payParams:PayParams? = null

    @JSONField(name = "codeUrl")
    var codeUrl:String? = null
}
