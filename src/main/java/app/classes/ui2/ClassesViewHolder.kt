/*
 * Shows one horizontal section of classes: an uppercase title, a "see more" link and a nested
 * horizontal RecyclerView backed by its own ClassesAdapter. bind stores the section values and
 * calls refresh. refresh collapses the row when the list is empty. Otherwise it sets the titles,
 * the link style, the link click, the adapter and the list, in that order. setupAdapter must come
 * before setupRecyclerView, because the latter attaches the adapter field. The holder is also the
 * nested adapter's click listener: a tapped class opens its detail screen, and a tap on the link
 * goes to the ViewAllListener.
 */
package app.classes.ui2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.util.DimensionUtils

class ClassesViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val viewAllListener: ViewAllListener
) :
    RecyclerView.ViewHolder(itemView), ClassesAdapter.OnClassClickListener {

    /**
     * The constructor context must be an Activity, or this cast throws when the holder is created.
     */
    private val activity: Activity = context as Activity
    var typeName = ""
        private set
    var filter = ""
        private set
    var typeNameWithoutTrans = ""
        private set
    private lateinit var classes: List<Classes>
    private lateinit var adapter: ClassesAdapter
    var showAll = false
        private set

    fun bind(
        typeName: String,
        typeNameWithoutTrans: String,
        filter: String,
        classes: List<Classes>,
        showAll: Boolean = false
    ) {
        this.typeName = typeName
        this.typeNameWithoutTrans = typeNameWithoutTrans
        this.filter = filter
        this.classes = classes
        this.showAll = showAll
        refresh()
    }

    fun refresh() {
        // An empty section is collapsed to zero margins and zero height instead of being removed
        // from the outer list.
        if (classes.isEmpty()) {
            DimensionUtils.setMarginsDp(context, itemView.layoutParams as RecyclerView.LayoutParams, 0, 0, 0, 0, itemView)
            itemView.rootView.layoutParams.height = 0
        } else {
            // Restores wrap-content height, since a recycled holder may have been collapsed by an
            // earlier empty bind.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            updateTitles()
            updateSeeMoreStyle()
            setupClickListener()
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        // A new adapter is built on every refresh, so rebinding never reuses the previous
        // section's data.
        adapter = ClassesAdapter()
        adapter.updateData(context, dataManager, classes, filter)
        adapter.setClickListener(this)
    }

    fun setupClickListener() {
        itemView.findViewById<LinearLayout>(ResourceIds.layoutSeeMore).setOnClickListener {
            // The listener receives the untranslated type name first and the filter second,
            // whatever the interface's parameter names say.
            viewAllListener.onViewAll(typeNameWithoutTrans, filter)
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ResourceIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ResourceIds.recyclerView).adapter = adapter
    }

    fun updateTitles() {
        // The link is made visible first because a recycled holder may have hidden it during an
        // earlier showAll bind.
        itemView.findViewById<LinearLayout>(ResourceIds.layoutSeeMore).visibility = View.VISIBLE
        // showAll hides the link; otherwise its label uses dictionary key "view_all" when dynamic
        // cards are on, or "see_more" when they are off.
        if (showAll)
            itemView.findViewById<LinearLayout>(ResourceIds.layoutSeeMore).visibility = View.GONE
        else if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvSeeMore).text = dataManager.getDict("view_all")
        } else {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvSeeMore).text = dataManager.getDict("see_more")
        }
        itemView.findViewById<TextViewCustom>(ResourceIds.tvTitle).text = typeName.toUpperCase()
    }

    fun updateSeeMoreStyle() {
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvSeeMore).setTextColor(dataManager.informationColor)
            // Color.parseColor throws IllegalArgumentException if informationColor is not a
            // parseable color string.
            itemView.findViewById<ImageView>(ResourceIds.ivSeeMore).setColorFilter(Color.parseColor(dataManager.informationColor))
        }
    }

    override fun onClassClicked(classes: Classes) {
        // Only the class id is passed; the detail screen is started from the stored Activity.
        ClassesDetailActivity.startWithContentType(activity, classes.id)
    }

    interface ViewAllListener {
        fun onViewAll(typeName: String, typeNameWithoutTrans: String)
    }
}
