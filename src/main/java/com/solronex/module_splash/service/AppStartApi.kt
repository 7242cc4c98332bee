/*
 * Retrofit interface with one GET request to the version endpoint, returning the app config
 * wrapped in ApiCall.
 */
package com.solronex.module_splash.service

import com.solronex.module_network.factory.ApiCall
import com.solronex.module_update.module.AppConfigBean
import retrofit2.http.GET

interface AppStartApi {

    @GET("version")
    fun getAppConfig(): ApiCall<AppConfigBean>
}
