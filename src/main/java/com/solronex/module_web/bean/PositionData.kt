/*
 * Singleton holding nullable left and top floats, so every reader and writer shares one position.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

object PositionData{

    @JSONField(name = "left")
    var left:Float?  = null

    @JSONField(name = "top")
    var top:Float?  = null
}
