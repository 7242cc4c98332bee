/*
 * Turns login-screen actions into event names and tag maps and sends each one through
 * EventReq.post. Events sent with an empty tag map reach the server with an empty action_tag list.
 */
package com.solronex.library_apm.event

import com.solronex.library_apm.api.EventReq

/**
 * 登录埋点
 */
object LoginPoint {

    //登录界面展示
    fun showEvent() {
        val tags = HashMap<String, String>()
        EventReq.post("登录界面展示", tags)
    }

    //错误提示
    fun failEvent(error: String?) {
        val tags = HashMap<String, String>()
        tags["tag_name"] = "登录失败提示"
        // A null error is sent as an empty tag value, so the event is still reported.
        tags["tag_value"] = error ?: ""
        EventReq.post("登录错误提示", tags)
    }

    //按钮点击
    fun clickEvent(type: String) {
        // Only "login" and "verify" get their own names; any other value, for example "register",
        // is reported as an unknown-button click.
        val action = when (type) {
            "login" -> "登录按钮点击"
            "verify" -> "登录验证码"
            else -> "未知按钮点击"
        }
        val tags = HashMap<String, String>()
        EventReq.post(action, tags)
    }

    //单选框点击
    fun switchEvent(type: String, checked: Boolean) {
        val tags = HashMap<String, String>()
        tags["tag_name"] = "点击用户协议单选框"
        // The Boolean is sent as the yes or no string, not as true or false.
        tags["tag_value"] = if (checked) "是" else "否"
        EventReq.post("登录协议确认", tags)
    }

}
