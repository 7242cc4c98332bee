/*
 * Wraps one cause string; TokenData carries a list of these.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class CauseData(cause: String) {
    @JSONField(name = "cause")
    var cause: String? = cause
}
