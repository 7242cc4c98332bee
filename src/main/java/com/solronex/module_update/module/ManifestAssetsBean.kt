/*
 * Fastjson model of a resource manifest file: its list of assets.
 */
package com.solronex.module_update.module

import com.alibaba.fastjson.annotation.JSONField

class ManifestAssetsBean {
    @JSONField(name = "assets")
    var assets: List<AssetsBean>? = null
}
