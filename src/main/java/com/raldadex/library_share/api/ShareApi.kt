/*
 * Creates one WeChat API handle for the app on first access of the object, and the share and mini
 * program functions use it.
 */
package com.raldadex.library_share.api

import com.solronex.library_base.BaseApplication
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object ShareApi {

    val WX_API: IWXAPI?

    private const val wxAppId: String = "YOUR_WX_APP_ID"

    init {
        WX_API = WXAPIFactory.createWXAPI(BaseApplication.getInstance(),wxAppId,true)
    }

}
