/*
 * Bridges recording commands from a web page to native audio and answers each through BridgeRep.
 * postMessage parses a JSON command and dispatches canIUse, recording and playback actions. Every
 * recording operation goes to TAIRecordHelper when the stored request has score true and scoreType
 * 1, and to AudioRecordHelper otherwise, so stop and playback follow the request stored last.
 * Without microphone permission a request is parked in a field until onPermissionGranted or
 * onPermissionDenied answers it. The TAIRecordHelper path needs a temporary secret, which init's
 * live-data observer receives and stores before starting that recording.
 */
package com.solronex.module_web.plugin

import android.Manifest
import android.app.Activity
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.LogUtil
import com.solronex.media.audio.helper.AudioRecordHelper
import com.solronex.media.audio.helper.TAIRecordHelper
import com.solronex.media.audio.listener.RecordListener
import com.solronex.media.audio.record.RecordStreamListener
import com.solronex.module_web.api.BridgeRep
import com.solronex.module_web.bean.BridgeData
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.bean.SpeechData
import com.solronex.module_web.bean.TempSecretData
import com.solronex.module_web.bean.UploadData
import com.solronex.module_web.function.WebLogFunction
import com.solronex.module_web.mvvm.WebViewModel
import com.solronex.widget.popwindow.PermissionPopWindow
import com.solronex.widget.popwindow.TipPopWindow
import kr.co.namee.permissiongen.PermissionGen
import razerdp.basepopup.BasePopupWindow

class RecordingPlugin : IWebPlugin {

    private var rootView: ViewGroup? = null
    private var viewModel: WebViewModel? = null

    /**
     * Path handed to both recording helpers; it is taken from the latest startRecording request.
     */
    private var recordPath: String? = null
    /**
     * Data of the latest startRecording request; its score and scoreType fields pick the helper
     * for every later stop, play and clear call, and a null value means AudioRecordHelper.
     */
    private var recordData: BridgeData? = null
    /**
     * A startRecording request still waiting for a permission answer; it is cleared right away
     * when permission was already held.
     */
    private var recordParam: BridgeParams? = null
    /**
     * A canIUse request waiting for the permission result, already marked code 1 and record false.
     */
    private var canIUseData: BridgeParams? = null
    private var tipPopWindow: TipPopWindow? = null
    private var permissionPopWindow: PermissionPopWindow? = null

    /**
     * Source of the path reported in every recordingEnd and speechEvent callback.
     */
    private var speechData: SpeechData? = null
    /**
     * Number of secret refetches after credential errors in the current recording; only
     * startRecording resets it, so refetch-driven restarts keep counting.
     */
    private var retryCount = 0

    override fun init(activity: Activity, rootView: ViewGroup, viewModel: WebViewModel) {
        this.rootView = rootView
        this.viewModel = viewModel
        // observeForever keeps this observer active regardless of any lifecycle owner; it reacts
        // only to the uploadVoice and getTmpSecret actions.
        viewModel.webLiveData?.observeForever { action ->
            if (action?.action == "uploadVoice") {
                // Speech events are posted on the UI thread of the current activity; if there is
                // no activity, nothing is sent.
                ActivityUtil.currentActivity()?.runOnUiThread {
                    val localPath = speechData?.path
                    val scoreType = recordData?.scoreType
                    val uploadData = UploadData()
                    // An UploadData payload supplies the remote file URL and value; any other
                    // payload falls back to the local speech path with a zero score.
                    if (action.data?.data is UploadData) {
                        val actionData = action.data?.data as UploadData
                        uploadData.fileUrl = actionData.fileUrl
                        // Both score and scope are filled from the payload's scope, and a missing
                        // value becomes 0.
                        uploadData.score = actionData.scope ?: 0f
                        uploadData.scope = actionData.scope ?: 0f
                    } else {
                        uploadData.fileUrl = speechData?.path
                        uploadData.score = 0f
                        uploadData.scope = 0f
                    }
                    BridgeRep.speechEvent("success", localPath, scoreType, null, uploadData)
                }
            } else if (action?.action == "getTmpSecret") {
                if (action.data?.data is TempSecretData) {
                    val actionData = action.data?.data as TempSecretData
                    // Null credentials leave the secret unchanged, and no recording is started.
                    actionData.credentials?.let {
                        TAIRecordHelper.getInstance().setTmpSecret(
                            it.tmpSecretId, it.tmpSecretKey, it.token,
                            actionData.expiredTime ?: 0L, actionData.validTime ?: 0L
                        )
                        // Recording starts only if a startRecording request was received, so a
                        // secret that arrives with no pending request is just stored.
                        if (recordData != null) {
                            startRecordingForSDK()
                        }
                    }
                } else {
                    // A secret response without TempSecretData ends the recording with a zero
                    // duration and an error event, but only when speech data exists.
                    speechData?.let {
                        ActivityUtil.currentActivity()?.runOnUiThread {
                            BridgeRep.recordingEnd(it.path, 0f, null)
                            BridgeRep.speechEvent("error", it.path, recordData?.scoreType, "", UploadData().apply {
                                fileUrl = speechData?.path
                                score = 0f
                            })
                        }
                    }
                }
            }
        }
    }

