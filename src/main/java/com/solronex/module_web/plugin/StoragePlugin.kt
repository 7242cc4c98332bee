/*
 * Serves storage requests sent from the web page. postMessage parses the JSON into a BridgeParams
 * object, switches on its action to read, write, clear or remove a key-value entry through SPUtil
 * with the application context, and sets code to 0 for success or -1 for failure. It then sends
 * the same object back through BridgeRep.appResponse. The lifecycle hooks are empty, so nothing is
 * kept between calls, and an unknown action gets no reply at all.
 */
package com.solronex.module_web.plugin

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.SPUtil
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.mvvm.WebViewModel

class StoragePlugin : IWebPlugin {
    override fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel) {

    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun destroy() {

    }

    override fun postMessage(data: String) {
        // The parsed request object is also the reply, so every request field goes back unchanged
        // except code and, for getStorage, data.value.
        val params = JSON.parseObject(data, BridgeParams::class.java)
        // Success is the default. Only a getStorage miss or a rejected setStorage lowers it to -1,
        // so clearStorage and removeStorage always answer 0.
        params.code = 0
        when (params.action) {
            "getStorage" -> {
                //获取缓存值
                val value = SPUtil.get(
                    BaseApplication.getInstance(),
                    if (null != params.data) {
                        // A missing data object or a null key falls back to an empty key, and the
                        // default value passed in is an empty string.
                        params.data!!.key ?: ""
                    } else {
                        ""
                    },
                    ""
                ).toString()
                // Any result that converts to an empty string is reported as a failure. A key
                // whose stored value is empty therefore answers code -1, just like a missing key.
                if (TextUtils.isEmpty(value)) {
                    params.code = -1
                } else {
                    if (null != params.data) {
                        // The found value is written into the request's own data object so it
                        // travels back in the same reply.
                        params.data!!.value = value
                    }
                }
                BridgeRep.appResponse(params)
            }
            "setStorage" -> {
                //默认失败，key和value都不为空时才保存
                params.code = -1
                if (params.data != null) {
                    val key = params.data!!.key
                    val value = params.data!!.value
                    // Both parts must be non-empty. For example, key "k" with value "" fails this
                    // check, so nothing is written and code stays -1.
                    if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                        SPUtil.put(
                            BaseApplication.getInstance(),
                            params.data!!.key!!,
                            params.data!!.value!!
                        )
                        // This is the only place setStorage reports success, and only after
                        // SPUtil.put has been called.
                        params.code = 0
                    }
                }
                BridgeRep.appResponse(params)
            }
            "clearStorage" -> {
                //清空缓存
                SPUtil.clear(BaseApplication.getInstance())
                BridgeRep.appResponse(params)
            }
            "removeStorage" -> {
                //删除缓存值
                SPUtil.remove(
                    BaseApplication.getInstance(),
                    if (null != params.data) {
                        params.data!!.key ?: ""
                    } else {
                        ""
                    }
                )
                BridgeRep.appResponse(params)
            }
        }
    }
}
