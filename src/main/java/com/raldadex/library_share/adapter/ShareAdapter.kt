/*
 * Shows a list of ShareInfo items in a RecyclerView, inflating item_share for each row and leaving
 * binding to ShareHolder. setData swaps the list and the click listener together and refreshes
 * every row. A click reports the view, position and item.
 */
package com.raldadex.library_share.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solronex.library_share.R
import com.raldadex.library_share.holder.ShareHolder
import com.raldadex.library_share.listener.ItemClickListener
import com.raldadex.library_share.model.ShareInfo

class ShareAdapter : RecyclerView.Adapter<ShareHolder>() {

    private var data: List<ShareInfo>? = null

    private var itemClick: ItemClickListener? = null

    /**
     * Passing null data shows an empty list, because getItemCount then falls back to 0.
     */
    fun setData(data: List<ShareInfo>?, itemClick: ItemClickListener) {
        this.data = data
        this.itemClick = itemClick
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareHolder {
        val view = View.inflate(parent.context, R.layout.item_share, null)
        return ShareHolder(view)
    }

    override fun onBindViewHolder(holder: ShareHolder, position: Int) {
        holder.bind(data?.get(position))
        holder.itemView.setOnClickListener {
            // The item is looked up again from the current list when the click happens, using the
            // position captured at bind time.
            itemClick?.onItemClick(it,position,data?.get(position))
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }
}
