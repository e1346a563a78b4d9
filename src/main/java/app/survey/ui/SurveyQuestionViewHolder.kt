/*
 * Holds one RecyclerView row that shows a single survey question. bind takes the question at index
 * i of the section. It writes a header such as "Question 3/10", the name, a red asterisk for
 * required questions, an optional image and a description with auto-linked text. Link taps go to a
 * handler that does nothing. The question is stored in a field, which showRequiredMarker and
 * showDescription read, so both depend on bind having set it.
 */
package app.survey.ui

import app.hrd.ui.UrlClickMovementMethod
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadImage

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection

class SurveyQuestionViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    lateinit var question: BaseQuestion

    /**
     * i is zero-based: with i = 2 in a section of 10 questions, the header reads the "question"
     * entry followed by 3/10. When question_list is null, nothing in the row is changed.
     */
    fun bind(mSurveySection: SurveySection, i: Int) {
        if (mSurveySection.question_list != null) {
            question = mSurveySection.question_list[i]
            itemView.apply {
                val questionNumber = findViewById<TextViewCustom>(ViewIds.tvQuestionNumber)
                questionNumber.text = String.format(
                    "%s %d/%d",
                    getDataManager().getDict("question"),
                    i + 1,
                    mSurveySection.question_list.size)

                findViewById<TextViewCustom>(ViewIds.tvQuestionName).text = question.name
                findViewById<TextViewCustom>(ViewIds.tvQuestionName).visibility = View.VISIBLE
                // Must come after the header text is set: the asterisk is appended, and setting
                // the text later would drop it. Because the header is rewritten on each bind,
                // asterisks do not pile up on recycled rows.
                showRequiredMarker()
                showDescription()
            }
        }
    }

    fun getDataManager(): DataManager = dataManager

    // Required questions get a red asterisk after their number
    fun showRequiredMarker() {
        if (!question.is_optional) {
            val spannable = SpannableString("*")
            // The span covers the whole one-character string, so only the asterisk takes the red
            // colour.
            spannable.setSpan(ForegroundColorSpan(Color.parseColor(dataManager.redColor)),
                0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber)
                .append(spannable)
        }
    }

    fun showDescription() {
        itemView.apply {
            // A null image hides the view; otherwise it is shown and loaded, covering views left
            // over from an earlier row.
            if (question.image == null) {
                findViewById<ImageView>(ViewIds.imgInformation).visibility = View.GONE
            } else {
                findViewById<ImageView>(ViewIds.imgInformation).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.imgInformation).loadImage(question.image)
            }
            findViewById<TextViewCustom>(ViewIds.tvDescription).text = question.desc
            findViewById<TextViewCustom>(ViewIds.tvDescription).autoLinkMask = Linkify.ALL
            findViewById<TextViewCustom>(ViewIds.tvDescription)
                .movementMethod = LinkClickHandler()
        }
    }

    /**
     * Overrides onUrlClick of UrlClickMovementMethod.
     */
    class LinkClickHandler : UrlClickMovementMethod() {
        override fun onUrlClick(url: String) {
            // Clicks on links are ignored
        }
    }
}
