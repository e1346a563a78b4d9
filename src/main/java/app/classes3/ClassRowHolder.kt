/*
 * Binds one Classes item into a row cell, using the same type, category and upcoming/ongoing logic
 * as ClassCardHolder, plus a circular provider image. Each bind first hides the extra, meta,
 * status and detail views, then shows only the status chip again when a label exists, so a
 * recycled row starts from a known state. Unlike the card, the listener is passed to each bind
 * call and receives a non-null item.
 */
package app.classes3

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadCircle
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

class ClassRowHolder(context: Context, itemView: View, val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    /**
     * This interface is separate from ClassCardHolder.ClassClickListener: it takes a non-null
     * Classes and has its own method name.
     */
    interface ClassClickListener {
        fun onFeaturedClicked(classes: Classes)
    }

    fun bind(mClasses: Classes, clickListener: ClassClickListener) {
        // Six views start hidden on every bind. Of these, only tvStatus can be shown again below.
        itemView.findViewById<View>(R.id.layoutExtra).visibility = View.GONE
        itemView.findViewById<View>(R.id.viewExtra).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.layoutMeta).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.GONE
        itemView.findViewById<View>(R.id.layoutDetail).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.tvExtra).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.imgItem).loadImage(mClasses.image)
        // A non-empty label sets only the text color from label.color. There is no white-on-tint
        // case for the full label, and no background tint.
        if (!mClasses.label.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = mDataManager.getDict(mClasses.label)
            val labelUtils = LabelUtils()
            val label = labelUtils.createContentLabel(itemView.context, mDataManager, mClasses.label)
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = label.label
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).setTextColorInt(Color.parseColor(label.color))
        }
        itemView.findViewById<ImageView>(R.id.icType_layoutType).loadImageResource(R.drawable.ic_v2_class_program)
        itemView.findViewById<ImageView>(R.id.icType_layoutType).setColorFilter(Color.parseColor(mDataManager.getContentEventColor()))
        itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColor(mDataManager.getContentEventColor())
        // The type text always comes from content_type.code, which must be non-null or the !!
        // throws. A non-blank category name adds the bulleted category.
        if (mClasses.category?.name.isNullOrBlank() == false) {
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = mDataManager.getDict(mClasses.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).text = LabelUtils().withBullet(mClasses.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = mDataManager.getDict(mClasses.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.GONE
        }
        // A null name falls back to empty text. A null provider name reaches setText as null,
        // which TextView displays as empty.
        itemView.findViewById<TextViewCustom>(R.id.tvName).text = (mClasses.name ?: "")
        itemView.findViewById<TextViewCustom>(R.id.tvProvider).text = mClasses.provider?.name
        itemView.findViewById<ImageView>(R.id.imgProvider).loadCircle(mClasses.provider?.image)
        // Upcoming wins when both counts are positive. count_upcoming must be non-null, and
        // count_ongoing is read only when count_upcoming is 0 or less.
        if (mClasses.count_upcoming!! > 0) {
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).text = (mDataManager.getDict("upcoming"))
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).setTextColorInt(Color.parseColor(mDataManager.getLabelUpcomingColor()))
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).setBackgroundTint(mDataManager.getLabelUpcomingColor())
            // An alpha of 25 out of 255, roughly 10 percent, keeps the chip background faint.
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).background.alpha = 25
            itemView.findViewById<ImageView>(R.id.icInfoType).setImageResource(R.drawable.ic_content_event)
            // A null or blank start clears the detail text, so a recycled row does not keep an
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
            // For count_ongoing = 3, this shows "3 " plus the word pickChoice selects for 3 from
            // the "classes" entry.
            itemView.findViewById<TextViewCustom>(R.id.tvInfoDetail).text = (String.format("%s %s", mClasses.count_ongoing.toString(), ChoiceFormatter.pickChoice(mDataManager.getDict("classes"), mClasses.count_ongoing)))
        } else {
            // When neither count is positive, the chip is hidden but the detail still shows the
            // ongoing count with its choice word.
            itemView.findViewById<TextViewCustom>(R.id.tvInfoType).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.icInfoType).setImageResource(R.drawable.ic_v2_material)
            itemView.findViewById<TextViewCustom>(R.id.tvInfoDetail).text = (String.format("%s %s", mClasses.count_ongoing.toString(), ChoiceFormatter.pickChoice(mDataManager.getDict("classes"), mClasses.count_ongoing)))
        }
        // The click handler is re-attached on every bind so the row reports the item it now shows.
        itemView.setOnClickListener { clickListener.onFeaturedClicked(mClasses) }
    }
}
