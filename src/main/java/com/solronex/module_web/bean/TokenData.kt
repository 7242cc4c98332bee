/*
 * Token payload set through the constructor, with an optional list of CauseData under "cause".
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class TokenData(@JSONField(name = "token")
var token: String) {

    @JSONField(name = "cause")
    var cause:List<CauseData>? = null
}
