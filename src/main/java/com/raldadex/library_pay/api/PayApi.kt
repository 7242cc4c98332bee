/*
 * Holds the WeChat app id and one SDK handle, built from it when PayApi is first used.
 */
package com.raldadex.library_pay.api

import com.solronex.library_base.BaseApplication
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object PayApi {
    var wxAppId: String? = "YOUR_WX_APP_ID"
    val WX_API: IWXAPI? = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), wxAppId, true)
}
