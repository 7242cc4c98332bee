/*
 * Router service for the "/LibraryUM/UM" calls made by the other modules. init starts push only
 * when "push_privacy" is already true. execute maps method names to private handlers by casting
 * its arguments by position. executeForResult gives false for every method.
 */
package com.solronex.library_umeng.api

import android.content.Context
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.library_base.provider.RouterService

/**
 * 友盟基本功能
 */
class UMServiceImpl : RouterService {

    override fun init(context: Context?) {
        //非首次同意情况下，在初始化阶段就初始化友盟推送
        if (SPUtil.get(context, "push_privacy", false) == true && context != null) {
            initUMPush(context, true)
        }
    }

    override fun killProcess() {
        LogUtil.show("killProcess")
    }

    override fun execute(method: String?, vararg args: Any?) {
        // Each branch casts its arguments by position, so callers must pass the exact types, for
        // example a Context and then a Boolean for "initUMPush"; unknown names are ignored.
        when (method) {
            "reqEvent" -> reqEvent(args[0] as String, args[1] as Map<String, Any>)
            // ApmReq sends the message and its ApmType name
            "printCrash" -> printCrash(args[0] as? Exception ?: Exception("${args.getOrNull(1)}: ${args[0]}"))
            "initUMPush" -> initUMPush(args[0] as Context, args[1] as Boolean)
            "dealPushMessage" -> dealPushMessage()
        }
    }

    override fun executeForResult(method: String?, vararg args: Any?): Any? {
        // Returns false whatever the method name or arguments.
        return false
    }

    //友盟基本功能初始化
    private fun initUM() {}

    private fun reqEvent(type: String, data: Map<String, Any>) {}

    private fun printCrash(e: Exception) {}

    //同意隐私协议后初始化友盟推送
    private fun initUMPush(context: Context, isAgree: Boolean) {}

    private fun dealPushMessage() {}

}
