/*
 * Told which row of the share list was tapped.
 */
package com.raldadex.library_share.listener

import android.view.View
import com.raldadex.library_share.model.ShareInfo

interface ItemClickListener {
    fun onItemClick(view: View, position: Int, item: ShareInfo?)
}
