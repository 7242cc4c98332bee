/*
 * Runs as a started service that fetches three asset manifests and brings local asset files up to
 * date. onStartCommand does its work on an IO thread. getManifestForApi turns each HTTP reply into
 * a ManifestAssetsBean and falls back to an empty one on any failure. mergeAssets then compares
 * each asset's md5 with the stored AssetsDistEntity row, and only new or changed assets without a
 * match value go through downloadAssets, which writes under rootDir and reports a Boolean. A
 * successful download replaces the database row, and the service stops itself after all manifests
 * are processed or when an exception escapes.
 */
package com.solronex.module_update.provider

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.alibaba.fastjson.JSON
import com.solronex.library_apm.api.service.UpdateApmReq
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_db.entity.AssetsDistEntity
import com.solronex.library_db.manager.DbUtil
import com.solronex.module_network.util.DownloadManager
import com.solronex.module_network.util.OkHttpUtil
import com.solronex.module_update.module.AssetsBean
import com.solronex.module_update.module.ManifestAssetsBean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

class DownloadManifestService : Service() {

    /**
     * Local root under the app's files directory; isInsideRoot refuses any download target that
     * does not resolve below it.
     */
    private var rootDir = BaseApplication.getInstance().filesDir.absolutePath
    /**
     * Marker segment in remote asset URLs; everything up to and including it is treated as the
     * remote prefix and swapped for the local dist folder.
     */
    private val fileRootName = "file.assets.example"


    /**
     * Started-only service: binding returns no binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The callable blocks on each step in turn, so the manifests are fetched one after another
        // and the assets are merged one at a time before the service stops.
        Observable.fromCallable {
            val contentUrl = intent?.getStringExtra("contentManifest")
            // The three manifests come from the same base URL with the suffixes 6, 7 and 8; a
            // failed request or parse yields an empty manifest rather than an error.
            val vipManifest = getManifestForApi("${contentUrl}6").blockingFirst()
            val defManifest = getManifestForApi("${contentUrl}7").blockingFirst()
            val fxManifest = getManifestForApi("${contentUrl}8").blockingFirst()

            // Assets are merged in manifest order, and the Boolean from each merge is not used, so
            // a failed download does not stop the remaining assets.
            vipManifest?.assets?.forEach { asset ->
                mergeAssets(asset).blockingSingle()
            }
            defManifest?.assets?.forEach { asset ->
                mergeAssets(asset).blockingSingle()
            }
            fxManifest?.assets?.forEach { asset ->
                mergeAssets(asset).blockingSingle()
            }
        }.observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe({
                stopSelf()
            }, {
                // Any exception thrown inside the callable is reported to APM before the service
                // stops itself.
                UpdateApmReq.crash(it)
                stopSelf()
            })

        return super.onStartCommand(intent, flags, startId)
    }

    /* 撤销服务时的动作 */
    override fun onDestroy() {
        LogUtil.show("释放后台下载服务")
        super.onDestroy()
    }

    /* 请求资源清单，失败时返回空清单 */
    private fun getManifestForApi(url: String?): Observable<ManifestAssetsBean> {
        // A null or empty URL emits an empty manifest directly, without a network call.
        return if (url.isNullOrEmpty())
            Observable.create {
                it.onNext(ManifestAssetsBean())
            }
        else
            Observable.create { emitter ->
                OkHttpUtil.get(url, object : OkHttpUtil.OkHttpCallback {
                    override fun onSuccess(result: String) {
                        try {
                            val jsonObject = JSON.parseObject(result)
                            // The manifest sits under the top-level data field and is turned back
                            // into a string so it can be bound to ManifestAssetsBean.
                            val data = jsonObject.get("data")
                            val assetsData =
                                JSON.parseObject("$data", ManifestAssetsBean::class.java)
                            if (assetsData == null) {
                                emitter.onNext(ManifestAssetsBean())
                            } else {
                                emitter.onNext(assetsData)
                            }
                            emitter.onComplete()
                        } catch (e: Exception) {
                            // Malformed JSON is not propagated; callers see an empty manifest,
                            // just as on a network failure.
                            emitter.onNext(ManifestAssetsBean())
                            emitter.onComplete()
                        }
                    }

                    override fun onFail(error: String) {
                        emitter.onNext(ManifestAssetsBean())
                        emitter.onComplete()
                    }
                })
            }.observeOn(Schedulers.io())
    }

