/*
 * Body of the login calls; each call fills only the fields its endpoint reads.
 */
package com.solronex.module_login.service

class LoginRequest {
    var device_id: String? = null
    var channelCode: String? = null
    var platform: String? = null
    var phone: String? = null
    var code: String? = null
    var type: Int? = null
}
