/*
 * Body of the WeChat prepay request: the order and the pay channel.
 */
package com.solronex.module_web.service

class PayRequest {
    var order_id: String? = null
    var channel_id: String? = null
}
