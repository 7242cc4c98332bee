/*
 * Asks the API for the app config through AppStartApi.
 */
package com.solronex.module_splash.service

import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_ac.BaseModel
import com.solronex.module_network.api2.RetrofitCreateHelper
import com.solronex.module_network.factory.ApiCallback
import com.solronex.module_update.module.AppConfigBean

/**
 * The Retrofit service is created once per repo instance, against the base API URL.
 */
class SplashRepo : BaseModel() {
    private val api = RetrofitCreateHelper.getInstance()
        .create(BaseApplication.BASE_API_URL, AppStartApi::class.java)

    fun getAppConfig(callback: ApiCallback<AppConfigBean>) {
        // Asynchronous: this returns at once, and the callback later gets onStart, then onSuccess
        // with the config envelope or onError.
        api.getAppConfig().enqueue(callback)
    }
}
