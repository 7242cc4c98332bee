/*
 * Shows the resource update screen. It sizes and centers the logo, then hands the binding and view
 * model to UpdateAssetsPlugin, which lives as long as the activity and is released in onDestroy.
 * The logo pulses each time the screen resumes. AutoSize scaling is stopped while the activity is
 * paused and restarted on resume.
 */
package com.solronex.module_update.activity

import android.content.res.Configuration
import android.os.Bundle
import android.widget.RelativeLayout
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.solronex.library_base.base_ac.BaseMvvmActivity
import com.solronex.library_base.base_util.DeviceUtil
import com.solronex.library_base.base_util.SizeUtils
import com.solronex.module_update.R
import com.solronex.module_update.databinding.AcUpdateLayoutBinding
import com.solronex.module_update.plugin.UpdateAssetsPlugin
import com.solronex.module_update.update.UpdateViewModel
import me.jessyan.autosize.AutoSizeConfig

/**
 * 资源更新页
 */
class UpdateResourceActivity : BaseMvvmActivity<AcUpdateLayoutBinding, UpdateViewModel>() {

    private val loadAssetsPlugin = UpdateAssetsPlugin()

    override fun initViews() {
        super.initViews()
        // Logo size in dp depends on device type: 249 by 264 on a pad, 233 by 158 otherwise,
        // converted to pixels.
        val logoWidth = SizeUtils.dp2px(if (DeviceUtil.deviceIsPad()) 249f else 233f)
        val logoHeight = SizeUtils.dp2px(if (DeviceUtil.deviceIsPad()) 264f else 158f)
        binding?.icon?.run {
            // These are RelativeLayout params, so the icon's parent is expected to be a
            // RelativeLayout; the two rules center the icon in it both ways.
            val params = RelativeLayout.LayoutParams(logoWidth, logoHeight)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams = params
        }

        // The plugin receives the binding only after the icon's layout has been set.
        loadAssetsPlugin.init(this, binding, viewModel)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.ac_update_layout
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        loadAssetsPlugin.destroy()
    }

    override fun onPause() {
        super.onPause()
        AutoSizeConfig.getInstance().stop(this)
    }

    override fun onResume() {
        super.onResume()
        AutoSizeConfig.getInstance().restart()
        animateIcon()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun animateIcon() {
        // Scales from 1.0 to 1.2 on both axes around the view's center. A new animation starts on
        // every resume, so the icon begins again at full size each time.
        val scaleAnimation = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 1000 // 动画时长为1秒
        scaleAnimation.repeatCount = 0 // 不重复播放
        scaleAnimation.fillAfter = true // 动画结束后保持最终状态
        binding?.icon?.startAnimation(scaleAnimation)
    }
}
