/*
 * Retrofit endpoints for update checks: the app config comes from the fixed relative path
 * "version", while the manifest is fetched from whatever full URL the caller passes.
 */
package com.solronex.module_update.service

import com.solronex.module_network.factory.ApiCall
import com.solronex.module_update.module.AppConfigBean
import com.solronex.module_update.module.ManifestAssetsBean
import retrofit2.http.GET
import retrofit2.http.Url

interface UpdateApi {

    @GET("version")
    fun getAppConfig(): ApiCall<AppConfigBean>

    @GET
    fun getManifest(@Url url: String): ApiCall<ManifestAssetsBean>

}
