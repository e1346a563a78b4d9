/*
 * Binds one Live session into a reused list row, with the status code deciding most of what
 * appears. Statuses 0 and 1 get a primary-colored date badge and a start–end time line. Status 5
 * gets a rerun tag, and every other status gets a gray badge and an end tag. The content label
 * appears for any status but 3 and 5 when a label exists, and status 1 adds a live icon. bind
 * looks up the child views on each call, sets or hides them, then replaces the row's click
 * handler.
 */
package holders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageRes
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import app.ui.helpers.applyTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils

class LiveViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Host callback; it receives the Live instance bound to the tapped row.
     */
    interface OnLiveClickListener {
        fun onLiveClick(live: Live)
    }

    fun bind(
        mLive: Live,
        clickListener: OnLiveClickListener
    ) {
        // Child views are looked up again from itemView on every bind.
        itemView.apply {
            val imgItem = findViewById<ImageView>(R.id.imgItem)
            val layout_date = findViewById<View>(R.id.layout_date)
            val tvDate_layoutDate = findViewById<TextViewCustom>(R.id.tvDate_layoutDate)
            val tvMonth_layoutDate = findViewById<TextViewCustom>(R.id.tvMonth_layoutDate)
            val icType_layoutType = findViewById<ImageView>(R.id.icType_layoutType)
            val tvType_layoutType = findViewById<TextViewCustom>(R.id.tvType_layoutType)
            val tvCategory = findViewById<TextViewCustom>(R.id.tvCategory)
            val tvTitle = findViewById<TextViewCustom>(R.id.tvTitle)
            val layoutTime = findViewById<LinearLayout>(R.id.layoutTime)
            val icTime_layoutTime = findViewById<ImageView>(R.id.icTime_layoutTime)
            val tvTime_layoutTime = findViewById<TextViewCustom>(R.id.tvTime_layoutTime)
            val tvTag = findViewById<TextViewCustom>(R.id.tvTag)
            val layoutStatus = findViewById<ConstraintLayout>(R.id.layoutStatus)
            val tvStatus_layoutStatus = findViewById<TextViewCustom>(R.id.tvStatus_layoutStatus)
            val ic_layoutStatus = findViewById<ImageView>(R.id.ic_layoutStatus)
            val tvProvider = findViewById<TextViewCustom>(R.id.tvProvider)
            val layoutInfo = findViewById<View>(R.id.layoutInfo)
            val layoutPrice = findViewById<View>(R.id.layoutPrice)

            // Both times are normalized once up front: dates feeds the date badge and the time
            // line, and timeEnd feeds only the time line.
            val dates = DateUtils2.normalizeIsoDateTime(mLive.datetime_start)
            val timeEnd = DateUtils2.normalizeIsoDateTime(mLive.datetime_end)

            // Mapping image
            imgItem.loadImage(mLive.image)

            // A null or empty start hides the badge; otherwise status 0 or 1 gives the primary
            // color with white text, and any other status gives gray on gray.
            if (!mLive.datetime_start.isNullOrEmpty()) {
                layout_date.visibility = View.VISIBLE
                tvDate_layoutDate.text = DateUtils2.getDayOfMonth(dates)
                tvMonth_layoutDate.text = DateUtils2.getMonthShort(dates)
                if(mLive.status == 1 || mLive.status == 0){
                    layout_date.setBackgroundTint(dataManager.getPrimaryColor())
                    tvDate_layoutDate.setTextColorRes(R.color.white)
                    tvMonth_layoutDate.setTextColorRes(R.color.white)
                } else {
                    layout_date.setBackgroundTintRes(R.color.gray_background)
                    tvDate_layoutDate.setTextColorRes(R.color.gray)
                    tvMonth_layoutDate.setTextColorRes(R.color.gray)
                }
            } else {
                layout_date.visibility = View.GONE
            }

            icType_layoutType.setImageRes(R.drawable.ic_new_live)
            icType_layoutType.setColorFilter(Color.parseColor(dataManager.getContentLiveColor()))
            tvType_layoutType.setTextColor(dataManager.getContentLiveColor())
            tvType_layoutType.text = dataManager.getDict(mLive.content_type?.code!!)
            // A blank category clears the text rather than hiding the view, so a reused row never
            // keeps a stale category.
            if (!mLive.category?.name.isNullOrBlank()) {
                tvCategory.text = LabelUtils().withBullet(mLive.category?.name)
            } else {
                tvCategory.text = ""
            }

            // Mapping event name
            tvTitle.text = mLive.name

            // Mapping clock: status 0 and 1 show the time, 5 is a rerun, any other has ended
            when (mLive.status) {
                0,
                1 -> {
                    layoutTime.visibility = View.VISIBLE
                    icTime_layoutTime.setImageRes(R.drawable.ic_time)
                    // Reads as the start time, a dash, then the end time, each formatted by
                    // formatTimeOfDay.
                    tvTime_layoutTime.text = String.format("%s - %s", DateUtils2.formatTimeOfDay(dates), DateUtils2.formatTimeOfDay(timeEnd))
                    tvTag.visibility = View.GONE
                }
                // Rerun gets a red tag; the else branch gets the end tag on faded gray, for
                // example status 2, 3 or 4.
                5 -> {
                    layoutTime.visibility = View.GONE
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = dataManager.getDict("rerun")
                    tvTag.setBackgroundTintRes(R.color.red)
                }
                else -> {
                    layoutTime.visibility = View.GONE
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = dataManager.getDict("end")
                    tvTag.setBackgroundTintRes(R.color.gray_opacity_30)
                }
            }

            // Statuses 3 and 5 never show the label, and other statuses show it only when the
            // label is non-empty; status 2 with a label shows it without the live icon.
            if (mLive.status != 3 && mLive.status != 5) {
                if (!mLive.label.isNullOrEmpty()) {
                    // context here is the row view's own context, reached through the apply
                    // receiver.
                    val mLabelUtils = LabelUtils().createContentLabel(context, dataManager, mLive.label)
                    tvStatus_layoutStatus.text = mLabelUtils.label
                    layoutStatus.visibility = View.VISIBLE

                    // content_label_full gets white text on a tint of the label color; other
                    // labels only recolor the text.
                    if(mLive.label == "content_label_full") {
                        tvStatus_layoutStatus.setTextColor(Color.WHITE)
                        tvStatus_layoutStatus.setBackgroundTint(mLabelUtils.color)
                    } else {
                        tvStatus_layoutStatus.applyTextColor(Color.parseColor(mLabelUtils.color))
                    }

                    // Status 1 adds the live icon in the live theme color, then sets black text
                    // last, so black wins over the color the label branch set.
                    if (mLive.status == 1) {
                        ic_layoutStatus.visibility = View.VISIBLE
                        ic_layoutStatus.setImageRes(R.drawable.ic_live)
                        ic_layoutStatus.setColorFilter(Color.parseColor(dataManager.getContentLiveColor()))
                        tvStatus_layoutStatus.setTextColorRes(R.color.black)
                    } else {
                        // Hiding the icon for every other status keeps a row that was live from
                        // showing a leftover icon.
                        ic_layoutStatus.visibility = View.GONE
                    }
                } else {
                    layoutStatus.visibility = View.GONE
                }
            } else {
                layoutStatus.visibility = View.GONE
            }

            // Mapping provider
            tvProvider.text = LabelUtils().formatByText(mLive.provider?.name, dataManager)

            // The info layout is always hidden for live rows.
            layoutInfo.visibility = View.GONE

            // Same free badge rule as learning paths: explore enabled and discount_price exactly
            // 0F.
            if (dataManager.getConfigExploreisEnable() && mLive.discount_price == 0F) {
                layoutPrice.visibility = View.VISIBLE
                layoutPrice.findViewById<TextViewCustom>(R.id.tvFullPrice).visibility = View.GONE
                layoutPrice.findViewById<TextViewCustom>(R.id.tvPrice).visibility = View.VISIBLE
                layoutPrice.findViewById<TextViewCustom>(R.id.tvPrice).text = dataManager.getDict("free")
            } else {
                layoutPrice.visibility = View.GONE
            }

            // Replaces the previous bind's listener, so a tap reports the Live bound last.
            itemView.setOnClickListener {
                clickListener.onLiveClick(mLive)
            }

        }
    }
}
