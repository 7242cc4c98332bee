/*
 * Reports the app-download event through EventReq with no tags.
 */
package com.solronex.library_apm.event

import com.solronex.library_apm.api.EventReq

/**
 * 版本更新埋点
 */
object UpdatePoint {

    fun showEvent() {
        val tags = HashMap<String, String>()
        EventReq.post("App下载", tags)
    }
    
}
