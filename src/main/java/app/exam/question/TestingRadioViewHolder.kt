/*
 * bind rebuilds the RadioGroup from scratch on every call. First ExamHintController binds the
 * question text and material views. Then one button is made per choice, the stored answer is
 * checked, and a change listener is attached only in mode 0. formAnswer is only read here, and
 * picks leave through updateAnswerListener.
 */
package app.exam.question

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.milevik.adapter.ChoiceListener
import app.milevik.adapter.ValueListener
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.ExamHintController
import org.json.JSONArray

/**
 * A single-choice question (type 1): one radio button a choice, the choice's text as its value.
 * In testing mode (0) a pick goes out through updateAnswerListener keyed by the question id, and
 * formAnswer, else the stored answer, preselects one; in any other mode the stored answer is only
 * shown.
 */
class TestingRadioViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val formAnswer: HashMap<String, Any>,
    private val updateAnswerListener: ValueListener,
    private val questionListener: ChoiceListener
) : RecyclerView.ViewHolder(itemView) {

    fun bind(question: Section.Question, mode: Int) {
        // A new ExamHintController is made on each bind with this holder's context and
        // DataManager.
        ExamHintController(context, dataManager).bindQuestion(
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion),
            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterial), question, questionListener
        )
        val group = itemView.findViewById<RadioGroup>(ViewIds.rgChoice)
        // Clearing the listener first keeps removeAllViews and the preselecting check from
        // reporting a pick.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        // An empty or missing form value falls back to question.answer. If that is null too, no
        // button gets checked.
        val chosen = formAnswer[question.id.toString()]?.toString()?.takeIf { it.isNotEmpty() } ?: question.answer
        // choice_list goes through Gson to JSON text and back to a typed list, so its elements,
        // whatever their runtime class, become Choice objects by their JSON fields. A null list
        // gives no buttons.
        val choices = Gson().fromJson<List<Section.Question.Choice>>(JSONArray(Gson().toJson(question.choice_list ?: emptyList<Any>())).toString(),
            object : TypeToken<List<Section.Question.Choice>>() {}.type)
        choices.forEachIndexed { index, choice ->
            val button = RadioButton(context)
            // Generated ids keep group.check and findViewById aimed at the right button within the
            // group.
            button.id = View.generateViewId()
            button.text = choice.desc
            // Outside mode 0 the buttons are disabled, so the stored answer shows but cannot be
            // changed.
            button.isEnabled = mode == 0
            group.addView(button)
            // The match is by desc text. If several choices share that text, each is checked in
            // turn, and the RadioGroup keeps the last one.
            if (choice.desc == chosen) group.check(button.id)
        }
        if (mode == 0) {
            group.setOnCheckedChangeListener { radioGroup, checkedId ->
                val picked = radioGroup.findViewById<RadioButton>(checkedId) ?: return@setOnCheckedChangeListener
                question.is_change = true
                updateAnswerListener.onValueChanged(question.id.toString(), picked.text.toString())
            }
        }
    }
}
