/*
 * What one share scene carries, as the page sends it; SharePlugin copies it into a ShareContent.
 */
package com.solronex.module_web.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every field is a nullable property, so a key the page leaves out stays null instead of failing
 * the parse.
 */
class SceneContentData {
    @JSONField(name = "text")
    var text: String? = null

    @JSONField(name = "description")
    var description: String? = null

    @JSONField(name = "imageUrl")
    var imageUrl: String? = null

    @JSONField(name = "thumbUrl")
    var thumbUrl: String? = null

    @JSONField(name = "title")
    var title: String? = null

    /**
     * webUrl and webpageUrl are separate JSON keys, and each is read independently.
     */
    @JSONField(name = "webUrl")
    var webUrl: String? = null

    @JSONField(name = "userName")
    var userName: String? = null

    @JSONField(name = "path")
    var path: String? = null

    @JSONField(name = "hdImageUrl")
    var hdImageUrl: String? = null

    /**
     * A boxed Boolean, so a missing key (null) can be told apart from an explicit false.
     */
    @JSONField(name = "withShareTicket")
    var withShareTicket: Boolean? = null

    /**
     * A boxed Int, so a missing key stays null rather than becoming 0.
     */
    @JSONField(name = "miniprogramType")
    var miniprogramType: Int? = null

    @JSONField(name = "webpageUrl")
    var webpageUrl: String? = null
}
