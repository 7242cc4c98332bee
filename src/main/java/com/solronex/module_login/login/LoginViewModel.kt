/*
 * The login screens' view model. It runs LoginRepo's requests and reports each result on one
 * LiveData as a LoginAction: LOGIN_SUCCESS with the token, LOGIN_FAILED with the reason,
 * LOGOUT_SUCCESS, SEND_VERIFICATION_CODE_SUCCESS or _FAILED. The int fields are the View
 * visibilities that the fragments' bindings read.
 */
package com.solronex.module_login.login

import android.app.Application
import android.text.SpannableString
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.solronex.library_base.viewmodel.BaseViewModel
import com.solronex.module_login.bean.TokenData
import com.solronex.module_login.service.LoginRepo
import com.solronex.module_network.bean.ApiResponse
import com.solronex.module_network.factory.ApiCallback

class LoginViewModel(application: Application) : BaseViewModel<LoginRepo>(application) {
    /**
     * One stream carries every action. postValue lets OkHttp's thread publish, but posts made
     * before the main thread runs are merged, so only the latest is delivered.
     */
    private val loginLiveData = MutableLiveData<LoginAction>()

    private var disableGuest: Int = View.VISIBLE
    private var disableBack: Int = View.VISIBLE
    var shadowView: Int = View.VISIBLE
    /**
     * The guest login link's text. It starts with no spans.
     */
    var guestLoginRichText: SpannableString = SpannableString("游客登录")

    fun getDisableGuest(): Int = disableGuest

    fun setDisableGuest(visibility: Int) {
        disableGuest = visibility
    }

    fun getDisableBack(): Int = disableBack

    fun setDisableBack(visibility: Int) {
        disableBack = visibility
    }

    fun getLoginLiveData(): MutableLiveData<LoginAction> = loginLiveData

    fun login(phone: String, code: String) {
        // model is nullable; when it is null the request is skipped and no action is posted.
        model?.login(phone, code, tokenCallback())
    }

    fun loginForGuest() {
        model?.loginForGuest(tokenCallback())
    }

    fun logout() {
        model?.logout(object : ApiCallback<String> {
            override fun onStart() {}
            override fun onSuccess(response: ApiResponse<String>) {
                // Only success is posted. A failed logout posts nothing, so observers see no
                // change.
                loginLiveData.postValue(LoginAction("LOGOUT_SUCCESS", null))
            }

            override fun onError(t: Throwable) {}
        })
    }

    fun sendVerificationCode(phone: String, type: Int) {
        model?.sendVerificationCode(phone, type, object : ApiCallback<String> {
            override fun onStart() {}
            override fun onSuccess(response: ApiResponse<String>) {
                loginLiveData.postValue(LoginAction("SEND_VERIFICATION_CODE_SUCCESS", null))
            }

            override fun onError(t: Throwable) {
                // The reason can be null, for example when the server's msg is missing.
                loginLiveData.postValue(LoginAction("SEND_VERIFICATION_CODE_FAILED", t.message))
            }
        })
    }

    /**
     * Each login gets a fresh callback. Phone-and-code and guest login share it, so observers
     * handle both results the same way.
     */
    private fun tokenCallback() = object : ApiCallback<TokenData> {
        override fun onStart() {}
        override fun onSuccess(response: ApiResponse<TokenData>) {
            // data may be null even when code is 0. Then LOGIN_SUCCESS is posted with a null
            // token.
            loginLiveData.postValue(LoginAction("LOGIN_SUCCESS", response.data?.token))
        }

        override fun onError(t: Throwable) {
            loginLiveData.postValue(LoginAction("LOGIN_FAILED", t.message))
        }
    }
}
