/*
 * Nullable width and height floats of one bridge message; each parsed message gets its own
 * instance.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class SizeData {

    @JSONField(name = "width")
    var width:Float? = null

    @JSONField(name = "height")
    var height:Float? = null
}
