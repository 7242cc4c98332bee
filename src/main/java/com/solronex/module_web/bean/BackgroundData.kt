/*
 * Declares the color key of a bridge background object as a nullable string.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

object BackgroundData {

    @JSONField(name = "color")
    var color: String? = null
}
