/*
 * Loads a web page's resource package when the page asks for it over the bridge: a "loadPkg"
 * message becomes a manifest request to the view model, and the manifest that comes back through
 * the observed live data drives the asset downloads. On a worker thread, loadManifest compares
 * each asset's md5 with the stored database row and downloads only the assets that differ, one at
 * a time. A timer reports progress every second through the main-thread handler, and the handler
 * answers the page once all assets finish or one fails. Progress, speed and timers are kept in
 * maps keyed by the request's progressAction. init must run before messages arrive, and destroy
 * removes the observer.
 */
package com.solronex.module_web.plugin

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_base.base_util.UrlUtil
import com.solronex.library_base.constant.AppBaseConstant
import com.solronex.library_db.entity.AssetsDistEntity
import com.solronex.library_db.manager.DbUtil
import com.solronex.module_network.util.DownloadManager
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.bean.ManifestData
import com.solronex.module_web.mvvm.WebViewAction
import com.solronex.module_web.mvvm.WebViewModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class PackagePlugin : IWebPlugin {
    private var viewModel: WebViewModel? = null
    private var activity: Activity? = null
    private var parent: ViewGroup? = null

    private var rootDir: String= BaseApplication.getInstance().filesDir.absolutePath

    /**
     * Live-data action name that the observer reacts to; requestLoadPkg sets it per request, so
     * only the manifest of the latest request is matched.
     */
    private var loadManifestAction: String = "loadPkg"
    /**
     * Bytes received per progressAction since the last timer tick; the tick resets it, so it reads
     * as bytes per second.
     */
    internal var speedMap = hashMapOf<String, Double>()
    /**
     * Bytes counted as loaded per progressAction, used as the "loaded" value in progress reports.
     */
    internal var progressMap = hashMapOf<String, Double>()
    private var timerMap = hashMapOf<String, Timer>()

    /**
     * Original bridge request per progressAction, kept so the handler can answer the page once
     * loading ends.
     */
    private var responseMap = hashMapOf<String, BridgeParams>()
    /**
     * Only the latest request is held here; a later request replaces it before its manifest
     * arrives.
     */
    private var loadPkgAction: BridgeParams? = null

    private var observer: Observer<WebViewAction<out Any>?> = Observer {
        it?.let {
            if (it.action == loadManifestAction) {
                if (it.data?.data is ManifestData) {
                    val data = it.data?.data as ManifestData
                    // Stores the request under its progressAction before loading, because the
                    // handler's completion reply looks it up by that key.
                    responseMap[loadPkgAction?.data?.progressAction ?: ""] = loadPkgAction ?: BridgeParams()
                    loadManifest(data, loadPkgAction?.data?.progressAction ?: "")
                } else {
                    loadPkgAction?.let {
                        it.code = 1
                        BridgeRep.appResponse(it)
                    }
                }
            }
        }
    }
    /**
     * Time in milliseconds of the last loadPkg request that was run, used for the 500 ms spacing.
     */
    private var quickClick = 0L
    override fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel) {
        this.activity = activity
        parent = rootView
        this.viewModel = viewModel
        // observeForever is not tied to a lifecycle, so destroy has to remove this observer.
        this.viewModel?.webLiveData?.observeForever(observer)
    }
    override fun pause(){

    }
    override fun resume(){

    }
    override fun postMessage(data: String) {
        val action = JSON.parseObject(data, BridgeParams::class.java)
        // Code 0 marks success; the failure paths set it to 1 before replying.
        action.code=0
        when(action.action){
            "checkPkg"->{

            }
            "clearCache"->{

            }
            "loadPkg"->{
                // Repeated requests within 500 ms are postponed instead of run at once
                if (System.currentTimeMillis() - quickClick < 500) {
                    // The delay is the rest of the window: a request 200 ms after the last one
                    // waits 300 ms.
                    Handler(Looper.getMainLooper()).postDelayed({
                        requestLoadPkg(action)
                    }, 500 - (System.currentTimeMillis() - quickClick))
                    return
                }
                quickClick = System.currentTimeMillis()
                requestLoadPkg(action)
            }
        }
    }
    override fun destroy(){
        viewModel?.webLiveData?.removeObserver(observer)
    }
    private fun requestLoadPkg(action: BridgeParams) {
        // A postponed request arrives after the window has passed, so it moves the window start
        // forward. For example, a request at 0 and one at 200 leave quickClick at 500 once the
        // second runs.
        if (System.currentTimeMillis() - quickClick >= 500) {
            quickClick = System.currentTimeMillis()
        }
        val type = action.data?.type
        val item = action.data?.item
        // Fills the {type} and {item} placeholders of the manifest URL template, using empty text
        // when either is missing.
        val url = AppBaseConstant.contentManifest.replace("{type}", type ?: "").replace("{item}", item ?: "")
        loadPkgAction = action
        loadManifestAction="loadPkg${action.data?.progressAction}"
        viewModel?.loadPackage(url, loadManifestAction)
    }

    // 0: progress update, 1: package loaded, 2: package load failed
    internal val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            0 -> {
                val total = it.data.getDouble("total")
                val loaded = it.data.getDouble("loaded")
                val speed = it.data.getDouble("speed")
                val id = it.data.getString("progressAction") ?: ""
                BridgeRep.loadPackage(id, total.toFloat(), loaded.toFloat(), speed.toFloat())
            }
            1 -> {
                // All three replies use the stored request; if no request is stored for the key,
                // empty params are sent.
                val item = responseMap[it.data.getString("progressAction")]?.data?.item
                val type = responseMap[it.data.getString("progressAction")]?.data?.type
                // Before the success reply, the package is reported as checked, using the same
                // manifest URL that requestLoadPkg built.
                BridgeRep.checkPackage(type ?: "", item ?: "",
                        AppBaseConstant.contentManifest.replace("{type}", type ?: "")
                                .replace("{item}", item ?: ""))
                BridgeRep.appResponse(responseMap[it.data.getString("progressAction")] ?: BridgeParams())
            }
            2 -> {
                BridgeRep.appResponse((responseMap[it.data.getString("progressAction")] ?: BridgeParams()).apply { code = 1 })
            }
        }
        true
    }
    private fun loadManifest(manifest: ManifestData, progressAction: String) {
        // The callable runs on a new thread. An exception inside it, such as a failed download or
        // a size that is not a number, reaches the error branch and sends message 2.
        Observable.fromCallable<Unit?> {
            var totalFile: Double = 0.0
            LogUtil.show("loadManifest:${progressAction}")
            manifest.assets?.forEach {
                // Sizes are megabyte strings with an "M" suffix: "1.5M" gives 1.5 × 1024 × 1024 =
                // 1572864 bytes.
                val size = it.size?.replace("M", "")?.toDouble() ?: 0.0
                totalFile += size * 1024 * 1024
            }
            val timer = Timer()
            // Fires at once and then every 1000 ms until the success or error branch cancels it.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    val msg = Message()
                    msg.what = 0
                    val bundle = Bundle()
                    bundle.putDouble("total", totalFile)
                    bundle.putString("progressAction", progressAction)
                    bundle.putDouble("loaded", progressMap[progressAction] ?: 0.0)
                    bundle.putDouble("speed", speedMap[progressAction] ?: 0.0)
                    LogUtil.show("下载中:${progressAction}, ${progressMap[progressAction] ?: 0.0}, ${speedMap[progressAction] ?: 0.0}")
                    speedMap[progressAction] = 0.0
                    msg.data = bundle
                    handler.sendMessage(msg)
                }
            }, 0, 1000)
            timerMap[progressAction] = timer
            manifest.assets?.forEach {
                val src = it.src ?: ""
                val policy = it.policy ?: 0
                val assetsEntity = DbUtil.getInstance().appDataBase.assetsDistDao.get(src)
                // A missing row has a null md5, so an asset with no row is always downloaded.
                val currFile: Double = if (assetsEntity?.md5 != it.md5) {
                    val baseUrl = UrlUtil.getBaseUrl(src)
                    // The relative path with the base URL swapped for "pkg" is stored in the row
                    // as the file's location.
                    val fileName=src.replace(baseUrl,"pkg")
                    val name = fileName.substring(fileName.lastIndexOf("/") + 1)
                    val path = fileName.substring(0, fileName.lastIndexOf("/"))
                    val existsFile=StringBuilder("${path}/${name}")
                    // blockingFirst waits for the download on this thread, so assets download one
                    // after another.
                    val currFile = downloadAssets(it.src, progressAction).blockingFirst()["currFile"]
                    val assetsEntity = AssetsDistEntity(UrlUtil.getBaseUrl(src), src, it.md5, existsFile.toString(), policy, 0)
                    DbUtil.getInstance().appDataBase.assetsDistDao.insert(assetsEntity)
                    currFile ?: 0.0
                } else {
                    0.0
                }
                // Replaces the counted download bytes with the declared size. For a "2M" asset
                // where 2000000 bytes were counted: 2000000 − (2000000 − 2097152) = 2097152. A
                // skipped asset has currFile 0, so it adds its full declared size.
                progressMap[progressAction] = (progressMap[progressAction]
                        ?: 0.0) - (currFile - (it.size?.replace("M", "")?.toDouble() ?: 0.0) * 1024 * 1024)
            }
        }.observeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread()).subscribe({
            timerMap[progressAction]?.cancel()
            val msg = Message()
            msg.what = 1
            val bundle = Bundle()
            bundle.putString("progressAction", progressAction)
            LogUtil.show("资源包加载完成:${progressAction}")
            msg.data = bundle
            handler.sendMessage(msg)
        }, {
            timerMap[progressAction]?.cancel()
            val msg = Message()
            msg.what = 2
            val bundle = Bundle()
            bundle.putString("progressAction", progressAction)
            LogUtil.show("资源包加载失败:${progressAction}")
            msg.data = bundle
            handler.sendMessage(msg)
        })
    }

    private fun downloadAssets(url: String?, action: String): Observable<Map<String, Double>> {
        // An empty URL emits zero progress and completes without downloading.
        if (url.isNullOrEmpty()) {
            return Observable.create<Map<String, Double>> { e ->
                LogUtil.show("downloadAssets: url is null")
                val map = hashMapOf<String, Double>()
                map["currProgress"] = 0.0
                map["currFile"] = 0.0
                e.onNext(map)
                e.onComplete()
            }
        }
        return Observable.create<Map<String, Double>> { e ->
            val baseUrl = UrlUtil.getBaseUrl(url)
            // Maps the URL to a local relative path under "pkg", split into the directory and the
            // file name.
            val fileName=url.replace(baseUrl,"pkg")
            val name = fileName.substring(fileName.lastIndexOf("/") + 1)
            val path = fileName.substring(0, fileName.lastIndexOf("/"))
            var currFile = 0.0
            // A target whose canonical path falls outside rootDir/pkg is not downloaded; the
            // result reports 0 bytes and completes normally.
            if (!isInsideDir(File(rootDir, "pkg"), File(File(rootDir, path), name))) {
                LogUtil.show("downloadAssets: invalid path $url")
                val map = hashMapOf<String, Double>()
                map["currProgress"] = progressMap[action] ?: 0.0
                map["currFile"] = currFile
                e.onNext(map)
                e.onComplete()
                return@create
            }
            DownloadManager.get().download(url, "${rootDir}/${path}", name, object : DownloadManager.OnDownloadListener {
                override fun onSuccess(f: File?) {
                    LogUtil.show("downloadAssets: onSuccess $f")
                    val map = hashMapOf<String, Double>()
                    map["currProgress"] = progressMap[action] ?: 0.0
                    // Emits the total counted for this file, which loadManifest uses to correct
                    // progressMap.
                    map["currFile"] = currFile
                    e.onNext(map)
                    e.onComplete()
                }

                override fun onProgress(progress: Int, currentLength: Int) {
                    // Each callback's currentLength is added as an increment to the file total,
                    // the overall progress and the per-second speed.
                    currFile += currentLength
                    progressMap[action] = (progressMap[action] ?: 0.0) + currentLength
                    speedMap[action] = (speedMap[action] ?: 0.0) + currentLength
                }

                override fun onFail() {
                    LogUtil.show("downloadAssets: onFail $url")
                    // The package load fails: no row is stored for the asset, and the page hears
                    // code 1
                    e.onError(IOException("download failed: $url"))
                }
            })
        }.observeOn(Schedulers.io())

    }

    /**
     * Comparing canonical paths resolves ".." segments and links. The separator suffix makes
     * "pkgX" fail the check, and it also rejects the base directory itself.
     */
    private fun isInsideDir(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath.startsWith(basePath + File.separator)
    }


}
