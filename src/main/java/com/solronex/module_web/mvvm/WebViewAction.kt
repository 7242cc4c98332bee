/*
 * A result on WebViewModel's LiveData: the request's tag and its response, null on failure.
 */
package com.solronex.module_web.mvvm

import com.solronex.module_network.bean.ApiResponse

class WebViewAction<T>(val action: String, val data: ApiResponse<T>?)
