/*
 * Recording bridge message with the same callback, action and code keys as BridgeParams, plus
 * optional msg and RecordingData.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class RecordingParams {
    @JSONField(name = "callbackId")
    var callBackId:Int = 0

    @JSONField(name = "action")
    var action:String = ""

    @JSONField(name = "msg")
    var msg:String? = null

    @JSONField(name = "code")
    var code:Int = 0

    @JSONField(name = "data")
    var data: RecordingData? = null

}
