/*
 * Action and data string pair, mapped by fastjson to the keys "action" and "data".
 */
package com.solronex.module_login.login

import com.alibaba.fastjson.annotation.JSONField

class LoginAction (
    @JSONField(name = "action")
    var action: String?,
    @JSONField(name = "data")
    var data: String?,
)
