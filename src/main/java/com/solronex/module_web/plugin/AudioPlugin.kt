/*
 * Bridges audio commands sent from the web page as JSON to the shared AudioPlayHelper, and reports
 * playback events back through BridgeRep. init must run first, because it registers the listener
 * that relays prepared, start, complete and progress events, each tagged with its event name and
 * track. postMessage parses each message into BridgeParams and dispatches on its action. Each
 * handled action replies with code 0 and its data cleared, except playAudio while the app is in
 * the background. resume and pause act on all audio only in the foreground, and destroy stops
 * every track.
 */
package com.solronex.module_web.plugin

import android.app.Activity
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.AppUtil
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_db.manager.DbUtil
import com.solronex.media.audio.helper.AudioPlayHelper
import com.solronex.media.audio.listener.AudioPlayListener
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.function.WebLogFunction
import com.solronex.module_web.mvvm.WebViewModel
import java.io.File

class AudioPlugin : IWebPlugin {

    /**
     * Base directory for resolving offline asset paths stored in the database; it is read once,
     * when the plugin is constructed.
     */
    private val rootDir = BaseApplication.getInstance().filesDir.absolutePath

    override fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel) {
        //注册监听器
        AudioPlayHelper.getInstance().registerAudioListener(object : AudioPlayListener {


            override fun onAudioPlayPrepared(url: String, event: String, track: String) {
                BridgeRep.audioEvent(event, track, null)
            }

            override fun onAudioPlayStart(url: String, event: String, track: String) {
                BridgeRep.audioEvent(event, track, null)
            }

            override fun onAudioPlayComplete(url: String, event: String, track: String) {
                BridgeRep.audioEvent(event, track, null)
            }

            override fun onAudioPlayProgress(url: String, event: String, track: String, progress: Float) {
                // Progress is sent as its Float text, so 0.5f becomes "0.5"; the other events pass
                // null in this slot.
                BridgeRep.audioEvent(event, track, progress.toString())
            }

        })
    }

    override fun postMessage(data: String) {
        val bridgeParams = JSON.parseObject(data, BridgeParams::class.java)
        // The success code is set before dispatch, so every reply this method sends carries 0.
        bridgeParams.code = 0
        val action = bridgeParams.action
        // Each branch overwrites these defaults: a missing url becomes an empty string, and a
        // missing track becomes "bgm".
        var path = ""
        var track = "bgm"
        when (action) {
            "playAudio" -> {
                path = bridgeParams.data?.url ?: ""
                track = bridgeParams.data?.track ?: "bgm"
                // A missing speed or volume falls back to 1.0f, and a missing timeEvent falls back
                // to false.
                val speed = bridgeParams.data?.speed ?: 1.0f
                val volume = bridgeParams.data?.volume ?: 1.0f
                val timeEvent = bridgeParams.data?.timeEvent ?: false
                // While the app is in the background the request is dropped, and the page gets no
                // response at all.
                if (AppUtil.isAppForeground()) {
                    // Looks up a downloaded copy of the audio, keyed by the remote url the page
                    // sent.
                    val localDb = DbUtil.getInstance().appDataBase.assetsDistDao.get(path)
                    //有离线音频时离线播放
                    if (localDb != null && localDb.policy > 2) {
                        // Example: a stored localPath of audio/a.mp3 resolves to
                        // <filesDir>/audio/a.mp3.
                        val localPath = rootDir + "/" + localDb.localPath
                        try {
                            WebLogFunction.addLog("离线音频:$localPath")
                            LogUtil.show("离线音频:$localPath")
                            AudioPlayHelper.getInstance()
                                .playAudio(path, File(localPath), track, speed, volume, timeEvent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // If playing the local file throws, the same url plays remotely with
                            // identical track, speed, volume and timeEvent.
                            AudioPlayHelper.getInstance().playAudio(path, track, speed, volume, timeEvent)
                        }
                    } else {
                        AudioPlayHelper.getInstance().playAudio(path, track, speed, volume, timeEvent)
                    }
                    // Clearing data keeps the request payload out of the reply the page receives.
                    bridgeParams.data = null
                    BridgeRep.appResponse(bridgeParams)
                }
            }
            "resumeAudio" -> {
                path = bridgeParams.data?.url ?: ""
                AudioPlayHelper.getInstance().resumeAudio(path)
                bridgeParams.data = null
                BridgeRep.appResponse(bridgeParams)
            }
            "pauseAudio" -> {
                path = bridgeParams.data?.url ?: ""
                AudioPlayHelper.getInstance().pauseAudio(path)
                bridgeParams.data = null
                BridgeRep.appResponse(bridgeParams)
            }
            "stopAudio" -> {
                path = bridgeParams.data?.url ?: ""
                track = bridgeParams.data?.track ?: "bgm"
                // Stopping targets both url and track, while pause and resume use only the url.
                AudioPlayHelper.getInstance().stopAudio(path, track)
                bridgeParams.data = null
                BridgeRep.appResponse(bridgeParams)
            }
        }
    }

    override fun resume() {
        if (AppUtil.isAppForeground()) {
            // Resumes only in the foreground, following the same rule that gates playAudio.
            AudioPlayHelper.getInstance().resumeAllAudio()
        }
    }

    override fun pause() {
        if (AppUtil.isAppForeground()) {
            AudioPlayHelper.getInstance().pauseAllAudio()
        }
    }

    override fun destroy() {
        // 关闭所有音频
        AudioPlayHelper.getInstance().stopAllAudio()
    }
}
