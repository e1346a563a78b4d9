/*
 * Fills one exam-review row in a RecyclerView. bind stores the question, hands the question text
 * and material to ExamHintController, then builds the choice rows and the
 * your-answer/correct-answer summary. The choice list and the answer list each go through a
 * Gson-to-JSONArray-to-Gson round trip to become typed Choice lists. Colours come from
 * DataManager's primaryColor and redColor strings via Color.parseColor. The context must be an
 * Activity, and bind must run before the two private renderers because they read the lateinit
 * question.
 */
package examquestion.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.milevik.adapter.ChoiceListener

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.ExamHintController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.ui.helpers.loadCircle
import app.ui.helpers.setTextColor

import org.json.JSONArray

class QuestionViewHolder(
    val context: Context,
    itemView: View,
    val dataManager: DataManager,
    private val questionListener: ChoiceListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set only in bind; renderChoiceList and bindAnswers read it, so calling either before bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var question: Section.Question
    /**
     * Cast at construction, so a non-Activity context fails with ClassCastException as soon as the
     * holder is created; it is needed to start PhotoDisplayActivity.
     */
    private val activity: Activity = context as Activity

    /**
     * The question is assigned before the two renderers run because both read it; a new
     * ExamHintController is created on every bind.
     */
    fun bind(mQuestion: Section.Question) {
        question = mQuestion

        ExamHintController(context, dataManager).bindQuestion(
            itemView.findViewById<TextViewCustom>(R.id.tvQuestion),
            itemView.findViewById<LinearLayout>(R.id.layoutQuestionMaterial),
            mQuestion,
            questionListener
        )

        renderChoiceList()
        bindAnswers()
    }

    private fun renderChoiceList() {

        // The raw choice list is re-serialized through a JSONArray before mapping it to typed choices
        val choiceList = Gson().fromJson<List<Section.Question.Choice>>(
            JSONArray(
                Gson().toJson(
                    question.choice_list
                )
            ).toString(),
            object :
                TypeToken<List<Section.Question.Choice>>() {}.type
        )

        // Holders are recycled, so rows from a previously bound question are cleared before new
        // ones are added.
        itemView.findViewById<LinearLayout>(R.id.layoutChoice).removeAllViews()
        for (choice in choiceList) {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            // Inflated without a parent, so the layout root's own layout params are not applied;
            // margins are set afterwards through fresh params.
            val rootView: View = inflater.inflate(R.layout.view_exam_fill_in_answer, null)

            val desc = choice.desc
            val type = choice.type
            val tvName = rootView.findViewById<TextViewCustom>(R.id.tvName)
            val imgAnswer = rootView.findViewById<ImageView>(R.id.imgAnswer)
            val iconBtnAnswer = rootView.findViewById<ImageView>(R.id.iconBtnAnswer)
            val tvNameBtnAnswer = rootView.findViewById<TextViewCustom>(R.id.tvNameBtnAnswer)
            var imgAnswerMaterialId: String? = null
            // Color.parseColor throws IllegalArgumentException if primaryColor is not a parseable
            // colour string.
            iconBtnAnswer.setColorFilter(
                Color.parseColor(dataManager.primaryColor),
                PorterDuff.Mode.SRC_IN
            )
            tvNameBtnAnswer.setTextColor(dataManager.primaryColor)
            val nameMat = choice.material?.name
            tvNameBtnAnswer.text = nameMat
            // Each row is freshly inflated, so when desc is empty tvName keeps whatever visibility
            // the layout declares.
            if (desc.isNotEmpty()) {
                tvName.visibility = View.VISIBLE
                tvName.text = desc
            }

            var params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Only choices typed "material.image" show an image; Kotlin's equals here compares
            // string content.
            if (type.equals("material.image")) {
                imgAnswerMaterialId = choice.material?.url

                imgAnswer.visibility = View.VISIBLE
                imgAnswer.loadCircle(imgAnswerMaterialId)
                // The lambda captures imgAnswerMaterialId; the !! throws on click if the material
                // had no url.
                imgAnswer.setOnClickListener {
                    PhotoDisplayActivity.start(
                        activity,
                        imgAnswerMaterialId!!
                    )
                }


                // A choice with both text and an image gets the fixed 16:9 dimension size and 8dp
                // margins applied to imgAnswer.
                if (desc.isNotEmpty()) {
                    params = LinearLayout.LayoutParams(
                        context.resources.getDimension(R.dimen.width_16_9_x10).toInt(),
                        context.resources.getDimension(R.dimen.height_16_9_x10).toInt()
                    )
                    DimensionUtils.instance.setMarginsDp(context, params, 0, 8, 0, 0, imgAnswer)
                }

            }
            // params is replaced for every choice, so whatever the image branch built does not
            // affect the row; the row itself gets full width with 16dp passed as the last margin
            // value.
            params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            DimensionUtils.instance.setMarginsDp(context, params, 0, 0, 0, 16, rootView)
            // Same container that was cleared at the start of this method; rows are appended in
            // choice_list order.
            val llAnswerImage = itemView.findViewById<LinearLayout>(R.id.layoutChoice)
            llAnswerImage.addView(rootView)
        }
    }

    private fun bindAnswers() {
        // Section titles come from DataManager's dictionary lookups by key.
        itemView.findViewById<TextViewCustom>(R.id.tvYourAnswerTitle).text =
            dataManager.getDict("your_answer")
        itemView.findViewById<TextViewCustom>(R.id.tvCorrectAnswerTitle).text =
            dataManager.getDict("correct_answer")
        // answer_list!! throws NullPointerException when a question has no answer_list, so every
        // bound question must carry one.
        val choicelist = Gson().fromJson<List<Section.Question.Choice>>(
            JSONArray(
                Gson().toJson(
                    question.answer_list!!
                )
            ).toString(),
            object :
                TypeToken<List<Section.Question.Choice>>() {}.type
        )


        // Descriptions are joined with a trailing newline each, e.g. "A" and "B" give "A\nB\n"; an
        // empty list gives "".
        var listChoice = ""
        for (c in choicelist) {
            listChoice += c.desc + "\n"
        }

        // A missing answer is shown as wrong: error icon tinted red, " : -" as the user's answer,
        // and the full correct list.
        if (question.answer == null) {
            itemView.findViewById<LinearLayout>(R.id.layoutYourAnswer).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.layoutCorrectAnswer).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.imgYourAnswer).setImageResource(R.drawable.ic_error)
            itemView.findViewById<ImageView>(R.id.imgYourAnswer).setColorFilter(
                Color.parseColor(dataManager.redColor),
                PorterDuff.Mode.SRC_IN
            )
            itemView.findViewById<TextViewCustom>(R.id.tvYourAnswer).text = String.format(" : %s", "-")
            itemView.findViewById<ImageView>(R.id.imgCorrectAnswer).setImageResource(R.drawable.ic_v2_check_in)
            itemView.findViewById<TextViewCustom>(R.id.tvCorrectAnswer).text = listChoice
        } else if (question.is_correct!!) {
            itemView.findViewById<LinearLayout>(R.id.layoutYourAnswer).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.imgYourAnswer).setImageResource(R.drawable.ic_v2_check_in)
            // The user's answer is prefixed with " : ", e.g. "B" becomes " : B".
            itemView.findViewById<TextViewCustom>(R.id.tvYourAnswer).text = String.format(
                " : %s",
                question.answer
            )
            itemView.findViewById<LinearLayout>(R.id.layoutCorrectAnswer).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.imgCorrectAnswer).setImageResource(R.drawable.ic_v2_check_in)
            itemView.findViewById<TextViewCustom>(R.id.tvCorrectAnswer).text = listChoice

        } else if (!question.is_correct!!) {
            itemView.findViewById<LinearLayout>(R.id.layoutYourAnswer).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.layoutCorrectAnswer).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.imgYourAnswer).setImageResource(R.drawable.ic_error)
            itemView.findViewById<ImageView>(R.id.imgYourAnswer).setColorFilter(
                Color.parseColor(dataManager.redColor),
                PorterDuff.Mode.SRC_IN
            )
            itemView.findViewById<TextViewCustom>(R.id.tvYourAnswer).text = String.format(
                " : %s",
                question.answer
            )
            itemView.findViewById<ImageView>(R.id.imgCorrectAnswer).setImageResource(R.drawable.ic_v2_check_in)
            // The full correct-answer list is shown in all three branches, whatever the user
            // chose.
            itemView.findViewById<TextViewCustom>(R.id.tvCorrectAnswer).text = listChoice
        }
    }

}
