/*
 * Adds a full-screen background ImageView behind a login layout and toggles it with the activity
 * lifecycle. init must run first, since it sets the lateinit activity that addBgImg needs. pause
 * stops a running fade, shows the image at full alpha and pauses all audio through
 * AudioPlayHelper. resume fades the image from alpha 1 to 0 over 500 ms, then resumes audio.
 */
package com.solronex.module_login.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.solronex.library_base.base_util.DeviceUtil
import com.solronex.media.audio.helper.AudioPlayHelper
import com.solronex.module_login.R

class LoginBgPlugin {

    private lateinit var activity: Activity
    private var parent: ViewGroup? = null

    private var bgImg: ImageView? = null
    private var fadeAnimator: ObjectAnimator? = null

    fun init(
        activity: Activity,
        parent: ViewGroup,
    ) {
        this.activity = activity
        this.parent = parent

        addBgImg()

    }

    fun resume() {
        imageHide()
        AudioPlayHelper.getInstance().resumeAllAudio()
    }

    fun pause() {
        // A running fade would hide the image when it ends
        fadeAnimator?.cancel()
        bgImg?.alpha = 1f
        bgImg?.visibility = View.VISIBLE
        AudioPlayHelper.getInstance().pauseAllAudio()
    }

    fun stop() {
    }

    fun destroy() {
    }


    private fun addBgImg() {
        bgImg = ImageView(activity).apply {
            id = R.id.bgImg
        }
        // Sized to the full screen width and height reported by DeviceUtil.
        bgImg?.layoutParams = ViewGroup.LayoutParams(
            DeviceUtil.getScreenWidth(), DeviceUtil
                .getScreenHeight()
        )
        // Tablets get login_bg_pad; every other device gets login_bg.
        bgImg?.setBackgroundResource(if (DeviceUtil.deviceIsPad()) R.drawable.login_bg_pad else R.drawable.login_bg)
        // Index 0 puts the image below every existing child, so it draws behind the login views.
        parent?.addView(bgImg, 0)
    }

    private fun addBgPlayer() {
    }

    private fun imageHide() {
        bgImg?.let { img ->
            val objectAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(img, "alpha", 1.0f, 0.0f)
            objectAnimator.duration = 500
            objectAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Set to GONE once the fade ends, so the hidden image no longer takes layout
                    // space or receives touches.
                    img.visibility = View.GONE
                }
            })
            fadeAnimator = objectAnimator
            objectAnimator.start()
        }
    }

}
