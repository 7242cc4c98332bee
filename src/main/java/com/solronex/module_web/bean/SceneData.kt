/*
 * Scene description with a media type, a scene name and nested SceneContentData, each null when
 * absent.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

class SceneData {
    @JSONField(name = "content")
    var content: SceneContentData? = null

    @JSONField(name = "mediaType")
    var mediaType: String? = null

    @JSONField(name = "scene")
    var scene: String? = null

}
