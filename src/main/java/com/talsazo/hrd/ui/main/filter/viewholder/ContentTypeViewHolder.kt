/*
 * Renders one collapsible filter section that lists content types in a nested vertical
 * RecyclerView, or shrinks to nothing when there are none. bind stores the list, the click
 * listener and the shared filter map, then updateVisibility picks either the collapsed layout or
 * the populated one. The populated path sets the header, builds a FilterContentAdapter and
 * attaches it, in that order. viewType selects both the header dictionary key and whether the
 * separators show. The section opens on every bind, and tapping the header toggles it while the
 * chevron rotates in step with the expansion.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.util.DimensionUtils
import logging.Logger
import net.cachapa.expandablelayout.ExpandableLayout

class ContentTypeViewHolder(itemView: View, private val context: Context, val dataManager: DataManager, val viewType:Int): RecyclerView.ViewHolder(itemView) {
    
    private lateinit var adapter: FilterContentAdapter
    private lateinit var contentClickListener: FilterContentViewHolder.FilterClickListener
    private var contentTypes:ArrayList<BaseContentType>? = null
    /**
     * Not read by this holder; it is handed unchanged to the adapter so the nested rows can see
     * the current selections.
     */
    private var filterData:HashMap<String, Any> = HashMap()
    
    fun bind(contentTypes: ArrayList<BaseContentType>?, contentClickListener: FilterContentViewHolder.FilterClickListener, filterData: HashMap<String, Any>) {
        this.contentTypes = contentTypes
        this.contentClickListener = contentClickListener
        this.filterData = filterData
        // Runs on every bind, so a recycled holder is reset whether its previous data was empty or
        // not.
        updateVisibility()
    }
    
    fun updateVisibility(){
        // Collapse the row when there is nothing to show
        if (contentTypes.isNullOrEmpty()){
            // Null and empty lists take the same branch; zero height together with zero margins
            // leaves no visible gap for the row.
            itemView.rootView.layoutParams.height = 0
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
        } else {
            // Restores the height that an earlier empty bind of this recycled holder may have set
            // to 0.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            setupHeader()
            // Must run before setupRecyclerView, which reads the lateinit adapter and would throw
            // if it had not been assigned yet.
            setupAdapter() 
            setupRecyclerView()
        }
    }
    
    fun setupAdapter() {
        // A new adapter is built on each bind rather than updating the old one with the new list.
        adapter = FilterContentAdapter()
        // The !! holds because this is only called from the non-empty branch of updateVisibility.
        adapter.setup(dataManager, contentTypes!!, contentClickListener, filterData, viewType)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rv_content_type).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        itemView.findViewById<RecyclerView>(R.id.rv_content_type).adapter = adapter
    }

    fun setupHeader(){
        when (viewType) {
            1 -> itemView.findViewById<TextViewCustom>(R.id.tv_section_header_label).text = dataManager.getDict("material_type")
            2 -> itemView.findViewById<TextViewCustom>(R.id.tv_section_header_label).text = dataManager.getDict("learning_path_type")
            else -> itemView.findViewById<TextViewCustom>(R.id.tv_section_header_label).text = dataManager.getDict("content_type")
        }
        
        // Separators are only shown for the content type section (type 0)
        if (viewType != 0){
            Logger.log("type != ContentTypeAdapter.TYPE_CONTENT_TYPE")
            itemView.findViewById<View>(R.id.v_top_separator).visibility = View.GONE
            itemView.findViewById<View>(R.id.v_bottom_seperator).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.v_top_separator).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.v_bottom_seperator).visibility = View.VISIBLE
        }
        
        // Opened without animation on every bind, so a recycled section always starts open
        // whatever its earlier toggle state; the chevron is set to 180 to match.
        itemView.findViewById<ExpandableLayout>(R.id.content_collapsible).expand(false)
        itemView.findViewById<ImageView>(R.id.iv_chevron).rotation = 180f
        itemView.findViewById<ConstraintLayout>(R.id.cl_section_header).setOnClickListener {
            // The animated toggle drives the expansion listener below, which keeps the chevron in
            // step with it.
            itemView.findViewById<ExpandableLayout>(R.id.content_collapsible).toggle(true)
        }
        
        // Rotate the chevron along with the expansion progress
        itemView.findViewById<ExpandableLayout>(R.id.content_collapsible).setOnExpansionUpdateListener { expansionFraction, _ ->
            itemView.findViewById<ImageView>(R.id.iv_chevron).rotation = 180 * (expansionFraction)
        }
    }
}
