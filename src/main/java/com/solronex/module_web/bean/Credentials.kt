/*
 * Holds a temporary secret id, key and token, each null when absent; TempSecretData nests this
 * under "credentials".
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class Credentials {
    @JSONField(name = "tmpSecretId")
    var tmpSecretId:String? = null
    @JSONField(name = "tmpSecretKey")
    var tmpSecretKey:String? = null
    @JSONField(name = "token")
    var token:String? = null
}
