/*
 * Fastjson model of the app config, holding a feature flag, a URI whitelist, resource manifest
 * settings and Android version info.
 */
package com.solronex.module_update.module

import com.alibaba.fastjson.annotation.JSONField

class AppConfigBean {

    // 是否启用ph
    @JSONField(name = "phEnable")
    var phEnable: Boolean = false
    // URI 白名单
    @JSONField(name = "osUriWhiteList")
    var osUriWhiteList: List<String>? = null

    @JSONField(name = "manifest")
    var manifest: ManifestBean? = null

    @JSONField(name = "androidVersion")
    var androidVersion: AppVersionBean? = null
}
