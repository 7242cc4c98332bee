/*
 * The speech test the page asks for: where the recording goes, the reference text, and what the
 * voice upload should do with it.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class SpeechData {
    @JSONField(name = "path")
    var path: String? = null

    @JSONField(name = "text")
    var text: String? = null

    @JSONField(name = "operateList")
    var operateList: List<String>? = null

    @JSONField(name = "resultType")
    var resultType: String? = null
}
