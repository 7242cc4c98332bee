/*
 * Runs one shared native video player, the PlayerViewHelper singleton, over the web view's root
 * view in response to bridge messages. postMessage dispatches on the action name. "configVideo"
 * sizes and places the player inside parentView and registers a listener that forwards player
 * events through BridgeRep.videoEvent, tagged with the instance id. The play, seek, pause, resume
 * and destroy actions work on that same player, and each clears the request data before replying
 * with appResponse. isPause and videoIsComplete record whether the page paused playback or the
 * video ended, so the lifecycle resume does not restart it. init must run first, because
 * parentView supplies both the size and the container.
 */
package com.solronex.module_web.plugin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.solronex.library_base.BaseApplication
import com.solronex.media.player.helper.PlayerViewHelper
import com.solronex.media.player.listener.IPlayerListener
import com.solronex.module_web.R
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.mvvm.WebViewModel

class PlayerPlugin : IWebPlugin {
    private var parentView: ViewGroup? = null
    /**
     * The instance id from the latest "configVideo". The skip button click uses it to tag its
     * "ended" event.
     */
    private var instance: String? = null
    /**
     * Read when the plugin is built, so BaseApplication must already have an instance by then.
     */
    private val rootDir =
        BaseApplication.getInstance().filesDir.absolutePath

    /**
     * True only after a page-driven "pauseVideo". "playVideo", "seekVideo" and "resumeVideo" clear
     * it. While it is true, the lifecycle resume leaves the player paused.
     */
    private var isPause = false
    /**
     * Set by the completion callback and cleared only by "playVideo", so a finished video is not
     * resumed when the host returns to the foreground.
     */
    var videoIsComplete = false

