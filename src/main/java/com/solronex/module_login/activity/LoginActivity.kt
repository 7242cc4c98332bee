/*
 * Hosts the login screen. It puts the tablet or phone account-login fragment into R.id.container
 * and places LoginBgPlugin's background image behind the layout. It then forwards lifecycle
 * callbacks to that plugin. Pausing stops AutoSize scaling for this activity and shows the
 * background image; resuming restarts scaling and fades the image out. Pressing back twice within
 * one second closes all activities.
 */
package com.solronex.module_login.activity

import android.os.Bundle

import com.solronex.library_base.base_ac.BaseMvvmActivity
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.DeviceUtil
import com.solronex.library_base.base_util.ToastUtils
import com.solronex.library_base.provider.InstantRouterProvider
import com.solronex.module_login.BR
import com.solronex.module_login.R
import com.solronex.module_login.databinding.AcLoginBinding
import com.solronex.module_login.login.AccountLoginFg
import com.solronex.module_login.login.AccountLoginPadFg
import com.solronex.module_login.login.LoginViewModel
import com.solronex.module_login.plugin.LoginBgPlugin

import me.jessyan.autosize.AutoSizeConfig

class LoginActivity : BaseMvvmActivity<AcLoginBinding, LoginViewModel>() {
    private var exitTime: Long = 0
    private val loginBgPlugin = LoginBgPlugin()

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.ac_login
    override fun initVariableId() = BR._all

    override fun initViews() {
        super.initViews()
        // Replace removes any fragment already in the container, so only one login fragment is
        // shown.
        if (DeviceUtil.deviceIsPad()) {
            supportFragmentManager.beginTransaction().replace(R.id.container, AccountLoginPadFg())
                .commit()
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.container, AccountLoginFg())
                .commit()
        }
        loginBgPlugin.init(this, binding.parent)
    }


    override fun onPause() {
        AutoSizeConfig.getInstance().stop(this)
        loginBgPlugin.pause()
        super.onPause()
    }

    override fun onResume() {
        AutoSizeConfig.getInstance().restart()
        loginBgPlugin.resume()
        super.onResume()
    }

    override fun onStop() {
        loginBgPlugin.stop()
        super.onStop()
    }

    override fun onDestroy() {
        loginBgPlugin.destroy()
        super.onDestroy()
    }


    override fun onBackPressed() {
        // Example: with exitTime 0, a press at t=5000 ms shows the toast and stores 5000. A second
        // press at 5600 (gap 600, not over 1000) exits, while one at 6200 would toast again.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            ToastUtils.show("再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            // Exit finishes every tracked activity and unregisters router providers; super is
            // never called, so back does not just pop this activity.
            ActivityUtil.finishAllActivity()
            InstantRouterProvider.unregisterAllProvider()
        }
    }

}
