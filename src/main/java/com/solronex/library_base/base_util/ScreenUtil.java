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
            // A lock still held from an earlier open call is released before the new one replaces
            // it, so one close call releases what is held.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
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
