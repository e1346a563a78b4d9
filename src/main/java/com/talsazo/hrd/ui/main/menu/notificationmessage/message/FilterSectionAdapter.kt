/*
 * Shows the filter sections as rows in a list, each labelled with the text `dataManager.getDict`
 * returns for the filter name. One row at a time shows a selection strip, tinted with the primary
 * colour. Clicking a row records it as selected, passes its params and position to the listener,
 * and redraws every row so only that row keeps the strip. `setData` and `setClickListener` must
 * both run before rows are bound or clicked, because the lateinit fields throw if they are read
 * unset.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Filter
import kotlinx.android.synthetic.main.vh_testing_section_item.view.*

class FilterSectionAdapter : RecyclerView.Adapter<FilterSectionAdapter.SectionViewHolder>() {
    private lateinit var sectionList: ArrayList<Filter>
    private lateinit var dataManager: DataManager
    private lateinit var clickListener: OnFilterClickListener
    // Starts at 0, so the first row shows as selected before any click.
    private var selectedPosition = 0

    interface OnFilterClickListener {
        fun onFilterSelected(params: Filter.Params, position: Int)
    }

    // Throws ClassCastException if the context is not an Activity. The list is kept by reference,
    // so later changes to it only show after a notify call.
    fun setData(activity: Context, dataManager: DataManager, sectionList: ArrayList<Filter>) {
        (activity as Activity).apply {
            this@FilterSectionAdapter.dataManager = dataManager
            this@FilterSectionAdapter.sectionList = sectionList
        }
    }

    fun setClickListener(clickListener: OnFilterClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val itemView = parent.inflateView(R.layout.vh_testing_section_item)
        return SectionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = sectionList[position]
        holder.bind(section)
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    // A full `notifyDataSetChanged` rebinds every row, which hides the strip on the row that was
    // selected before.
    fun updateSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }


    inner class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(filter: Filter) {

            itemView.apply {
                tvNameSection.text = dataManager.getDict(filter.name)
                setBackgroundColor(
                    viewSectionSelected,
                    dataManager.getPrimaryColor()
                )
                if (adapterPosition == selectedPosition) {
                    viewSectionSelected.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the strip's space, so the row layout does
                    // not shift when selection changes.
                    viewSectionSelected.visibility = View.INVISIBLE
                }
                setOnClickListener {
                    handleItemClick(this@SectionViewHolder, filter, it)
                }
            }
        }


        /**
         * Reads `adapterPosition` at click time rather than at bind time. `params!!` throws if the
         * filter has null params. For example, clicking row 2 while row 0 is selected sets
         * `selectedPosition` to 2, reports (params, 2), and the redraw clears row 0.
         */
        private fun handleItemClick(holder: SectionViewHolder, filter: Filter, view: View) {
            selectedPosition = holder.adapterPosition
            clickListener.onFilterSelected(filter.params!!, holder.adapterPosition)
            notifyDataSetChanged()
        }
    }
}
