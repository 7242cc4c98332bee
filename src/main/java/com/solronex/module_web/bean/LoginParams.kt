/*
 * Login payload whose key and dsn default to "user.login" and "app", with TokenData under "data".
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class LoginParams {
    @JSONField(name = "key")
    var key:String = "user.login"

    @JSONField(name = "data")
    var data:TokenData? = null

    @JSONField(name = "dsn")
    var dsn:String = "app"
}
