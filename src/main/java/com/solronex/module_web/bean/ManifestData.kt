/*
 * Manifest with a version string and a list of AssetsData, both null when the JSON omits them.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class ManifestData {

    @JSONField(name = "assets")
    var assets: List<AssetsData>? = null

    @JSONField(name = "version")
    var version: String? = null

}
