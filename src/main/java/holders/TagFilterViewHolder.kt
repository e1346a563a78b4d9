/*
 * Binds a header row that shows a list's name, dictionary labels for "filter" and "related_to",
 * and the tags related to that list. Both listeners come in through the constructor, not through
 * bind. A tap on layoutFilter goes through onFilterClick to FilterClickListener.onFilterRequested,
 * while each tag that TagViewHelper builds gets the TagClickListener.
 */
package holders

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.View.VISIBLE
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout

/**
 * ViewHolder for displaying a tag filter header in a RecyclerView.
 */
class TagFilterViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val clickListener: TagViewHelper.TagClickListener,
    val filterClickListener : FilterClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Carries no data; it only signals that the filter area was tapped.
     */
    interface FilterClickListener {
        fun onFilterRequested()
    }

    init {
        val activity = context as Activity
    }

    /**
     * Forwards to the given holder's filterClickListener.
     */
    private fun onFilterClick(holder: TagFilterViewHolder, view: View) {
        holder.filterClickListener.onFilterRequested()
    }

    /**
     * Binds a tag filter object to the UI components.
     *
     * @param baseResponseList The tag filter data model.
     */
    fun bind(
        baseResponseList: BaseResponseList
    ) {
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = baseResponseList.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvFilter).text = dataManager.getDict("filter")
        itemView.findViewById<TextViewCustom>(ViewIds.tvRelatedTo).text = dataManager.getDict("related_to")
        // setOnClickListener replaces the previous handler, so repeated binds do not stack clicks.
        itemView.findViewById<LinearLayout>(ViewIds.layoutFilter).setOnClickListener {
            onFilterClick(
                this,
                it
            )
        }

        itemView.findViewById<LinearLayout>(ViewIds.layoutRelatedTo).visibility = VISIBLE

        // Tag
        itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag).removeAllViews()
        // The tag container is emptied first, so a recycled holder drops the previous list's tags
        // before a new TagViewHelper adds views for tag_relate_list.
        TagViewHelper(itemView.context).addTagContentTags(
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag),
            baseResponseList.tag_relate_list,
            dataManager,
            clickListener
        )
    }
}
