/*
 * Runs the two update requests through the repository and reports each outcome on one shared
 * LiveData. Each result is wrapped in an UpdateAction tagged with the request name, so an observer
 * must dispatch on that tag. A failure posts the same tag with null data, so the observer always
 * learns that the request ended. Config failures are also reported to APM.
 */
package com.solronex.module_update.update

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.solronex.library_apm.api.service.UpdateApmReq
import com.solronex.library_base.base_ac.BaseTopBarViewModel
import com.solronex.module_network.bean.ApiResponse
import com.solronex.module_network.factory.ApiCallback
import com.solronex.module_update.module.AppConfigBean
import com.solronex.module_update.module.ManifestAssetsBean
import com.solronex.module_update.service.UpdateRepo

class UpdateViewModel(application: Application) : BaseTopBarViewModel<UpdateRepo>(application) {

    /**
     * Both requests post here, so an observer sees config and manifest results interleaved in
     * completion order.
     */
    var appLiveData: MutableLiveData<UpdateAction> = MutableLiveData()


    fun getAppConfig() {
        // If the repository is null, nothing is requested and nothing is ever posted.
        model?.appConfig(object : ApiCallback<AppConfigBean> {
            override fun onStart() {}
            override fun onSuccess(response: ApiResponse<AppConfigBean>) {
                // postValue rather than setValue, so the callback may arrive on any thread.
                appLiveData.postValue(
                    UpdateAction(
                        "getAppConfig",
                        response.data
                    )
                )
            }

            override fun onError(t: Throwable) {
                appLiveData.postValue(
                    UpdateAction(
                        "getAppConfig",
                        null,
                    )
                )

                // A Throwable without a message is reported as an empty string rather than null.
                UpdateApmReq.errorResponse(t.message ?: "")
            }

        })
    }

    fun getManifest(url: String?) {
        // A null or empty URL returns without posting, so observers get no getManifest result at
        // all in that case.
        if (url.isNullOrEmpty()) return
        model?.getManifest(url, object : ApiCallback<ManifestAssetsBean> {
            override fun onStart() {}
            override fun onSuccess(response: ApiResponse<ManifestAssetsBean>) {
                // Unlike getAppConfig, this posts the whole ApiResponse wrapper, not its data
                // field, so the observer must unwrap it.
                appLiveData.postValue(
                    UpdateAction(
                        "getManifest",
                        response,
                    )
                )
            }

            override fun onError(t: Throwable) {
                appLiveData.postValue(
                    UpdateAction(
                        "getManifest",
                        null,
                    )
                )
            }

        })
    }
}
