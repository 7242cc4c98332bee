/*
 * One share target as the page describes it: the WeChat scene ("wxSession", "wxTimeline"), the
 * media type ("text", "image", "web", "miniProgram") and what to share.
 */
package com.raldadex.library_share.model

class ShareInfo {
    var scene: String? = null
    var mediaType: String? = null
    var content: ShareContent? = null
}
