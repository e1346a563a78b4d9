/*
 * Binds one Live record to a card row in a RecyclerView list, filling a poster, a date badge, a
 * type chip, a category, a name, a time range or state tag, a status label, a provider line and a
 * price badge. Each view is looked up by id on every bind, and the colours and texts come from
 * DataManager, DateUtils2 and LabelUtils. The numeric status field drives most branches: 0 and 1
 * show a time range and a coloured badge, 5 shows a rerun tag, and any other value shows an end
 * tag. Taps are handed back through ItemClickListener with the bound record.
 */
package app.live.ui2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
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
 * The holder keeps nothing per item except the views in itemView, so bind must run on every reuse.
 * Inside bind the name context resolves to the item view's own context, because the constructor
 * parameter is not stored as a property.
 */
class LiveCardHolder(context: Context, itemView: View, val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    /**
     * Callback that receives the bound Live when the card is tapped.
     */
    interface ItemClickListener {
        fun onItemClick(mLive: Live?)
    }

    /**
     * The let and apply nest so that live names the record and calls such as findViewById and
     * setOnClickListener go to itemView.
     */
    fun bind(mLive: Live, clickListener: ItemClickListener) {
        mLive.let { live ->
            itemView.apply {
                val pngYmd = DateUtils2

                // Both timestamps are normalized once here and reused by the date badge and the
                // time range below.
                val datetimeStart = pngYmd.normalizeIsoDateTime(live.datetime_start)
                val datetimeEnd = pngYmd.normalizeIsoDateTime(live.datetime_end)

                findViewById<ImageView>(ResourceIds.imgItem)!!.loadImage(live.image)

                // The badge is only written when datetime_start has text. With a null or empty
                // start, layout_date and its texts keep whatever an earlier bind set.
                if (!live.datetime_start.isNullOrEmpty()) {
                    findViewById<View>(ResourceIds.layout_date)!!.isVisible = true
                    findViewById<TextViewCustom>(ResourceIds.tvDate_layoutDate)!!.text = pngYmd.getDayOfMonth(datetimeStart)
                    findViewById<TextViewCustom>(ResourceIds.tvMonth_layoutDate)!!.text = pngYmd.getMonthShort(datetimeStart)

                    // Status 0 or 1 gets the primary colour with white text. For example status 2
                    // falls to the gray branch.
                    if (live.status == 0 || live.status == 1) {
                        findViewById<View>(ResourceIds.layout_date)!!.setBackgroundTint(dataManager.primaryColor)
                        findViewById<TextViewCustom>(ResourceIds.tvDate_layoutDate)!!.setTextColorRes(R.color.white)
                        findViewById<TextViewCustom>(ResourceIds.tvMonth_layoutDate)!!.setTextColorRes(R.color.white)
                    } else {
                        findViewById<View>(ResourceIds.layout_date)!!.setBackgroundTintRes(R.color.gray_background)
                        findViewById<TextViewCustom>(ResourceIds.tvDate_layoutDate)!!.setTextColorRes(R.color.gray)
                        findViewById<TextViewCustom>(ResourceIds.tvMonth_layoutDate)!!.setTextColorRes(R.color.gray)
                    }
                }

                findViewById<ImageView>(ResourceIds.icType_layoutType)!!.setImageRes(R.drawable.ic_new_live)
                // Color.parseColor throws IllegalArgumentException if contentLiveColor is not a
                // parseable colour string, so that value must be valid for the card to bind.
                findViewById<ImageView>(ResourceIds.icType_layoutType)!!.setColorFilter(Color.parseColor(dataManager.contentLiveColor))
                findViewById<TextViewCustom>(ResourceIds.tvType_layoutType)!!.setTextColor(dataManager.contentLiveColor)
                // The !! makes content_type and its code required, and a null in either throws
                // before the rest of the card is filled.
                findViewById<TextViewCustom>(ResourceIds.tvType_layoutType)!!.text =
                    dataManager.getDict(live.content_type?.code!!)

                // Only a non-blank category name is written, prefixed with a bullet by LabelUtils.
                if (!live.category?.name.isNullOrBlank()) {
                    findViewById<TextViewCustom>(ResourceIds.tvCategory)!!.text =
                        LabelUtils().withBullet(live.category?.name)
                }

                findViewById<TextViewCustom>(ResourceIds.tvName)!!.text = live.name
                // Status 0 or 1 shows layoutTime as "start - end" and hides tvState. Status 5
                // shows the "rerun" text on red, and every other status shows the "end" text on a
                // faded gray.
                when (live.status) {
                    0, 1 -> {
                        findViewById<LinearLayout>(ResourceIds.layoutTime)!!.isVisible = true
                        findViewById<ImageView>(ResourceIds.icTime_layoutTime)!!.setImageRes(R.drawable.ic_time)
                        findViewById<TextViewCustom>(ResourceIds.tvTime)!!.text = String.format(
                            "%s - %s",
                            pngYmd.formatTimeOfDay(datetimeStart),
                            pngYmd.formatTimeOfDay(datetimeEnd)
                        )
                        findViewById<TextViewCustom>(ResourceIds.tvState)!!.isVisible = false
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

                // Statuses 3 and 5 never show the status label, whatever the label field holds.
                if (mLive.status != 3 && mLive.status != 5){
                    if (!live.label.isNullOrEmpty()) {
                        // createContentLabel turns the label key into display text and a colour
                        // string, which the branches below use.
                        val label = LabelUtils().createContentLabel(context, dataManager, live.label)
                        findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus)!!.text = label.label
                        findViewById<ConstraintLayout>(ResourceIds.layoutStatus)!!.isVisible = true

                        // The "content_label_full" key gets white text on a background tinted with
                        // the label colour. Any other key tints only the text, and that colour
                        // string must parse.
                        if (live.label == "content_label_full") {
                            findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus).setTextColor(Color.WHITE)
                            findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus).setBackgroundTint(label.color)
                        } else {
                            findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus).setTextColorInt(
                                Color.parseColor(
                                    label.color
                                )
                            )
                        }

                        // This runs after the colour branches, so it overrides them. For example,
                        // a status 1 record with "content_label_full" first gets white text, then
                        // black text and the live icon.
                        if (live.status == 1) {
                            findViewById<ImageView>(ResourceIds.ic_layoutStatus)!!.isVisible = true
                            findViewById<ImageView>(ResourceIds.ic_layoutStatus)!!.setImageRes(R.drawable.ic_live)
                            findViewById<ImageView>(ResourceIds.ic_layoutStatus)!!.setColorFilter(Color.parseColor(dataManager.contentLiveColor))
                            findViewById<TextViewCustom>(ResourceIds.tvStatus_layoutStatus)!!.setTextColorRes(R.color.black)
                        } else {
                            findViewById<ImageView>(ResourceIds.ic_layoutStatus)!!.isVisible = false
                        }
                    } else {
                        findViewById<ConstraintLayout>(ResourceIds.layoutStatus)!!.isVisible = false
                    }
                }else{
                    findViewById<ConstraintLayout>(ResourceIds.layoutStatus)!!.isVisible = false
                }


                // The provider name is passed through LabelUtils with dataManager rather than
                // shown as it stands.
                findViewById<TextViewCustom>(ResourceIds.tvProvider).text = LabelUtils().formatByText(live.provider?.name, dataManager)
                // layoutExtra is hidden on every bind of this card.
                findViewById<View>(ResourceIds.layoutExtra)!!.isVisible = false

                // The free badge needs both the explore config flag and a discount_price exactly
                // equal to 0f. Otherwise the whole price layout is hidden.
                if (dataManager.configExploreisEnable && mLive.discount_price == 0f) {
                    findViewById<View>(ResourceIds.layoutPrice)!!.isVisible = true
                    // Inside layoutPrice the regular price is hidden and the discount slot is
                    // reused to show the "free" text.
                    findViewById<View>(ResourceIds.layoutPrice).findViewById<TextViewCustom>(ResourceIds.tvPrice)!!.isVisible = false
                    findViewById<View>(ResourceIds.layoutPrice).findViewById<TextViewCustom>(ResourceIds.tvDiscountPrice)!!.isVisible = true
                    findViewById<View>(ResourceIds.layoutPrice).findViewById<TextViewCustom>(ResourceIds.tvDiscountPrice)!!.text = dataManager.getDict("free")
                } else {
                    findViewById<View>(ResourceIds.layoutPrice)!!.isVisible = false
                }

                // The listener is replaced on each bind, so a tap always reports the record from
                // the latest bind.
                setOnClickListener {
                    clickListener.onItemClick(live)
                }
            }
        }
    }
}
