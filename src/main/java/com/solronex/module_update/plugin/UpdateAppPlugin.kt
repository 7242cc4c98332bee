/*
 * Decides from the server config whether the installed app must or may be updated, and shows the
 * update popup when it should. checkIsNeedUpdate stores the config and listener, saves the latest
 * version, compares the installed version with the minimum and latest, and opens an optional or
 * forced popup. onConfigurationChanged dismisses and drops any open popup.
 */
package com.solronex.module_update.plugin

import android.app.Activity
import com.solronex.library_apm.api.service.SplashApmReq
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.SPUtil
import com.solronex.module_update.module.AppConfigBean
import com.solronex.widget.listener.PopCallback
import com.solronex.widget.popwindow.UpdateAppPopWindow

class UpdateAppPlugin {

    private var activity: Activity? = null
    private var appConfig: AppConfigBean? = null
    /**
     * Installed version name, read once when the plugin is created.
     */
    private val appVersion: String? = BaseApplication.getInstance().packageManager?.getPackageInfo(
        BaseApplication.getInstance().packageName, 0
    )
        ?.versionName

    private var updateAppWindow: UpdateAppPopWindow? = null
    private var updatePopCancelCallBack: PopCallback? = null

    /**
     * checkIsNeedUpdate later replaces this listener with the one it is given, even if that one is
     * null.
     */
    fun init(activity: Activity?, listener: PopCallback) {
        this.activity = activity
        this.updatePopCancelCallBack = listener
    }

    fun checkIsNeedUpdate(config: AppConfigBean?, updatePopCancelCallBack: PopCallback?): Boolean {
        this.appConfig = config
        this.updatePopCancelCallBack = updatePopCancelCallBack
        // The latest version is saved before any comparison, falling back to 1.0.0 when the config
        // has none.
        val lastVer = appConfig?.androidVersion?.latest ?: "1.0.0"
        // 存储最新版本
        SPUtil.saveLastVersion(lastVer)

        // 获取本地apk客户端版本号
        val currVer = appVersion
        // 获取远程控制的app客户端版本号
        val minVersion = appConfig?.androidVersion?.min
        val lastVersion = appConfig?.androidVersion?.latest

        // Returns true exactly when a popup is requested.
        return when (checkAppVersion(currVer, minVersion, lastVersion)) {
            1 -> {
                // 存在新版本，提示更新apk。
                showUpdateWindow(false)
                true
            }

            0 -> {
                // 版本已为最新，无需更新apk
                false
            }

            2 -> {
                // 版本过低，需提示立即更新apk。
                showUpdateWindow(true)
                true
            }

            else -> {
                false
            }
        }
    }

    fun onConfigurationChanged() {
        updateAppWindow?.dismiss()
        updateAppWindow = null
    }

    /**
     * Below the minimum gives 2 (forced), otherwise below the latest gives 1, otherwise 0; a null
     * version counts as 0.0.0. Example: installed 1.2.0 against min 1.3.0 compares 1-1=0, then
     * 2-3=-1, so the result is 2.
     */
    private fun checkAppVersion(curr: String?, min: String?, last: String?): Int {
        val currVersions = curr?.split(".") ?: listOf("0", "0", "0")
        val minVersions = min?.split(".") ?: listOf("0", "0", "0")
        val lastVersions = last?.split(".") ?: listOf("0", "0", "0")
        if (compareVersion(currVersions, minVersions) < 0) {
            return 2
        } else if (compareVersion(currVersions, lastVersions) < 0) {
            return 1
        }
        return 0
    }

    // 按段比较版本号，缺失的段按0处理
    private fun compareVersion(current: List<String>, other: List<String>): Int {
        // Walks the segments of the longer version and returns the first nonzero difference.
        // Comparing 1.10 with 1.9 gives 10-9=1, so segments compare as numbers, not text; a
        // segment counts by its leading digits, so 2-beta counts as 2.
        for (index in 0 until maxOf(current.size, other.size)) {
            val diff = segmentNumber(current, index) - segmentNumber(other, index)
            if (diff != 0) return diff
        }
        return 0
    }

    // A missing segment, or one without leading digits, counts as 0
    private fun segmentNumber(segments: List<String>, index: Int): Int =
        segments.getOrNull(index)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0

    /**
     * Builds a new popup on the application context with the stored listener, filling a missing
     * title, notes or URL with defaults. Failures are reported as crash events instead of thrown.
     */
    private fun showUpdateWindow(isForceUpdate: Boolean) {
        try {
            val title = appConfig?.androidVersion?.title ?: "发现新版本"
            val content = appConfig?.androidVersion?.releaseNote ?: "1.修复bug"
            val url = appConfig?.androidVersion?.downloadUrl ?: ""
            updateAppWindow = UpdateAppPopWindow(
                BaseApplication.getInstance(),
                updatePopCancelCallBack
            )
            updateAppWindow?.setParams(title, content, url, isForceUpdate)
            updateAppWindow?.showPopupWindow()
        } catch (e: Exception) {
            e.printStackTrace()
            SplashApmReq.crash(e)
        }
    }
}