    override fun destroy() {

    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun postMessage(data: String) {
        // Every command shares one BridgeParams object that is edited and echoed back as the
        // response.
        val bridgeParams = JSON.parseObject(data, BridgeParams::class.java)
        // Response code defaults to 0 (success) before any branch changes it.
        bridgeParams.code = 0
        when (bridgeParams.action) {
            "canIUse" -> {
                // A canIUse request for any ability other than record gets no response at all.
                if (bridgeParams.data?.ability != "record")
                    return
                if (BaseApplication.getInstance().checkPermission(Manifest.permission.RECORD_AUDIO)) {
                    bridgeParams.code = 0
                    bridgeParams.data?.record = true
                    BridgeRep.appResponse(bridgeParams)
                } else {
                    showTipPopWindow()
                    // The permission result arrives later, outside this method; the request stays
                    // in canIUseData until onPermissionGranted or onPermissionDenied answers it.
                    PermissionGen.with(ActivityUtil.currentActivity())
                        .addRequestCode(100)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .request()
                    bridgeParams.code = 1
                    bridgeParams.data?.record = false
                    canIUseData = bridgeParams
                }
            }
            "startRecording" -> {
                recordParam = bridgeParams
                recordPath = bridgeParams.data?.path
                recordData = bridgeParams.data
                speechData = bridgeParams.data?.speechData
                // Copies scoreType from the request data onto itself, which is the same object as
                // recordData.
                recordData?.let {
                    it.scoreType = bridgeParams.data?.scoreType
                }
                // With permission the web side is answered at once; without it, recordParam stays
                // set and no response goes out until the permission callback.
                if (BaseApplication.getInstance().checkPermission(Manifest.permission.RECORD_AUDIO)) {
                    startRecording()
                    bridgeParams.code = 0
                    BridgeRep.appResponse(bridgeParams)
                    recordParam = null
                } else {
                    showTipPopWindow()
                    PermissionGen.with(ActivityUtil.currentActivity())
                        .addRequestCode(100)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .request()
                }
            }
            "stopRecording" -> {
                stopRecording()
                // The response data is cleared after each of these commands, so the page gets only
                // the action and code back.
                bridgeParams.data = null
                BridgeRep.appResponse(bridgeParams)
            }
            "playPlayback" -> {
                startPlayback(bridgeParams.data?.path)
                bridgeParams.data = null
                BridgeRep.appResponse(bridgeParams)
            }
            "stopPlayback" -> {
                stopPlayback()
                // playbackEnd is sent right away here, besides any end callback the helper may
                // fire.
                BridgeRep.playbackEnd(bridgeParams.data?.path)
                bridgeParams.data = null
                BridgeRep.appResponse(bridgeParams)
            }
            "clearPlayback" -> {
                clearPlayback()
                bridgeParams.data = null
                BridgeRep.appResponse(bridgeParams)
            }
        }
    }

    /**
     * Answers both kinds of waiting request with success: canIUse gets record true, and a parked
     * startRecording gets its response before recording begins.
     */
    fun onPermissionGranted() {
        dismissPopWindow()
        canIUseData?.let {
            it.code = 0
            it.data?.record = true
            BridgeRep.appResponse(it)
        }
        recordParam?.let {
            it.code = 0
            BridgeRep.appResponse(it)
            startRecording()
        }
        // Each waiting request is answered once
        canIUseData = null
        recordParam = null
    }

    /**
     * Answers any waiting request with code 1, clears both, then shows a popup saying microphone
     * permission is needed.
     */
    fun onPermissionDenied() {
        canIUseData?.let {
            it.code = 1
            BridgeRep.appResponse(it)
        }
        recordParam?.let {
            it.code = 1
            BridgeRep.appResponse(it)
        }
        canIUseData = null
        recordParam = null
        permissionPopWindow = PermissionPopWindow(
            ActivityUtil.currentActivity(),
            "访问麦克风时需要您提供权限！"
        )
        permissionPopWindow?.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                tipPopWindow?.dismiss()
            }
        }
        // The dismiss listener set after showing replaces the one set just before, so on dismiss
        // the tip popup closes and the window alpha returns to 1.
        permissionPopWindow?.showPopupWindow()
        permissionPopWindow?.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                tipPopWindow?.dismiss()
                val lp = ActivityUtil.currentActivity()?.window?.attributes
                lp?.alpha = 1f
                ActivityUtil.currentActivity()?.window?.attributes = lp
            }
        }
    }

    /**
     * A new recording starts the credential retry count from zero.
     */
    private fun startRecording() {
        retryCount = 0
        if (recordData?.score == true && recordData?.scoreType == 1) {
            // If checkSecretInvalid returns true, the SDK recording starts at once; otherwise a
            // new secret is requested, and recording starts later when the getTmpSecret action
            // arrives in init's observer.
            if (TAIRecordHelper.getInstance().checkSecretInvalid()) {
                startRecordingForSDK()
            } else {
                viewModel?.getSecretKey() ?: return
            }
        } else {
            startRecordingForSystem()
        }
    }

    private fun stopRecording() {
        // The same score and scoreType test as startRecording, so stop goes to the helper that
        // recorded.
        if (recordData?.score == true && recordData?.scoreType == 1) {
            TAIRecordHelper.getInstance().stopRecording()
        } else {
            AudioRecordHelper.getInstance().stopRecording()
        }
    }

    private fun startPlayback(path: String?) {
        if (recordData?.score == true && recordData?.scoreType == 1) {
            // The callback sends playbackEnd for the same path when the helper reports playback
            // finished.
            TAIRecordHelper.getInstance().playRecording(path) {
                BridgeRep.playbackEnd(path)
            }
        } else {
            AudioRecordHelper.getInstance().playRecording(path) {
                BridgeRep.playbackEnd(path)
            }
        }
    }

    private fun stopPlayback() {
        if (recordData?.score == true && recordData?.scoreType == 1) {
            TAIRecordHelper.getInstance().stopPlaying()
        } else {
            AudioRecordHelper.getInstance().stopPlaying()
        }
    }

    private fun clearPlayback() {
        if (recordData?.score == true && recordData?.scoreType == 1) {
            TAIRecordHelper.getInstance().clear()
        } else {
            AudioRecordHelper.getInstance().clear()
        }
    }

    /**
     * Builds TAIRecordHelper parameters from the request, using defaults for missing fields:
     * evalMode 1, stream true, vad true, vadInterval 6000, scoreTimeout 5 and duration 60f, which
     * becomes 60 through toInt.
     */
    private fun startRecordingForSDK() {
        val evalMode = recordData?.timConfig?.evalMode ?: 1
        val pcmAudioDataWithBase64 = recordData?.stream ?: true
        val enableVad = recordData?.vad ?: true
        val vadInterval = recordData?.vadInterval ?: 6000
        val fetchEnd = recordData?.scoreTimeout ?: 5
        val pkgTimeout = recordData?.duration ?: 60f
        val coeff = recordData?.timConfig?.scoreCoeff ?: 1f
        val textMode = recordData?.timConfig?.textMode ?: 0
        // The same speech text is passed as both the reference text and its context.
        val refText = recordData?.speechData?.text
        val refTextContext = recordData?.speechData?.text
        TAIRecordHelper.getInstance().startRecording(recordPath, refText, refTextContext, evalMode, textMode,
            pcmAudioDataWithBase64, enableVad, vadInterval, fetchEnd, pkgTimeout.toInt(), coeff,
            object : RecordListener {
                override fun success(
                    score: Double,
                    duration: Long,
                    timResult: String,
                    audioBase64: String
                ) {
                    ActivityUtil.currentActivity()?.runOnUiThread {
                        // The reported duration is divided by 1000, so 2500 becomes 2.5.
                        BridgeRep.recordingEnd(speechData?.path, duration / 1000.0f, audioBase64)
                        val path = speechData?.path
                        val scoreType = recordData?.scoreType
                        val uploadData = UploadData()
                        uploadData.fileUrl = speechData?.path
                        uploadData.score = score.toFloat()
                        uploadData.TIMResult = timResult
                        BridgeRep.speechEvent("success", path, scoreType, null, uploadData)
                    }
                }

                override fun error(reqId: String?, code: Int, error: String?) {
                    // Recording is stopped first on every error, so a retry through a new secret
                    // begins a new recording.
                    TAIRecordHelper.getInstance().stopRecording()
                    when(error) {
                        // Credential errors: fetch a new temporary secret, up to three times
                        "AuthFailure.InvalidAuthorization",
                        "AuthFailure.UnauthorizedOperation",
                        "AuthFailure.MFAFailure",
                        "AuthFailure.SignatureExpire",
                        "AuthFailure.InvalidSecretId",
                        "AuthFailure.SignatureFailure",
                        "AuthFailure.TokenFailure",
                        "AuthFailure.SecretIdNotFound" -> {
                            // Retry count 0, 1 and 2 each fetch a new secret, and the fourth
                            // credential error (count 3) ends the recording with an invalidate
                            // event carrying the error code text.
                            if (retryCount >= 3) {
                                LogUtil.show("请求次数$retryCount")
                                ActivityUtil.currentActivity()?.runOnUiThread {
                                    BridgeRep.recordingEnd(speechData?.path, 0f, null)
                                    BridgeRep.speechEvent("invalidate", speechData?.path,
                                        recordData?.scoreType, error, UploadData().apply {
                                            fileUrl = speechData?.path
                                            score = 0f
                                        }
                                    )
                                }
                                return
                            }
                            // The new secret comes back as a getTmpSecret action, and init's
                            // observer then calls startRecordingForSDK again without resetting
                            // retryCount.
                            viewModel?.getSecretKey()
                            retryCount++
                        }
                        else -> {
                            WebLogFunction.addLog("sdk error: reqId：${reqId} ,code:$code , error:$error")
                            ActivityUtil.currentActivity()?.runOnUiThread {
                                BridgeRep.recordingEnd(speechData?.path, 0f, null)
                                // Any other error ends the recording and sends a speech event with
                                // status success, the error text and a zero score.
                                BridgeRep.speechEvent("success", speechData?.path,
                                    recordData?.scoreType, error, UploadData().apply {
                                        fileUrl = speechData?.path
                                        score = 0f
                                    }
                                )
                            }
                        }
                    }
                }

                override fun endOfSpeech() {

                }

            }
        )
        // Checked right after the start call returns; a false state ends the recording with an
        // error event that says the start failed.
        if (TAIRecordHelper.getInstance().getRecordingState() == false) {
            WebLogFunction.addLog("sdk error: startRecordingForSDK failed!")
            ActivityUtil.currentActivity()?.runOnUiThread {
                BridgeRep.recordingEnd(speechData?.path, 0f, null)
                BridgeRep.speechEvent("error", speechData?.path, recordData?.scoreType, "startRecord failed", UploadData().apply {
                    fileUrl = speechData?.path
                    score = 0f
                })
            }
        }
    }

    private fun startRecordingForSystem() {
        AudioRecordHelper.getInstance().startRecording(recordPath,
            object : RecordStreamListener {
                override fun onComplete(outputPath: String?) {
                    // Reports the helper's recordDuration and Base64 file content for the finished
                    // recording.
                    BridgeRep.recordingEnd(speechData?.path, AudioRecordHelper.getInstance().recordDuration.toFloat(),
                        AudioRecordHelper.getInstance().encodeBase64File())
                    // Only a scored recording is uploaded; its result reaches the page through the
                    // uploadVoice branch of init's observer.
                    if (recordData?.score == true) {
                        speechData?.let {
                            viewModel?.uploadVoice(it)
                        }
                    }
                }

                override fun onError() {
                    // A failed system recording reports zero duration and no audio, and sends no
                    // speech event.
                    BridgeRep.recordingEnd(speechData?.path, 0f, null)
                }

            })
    }

    private fun showTipPopWindow() {
        // An existing tip popup is dismissed before a new one is made, so only one is showing at a
        // time.
        tipPopWindow?.let {
            it.dismiss()
            tipPopWindow = null
        }
        tipPopWindow = TipPopWindow(
            ActivityUtil.currentActivity(),
            "派派趣思维语音权限请求使用说明:",
            "为了您使用录音，并在跟读、听读、朗读、练习、扮演模式等功能中进行语音测评，我们需要访问您终端设备的录音权限。",
        )
        tipPopWindow?.showPopupWindow()
    }

    private fun dismissPopWindow() {
        // Only the tip popup is closed; the permission popup from onPermissionDenied is closed by
        // the user.
        tipPopWindow?.dismiss()
    }

}
