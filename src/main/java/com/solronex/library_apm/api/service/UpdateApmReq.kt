/*
 * APM reports of the resource update step, each through ApmReq with the step named in the text.
 */
package com.solronex.library_apm.api.service

import com.solronex.library_apm.api.ApmReq

object UpdateApmReq {

    fun urlIsEmpty() {
        ApmReq.warn("update: manifest url is empty")
    }

    fun errorResponse(response: String) {
        ApmReq.error("update: bad response $response")
    }

    fun downloadFail(url: String) {
        ApmReq.error("update: download failed $url")
    }

    fun crash(t: Throwable) {
        ApmReq.crash("update: ${t.javaClass.simpleName} ${t.message}")
    }
}
