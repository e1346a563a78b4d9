/*
 * Binds one exam list row from an Exam, using the DataManager for the exam colour and for
 * dictionary text looked up by key. On each bind call, every view is found by id again and nothing
 * is cached, so bind can be repeated as the holder is recycled. The info line has two branches.
 * With no transaction, it shows the testing period length or the no_expiry text. With a
 * transaction, it shows the end date or the no_expiry text. A tap hands the same Exam to the
 * listener.
 */
package app.exam6

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setDrawableResource
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.SlotHelper as FileIconUtil
import com.talsazo.hrd.util.LabelUtils

class ExamViewHolder2(context: Context, itemView: View, val dataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the exam of the tapped row. This holder passes the non-null Exam it was bound with.
     */
    interface ExamClickListener {
        fun onExamChosen(mExam: Exam?)
    }

    fun bind(mExam: Exam, clickListener: ExamClickListener) {

        // The status view, the label and the DataManager are handed to
        // FileIconUtil.bindStatusLabel, which fills the status.
        FileIconUtil.bindStatusLabel(
            itemView.context,
            dataManager,
            itemView.findViewById<TextViewCustom>(R.id.tvStatus),
            mExam.label
        )
        loadImage(itemView.findViewById<ImageView>(R.id.imgItem), mExam.image)
        loadDominantColorBackground(itemView.findViewById<ImageView>(R.id.imgItemBackground), mExam.image)

                itemView.findViewById<ImageView>(R.id.icType_layoutType).apply {
                    setDrawableResource(R.drawable.ic_v2_test)
                    // The colour string must be one Color.parseColor accepts, such as "#RRGGBB".
                    // Otherwise the call throws IllegalArgumentException.
                    setColorFilter(Color.parseColor(dataManager.getContentExamColor()))
                }

                itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).apply {
                    setTextColor(dataManager.getContentExamColor())
                    // Precondition: content_type and its code must both be present, because the
                    // dictionary key is taken with !!.
                    text = dataManager.getDict(mExam.content_type?.code!!)
                }

                if (!mExam.category?.name.isNullOrBlank()) {
                    itemView.findViewById<TextViewCustom>(R.id.tvCategory).text =
                        LabelUtils().withBullet(mExam.category?.name)
                } else {
                    // The text is cleared explicitly because a recycled holder would otherwise
                    // keep the previous exam's category.
                    itemView.findViewById<TextViewCustom>(R.id.tvCategory).text = ""
                }

                itemView.findViewById<TextViewCustom>(R.id.tvName).text = mExam.name
                itemView.findViewById<TextViewCustom>(R.id.tvProvider).text =
                    LabelUtils().formatByText(mExam.provider?.name, dataManager)
                // The sub info line and layoutExtra are hidden on every bind, whatever the exam
                // holds.
                itemView.findViewById<TextViewCustom>(R.id.tvSubInfo).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.icInfo_layoutInfo)
                    .setImageResource(R.drawable.ic_v2_event)

                if (mExam.transaction == null) {
                    // A missing testing period counts as no expiry
                    if ((mExam.content_period_doing?.duration ?: 0) == 0) {
                        itemView.findViewById<TextViewCustom>(R.id.tvInfo).text =
                            dataManager.getDict("no_expiry")
                    } else {
                        // The duration is converted by DateFormatter.secondsToDays, and the result
                        // is formatted with the "days" text by ChoiceFormatter. The
                        // "of_testing_period" text is then appended after a single space.
                        val value: String = String.format(
                            "%s %s",
                            ChoiceFormatter.formatChoice(
                                    dataManager.getDict("days"),
                                    DateFormatter.secondsToDays(
                                        (mExam.content_period_doing?.duration ?: 0).toInt())
                            ),
                            dataManager.getDict("of_testing_period"),
                        )

                        itemView.findViewById<TextViewCustom>(R.id.tvInfo).text =
                            value
                    }
                } else {
                    // A transaction without an end time also counts as no expiry.
                    if (mExam.transaction?.datetime_end == null) {
                        itemView.findViewById<TextViewCustom>(R.id.tvInfo).text =
                            dataManager.getDict("no_expiry")
                    } else {
                        // The end time is normalized before display formatting. The label becomes
                        // the "expired_on" text, a space, and the formatted date.
                        val dateTimeEnd = DateFormatter.normalizeIsoDateTime(
                            mExam.transaction?.datetime_end
                        )

                        itemView.findViewById<TextViewCustom>(R.id.tvInfo).text =
                            String.format(
                                "%s %s",
                                dataManager.getDict("expired_on"),
                                DateFormatter.formatDateTimeDisplay(dateTimeEnd)
                            )
                    }
                }

                itemView.findViewById<View>(R.id.layoutExtra).visibility = View.GONE

        // Setting the listener on each bind replaces the previous one, so a tap always reports the
        // exam currently bound.
        itemView.setOnClickListener {
            clickListener.onExamChosen(mExam)
        }
    }
}
