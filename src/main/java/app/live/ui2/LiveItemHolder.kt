/*
 * Binds one Live record to a list row, filling the same parts as the card layout plus a round
 * provider avatar, and reports taps through LiveAdapter.OnLiveClickListener. Views are found by id
 * on each bind, with colours and strings taken from DataManager and text built by DateUtils2 and
 * LabelUtils. The status field chooses the branches: 3 and 5 hide the status label, 1 adds a live
 * icon, 0 and 1 show a time range, 5 shows a rerun tag and other values show an end tag. Optional
 * parts such as category and date are hidden when their data is absent.
 */
package app.live.ui2

import livehome.LiveAdapter
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadCircle
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageRes
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.blcp.R.id as ResourceIds
import ui.view.setTextColor as setTextColorInt

/**
 * The holder stores only dataManager besides the views, so every reuse needs a fresh bind. Inside
 * bind, context resolves to the item view's context, because the constructor parameter is not a
 * property.
 */
class LiveItemHolder(context: Context, itemView: View, val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    fun bind(mLive: Live, clickListener: LiveAdapter.OnLiveClickListener) {
        itemView.apply {

            val pngYmd = DateUtils2


            // Normalized once and shared by the date badge and the time range.
            val datetimeStart = pngYmd.normalizeIsoDateTime(mLive.datetime_start)
            val datetimeEnd = pngYmd.normalizeIsoDateTime(mLive.datetime_end)

            val poster = findViewById<ImageView>(ResourceIds.imgItem)
            poster.loadImage(mLive.image)

            // Statuses 3 and 5 hide layoutStatus whatever label is set.
            if (mLive.status != 3 && mLive.status != 5){
                if (!mLive.label.isNullOrEmpty()) {
                    // LabelUtils maps the label key to display text and a colour string.
                    val label = LabelUtils().createContentLabel(context, dataManager, mLive.label)
                    findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus)!!.text = label.label
                    findViewById<ConstraintLayout>(ResourceIds.layoutStatus)!!.isVisible = true

                    // Both branches hide the icon first. The "content_label_full" key then tints
                    // the background and keeps the text white, while any other key tints only the
                    // text, which requires a colour string that parses.
                    if (mLive.label == "content_label_full") {
                        findViewById<ImageView>(ResourceIds.ic_layoutStatus)!!.isVisible = false
                        findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus).setTextColorRes(R.color.white)
                        findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus).setBackgroundTint(label.color)

                    } else {
                        findViewById<ImageView>(ResourceIds.ic_layoutStatus)!!.isVisible = false
                        findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus).setTextColorInt(Color.parseColor(label.color))
                    }

                    // This runs after the colour branches and overrides them. For example, status
                    // 1 with "content_label_full" ends with black text and a visible live icon
                    // tinted with contentLiveColor.
                    if (mLive.status == 1) {
                        findViewById<ImageView>(ResourceIds.ic_layoutStatus)!!.isVisible = true
                        findViewById<ImageView>(ResourceIds.ic_layoutStatus)!!.setImageRes(R.drawable.ic_live)
                        findViewById<ImageView>(ResourceIds.ic_layoutStatus).setColorFilter(Color.parseColor(dataManager.contentLiveColor))
                        findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus).setTextColorRes(R.color.black)
                    }
                } else {
                    findViewById<ConstraintLayout>(ResourceIds.layoutStatus)!!.isVisible = false
                }
            }else{
                findViewById<ConstraintLayout>(ResourceIds.layoutStatus)!!.isVisible = false
            }

            findViewById<ImageView>(ResourceIds.icType_layoutType)!!.setImageRes(R.drawable.ic_new_live)
            // Color.parseColor throws if contentLiveColor is not a valid colour string.
            findViewById<ImageView>(ResourceIds.icType_layoutType).setColorFilter(Color.parseColor(dataManager.contentLiveColor))
            findViewById<TextViewCustom>(ResourceIds.tvType_layoutType)!!.setTextColor(dataManager.contentLiveColor)
            // The !! requires content_type and its code to be non-null, or the bind throws here.
            findViewById<TextViewCustom>(ResourceIds.tvType_layoutType)!!.text = dataManager.getDict(mLive.content_type?.code!!)

            // A null or blank category name hides tvCategory.
            if (mLive.category?.name.isNullOrBlank()) {
                findViewById<TextViewCustom>(ResourceIds.tvCategory)!!.isVisible = false
            } else {
                findViewById<TextViewCustom>(ResourceIds.tvCategory)!!.isVisible = true
                findViewById<TextViewCustom>(ResourceIds.tvCategory)!!.text = LabelUtils().withBullet(mLive.category?.name)
            }
            findViewById<TextViewCustom>(ResourceIds.tvName)!!.text = mLive.name
            // The date badge is only filled when a start date exists. Otherwise layoutDate is
            // hidden.
            if (!mLive.datetime_start.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(ResourceIds.layoutDate)!!.isVisible = true
                findViewById<TextViewCustom>(ResourceIds.tvDate)!!.text = pngYmd.getDayOfMonth(datetimeStart)
                findViewById<TextViewCustom>(ResourceIds.tvMonth)!!.text = pngYmd.getMonthShort(datetimeStart)

                // Status 0 or 1 gets the primary-coloured badge with white text. Any other status,
                // for example 3, gets a gray badge and gray text.
                if (mLive.status == 0 || mLive.status == 1) {
                    findViewById<ConstraintLayout>(ResourceIds.layoutDate).setBackgroundTint(dataManager.primaryColor)
                    findViewById<TextViewCustom>(ResourceIds.tvDate).setTextColorRes(R.color.white)
                    findViewById<TextViewCustom>(ResourceIds.tvMonth).setTextColorRes(R.color.white)

                } else {
                    findViewById<ConstraintLayout>(ResourceIds.layoutDate).setBackgroundTintRes(R.color.gray_background)
                    findViewById<TextViewCustom>(ResourceIds.tvDate).setTextColorRes(R.color.gray)
                    findViewById<TextViewCustom>(ResourceIds.tvMonth).setTextColorRes(R.color.gray)
                }
            } else {
                findViewById<ConstraintLayout>(ResourceIds.layoutDate)!!.isVisible = false
            }

            // The avatar and the name both read provider through ?., so a missing provider gives a
            // null image source and a null name.
            findViewById<ImageView>(ResourceIds.imgProvider).loadCircle(mLive.provider?.image)
            findViewById<TextViewCustom>(ResourceIds.tvProvider).text = mLive.provider?.name

            // Status 0 or 1 shows "start - end" in layoutTime. Status 5 shows the "rerun" text on
            // red, and every other value shows the "end" text on a faded gray.
            when (mLive.status) {
                0, 1 -> {
                    findViewById<LinearLayout>(ResourceIds.layoutTime)!!.isVisible = true
                    findViewById<TextView>(ResourceIds.tvState)!!.isVisible = false
                    findViewById<ImageView>(ResourceIds.icTime_layoutTime)!!.setImageRes(R.drawable.ic_time)
                    findViewById<TextViewCustom>(ResourceIds.tvTime)!!.text = String.format("%s - %s", pngYmd.formatTimeOfDay(datetimeStart), pngYmd.formatTimeOfDay(datetimeEnd))
                }
                5 -> {
                    findViewById<LinearLayout>(ResourceIds.layoutTime)!!.isVisible = false
                    findViewById<TextView>(ResourceIds.tvState)!!.isVisible = true
                    findViewById<TextView>(ResourceIds.tvState)!!.text = dataManager.getDict("rerun")
                    findViewById<TextView>(ResourceIds.tvState)!!.setBackgroundTintRes(R.color.red)
                }
                else -> {
                    findViewById<LinearLayout>(ResourceIds.layoutTime)!!.isVisible = false
                    findViewById<TextView>(ResourceIds.tvState)!!.isVisible = true
                    findViewById<TextView>(ResourceIds.tvState)!!.text = dataManager.getDict("end")
                    findViewById<TextView>(ResourceIds.tvState)!!.setBackgroundTintRes(R.color.gray_opacity_30)
                }
            }

            // The price layout shows only when the explore flag is on and discount_price equals 0f
            // exactly. It then hides the regular price and shows the "free" text in the discount
            // slot.
            if (dataManager.configExploreisEnable && mLive.discount_price == 0f) {
                findViewById<View>(ResourceIds.layoutPrice)!!.isVisible = true
                findViewById<View>(ResourceIds.layoutPrice).findViewById<TextViewCustom>(ResourceIds.tvPrice)!!.isVisible = false
                findViewById<View>(ResourceIds.layoutPrice).findViewById<TextViewCustom>(ResourceIds.tvDiscountPrice)!!.isVisible = true
                findViewById<View>(ResourceIds.layoutPrice).findViewById<TextViewCustom>(ResourceIds.tvDiscountPrice)!!.text = dataManager.getDict("free")
            } else {
                findViewById<View>(ResourceIds.layoutPrice)!!.isVisible = false
            }

            // The listener is set again on each bind, so a tap passes the record from the latest
            // bind to onLiveClicked.
            setOnClickListener {
                clickListener.onLiveClicked(mLive)
            }
        }
    }
}
