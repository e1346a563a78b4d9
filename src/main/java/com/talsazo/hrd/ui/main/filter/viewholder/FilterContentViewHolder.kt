/*
 * Displays one filter option row with an icon, a label with an optional count and a checkbox, and
 * reports taps to a FilterClickListener. bind stores the item, the shared selection map and the
 * filter mode, then updateView works out the checked state from the map and styles the row. The
 * mode picks the map key and value: 0 and 1 use "content-type" with the item id, 2 uses
 * "learning_type" with the name, and 3 uses "category-content-type" with the id. Both click
 * handlers flip the checked field, report it through notifyFilterChanged and recolour the
 * checkbox; rows with a count of zero are greyed out and take no clicks.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadImageResource
import app.ui.helpers.setCheckBoxTint
import app.ui.helpers.setCheckBoxTintRes
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.SlotHelper
import kotlinx.android.synthetic.main.vh_radio_content.view.*

class FilterContentViewHolder(itemView: View, val mDataManager: DataManager, private val clickListener: FilterContentViewHolder.FilterClickListener)
    : RecyclerView.ViewHolder(itemView) {
    private var contentType: BaseContentType? = null
    // Mirrors the checkbox; it is recomputed from filterData on every bind and flipped by each
    // click.
    private var checked: Boolean = false
    private var filterData: HashMap<String, Any> = HashMap()
    private var filterType: Int = 0

    interface FilterClickListener {
        fun onTypeFilterChanged(filterType: String?, filterTypeId: Any, checked: Boolean)

        fun onFilterChanged(filterType: String?, filterTypeId: Any, checked: Boolean)
    }

    private fun onItemClicked(view: View){
        if(checked){
            itemView.checkBox.isChecked = false
            checked = false
            notifyFilterChanged()
            itemView.checkBox.setCheckBoxTintRes(R.color.gray)
        } else {
            // A click on the row does not toggle the checkbox itself, so its state is set here to
            // match checked.
            itemView.checkBox.isChecked = true
            checked = true
            notifyFilterChanged()
            itemView.checkBox.setCheckBoxTint(mDataManager.getPrimaryColor())
        }
    }
    private fun onCheckBoxClicked(view: View){
        if(checked){
            // A CheckBox toggles itself before this listener runs, so its state is set explicitly
            // to follow checked rather than the widget's own flip.
            itemView.checkBox.isChecked = false
            checked = false
            notifyFilterChanged()
            itemView.checkBox.setCheckBoxTintRes(R.color.gray)
        } else {
            itemView.checkBox.isChecked = true
            checked = true
            notifyFilterChanged()
            itemView.checkBox.setCheckBoxTint(mDataManager.getPrimaryColor())
        }
    }

    fun bind(contentType: BaseContentType?, filterData: HashMap<String, Any>, filterType: Int){
        this.contentType = contentType
        this.filterData = filterData
        this.filterType = filterType
        updateView()
    }

    fun notifyFilterChanged() {
        when (filterType) {
            0 -> {
                // Modes 0 and 3 need a bound item, since a null contentType throws on the !!;
                // modes outside 0..3 report nothing.
                clickListener.onFilterChanged("content-type", contentType?.id!!, checked)
            }
            1 -> {
                if (contentType!!.code == "video.video") {
                    // Video rows in mode 1 report their subtype under "type" first, defaulting to
                    // 1, and then the usual content-type id.
                    clickListener.onTypeFilterChanged("type", contentType?.type ?: 1, checked)
                }
                clickListener.onFilterChanged("content-type", contentType!!.id, checked)
            }
            2 -> {
                clickListener.onFilterChanged("learning_type", contentType?.name ?: "", checked)
            }
            3 -> {
                clickListener.onFilterChanged("category-content-type", contentType?.id!!, checked)
            }
        }
    }

    fun updateView() {
        val filterTypeKey = when (filterType) {
            2 -> "learning_type"
            3 -> "category-content-type"
            else -> "content-type"
        }
        val filterTypeValue: Any?
        if (filterType == 2) {
            filterTypeValue = contentType?.name ?: ""
        } else {
            filterTypeValue = contentType?.id ?: 0
        }
        // Reset before scanning, because a recycled holder may still show the previous row's
        // state.
        checked = false
        itemView.checkBox.isChecked = false
        // A HashMap holds one entry per key, so the block runs at most once. Each stored value
        // must be an ArrayList, and contains uses equals, so its elements must have the same type
        // as the id or name to match.
        filterData.asSequence()
                .filter { it.key == filterTypeKey && (it.value as ArrayList<*>).contains(filterTypeValue) }
                .forEach {
                    if (filterType == 1) {
                        if (contentType?.code == "video.video") {
                            // Video rows in mode 1 are checked only when the "type" list also
                            // holds their type; without that entry they stay unchecked.
                            val type = filterData["type"] ?: return@forEach
                            if ((type as ArrayList<*>).contains(contentType!!.type)) {
                                itemView.checkBox.isChecked = true
                                checked = true
                                itemView.checkBox.setCheckBoxTint(mDataManager.getPrimaryColor())
                            }
                            return@forEach
                        }
                    }
                    itemView.checkBox.isChecked = true
                    checked = true
                    itemView.checkBox.setCheckBoxTint(mDataManager.getPrimaryColor())
                }
        var code = contentType?.code ?: ""

        if (contentType?.code == "learning_content.learningcontent") {
            code = mDataManager.getDict("menu_learning_content")
        }
        if (contentType?.code == "learning_path.learningpath") {
            if (contentType?.type == 0) {
                code = mDataManager.getDict("online_learning_path")
            } else {
                code = mDataManager.getDict("schedule_learning_path")
            }
        }
        // Mode 1 labels the row by its name instead of its code.
        if (filterType == 1) {
            code = (contentType?.name ?: "")
        }
        // Example: a count of 4 gives "Label (4)", while a null count gives the label with a
        // trailing space and no brackets.
        if (contentType?.count == null) itemView.tvName.text = String.format("%s ", mDataManager.getDict(code))
        else itemView.tvName.text = String.format("%s (%s)", mDataManager.getDict(code), contentType?.count ?: 0)

        val iconCode = contentType?.code ?: ""
        if (filterType == 1) {
            itemView.imgContent.loadImageResource(SlotHelper.getIconRes(iconCode, contentType?.type ?: 1))
        } else {
            itemView.imgContent.loadImageResource(ContentStyles.getContentIconRes(iconCode))
        }

        // A count of zero overrides any checked tint with the disabled colour and removes both
        // click handlers, so the row cannot be toggled; a null count takes the enabled branch.
        if (contentType?.count == 0) {
            itemView.tvName.setTextColor(mDataManager.getButtonDisableColor())
            itemView.imgContent.setColorFilter(Color.parseColor(mDataManager.getButtonDisableColor()))
            itemView.checkBox.setCheckBoxTint(mDataManager.getButtonDisableColor())
            itemView.setOnClickListener(null)
            itemView.checkBox.setOnClickListener(null)
            itemView.checkBox.isClickable = false
        } else {
            itemView.tvName.setTextColor(mDataManager.getBlackColor())
            itemView.imgContent.setColorFilter(Color.parseColor(mDataManager.getBlackColor()))
            if (checked) {
                itemView.checkBox.setCheckBoxTint(mDataManager.getPrimaryColor())
            } else {
                itemView.checkBox.setCheckBoxTintRes(R.color.gray)
            }
            itemView.checkBox.isClickable = true
            // Listeners are set again on every bind because the zero-count branch clears them on a
            // recycled holder.
            itemView.setOnClickListener(this::onItemClicked)
            itemView.checkBox.setOnClickListener(this::onCheckBoxClicked)
        }
    }
}
