/*
 * One row of the share list (item_share): the scene's name under a plain colour mark.
 */
package com.raldadex.library_share.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldadex.library_share.model.ShareInfo
import com.solronex.library_share.R

class ShareHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Both views are looked up once, when the holder is made, so bind only sets their contents
     * each time a row is recycled.
     */
    private val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)
    private val text: TextView = itemView.findViewById<TextView>(R.id.tv_text)

    fun bind(info: ShareInfo?) {
        // A null info, or any scene other than "wxTimeline" ("wxSession" included), falls to the
        // second branch, so every row gets one of the two colour and label pairs.
        if (info?.scene == "wxTimeline") {
            icon.setBackgroundColor(Color.parseColor("#1B5E20"))
            text.text = "朋友圈"
        } else {
            icon.setBackgroundColor(Color.parseColor("#4CAF50"))
            text.text = "微信好友"
        }
    }
}
