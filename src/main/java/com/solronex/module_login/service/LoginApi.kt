/*
 * Retrofit endpoint declarations for guest login, phone sign-in-or-up, sending a verification
 * code, logout and action reporting. Each returns an ApiCall for the caller to enqueue. Paths are
 * resolved against the base URL given when the interface is created.
 */
package com.solronex.module_login.service

import com.solronex.module_login.bean.TokenData
import com.solronex.module_network.factory.ApiCall

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface LoginApi {

    @POST("login/visitor")
    fun loginForGuest(
        @Body loginRequest: LoginRequest
    ): ApiCall<TokenData>

    @POST("sign-in-up")
    fun login(
        @Body loginRequest: LoginRequest
    ): ApiCall<TokenData>

    @POST("phone/verify")
    fun sendVerificationCode(
        @Body loginRequest: LoginRequest
    ): ApiCall<String>

    @GET("api/auth/logout")
    fun logout(
        @Header("token") token: String
    ): ApiCall<String>

    @POST("action")
    fun action(
        @Header("token") token: String?, @Body action: ActionPoint
    ): ApiCall<String>


}
