/*
 * Shows a fixed five-row explore screen in a RecyclerView, one row each for the calendar, content,
 * classification, category and custom menu sections. Call setup and every click-listener setter
 * before the list first creates holders, because onCreateViewHolder reads those lateinit fields
 * and passes them into each holder's constructor. Row position picks the view type, and the view
 * type picks the layout and holder class. onBindViewHolder then gives each holder the first
 * Explore entry whose app string matches its section, or null when there is none.
 */
package app.explore.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.explore.ExploreViewHolder
import app.explore2.ExploreContentAdapter
import app.explore2.ExploreSectionHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.ui.main.menu.explore.viewholder.category.CategorySectionViewHolder
import com.talsazo.hrd.ui.main.menu.explore.viewholder.category.ExploreCategoryAdapter
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.ExploreSectionViewHolder
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.ExploreItemAdapter
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.MenuViewHolder
import com.talsazo.hrd.util.DimensionUtils

class ExploreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mDataManager: DataManager
    /**
     * Searched by app string on every bind, so any entry order works, but only the first match per
     * section is ever shown.
     */
    private lateinit var mExploreList: ArrayList<Explore>

    private lateinit var clickListenerContentItem: ExploreContentAdapter.ExploreClickListener
    private lateinit var clickListenerExploreItem: ExploreItemAdapter.OnExploreClickListener
    private lateinit var clickListenerCategoryItem: ExploreCategoryAdapter.OnCategoryClickListener
    private lateinit var clickListenerCalendarViewHolder: ExploreViewHolder.ClickListener
    private lateinit var clickListenerCustomMenuViewHolder: MenuViewHolder.OnMenuClickListener


    /**
     * Passed only into the ExploreViewHolder constructor; the position parameters of
     * getItemViewType and onBindViewHolder shadow this field and are the adapter row index
     * instead.
     */
    private var position = 0
    /**
     * Nothing in this class writes it, so the list always has five rows, one per view type.
     */
    private var itemCount: Int = 5

    companion object {
        private const val VIEW_TYPE_CALENDAR = 0
        private const val VIEW_TYPE_CONTENT = 1
        private const val VIEW_TYPE_CLASSIFICATION = 2
        private const val VIEW_TYPE_CATEGORY = 3
        private const val VIEW_TYPE_CUSTOM_MENU = 4
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Rows 0 to 4 map one-to-one to the type constants. Any other row falls back to the calendar
     * type, so raising itemCount to 6 would add a second calendar row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                VIEW_TYPE_CALENDAR
            }
            1 -> {
                VIEW_TYPE_CONTENT
            }
            2 -> {
                VIEW_TYPE_CLASSIFICATION
            }
            3 -> {
                VIEW_TYPE_CATEGORY
            }
            4 -> {
                VIEW_TYPE_CUSTOM_MENU
            }
            else -> VIEW_TYPE_CALENDAR
        }
    }

    lateinit var context: Context

    /**
     * The context must be an Activity, or the cast throws ClassCastException. It is kept for the
     * margin call when the menu row binds.
     */
    fun setup(context: Context, mDataManager: DataManager, mExploreList: ArrayList<Explore>, position: Int) {
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mExploreList = mExploreList
        this.position = position
    }

    fun setClickListenerCalendarViewHolder(clickListenerCalendarViewHolder: ExploreViewHolder.ClickListener) {
        this.clickListenerCalendarViewHolder = clickListenerCalendarViewHolder
    }

    fun setClickListenerCategoryItem(clickListenerCategoryItem: ExploreCategoryAdapter.OnCategoryClickListener) {
        this.clickListenerCategoryItem = clickListenerCategoryItem
    }

    fun setClickListenerContentItem(clickListenerContentItem: ExploreContentAdapter.ExploreClickListener) {
        this.clickListenerContentItem = clickListenerContentItem
    }

    fun setClickListenerCustomMenuViewHolder(clickListenerCustomMenuViewHolder: MenuViewHolder.OnMenuClickListener) {
        this.clickListenerCustomMenuViewHolder = clickListenerCustomMenuViewHolder
    }

    fun setClickListenerExploreItem(clickListenerExploreItem: ExploreItemAdapter.OnExploreClickListener) {
        this.clickListenerExploreItem = clickListenerExploreItem
    }

    /**
     * Each branch filters the whole list afresh. With two entries whose app is "category", only
     * the first reaches the category holder, and the second is ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExploreSectionHolder) {
            val item = mExploreList.filter {
                it.app == "content"
            }
            // The content, classification and category holders receive only the matching entry's
            // result, while the calendar and menu holders receive the whole Explore entry.
            if (item.isEmpty()) {
                holder.bind(null)
            } else {
                holder.bind(item.first().result)
            }
        } else if (holder is ExploreSectionViewHolder) {
            val item = mExploreList.filter {
                it.app == "classification"
            }
            if (item.isEmpty()) {
                holder.bindContents(null)
            } else {
                holder.bindContents(item.first().result)
            }
        } else if (holder is CategorySectionViewHolder) {
            val item = mExploreList.filter {
                it.app == "category"
            }
            if (item.isEmpty()) {
                holder.bindContents(null)
            } else {
                holder.bindContents(item.first().result)
            }
        } else if (holder is ExploreViewHolder) {
            val item = mExploreList.filter {
                it.app == "calendar"
            }
            holder.bind(item.firstOrNull())
        } else if (holder is MenuViewHolder) {
            holder.bind(mExploreList.filter {
                it.app == "custom_menu"
            }.firstOrNull())
            // The cast relies on the row's layout params being RecyclerView.LayoutParams. The dp
            // margins are reapplied on every bind, with only one of the four values non-zero, at
            // 16.
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, layoutParams, 0, 0, 0, 16, holder.itemView)
        }
    }

    /**
     * Category is the else branch, so any unexpected view type gets a category holder. A click
     * listener left unset here throws UninitializedPropertyAccessException. Three of the sections
     * share the view_recyclerview layout and differ only in holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_CALENDAR) {
            val calendarView = parent.inflateView(R.layout.vh_explore_calendar)
            return ExploreViewHolder(parent.context, calendarView, mDataManager, position, clickListenerCalendarViewHolder)
        } else if (viewType == VIEW_TYPE_CONTENT) {
            val contentView = parent.inflateView(R.layout.view_recyclerview)
            return ExploreSectionHolder(parent.context, contentView, mDataManager, clickListenerContentItem)
        } else if (viewType == VIEW_TYPE_CLASSIFICATION) {
            val classificationView = parent.inflateView(R.layout.view_recyclerview)
            return ExploreSectionViewHolder(parent.context, classificationView, mDataManager, clickListenerExploreItem)
        } else if (viewType == VIEW_TYPE_CUSTOM_MENU) {
            val menuView = parent.inflateView(R.layout.view_linearlayout)
            return MenuViewHolder(parent.context, menuView, mDataManager, clickListenerCustomMenuViewHolder)
        } else {
            val categoryView = parent.inflateView(R.layout.view_recyclerview)
            return CategorySectionViewHolder(parent.context, categoryView, mDataManager, clickListenerCategoryItem)
        }
    }

    fun setActivity(activity: Activity) {

    }
}
