/*
 * Binds one LearningPath into a reused list row. bind looks up the row's child views on every
 * call, fills or hides each part of the card, and ends by installing a click handler. A nonzero
 * type_learning_path selects the scheduled layout, with an event icon and a date range. Zero
 * selects the regular layout, with total duration and an item count shown in the review layout.
 * DataManager supplies dictionary text, theme colors and the explore flag that gates the free
 * price badge.
 */
package holders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageRes
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import logging.Logger as DebugLog
import app.ui.helpers.applyTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils

class LearningPathViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The host supplies this callback; it receives the exact LearningPath instance bound to the
     * tapped row.
     */
    interface OnLearningPathClickListener {
        fun onLearningPathClick(learningPath: LearningPath)
    }

    /**
     * Call this with the current item each time the row is reused; each part of the card is either
     * set or hidden, so the result does not depend on what a previous bind left behind.
     */
    fun bind(
        mLearningPath: LearningPath,
        clickListener: OnLearningPathClickListener
    ) {
        // apply makes itemView the receiver, so findViewById and context below resolve against
        // this row's view.
        itemView.apply {
            val tvStatus = findViewById<TextViewCustom>(R.id.tvStatus)
            val imgItem = findViewById<ImageView>(R.id.imgItem)
            val imgItemBackground = findViewById<ImageView>(R.id.imgItemBackground)
            val icType_layoutType = findViewById<ImageView>(R.id.icType_layoutType)
            val tvType_layoutType = findViewById<TextViewCustom>(R.id.tvType_layoutType)
            val tvCategory = findViewById<TextViewCustom>(R.id.tvCategory)
            val tvTitle = findViewById<TextViewCustom>(R.id.tvTitle)
            val tvProvider = findViewById<TextViewCustom>(R.id.tvProvider)
            val tvTag = findViewById<TextViewCustom>(R.id.tvTag)
            val layoutPrice = findViewById<View>(R.id.layoutPrice)
            val layoutReview = findViewById<View>(R.id.layoutReview)
            val layout_date = findViewById<View>(R.id.layout_date)
            val tvDate_layoutDate = findViewById<TextViewCustom>(R.id.tvDate_layoutDate)
            val tvMonth_layoutDate = findViewById<TextViewCustom>(R.id.tvMonth_layoutDate)
            val icInfo_layoutInfo = findViewById<ImageView>(R.id.icInfo_layoutInfo)
            val tvInfo_layoutInfo = findViewById<TextViewCustom>(R.id.tvInfo_layoutInfo)
            val icReview_layoutReview = findViewById<ImageView>(R.id.icReview_layoutReview)
            val tvReview_layoutReview = findViewById<TextViewCustom>(R.id.tvReview_layoutReview)

            // A null or empty label hides the status chip; otherwise the final text and the color
            // string come from LabelUtils.createContentLabel.
            if (!mLearningPath.label.isNullOrEmpty()) {
                tvStatus.visibility = View.VISIBLE
                tvStatus.text = dataManager.getDict(mLearningPath.label)
                // context here is the row view's own context, reached through the apply receiver.
                val mLabelUtils = LabelUtils().createContentLabel(context, dataManager, mLearningPath.label)
                tvStatus.text = mLabelUtils.label
                // Only content_label_full gets white text on a background tinted with the label
                // color; any other label uses the label color for the text on a white tint, and
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // parse.
                if(mLearningPath.label == "content_label_full") {
                    tvStatus.setTextColor(Color.WHITE)
                    tvStatus.setBackgroundTint(mLabelUtils.color)
                } else {
                    tvStatus.applyTextColor(Color.parseColor(mLabelUtils.color))
                    tvStatus.setBackgroundTintRes(R.color.white)
                }
            } else {
                tvStatus.visibility = View.GONE
            }

            imgItem.loadImage(mLearningPath.image)
            // The same image source feeds both the foreground picture and a backdrop colored from
            // that image's dominant color.
            imgItemBackground.loadDominantColorBackground(mLearningPath.image)
            // Any nonzero type_learning_path is handled as scheduled, both here and in the info
            // section below.
            if (mLearningPath.type_learning_path != 0) {
                icType_layoutType.setImageRes(R.drawable.ic_v2_schedule_learning_path)
            } else {
                icType_layoutType.setImageRes(R.drawable.ic_v2_learning_path)
            }
            // Icon and type text share the learning path theme color: the icon needs the string
            // parsed to an int, while the text helper takes the string directly.
            icType_layoutType.setColorFilter(Color.parseColor(dataManager.getContentLearningPathColor()))
            tvType_layoutType.setTextColor(dataManager.getContentLearningPathColor())
            // With a category, a missing content_type falls back to the "" dictionary key. Without
            // one, the same fallback applies and the category is hidden.
            if (!mLearningPath.category?.name.isNullOrBlank()) {
                tvType_layoutType.text = dataManager.getDict(mLearningPath.content_type?.code ?: "")
                tvCategory.visibility = View.VISIBLE
                tvCategory.text = LabelUtils().withBullet(mLearningPath.category?.name)
            } else {
                tvType_layoutType.text = dataManager.getDict(mLearningPath.content_type?.code ?: "")
                tvCategory.visibility = View.GONE
            }

            // Mapping Title & Provider
            tvTitle.text = mLearningPath.name
            // Gives the by dictionary word, a space, then the provider name; with no provider it
            // ends in a trailing space.
            tvProvider.text = String.format("%s %s", dataManager.getDict("by"), mLearningPath.provider?.name ?: "")

            // Tag, price and review start hidden; the price check and the regular-path branch
            // below switch price and review back on when they apply.
            tvTag.visibility = View.GONE

            layoutPrice.visibility = View.GONE
            layoutReview.visibility = View.GONE

            // With a start time the badge shows its day of month and short month on the primary
            // color; with none the whole badge is hidden.
            if (mLearningPath.datetime_start != null) {
                val dates = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_start)
                layout_date.visibility = View.VISIBLE
                tvDate_layoutDate.text = DateUtils2.getDayOfMonth(dates)
                tvMonth_layoutDate.text = DateUtils2.getMonthShort(dates)
                layout_date.setBackgroundTint(dataManager.getPrimaryColor())
            } else {
                layout_date.visibility = View.GONE
            }

            // The scheduled range needs both start and end; if either is null, the text falls back
            // to the no_expiry entry.
            if (mLearningPath.type_learning_path != 0) {
                DebugLog.log("ScheduleLearningPath")
                icInfo_layoutInfo.setImageRes(R.drawable.ic_v2_event)
                if (mLearningPath.datetime_end != null && mLearningPath.datetime_start != null) {
                    val datesStart = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_start)
                    val datesEnd = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_end)
                    tvInfo_layoutInfo.text = DateUtils2.formatDateRange(datesStart, datesEnd)
                } else {
                    tvInfo_layoutInfo.text = dataManager.getDict("no_expiry")
                }
            } else {
                // Regular paths use the review layout for a material icon and the item count, so
                // it must be shown again after being hidden above.
                layoutReview.visibility = View.VISIBLE
                icInfo_layoutInfo.setImageRes(R.drawable.ic_v2_total_time)
                // The elvis binds before >, so a null duration counts as 0; only a positive
                // toInt() result reaches formatExpiryTime.
                if (mLearningPath.duration?.toInt() ?: 0 > 0) {
                    tvInfo_layoutInfo.text = LabelUtils().formatExpiryTime(mLearningPath.duration?.toInt() ?: 0, dataManager)
                } else {
                    tvInfo_layoutInfo.text = dataManager.getDict("no_expiry")
                }
                icReview_layoutReview.setImageResource(R.drawable.ic_v2_material)
                icReview_layoutReview.setImageTintRes(R.color.gray)
                // For count_item 3 the text is "3 " followed by whatever
                // ChoiceFormatter.pickChoice returns for the items dictionary text and 3.
                tvReview_layoutReview.text = String.format("%s %s", mLearningPath.count_item.toString(), ChoiceFormatter.pickChoice(dataManager.getDict("items"), mLearningPath.count_item))
                tvReview_layoutReview.setTextColorRes(R.color.gray)
            }

            // The free badge needs explore enabled and discount_price exactly 0F; the full-price
            // view is then hidden, and the price view shows the free text.
            if (dataManager.getConfigExploreisEnable() && mLearningPath.discount_price == 0F) {
                layoutPrice.visibility = View.VISIBLE
                layoutPrice.findViewById<TextViewCustom>(R.id.tvFullPrice).visibility = View.GONE
                layoutPrice.findViewById<TextViewCustom>(R.id.tvPrice).visibility = View.VISIBLE
                layoutPrice.findViewById<TextViewCustom>(R.id.tvPrice).text = dataManager.getDict("free")
            } else {
                layoutPrice.visibility = View.GONE
            }

            // setOnClickListener replaces the previous bind's listener, so a tap reports the item
            // bound last.
            itemView.setOnClickListener {
                clickListener.onLearningPathClick(mLearningPath)
            }
        }
    }
}
