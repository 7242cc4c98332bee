/*
 * Sends app-side events to a registered web view as bridge messages. Each public method builds a
 * BridgeParams (or RecordingParams) with an action name, a code and optional data. It wraps the
 * callWeb call in a BridgeAction runnable and hands that to the ActionManager singleton rather
 * than calling the view directly. The target view is read from the shared webview field only when
 * the runnable runs, so registerWebView must have been called by then. Otherwise the message is
 * dropped by the null-safe call.
 */
package com.solronex.module_web.api

import com.solronex.library_base.base_util.NetWorkUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.module_web.bean.BridgeData
import com.solronex.module_web.bean.BridgeParams
import com.solronex.module_web.bean.CauseData
import com.solronex.module_web.bean.LoginParams
import com.solronex.module_web.bean.RecordingData
import com.solronex.module_web.bean.RecordingParams
import com.solronex.module_web.bean.TokenData
import com.solronex.module_web.bean.UploadData
import com.solronex.module_web.bridge.BridgeWebView

object BridgeRep {
    /**
     * Single shared target for every message; set only through registerWebView, and a later
     * registration replaces the earlier view for all queued and future messages.
     */
    private var webview: BridgeWebView? = null

    fun registerWebView(webView: BridgeWebView) {
        webview = webView
    }

