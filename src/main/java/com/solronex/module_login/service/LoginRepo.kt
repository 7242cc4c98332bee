/*
 * Model-layer facade that forwards each login call unchanged to its own NetSourceData instance.
 * Each NetSourceData method builds a request and enqueues it, so results arrive only through the
 * passed callback.
 */
package com.solronex.module_login.service

import com.solronex.library_base.base_ac.BaseModel
import com.solronex.module_login.bean.TokenData
import com.solronex.module_network.factory.ApiCallback

class LoginRepo : BaseModel() {
    private val netSourceData = NetSourceData()

    fun loginForGuest(callback: ApiCallback<TokenData>) {
        netSourceData.loginForGuest(callback)
    }

    fun login(phone: String, code: String, callback: ApiCallback<TokenData>) {
        netSourceData.login(phone, code, callback)
    }

    fun logout(callback: ApiCallback<String>) {
        netSourceData.logout(callback)
    }

    fun sendVerificationCode(phone: String, type: Int, callback: ApiCallback<String>) {
        netSourceData.sendVerificationCode(phone, type, callback)
    }
}
