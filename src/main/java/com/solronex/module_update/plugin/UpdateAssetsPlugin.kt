/*
 * Drives an app startup screen that prepares local web resources and then opens the web page.
 * `init` registers a LiveData observer and requests the app config; once the config arrives and
 * the push step allows it, `progress` runs on an IO thread. That path unpacks the bundled zip
 * after an app version change, may download changed manifest assets one at a time, waits for the
 * web view to load, and then calls `gotoMain`. Worker code never touches views directly: it posts
 * messages to `handler`, which redraws the progress bar on the main thread. The fields `max`,
 * `process`, `downloadedSize`, `currentDownloadSize` and `linkSpeed` are shared between these
 * steps and the UI.
 */
package com.solronex.module_update.plugin

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.solronex.library_apm.api.service.UpdateApmReq
import com.solronex.library_apm.event.UpdatePoint
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.AppUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.library_base.base_util.UrlUtil
import com.solronex.library_base.base_util.ZipUtil
import com.solronex.library_base.constant.AppBaseConstant
import com.solronex.library_base.provider.RouterServiceManager
import com.solronex.library_db.entity.AssetsDistEntity
import com.solronex.library_db.manager.DbUtil
import com.solronex.module_network.util.DownloadManager
import com.solronex.library_base.base_util.LogUtil
import com.solronex.module_network.util.OkHttpUtil
import com.solronex.module_update.R
import com.solronex.module_update.databinding.AcUpdateLayoutBinding
import com.solronex.module_update.module.AppConfigBean
import com.solronex.module_update.module.AssetsBean
import com.solronex.module_update.module.ManifestAssetsBean
import com.solronex.module_update.module.ManifestBean
import com.solronex.module_update.update.UpdateAction
import com.solronex.module_update.update.UpdateViewModel
import com.solronex.widget.listener.PopCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.math.BigDecimal
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Create this on the main thread, call `init` to start the flow, and call `destroy` when the
 * screen goes away.
 */
