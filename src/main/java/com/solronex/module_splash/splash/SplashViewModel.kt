/*
 * Fetches the app config through the repository and publishes the outcome as a SplashAction on
 * appLiveData. Failures are also reported to the monitoring service.
 */
package com.solronex.module_splash.splash

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.solronex.library_apm.api.service.SplashApmReq
import com.solronex.library_base.base_ac.BaseTopBarViewModel
import com.solronex.module_network.bean.ApiResponse
import com.solronex.module_network.factory.ApiCallback
import com.solronex.module_update.module.AppConfigBean
import com.solronex.module_splash.service.SplashRepo

class SplashViewModel(application: Application) : BaseTopBarViewModel<SplashRepo>(application) {

    var appLiveData: MutableLiveData<SplashAction> = MutableLiveData()


    fun getAppConfig() {
        // If model is null, nothing is requested and no value is posted.
        model?.getAppConfig(object : ApiCallback<AppConfigBean> {

            override fun onSuccess(response: ApiResponse<AppConfigBean>) {
                // Success and error both post under the same tag. The payload is the config data
                // here and the error message below, so observers tell the two apart by the
                // payload.
                appLiveData.postValue(SplashAction("getAppConfig", response.data))

            }

            override fun onError(t: Throwable) {
                appLiveData.postValue(SplashAction("getAppConfig", t.message))
                SplashApmReq.errorResponse(t.message ?: "")
            }

            override fun onStart() {
            }
        })
    }

}