    override fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel) {
        this.parentView = rootView
    }

    override fun postMessage(data: String) {
        val params = JSON.parseObject(data, BridgeParams::class.java)
        params.code = 0
        when (params.action) {
            "playVideo" -> {
                videoIsComplete = false
                // With no data the method returns early, so the page gets no reply.
                // videoIsComplete has already been reset by then.
                if (params.data == null) return
                isPause = false
                var url = params.data!!.url!!
                // Everything from the first "?" onward is dropped, so "clip.mp4?t=3" plays as
                // "clip.mp4".
                if (url.contains("?")) {
                    url = url.split("?")[0]
                }
                PlayerViewHelper.getInstance().play(url)
                // The data is cleared so that the reply carries no copy of the request payload.
                // The other actions below do the same.
                params.data = null
                BridgeRep.appResponse(params)
            }
            "configVideo" -> {
                if (params.data == null) return
                // If init has not set parentView, both sizes fall back to -1, which makes the
                // scaled sizes negative.
                val videoWidth = parentView?.width ?: -1
                val videoHeight =
                    parentView?.height ?: -1
                // The size is a fraction of the parent. For example, a width of 0.5 on a
                // 1080-pixel parent gives 540, and a missing size fills the whole parent.
                val width = (params.data!!.size?.width ?: 1f) * videoWidth
                val height = (params.data!!.size?.height ?: 1f) * videoHeight
                // Unlike the size, the position is passed as given, only truncated to an Int, and
                // a missing value defaults to 0.
                val top = params.data!!.position?.top ?: 0f
                val left = params.data!!.position?.left ?: 0f
                val zIndex = params.data!!.zIndex ?: 0
                val instance = params.data!!.instance
                // The volume is passed on as a fraction, so 0.5 plays at half volume.
                val voice = params.data!!.volume ?: 1f
                val speed = params.data!!.speed ?: 1f
                val loop = params.data!!.loop ?: false
                val needProgress = params.data!!.timeEvent ?: false
                val autoStart = params.data!!.control ?: false
                val enableSkip = params.data!!.enableSkip ?: false
                val backgroundColor = params.data!!.backgroundColor ?: "000000"
                val backgroundAlpha = params.data!!.isBackgroundColorAlpha ?: 1f
                val cover = params.data!!.preview
                this.instance = instance
                PlayerViewHelper.getInstance().configPlayerView(
                    parentView,
                    autoStart,
                    width.toInt(),
                    height.toInt(),
                    top.toInt(),
                    left.toInt(),
                    zIndex,
                    voice,
                    speed,
                    loop,
                    backgroundColor,
                    backgroundAlpha,
                    needProgress,
                    cover,
                    object : IPlayerListener {
                        override fun preparePlayer() {
                            BridgeRep.videoEvent("waiting", instance)
                        }

                        override fun playingPlayer() {
                            BridgeRep.videoEvent("playing", instance)
                        }

                        // Sets the completion flag as well as sending "ended", so lifecycle resume
                        // and pause calls no longer restart the player.
                        override fun completePlayer() {
                            BridgeRep.videoEvent("ended", instance)
                            videoIsComplete = true
                        }

                        // The current position is sent as the text form of the float, for example
                        // "12.5".
                        override fun progress(currentPosition: Float) {
                            BridgeRep.videoEvent(
                                "timeUpdate",
                                instance,
                                currentPosition.toString()
                            )
                        }
                    }
                )
                params.data = null
                BridgeRep.appResponse(params)
                // The skip button is attached after the reply is sent, and only when enableSkip is
                // true.
                if (enableSkip) {
                    attachBackButton()
                }
            }
            "seekVideo" -> {
                // A seek with no data skips the seek but still replies. A missing time seeks to 0,
                // and a fractional time is truncated.
                params.data?.let {
                    val time = it.time?.toInt() ?: 0
                    isPause = false
                    PlayerViewHelper.getInstance().seekVideo(time)
                }
                params.data = null
                BridgeRep.appResponse(params)
            }
            "pauseVideo" -> {
                // Unlike "seekVideo", a pause with no data returns early without pausing or
                // replying.
                if (params.data == null) return
                isPause = true
                PlayerViewHelper.getInstance().pause()
                BridgeRep.videoEvent("pause", params.data!!.instance)
                params.data = null
                BridgeRep.appResponse(params)
            }
            "resumeVideo" -> {
                PlayerViewHelper.getInstance().resume()
                isPause = false
                // The event carries no instance id, unlike the events from the listener and
                // "pauseVideo".
                BridgeRep.videoEvent("playing")
                params.data = null
                BridgeRep.appResponse(params)
            }
            "destroyVideo" -> {
                // Hides the skip button before releasing the player, so it does not stay over the
                // page.
                val skipButton = parentView?.findViewById<View>(R.id.tv_spik)
                skipButton?.visibility = View.GONE
                PlayerViewHelper.getInstance().release()
                params.data = null
                BridgeRep.appResponse(params)
            }
        }
    }

    override fun destroy() {
        PlayerViewHelper.getInstance().release()
    }

    override fun pause() {
        // Pauses only when something is playing, so the page never gets a "pause" event for a
        // player that is idle or released.
        if (PlayerViewHelper.getInstance().playerIsPlaying()) {
            PlayerViewHelper.getInstance().pause()
            BridgeRep.videoEvent("pause")
        }
    }

    override fun resume() {
        if (!PlayerViewHelper.getInstance().playerIsNull()) {
            // Resumes only if the player exists, the page did not pause it and the video has not
            // ended.
            if (!isPause && !videoIsComplete) {
                PlayerViewHelper.getInstance().resume()
                BridgeRep.videoEvent("playing")
            }
        }
    }

    /**
     * Shows the tv_spik view and moves it to the top of parentView's children so that it draws
     * above them. A click hides it, releases the player and reports "ended" with the stored
     * instance id, the same signal as natural completion.
     */
    private fun attachBackButton() {
        val skipButton = parentView?.findViewById<View>(R.id.tv_spik)
        if (skipButton != null) {
            parentView!!.bringChildToFront(skipButton)
            skipButton.visibility = View.VISIBLE
        }
        // Setting the listener again on each "configVideo" replaces the previous one, so only one
        // click handler is active.
        parentView?.findViewById<View>(R.id.tv_spik)?.setOnClickListener {
            val skipButton = parentView?.findViewById<View>(R.id.tv_spik)
            skipButton?.visibility = View.GONE
            PlayerViewHelper.getInstance().release()
            BridgeRep.videoEvent("ended", instance)
        }
    }
}
