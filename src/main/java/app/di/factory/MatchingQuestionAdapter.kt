/*
 * Shows one matching question as a fixed three-row list: the question, a sticky answer-group row,
 * and a row binding the question group against the answer group. setup stores the question, the
 * shared answer map and the index, and converts the choice list into a typed group. setListeners
 * supplies the listeners that holders are built with. Both must run before the RecyclerView
 * requests holders, because every field is lateinit and would throw if read first. The view type
 * for each position selects both the holder and the data bound to it.
 */
package app.di.factory

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ChoiceListener
import app.milevik.adapter.ValueListener
import app.exam.matching.QuestionAnswerHolder
import app.question.QuestionViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.dynamic.exam.testing.matching.viewholder.answer.MatchingAnswerGroupViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jay.widget.StickyHeaders
import org.json.JSONObject

class MatchingQuestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
  StickyHeaders {

  private lateinit var context : Context
  private lateinit var dataManager : DataManager
  private lateinit var question : Section.Question
  private lateinit var formAnswer : HashMap<String, Any>

  private lateinit var questionGroup : Section.Question.ChoiceGroup

  private lateinit var updateAnswerListener: ValueListener
  private lateinit var questionListener: ChoiceListener

  /**
   * Only position 1 has type 2, so the answer-group row is the only row reported as sticky.
   */
  override fun isStickyHeader(position: Int): Boolean {
    return getItemViewType(position) == 2
  }

  /**
   * Passed unchanged to QuestionAnswerHolder on bind, and stays 0 until setup runs.
   */
  private var index = 0

  fun setup(
    context: Context,
    dataManager: DataManager,
    question: Section.Question,
    formAnswer : HashMap<String, Any>,
    index : Int
  ) {
    this.context = context
    // The adapter requires an Activity context
    context as Activity
    this.dataManager = dataManager
    this.question = question
    this.formAnswer = formAnswer
    this.index = index

    // Re-serialize the untyped choice list into a typed choice group
    with(question.choice_list) {
      // JSONObject throws a JSONException if choice_list does not serialize to a JSON object, so
      // setup fails for a list-shaped value.
      questionGroup = Gson().fromJson(JSONObject(Gson().toJson(this)).toString(), object : TypeToken<Section.Question.ChoiceGroup>() {}.type)
    }
  }

  /**
   * Must run before the first onCreateViewHolder, because the question and question-group holders
   * receive these listeners when they are constructed.
   */
  fun setListeners(updateAnswerListener: ValueListener, questionListener: ChoiceListener) {
    this.updateAnswerListener = updateAnswerListener
    this.questionListener = questionListener
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is QuestionViewHolder -> {
        holder.bind(question)
      }

      is MatchingAnswerGroupViewHolder -> {
        holder.setAnswerGroup(questionGroup.answer_group)
      }

      is QuestionAnswerHolder -> {
        holder.bind(formAnswer, question, questionGroup.question_group, questionGroup.answer_group, index)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      1 -> {
        QuestionViewHolder(
          context,
          parent.inflateView(R.layout.vh_exam_testing_matching_question_name),
          dataManager,
          questionListener
        )
      }

      2 -> {
        MatchingAnswerGroupViewHolder(
          context,
          parent.inflateView(R.layout.vh_exam_testing_matching_answer_group),
          dataManager
        )
      }

      else -> {
        QuestionAnswerHolder(
          context,
          parent.inflateView(R.layout.vh_exam_testing_matching_question_group),
          dataManager,
          updateAnswerListener
        )
      }
    }
  }

  override fun getItemCount(): Int {
    return 3
  }

  /**
   * Position 0 gives type 1 and position 1 gives type 2. Any other position gives type 3, and with
   * a count of 3 that is only position 2.
   */
  override fun getItemViewType(position: Int): Int {
    return when (position) {
      0 -> 1
      1 -> 2
      else -> 3
    }
  }
}
