/*
 * Binds a LearningPath into a card row each time bind is called. It first hides every optional
 * section, then re-shows each one only when the item has the data for it: status label, category,
 * duration or event dates, item count, calendar badge and free-price tag. type_learning_path
 * drives two separate choices. Any nonzero value selects the schedule icon, while only the value 1
 * switches the info row to event dates and shows the calendar badge. Colors come from DataManager,
 * and a tap hands the bound item to the adapter's click listener.
 */
package app.transaction.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.blcp.R.id as ViewIds
import ui.learningpath.LearningPathAdapter
import ui.view.setTextColor as setTextColorInt

class LearningPathViewHolder3(
    context: Context,
    itemView: View,
    mDataManager: DataManager
) :
    RecyclerView.ViewHolder(itemView) {
    private val dataManager: DataManager = mDataManager

    fun getDataManager(): DataManager {
        return dataManager
    }

    /**
     * bind can be called many times on one holder. The click listener set at the end is replaced
     * on each call, so a tap always reports the item that was bound last.
     */
    fun bind(
        mLearningPath: LearningPath,
        clickListener: LearningPathAdapter.OnLearningPathClickListener
    ) {
        // Hiding everything first keeps a recycled holder from showing sections left over from its
        // previous item. The steps below only make visible what the current item actually has.
        itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.GONE
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutDate).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutReview).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.dividerReview).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE


        // --------------------------------------------------
        // BIND DATA
        // --------------------------------------------------
        loadImage(itemView.findViewById(ViewIds.imgItem), mLearningPath.image)

        // Status
        if (!mLearningPath.label.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
                .setText(getDataManager().getDict(mLearningPath.label))
            // The status text is set twice: first to the plain dictionary entry, then overwritten
            // by the label from LabelUtils, so the second text is what shows.
            val contentLabel = LabelUtils().createContentLabel(itemView.context, getDataManager(), mLearningPath.label)
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).setText(contentLabel.label)


            // The "content_label_full" label gets white text on a tint of the label color. Any
            // other label gets label-colored text on white. In that second case Color.parseColor
            // throws IllegalArgumentException if the color string cannot be parsed.
            if (mLearningPath.label == "content_label_full") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColor(Color.WHITE)
                setBackgroundTint(itemView.findViewById(ViewIds.tvStatus), contentLabel.color)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorInt(Color.parseColor(contentLabel.color))
                setBackgroundTintRes(itemView.findViewById(ViewIds.tvStatus), R.color.white)
            }
        }



        // Type

        if (mLearningPath.type_learning_path != 0){
            // Every nonzero type gets the schedule icon. For example, type 2 gets the schedule
            // icon here but still takes the duration-and-items branch below, because that check
            // only singles out 1.
            setImageResource(itemView.findViewById(ViewIds.icType_layoutType), R.drawable.ic_v2_schedule_learning_path)
        }else{
            setImageResource(itemView.findViewById(ViewIds.icType_layoutType), R.drawable.ic_v2_learning_path)
        }

        // Color.parseColor throws if contentLearningPathColor is not a parseable color string.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType)
            .setColorFilter(Color.parseColor(getDataManager().contentLearningPathColor))

        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColor(getDataManager().contentLearningPathColor)

        // Both branches set the same type text and differ only in showing the category. A missing
        // content_type or code falls back to the empty key.
        if (!mLearningPath.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType)
                .setText(getDataManager().getDict(mLearningPath.content_type?.code ?: ""))
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            // tvCategory was hidden at the top and is only re-shown when the category has a
            // non-blank name.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText(LabelUtils().withBullet(mLearningPath.category?.name))
        }else{
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType)
                .setText(getDataManager().getDict(mLearningPath.content_type?.code ?: ""))

        }


        // Title
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setText(mLearningPath.name)

        // Provider
        loadImage(itemView.findViewById(ViewIds.imgProvider), mLearningPath.provider?.image)
        // A null provider passes null, both as the logo source and as the text.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).setText(mLearningPath.provider?.name)


        // jika bukan event kalender tampilkan ini
        if (mLearningPath.type_learning_path != 1) {



            // This branch runs for every type except 1. It shows the info row with the duration,
            // plus the review row with the item count.
            itemView.findViewById<View>(ViewIds.layoutInfo).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.layoutReview).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.dividerReview).visibility = View.VISIBLE

            setImageResource(itemView.findViewById(ViewIds.icInfo_layoutInfo), R.drawable.ic_v2_total_time)
            // Time
            if ((mLearningPath.duration?.toInt() ?: 0) > 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(
                    LabelUtils().formatExpiryTime(mLearningPath.duration?.toInt() ?: 0, getDataManager())
                )
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(getDataManager().getDict("no_expiry"))
            }

            itemView.findViewById<ImageView>(ViewIds.icReview_layoutReview).setImageResource(R.drawable.ic_v2_material)
            // The text is the count followed by a form of the "items" entry that ChoiceFormatter
            // picks for that count. For example, a count_item of 3 gives "3 " plus the form chosen
            // for 3.
            itemView.findViewById<TextViewCustom>(ViewIds.tvReview_layoutReview).setText(
                String.format(
                    "%s %s", mLearningPath.count_item.toString(), ChoiceFormatter.pickChoice(
                        getDataManager().getDict("items"),
                        mLearningPath.count_item
                    )
                )
            )

            // The item count icon and text are both set to the gray color resource.
            setImageTintRes(itemView.findViewById(ViewIds.icReview_layoutReview), R.color.gray)
            setTextColorRes(itemView.findViewById(ViewIds.tvReview_layoutReview), R.color.gray)


        } else {


            // A type of 1 has no item count row, and its info row shows an event icon with a date
            // range instead of a duration.
            itemView.findViewById<View>(ViewIds.dividerReview).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.layoutReview).visibility = View.GONE

            setImageResource(itemView.findViewById(ViewIds.icInfo_layoutInfo), R.drawable.ic_v2_event)

            // The date range needs both ends. If either is null, the info row shows "no_expiry".
            // Both values are normalized before they are formatted.
            if (mLearningPath.datetime_end != null && mLearningPath.datetime_start != null) {
                val start = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_start)
                val end = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_end)
                setImageResource(itemView.findViewById(ViewIds.icInfo_layoutInfo), R.drawable.ic_v2_event)

                itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(DateUtils2.formatDateRange(start, end))
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(getDataManager().getDict("no_expiry"))
            }


            // Untuk kalender
            if (!mLearningPath.datetime_start.isNullOrEmpty()) {
                // The calendar badge only needs a non-empty start. An item with a start but no end
                // therefore shows the day and month badge, while its info row reads "no_expiry".
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutDate).visibility = View.VISIBLE

                val start = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_start)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDay).setText(DateUtils2.getDayOfMonth(start))
                itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).setText(DateUtils2.getMonthShort(start))
                // The date badge is tinted with primaryColor.
                setBackgroundTint(itemView.findViewById(ViewIds.layoutDate), getDataManager().primaryColor)
            }

        }


        // The price layout shows only when the explore config is exactly true, so null counts as
        // off, and discount_price equals 0F. In that case it shows the "free" text in place of the
        // price. For example, a config of true with a discount_price of 5F keeps the layout
        // hidden.
        if (getDataManager().configExploreisEnable == true && mLearningPath.discount_price == 0F) {
            val priceLayout = itemView.findViewById<View>(ViewIds.layoutPrice)
            priceLayout.visibility = View.VISIBLE
            priceLayout.findViewById<TextViewCustom>(ViewIds.tvPrice).visibility = View.GONE
            priceLayout.findViewById<TextViewCustom>(ViewIds.tvFree).visibility =
                View.VISIBLE
            priceLayout.findViewById<TextViewCustom>(ViewIds.tvFree)
                .setText(getDataManager().getDict("free"))
        } else {
            itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
        }


        // Click
        itemView.setOnClickListener { view: View ->
            clickListener.onLearningPathClick(
                mLearningPath
            )
        }
    }


}
