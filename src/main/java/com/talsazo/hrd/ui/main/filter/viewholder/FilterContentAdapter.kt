/*
 * Feeds content-type filter rows to a RecyclerView, building every row from the vh_radio_content
 * layout as a FilterContentViewHolder. setup stores the rows, the shared selection map, the filter
 * mode and the click listener, and each bind passes that map and mode to the holder, which works
 * out its own checked state.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType

class FilterContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var contentTypes: ArrayList<BaseContentType> = arrayListOf()
    private lateinit var mDataManager: DataManager
    private var filterData: HashMap<String, Any> = hashMapOf()
    private var filterType: Int = 0
    private lateinit var contentClickListener: FilterContentViewHolder.FilterClickListener

    fun setup(mDataManager: DataManager,
              mFilterContentTypeList: ArrayList<BaseContentType>,
              contentClickListener: FilterContentViewHolder.FilterClickListener,
              filterData: HashMap<String, Any>,
              filterType: Int){
        // The list and map are kept by reference, and setup does not notify observers, so an
        // attached list redraws only after a notify call.
        this.contentTypes = mFilterContentTypeList
        this.mDataManager = mDataManager
        this.contentClickListener = contentClickListener
        this.filterData = filterData
        this.filterType = filterType
    }

    override fun getItemCount(): Int = contentTypes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is FilterContentViewHolder){
            holder.bind(contentTypes[position], filterData, filterType)
        }
    }

    /**
     * setup must run before the first row is created, because mDataManager and
     * contentClickListener are lateinit.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(R.layout.vh_radio_content)
        return FilterContentViewHolder(view, mDataManager, contentClickListener)
    }
}
