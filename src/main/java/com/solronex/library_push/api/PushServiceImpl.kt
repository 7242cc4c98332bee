/*
 * Router service that puts push start-up behind a privacy popup. initPush reads the "push_privacy"
 * preference: when it is true, push is started through the "/LibraryUM/UM" service and true is
 * returned; otherwise a PrivacyPopWindow is shown and false is returned at once. The user's later
 * choice is saved, passed to initUMPush and reported to the caller's PopCallback as "OK",
 * "DISMISS" or "CANCEL". Both execute and executeForResult accept only "initPush" with a Context
 * followed by a PopCallback.
 */
package com.solronex.library_push.api

import android.content.Context
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.library_base.provider.RouterService
import com.solronex.library_base.provider.RouterServiceManager
import com.solronex.widget.listener.PopCallback
import com.solronex.widget.popwindow.PrivacyPopWindow
import razerdp.basepopup.BasePopupWindow

/**
 * 友盟推送隐私弹窗
 */
class PushServiceImpl : RouterService {

    /**
     * Holds at most one popup; each initPush that finds the flag unset replaces it.
     */
    private var privacyPopWindow: BasePopupWindow? = null

    override fun init(context: Context?) {

    }

    override fun killProcess() {

    }

    override fun execute(method: String?, vararg args: Any?) {
        // Any other method name, or arguments of the wrong types, does nothing.
        when (method) {
            "initPush" ->
                if (args[0] is Context && args[1] is PopCallback) {
                initPush(args[0] as Context, args[1] as PopCallback)
            }
        }
    }

    override fun executeForResult(method: String?, vararg args: Any?): Any? {
        // Returns false for unknown methods or wrong argument types. Otherwise it returns the
        // initPush result: true means push started at once, and false means the popup is showing.
        return when (method) {
            "initPush" ->
                (args[0] is Context && args[1] is PopCallback) && initPush(
                    args[0] as Context,
                    args[1] as PopCallback
                )

            else -> false
        }
    }

    private fun initPush(context: Context, callBack: PopCallback): Boolean {
        // The missing key defaults to false, so the first call on a fresh install shows the popup.
        return if (SPUtil.get(context, "push_privacy", false) == false) {
            // A popup that is still showing is closed before the new one is made, so two never
            // stack.
            if (privacyPopWindow != null && privacyPopWindow!!.isShowing) {
                privacyPopWindow?.dismiss()
                privacyPopWindow = null
            }
            privacyPopWindow =
                PrivacyPopWindow(context) { type: String ->
                    if (type == "OK") {
                        LogUtil.show("用户同意隐私政策")
                        SPUtil.put(context, "push_privacy", true)
                        RouterServiceManager.provide("/LibraryUM/UM")
                            .execute("initUMPush", context, true)
                        callBack.sendMessage("OK")
                    } else if (type == "DISMISS") {
                        // Dismissal does not write the preference, so the next initPush shows the
                        // popup again.
                        callBack.sendMessage("DISMISS")
                    } else {
                        LogUtil.show("用户拒绝隐私政策")
                        // Any result other than "OK" or "DISMISS" counts as a refusal; storing
                        // false keeps the popup coming back on later calls.
                        SPUtil.put(context, "push_privacy", false)
                        RouterServiceManager.provide("/LibraryUM/UM")
                            .execute("initUMPush", context, false)
                        callBack.sendMessage("CANCEL")
                    }
                }
            privacyPopWindow!!.showPopupWindow()
            privacyPopWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {}
            })
            // The user's answer is delivered later through the callback, not through this return
            // value.
            false
        } else {
            // The flag is already set, so push starts with agreement and no popup is shown.
            RouterServiceManager.provide("/LibraryUM/UM")
                .execute("initUMPush", context, true)
            true
        }
    }

}