    /* 合并资源 */
    private fun mergeAssets(assets: AssetsBean): Observable<Boolean> {
        // Every path emits exactly one Boolean and then completes, so blockingSingle in
        // onStartCommand returns once any download and database update finish; assets with a
        // non-empty match value are skipped and reported as true.
        return Observable.create { emitter ->
            if (assets.match.isNullOrEmpty()) {
                //资源地址中截至域名的前缀部分
                val dirName =
                    assets.src?.substring(
                        0,
                        (assets.src?.indexOf(fileRootName) ?: 0) + fileRootName.length
                    ) ?: ""
                // The stored row, keyed by the remote src, supplies the md5 that decides whether a
                // download is needed.
                val storedAsset =
                    DbUtil.getInstance().appDataBase?.assetsDistDao?.get(assets.src)

                val newFileSrc = assets.src?.replace(dirName, "dist")
                //按资源路径区分资源类型
                var type = 0
                assets.src?.let {
                    // The checks run in order, so a path containing both init and spine is typed
                    // 1, and a path with none of the three words is typed 0.
                    type = when {
                        it.contains("init") -> {
                            1
                        }
                        it.contains("spine") -> {
                            2
                        }
                        it.contains("static") -> {
                            3
                        }
                        else -> {
                            0
                        }
                    }
                }
                // A missing stored row gives a null md5, so a new asset is downloaded unless the
                // manifest md5 is also null.
                if (storedAsset?.md5 != assets.md5) {
                    downloadAssets(assets.src).subscribe({ result ->
                        if (result) {
                            val assetsDistEntity = AssetsDistEntity(
                                dirName,
                                assets.src,
                                assets.md5,
                                newFileSrc,
                                assets.policy ?: 0,
                                type
                            )
                            // The row is deleted and then reinserted so that it carries the new
                            // md5, local path, policy and type.
                            if (storedAsset != null) {       //已经存在的，就全删除数据重新存储
                                DbUtil.getInstance().appDataBase?.assetsDistDao?.delete(assets.src)
                                DbUtil.getInstance().appDataBase?.assetsDistDao?.insert(
                                    assetsDistEntity
                                )
                            } else {                       //否则进行创建
                                DbUtil.getInstance().appDataBase?.assetsDistDao?.insert(
                                    assetsDistEntity
                                )
                            }
                        }
                        // A false result leaves the database untouched, so the md5 still differs
                        // and the asset is tried again on the next run.
                        emitter.onNext(result)
                        emitter.onComplete()
                    }, {
                        UpdateApmReq.crash(it)
                        // A download error is reported but counted as true, so merging continues.
                        emitter.onNext(true)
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

    /* 下载资源 */
    private fun downloadAssets(url: String?) = if (url.isNullOrEmpty()) Observable.create<Boolean> {
        // Without a URL, the download is reported as failed.
        it.onNext(false)
        it.onComplete()
    } else {
        val dirName =
            url.substring(0, url.indexOf(fileRootName) + fileRootName.length)
        Observable.create<Boolean> {
            //将远程地址映射为本地 dist 目录下的路径
            val httpUrl: String = url.replace(dirName, "dist/")
            // The mapped path is split at its last slash into the file name and the folder that
            // the file is written to under rootDir.
            val fileName = httpUrl.substring(httpUrl.lastIndexOf("/") + 1)
            val dirPath = httpUrl.substring(0, httpUrl.lastIndexOf("/"))
            // Targets whose canonical path falls outside rootDir, for example through .. segments,
            // are answered with false and nothing is downloaded.
            if (!isInsideRoot(File(File("$rootDir/$dirPath"), fileName))) {
                it.onNext(false)
                it.onComplete()
                return@create
            }
            DownloadManager.get()
                .download(
                    url, "$rootDir/$dirPath", fileName,
                    object : DownloadManager.OnDownloadListener {
                        override fun onSuccess(file: File?) {
                            it.onNext(true)
                            it.onComplete()
                        }

                        // Progress is ignored; only the final success or failure is emitted.
                        override fun onProgress(progress: Int, current: Int) {
                        }

                        override fun onFail() {
                            it.onNext(false)
                            it.onComplete()
                        }
                    })
        }.observeOn(Schedulers.io())
    }

    /* 判断目标文件是否位于根目录之内 */
    private fun isInsideRoot(file: File): Boolean {
        // Canonical paths resolve .. segments and symbolic links before the comparison.
        val basePath = File(rootDir).canonicalPath
        val targetPath = file.canonicalPath
        // Appending the separator stops a sibling folder whose name starts with the root's name
        // from matching, and it also means the root itself does not count as inside.
        return targetPath.startsWith(basePath + File.separator)
    }
}
