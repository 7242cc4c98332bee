/*
 * Holds the Umeng app key, message secret and master secret as constants, plus the channel read
 * from AppUtil when the object first loads.
 */
package com.solronex.library_umeng.info

import com.solronex.library_base.base_util.AppUtil

object UMengInfo {
    /**
     * AppKey：应用的 Appkey。
     * MessageSecret：应用的 Message secret。
     * master_secret：应用的 Master secret。
     * */
    val appKey = "YOUR_UMENG_APP_KEY"
    val messageSecret = "YOUR_UMENG_MESSAGE_SECRET"
    val masterSecret = "YOUR_UMENG_MASTER_SECRET"

    val channel = AppUtil.getChannel()


}
