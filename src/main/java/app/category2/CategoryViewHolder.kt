/*
 * Binds the search bar of a category list. bind sets the localized "search" label and attaches two
 * click handlers: one opens search suggestions for the given category, and the other opens the
 * filter screen. Both handlers capture the caller's filter map and lists by reference, so changes
 * made to them after bind are seen when the click happens.
 */
package app.category2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity

class CategoryViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    fun bind(
        mCategory: Category,
        mFilterList: ArrayList<Filter>,
        mFilterContentTypeList: ArrayList<BaseContentType>,
        filterData: HashMap<String, Any>
    ) {
        itemView.apply {
            findViewById<TextViewCustom>(R.id.tvSearch).text = dataManager.getDict("search")
            // Each bind replaces these listeners, so a click always uses the arguments of the
            // latest bind.
            findViewById<TextViewCustom>(R.id.tvSearch).setOnClickListener { openSearch(mCategory, filterData) }
            findViewById<ImageView>(R.id.ivFilter).setOnClickListener {
                openFilter(
                    mFilterList,
                    filterData,
                    mFilterContentTypeList
                )
            }
        }
    }

    /**
     * Both helpers cast the view's Context to Activity, so the item view must be inflated with an
     * Activity context or the click throws ClassCastException.
     */
    private fun View.openSearch(
        mCategory: Category,
        filterData: HashMap<String, Any>
    ) {
        SearchSuggestionActivity.launch(
            context as Activity,
            2,
            mCategory.id,
            filterData
        )
    }

    private fun View.openFilter(
        mFilterList: ArrayList<Filter>,
        filterData: HashMap<String, Any>,
        mFilterContentTypeList: ArrayList<BaseContentType>
    ) {
        NewFilterActivity.start(
            4,
            context as Activity,
            mFilterList,
            filterData,
            mFilterContentTypeList
        )
    }
}
