/*
 * Renders one survey slot row: its name, a due or expired date line, a required or optional badge
 * for event slots, and either a check mark or a pen button depending on progress. bind reads the
 * slot's end time once and uses it both for the date text and for greying a finished slot's check
 * mark. Clicks go to an optional SurveySlotListener; with a null listener, taps do nothing.
 * Holders are recycled, so each branch sets visibility, colours and click handlers explicitly to
 * keep a previous slot's state from showing.
 */
package app.survey.ui3

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setGradientColor
import app.ui.helpers.setGradientColorAlpha
import app.ui.helpers.setGradientColorRes
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setStrokeColor
import app.ui.helpers.setStrokeColorRes
import app.ui.helpers.setTextColorRes
import androidx.core.content.ContextCompat

class SurveySlotViewHolder(
    itemView: View,
    val mDataManager: DataManager,
    val mListener: SurveySlotListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * onPenClick comes from the pen button, which has a handler only while the slot's period is
     * active. onItemClick comes from the row itself.
     */
    interface SurveySlotListener {
        fun onPenClick(surveySlot: SurveySlot)
        fun onItemClick(surveySlot: SurveySlot)
    }

    fun bind(surveySlot: SurveySlot) {
        itemView.apply {
            findViewById<TextViewCustom>(ViewIds.tvName).text = surveySlot.name

            // A missing period and a missing end both count as no deadline.
            val endTime = surveySlot.content_period_doing?.datetime_end
            if (endTime == null) {
                findViewById<TextViewCustom>(ViewIds.tvDueDate).text = mDataManager.getDict("no_expiry")
            } else {
                // isPast is given the raw end time; the normalized form is used only for display.
                val normalizedEndTime = DateFormatter.normalizeIsoDateTime(endTime)
                // The result reads "<expired_on text> : <date>" once the end has passed, otherwise
                // "<due text> : <date>".
                if (DateFormatter.isPast(endTime)) {
                    findViewById<TextViewCustom>(ViewIds.tvDueDate).text = String.format(
                        "%s : %s",
                        mDataManager.getDict("expired_on"),
                        DateFormatter.formatDateTimeDisplay(normalizedEndTime)
                    )
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvDueDate).text = String.format(
                        "%s : %s",
                        mDataManager.getDict("due"),
                        DateFormatter.formatDateTimeDisplay(normalizedEndTime)
                    )
                }
            }

            // Only the content type code "event.event" shows the badge; a null content type hides
            // it as well.
            if (surveySlot.section_content_type?.code != "event.event") {
                findViewById<TextViewCustom>(ViewIds.tvRequired).visibility = View.GONE
            } else {
                findViewById<TextViewCustom>(ViewIds.tvRequired).visibility = View.VISIBLE

                // is_required is nullable, and null falls through to the optional styling.
                if (surveySlot.is_required == true) {
                    findViewById<TextViewCustom>(ViewIds.tvRequired).text =
                        mDataManager.getDict("required")
                    findViewById<TextViewCustom>(ViewIds.tvRequired).setTextColorRes(R.color.status_success)
                    // The tint is cleared so it does not override the translucent gradient fill
                    // below, for example one left by an optional slot bound earlier.
                    findViewById<TextViewCustom>(ViewIds.tvRequired).backgroundTintList = null
                    // status_success at 20% alpha behind text in the same colour.
                    findViewById<TextViewCustom>(ViewIds.tvRequired).setGradientColorAlpha(
                        R.color.status_success,
                        0.2f
                    )
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvRequired).text =
                        mDataManager.getDict("optional")
                    findViewById<TextViewCustom>(ViewIds.tvRequired).setTextColorRes(R.color.gray)
                    findViewById<TextViewCustom>(ViewIds.tvRequired).setBackgroundTintRes(R.color.gray_light)
                }
            }

            // A progress status of 30 shows the check mark in place of the pen; any other status,
            // or no progress, shows the pen.
            if (surveySlot.progress?.status == 30) {
                findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = View.GONE
                findViewById<ImageView>(ViewIds.iconCheck).visibility = View.VISIBLE
                // The check is greyed only when an end time exists and has passed. Otherwise its
                // tint is cleared.
                if (endTime != null) {
                    if (DateFormatter.isPast(endTime)) {
                        findViewById<ImageView>(ViewIds.iconCheck).setImageTintRes(R.color.gray)
                    } else {
                        findViewById<ImageView>(ViewIds.iconCheck).imageTintList = null
                    }
                } else {
                    findViewById<ImageView>(ViewIds.iconCheck).imageTintList = null
                }
            } else {
                findViewById<ImageView>(ViewIds.iconCheck).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = View.VISIBLE

                // An active period gives a primary-coloured button with a white icon that calls
                // onPenClick. An inactive or missing period gives a white button with a grey
                // outline and icon, and its click listener is removed.
                if (surveySlot.content_period_doing?.is_active == true) {
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientColor(
                        mDataManager.getPrimaryColor()
                    )
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).setStrokeColor(
                        1,
                        mDataManager.getPrimaryColor()
                    )
                    findViewById<ImageView>(ViewIds.iconPen).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).setOnClickListener {
                        onPenClicked(
                            surveySlot,
                            it
                        )
                    }
                } else {
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientColorRes(R.color.white)
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).setStrokeColorRes(1, R.color.gray)
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).setOnClickListener(null)
                    findViewById<ImageView>(ViewIds.iconPen).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.gray
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            }

            // The row listener is set on every bind, whatever the pen state.
            setOnClickListener { onItemClicked(surveySlot, it) }
        }
    }

    private fun onPenClicked(surveySlot: SurveySlot, view: View) {
        mListener?.onPenClick(surveySlot)
    }

    private fun onItemClicked(surveySlot: SurveySlot, view: View) {
        mListener?.onItemClick(surveySlot)
    }
}
