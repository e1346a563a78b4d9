/*
 * Binds one exam question into a reused RecyclerView row: the question and its material through
 * ExamHintController, the choices as inflated rows, and a free-text answer field. bind must run
 * first, because it sets mQuestion, which the other methods read. It calls bindChoices,
 * setupListeners and bindAnswer in that order, so restored text goes through the new TextWatcher
 * to updateAnswerListener under the question id. An entry in formAnswer for that id overrides the
 * question's stored answer.
 */
package app.question.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ChoiceListener
import app.milevik.adapter.ValueListener
import app.ui.helpers.loadCircle
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.ExamHintController
import com.talsazo.hrd.util.KeyboardUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray

class QuestionViewHolder(
    val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val updateAnswerListener: ValueListener,
    private val questionListener: ChoiceListener
) : RecyclerView.ViewHolder(itemView) {


    /**
     * This is set from context in init, so the holder must be built with an Activity context or
     * construction throws ClassCastException. It is used to start PhotoDisplayActivity.
     */
    private var activity: Activity

    /**
     * The watcher is kept so the next bind can detach it. Without that, a reused row would pile up
     * watchers, each reporting every edit again.
     */
    private var answerWatcher: TextWatcher? = null

    init {
        activity = context as Activity
    }


    private fun bindChoices() {
        // Round-trips choice_list through Gson JSON to get a typed List of Choice, whatever
        // element type choice_list holds.
        val json = JSONArray(Gson().toJson(mQuestion.choice_list)).toString()
        val typeToken = object : TypeToken<List<Section.Question.Choice>>() {}.type

        val choices: List<Section.Question.Choice> = Gson().fromJson(json, typeToken)

        // The layout is cleared first because the row is reused; otherwise the choices of the
        // previously bound question would remain.
        itemView.findViewById<LinearLayout>(ViewIds.layoutChoice).removeAllViews()
        for (choice in choices) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.view_exam_fill_in_answer, null)

            val textAnswer = choice.desc
            // Falls back to the material's content type, then to plain text
            val contentType: String = choice.type ?: choice.material?.content_type?.code ?: "text"

            val titleName = view.findViewById(R.id.tvName) as TextViewCustom
            val imgAnswer = view.findViewById(R.id.imgAnswer) as ImageView

            val iconBtnAnswer =
                view.findViewById(R.id.iconBtnAnswer) as ImageView
            val tvNameBtnAnswer =
                view.findViewById(R.id.tvNameBtnAnswer) as TextViewCustom

            // getPrimaryColor must return a string that Color.parseColor accepts, such as #RRGGBB,
            // or this throws IllegalArgumentException.
            iconBtnAnswer.setColorFilter(
                Color.parseColor(mDataManager.getPrimaryColor()),
                PorterDuff.Mode.SRC_IN
            )

            setTextColor(tvNameBtnAnswer,mDataManager.getPrimaryColor())

            tvNameBtnAnswer.text = choice.material?.name

            // The title is made visible only for a non-empty desc; otherwise it keeps the
            // visibility the layout gives it.
            if (textAnswer!!.isNotEmpty()) {
                titleName.visibility = View.VISIBLE
                titleName.text = textAnswer
            }

            var paramsText =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

            // Image choices show the material url as a circular image that opens
            // PhotoDisplayActivity on tap. When a desc is present, 16:9 sized params are also
            // passed to DimensionUtils with the image.
            if (contentType == "material.image") {

                var url: String? = null
                choice.material?.let { choiceMaterial ->
                    url = choiceMaterial.url
                }
                imgAnswer.visibility = View.VISIBLE
                imgAnswer.loadCircle(url)
                imgAnswer.setOnClickListener { v ->
                    PhotoDisplayActivity.navigator.start(activity, url!!)
                }
                if (textAnswer!!.isNotEmpty()) {
                    val answerImageParams =
                        LinearLayout.LayoutParams(
                            context.resources.getDimension(R.dimen.width_16_9_x10).toInt(),
                            context.resources.getDimension(R.dimen.height_16_9_x10).toInt()
                        )
                    DimensionUtils.setMarginsDp(context, answerImageParams, 0, 8, 0, 0, imgAnswer)
                }

            }

            var params =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            // Each choice row gets margins of 0, 0, 0 and 16 dp before it is appended, so rows
            // appear in choice_list order.
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 16, view)
            itemView.findViewById<LinearLayout>(ViewIds.layoutChoice).addView(view)
        }
    }


    /**
     * Assigned in bind. bindChoices, bindAnswer and the text watcher all read it, so calling them
     * before bind throws UninitializedPropertyAccessException.
     */
    lateinit var mQuestion: Section.Question
    /**
     * Direct populate data
     * @param mQuestion Section.Question
     */
    fun bind(mQuestion: Section.Question) {
        this.mQuestion = mQuestion

        //Bind question
        ExamHintController(context, mDataManager)
            .bindQuestion(
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion),
                itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterial), mQuestion,questionListener
            )

        // The order matters: setupListeners clears the field while no watcher is attached and
        // installs the new one, and then bindAnswer sets text that the new watcher reports.
        bindChoices()
        setupListeners()
        bindAnswer()
    }

    fun bindAnswer() {
        //Set Hint
        var hintAnswer = mDataManager.getDict("your_answer")
        // The hint is the dictionary entry plus three dots, so "Your answer" becomes "Your
        // answer...".
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer)
            .setHint(String.format("%s...", hintAnswer))

        itemView.findViewById<TextViewCustom>(ViewIds.tvAnswerTitle).text = mDataManager.getDict("answer")

        //Set Answer
        if (!mQuestion.is_change) {
            // The stored answer is restored only while is_change is false, that is, before any
            // edit has passed through the watcher. setText fires the watcher, which sets is_change
            // and reports the value, and the next line then reports it once more.
            if (mQuestion.answer != null) {
                var answer = mQuestion.answer.toString()
                if (answer.isNotEmpty()) {
                    itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setText(answer)
                    updateAnswerListener.onValueChanged(mQuestion.id.toString(), answer)
                }
            }
        }

        // Any formAnswer entry for this id is applied last, so it wins. For question 7 with stored
        // answer "42" and formAnswer["7"] = "43", the field ends showing "43", and both values are
        // reported in turn.
        val resultMap = formAnswer.filter { it.key == mQuestion.id.toString() }

        for ((k, v) in resultMap) {
            itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setText(v.toString())

        }
    }

    fun setupListeners() {
        val edtAnswer = itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer)
        answerWatcher?.let { edtAnswer.removeTextChangedListener(it) }
        // Cleared while no watcher is attached, so the previous question's text is not reported.
        edtAnswer.setText("")

        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Any edit marks the question as changed, so later binds skip the stored answer. The
            // edit reports the full current text, or an empty string when the field is cleared.
            override fun afterTextChanged(answerRaw: Editable) {
                mQuestion.is_change = true
                var answer = answerRaw.toString()
                if (answer.isEmpty()) {
                    updateAnswerListener.onValueChanged(mQuestion.id.toString(), "")
                } else {
                    updateAnswerListener.onValueChanged(mQuestion.id.toString(), answer)
                }
            }
        }

        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer)
            .addTextChangedListener(textWatcher)
        answerWatcher = textWatcher

        // Tapping anywhere in the answer area focuses the field and opens the keyboard.
        itemView.findViewById<RelativeLayout>(ViewIds.layoutAnswer)
            .setOnClickListener(View.OnClickListener { v ->
                focusAnswerAndShowKeyboard(itemView, v)
            })
    }

    private fun focusAnswerAndShowKeyboard(root: View, v: View) {
        root.findViewById<EditTextCustom>(ViewIds.edtAnswer).requestFocus()
        KeyboardUtils.showKeyboard(root.context)
    }
}
