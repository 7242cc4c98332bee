/*
 * Posts one tracking event as a body holding "action_name" and an "action_tag" list to
 * BASE_API_URL plus "action", with callbacks that ignore both the response and the failure.
 */
package com.solronex.library_apm.api

import com.solronex.library_base.BaseApplication
import com.solronex.module_network.util.OkHttpUtil

/**
 * 埋点上报
 */
object EventReq {

    fun post(name: String, param: Map<String, String>) {
        val params = HashMap<String, Any>()
        params["action_name"] = name
        val tags = ArrayList<Any>()
        // An empty map leaves action_tag as an empty list instead of a list holding one empty map.
        if (param.isNotEmpty()) tags.add(param)
        params["action_tag"] = tags
        OkHttpUtil.post(
            BaseApplication.BASE_API_URL + "action",
            params,
            object : OkHttpUtil.OkHttpCallback {
                override fun onSuccess(response: String) {}
                override fun onFail(error: String?) {}
            })
    }
}
