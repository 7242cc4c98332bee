/*
 * Login fragment for phones. It inflates fg_account_login, binds the view model to BR.viewModel
 * and passes the activity, binding and LoginViewModel to a LoginFgPlugin in initViews. The plugin
 * is destroyed after the fragment's own onDestroy.
 */
package com.solronex.module_login.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.solronex.library_base.base_fg.BaseMvvmFg
import com.solronex.module_login.BR
import com.solronex.module_login.R
import com.solronex.module_login.databinding.FgAccountLoginBinding
import com.solronex.module_login.plugin.LoginFgPlugin

class AccountLoginFg : BaseMvvmFg<FgAccountLoginBinding, LoginViewModel>() {
    private val loginFgPlugin = LoginFgPlugin()

    override fun initViews() {
        super.initViews()
        // The activity is cast as nullable, so the plugin can receive null when the fragment has
        // no host.
        loginFgPlugin.init(activity, binding, viewModel)


    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?) = R.layout.fg_account_login

    override fun initVariableId() = BR.viewModel

    override fun onDestroy() {
        super.onDestroy()
        loginFgPlugin.destroy()
    }
}
