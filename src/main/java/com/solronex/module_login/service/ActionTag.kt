/*
 * One name and value string pair inside an ActionPoint's tag list.
 */
package com.solronex.module_login.service

class ActionTag() {
    var tag_name: String? = null

    var tag_value: String? = null
}
