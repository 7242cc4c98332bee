/*
 * Retrofit declarations for the web module's endpoints. Each method returns an ApiCall that
 * NetSourceData enqueues, and each one sends the access token in a header named token.
 */
package com.solronex.module_web.service

import com.solronex.module_network.factory.ApiCall
import com.solronex.module_web.bean.ManifestData
import com.solronex.module_web.bean.PayData
import com.solronex.module_web.bean.TempSecretData
import com.solronex.module_web.bean.UploadData

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface WebViewApi {
    @POST("api/voice/scope")
    fun uploadVoice(@Body uploadVoiceRequest: UploadVoiceRequest, @Header("token") token: String): ApiCall<UploadData>

    @GET
    fun loadPackage(
        @Url url: String, @Header("token") token: String
    ): ApiCall<ManifestData>

    @POST("pay/wx/prepay")
    fun pay(
        @Body payRequest: PayRequest, @Header("token") token: String
    ): ApiCall<PayData>

    @GET("api/certificate/tencent")
    fun getTIMTmpSecret(@Header("token") token: String): ApiCall<TempSecretData>

    @GET("api/auth/logout")
    fun logout(@Header("token") token: String): ApiCall<String>
}
