/*
 * Fastjson model of one asset of a resource manifest: its remote address, md5, declared size
 * ("1.5M"), cache policy, and a match pattern for entries that are not single files.
 */
package com.solronex.module_update.module

import com.alibaba.fastjson.annotation.JSONField

class AssetsBean {
    @JSONField(name = "src")
    var src: String? = null

    @JSONField(name = "md5")
    var md5: String? = null

    @JSONField(name = "size")
    var size: String? = null

    @JSONField(name = "policy")
    var policy: Int? = null

    @JSONField(name = "match")
    var match: String? = null
}
