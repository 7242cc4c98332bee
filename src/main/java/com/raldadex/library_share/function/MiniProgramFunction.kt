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
            req.miniprogramType = when(env) {
                "dev" -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
                "release" -> WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                "preview" -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                else -> WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            }
            // The request is sent only if the handle exists. An env outside the three listed
            // values is sent as a release.
            ShareApi.WX_API?.sendReq(req)
        }
    }

}
