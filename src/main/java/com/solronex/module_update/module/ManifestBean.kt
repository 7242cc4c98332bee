/*
 * Fastjson model of the resource manifest settings inside the app config. It holds manifest file
 * locations, path settings, a cache flag, the launch list and the initial page; any field absent
 * from the JSON stays null.
 */
package com.solronex.module_update.module

import com.alibaba.fastjson.annotation.JSONField

class ManifestBean {

    // 初始化资源配置文件
    @JSONField(name = "initialManifest")
    var initialManifest: String? = null

    // 静态资源配置文件
    @JSONField(name = "staticManifest")
    var staticManifest: String? = null

    // spine资源配置文件
    @JSONField(name = "spineManifest")
    var spineManifest: String? = null

    // 内容资源配置文件
    @JSONField(name = "contentManifest")
    var contentManifest: String? = null

    // 路径配置
    @JSONField(name = "paths")
    var paths: PathBean? = null

    // 是否启用缓存
    @JSONField(name = "enableCache")
    var enableCache: Boolean? = null

    // 启动需要加载的资源
    @JSONField(name = "launchManifest")
    var launchManifest: List<String>? = null

    // 初始加载的html 例如："*.html"
    @JSONField(name = "initialUrl")
    var initialUrl: String? = null

}
