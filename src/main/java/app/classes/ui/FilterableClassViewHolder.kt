/*
 * Fills a filterable list card from a Classes item: status label, image over a background derived
 * from that image, a content-type badge, category, a day and month block, program name, class
 * name, provider and a room and location line. The badge depends on the tags map given at
 * construction, so every bind of one holder makes the same event-or-class choice. Sections this
 * card doesn't use are hidden on each bind. A click passes the bound item to the nested
 * OnClassClickListener.
 */
package app.classes.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.loadImageResource
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.SlotHelper

/**
 * tags is optional and fixed for the holder's life; bind only checks it for the key
 * "tag_type=event".
 */
class FilterableClassViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val tags: HashMap<String, String>? = null
) : RecyclerView.ViewHolder(itemView) {

    private fun dispatchItemClick(
        clickListener: OnClassClickListener,
        mClasses: Classes,
        view: View
    ) {
        clickListener.onClassDetailClicked(mClasses)
    }

    fun bind(
        mClasses: Classes,
        clickListener: OnClassClickListener
    ) {

        // The status label, which may be null, is handed to SlotHelper to render on tvStatus.
        SlotHelper.bindStatusLabel(
            context = itemView.context,
            dataManager = mDataManager,
            view = itemView.findViewById(ViewIds.tvStatus),
            label = mClasses.label
        )

        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        loadImage(imgItem, mClasses.image)

        val imgItemBackground = itemView.findViewById<ImageView>(ViewIds.imgItemBackground)
        // The background is built from the same image URL as the foreground image.
        loadDominantColorBackground(imgItemBackground, mClasses.image)

        // True when tags is null or has no entries, so the !! below runs only once tags is known
        // to be non-null.
        val isTagEmpty = !(tags != null && !tags.isEmpty())

        // With the key present the event icon and the dictionary word "event" are shown; otherwise
        // the class icon and the dictionary word for the item's content type code. Both branches
        // colour the text with contentEventColor.
        if (!isTagEmpty && tags!!.containsKey("tag_type=event")) {
            itemView.findViewById<ImageView>(ViewIds.icType_layoutType)
                .loadImageResource(R.drawable.ic_v2_event)
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentType)
                .setTextColor(mDataManager.contentEventColor)

            itemView.findViewById<TextViewCustom>(ViewIds.tvContentType)
                .text = mDataManager.getDict("event")
        } else {
            itemView.findViewById<ImageView>(ViewIds.icType_layoutType)
                .loadImageResource(R.drawable.ic_v2_class)
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentType)
                .setTextColor(mDataManager.contentEventColor)

            // In this branch the item needs a content type with a code; a null there throws
            // NullPointerException.
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentType)
                .text = mDataManager.getDict(mClasses.content_type?.code!!)
        }
        // The icon tint is applied after either branch; the colour string must be one
        // Color.parseColor accepts.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType)
            .setColorFilter(Color.parseColor(mDataManager.contentEventColor))

        // A blank category sets an empty text, so a recycled card doesn't keep the previous
        // category.
        if (!mClasses.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                LabelUtils().withBullet(mClasses.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                ""
        }

        // With a start time, the day and month both come from one normalized value and the block
        // is tinted with the primary colour; without one the whole block is hidden.
        if (mClasses.datetime_start != null) {
            itemView.findViewById<View>(ViewIds.layout_date).visibility = View.VISIBLE
            val mDateStart: String =
                DateUtils2.normalizeIsoDateTime(mClasses.datetime_start)
            itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text =
                DateUtils2.getDayOfMonth(mDateStart)
            itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).text =
                DateUtils2.getMonthShort(mDateStart)

            itemView.findViewById<View>(ViewIds.layout_date).setBackgroundTint(
                mDataManager.primaryColor
            )
        } else {
            itemView.findViewById<View>(ViewIds.layout_date).visibility = View.GONE
        }

        // The program name falls back to the class name.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProgramName).text =
            mClasses.event_program?.name ?: mClasses.name

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).visibility =
            View.VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
            mClasses.name ?: ""

        // This decides the final state of tvName: hidden when the name is null or empty, shown
        // with the name otherwise.
        if (mClasses.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).visibility =
                View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).visibility =
                View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mClasses.name
        }

        // The provider name is formatted by LabelUtils with DataManager, and may be null going in.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text =
            LabelUtils().formatByText(
                mClasses.provider?.name,
                mDataManager
            )

        // The info line always shows the map icon and the room and location pair, with its label
        // hidden.
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoLabel).visibility =
            View.GONE
        itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).loadImageResource(R.drawable.ic_map)
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo).text =
            LabelUtils().formatPair(
                mClasses.room,
                mClasses.location
            )

        // Both extra sections are hidden for every item.
        itemView.findViewById<View>(ViewIds.layoutExtraFirst).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.layoutExtraSecond).visibility = View.GONE

        // Set again on each bind so the click refers to the item bound last.
        itemView.setOnClickListener { view ->
            dispatchItemClick(
                clickListener,
                mClasses,
                view
            )
        }

    }

    /**
     * Nested separately from ClassDetailViewHolder's interface of the same name, so a listener
     * must implement this one to be passed here.
     */
    interface OnClassClickListener {
        fun onClassDetailClicked(classes: Classes?)
    }

}
