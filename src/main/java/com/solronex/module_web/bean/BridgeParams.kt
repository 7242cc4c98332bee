/*
 * Holds one bridge message for fastjson, so the property callBackId reads and writes the JSON key
 * "callbackId".
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class BridgeParams {
    @JSONField(name = "callbackId")
    var callBackId: Int = 0

    @JSONField(name = "action")
    var action: String = ""

    @JSONField(name = "code")
    var code:Int = 0

    @JSONField(name = "data")
    var data:BridgeData? = null
}
