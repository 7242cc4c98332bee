/*
 * Bitmap helpers for WeChat shares.
 */
package com.raldadex.library_share.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object ShareUtil {
    /**
     * PNG bytes of the bitmap, which is recycled afterwards when needRecycle is set.
     */
    @JvmStatic
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        return output.toByteArray()
    }
}
