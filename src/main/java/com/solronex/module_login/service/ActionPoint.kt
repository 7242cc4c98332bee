/*
 * Body for LoginApi.action: an action name plus a nullable list of tags.
 */
package com.solronex.module_login.service

class ActionPoint() {
    var action_name: String? = null
    var action_tag: List<ActionTag>? = null
}
