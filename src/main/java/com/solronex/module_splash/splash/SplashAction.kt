/*
 * What SplashViewModel posts: the request's name, with the config on success or the error text.
 */
package com.solronex.module_splash.splash

class SplashAction(val action: String, val data: Any?)
