/*
 * One asset of a package manifest: its address, md5, declared size ("1.5M") and cache policy.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class AssetsData {
    @JSONField(name = "src")
    var src: String? = null

    @JSONField(name = "md5")
    var md5: String? = null

    @JSONField(name = "size")
    var size: String? = null

    @JSONField(name = "policy")
    var policy: Int? = null
}
