/*
 * Bottom popup listing the share targets in a row; tapping one shares it directly and closes the
 * popup.
 */
package com.raldadex.library_share.widget

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldadex.library_share.adapter.ShareAdapter
import com.raldadex.library_share.function.ShareFunction
import com.raldadex.library_share.listener.ItemClickListener
import com.raldadex.library_share.model.ShareInfo
import razerdp.basepopup.BasePopupWindow

class ShareWindow(activity: Activity) : BasePopupWindow(activity) {
    /**
     * One adapter lives as long as the popup: setData refills it, and the RecyclerView made in
     * onCreateContentView shows it.
     */
    private val adapter = ShareAdapter()

    override fun onCreateContentView(): View {
        return RecyclerView(context).apply {
            setBackgroundColor(Color.WHITE)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Inside apply, a bare adapter would name the RecyclerView's own property, so the
            // popup's field is reached through this@ShareWindow.
            adapter = this@ShareWindow.adapter
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.BOTTOM)
    }

    fun setData(data: List<ShareInfo>) {
        adapter.setData(data, object : ItemClickListener {
            override fun onItemClick(view: View, position: Int, item: ShareInfo?) {
                // The tapped item goes to a new ShareFunction, even when it is null, and the popup
                // closes only after the share call returns.
                ShareFunction().directlyShare(item)
                dismiss()
            }
        })
    }
}
