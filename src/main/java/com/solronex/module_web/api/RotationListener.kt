/*
 * Turns device orientation readings into WebView crop calls for the two landscape directions.
 * OrientationEventListener reports degrees 0 to 359, and each reading is bucketed into a 90-degree
 * band centred on 0, 90, 180 or 270.
 */
package com.solronex.module_web.api

import android.content.Context
import android.view.OrientationEventListener
import com.solronex.module_web.provider.MainWebViewProvider

class RotationListener(context: Context) : OrientationEventListener(context) {

    override fun onOrientationChanged(rotation: Int) {
        if (rotation == -1){//手机平放时，检测不到有效的角度
            return
        }
        //可以根据不同角度检测处理，这里只检测四个角度的改变
        if (rotation in 0..44 || rotation in 315..359) { //0度:手机默认竖屏状态

        } else if (rotation in 45..134) { //90度: 手机顺时针旋转90度横屏，刘海处于右边
            // For example, a reading of 100 falls in 45..134 and crops on the right.
            MainWebViewProvider.cropWebView("right")
        } else if (rotation in 135..224) { //180度：手机顺时针旋转180度竖屏 (暂时不考虑)
        } else if (rotation in 225..314) { //270度：手机顺时针旋转270度横屏，刘海处于左边
            // A reading of 270 falls in 225..314 and crops on the left; the 0 and 180 bands make
            // no call.
            MainWebViewProvider.cropWebView("left")
        }
    }

}
