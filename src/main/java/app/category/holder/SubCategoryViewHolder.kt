/*
 * Shows the subcategory tags of one category row, with a see-more/see-less toggle.
 * bindSubCategories reads the first entry of the given list, picks a name-length limit from
 * DataManager and calls updateTagLayout. updateTagLayout either collapses an empty row or decides
 * how many tags show collapsed and whether the toggle appears, then renderContent draws the title,
 * count and tags. Clicking the toggle runs onExpandClick, which redraws either every tag or the
 * collapsed count, using the totals updateTagLayout last stored. Tag taps and expand changes go to
 * the SubCategoryClickListener, so bindSubCategories must run before either can happen.
 */
package app.category.holder

import app.hrd.ui.ChoiceFormatter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.setImageResource as setIconResource
import app.ui.helpers.setImageTintRes

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.hrd.util.DimensionUtils
import com.google.android.flexbox.FlexboxLayout

class SubCategoryViewHolder(private val context: Context, itemView: View, val mDataManager: DataManager
) :
    RecyclerView.ViewHolder(itemView), TagViewHelper.SubCategoryClickListener {

    private var parentCategories: ArrayList<Category>? = null
    private lateinit var clickListener: SubCategoryClickListener
    private lateinit var mSubcategoryList: ArrayList<SubCategory>

    private var totalCount = 0
    private var subCategoryCount = 0

    /**
     * The most tags shown collapsed when the summed names stay within lengthLimit; in that case it
     * is also the count above which the toggle appears.
     */
    private val collapsedCount = 5
    /**
     * 40 when getSubCategoryIsEnable() is true, else 80; set on each bind and compared with
     * totalNameLength.
     */
    private var lengthLimit = 0

    private var expanded = false
    private var visibleStart = 0
    private var visibleCount = 0


    private var showExpand = false
    /**
     * The running sum of all names, and the number of tags whose running sum stayed below
     * lengthLimit. updateTagLayout fills both, and onExpandClick reuses them when collapsing.
     */
    private var totalNameLength = 0
    private var shortTagCount = 0

    private fun onExpandClick(itemView: View, view: View) {
        if (!expanded) {
            expanded = true
            visibleStart = 0
            visibleCount = subCategoryCount
            clickListener.onExpandStateChanged(expanded)

            itemView.findViewById<TextView>(R.id.tvBtnName).text = mDataManager.getDict("see_less")
            itemView.findViewById<ImageView>(R.id.ic_expand_tag).setIconResource(R.drawable.ic_arrow_up)
            itemView.findViewById<ImageView>(R.id.ic_expand_tag).setImageTintRes(R.color.gray)

            TagViewHelper(itemView.context).clearTagLayout(itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag))
            TagViewHelper(itemView.context).addSubCategoryTags(
                itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag),
                mSubcategoryList,
                visibleStart,
                visibleCount,
                totalCount,
                    mDataManager,
                this
            )

        } else {
            expanded = false
            visibleStart = 0
            // Collapsed size: the tags whose names fit the length limit, or at most collapsedCount tags
            if (totalNameLength > lengthLimit && subCategoryCount > 2) {
                visibleCount = shortTagCount
                // Example: if the first name alone has 45 characters and the limit is 40,
                // shortTagCount is 0, so 1 tag (subcategories enabled) or 3 tags show instead.
                if (shortTagCount < 2) {
                    visibleCount = if (mDataManager.getSubCategoryIsEnable()) 1 else 3
                }
            } else {
                visibleCount = subCategoryCount
                if (subCategoryCount > collapsedCount) {
                    visibleCount = collapsedCount
                }
            }

            clickListener.onExpandStateChanged(expanded)

            itemView.findViewById<TextView>(R.id.tvBtnName).text = mDataManager.getDict("see_more")
            itemView.findViewById<ImageView>(R.id.ic_expand_tag).setIconResource(R.drawable.ic_arrow_down)
            itemView.findViewById<ImageView>(R.id.ic_expand_tag).setImageTintRes(R.color.gray)

            TagViewHelper(itemView.context).clearTagLayout(itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag))
            TagViewHelper(itemView.context).addSubCategoryTags(
                itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag),
                mSubcategoryList,
                visibleStart,
                visibleCount,
                totalCount,
                    mDataManager,
                this
            )
        }
    }

    fun bindSubCategories(
        mMainSubcategoryList: ArrayList<SubCategory>,
        catList: ArrayList<Category>,
        hasMore: Boolean,
        clickListener: SubCategoryClickListener
    ) {

        // Only the first entry is used: its child_list becomes the tags and its count becomes the
        // total handed to TagViewHelper. An empty list gives no tags and a count of 0.
        mSubcategoryList=mMainSubcategoryList.firstOrNull()?.child_list ?: ArrayList()
        totalCount=mMainSubcategoryList.firstOrNull()?.count?:0
        subCategoryCount = mSubcategoryList.size
        lengthLimit = if (mDataManager.getSubCategoryIsEnable()) 40 else 80
        this.clickListener = clickListener
        parentCategories = catList
        // Reset so that a reused holder starts collapsed.
        expanded = false
        updateTagLayout()

    }

    fun updateTagLayout() {
        val item = itemView
        if (mSubcategoryList.isEmpty()) {
            // Nothing to show: collapse the row
            val layoutParams = item.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(
                    context, layoutParams, 0, 0, 0,
                    0, item)
            // Zero margins plus zero height make the row take no space.
            item.rootView.layoutParams.height = 0
        } else {
            // Sets the row back to wrap-content height so that it is sized by its tags.
            item.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            totalNameLength = 0
            shortTagCount = 0
            // Example with limit 40 and names of length 10, 15, 20 and 8: the running sums 10, 25,
            // 45, 53 give shortTagCount 2 and totalNameLength 53. With 4 tags (more than 2), two
            // tags show and the toggle appears. With limit 80 the else branch shows all 4 tags and
            // no toggle, since 4 is not above collapsedCount.
            for (subCategory in mSubcategoryList) {
                totalNameLength += subCategory.name.length
                if (totalNameLength < lengthLimit) shortTagCount++
            }
            if (totalNameLength > lengthLimit && subCategoryCount > 2) {
                visibleCount = shortTagCount
                if (shortTagCount < 2) {
                    visibleCount =if (mDataManager.getSubCategoryIsEnable()) 1 else 3
                }
                showExpand = totalNameLength > lengthLimit && subCategoryCount > 2
            } else {
                // Within the limit, the toggle appears only for more than collapsedCount tags; for
                // example, 7 tags show 5 with see-more.
                showExpand = subCategoryCount > collapsedCount
                visibleCount = subCategoryCount
                if (subCategoryCount > collapsedCount) {
                    visibleCount = collapsedCount
                }
            }
            renderContent()
        }

    }


    /**
     * setOnClickListener replaces any earlier listener, so calling this on every render leaves a
     * single handler.
     */
    fun setExpandListener() {
        itemView.findViewById<LinearLayout>(R.id.lvBtnSeeMore).setOnClickListener {view -> onExpandClick(itemView, view) }
    }


    fun renderContent() {
        itemView.findViewById<TextViewCustom>(R.id.subCatTitle).text =if (mDataManager.getSubCategoryIsEnable()) (mDataManager.getDict("subcategory_in_xx")).format(parentCategories?.lastOrNull()?.name) else mDataManager.getDict("subcategory")
        // The count is the full child list size, not the number of visible tags, followed by the
        // unit text ChoiceFormatter.pickChoice returns for that size.
        itemView.findViewById<TextViewCustom>(R.id.tvSubCatCount).text = (mSubcategoryList.size.toString()+' '+ChoiceFormatter.pickChoice(mDataManager.getDict("subcategory_unit"), mSubcategoryList.size))
        itemView.findViewById<LinearLayout>(R.id.catListLayout).visibility = View.VISIBLE
        // Clearing first keeps a redraw from stacking tags on those left by an earlier bind or
        // toggle.
        TagViewHelper(itemView.context).clearTagLayout(itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag))
        TagViewHelper(itemView.context).addSubCategoryTags(
            itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag),
            mSubcategoryList,
            visibleStart,
            visibleCount,
            totalCount,
                mDataManager,
            this
        )
        if (showExpand) {
            itemView.findViewById<LinearLayout>(R.id.lvBtnSeeMore).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvBtnName).text = mDataManager.getDict("see_more")


            setExpandListener()
        } else {
            itemView.findViewById<LinearLayout>(R.id.lvBtnSeeMore).visibility = View.GONE
        }
    }

    /**
     * TagViewHelper calls this for a tapped tag; the name and index are passed on unchanged.
     */
    override fun onSubCategorySelected(catName: String, index: Int) {
        clickListener.onSubCategoryClick(catName,index)
    }

    interface SubCategoryClickListener {
        fun onSubCategoryClick(catName: String, index: Int)

        fun onExpandStateChanged(expanded: Boolean)
    }
}
