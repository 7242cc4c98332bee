/*
 * What UpdateViewModel posts: the request's name and its result (null on failure).
 */
package com.solronex.module_update.update

class UpdateAction(val action: String, val data: Any?)
