/*
 * Singleton holding nullable width and height floats, shared by every user of SizeData.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

object SizeData {

    @JSONField(name = "width")
    var width:Float? = null

    @JSONField(name = "height")
    var height:Float? = null
}
