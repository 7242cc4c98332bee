/*
 * Reads the asset manifest JSON files under dist/manifest in the app's files directory and inserts
 * one database row per listed asset. Each row maps a remote source URL to a relative local path
 * under dist. init is the only entry point. The row type is taken from the manifest file's name.
 */
package com.solronex.module_update.plugin

import com.alibaba.fastjson.JSON
import com.solronex.library_apm.api.service.SplashApmReq
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.UrlUtil
import com.solronex.library_db.entity.AssetsDistEntity
import com.solronex.library_db.manager.DbUtil
import com.solronex.library_base.base_util.LogUtil
import com.solronex.module_update.module.ManifestAssetsBean
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class BuildDBPlugin {
    /**
     * Root is the app-private files directory, fixed when the plugin is constructed.
     */
    private var rootDir: String = BaseApplication.getInstance().filesDir.absolutePath

    interface DBCallBack {
        fun onProgress()

        fun onFinish()
    }

    fun init() {
        loadLocalResource()
    }

    // 读取本地清单文件，以各个assets路径构建key插入数据库
    private fun loadLocalResource() {
        val localPath = rootDir + "/dist/manifest/"
        val file = File(localPath)
        val fileList: Array<File>
        // If the directory is missing, or the path is a plain file, nothing is inserted. listFiles
        // is asserted non-null because the path was just checked to be a directory.
        if (file.exists() && file.isDirectory) {
            fileList = file.listFiles()!!
            for (item in fileList) {
                if (item.isFile) {
                    val filePath = item.absolutePath
                    // 清单文件位于应用私有目录，通过FileInputStream读取
                    val result = getFileJson(filePath)
                    val assetsDistManifest =
                        JSON.parseObject(result, ManifestAssetsBean::class.java)
                    val assets = assetsDistManifest?.assets
                    if (assets.isNullOrEmpty()) continue
                    val insertData = mutableListOf<AssetsDistEntity>()
                    assets.let { itAssets ->
                        for (itDist in itAssets) {
                            // Only entries with no match pattern are stored, and entries without a
                            // src are skipped.
                            if (itDist.match.isNullOrEmpty()) {
                                val src = itDist.src ?: continue

                                // The base URL plus a slash is replaced with dist/, so a src of
                                // the form base/a/b.png becomes the local path dist/a/b.png. The
                                // base URL itself is used as the row key.
                                val baseUrl = UrlUtil.getBaseUrl(src) + "/"
                                val subDir = src.replace(baseUrl, "dist/")

                                // A missing md5 is stored as an empty string and a missing policy
                                // as 0.
                                val md5 = itDist.md5 ?: ""
                                val policy = itDist.policy ?: 0

                                LogUtil.show("loadLocal:$baseUrl , $subDir")
                                insertData.add(
                                    AssetsDistEntity(
                                        key = baseUrl,
                                        url = src,
                                        md5 = md5,
                                        localUrl = subDir,
                                        policy = policy,
                                        type = if (item.name.contains("init")) {
                                            // Names are checked in order: init gives 1, spine 2,
                                            // static 3, anything else 0. A name containing both
                                            // init and static therefore gets 1.
                                            1
                                        } else if (item.name.contains("spine")) {
                                            2
                                        } else if (item.name.contains("static")) {
                                            3
                                        } else {
                                            0
                                        }
                                    )
                                )
                            }
                        }
                    }
                    // Rows go in as one batch per manifest file, and only when the DAO is
                    // available.
                    if (insertData.isNotEmpty()) {
                        DbUtil.getInstance().appDataBase?.assetsDistDao?.let { distDao ->
                            distDao.insertMultiple(insertData)
                        }
                        LogUtil.show("插入数据库成功:" + insertData.size)
                    }
                }
            }
        }
    }

    /**
     * Reads a file from the APK assets into a string, returning an empty string if opening or
     * reading fails.
     */
    private fun getAssetsJson(fileName: String): String {
        try {
            val inputStream =
                BaseApplication.getInstance()?.assets?.open(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream))
            return reader.readText()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Reads a manifest file from disk as text. On any failure it prints the stack trace, reports a
     * crash event and returns an empty string.
     */
    private fun getFileJson(jsonFilePath: String): String {
        try {
            val bufferedReader = BufferedReader(
                InputStreamReader(
                    FileInputStream(
                        jsonFilePath
                    )
                )
            )
            return bufferedReader.use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            SplashApmReq.crash(e)
        }
        return ""
    }
}
