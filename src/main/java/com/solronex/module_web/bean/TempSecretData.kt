/*
 * Temporary secret with nested Credentials and two Long times, each null when the JSON omits it.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class TempSecretData {
    @JSONField(name = "credentials")
    var credentials:Credentials? = null

    @JSONField(name = "invalidTime")
    var validTime:Long? = null

    @JSONField(name = "expiredTime")
    var expiredTime:Long?  = null
}
