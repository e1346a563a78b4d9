/*
 * Binds an Exam item to a card and reports taps on the card to a listener. The title, images, type
 * and category follow the same pattern as the class rows, with the icon and type text coloured by
 * contentExamColor. The info line describes availability. With no transaction, it shows the length
 * of the testing period, or "no_expiry" when that length is zero. With a transaction that has no
 * end time, it shows "no_expiry", and otherwise it shows the expiry date.
 */
package holders

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setImageResource as loadImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.util.SlotHelper

class ExamViewHolder(context: Context, itemView: View, val dataManager: DataManager)
    : RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun bindExam(mExam: Exam, clickListener: ExamClickListener) {
        itemView.apply {
            // The status label is delegated to SlotHelper, just as in the class-info row.
            SlotHelper.bindStatusLabel(
                context,
                dataManager,
                findViewById<TextViewCustom>(ViewIds.tvStatus),
                mExam.label
            )

            findViewById<ImageView>(ViewIds.imgItem).loadImage(mExam.image)
            findViewById<ImageView>(ViewIds.imgItemBackground).loadDominantColorBackground(mExam.image)

            findViewById<ImageView>(ViewIds.icType_layoutType).apply {
                loadImageResource(R.drawable.ic_v2_test)
                // Color.parseColor throws if contentExamColor is not a parseable colour string.
                setColorFilter(Color.parseColor(dataManager.contentExamColor))
            }

            findViewById<TextViewCustom>(ViewIds.tvType_layoutType).apply {
                setTextColor(dataManager.contentExamColor)
                // content_type and its code must be non-null, or `!!` throws a
                // NullPointerException during binding.
                text = dataManager.getDict(mExam.content_type?.code!!)
            }
            // A null or blank category clears the text but leaves the view visible.
            if (!mExam.category?.name.isNullOrBlank()) {
            findViewById<TextViewCustom>(ViewIds.tvCategory).apply {
                text = LabelUtils().withBullet(mExam.category?.name)
            }} else {
                findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
            }

            findViewById<TextViewCustom>(ViewIds.tvTitle).text = mExam.name
            findViewById<TextViewCustom>(ViewIds.tvProvider).text = LabelUtils().formatByText(mExam.provider?.name,dataManager)

            // The badge is not used for exams. The event icon is set for every branch of the info
            // line below.
            findViewById<TextViewCustom>(ViewIds.tvInfoType).visibility = View.GONE

            findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageResource(R.drawable.ic_v2_event)

            when {
                // Transaction is checked first, so datetime_end is only read once a transaction
                // exists.
                mExam.transaction == null -> {
                    // Available Period
                    if((mExam.content_period_doing?.duration ?: 0) == 0){
                        findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = dataManager.getDict("no_expiry")
                    }else{
                        findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text =
                            String.format(
                                "%s %s",
                                ChoiceFormatter.formatChoice(
                                    dataManager.getDict("days"),
                                    DateFormatter.secondsToDays(mExam.content_period_doing?.duration?.toInt() ?: 0)
                                ),
                                dataManager.getDict("of_testing_period")
                            )

                    }
                }

                // A transaction without an end time means unlimited access, so "no_expiry" is
                // shown.
                mExam.transaction?.datetime_end == null -> {
                    // Unlimited Availability Period
                    findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = dataManager.getDict("no_expiry")
                }

                else -> {
                    // The end time is normalised before formatting and is shown after the
                    // "expired_on" dictionary word.
                    val utcTimestampString = DateFormatter.normalizeIsoDateTime(mExam?.transaction?.datetime_end)
                    findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = String.format(
                        "%s %s",
                        dataManager.getDict("expired_on"),
                        DateFormatter.formatDateTimeDisplay(utcTimestampString))
                }
            }

            // The extra section is hidden on every bind so that recycled rows never show it.
            findViewById<View>(ViewIds.layoutExtra).visibility = View.GONE
        }
        // A tap hands back the same Exam instance that was bound.
        itemView.setOnClickListener { clickListener.onExamClick(mExam) }
    }

    /**
     * Callback that receives the Exam object of a tapped card.
     */
    interface ExamClickListener {
        fun onExamClick(exam: Exam)
    }

}
