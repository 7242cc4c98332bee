/*
 * The repository that the web module calls. It forwards each request to its own NetSourceData and
 * adds one step of its own: for voice uploads it reads and encodes the recorded audio first.
 */
package com.solronex.module_web.service

import com.solronex.library_base.base_ac.BaseModel
import com.solronex.media.audio.helper.AudioRecordHelper
import com.solronex.module_network.factory.ApiCallback
import com.solronex.module_web.bean.ManifestData
import com.solronex.module_web.bean.PayData
import com.solronex.module_web.bean.SpeechData
import com.solronex.module_web.bean.TempSecretData
import com.solronex.module_web.bean.UploadData

class WebRep : BaseModel() {

    private val netSourceData: NetSourceData = NetSourceData()

    fun uploadVoice(speechData: SpeechData, callback: ApiCallback<UploadData>) {
        // Encoding runs synchronously on the calling thread before the request is enqueued, so the
        // upload carries whatever recording the helper holds at that moment.
        val voiceData = AudioRecordHelper.getInstance().encodeBase64File()
        netSourceData.uploadVoice(speechData, voiceData, callback)
    }

    fun loadPackage(url: String, callback: ApiCallback<ManifestData>) {
        netSourceData.loadPackage(url, callback)
    }

    fun pay(openId: String, orderNo: String, channelId: String, callback: ApiCallback<PayData>) {
        netSourceData.pay(openId, orderNo, channelId, callback)
    }

    fun getSecretKey(callback: ApiCallback<TempSecretData>) {
        netSourceData.getSecretKey(callback)
    }

    fun logout(callback: ApiCallback<String>) {
        netSourceData.logout(callback)
    }

}
