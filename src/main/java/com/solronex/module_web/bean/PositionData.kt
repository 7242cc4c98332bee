/*
 * Nullable left and top floats of one bridge message; each parsed message gets its own instance.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class PositionData{

    @JSONField(name = "left")
    var left:Float?  = null

    @JSONField(name = "top")
    var top:Float?  = null
}
