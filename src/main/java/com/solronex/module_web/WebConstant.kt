/*
 * Holds process-wide, mutable orientation settings for web screens, starting in sensor landscape.
 */
package com.solronex.module_web

import android.content.pm.ActivityInfo

object WebConstant {

    var mainWebOrientation= false

    var currentOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}
