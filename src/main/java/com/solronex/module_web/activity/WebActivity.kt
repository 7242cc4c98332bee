/*
 * Full-screen host for the main web view, which forwards every lifecycle, intent, permission and
 * configuration event to a WebViewPlugin. The plugin is initialized in initViews and
 * re-initialized on restart, with the same parent view and view model. AutoSize scaling is paused
 * while the screen is in the background. Back presses are handled by the plugin alone.
 */
package com.solronex.module_web.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_ac.BaseMvvmActivity
import com.solronex.library_base.base_util.LogUtil
import com.solronex.module_web.R
import com.solronex.module_web.databinding.AcWebBinding
import com.solronex.module_web.mvvm.WebViewModel
import com.solronex.module_web.plugin.WebViewPlugin
import me.jessyan.autosize.AutoSizeConfig

class WebActivity : BaseMvvmActivity<AcWebBinding, WebViewModel>() {
    /**
     * Created with the activity and owns all web behavior; each override below must keep
     * forwarding to it.
     */
    private val webPlugin = WebViewPlugin()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar for the whole window.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Registers an application-level show/hide callback tied to this activity.
        BaseApplication.getInstance().registerAppCallBack(this, AppShowHideCallBack())

    }


    override fun initViews() {
        super.initViews()
        // Runs after super.initViews so the binding and view model already exist.
        webPlugin.initPlugin(this, binding.parent, viewModel)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.ac_web
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        webPlugin.newIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Paired with restart() in onResume, so scaling is suspended only while paused.
        AutoSizeConfig.getInstance().stop(this)
        webPlugin.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Re-initializes the plugin against the same parent each time the activity comes back from
        // being stopped.
        webPlugin.onReStart(this, binding.parent, viewModel)
        // Logs the "url" extra, a different key from the "with_url" used elsewhere.
        LogUtil.show("onRestart: " + intent?.getStringExtra("url"))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webPlugin.onRestoreInstanceState()
        LogUtil.show("onRestoreInstanceState: " + savedInstanceState.getString("url"))
    }

    override fun onResume() {
        super.onResume()
        AutoSizeConfig.getInstance().restart()
        webPlugin.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        webPlugin.onDestroy()
    }

    override fun onBackPressed() {
        // super is not called, so the plugin decides whether the activity finishes.
        webPlugin.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first permission result decides success. An empty result array, as when the
        // request is interrupted, triggers neither callback.
        when {
            grantResults.isNotEmpty() -> {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 同意了授权
                    webPlugin.requestPermissionsSuccess(requestCode)
                } else {
                    webPlugin.requestPermissionsFail(requestCode)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        webPlugin.onConfigChange()
    }

    /**
     * Exposes the view model to callers outside the activity, such as the plugin's collaborators.
     */
    fun getViewModel(): WebViewModel {
        return viewModel
    }

}
