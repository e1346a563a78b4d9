/*
 * Renders one main-category row: the category's name, its header image and a flexbox of tags for
 * the given category list, then moves the horizontal scroller to its right end once layout is
 * done. The holder is TagViewHelper's category listener. Tag selections come back through
 * onAllCategoriesSelected and go on, reversed, to the MainCategoryClickListener that bind stores.
 * bind must therefore run before any tag can report.
 */
package app.category.holder

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.loadImage

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout

class MainCategoryViewHolder(context: Context, itemView: View, val mDataManager: DataManager, val mainCateCategory: Category) : RecyclerView.ViewHolder(itemView), TagViewHelper.CategoryClickListener {

    private lateinit var clickListener: MainCategoryClickListener
    private var tagCount=0

    fun bind(catList:ArrayList<Category>, clickListener: MainCategoryClickListener) {
        this.clickListener=clickListener
        val item = itemView
        itemView.findViewById<TextViewCustom>(R.id.catName).text = mainCateCategory.name

        itemView.findViewById<ImageView>(R.id.img_header).loadImage(mainCateCategory.image)
        if (!catList.isEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.catListLayout).visibility= View.VISIBLE
            tagCount = catList.size;
            TagViewHelper(itemView.context).addCategoryTags(
                    itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag), catList, tagCount, mDataManager,
                    this
            )
        }
        // Scroll after layout so the tag row ends at its last tag
        itemView.findViewById<HorizontalScrollView>(R.id.h_scroll_for_sub_cat).post(Runnable { scrollTagsToEnd(item) })
    }

    override fun onAllCategoriesSelected(catList: ArrayList<Category>) {
        // Reverses the caller's list in place, so the helper's list and the listener's argument
        // are the same object, now in the opposite order.
        catList.reverse()
        clickListener.onCategoriesChanged(catList)
    }

    private fun scrollTagsToEnd(itemView: View) {
        // When the tags fit, the flexbox's right edge lies past the scroll range.
        // HorizontalScrollView clamps the offset to that range, so the row still ends at its last
        // tag.
        itemView.findViewById<HorizontalScrollView>(R.id.h_scroll_for_sub_cat).scrollTo(itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag)!!.getRight(), itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag)!!.getTop())
    }

    interface MainCategoryClickListener {
        fun onCategoriesChanged(categories: ArrayList<Category>)
    }
}
