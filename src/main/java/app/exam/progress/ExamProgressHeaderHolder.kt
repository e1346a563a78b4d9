/*
 * Fills an exam's progress header once, when the holder is built: scores, submission rounds,
 * retest status, result and a nested list of sections. The init block runs three steps in order.
 * The section adapter gets its data before it is attached to the RecyclerView, since its item
 * count reads a lateinit list. Text comes from DataManager dictionary lookups, and the titles take
 * its primary colour.
 */
package app.exam.progress

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DisplayHelper
import app.ui.helpers.setRoleText
import app.ui.helpers.setTextColor

class ExamProgressHeaderHolder(private val context: Context, itemView: View, val dataManager: DataManager, val exam: Exam) :
    RecyclerView.ViewHolder(itemView) {

    private var adapter = ExamProgressAdapter()

    init {
        bindProgress()
        bindAdapterData()
        setupRecyclerView()
    }

    fun bindAdapterData() {
        adapter.setData(context, dataManager, exam.progress.section_list)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ResourceIds.rvSection).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            addItemDecoration(DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL))
            // The labelled this is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@ExamProgressHeaderHolder.adapter
        }
    }

    fun bindProgress() {
        val mProgress = exam.progress

        itemView.findViewById<TextViewCustom>(ResourceIds.tvCondition).text = dataManager.getDict("condition")
        itemView.findViewById<TextViewCustom>(ResourceIds.tvFullScore).text = mProgress.full_score

        // pass_score is compared as a string, so only the exact text 0 shows the always-pass word
        // in place of a number.
        if (mProgress.pass_score == "0") {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvPassScore).text = dataManager.getDict("always_pass")
            // The text_12 dimension is read in pixels, converted with DisplayHelper.pxToDp, and
            // the result is given to setTextSize.
            itemView.findViewById<TextViewCustom>(ResourceIds.tvPassScore).setTextSize(DisplayHelper(itemView.context)
                .pxToDp(
                itemView.context.resources.getDimension(
                    R.dimen.text_12).toInt()).toFloat())
        } else {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvPassScore).text = mProgress.pass_score
        }

        // A max_submit of 0 means no limit. With 2 submits, this shows 2/ followed by the
        // unlimited word, while a limit of 3 shows 2/3.
        if (mProgress.max_submit == 0) {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvTestRound).text = String.format("%d/%s",
                mProgress.count_submit,
                dataManager.getDict("unlimited")
            )
        } else {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvTestRound).text = String.format("%d/%d",
                mProgress.count_submit,
                mProgress.max_submit
            )
        }

        // The retest line is worked out by setRoleText from the submit count, the condition status
        // and is_allow_test.
        itemView.findViewById<TextViewCustom>(ResourceIds.tvReTest).setRoleText(dataManager, mProgress.count_submit, mProgress.condition_status, mProgress.is_allow_test)
        // Reads as the result word, a colon, then user_score over full_score.
        itemView.findViewById<TextViewCustom>(ResourceIds.tvResult).text = String.format("%s : %s/%s",
            dataManager.getDict("result"),
            mProgress.user_score.toString(),
            mProgress.full_score
        )

        itemView.findViewById<TextViewCustom>(ResourceIds.tvFullScoreTitle).apply {
            setTextColor(dataManager.primaryColor)
            text = dataManager.getDict("full_score")
        }
        itemView.findViewById<TextViewCustom>(ResourceIds.tvPassScoreTitle).apply {
            setTextColor(dataManager.primaryColor)
            text = dataManager.getDict("pass_score")
        }
        itemView.findViewById<TextViewCustom>(ResourceIds.tvTestRoundTitle).apply {
            setTextColor(dataManager.primaryColor)
            text = dataManager.getDict("test_round")
        }
        itemView.findViewById<TextViewCustom>(ResourceIds.tvStatusTitle).apply {
            setTextColor(dataManager.primaryColor)
            text = dataManager.getDict("status")
        }
    }
}
