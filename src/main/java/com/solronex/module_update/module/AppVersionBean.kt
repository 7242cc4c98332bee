/*
 * Fastjson model of the Android version info inside the app config: the oldest version still
 * allowed, the latest one, and the update prompt's title, notes and download address.
 */
package com.solronex.module_update.module

import com.alibaba.fastjson.annotation.JSONField

class AppVersionBean {
    @JSONField(name = "min")
    var min: String? = null

    @JSONField(name = "latest")
    var latest: String? = null

    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "releaseNote")
    var releaseNote: String? = null

    @JSONField(name = "downloadUrl")
    var downloadUrl: String? = null
}
