/*
 * The data of a speechEvent message: the event name, the recording's path, the score type and the
 * upload result.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class RecordingData {
    @JSONField(name = "event")
    var event: String? = null

    @JSONField(name = "path")
    var path: String? = null

    @JSONField(name = "scoreType")
    var scoreType: Int? = null

    @JSONField(name = "data")
    var data: UploadData? = null
}
