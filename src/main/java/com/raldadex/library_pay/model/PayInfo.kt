/*
 * Holds payment fields that fastjson maps by the names in each JSONField annotation. Every field
 * is nullable and starts as null. orderNo, payAmount, payDuration and codeUrl feed the
 * payment-code page, and the remaining fields feed the WeChat launch.
 */
package com.raldadex.library_pay.model

import com.alibaba.fastjson.annotation.JSONField

class PayInfo {
    @JSONField(name = "orderNo")
    var orderNo:String? = null

    @JSONField(name = "payAmount")
    var payAmount:String? = null

    @JSONField(name = "payDuration")
    var payDuration:Long? = null

    @JSONField(name = "appId")
    var appId:String? = null

    @JSONField(name = "partnerId")
    var partnerId:String? = null

    @JSONField(name = "prepayId")
    var prepayId:String? = null

    @JSONField(name = "packageValue")
    var packageValue:String? = null

    @JSONField(name = "nonceStr")
    var nonceStr:String? = null

    @JSONField(name = "timeStamp")
    var timeStamp:String? = null

    @JSONField(name = "sign")
    var sign:String? = null

    @JSONField(name = "codeUrl")
    var codeUrl:String? = null
}
