/*
 * Fills one learning-content header row with the content name, the dictionary text for "filter"
 * and the content's tag chips. Taps on the filter area are forwarded to the FilterClickListener,
 * and tag taps are handed to the TagViewHelper listener. The holder keeps no per-item state, so
 * each bind call rebuilds the row from the LearningContent passed in.
 */
package app.learning.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import com.talsazo.blcp.R.id as ViewIds

class LearningContentViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val clickListener: TagViewHelper.LearningTagClickListener,
    val filterClickListener: FilterClickListener
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * The cast throws ClassCastException at construction when the holder is created with a
     * non-Activity context, such as the application context.
     */
    init {
        val activity = context as Activity
    }

    /**
     * Implemented by the holder's owner to learn that the filter area of the row was tapped.
     */
    interface FilterClickListener {
        fun onFilterSelected()
    }

    private var material: ObviLin? = null

    fun bind(mLearningContent: LearningContent) {
        material = material
        itemView.apply {
            findViewById<TextViewCustom>(ViewIds.tvName).text = mLearningContent.name
            findViewById<TextViewCustom>(ViewIds.tvFilterLabel).text = dataManager.getDict("filter")

            // A new click listener replaces the previous one on every bind.
            findViewById<LinearLayout>(ViewIds.layoutFilter).setOnClickListener {
                filterClickListener.onFilterSelected()
            }

            findViewById<LinearLayout>(ViewIds.layoutFilterBar).visibility = View.VISIBLE

            // Holders are recycled, so chips from an earlier bind are cleared before new ones are
            // added. Without this step, tags would pile up across items.
            findViewById<FlexboxLayout>(ViewIds.layoutItemTag).removeAllViews()

            // A helper is created on every bind with the item view's context.
            val tagViewHelper = TagViewHelper(itemView.context)
            tagViewHelper.addObviLinTags(findViewById(ViewIds.layoutItemTag), mLearningContent.tag_relate_list, dataManager, clickListener)
        }
    }
}
