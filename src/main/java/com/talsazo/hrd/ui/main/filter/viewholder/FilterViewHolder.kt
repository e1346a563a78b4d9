/*
 * Shows one filter as a labelled spinner whose first entry is a localized select-all choice,
 * followed by the filter's options, and reports each selection to an optional callback. bind
 * collapses the row to zero height when the filter has no option list; otherwise it restores the
 * height captured at construction and rebuilds the spinner. Spinner positions are offset by one
 * from option_filter indexes because of the select-all entry, and the enable rule, the colouring
 * and the selection handler all depend on that offset. After it is built, the spinner is reset to
 * select-all and then moved to any option matching the value stored in filterData under the
 * filter's param.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterAdapter2
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.filter.Filter

class FilterViewHolder(itemView: View, val dataManager: DataManager,private val listener: FilterAdapter2.FilterSelectCallback?): RecyclerView.ViewHolder(itemView) {
    
    private lateinit var filter: Filter
    /**
     * Reused across binds and cleared before it is refilled, so it never keeps the options of a
     * previous filter.
     */
    private val optionNames = ArrayList<String>()
    private var filterData:HashMap<String, Any> = HashMap()
    /**
     * Read once, when the holder is created and before any bind can set it to 0, so it keeps the
     * layout's own height; it falls back to WRAP_CONTENT when no layout params exist yet.
     */
    private val defaultHeight = itemView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
    
    fun getChangeListener(): FilterAdapter2.FilterSelectCallback? {
        return listener
    }
    
    fun bind(mFilter: Filter, filterData: HashMap<String, Any>) {
        this.filter = mFilter
        this.filterData = filterData
        if (filter.option_filter == null) {
            // The spinner is not rebuilt here, so it still holds whatever an earlier bind put in
            // it, but the row takes no space.
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = defaultHeight
            setupSpinner()
        }
    }

    fun setupSpinner(){  
        // Shared by the selection listener and the restore loop below; each writes it before
        // reading it.
        var value: String?
        var label = ""
        itemView.findViewById<TextViewCustom>(R.id.tv_filter_name).text = filter.name
        optionNames.clear() 
        optionNames.add(dataManager.getDict("select_all"))
        for (k in filter.option_filter!!){ 
            optionNames.add(k.name)
        }

        // Options without any matching items are disabled and shown in gray
        val adapter: ArrayAdapter<String> = object : ArrayAdapter<String>(itemView.context, R.layout.view_text_spinner, optionNames) {
            override fun isEnabled(position: Int): Boolean {
                // Position p maps to option_filter[p - 1]; for example, position 3 is disabled
                // when option_filter[2].count is 0, while select-all is always enabled.
                return (position == 0 || this@FilterViewHolder.filter.option_filter!![position - 1].count != 0)
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val dropDownView = super.getDropDownView(position, convertView, parent)
                val tv = dropDownView as TextView
                // Set the disabled item text color
                if (position == 0 || this@FilterViewHolder.filter.option_filter!![position - 1].count != 0) {
                    tv.setTextColorRes(R.color.black)
                } else {
                    tv.setTextColorRes(R.color.gray)
                }
                return tv
            }
        }
        itemView.findViewById<Spinner>(R.id.sp_filter_name).adapter = adapter
        itemView.findViewById<Spinner>(R.id.sp_filter_name).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is "select all", reported as "-1"
                if (position==0){
                    value = "-1"
                    // The label is the filter's param in both branches, or empty when param is
                    // null, so the callback receives a param and value pair.
                    label = filter.param ?: ""
                } else {
                    value = filter.option_filter!![position-1].value
                    label = filter.param ?: ""
                }
                // The callback is optional; when it is null, the selection is not reported.
                getChangeListener()?.onFilterSelected(value!!, label) 
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Reset first, so a filter with no stored entry shows select-all rather than the choice
        // left over in a recycled holder.
        itemView.findViewById<Spinner>(R.id.sp_filter_name).setSelection(0)
        // Restore the previously chosen option for this filter's parameter
        val result = filterData
            .filter { (k, _) -> k == filter.param }
        for (r in result) {
            // The stored value is compared as a string, so a stored 5 matches an option whose
            // value is "5".
            value = r.value.toString() 
            // These are option_filter indexes, hence the +1 below; if several options share the
            // value, the last one wins.
            val index = (0 until filter.option_filter!!.size).filter { filter.option_filter!![it].value  == value }
            for (i in index) {
                itemView.findViewById<Spinner>(R.id.sp_filter_name).setSelection(i + 1)
            }
        } 
    }
}
