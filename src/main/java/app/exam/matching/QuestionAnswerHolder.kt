/*
 * Hosts one matching question inside a nested RecyclerView. bind stores the answers map, the
 * question, both choice groups and the position, then builds a fresh MatchingQuestionAdapter from
 * them and attaches it to the inner list. That adapter is given the ValueListener passed in here
 * for answer updates.
 */
package app.exam.matching

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ValueListener
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.blcp.R.id as ViewIds

class QuestionAnswerHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val updateAnswerListener: ValueListener
) : RecyclerView.ViewHolder(itemView) {
    private var position = 0
    private lateinit var adapter: MatchingQuestionAdapter
    private lateinit var mQuestion: Section.Question
    private lateinit var mQuestionGroupList: List<Section.Question.Choice>
    private lateinit var mAnswerGroupList: List<Section.Question.Choice>

    private lateinit var formAnswer: HashMap<String, Any>

    fun bind(
        formAnswer: HashMap<String, Any>,
        mQuestion: Section.Question,
        mQuestionGroupList: List<Section.Question.Choice>,
        mAnswerGroupList: List<Section.Question.Choice>,
        position: Int
    ) {
        this.formAnswer = formAnswer
        this.mQuestion = mQuestion
        this.mQuestionGroupList = mQuestionGroupList
        this.mAnswerGroupList = mAnswerGroupList
        this.position = position

        // setupAdapter must run first, because setupRecyclerView reads the lateinit adapter that
        // it assigns.
        setupAdapter()
        setupRecyclerView()
    }


    fun setupAdapter() {
        // A new adapter is created on every bind, so a recycled holder never reuses the previous
        // question's adapter.
        adapter = MatchingQuestionAdapter()

        adapter.setData(
            context,
            mDataManager,
            formAnswer,
            mQuestion,
            mQuestionGroupList,
            mAnswerGroupList,
            position
        )

        adapter.setUpdateAnswerListener(updateAnswerListener)
    }

    // Inside run, context is the item view's own context
    fun setupRecyclerView() = itemView.run {
        findViewById<RecyclerView>(ViewIds.QuestionRecyclerView).layoutManager = LinearLayoutManager(context)
        // Disabling nested scrolling stops the inner list from scrolling on its own inside the
        // outer list.
        findViewById<RecyclerView>(ViewIds.QuestionRecyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(ViewIds.QuestionRecyclerView).adapter = adapter
    }

}
