/*
 * Renders ContentFilter entries as buttons labelled with name and count, tinted with the primary
 * color when isClicked is set and gray otherwise, and reports clicks to OnFilterClickListener.
 * initialize and setClickListener must both run before items are bound or clicked, because the
 * lateinit fields throw when read unset. The adapter never changes isClicked itself: it holds the
 * caller's list, and the listener decides selection by changing the entries.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

class FilterAdapter() : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    private var mFilterList: ArrayList<ContentFilter> = ArrayList()

    override fun getItemCount(): Int {
        return mFilterList.size
    }

    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var clickListener: OnFilterClickListener
    private lateinit var mDataManager: DataManager

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(mFilterList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(parent.inflateView(R.layout.view_progress))
    }

    /**
     * context must be an Activity or the cast throws, and mFilterList becomes the caller's list
     * itself, not a copy.
     */
    fun initialize(context: Context, mDataManager: DataManager, mFilterList: ArrayList<ContentFilter>) {
        this.context = context
        activity = context as Activity
        this.mDataManager = mDataManager
        this.mFilterList = mFilterList
    }

    fun setClickListener(clickListener: OnFilterClickListener) {
        this.clickListener = clickListener
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(contentFilter: ContentFilter) {
            // For typeName "Done" and typeCount 3 the button reads "Done (3)".
            itemView.findViewById<TextViewCustom>(R.id.btnTodoTest).text = String.format("%s (%d)", contentFilter.typeName, contentFilter.typeCount)

            val clicked = contentFilter.isClicked

            applyButtonStyle(clicked, itemView.findViewById(R.id.btnTodoTest))

            // A new listener is set on every bind, so a recycled view always reports the entry it
            // currently shows.
            itemView.findViewById<TextViewCustom>(R.id.btnTodoTest).setOnClickListener {
                onFilterClicked(contentFilter, it)
            }
        }

        fun applyButtonStyle(clicked: Boolean, btnProgressFilter: TextViewCustom) {
            if (clicked) {
                btnProgressFilter.setBackgroundTint(mDataManager.getPrimaryColor())
                btnProgressFilter.setTextColorRes(R.color.white)
            } else if (!clicked) {
                btnProgressFilter.setBackgroundTintRes(R.color.gray)
                btnProgressFilter.setTextColorRes(R.color.black)
            }
        }

        private fun onFilterClicked(contentFilter: ContentFilter, view: View) {
            // The only selected filter cannot be deselected
            val findAll = mFilterList.filter { it.isClicked }
            // With A selected and B not, tapping A is ignored and tapping B is reported. With both
            // A and B selected, tapping either one is reported.
            if (!(findAll.size == 1 && contentFilter.isClicked)) {
                clickListener.onFilterSelected(contentFilter)
            }

        }
    }

    interface OnFilterClickListener {
        fun onFilterSelected(contentFilter: ContentFilter)
    }

    data class ContentFilter(val type: String, val typeName: String, val typeCount: Int, val typeStatus: String, var isClicked: Boolean)
}
