/*
 * Asks the API for the app config and for a resource manifest through UpdateApi.
 */
package com.solronex.module_update.service

import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_ac.BaseModel
import com.solronex.module_network.api2.RetrofitCreateHelper
import com.solronex.module_network.factory.ApiCallback
import com.solronex.module_update.module.AppConfigBean
import com.solronex.module_update.module.ManifestAssetsBean

class UpdateRepo : BaseModel() {
    /**
     * The Retrofit service is created once per repo instance, against the base API URL.
     */
    private val api = RetrofitCreateHelper.getInstance()
        .create(BaseApplication.BASE_API_URL, UpdateApi::class.java)

    fun appConfig(callback: ApiCallback<AppConfigBean>) {
        // Enqueued: this returns at once, and the callback later gets the config envelope or the
        // error.
        api.getAppConfig().enqueue(callback)
    }

    fun getManifest(url: String, callback: ApiCallback<ManifestAssetsBean>) {
        // The manifest address is passed to UpdateApi as given; the callback later receives a
        // ManifestAssetsBean envelope or an error.
        api.getManifest(url).enqueue(callback)
    }
}
