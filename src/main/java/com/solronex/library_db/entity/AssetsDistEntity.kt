/*
 * One row of the asset table: the remote address (url) of a web resource, the base address it was
 * cut from, its md5, the local path under the files directory, its cache policy and its source
 * (1 init, 2 spine, 3 static, 0 other). The tag and flag columns are spare.
 */
package com.solronex.library_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class AssetsDistEntity() {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var basePath: String? = null
    var url: String? = null
    var md5: String? = null
    var localPath: String? = null
    var policy: Int = 0
    var source: Int = 0
    var tag1: Int = 0
    var tag2: Int = 0
    var tag3: Int = 0
    var flag1: String? = null
    var flag2: String? = null
    var flag3: String? = null

    constructor(key: String?, url: String?, md5: String?, localUrl: String?, policy: Int, type: Int) : this() {
        this.basePath = key
        this.url = url
        this.md5 = md5
        this.localPath = localUrl
        this.policy = policy
        this.source = type
    }
}
