/*
 * Binds one Classes item into a card cell: a status chip, the cover image with a backdrop, a type
 * and category line, the name and provider, and an info row that shows either the upcoming start
 * date or the ongoing count. Each condition sets visibility on both branches, so a recycled view
 * does not keep the previous item's state. Colors come from DataManager as strings and go through
 * Color.parseColor, which throws on a string it cannot parse. The listener is fixed at
 * construction, but the click handler is re-attached on each bind so it reports the item currently
 * shown.
 */
package app.classes3

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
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
import ui.view.setTextColor as setTextColorInt

class ClassCardHolder(context: Context, itemView: View, val mDataManager: DataManager, val clickListener: ClassClickListener) : RecyclerView.ViewHolder(itemView) {

    interface ClassClickListener {
        fun onClassClicked(classes: Classes?)
    }

    fun bind(mClasses: Classes) {

        // A null or empty label hides the chip. Otherwise createContentLabel supplies both the
        // text that stays on screen and the color.
        if (mClasses.label.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = mDataManager.getDict(mClasses.label)
            val labelUtils = LabelUtils()
            val label = labelUtils.createContentLabel(itemView.context, mDataManager, mClasses.label)
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = label.label
            // Only the full label is drawn as white text on a tinted background. Any other label
            // gets just a text color, parsed from label.color.
            if (mClasses.label == "content_label_full") {
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).setTextColor(Color.WHITE)
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).setBackgroundTint(label.color)
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).setTextColorInt(Color.parseColor(label.color))
            }
        }

        itemView.findViewById<ImageView>(R.id.imgItem).loadImage(mClasses.image)
        itemView.findViewById<ImageView>(R.id.imgItemBackground).loadDominantColorBackground(mClasses.image)
        itemView.findViewById<ImageView>(R.id.icType_layoutType).loadImageResource(R.drawable.ic_v2_class_program)
        // The fixed class-program icon is tinted with the content event color, and the type text
        // below uses the same color.
        itemView.findViewById<ImageView>(R.id.icType_layoutType).setColorFilter(Color.parseColor(mDataManager.getContentEventColor()))

        itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColor(mDataManager.getContentEventColor())
        // Both branches take the type text from content_type.code, and the !! throws a
        // NullPointerException if either is null. Only the category's visibility and text differ.
        if (mClasses.category?.name.isNullOrBlank() == false) {
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = mDataManager.getDict(mClasses.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).text = LabelUtils().withBullet(mClasses.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = mDataManager.getDict(mClasses.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(R.id.tvName).text = (mClasses.name)
        // With no provider, this shows only the "by" entry followed by a space.
        itemView.findViewById<TextViewCustom>(R.id.tvProvider).text = (String.format("%s %s", mDataManager.getDict("by"), mClasses.provider?.name ?: ""))
        // This holder hides layoutExtra on every bind, and layoutFooter further down.
        itemView.findViewById<View>(R.id.layoutExtra).visibility = View.GONE
        // Upcoming takes priority: with count_upcoming = 2 and count_ongoing = 5, the card shows
        // the upcoming chip and the start date. count_upcoming must be non-null, and count_ongoing
        // is read only when count_upcoming is 0 or less.
        if (mClasses.count_upcoming!! > 0) {
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).text = (mDataManager.getDict("upcoming"))
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).setTextColorInt(Color.parseColor(mDataManager.getLabelUpcomingColor()))
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).setBackgroundTint(mDataManager.getLabelUpcomingColor())
            // Drawable alpha runs from 0 to 255, so 25 leaves the tinted chip background about 10
            // percent opaque behind its text.
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).background.alpha = 25
            itemView.findViewById<ImageView>(R.id.icInfoType).setImageResource(R.drawable.ic_content_event)
            // A null or blank start clears the detail text, so a recycled view does not keep an
            // earlier date.
            if (!mClasses.datetime_start.isNullOrBlank()) {
                val dateStart = DateUtils2.normalizeIsoDateTime(mClasses.datetime_start)
                itemView.findViewById<TextViewCustom>(R.id.tvInfoDetail).text = (DateUtils2.formatDayMonthYear(dateStart))
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvInfoDetail).text = ""
            }
        } else if (mClasses.count_ongoing!! > 0) {
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).text = (mDataManager.getDict("ongoing"))
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).setTextColorInt(Color.parseColor(mDataManager.getLabelOngoingColor()))
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).setBackgroundTint(mDataManager.getLabelOngoingColor())
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).background.alpha = 25
            itemView.findViewById<ImageView>(R.id.icInfoType).setImageResource(R.drawable.ic_v2_material)
            // For count_ongoing = 3, this shows "3 " followed by the word
            // ChoiceFormatter.pickChoice selects for 3 from the "classes" dictionary entry.
            itemView.findViewById<TextViewCustom>(R.id.tvInfoDetail).text = (String.format("%s %s", mClasses.count_ongoing.toString(), ChoiceFormatter.pickChoice(mDataManager.getDict("classes"), mClasses.count_ongoing)))
        } else {
            // When neither count is positive, the chip is hidden but the detail still shows the
            // ongoing count, for example "0 " plus the choice for 0.
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.icInfoType).setImageResource(R.drawable.ic_v2_material)
            itemView.findViewById<TextViewCustom>(R.id.tvInfoDetail).text = (String.format("%s %s", mClasses.count_ongoing.toString(), ChoiceFormatter.pickChoice(mDataManager.getDict("classes"), mClasses.count_ongoing)))
        }
        itemView.findViewById<View>(R.id.layoutFooter).visibility = View.GONE

        // Handle the click events
        itemView.setOnClickListener { clickListener.onClassClicked(mClasses) }
    }
}
