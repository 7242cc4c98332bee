/*
 * What a share sends; each media type reads only its own fields.
 */
package com.raldadex.library_share.model

class ShareContent {
    var text: String? = null
    var description: String? = null
    var imageUrl: String? = null
    var thumbUrl: String? = null
    var title: String? = null
    var webUrl: String? = null
    var userName: String? = null
    var path: String? = null
    var hdImageUrl: String? = null
    var withShareTicket: Boolean = false
    var miniprogramType: Int = 0
    var webpageUrl: String? = null
}
