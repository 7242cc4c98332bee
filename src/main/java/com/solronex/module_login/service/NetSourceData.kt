/*
 * Builds LoginRequest bodies and enqueues them on a LoginApi, passing the caller's callback
 * through. The LoginApi is created once per instance against BaseApplication.BASE_API_URL. Each
 * method fills only the fields its endpoint uses. Logout sends no body and puts the stored access
 * token in the header instead.
 */
package com.solronex.module_login.service

import android.provider.Settings

import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.AppUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.module_login.bean.TokenData
import com.solronex.module_network.api2.RetrofitCreateHelper
import com.solronex.module_network.factory.ApiCallback

class NetSourceData {
    private val loginApi = RetrofitCreateHelper.getInstance().create(
        BaseApplication.BASE_API_URL,
        LoginApi::class.java
    )

    fun loginForGuest(callback: ApiCallback<TokenData>) {
        val request = LoginRequest()
        // Guest login identifies the device by Settings.Secure.ANDROID_ID, read through the
        // application's content resolver.
        request.device_id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver() , Settings.Secure.ANDROID_ID)
        loginApi.loginForGuest(request).enqueue(callback)
    }

    fun login(phone: String, code: String, callback: ApiCallback<TokenData>) {
        val request = LoginRequest()
        // Phone login also reports the app's channel code and channel name with the phone and
        // code.
        request.channelCode = AppUtil.getChannel()
        request.platform = AppUtil.getChannelName()
        request.phone = phone
        request.code = code
        loginApi.login(request).enqueue(callback)
    }

    fun sendVerificationCode(phone: String, type: Int, callback: ApiCallback<String>) {
        val request = LoginRequest()
        request.phone = phone
        request.type = type
        loginApi.sendVerificationCode(request).enqueue(callback)
    }

    fun logout(callback: ApiCallback<String>) {
        // The token is read from SPUtil at call time, so the request carries whatever token is
        // currently stored.
        loginApi.logout(SPUtil.getAccessToken()).enqueue(callback)
    }

}
