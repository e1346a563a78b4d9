/*
 * Renders one titled section of category cards. bind stores a type name and its categories, then
 * render either fills the header and a horizontal list or collapses the section to zero height.
 * Taps on the header container go to the section-level CategoryClickListener with the type and
 * subtype names. The holder itself is the click target of its inner CategoryAdapter and opens the
 * detail screen for a tapped card. Because holders are recycled, each render resets the height,
 * header visibility and adapter instead of relying on earlier state.
 */
package app.category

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
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.util.DimensionUtils
import java.util.Locale

class CategorySectionViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val clickListener: CategoryClickListener
) : RecyclerView.ViewHolder(itemView), CategoryViewHolder.OnCategoryClickListener {
    /**
     * The cast happens at construction, so the context must be an Activity or creating the holder
     * throws ClassCastException.
     */
    private val activity: Activity = context as Activity
    private lateinit var adapter: CategoryAdapter
    private lateinit var categoryList: List<Category>

    var showAll = false
        private set
    var typeName = ""
        private set
    var subtypeName = ""
        private set

    interface CategoryClickListener {
        fun onSeeMoreClick(typeName: String?, subtypeName: String?)
    }

    fun bind(typeName: String, categoryList: List<Category>, showAll: Boolean = false) {
        this.typeName = typeName
        this.categoryList = categoryList
        this.showAll = showAll
        render()
    }

    fun render() {
        if (categoryList.isNotEmpty()) {
            // Restores the height in case this recycled holder was earlier collapsed to 0 for an
            // empty list.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            updateHeader()
            updateSeeMoreStyle()
            setupSeeMoreClick()
            // setupAdapter must come before setupRecyclerView, which attaches the adapter field
            // that setupAdapter creates.
            setupAdapter()
            setupRecyclerView()
        } else {
            // Collapse the whole section when there are no categories
            val params = this.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 0, this.itemView)
            var mainLayout = this.itemView
            var mainParams = mainLayout.layoutParams
            mainParams.height = 0
        }
    }

    fun setupAdapter() {
        adapter = CategoryAdapter()
        adapter.populate(context, dataManager, categoryList)
        adapter.setClickListener(this)
    }

    fun setupSeeMoreClick() {
        itemView.findViewById<LinearLayout>(R.id.container).setOnClickListener { v ->
            dispatchSeeMoreClick(this, v)
        }
    }
    private fun dispatchSeeMoreClick(holder: CategorySectionViewHolder, v: View) {
        holder.clickListener.onSeeMoreClick(holder.typeName, holder.subtypeName)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.category_recyclerview).layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.category_recyclerview).adapter = adapter
    }

    fun updateHeader() {
        // Made visible first because a recycled holder may still carry GONE from an earlier bind
        // with showAll set.
        itemView.findViewById<LinearLayout>(R.id.container).visibility = View.VISIBLE
        if (showAll) {
            itemView.findViewById<LinearLayout>(R.id.container).visibility = View.GONE
        } else if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = dataManager.getDict("view_all")
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = dataManager.getDict("see_more")
        }
        itemView.findViewById<TextViewCustom>(R.id.type_name).text = typeName.uppercase(Locale.getDefault())
    }

    fun updateSeeMoreStyle() {
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).setTextColor(dataManager.informationColor)
            // Color.parseColor throws IllegalArgumentException unless informationColor is a
            // parseable color string such as "#FF0000".
            itemView.findViewById<ImageView>(R.id.arrow_image).setColorFilter(Color.parseColor(dataManager.informationColor))
        }
    }

    /**
     * Called by the inner adapter's cards, since setupAdapter registers this holder as their
     * listener.
     */
    override fun onCategoryClick(category: Category) {
        NewCategoryDetailActivity.startWithCategory(activity, category.id)
    }


}
