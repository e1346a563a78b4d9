/*
 * Binds one LearningPath into a large card. The card shows a status chip, an image over a
 * dominant-color backdrop, a type icon with a content-type line, the name and provider, a day and
 * month badge, a duration or date-range line, an item count and a free badge. bind first hides the
 * optional sections, then each branch reveals only what the item supports, so a card reused by
 * RecyclerView never keeps a previous item's review row or badge. type_learning_path decides most
 * of the layout: zero picks the plain icon, total duration and item count, and any other value
 * picks the scheduled icon and a start-to-end range.
 */
package app.transaction.ui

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
import app.ui.helpers.setImageDrawableRes
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import logging.Logger
import org.jetbrains.anko.textColor

class LearningPathCardViewHolder(context: Context, itemView: View, mDataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * The caller supplies this to bind each time, and it receives the LearningPath the tapped card
     * was last bound to.
     */
    interface ClickListener {
        fun onLearningPathClick(learningPath: LearningPath)
    }

    val dataManager: DataManager

    init {
        this.dataManager = mDataManager
    }

    fun bind(mLearningPath: LearningPath, clickListener: ClickListener) {
        // Only a non-null, non-empty label shows the chip. Its final text is the label built by
        // LabelUtils.createContentLabel, which also supplies the color used below.
        if (!mLearningPath.label.isNullOrEmpty()) {

            itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility=View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = dataManager.getDict(mLearningPath.label)
            var label=LabelUtils().createContentLabel(itemView.context, dataManager,mLearningPath.label)
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = label.label
            // The "content_label_full" label gets a filled chip with white text on the label
            // color. Every other label is inverted, with label-colored text on a white tint, and
            // Color.parseColor throws if label.color is not a valid color string.
            if (mLearningPath.label == "content_label_full") {
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).setTextColor(Color.WHITE)
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).setBackgroundTint(label.color)
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).textColor= Color.parseColor(label.color)
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).setBackgroundTintRes(R.color.white)
            }
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility=View.GONE
        }
        itemView.findViewById<ImageView>(R.id.imgItem).loadImage(mLearningPath.image)
        // Both views load from the same image value: one shows the picture, the other a background
        // derived from its dominant color.
        itemView.findViewById<ImageView>(R.id.imgItemBackground).loadDominantColorBackground(mLearningPath.image)

        // Any non-zero type_learning_path counts as scheduled here, and the same test picks the
        // info row further down.
        if (mLearningPath.type_learning_path!=0){
            itemView.findViewById<ImageView>(R.id.icType_layoutType).setImageDrawableRes(R.drawable.ic_v2_schedule_learning_path)
        }else{
            itemView.findViewById<ImageView>(R.id.icType_layoutType).setImageDrawableRes(R.drawable.ic_v2_learning_path)
        }
        itemView.findViewById<ImageView>(R.id.icType_layoutType).setColorFilter(Color.parseColor(dataManager.contentLearningPathColor))
        itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColor(dataManager.contentLearningPathColor)
        // With or without a category name, a missing code falls back to the empty key.
        if (mLearningPath.category?.name.isNullOrBlank()){
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text =
                dataManager.getDict(mLearningPath.content_type?.code ?: "")
            itemView.findViewById<TextViewCustom>(R.id.category_name).visibility=View.GONE
        }
        else{
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text =
                dataManager.getDict(mLearningPath.content_type?.code ?: "")
            itemView.findViewById<TextViewCustom>(R.id.category_name).visibility=View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.category_name).text= LabelUtils().withBullet(mLearningPath.category?.name)
        }
        itemView.findViewById<TextViewCustom>(R.id.html_text_name).text = mLearningPath.name
        // A missing provider name leaves nothing after the "by" word.
        itemView.findViewById<TextViewCustom>(R.id.provider_name).text =
            String.format("%s %s", dataManager.getDict("by"), mLearningPath?.provider?.name ?: "")
        // These three are reset to GONE before the branches below. Those branches re-show
        // layoutReview only for type 0 and sale_off only for free items, and this bind never shows
        // rating_or_progress.
        itemView.findViewById<TextViewCustom>(R.id.rating_or_progress).visibility = View.GONE
        itemView.findViewById<View>(R.id.sale_off).visibility = View.GONE
        itemView.findViewById<View>(R.id.layoutReview).visibility = View.GONE
        // The day and short-month badge appears only when a start date exists. Otherwise the
        // badge is hidden.
        if (mLearningPath?.datetime_start != null) {
            val show = DateUtils2.normalizeIsoDateTime(mLearningPath?.datetime_start)
            itemView.findViewById<View>(R.id.layout_date).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.day_tv).text = DateUtils2.getDayOfMonth(show)
            itemView.findViewById<TextViewCustom>(R.id.month_tv).text = DateUtils2.getMonthShort(show)
            // The badge background is tinted with primaryColor on each bind that shows it.
            itemView.findViewById<View>(R.id.layout_date).setBackgroundTint(dataManager.primaryColor)
        } else {
            itemView.findViewById<View>(R.id.layout_date).visibility = View.GONE
        }
        if (mLearningPath.type_learning_path!=0){
            Logger.log("ScheduleLearningPath")
            itemView.findViewById<ImageView>(R.id.icInfo_layoutInfo).setImageDrawableRes(R.drawable.ic_v2_event)

            // A range needs both ends, so a scheduled path missing either its start or its end
            // shows the no_expiry text instead.
            if (mLearningPath.datetime_end!=null&&mLearningPath.datetime_start!=null){
                val show = DateUtils2.normalizeIsoDateTime(mLearningPath?.datetime_start)
                var dateEnd = DateUtils2.normalizeIsoDateTime(mLearningPath?.datetime_end)
                itemView.findViewById<TextViewCustom>(R.id.duration).text=DateUtils2.formatDateRange(show,dateEnd)
            }
            else{
                itemView.findViewById<TextViewCustom>(R.id.duration).text=dataManager.getDict("no_expiry")
            }

        }else{
            itemView.findViewById<View>(R.id.layoutReview).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.icInfo_layoutInfo).setImageDrawableRes(R.drawable.ic_v2_total_time)
            // A null duration counts as 0, so null, zero and negative durations all show the
            // no_expiry text. A positive value such as 90 is passed as 90 to
            // LabelUtils.formatExpiryTime, which produces the displayed text.
            if ((mLearningPath?.duration?.toInt()?:0) > 0) {
                itemView.findViewById<TextViewCustom>(R.id.duration).text=LabelUtils().formatExpiryTime(mLearningPath?.duration?.toInt()?:0, dataManager)
            } else {
                itemView.findViewById<TextViewCustom>(R.id.duration).text=dataManager.getDict("no_expiry")
            }
            itemView.findViewById<ImageView>(R.id.icReview_layoutReview).setImageResource(R.drawable.ic_v2_material)
            itemView.findViewById<ImageView>(R.id.icReview_layoutReview).setImageTintRes(R.color.gray)
            // Reads as the count, a space, then the word ChoiceFormatter.pickChoice selects from
            // the "items" dictionary entry for that count. For count_item 3 the text starts with
            // "3 ".
            itemView.findViewById<TextViewCustom>(R.id.tvReview_layoutReview).text = String.format(
                "%s %s",
                mLearningPath.count_item.toString(),
                ChoiceFormatter.pickChoice(
                    dataManager.getDict("items"),
                    mLearningPath.count_item
                )
            )
            itemView.findViewById<TextViewCustom>(R.id.tvReview_layoutReview).setTextColorRes(R.color.gray)
        }
        // The free badge appears only when configExploreisEnable is on and discount_price is
        // exactly 0f. This bind always hides the discount text inside that badge.
        if (dataManager.configExploreisEnable&&mLearningPath.discount_price==0f){
            itemView.findViewById<View>(R.id.sale_off).apply {
                visibility=View.VISIBLE
                findViewById<TextViewCustom>(R.id.html_text_discount).visibility=View.GONE
                findViewById<TextViewCustom>(R.id.html_text_free).visibility=View.VISIBLE
                findViewById<TextViewCustom>(R.id.html_text_free).text=dataManager.getDict("free")
            }
        }
        else{
            itemView.findViewById<View>(R.id.sale_off).visibility=View.GONE
        }
        // Replaced on every bind so the lambda holds the item this card currently shows.
        itemView.setOnClickListener {
            clickListener.onLearningPathClick(mLearningPath)
        }
    }
}