    /**
     * Forwards a caller-built BridgeParams unchanged, so action, code, callback id and data all
     * come from the caller rather than being filled in here.
     */
    fun appResponse(action: BridgeParams) {
        // If getInstance() returns null, the safe call skips addAction and this message is never
        // queued or sent; the same holds for every method below.
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                // The webview field is read when the runnable executes, not when it is queued, so
                // a view registered after queuing still receives the message.
                webview?.callWeb(action)
            }
        }, 0)
    }

    /**
     * Like the other parameterless notifications below, this sends only an action name with code 0
     * and no data payload.
     */
    fun bridgeReady() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "bridgeReady"
                    this.code = 0
                })
            }
        }, 0)
    }

    fun appShow() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "appShow"
                    this.code = 0
                })
            }
        }, 0)
    }

    fun appHide() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "appHide"
                    this.code = 0
                })
            }
        }, 0)
    }

    fun keyboardShow() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "keyboardShow"
                    this.code = 0
                })
            }
        }, 0)
    }

    fun keyboardHide() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "keyboardHide"
                    this.code = 0
                })
            }
        }, 0)
    }

    fun webViewShow() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "webViewShow"
                    this.code = 0
                })
            }
        }, 0)
    }

    fun webViewHide() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "webViewHide"
                    this.code = 0
                })
            }
        }, 0)
    }

    /**
     * Network state is sampled through NetWorkUtil inside the runnable, so the web side gets the
     * state at the time the action runs, not at the time this method was called.
     */
    fun networkChange() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "networkChange"
                    this.code = 0
                    this.data = BridgeData().apply {
                        this.isOnline = NetWorkUtil.isNetWorkAvailable()
                        this.netType = NetWorkUtil.getNetWorkType()
                    }
                })
            }
        }, 0)
    }

    /**
     * Sends a goBack action with code 0 and no data.
     */
    fun goBack() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "goBack"
                    this.code = 0
                })
            }
        }, 0)
    }

    /**
     * Sends the login as a generic "broadcast" action whose single list entry carries the event
     * key, so the web side must read data.list rather than the action name to tell login from
     * logout.
     */
    fun login(token: String?) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "broadcast"
                    this.code = 0
                    this.callBackId = 0
                    this.data = BridgeData().apply {
                        this.list = arrayListOf(LoginParams().apply {
                            this.key = "user.login"
                            this.dsn = "app"
                            // A null token falls back to the stored access token, e.g. login(null)
                            // sends SPUtil.getAccessToken() while login("abc") sends "abc".
                            this.data = TokenData(token ?: SPUtil.getAccessToken())
                        })
                    }
                })
            }
        }, 0)
    }

    /**
     * Uses the same broadcast shape as login with key "user.logout", but always reads the token
     * from SPUtil and adds a one-entry cause list to the token data.
     */
    fun logout() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "broadcast"
                    this.code = 0
                    this.callBackId = 0
                    this.data = BridgeData().apply {
                        this.list = arrayListOf(LoginParams().apply {
                            this.key = "user.logout"
                            this.dsn = "app"
                            this.data = TokenData(SPUtil.getAccessToken()).also {
                                it.cause = arrayListOf(CauseData(""))
                            }
                        })
                    }
                })
            }
        }, 0)
    }

    /**
     * Sends a closeLogin action with code 0 and no data.
     */
    fun closeLogin() {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "closeLogin"
                    this.code = 0
                })
            }
        }, 0)
    }

    /**
     * Passes event, track and currentTime through as given; currentTime may be null and is not
     * checked or converted here.
     */
    fun audioEvent(event:String, track:String, currentTime:String?) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "audioEvent"
                    this.code = 0
                    this.data = BridgeData().apply {
                        this.event = event
                        this.track = track
                        this.currentTime = currentTime
                    }
                })
            }
        }, 0)
    }

    /**
     * The path argument may be null and is passed through into the data unchanged.
     */
    fun playbackEnd(path:String?) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "playbackEnd"
                    this.code = 0
                    this.data = BridgeData().apply {
                        this.path = path
                    }
                })
            }
        }, 0)
    }

    /**
     * Sends the recording result with code 0; path, duration and audioData may each be null and
     * are copied into the data without checks.
     */
    fun recordingEnd(path:String?, duration:Float?, audioData:String?) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "recordingEnd"
                    this.code = 0
                    this.data = BridgeData().apply {
                        this.path = path
                        this.duration = duration
                        this.audioData = audioData
                        // localUrl gets the same value as path, so both fields always match in
                        // this message.
                        this.localUrl = path
                    }
                })
            }
        }, 0)
    }

    /**
     * Unlike the other methods, this sends RecordingParams with RecordingData and a msg field, and
     * the code depends on the event name.
     */
    fun speechEvent(event:String, path:String?, scoreType:Int?, msg:String?, uploadData: UploadData) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(RecordingParams().apply {
                    this.action = "speechEvent"
                    // The event string maps to the result code: "invalidate" gives -2, "fail"
                    // gives -1, and any other value, such as "success", gives 0; the match is
                    // exact and case-sensitive.
                    this.code = if (event == "invalidate") {
                        -2
                    } else if (event == "fail") {
                        -1
                    } else {
                        0
                    }
                    this.data = RecordingData().apply {
                        this.event = event
                        this.path = path
                        this.scoreType = scoreType
                        // The caller's UploadData object is nested as the inner data of the
                        // RecordingData.
                        this.data = uploadData
                    }
                    this.msg = msg
                })
            }
        }, 0)
    }

    /**
     * Forwards video playback state; instance, currentTime and duration may be null and are not
     * validated.
     */
    fun videoEvent(event:String, instance:String? = null, currentTime:String? = null, duration:Float? = null) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "videoEvent"
                    this.code = 0
                    this.data = BridgeData().apply {
                        this.event = event
                        this.instance = instance
                        this.currentTime = currentTime
                        this.duration = duration
                    }
                })
            }
        }, 0)
    }

    /**
     * Sends the same "networkChange" action as networkChange(), but with the online flag and
     * network type supplied by the caller instead of read from NetWorkUtil.
     */
    fun netWorkChangeEvent(isOnline:Boolean, netType:String?) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "networkChange"
                    this.code = 0
                    this.data = BridgeData().apply {
                        this.isOnline = isOnline
                        this.netType = netType
                    }
                })
            }
        }, 0)
    }

    /**
     * The action name is taken from the caller, so one method serves several progress actions;
     * total, loaded and speed are passed as raw floats with no unit conversion or range check.
     */
    fun loadPackage(action:String, total:Float, loaded:Float, speed:Float) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = action
                    this.code = 0
                    this.data = BridgeData().apply {
                        this.totalSize = total
                        this.loadedSize = loaded
                        this.speed = speed
                    }
                })
            }
        }, 0)
    }

    /**
     * Sends a "checkPkg" action whose type, item and cacheKey come straight from the caller; none
     * of them are nullable here.
     */
    fun checkPackage(type:String, item:String, cacheKey: String) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "checkPkg"
                    this.code = 0
                    this.data = BridgeData().apply {
                        this.type = type
                        this.item = item
                        this.cacheKey = cacheKey
                    }
                })
            }
        }, 0)
    }

    /**
     * Sends a scanned result under the "scanCodeEvent" action; a null content is passed through
     * rather than skipped.
     */
    fun scanner(content:String?) {
        ActionManager.getInstance()?.addAction(BridgeAction().apply {
            this.runnable = Runnable {
                webview?.callWeb(BridgeParams().apply {
                    this.action = "scanCodeEvent"
                    this.code = 0
                    this.data = BridgeData().apply {
                        this.content = content
                    }
                })
            }
        }, 0)
    }
}
