/*
 * APM reports of the start-up step, each through ApmReq with the step named in the text.
 */
package com.solronex.library_apm.api.service

import com.solronex.library_apm.api.ApmReq

object SplashApmReq {

    fun errorResponse(response: String) {
        ApmReq.error("splash: bad response $response")
    }

    fun crash(t: Throwable) {
        ApmReq.crash("splash: ${t.javaClass.simpleName} ${t.message}")
    }
}
