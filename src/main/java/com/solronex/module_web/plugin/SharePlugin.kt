/*
 * Turns "share" bridge messages from the web page into calls to the native share library.
 * postMessage parses the JSON into BridgeParams and reads the share mode. transShareInfo maps each
 * scene in the payload to a ShareInfo with its ShareContent, then ShareFunction shares them and
 * the original message goes back to the page through BridgeRep.appResponse. The lifecycle methods
 * have nothing to do.
 */
package com.solronex.module_web.plugin

import android.app.Activity
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.bean.BridgeData
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.mvvm.WebViewModel
import com.raldadex.library_share.function.ShareFunction
import com.raldadex.library_share.model.ShareContent
import com.raldadex.library_share.model.ShareInfo

/**
 * description: 分享功能
 */
class SharePlugin : IWebPlugin {
    /**
     * Stored by init.
     */
    private var mViewModel: WebViewModel? = null

    override fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel) {
        this.mViewModel = viewModel
    }

    override fun postMessage(data: String) {
        val message = JSON.parseObject(data, BridgeParams::class.java)
        // The code is set to 0 before sharing, so the reply sent after share returns carries 0.
        message.code = 0
        if (message.action == "share") {
            // A missing mode is passed to ShareFunction as "".
            val mode = if (message.data?.mode != null) {
                message.data!!.mode
            } else {
                ""
            }
            val bridgeData = message.data
            // A null payload or a null scene list gives an empty list, and share is still called
            // with it.
            val shareInfos = this.transShareInfo(bridgeData)
            ShareFunction().share(mode!!, shareInfos)
            BridgeRep.appResponse(message)
        }
    }

    /**
     * Builds one ShareInfo per scene, in payload order. Missing content leaves the text fields
     * null, while withShareTicket defaults to false and miniprogramType to 0.
     */
    private fun transShareInfo(data: BridgeData?): List<ShareInfo> {
        val shareInfoList = arrayListOf<ShareInfo>()
        data?.scenes?.forEach {
            val shareInfo = ShareInfo()
            shareInfo.scene = it.scene
            shareInfo.mediaType = it.mediaType
            val shareContent = ShareContent()
            shareContent.text = it.content?.text
            shareContent.description = it.content?.description
            shareContent.imageUrl = it.content?.imageUrl
            shareContent.thumbUrl = it.content?.thumbUrl
            shareContent.title = it.content?.title
            shareContent.webUrl = it.content?.webUrl
            shareContent.userName = it.content?.userName
            shareContent.path = it.content?.path
            shareContent.hdImageUrl = it.content?.hdImageUrl
            shareContent.withShareTicket = it.content?.withShareTicket ?: false
            shareContent.miniprogramType = it.content?.miniprogramType ?: 0
            shareContent.webpageUrl = it.content?.webpageUrl
            shareInfo.content = shareContent
            shareInfoList.add(shareInfo)
        }
        return shareInfoList
    }

    override fun destroy() {
    }

    override fun pause() {
    }

    override fun resume() {
    }
}
