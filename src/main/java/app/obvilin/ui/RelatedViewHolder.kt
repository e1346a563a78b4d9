/*
 * Binds the related-materials row. When the list has items, it builds an ObviLinAdapter over them
 * and shows them in a nested vertical RecyclerView under a title from the dictionary. When the
 * list is empty, it collapses the row. Binding runs once, from init, and the listeners passed in
 * go straight to the inner adapter.
 */
package app.obvilin.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinAdapter
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.TagViewHelper
import app.learning.adapter.LearningContentViewHolder
import app.learning.adapter.ObviLinCardViewHolder
import com.talsazo.blcp.R.id as ViewIds

class RelatedViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    private val clickListener: ObviLinCardViewHolder.MaterialClickListener,
    private val tagClickListener: TagViewHelper.LearningTagClickListener,
    private val relatedMaterials: ArrayList<ObviLin>,
    private val filterClickListener: LearningContentViewHolder.FilterClickListener,
) :
    RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: ObviLinAdapter

    // The holder requires an Activity context; the cast fails early otherwise
    private val activity = context as Activity

    init {
        bindOrHide()
    }

    fun bindOrHide() {
        if (relatedMaterials.isEmpty()) {
            // An empty list zeroes all margins and sets the root view's height to 0, so the row
            // takes no space.
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            itemView.rootView.layoutParams.height = 0
        } else {
            // setupAdapter must run first, because bindRecycler reads the lateinit adapter that it
            // assigns.
            setupAdapter()
            bindRecycler()
        }
    }

    fun setupAdapter() {
        adapter = ObviLinAdapter()
        // The list is copied into a new ArrayList typed for nullable items, and its size is passed
        // as the count.
        adapter.setup(context, dataManager, ArrayList<ObviLin?>(relatedMaterials), relatedMaterials.size, false, "")
        adapter.setClickListeners(clickListener, tagClickListener, filterClickListener)
    }

    fun bindRecycler() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvRelatedTitle)
            .text = dataManager.getDict("relate_material")
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }
}
