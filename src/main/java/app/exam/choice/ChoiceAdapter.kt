/*
 * Shows a list of answer choices for one question and tracks which one is highlighted. setup must
 * run before the RecyclerView asks for items, since it fills the lateinit choices, activity and
 * dataManager that getItemCount and bindChoice read. Each bind works in one of two modes. When an
 * answer list was passed, the row matching the first answer's choice_id is highlighted. Otherwise
 * the row at selectedIndex is highlighted, and tapping a row moves selectedIndex and re-binds the
 * old and new rows.
 */
package app.exam.choice

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Answer
import com.talsazo.hrd.data.model.response.success.live.Choice

class ChoiceAdapter() : RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder>() {
    lateinit var choices: ArrayList<Choice>

    private var answers: ArrayList<Answer>? = null

    lateinit var activity: Activity

    /**
     * Position of the highlighted row when there are no answers; only the row click handler in
     * bindChoice changes it after setup.
     */
    var selectedIndex: Int = 99
    /**
     * Set in setup from the answer list; it is true only when that list is non-null and has at
     * least one item.
     */
    var hasAnswers: Boolean = false

    lateinit var dataManager: DataManager

    override fun getItemCount(): Int {
        return choices.size
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.bindChoice(choices[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val v = parent.inflateView(R.layout.vh_item_question_list)
        return ChoiceViewHolder(v)
    }

    fun setContext(context: Context) {
        // The context itself is not kept.
    }

    fun setup(context: Context, mDataManager: DataManager, mChoice: ArrayList<Choice>, answerList: ArrayList<Answer>?) {
        setContext(context)
        // The cast throws ClassCastException if the context is not an Activity; the activity is
        // later used to find the send button.
        activity =  (context as Activity)

        dataManager = mDataManager
        choices = mChoice
        answers = answerList



        hasAnswers = answerList?.isNotEmpty() == true
    }

    open inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindChoice(choice: Choice, position: Int) {
            itemView.tag = position
            itemView.findViewById<TextViewCustom>(ResourceIds.tvChoice).text = choice.value

            if (hasAnswers) {
                val optionArea = itemView.findViewById<TextViewCustom>(ResourceIds.tvChoice)

                if (answers.isNullOrEmpty()) {
                    if (selectedIndex == position) {
                        optionArea.apply {
                            setTextColorRes(R.color.white)
                            setBackgroundTint(dataManager.primaryColor)
                        }
                    } else {
                        optionArea.apply {
                            setTextColor(dataManager.buttonDisableColor)
                            setBackgroundTintRes(R.color.white)
                        }
                    }
                } else {
                    // Highlights the row whose id equals the first answer's choice_id, so that
                    // answer's choice is drawn as chosen regardless of selectedIndex.
                    if (choice.id == (answers?.firstOrNull()?.choice_id ?: false)) {
                        optionArea.apply {
                            setTextColorRes(R.color.white)
                            setBackgroundTint(dataManager.primaryColor)
                        }
                    } else {
                        optionArea.apply {
                            setTextColor(dataManager.buttonDisableColor)
                            setBackgroundTintRes(R.color.white)
                        }
                    }
                }

                optionArea.setOnClickListener {
                    onOptionClick(it)
                }
            } else {
                val optionArea = itemView.findViewById<TextViewCustom>(ResourceIds.tvChoice)

                if (selectedIndex == position) {
                    optionArea.apply {
                        setTextColorRes(R.color.white)
                        setBackgroundTint(dataManager.primaryColor)
                    }
                } else {
                    optionArea.apply {
                        setTextColorRes(R.color.black)
                        setBackgroundTintRes(R.color.white)
                    }
                }

                // Example: with row 2 highlighted, tapping row 4 sets selectedIndex to 4 and
                // re-binds rows 2 and 4. Row 2 goes back to black on white and row 4 turns white
                // on the primary colour.
                itemView.setOnClickListener {
                    val preSelectedIndex = selectedIndex
                    selectedIndex = position
                    notifyItemChanged(preSelectedIndex)
                    notifyItemChanged(selectedIndex)

                    // Tints the send button in the hosting activity once a row is picked; the
                    // activity's layout must hold a view with the btnSendChoice id for this to
                    // find it.
                    activity.findViewById<TextViewCustom>(ResourceIds.btnSendChoice).setBackgroundTint(dataManager.primaryColor)
                }
            }
        }

        private fun onOptionClick(view: View) {

        }
    }


}
