/*
 * Opens the web screen on the given page.
 */
package com.solronex.library_base.base_util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solronex.library_base.constant.AppBaseConstant;
import com.solronex.library_base.constant.RouterActivityPath;

public class RouterUtil {
    public static void launchWeb(String url) {
        // The URL is passed as a string extra under the AROUT_WITH_URL key; navigation is called
        // without a context, so the router chooses the one it starts the screen from.
        ARouter.getInstance().build(RouterActivityPath.Web.PAGER_WEB)
                .withString(AppBaseConstant.AROUT_WITH_URL, url).navigation();
    }
}
