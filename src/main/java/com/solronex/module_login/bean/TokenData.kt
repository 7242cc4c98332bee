/*
 * Response body for guest and phone login, holding a nullable token.
 */
package com.solronex.module_login.bean

class TokenData {
    var token: String? = null
}
