/*
 * Turns request parameters into Retrofit calls on WebViewApi and enqueues them, so results arrive
 * through the caller's ApiCallback rather than as return values. Each call reads the access token
 * from SPUtil at the moment it is made and sends it as the token header, so a token that changes
 * after this object is built is still used.
 */
package com.solronex.module_web.service

import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.SPUtil
import com.solronex.module_network.api2.RetrofitCreateHelper
import com.solronex.module_network.factory.ApiCallback
import com.solronex.module_web.bean.ManifestData
import com.solronex.module_web.bean.PayData
import com.solronex.module_web.bean.SpeechData
import com.solronex.module_web.bean.TempSecretData
import com.solronex.module_web.bean.UploadData

class NetSourceData {
    /**
     * Built once per instance against BASE_API_URL, and relative endpoint paths in WebViewApi
     * resolve against that base.
     */
    private val webApi: WebViewApi = RetrofitCreateHelper.getInstance()
        .create(BaseApplication.BASE_API_URL, WebViewApi::class.java)

    fun uploadVoice(speech: SpeechData, voiceData: String, callback: ApiCallback<UploadData>) {
        // Copies the speech fields and the already encoded audio string into one request body,
        // which goes out as JSON or another body format chosen by the Retrofit setup.
        val request = UploadVoiceRequest()
        request.path = speech.path
        request.operateList = speech.operateList
        request.resultType = speech.resultType
        request.text = speech.text
        request.voiceData = voiceData
        webApi.uploadVoice(request, SPUtil.getAccessToken()).enqueue(callback)
    }

    fun loadPackage(url: String, callback: ApiCallback<ManifestData>) {
        webApi.loadPackage(url, SPUtil.getAccessToken()).enqueue(callback)
    }

    fun pay(openId: String, orderNo: String, channelId: String, callback: ApiCallback<PayData>) {
        val request = PayRequest()
        request.order_id = orderNo
        request.channel_id = channelId
        webApi.pay(request, SPUtil.getAccessToken()).enqueue(callback)
    }

    fun getSecretKey(callback: ApiCallback<TempSecretData>) {
        webApi.getTIMTmpSecret(SPUtil.getAccessToken()).enqueue(callback)
    }

    fun logout(callback: ApiCallback<String>) {
        webApi.logout(SPUtil.getAccessToken()).enqueue(callback)
    }

}
