/*
 * Pauses all audio handled by AudioPlayHelper when the screen turns off and resumes it when the
 * screen turns back on, driven by system screen broadcasts.
 */
package com.solronex.module_web.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.solronex.media.audio.helper.AudioPlayHelper
import com.solronex.library_base.base_util.LogUtil

class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtil.show("ScreenReceiver onReceive " + intent?.action)
        // A null intent or any other action matches no branch, so only the log line runs.
        when (intent?.action) {
            Intent.ACTION_SCREEN_ON -> AudioPlayHelper.getInstance().resumeAllAudio()
            Intent.ACTION_SCREEN_OFF -> AudioPlayHelper.getInstance().pauseAllAudio()
        }
    }
}
