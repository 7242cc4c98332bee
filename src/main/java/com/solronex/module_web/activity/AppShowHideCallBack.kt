/*
 * WebActivity's app foreground/background callback: tells the page through BridgeRep.
 */
package com.solronex.module_web.activity

import com.solronex.library_base.callback.AppCallBack
import com.solronex.module_web.api.BridgeRep

class AppShowHideCallBack : AppCallBack {
    override fun onForeground() {
        BridgeRep.appShow()
    }

    override fun onBackground() {
        BridgeRep.appHide()
    }
}
