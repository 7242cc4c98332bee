/*
 * Runs network requests for the web screen through the repository and reports each result on one
 * shared LiveData as a WebViewAction tagged with an action name. Success posts the tag with the
 * full ApiResponse, and failure posts the same tag with null. Observers tell requests apart by tag
 * and spot failures by the null payload. If model is null, no request runs and nothing is posted.
 */
package com.solronex.module_web.mvvm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_base.viewmodel.BaseViewModel
import com.solronex.module_network.bean.ApiResponse
import com.solronex.module_network.factory.ApiCallback
import com.solronex.module_web.bean.ManifestData
import com.solronex.module_web.bean.PayData
import com.solronex.module_web.bean.SpeechData
import com.solronex.module_web.bean.TempSecretData
import com.solronex.module_web.bean.UploadData
import com.solronex.module_web.service.WebRep

class WebViewModel(application: Application) : BaseViewModel<WebRep>(application) {
    /**
     * Every request shares this. postValue lets callbacks publish from any thread, but values
     * posted before the main thread dispatches collapse to the last one, so results that arrive
     * close together can be missed.
     */
    var webLiveData = MutableLiveData<WebViewAction<out Any>?>()
    fun uploadVoice(speechData: SpeechData) {
        model?.uploadVoice(speechData, object : ApiCallback<UploadData> {
            override fun onStart() {
            }

            override fun onSuccess(response: ApiResponse<UploadData>) {
                webLiveData.postValue(WebViewAction("uploadVoice", response))
            }

            override fun onError(t: Throwable) {
                // The null payload is the only failure signal; the Throwable is dropped here.
                webLiveData.postValue(WebViewAction("uploadVoice", null))
            }
        })
    }

    /**
     * The tag is the caller's action, not a fixed name, so one observer can route several package
     * loads to different handlers.
     */
    fun loadPackage(url: String, action: String) {
        model?.loadPackage(url, object : ApiCallback<ManifestData> {
            override fun onStart() {
            }

            override fun onSuccess(response: ApiResponse<ManifestData>) {
                LogUtil.show("loadPackage:response $action $response")
                webLiveData.postValue(WebViewAction(action, response))
            }

            override fun onError(t: Throwable) {
                webLiveData.postValue(WebViewAction(action, null))

            }

        })
    }

    /* *
     * 支付
     * openId
     * orderNo 订单号
     * channelId 支付方式 （ 便我方渠道）
     * */
    fun pay(openId: String, orderNo: String, channelId: String) {
        model?.pay(openId, orderNo, channelId, object : ApiCallback<PayData> {
            override fun onSuccess(response: ApiResponse<PayData>) {
                LogUtil.show("pay:response $response")
                webLiveData.postValue(WebViewAction("pay", response))
            }

            override fun onError(t: Throwable) {
                webLiveData.postValue(WebViewAction("pay", null))
            }

            override fun onStart() {

            }

        })
    }

    /*
    * 安全验证
    * */
    fun getSecretKey() {
        model?.getSecretKey(object : ApiCallback<TempSecretData> {
            override fun onSuccess(response: ApiResponse<TempSecretData>) {
                // Published under "getTmpSecret", not the method name; observers must match this
                // tag.
                webLiveData.postValue(WebViewAction("getTmpSecret", response))
            }

            override fun onError(t: Throwable) {
                webLiveData.postValue(WebViewAction("getTmpSecret", null))

            }

            override fun onStart() {

            }

        })
    }

    /*
    * 退出
    * */
    fun logout() {
        // Unlike the other requests, every callback here is empty, so observers never learn
        // whether logout succeeded.
        model?.logout(object : ApiCallback<String> {
            override fun onSuccess(response: ApiResponse<String>) {

            }

            override fun onError(t: Throwable) {

            }

            override fun onStart() {

            }

        })
    }
}
