/*
 * Shows exam submissions as list rows, each with a round number, the submission time, a result
 * area filled by ExamHintController, and a view icon. initialize must run before the RecyclerView
 * asks for the item count or binds a row, because the data manager and list are lateinit and would
 * throw on first read. setOnSubmitClickListener must run before the user taps a row whose answer
 * key is active. Only those taps reach the listener, carrying that row's submission.
 */
package app.exam4

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.ExamHintController

import app.ui.helpers.inflateView
import app.ui.helpers.setTextColor

class ExamSubmitAdapter : RecyclerView.Adapter<ExamSubmitAdapter.SubmitViewHolder>() {
    /**
     * Set in initialize by casting the given context, so a context that is not an Activity throws
     * ClassCastException there.
     */
    lateinit var activity: Activity
    private lateinit var mDataManager: DataManager
    /**
     * Holds the caller's list reference as given, and both the item count and each bind read it
     * directly.
     */
    private lateinit var mExamProgressSubmitList: List<Exam.Progress.Submit>

    interface OnSubmitClickListener {
        fun onSubmitSelected(submit: Exam.Progress.Submit)
    }

    /**
     * Read only inside a row's tap handler, so it may stay unset until the first tappable row is
     * tapped.
     */
    private lateinit var clickListener: OnSubmitClickListener

    override fun getItemCount(): Int {
        return mExamProgressSubmitList.size
    }

    override fun onBindViewHolder(holder: SubmitViewHolder, position: Int) {
        holder.bind(mExamProgressSubmitList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubmitViewHolder {
        val view = parent.inflateView(R.layout.vh_exam_post_summary_item)
        return SubmitViewHolder(view)
    }

    /**
     * setContext runs first but keeps nothing, so the cast on the next line is what ties the
     * adapter to an Activity.
     */
    fun initialize(context: Context, mDataManager: DataManager, mExamProgressSubmitList: List<Exam.Progress.Submit>) {
        setContext(context)
        activity = context as Activity
        this.mDataManager = mDataManager
        this.mExamProgressSubmitList = mExamProgressSubmitList
    }

    fun setOnSubmitClickListener(clickListener: OnSubmitClickListener) {
        this.clickListener = clickListener
    }

    fun setContext(context: Context) {
        // The context is not kept.
    }

    inner class SubmitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(mSubmit: Exam.Progress.Submit) {

            // Normalized once so that both the date and the time text below are formatted from the
            // same value.
            val datetime_submit = DateUtils2.normalizeIsoDateTime(mSubmit.datetime_submit)

            // For example, if getDict returns "Round" and number_submit is 3, the text is "Round
            // 3". The %d needs an integer number_submit.
            itemView.findViewById<TextViewCustom>(R.id.tvTestRound).text = String.format("%s %d", mDataManager.getDict("test_round"), mSubmit.number_submit)
            itemView.findViewById<TextViewCustom>(R.id.tvTestRound).setTextColor(mDataManager.primaryColor)
            itemView.findViewById<TextViewCustom>(R.id.textViewSummary).text = String.format("%s : %s, %s",
                mDataManager.getDict("submission_time"), DateUtils2.formatDayMonthYear(datetime_submit), DateUtils2.formatTimeOfDay(datetime_submit))

            // A new controller is built for every bind, which fills the result layout, result
            // text, score announcement and status views for this submission.
            val hintController = ExamHintController(activity, mDataManager)
            hintController.bindResult(mSubmit, itemView.findViewById<LinearLayout>(R.id.layoutResult),
                itemView.findViewById<TextViewCustom>(R.id.tvResult),
                itemView.findViewById<TextViewCustom>(R.id.tvScoreAnnouncement),
                itemView.findViewById<TextViewCustom>(R.id.tvStatus))

            // The gray tint is applied on every bind, so a recycled row never keeps another tint.
            itemView.findViewById<ImageView>(R.id.imageViewView).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray))

            // With no answer key, the icon's visibility is left as it is. The row only reacts to
            // taps when its answer key is active.
            itemView.setOnClickListener(null)
            if (mSubmit.content_period_answer_key != null) {
                // is_active!! throws a NullPointerException when an answer key is present but its
                // is_active is null.
                if (!mSubmit.content_period_answer_key.is_active!!) {
                    itemView.findViewById<ImageView>(R.id.imageViewView).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.imageViewView).visibility = View.VISIBLE
                    // The lambda captures this bind's submission, so a recycled row reports only
                    // the item it currently shows.
                    itemView.setOnClickListener {
                        clickListener.onSubmitSelected(mSubmit)
                    }
                }
            }
        }
    }
}
