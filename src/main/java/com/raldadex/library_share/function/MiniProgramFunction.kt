/*
 * Launches a WeChat mini program through the shared API handle. It acts only when the platform is
 * "weixin"; any other platform does nothing.
 */
package com.raldadex.library_share.function

import com.raldadex.library_share.api.ShareApi
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

class MiniProgramFunction {

    fun goToMiniProgram(platform:String,userName:String,path:String,env:String) {
        if (platform == "weixin") {
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName
            req.path = path
            // 0 = release, 1 = test, 2 = preview
            req.miniprogramType = when(env) {
                "dev" -> 1
                "release" -> 0
                "preview" -> 2
                else -> 0
            }
            // The request is sent only if the handle exists. An env outside the three listed
            // values is sent as type 0.
            ShareApi.WX_API?.sendReq(req)
        }
    }

}