class UpdateAssetsPlugin @Throws(PackageManager.NameNotFoundException::class)
constructor() {
    private var activity: Activity? = null
    private var viewModel: UpdateViewModel? = null
    /**
     * This is compared with the "app_version" preference to decide whether the bundled zip must be
     * unpacked again.
     */
    private val appVersion = AppUtil.getVersion(BaseApplication.getInstance())
    private val dbPlugin = BuildDBPlugin()
    private val updateAppPlugin = UpdateAppPlugin()
    /**
     * This is filled by `startDownloadProgress` with every asset whose stored md5 differs from the
     * manifest's, and downloaded in that order.
     */
    private var needUpdateFile = arrayListOf<AssetsBean>()
    /**
     * This is the app-private files directory, under which the zip is unpacked and the "dist/..."
     * paths are resolved.
     */
    private var rootDir = BaseApplication.getInstance().filesDir.absolutePath
    /**
     * This counts bytes across all downloads and drives the download percentage; `updateProgress`
     * clamps it to `maxNeedDownloadSize`.
     */
    var downloadedSize = 0f
    /**
     * This counts bytes received since the last speed-timer tick, and the timer resets it to 0
     * every second.
     */
    var currentDownloadSize = 0f
    /**
     * This is the sum, in MB, of the manifest "size" values of the assets to download; for
     * example, "1.5M" and "2M" add up to 3.5.
     */
    private var maxNeedDownloadSize = 0f
    /**
     * This is the progress-bar maximum while unzipping, so each zip `onProgress` call advances the
     * bar by one of this many steps.
     */
    private val countUnzipFileSize = 1476
    private var checkDownloadSpeedTimer: Timer? = null
    private var zipName = "dist.zip"
    private var binding: AcUpdateLayoutBinding? = null
    /**
     * This is the bar maximum that `handler` reads when it handles message 0, so the value at
     * handling time is used, not the value at send time.
     */
    private var max: Int = 0
    /**
     * This counts progress steps for the non-download messages; during web loading it is also
     * overwritten by `onProgressChanged`.
     */
    var process = 0
    /**
     * This holds the last measured speed in MB per second, rounded to two decimals by the timer.
     */
    private var linkSpeed = 0f
    /**
     * All messages are handled on the main looper. Message 0 resets the bar to `max`, and message
     * 1 carries an "action" text that `updateProgress` shows.
     */
    var handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            0 -> {
                configProgress(max)
            }
            1 -> {
                val bundle = it.data
                bundle?.getString("action")?.let { action -> updateProgress(action) }
            }
        }
        true
    }

    /**
     * `activity`, `binding` and `viewModel` must be set here before any other method runs, because
     * every later step reads them through null-safe calls.
     */
    fun init(activity: Activity, binding: AcUpdateLayoutBinding?, viewModel: UpdateViewModel?) {
        this.activity = activity
        this.binding = binding
        this.viewModel = viewModel
        // `observeForever` is not tied to a lifecycle, so `destroy` must remove the observer, or
        // LiveData keeps a reference to this plugin.
        viewModel?.appLiveData?.observeForever(observer)
        viewModel?.getAppConfig()
    }

    fun destroy() {
        viewModel?.appLiveData?.removeObserver(observer)
    }

    /**
     * This runs unzip and optional download in order on an IO thread, so the blocking calls inside
     * them never block the UI. Web loading starts only after both return, and any exception skips
     * straight to `gotoMain`.
     */
    private fun progress(manifest: ManifestBean) {
        Observable.fromCallable {
            // This resets the bar using whatever `max` holds when the main thread handles the
            // message.
            handler.sendEmptyMessage(0)
            startUnZipProgress()
            // Asset downloading runs only when the base web URL equals this one fixed address;
            // otherwise only the bundled files are used.
            if ("https://app.sample-reader.example/index" == BaseApplication.BaseWebUrl)
                startDownloadProgress(manifest)
        }
            .observeOn(Schedulers.io())     //指定在子线程中处理
            .subscribeOn(Schedulers.io())     //指定在子线程中处理
            .subscribe({
                startWebProgress()
            }, {
                LogUtil.show(it.message ?: "")
                gotoMain()
            })
    }

    /**
     * This always emits a `ManifestAssetsBean`. An empty URL, a network failure, a null parse
     * result or a parse exception each yield an empty bean after an APM report, so a bad manifest
     * adds no assets instead of stopping startup.
     */
    private fun getManifest(url: String?): Observable<ManifestAssetsBean> {
        // This branch emits without completing; `startDownloadProgress` uses `blockingFirst`,
        // which needs only the first item.
        if (url.isNullOrEmpty())
            return Observable.create { emitter ->
                UpdateApmReq.urlIsEmpty()
                emitter.onNext(ManifestAssetsBean())
            }
        return Observable.create { emitter ->
            OkHttpUtil.get(url, object : OkHttpUtil.OkHttpCallback {
                override fun onSuccess(result: String?) {
                    try {
                        val manifestAssetsBean = JSON.parseObject(result,
                            ManifestAssetsBean::class.java)
                        if (manifestAssetsBean == null) {
                            UpdateApmReq.errorResponse(result.orEmpty())
                            emitter.onNext(ManifestAssetsBean())
                        } else
                            emitter.onNext(manifestAssetsBean)
                        emitter.onComplete()
                    } catch (ex: Exception) {
                        UpdateApmReq.errorResponse(result.orEmpty())
                        UpdateApmReq.crash(ex)
                        emitter.onNext(ManifestAssetsBean())
                        emitter.onComplete()
                    }
                }

                // Network failures are reported as crashes and also fall back to the empty bean.
                override fun onFail(error: String?) {
                    UpdateApmReq.crash(Exception(error))
                    emitter.onNext(ManifestAssetsBean())
                    emitter.onComplete()
                }
            })
        }.observeOn(Schedulers.io())        //指定在子线程中处理
    }

    /**
     * This downloads one asset and records it in the database. It emits true when nothing needs
     * downloading (the asset has a `match` value or the same md5 is stored), and otherwise emits
     * the download result; download errors become false.
     */
    private fun mergeAssets(assets: AssetsBean): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (assets.match.isNullOrEmpty()) {
                // The stored row is looked up by the asset's full `src` URL, which is also the key
                // used for delete.
                val findByUrl = DbUtil.getInstance().appDataBase?.assetsDistDao?.get(assets.src)
                val url = UrlUtil.getBaseUrl(assets.src.orEmpty())
                // A missing row makes `findByUrl?.md5` null, so an asset with a non-null md5
                // counts as changed.
                if (findByUrl?.md5 != assets.md5) {
                    // If `getBaseUrl` returns prefix P, then "P/js/app.js" becomes
                    // "dist/js/app.js", relative to `rootDir`.
                    val localPath = assets.src?.replace(url, "dist")
                    LogUtil.show("mergeAsstes:${url} ,${localPath}")
                    // Category is chosen by the first substring that matches, checked in this
                    // order: "init" gives 1, "spine" gives 2, "static" gives 3, and anything else
                    // gives 0. A src containing both "init" and "static" therefore gets 1.
                    var category = 0
                    assets.src?.let {
                        if (it.contains("init")) {
                            category = 1
                        } else if (it.contains("spine")) {
                            category = 2
                        } else if (it.contains("static")) {
                            category = 3
                        }
                    }

                    // Manifest sizes look like "1.5M", and stripping the "M" gives MB as a float;
                    // a size in another format would make `toFloat` throw.
                    downloadAssets(assets.src, assets.size?.replace("M", "")?.toFloat()).subscribe({
                        if (it) {
                            val assetsDistEntity = AssetsDistEntity(
                                url, assets.src, assets.md5, localPath, assets.policy ?: 0, category
                            )
                            // The old row is deleted by `src` before the insert, so each `src` has
                            // a single row with the new md5.
                            if (findByUrl != null) {
                                DbUtil.getInstance().appDataBase?.assetsDistDao?.delete(assets.src)
                                DbUtil.getInstance().appDataBase?.assetsDistDao?.insert(assetsDistEntity)
                            } else {
                                DbUtil.getInstance().appDataBase?.assetsDistDao?.insert(assetsDistEntity)
                            }
                        }
                        emitter.onNext(it)
                        emitter.onComplete()
                    }, { throwable ->
                        UpdateApmReq.crash(throwable)
                        // A failed download still lets the loop in `startDownloadProgress` move on
                        // to the next asset.
                        emitter.onNext(false)
                        emitter.onComplete()
                    })
                } else {
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            } else {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }.observeOn(Schedulers.io())
    }

    // true 代表需要更新, false 代表不需要更新
    private fun checkAssetsIsNeedUpdate(assets: AssetsBean): Observable<Boolean> {
        // This uses the same test as `mergeAssets` but performs no download, so it can size the
        // work up front.
        return Observable.create<Boolean> { emitter ->
            if (assets.match.isNullOrEmpty()) {
                val findByUrl = DbUtil.getInstance().appDataBase?.assetsDistDao?.get(assets.src)
                if (findByUrl?.md5 != assets.md5) {
                    emitter.onNext(true)
                    emitter.onComplete()
                } else {
                    emitter.onNext(false)
                    emitter.onComplete()
                }
            } else {
                // Assets with a non-empty `match` are never counted as needing an update.
                emitter.onNext(false)
                emitter.onComplete()
            }
        }.observeOn(Schedulers.io())
    }

    /**
     * The file is saved under `rootDir` at the same relative "dist/..." path that `mergeAssets`
     * stores, and the listener emits true on success or false on failure.
     */
    private fun downloadAssets(url: String?, preSize: Float?): Observable<Boolean> {
        if (url.isNullOrEmpty())
            return Observable.create { emitter ->
                UpdateApmReq.urlIsEmpty()
                emitter.onNext(false)
                emitter.onComplete()
            }
        val baseUrl = UrlUtil.getBaseUrl(url)

        return Observable.create<Boolean> { emitter ->
            val localPath = url.replace(baseUrl, "dist")
            LogUtil.show("download:${baseUrl} ,${localPath}")
            // For "dist/js/app.js", the file name is "app.js" and the directory is "dist/js".
            val fileName = localPath.substring(localPath.lastIndexOf("/") + 1)
            val path = localPath.substring(0, localPath.lastIndexOf("/"))
            DownloadManager.get().download(url, "$rootDir/$path", fileName,
                object : DownloadManager.OnDownloadListener {
                    override fun onSuccess(file: File?) {
                        LogUtil.show("下载偏差：${(file?.length() ?: 0) - ((preSize
                            ?: 0f) * 1024 * 1024).toLong()}")
                        // Progress callbacks have already added the received bytes, so subtracting
                        // the difference between the real length and the declared size leaves the
                        // counter raised by the declared size. For example, a file declared as 2M
                        // (2097152 bytes) that is 2100000 bytes long takes 2848 bytes off. This
                        // keeps the counter in line with `maxNeedDownloadSize`, which is built
                        // from declared sizes.
                        downloadedSize = downloadedSize - ((file?.length()
                            ?: 0) - ((preSize ?: 0f) * 1024 * 1024).toLong())
                        emitter.onNext(true)
                        emitter.onComplete()
                    }

                    override fun onProgress(progress: Int, curr: Int) {
                        // `curr` is treated as a byte count here, because the counters are later
                        // divided by 1024 to get KB or MB.
                        currentDownloadSize += curr
                        downloadedSize += curr
                    }

                    // A failure emits false instead of an error, so the caller's subscribe never
                    // takes its error path for this case.
                    override fun onFail() {
                        LogUtil.show("下载失败：$url")
                        UpdateApmReq.downloadFail(url)
                        emitter.onNext(false)
                        emitter.onComplete()
                    }
                })
        }.observeOn(Schedulers.io())
    }

    /**
     * An action containing the "downloading" text gets a byte-based percentage; every other action
     * advances `process` by one step out of `max`.
     */
    private fun updateProgress(action: String) {
        activity?.runOnUiThread {
            if (action.contains("下载中")) {
                // This clamp keeps the percentage at or below 100 when real bytes exceed the
                // declared total.
                if (downloadedSize / 1024 / 1024 > maxNeedDownloadSize) {
                    downloadedSize = maxNeedDownloadSize * 1024 * 1024
                }
                // With `maxNeedDownloadSize` = 10 and 2.5 MiB downloaded, this gives 25.00, and
                // the bar is set to 25 out of the 100 set by `startDownloadProgress`.
                // Without a declared size (0) the ratio stays 0 rather than 0/0.
                val ratio = BigDecimal((if (maxNeedDownloadSize > 0) downloadedSize / 1024 / 1024 / (maxNeedDownloadSize) * 100 else 0f).toDouble()).setScale(2,
                    BigDecimal.ROUND_HALF_EVEN)
                val maxSize = BigDecimal(maxNeedDownloadSize.toDouble()).setScale(2,
                    BigDecimal.ROUND_HALF_EVEN)
                // Speeds of 1 MB/s or less are shown in KB/s; for example, 0.5 is shown as
                // 512.0KB/S.
                val speed = if (linkSpeed > 1) {
                    "${linkSpeed}MB/S"
                } else {
                    "${linkSpeed * 1024}KB/S"
                }
                // Totals above 1 MiB are shown in MB, and smaller ones in KB.
                val currSize = if (downloadedSize > 1024 * 1024) {
                    "${
                        BigDecimal((downloadedSize / 1024 / 1024).toDouble()).setScale(2,
                            BigDecimal.ROUND_HALF_EVEN)
                    }MB"
                } else {
                    "${
                        BigDecimal((downloadedSize / 1024).toDouble()).setScale(2,
                            BigDecimal.ROUND_HALF_EVEN)
                    }KB"
                }
                binding?.tvProgress?.text = "$action$ratio%  速率:$speed $currSize/${maxSize}MB"
                binding?.uploadProgress?.progress = ratio.toInt()
            } else {
                // Each message counts as one step. With `max` = 1476 and `process` = 738, the text
                // shows 50.00%.
                process += 1
                // The ratio is capped at 1, so extra steps still show 100%.
                val ratio = if (process.toFloat() / max > 1.0f) {
                    1.0f
                } else {
                    process.toFloat() / max
                }

                val percent = BigDecimal((ratio * 100).toDouble()).setScale(2,
                    BigDecimal.ROUND_HALF_EVEN).toPlainString()
                binding?.tvProgress?.text = "${action}${percent}%"
                // The bar uses the raw step count against the maximum set by `configProgress`.
                binding?.uploadProgress?.progress = process
            }

        }
    }

    /**
     * `process` is reset here as well as the bar, so each phase counts its own steps from zero.
     */
    private fun configProgress(max: Int) {
        activity?.runOnUiThread {
            binding?.uploadProgress?.max = max
            binding?.uploadProgress?.progress = 0
            process = 0
        }
    }

    /**
     * This runs only when the stored "app_version" differs from the current version. It deletes
     * the old dist files and rows (when a version was already stored), unpacks "dist.zip" from the
     * APK assets into `rootDir`, and then calls `dbPlugin.init`.
     */
    private fun startUnZipProgress() {
        if (SPUtil.get(activity, "app_version", "").toString() != appVersion) {
            // An empty stored version means there was no earlier unpack, so the delete phase is
            // skipped.
            if (!TextUtils.isEmpty(SPUtil.get(activity, "app_version", "").toString())) {
                // The bar maximum is the number of stored rows, and each deleted entry sends one
                // step message.
                val assets = DbUtil.getInstance().appDataBase.assetsDistDao.distAssets
                max = assets.size
                handler.sendEmptyMessage(0)
                assets.forEach {
                    val file = File(rootDir + File.separator + it.localPath)
                    if (file.exists())
                        file.delete()
                    // The row is deleted even when its file is already gone, so the table and the
                    // disk stay in step.
                    DbUtil.getInstance().appDataBase.assetsDistDao.delete(it.url)
                    val message = Message()
                    message.what = 1
                    message.data.putString("action", "正在删除过时资源,请稍后...")
                    handler.sendMessage(message)
                }

            }
            // This switches the bar to the unzip step count before unzipping starts.
            max = countUnzipFileSize
            handler.sendEmptyMessage(0)
            ZipUtil.unZipFromAssets(activity, zipName, rootDir, object : ZipUtil.ZipCallBack {
                override fun onProgress() {
                    val message = Message()
                    message.what = 1
                    message.data.putString("action", "正在解压最新资源,请稍后...")
                    handler.sendMessage(message)
                }

                override fun onFinish() {
                }
            })
            // The new version is saved only after the unzip call returns, so a run that stops
            // earlier repeats the unpack on the next start.
            SPUtil.put(activity, "app_version", appVersion)
            dbPlugin.init()
        }
    }

    /**
     * This runs on the IO thread from `progress`. It first fetches each launch manifest and checks
     * each asset, blocking, to build `needUpdateFile` and `maxNeedDownloadSize`, and then
     * downloads the list one asset at a time while a one-second timer reports speed.
     */
    private fun startDownloadProgress(manifest: ManifestBean) {
        activity?.runOnUiThread {
            binding?.tvTip?.visibility = View.VISIBLE
        }
        // This adds up the number of asset entries across manifests, not bytes, and is only
        // logged.
        var totalSize = 0
        manifest.launchManifest?.apply {
            forEach {
                // `blockingFirst` is used because `getManifest` emits exactly one bean per URL.
                val assets = getManifest(it).blockingFirst()
                totalSize += assets?.assets?.size ?: 0
                assets?.assets?.forEach {
                    val isNeedUpdate = checkAssetsIsNeedUpdate(it).blockingSingle()
                    if (isNeedUpdate) {
                        maxNeedDownloadSize += it.size?.replace("M", "")?.toFloat() ?: 0f
                        needUpdateFile.add(it)
                    }
                }
            }
        }
        LogUtil.show("资源总大小：${totalSize},需要下载的文件数量:${needUpdateFile.size}")
        if (needUpdateFile.isNotEmpty()) {
            UpdatePoint.showEvent()
        }

        // The download phase uses a 0–100 percentage bar.
        max = 100
        handler.sendEmptyMessage(0)
        // The timer starts after the list is built, so sizing time does not count as download
        // time.
        checkDownloadSpeedTimer = Timer()
        checkDownloadSpeedTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Bytes received in the last second are converted to MB/s with two decimals; for
                // example, 1572864 bytes gives 1.50.
                linkSpeed = String.format(Locale.ROOT, "%.2f",
                    (currentDownloadSize / 1024 / 1024)).toFloat()
                val message = Message()
                message.what = 1
                message.data.putString("action", "课程资源下载中:")
                handler.sendMessage(message)
                // This reset makes each tick measure only the last second.
                currentDownloadSize = 0f
            }
        }, 1000, 1000)

        // Assets are merged one after another, because `blockingSingle` waits for each download to
        // finish.
        needUpdateFile.forEach {
            mergeAssets(it).blockingSingle()
            val message = Message()
            message.what = 1
            message.data.putString("action", "课程资源下载中:")
            handler.sendMessage(message)
        }
        // Once every merge has returned, the timer is stopped so no more speed messages are sent.
        checkDownloadSpeedTimer?.cancel()
    }

    /**
     * This prepares the web module with "make", then registers a `WebChromeClient` whose progress
     * drives the bar. It moves on to `gotoMain` when loading reaches 100, or after 5 seconds if no
     * progress has arrived.
     */
    private fun startWebProgress() {
        activity?.runOnUiThread {
            binding?.tvTip?.visibility = View.INVISIBLE
        }
        // Reset before registering, so the 5-second check sees `process` = 0 unless the page has
        // already reported progress.
        max = 100
        handler.sendEmptyMessage(0)
        RouterServiceManager.provide("/LibraryWeb/MAIN_WEB").execute("make")
        Observable.create<Boolean> { emitter ->
            handler.postDelayed({
                // If the page reported any progress within 5 seconds, this does nothing, and only
                // the 100% callback ends the wait.
                if (process == 0) {
                    emitter.onNext(false)
                    emitter.onComplete()
                }
            }, 5000)
            RouterServiceManager.provide("/LibraryWeb/MAIN_WEB").execute(
                "register",
                object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        // One is subtracted because `updateProgress` adds one step, so the bar
                        // shows `newProgress`; for example, 40 is stored as 39 and shown as
                        // 40.00%.
                        process = newProgress - 1
                        val msg = Message()
                        msg.what = 1
                        msg.data.putString("action", "正在读取资源,请稍后...")
                        handler.sendMessage(msg)
                        // The first of the two emissions completes the stream, and the emitter
                        // ignores any emission after that.
                        if (newProgress >= 100) {
                            emitter.onNext(true)
                            emitter.onComplete()
                        }
                    }
                })
        }
            .observeOn(Schedulers.io())        //指定在子线程中处理
            .subscribeOn(AndroidSchedulers.mainThread()) //指定在主线程中处理
            .subscribe({
                // Both the timeout path and the full-load path lead to the web screen.
                gotoMain()
            }, {
                it.printStackTrace()
                LogUtil.show(it.message ?: "")
                gotoMain()
            })
    }

    /**
     * This navigates from the current top activity with a fade, then finishes the activity this
     * plugin was given.
     */
    private fun gotoMain() {
        activity?.runOnUiThread {
            // 执行界面跳转
            ARouter.getInstance().build("/module_web/Web")
                .navigation(ActivityUtil.currentActivity())
            // The transition is applied to the current top activity, the same one that started the
            // navigation.
            ActivityUtil.currentActivity()
                ?.overridePendingTransition(R.anim.page_fade_enter, R.anim.page_fade_exit)
            // Finishing the update activity takes it out of the back stack, so Back does not
            // return to this screen.
            activity?.finish()
        }
    }

    /**
     * This reacts only to the "getAppConfig" action. A result that is not an `AppConfigBean` goes
     * straight to the web screen. Otherwise, the cache settings are stored and push is set up, and
     * the asset steps start only after an app update is not needed or has been cancelled.
     */
    private val observer: Observer<UpdateAction> = Observer<UpdateAction> {
        when (it?.action) {
            "getAppConfig" -> {
                if (it.data is AppConfigBean) {
                    val data = it.data as AppConfigBean
                    // The manifest's cache flag and content manifest are copied into shared
                    // constants before any asset work starts.
                    AppBaseConstant.cacheEnable = data.manifest?.enableCache ?: false
                    AppBaseConstant.contentManifest = data.manifest?.contentManifest.orEmpty()
                    activity?.runOnUiThread {
                        // `initPush` either returns true right away or reports later through the
                        // callback. "OK" then runs the app-update check, and "CANCEL" exits the
                        // app.
                        val isPushSuccess =
                            (RouterServiceManager.provide("/LibraryPush/PUSH").executeForResult(
                                "initPush",
                                activity,
                                PopCallback {
                                    if (it == "OK") {
                                        // A false return means no app update is needed, so asset
                                        // work starts right away. Otherwise, the update plugin's
                                        // callback starts it only when the user cancels the app
                                        // update.
                                        if (!updateAppPlugin.checkIsNeedUpdate(data) {
                                                if (it == "CANCEL") {
                                                    data.manifest?.let {
                                                        progress(it)
                                                    }
                                                }
                                            }) {
                                            data.manifest?.let {
                                                progress(it)
                                            }
                                        }
                                    } else if (it == "CANCEL") {
                                        // Declining the push prompt closes the app instead of
                                        // continuing.
                                        ActivityUtil.AppExit(activity)
                                    }
                                }
                            ) as Boolean)

                        // This is the same path as the "OK" callback, taken when push setup
                        // reports success directly.
                        if (isPushSuccess) {
                            if (!updateAppPlugin.checkIsNeedUpdate(data) {
                                    if (it == "CANCEL") {
                                        data.manifest?.let {
                                            progress(it)
                                        }
                                    }
                                }) {
                                data.manifest?.let {
                                    progress(it)
                                }
                            }
                        }
                    }
                } else {
                    gotoMain()
                }
            }
        }
    }
}
