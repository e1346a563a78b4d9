/*
 * Feeds a RecyclerView with a count header at position 0 followed by one row per category, where a
 * null entry is drawn as a loading row. setup must run before the list is laid out, since item
 * counting and binding read the late-initialized list and DataManager. In search mode,
 * setListeners must also run before the header is created. searchEnabled picks the header kind,
 * and category rows show an image, a name and an optional content count, and forward card taps to
 * the click listener.
 */
package com.talsazo.hrd.ui.main.category.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.hrd.ui.ChoiceFormatter
import app.summary.SummaryCountHolder
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category

class CategoryListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mCategoryList: ArrayList<Category?>
    private lateinit var mDataManager: DataManager
    private var columnCount = 0
    private var clickListener: OnCategoryClickListener? = null
    private var searchEnabled = false
    private lateinit var filterClickListener: SummaryCountHolder.SummaryFilterListener
    override fun getItemCount(): Int {
        return mCategoryList.size + 1 // +1 for the total header row
    }

    /**
     * Position 0 is always the header; later positions read the list one slot back, so with three
     * entries position 3 reads index 2, and a null there gives the loading type.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType: Int
        viewType = if (position == 0) {
            VIEW_TYPE_TOTAL
        } else {
            if (mCategoryList[position - 1] != null) VIEW_TYPE_CATEGORY else VIEW_TYPE_LOADING
        }
        return viewType
    }

    /**
     * Keeps the caller's list object rather than a copy and redraws every row.
     */
    fun setCategoryList(mCategoryList: ArrayList<Category?>) {
        this.mCategoryList = mCategoryList
        notifyDataSetChanged()
    }

    /**
     * The context must be an Activity or the cast throws; columnCount goes to the header binding,
     * and enabled chooses the searchable header.
     */
    fun setup(context: Context, mDataManager: DataManager, mCategoryList: ArrayList<Category?>, columnCount: Int, enabled: Boolean) {
        setContext(context)
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mCategoryList = mCategoryList
        this.columnCount = columnCount
        searchEnabled = enabled
    }

    /**
     * filterClickListener is only used when the search header is created.
     */
    fun setListeners(clickListener: OnCategoryClickListener, filterClickListener: SummaryCountHolder.SummaryFilterListener) {
        this.clickListener = clickListener
        this.filterClickListener = filterClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentCountViewHolder) {
            // Both header kinds receive the same column count and the "categories" dictionary;
            // loading rows get no binding.
            holder.bindChoice(columnCount, mDataManager.getDict("categories"))
        } else if (holder is SummaryCountHolder) {
            holder.bindCount(columnCount, mDataManager.getDict("categories"))
        } else if (holder is CategoryViewHolder) {
            // The offset matches getItemViewType; this holder type is only created for non-null
            // entries, which the !! relies on.
            holder.bind(mCategoryList[position - 1]!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder

        if (viewType == VIEW_TYPE_TOTAL) {
            if (searchEnabled) {
                val v = parent.inflateView(R.layout.view_search_total)
                viewHolder = SummaryCountHolder(parent.context, v, mDataManager, filterClickListener)
            } else {
                val v = parent.inflateView(R.layout.view_total)
                viewHolder = ContentCountViewHolder(parent.context, v, mDataManager)
            }

        } else if (viewType == VIEW_TYPE_CATEGORY) {
            val v: View = parent.inflateView(R.layout.vh_category_item_new)
            viewHolder = CategoryViewHolder(v)
        } else {
            val v: View = parent.inflateView(R.layout.view_loading_item)
            viewHolder = ProgressViewHolder(v)
        }

        return viewHolder
    }

    fun setContext(context: Context) {
        // The value is not retained.
    }

    fun setActivity(activity: Activity) {
        // The value is not retained.
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(mCategory: Category)
    }

    open inner class CategoryViewHolder
    internal constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        fun bind(mCategory: Category) {
            with(itemView) {

                val ivCourse: ImageView = findViewById(R.id.imgProfile)
                ivCourse.loadImage(mCategory.image)

                val tvCategory = findViewById<TextViewCustom>(R.id.tv_title)
                tvCategory.text = mCategory.name

                // The count is shown only when sub-categories are enabled, formatted with the
                // "content_unit" dictionary and wrapped in parentheses; otherwise the view is
                // removed from the layout.
                if (mDataManager.getSubCategoryIsEnable()){
                    findViewById<TextView>(R.id.tv_total_contents).text = String.format("(%s)", ChoiceFormatter.formatChoice(mDataManager.getDict("content_unit"), mCategory.count))
                    findViewById<TextViewCustom>(R.id.tv_total_contents).visibility = View.VISIBLE
                }else findViewById<TextViewCustom>(R.id.tv_total_contents).visibility = View.GONE

                val divider: CardView = findViewById(R.id.card_category)
                divider.setOnClickListener { view -> onCategoryClick(mCategory, view) }

            }
        }

        // Without a registered listener, a tap does nothing.
        private fun onCategoryClick(mCategory: Category, view: View) {
            clickListener?.onCategoryClick(mCategory)
        }
    }

    companion object {
        private const val VIEW_TYPE_TOTAL = 0
        private const val VIEW_TYPE_CATEGORY = 1
        private const val VIEW_TYPE_LOADING = 2

        /**
         * Exposes the private category type value so callers can match it against getItemViewType.
         */
        fun getCategoryViewType(): Int {
            return VIEW_TYPE_CATEGORY
        }
    }
}
