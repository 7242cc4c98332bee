/*
 * Login fragment for tablets, chosen by LoginActivity when DeviceUtil reports a pad. It inflates
 * fg_account_login_for_pad, binds the view model to BR.viewModel and passes the activity, binding
 * and LoginViewModel to its LoginFgPlugin in initViews.
 */
package com.solronex.module_login.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.solronex.library_base.base_fg.BaseMvvmFg
import com.solronex.module_login.BR
import com.solronex.module_login.R
import com.solronex.module_login.databinding.FgAccountLoginForPadBinding
import com.solronex.module_login.plugin.LoginFgPlugin

class AccountLoginPadFg: BaseMvvmFg<FgAccountLoginForPadBinding, LoginViewModel>()  {
    private val loginFgPlugin = LoginFgPlugin()

    override fun initViews() {
        super.initViews()
        loginFgPlugin.init(activity, binding, viewModel)


    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?) = R.layout.fg_account_login_for_pad

    override fun initVariableId() = BR.viewModel

    override fun onDestroy() {
        super.onDestroy()
        // The plugin is destroyed only after the base fragment's onDestroy has run.
        loginFgPlugin.destroy()
    }
}
