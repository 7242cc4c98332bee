/*
 * dp and px conversions on the app's display density.
 */
package com.solronex.library_base.base_util;

import com.solronex.library_base.BaseApplication;

public class SizeUtils {
    private static float density() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest whole pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * density() + 0.5f);
    }

    public static int px2dp(float px) {
        // Rounds the same way in the other direction: 28px at density 2.75 gives 10.18 + 0.5,
        // which the cast turns into 10dp.
        return (int) (px / density() + 0.5f);
    }
}
