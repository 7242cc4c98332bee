/*
 * Payment parameters kept as nullable strings; all fields but packageValue name their JSON key
 * through fastjson's JSONField.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

class PayParams {

    @JSONField(name = "appId")
    var appId: String? = null

    @JSONField(name = "partnerId")
    var partnerId: String? = null

    @JSONField(name = "prepayId")
    var prepayId: String? = null

    @JSONField(name = "nonceStr")
    var nonceStr: String? = null

    @JSONField(name = "timeStamp")
    var timeStamp: String? = null

    /**
     * This field alone uses Gson's SerializedName, so the "package" key applies when Gson handles
     * this class.
     */
    @SerializedName("package")
    var packageValue: String? = null

    @JSONField(name = "paySign")
    var paySign: String? = null
}
