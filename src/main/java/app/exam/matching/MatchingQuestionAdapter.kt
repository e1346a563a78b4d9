/*
 * The caller shares formAnswer with this adapter, and picks change it in place. setData has to run
 * before the first bind because the lateinit fields are read there, and it does not notify the
 * RecyclerView, so new groups appear only after the caller refreshes. Each row is built in code as
 * a label above a Spinner. Only a user pick writes to the map; binding only reads it.
 */
package app.exam.matching

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ValueListener
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section

/**
 * The rows of a matching question: each item of the question group with a picker of the answer
 * group. A pick is kept in the question's answer map (item index -> chosen answer), which the
 * form holds under the question id, and reported through the update listener.
 */
class MatchingQuestionAdapter : RecyclerView.Adapter<MatchingQuestionAdapter.RowHolder>() {

    /**
     * lateinit: binding a row before setData throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var formAnswer: HashMap<String, Any>
    private lateinit var question: Section.Question
    /**
     * Empty defaults give zero rows until setData supplies the groups.
     */
    private var questionGroup: List<Section.Question.Choice> = emptyList()
    private var answerGroup: List<Section.Question.Choice> = emptyList()
    private var position = 0
    private var updateAnswerListener: ValueListener? = null

    fun setData(
        context: Context,
        dataManager: DataManager,
        formAnswer: HashMap<String, Any>,
        question: Section.Question,
        questionGroup: List<Section.Question.Choice>,
        answerGroup: List<Section.Question.Choice>,
        position: Int
    ) {
        this.context = context
        this.dataManager = dataManager
        this.formAnswer = formAnswer
        this.question = question
        this.questionGroup = questionGroup
        this.answerGroup = answerGroup
        this.position = position
    }

    fun setUpdateAnswerListener(updateAnswerListener: ValueListener) {
        this.updateAnswerListener = updateAnswerListener
    }

    /**
     * One row per question-group item; the answer group only fills each picker.
     */
    override fun getItemCount() = questionGroup.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        // Vertical, full-width rows without inflation place the label above the picker.
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val label = TextViewCustom(parent.context)
        val picker = Spinner(parent.context)
        row.addView(label)
        row.addView(picker)
        return RowHolder(row, label, picker)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(position)

    /** The question's answer map, as the form holds it under the question id. */
    @Suppress("UNCHECKED_CAST")
    private fun answers(): HashMap<String, Any> {
        // The question id as a string is the key the form uses for this question's entry.
        val key = question.id.toString()
        val current = formAnswer[key] as? HashMap<String, Any>
        // as? checks only for HashMap; the type arguments are unchecked. A missing entry, or one
        // of another class, is replaced by a new empty map, which is stored at once so later picks
        // land in it.
        return current ?: HashMap<String, Any>().also { formAnswer[key] = it }
    }

    inner class RowHolder(itemView: View, private val label: TextViewCustom, private val picker: Spinner) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(index: Int) {
            label.text = questionGroup[index].desc
            // "-" at index 0 stands for no answer, so answer k sits at spinner index k+1.
            val options = listOf("-") + answerGroup.map { it.desc }
            // The old listener is cleared before the adapter and selection are reset, so rebinding
            // a recycled row cannot send the previous row's listener a selection for another item
            // index.
            picker.onItemSelectedListener = null
            picker.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, options)
            val chosen = answers()[index.toString()]?.toString()
            // The saved value is desc text, so it is matched by text. For example, with options
            // ["-","A","B"], a saved "B" gives 2, while null or unknown text gives -1, which is
            // coerced to 0 ("-"). With duplicate descs, indexOf picks the first.
            picker.setSelection(options.indexOf(chosen).coerceAtLeast(0), false)
            picker.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, selected: Int, id: Long) {
                    val map = answers()
                    // Choosing "-" removes the item's key instead of storing "-". For example,
                    // item 2 picking index 1 stores "A" under "2".
                    if (selected == 0) map.remove(index.toString()) else map[index.toString()] = options[selected]
                    question.is_change = true
                    // The listener gets the same nested map object that formAnswer holds, not a
                    // copy.
                    updateAnswerListener?.onValueChanged(question.id.toString(), map)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }
}
