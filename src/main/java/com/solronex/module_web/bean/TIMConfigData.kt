/*
 * TIM configuration with reference text and defaults of evalMode 1, textMode 0 and scoreCoeff 1.0.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class TIMConfigData {
    @JSONField(name = "refText")
    var refText: String? = null

    @JSONField(name = "evalMode")
    var evalMode: Int? = 1

    @JSONField(name = "textMode")
    var textMode: Int? = 0

    /**
     * The JSON key is "ScoreCoeff" with a capital S, unlike the property name.
     */
    @JSONField(name = "ScoreCoeff")
    var scoreCoeff: Float? = 1.0f
}
