/*
 * Shows one row of menu links built from an Explore result. bind collapses the row when the
 * Explore is null. Otherwise it restores the remembered height, stores the Explore and rebuilds
 * the rows. Tapping a row passes its custom link to the OnMenuClickListener.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.explore

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore

class MenuViewHolder(
    context: Context, itemView: View, mDataManager: DataManager, val clickListener: OnMenuClickListener
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Holds the last non-null Explore; a null bind leaves it in place.
     */
    private var explore: Explore? = null
    private var originalHeight: Int? = null

    interface OnMenuClickListener {
        fun onMenuClick(customLink: String)
    }

    fun bind(explore: Explore?) {
        if (explore == null) {
            // A null explore collapses the item view to zero height, and nothing is added.
            if (originalHeight == null) originalHeight = itemView.layoutParams.height
            itemView.layoutParams.height = 0
        } else {
            originalHeight?.let { itemView.layoutParams.height = it }
            this.explore = explore
            addMenuItems()
        }
    }

    fun addMenuItems() {
        // Replaces the rows in linearMenu with one row per result.
        itemView.findViewById<LinearLayout>(R.id.linearMenu).removeAllViews()
        // A null result adds no rows, so the list stays empty after the clear.
        explore?.result?.forEach { content ->
            val v = LayoutInflater.from(itemView.context).inflate(R.layout.vh_item_custom_menu, null, false)
            v.findViewById<TextViewCustom>(R.id.textItem).text = content.menuDetail?.name
            v.setOnClickListener { handleMenuClick(content, it) }
            itemView.findViewById<LinearLayout>(R.id.linearMenu).addView(v)
        }
    }

    private fun handleMenuClick(result: Explore.Content, v: View) {
        // A missing menuDetail or link is passed on as an empty string, so the listener always
        // receives a non-null value.
        clickListener.onMenuClick(result.menuDetail?.custom_link ?: "")
    }
}
