/*
 * Serves web requests from files under the app's files directory when the URL has a record in the
 * assetsDist table, so pages can load resources offline. The request URL is the lookup key; the
 * record's localPath is appended to the files directory to find the file. The record's policy
 * decides whether a download is started first and whether the hit is logged. Returning null lets
 * WebView fetch the URL over the network, which happens for unknown URLs and whenever the local
 * file cannot be opened.
 */
package com.solronex.module_web.api

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.MimeTypeUtil
import com.solronex.library_db.manager.DbUtil
import com.solronex.module_network.util.DownloadManager
import com.solronex.library_base.base_util.LogUtil
import com.solronex.module_web.function.WebLogFunction
import java.io.FileInputStream

object WebViewClientIntercept {

    /**
     * Resolved once, when the object is first used; every localPath is taken relative to it.
     */
    private val rootDir = BaseApplication.getInstance().filesDir.absolutePath

    /**
     * Same signature as WebViewClient.shouldInterceptRequest; a non-null response replaces the
     * network load of that request.
     */
    fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        val data = DbUtil.getInstance().appDataBase.assetsDistDao.get(url)
        if (data != null){
            val localUrl = data.localPath
            return if (data.policy == 2 || data.policy == 3) {
                //policy 为 2 时先下载到本地
                if (data.policy == 2) {
                    DownloadManager.get()
                        .download(url, "$rootDir/$localUrl", null)
                }
                try {
                    // Opening throws FileNotFoundException when the file is absent, which the
                    // catch turns into null so the network is used.
                    val inputStream = FileInputStream("$rootDir/$localUrl")
                    val ft = MimeTypeUtil.getMimeType(localUrl)
                    val header = HashMap<String, String>()
                    // A wildcard origin lets pages on any origin read this local response, for
                    // example through fetch or XMLHttpRequest.
                    header["Access-Control-Allow-Origin"] = "*"
                    // The type is derived from localPath, not from the request URL.
                    header["Content-Type"] = ft
                    WebLogFunction.addLog("离线资源:$localUrl")
                    LogUtil.show("离线资源:$localUrl $url")
                    return WebResourceResponse(
                        MimeTypeUtil.getMimeType(localUrl),
                        "UTF-8",
                        200,
                        "http:1.1",
                        header,
                        inputStream
                    )
                }catch (t : Throwable){
                    t.printStackTrace()
                    null
                }
            }else{
                // Any other policy also serves the local file, but without a download or a log
                // entry.
                try {
                    val inputStream = FileInputStream("$rootDir/$localUrl")
                    val ft = MimeTypeUtil.getMimeType(localUrl)
                    val header = HashMap<String, String>()
                    header["Access-Control-Allow-Origin"] = "*"
                    header["Content-Type"] = ft
                    return WebResourceResponse(
                        MimeTypeUtil.getMimeType(localUrl),
                        "UTF-8",
                        200,
                        "http:1.1",
                        header,
                        inputStream)
                }catch (t : Throwable){
                    t.printStackTrace()
                }
                // Reached only when opening the file threw.
                null
            }
        }
        return null
    }
}
