/*
 * Fills one exam list row from an Exam and opens that exam's detail screen when the row is tapped.
 * bind stores the exam, then runs bindExam and setClickListener, and both of these read the stored
 * exam, so bind has to run first. bindExam shows either the icon layout or the image layout,
 * depending on whether the exam has an image. It then puts the label into the text view of the
 * layout it showed. The deadline text comes from the testing-period duration when there is no
 * transaction, and from the transaction's end date otherwise.
 */
package app.exam

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils

/**
 * Exam ViewHolder
 *
 * This class is used to show and handle "Exam" item
 * This class used extends [RecyclerView.ViewHolder]
 */
class ExamViewHolder(
    val context: Context,
    itemView: View,
    val mDataManager: DataManager

) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast runs at construction and throws ClassCastException if the context is not an
     * Activity; the activity is needed to launch the detail screen.
     */
    private var activity: Activity = context as Activity

    /**
     * Declare Exam
     */
    private lateinit var mExamDetail: Exam

    /**
     * Exam Binder
     */
    fun bind(mExamDetail: Exam) {
        // Stored first because bindExam reads it right away and the click handler reads it later;
        // reading the lateinit field before the first bind throws.
        this@ExamViewHolder.mExamDetail = mExamDetail
        bindExam()
        setClickListener()
    }

    /**
     * Set onClickListener to itemView
     */
    fun setClickListener() {
        // The handler reads the holder's field at click time, so a recycled row opens the exam it
        // was most recently bound to.
        itemView.setOnClickListener { onItemClick(this, it) }
    }

    /**
     * Handle onClick events for each item
     */
    private fun onItemClick(holder: ExamViewHolder, view: View) {
        // Only the exam id and the fixed "exam.exam" string are passed on.
        ExamDetailActivity.launchForExam(holder.activity, holder.mExamDetail.id, "exam.exam")
    }

    /**
     * Exam label binder
     */
    fun bindLabel(tvlabelItem: TextView) {
        if (mExamDetail.label != null) {
            val label = LabelUtils().createContentLabel(context, mDataManager, mExamDetail.label!!)
            tvlabelItem.visibility = View.VISIBLE
            tvlabelItem.text = label.label
            tvlabelItem.setBackgroundColor(label.color)
        }
        // The two checks never both hold, and hiding the view here stops a recycled row from
        // keeping a previous exam's label.
        if (mExamDetail.label == null) {
            tvlabelItem.visibility = View.GONE
        }
    }

    fun bindExam() {
        // primaryColor is a color string, since it is also passed to Color.parseColor below, which
        // throws IllegalArgumentException if it cannot parse it.
        itemView.findViewById<FrameLayout>(R.id.layoutSurveyIcon).setBackgroundColor(
            mDataManager.primaryColor
        )
        itemView.findViewById<ImageView>(R.id.iv_image_logo).setImageResource(R.drawable.ic_exam)
        // For example, a null or "" image shows the icon frame and binds tvlabelItem1, while any
        // other value loads the image and binds tvlabelItem2. The label view of the other layout
        // is left untouched.
        if (mExamDetail.image.isNullOrEmpty()) {
            itemView.findViewById<FrameLayout>(R.id.layoutSurveyIcon).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.rl_item_exam).visibility = View.GONE
            bindLabel(itemView.findViewById(R.id.tvlabelItem1))
        } else {
            loadImage(itemView.findViewById<ImageView>(R.id.imgExam), mExamDetail.image)
            itemView.findViewById<FrameLayout>(R.id.layoutSurveyIcon).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rl_item_exam).visibility = View.VISIBLE
            bindLabel(itemView.findViewById(R.id.tvlabelItem2))
        }
        itemView.findViewById<TextViewCustom>(R.id.tv_name_item_exam).text = mExamDetail.name
        itemView.findViewById<ImageView>(R.id.iv_time_deadline).setColorFilter(
            Color.parseColor(
                mDataManager.primaryColor
            )
        )
        // Without a transaction the testing period is shown, otherwise the transaction's end date
        if (mExamDetail.transaction == null) {
            // A zero duration means no expiry, and so does a null period or duration.
            if ((mExamDetail.content_period_doing?.duration?.toInt() ?: 0) == 0) {
                itemView.findViewById<TextViewCustom>(R.id.tv_time_deadline).text =
                    mDataManager.getDict("no_expiry")
            } else {
                // The duration is in seconds and is passed through DateUtils2.secondsToDays.
                // ChoiceFormatter picks a form of the "days" entry for that count, and
                // "of_testing_period" is added after a space.
                itemView.findViewById<TextViewCustom>(R.id.tv_time_deadline).text =
                    java.lang.String.format(
                        "%s %s",
                        ChoiceFormatter.formatChoice(
                            mDataManager.getDict("days"),
                            DateUtils2.secondsToDays(
                                mExamDetail.content_period_doing?.duration?.toInt() ?: 0
                            )
                        ),
                        mDataManager.getDict("of_testing_period")
                    )
            }
        } else {
            // A transaction with no end date counts as no expiry, the same as a zero duration.
            if (mExamDetail.transaction!!.datetime_end == null) {
                itemView.findViewById<TextViewCustom>(R.id.tv_time_deadline).text =
                    mDataManager.getDict("no_expiry")
            } else {
                // The end date is normalized before formatting, and the result follows the
                // "expired_on" text.
                val date: String = DateUtils2.normalizeIsoDateTime(
                    mExamDetail.transaction!!.datetime_end
                )
                itemView.findViewById<TextViewCustom>(R.id.tv_time_deadline).text =
                    java.lang.String.format(
                        "%s %s",
                        mDataManager.getDict("expired_on"),
                        DateUtils2.formatDayMonthYear(date)
                    )
            }
        }
    }
}
