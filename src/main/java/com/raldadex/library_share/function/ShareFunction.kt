/*
 * Shares content to WeChat, either at once or through a ShareWindow popup that lists the items.
 * directlyShare picks a builder by mediaType. Text is sent immediately, while image, web and
 * miniProgram shares first load a bitmap through Glide wrapped in an RxJava Observable. Every path
 * ends in wxReq, which sets the scene and a time-based transaction id. An image share is dropped
 * with a toast if its bitmap fails to load, whereas web and mini program shares are still sent
 * without a thumbnail.
 */
package com.raldadex.library_share.function

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.ToastUtils
import com.raldadex.library_share.api.ShareApi
import com.raldadex.library_share.model.ShareInfo
import com.raldadex.library_share.util.ShareUtil
import com.raldadex.library_share.widget.ShareWindow
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShareFunction {

    /**
     * Thumbnails are scaled to 150 by 150 pixels whatever the source aspect ratio.
     */
    private val THUMB_SIZE = 150

    fun share(mode:String,shareList:List<ShareInfo>) {
        // A null WX_API passes this check, because only an explicit false stops the share.
        if (ShareApi.WX_API?.isWXAppInstalled == false) {
            ToastUtils.show("未安装微信")
            return
        }
        when(mode) {
            "directly" -> {
                // "directly" shares only the first item, and first() throws on an empty list. A
                // mode other than "directly" or "popup" does nothing.
                val shareInfo = shareList.first()
                directlyShare(shareInfo)
            }
            "popup" -> {
                // The popup needs a current activity; the !! throws if there is none.
                val shareWindow = ShareWindow(ActivityUtil.currentActivity()!!)
                shareWindow.setData(shareList)
                shareWindow.showPopupWindow()
            }
        }
    }

    fun directlyShare(info: ShareInfo?) {
        if (ShareApi.WX_API?.isWXAppInstalled == false) {
            ToastUtils.show("未安装微信")
            return
        }
        // A null item does nothing, and so does a mediaType outside the four handled values.
        info ?: return
        when(info.mediaType) {
            "text" -> {
                shareTextToWx(info)
            }
            "image" -> {
                shareImageToWx(info)
            }
            "web" -> {
                shareWebToWx(info)
            }
            "miniProgram" -> {
                shareMiniProgramToWx(info)
            }
        }
    }

    private fun shareTextToWx(info: ShareInfo) {
        val textObj = WXTextObject()
        textObj.text = info.content?.text
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        wxReq(msg, info)
    }

    private fun shareImageToWx(info: ShareInfo) {
        getBitmapFromUrl(info.content?.imageUrl ?: "")
            .subscribe({
                // The full bitmap becomes the shared image, and a separately scaled copy becomes
                // its thumbnail.
                val imgObj = WXImageObject(it)
                val msg = WXMediaMessage()
                msg.mediaObject = imgObj
                val thumbBmp = Bitmap.createScaledBitmap(it, THUMB_SIZE, THUMB_SIZE, true)
                msg.thumbData = ShareUtil.bmpToByteArray(thumbBmp, true)
                wxReq(msg, info)
            }, {
                it.printStackTrace()
                ToastUtils.show("图片分享失败")
            })
    }

    private fun shareWebToWx(info: ShareInfo) {
        val webPage = WXWebpageObject()
        // The web share reads webUrl and thumbUrl, while the mini program share reads webpageUrl
        // and hdImageUrl. Both are sent as webpage objects.
        webPage.webpageUrl = info.content?.webUrl
        val msg = WXMediaMessage(webPage)
        msg.title = info.content?.title
        msg.description = info.content?.description
        getBitmapFromUrl(info.content?.thumbUrl ?: "")
            .subscribe({
                val thumbBmp = Bitmap.createScaledBitmap(it, THUMB_SIZE, THUMB_SIZE, true)

                thumbBmp?.let {
                    msg.thumbData = ShareUtil.bmpToByteArray(it, true)
                }

                wxReq(msg, info)
            }, {
                it.printStackTrace()
                // A failed thumbnail load still sends the message, just without thumbData.
                wxReq(msg, info)
            })
    }

    private fun shareMiniProgramToWx(info: ShareInfo) {
        val wxWebPage = WXWebpageObject()
        wxWebPage.webpageUrl = info.content?.webpageUrl
        val msg = WXMediaMessage(wxWebPage)
        msg.title = info.content?.title
        msg.description = info.content?.description
        getBitmapFromUrl(info.content?.hdImageUrl ?: "")
            .subscribe({
                val thumbBmp = Bitmap.createScaledBitmap(it, THUMB_SIZE, THUMB_SIZE, true)

                thumbBmp?.let {
                    msg.thumbData = ShareUtil.bmpToByteArray(it, true)
                }

                wxReq(msg, info)
            }, {
                it.printStackTrace()
                wxReq(msg, info)
            })
    }

    private fun wxReq(msg: WXMediaMessage, info: ShareInfo) {
        // A null or unrecognized scene is sent to the chat session.
        val scene = when(info.scene) {
            "wxSession" -> SendMessageToWX.Req.WXSceneSession
            "wxTimeline" -> SendMessageToWX.Req.WXSceneTimeline
            else -> SendMessageToWX.Req.WXSceneSession
        }

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction(info.mediaType)
        req.message = msg
        req.scene = scene

        ShareApi.WX_API?.sendReq(req)
    }

    private fun buildTransaction(type: String?): String {
        // For example, type "image" at 1234 ms gives "image1234". A null type concatenates as
        // "null1234".
        return type + System.currentTimeMillis()
    }

    private fun getBitmapFromUrl(url: String): Observable<Bitmap> {
        // The emitter is fed from Glide's listener once submit starts the load. A failure emits an
        // error, and a ready bitmap emits one value and then completes.
        return Observable.create<Bitmap>{
            Glide.with(BaseApplication.getInstance()).asBitmap().load(url).listener(object :
                RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    it.onError(Throwable(e?.message))
                    it.onComplete()
                    // Returning false lets Glide carry on with its own failure handling after the
                    // error is emitted.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let { btp ->
                        it.onNext(btp)
                        it.onComplete()
                    }?:let { _ ->
                        it.onError(Throwable("bitmap is null"))
                    }
                    // Returning true tells Glide the resource was handled here, so no target
                    // receives it.
                    return true
                }

            })
                .submit()
        }.observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
    }
}
