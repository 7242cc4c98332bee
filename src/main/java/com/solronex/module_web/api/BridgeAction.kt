/*
 * One queued app-to-web message: the runnable that BridgeRep builds around a callWeb call.
 */
package com.solronex.module_web.api

class BridgeAction {
    var runnable: Runnable? = null
}
