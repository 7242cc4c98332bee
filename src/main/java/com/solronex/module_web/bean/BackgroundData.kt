/*
 * Declares the color key of a bridge background object as a nullable string; each parsed message
 * gets its own instance.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class BackgroundData {

    @JSONField(name = "color")
    var color: String? = null
}
