/*
 * Holds one shared full wake lock that wakes the screen and keeps it on, acquired when isOpen is
 * true and released when it is false.
 */
package com.solronex.library_base.base_util;

import android.content.Context;
import android.os.PowerManager;

import com.solronex.library_base.BaseApplication;

public class ScreenUtil {

    private static PowerManager.WakeLock wakeLock;

    public static void setKeepScreenOn(boolean isOpen, long timeOutMs) {
        PowerManager powerManager = (PowerManager)BaseApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        if (isOpen) {
            // Every open call stores a new lock in the field, so a later close call releases only
            // the most recent one.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SolroNexWakeLock");
            // A timeOutMs of zero or less holds the lock until it is released.
            if (timeOutMs > 0) {
                wakeLock.acquire(timeOutMs);
            } else {
                wakeLock.acquire();
            }
        } else {
            if(wakeLock != null){
                try {
                    wakeLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
