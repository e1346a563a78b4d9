/*
 * A RecyclerView holder shows a ten-point scale question, either on its own or as one item of a
 * survey section, and keeps the highlighted button in line with a shared answer map. Either bind
 * method stores the question in currentQuestion, sets the title, appends a required marker, clears
 * all ten buttons, highlights any stored answer and attaches click handlers, in that order. Clicks
 * and restored answers both go through selectScale. It clears every button, paints the chosen one
 * with the primary color and reports the question id and the value to the ScaleClickListener.
 */
package survey.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection

/**
 * formAnswer is keyed by the question id as a string, and its values are scale numbers as strings,
 * which restoreAnswers matches against "1" to "10"; this holder only reads it.
 */
class ScaleQuestionViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    private val scaleClickListener: ScaleClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * This is set by bindQuestion or bindSection. showRequiredMark, restoreAnswers and selectScale
     * all read it, so calling any of them before a bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentQuestion: BaseQuestion

    /**
     * These end labels do not depend on the question, so they are set once per holder and stay in
     * place when the holder is recycled.
     */
    init {
        // Set static labels
        itemView.findViewById<TextViewCustom>(R.id.tvNotLikely).text = mDataManager.getDict("not_likely")
        itemView.findViewById<TextViewCustom>(R.id.tvVeryLikely).text = mDataManager.getDict("very_likely")
    }

    /**
     * Setting the title text first replaces any star left from an earlier binding, so
     * showRequiredMark must come after it. resetScaleColors must run before restoreAnswers so that
     * a recycled holder with no stored answer shows no stale highlight.
     */
    fun bindQuestion(question: BaseQuestion) {
        currentQuestion = question

        itemView.findViewById<TextViewCustom>(R.id.tvQuestionTitle).text = question.name
        showRequiredMark()
        resetScaleColors()
        restoreAnswers()
        setScaleClickListeners()
    }

    fun bindSection(section: SurveySection, position: Int) {
        // A null question list throws NullPointerException here. A position outside the list
        // throws IndexOutOfBoundsException on the next line.
        val questions = section.question_list ?: throw NullPointerException()
        currentQuestion = questions[position]

        // The title becomes a 1-based counter, for example position 2 of 5 questions gives the
        // dictionary word followed by "3/5". The question text goes to tvQuestionName instead, and
        // the star is appended after the counter.
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionTitle).text =
            String.format("%s %d/%d", mDataManager.getDict("question"), position + 1, questions.size)
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionName).text = currentQuestion.name

        // Only this path makes the separate name line visible; bindQuestion puts the name into the
        // title and leaves this view's visibility as it is.
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionName).visibility = View.VISIBLE
        showRequiredMark()
        resetScaleColors()
        restoreAnswers()
        setScaleClickListeners()
    }

    /**
     * The backgrounds are recolored in place, so each one must be a GradientDrawable or the cast
     * throws ClassCastException.
     */
    fun resetScaleColors() {
        // Reset all scale backgrounds to white
        (itemView.findViewById<RelativeLayout>(R.id.btnScale1).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(R.id.btnScale2).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(R.id.btnScale3).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(R.id.btnScale4).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(R.id.btnScale5).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(R.id.btnScale6).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(R.id.btnScale7).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(R.id.btnScale8).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(R.id.btnScale9).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(R.id.btnScale10).background as GradientDrawable).setColor(Color.WHITE)

        // Reset all text colors
        itemView.findViewById<TextViewCustom>(R.id.tvScale1).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(R.id.tvScale2).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(R.id.tvScale3).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(R.id.tvScale4).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(R.id.tvScale5).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(R.id.tvScale6).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(R.id.tvScale7).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(R.id.tvScale8).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(R.id.tvScale9).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(R.id.tvScale10).setTextColorRes(R.color.gray)
    }

    /**
     * Clearing first keeps at most one button highlighted. Color.parseColor throws
     * IllegalArgumentException if primaryColor is not a recognized color string. The value is
     * reported as a string, for example 7 becomes "7", which is the same form restoreAnswers reads
     * back from formAnswer.
     */
    fun selectScale(backgroundView: View, textView: TextView, scaleValue: Int) {
        // Reset all colors first
        resetScaleColors()

        // Set selected scale background to primary color
        (backgroundView.background as GradientDrawable).setColor(Color.parseColor(mDataManager.primaryColor))

        // Set selected text color to white
        textView.setTextColor(Color.WHITE)

        // Notify listener
        scaleClickListener.onScaleSelected(currentQuestion.id.toString(), scaleValue.toString())
    }

    /**
     * setOnClickListener replaces the previous listener, so rebinding does not stack handlers.
     * Each lambda captures this holder, so a click applies to whichever question was bound most
     * recently.
     */
    fun setScaleClickListeners() {

        itemView.findViewById<RelativeLayout>(R.id.btnScale1).setOnClickListener { onScale1Clicked(this, itemView, it) }
        itemView.findViewById<RelativeLayout>(R.id.btnScale2).setOnClickListener { onScale2Clicked(this, itemView, it) }
        itemView.findViewById<RelativeLayout>(R.id.btnScale3).setOnClickListener { onScale3Clicked(this, itemView, it) }
        itemView.findViewById<RelativeLayout>(R.id.btnScale4).setOnClickListener { onScale4Clicked(this, itemView, it) }
        itemView.findViewById<RelativeLayout>(R.id.btnScale5).setOnClickListener { onScale5Clicked(this, itemView, it) }
        itemView.findViewById<RelativeLayout>(R.id.btnScale6).setOnClickListener { onScale6Clicked(this, itemView, it) }
        itemView.findViewById<RelativeLayout>(R.id.btnScale7).setOnClickListener { onScale7Clicked(this, itemView, it) }
        itemView.findViewById<RelativeLayout>(R.id.btnScale8).setOnClickListener { onScale8Clicked(this, itemView, it) }
        itemView.findViewById<RelativeLayout>(R.id.btnScale9).setOnClickListener { onScale9Clicked(this, itemView, it) }
        itemView.findViewById<RelativeLayout>(R.id.btnScale10).setOnClickListener { onScale10Clicked(this, itemView, it) }
    }

    /**
     * The red star is appended to whatever the title holds at that moment. Both bind methods reset
     * the title just before calling this, which keeps it to a single star.
     */
    fun showRequiredMark() {
        if (!currentQuestion.is_optional) {
            // The span covers the whole one-character string. redColor must parse as a color or
            // Color.parseColor throws.
            val redSpannable = SpannableString("*").apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                    0, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            itemView.findViewById<TextViewCustom>(R.id.tvQuestionTitle).append(redSpannable)
        }
    }

    fun restoreAnswers() {
        // Map keys are unique, so this filter yields at most one key and the loop below runs zero
        // or one times.
        val keys = formAnswer.keys.filter { it == currentQuestion.id.toString() }

        keys.forEach { key ->
            formAnswer[key]?.let { value ->
                if (value.isNotBlank()) {
                    // A value outside "1" to "10", such as "0" or "11", matches no branch and
                    // leaves every button white after the earlier reset. A match goes through
                    // selectScale, so restoring an answer also sends onScaleSelected with the
                    // stored id and value.
                    when (value) {
                        "1" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale1), itemView.findViewById<TextViewCustom>(R.id.tvScale1), 1)
                        "2" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale2), itemView.findViewById<TextViewCustom>(R.id.tvScale2), 2)
                        "3" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale3), itemView.findViewById<TextViewCustom>(R.id.tvScale3), 3)
                        "4" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale4), itemView.findViewById<TextViewCustom>(R.id.tvScale4), 4)
                        "5" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale5), itemView.findViewById<TextViewCustom>(R.id.tvScale5), 5)
                        "6" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale6), itemView.findViewById<TextViewCustom>(R.id.tvScale6), 6)
                        "7" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale7), itemView.findViewById<TextViewCustom>(R.id.tvScale7), 7)
                        "8" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale8), itemView.findViewById<TextViewCustom>(R.id.tvScale8), 8)
                        "9" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale9), itemView.findViewById<TextViewCustom>(R.id.tvScale9), 9)
                        "10" -> selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale10), itemView.findViewById<TextViewCustom>(R.id.tvScale10), 10)
                    }
                }
            }
        }
    }

    /**
     * Each handler maps one button and its label to a fixed value. Every call site passes this
     * holder as holder.
     */
    private fun onScale1Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale1), itemView.findViewById<TextViewCustom>(R.id.tvScale1), 1)
    }
    private fun onScale2Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale2), itemView.findViewById<TextViewCustom>(R.id.tvScale2), 2)
    }
    private fun onScale3Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale3), itemView.findViewById<TextViewCustom>(R.id.tvScale3), 3)
    }
    private fun onScale4Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale4), itemView.findViewById<TextViewCustom>(R.id.tvScale4), 4)
    }
    private fun onScale5Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale5), itemView.findViewById<TextViewCustom>(R.id.tvScale5), 5)
    }
    private fun onScale6Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale6), itemView.findViewById<TextViewCustom>(R.id.tvScale6), 6)
    }
    private fun onScale7Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale7), itemView.findViewById<TextViewCustom>(R.id.tvScale7), 7)
    }
    private fun onScale8Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale8), itemView.findViewById<TextViewCustom>(R.id.tvScale8), 8)
    }
    private fun onScale9Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale9), itemView.findViewById<TextViewCustom>(R.id.tvScale9), 9)
    }
    private fun onScale10Clicked(holder: ScaleQuestionViewHolder, itemView: View, view: View) {
        holder.selectScale(itemView.findViewById<RelativeLayout>(R.id.btnScale10), itemView.findViewById<TextViewCustom>(R.id.tvScale10), 10)
    }

    /**
     * The implementer receives the question id and the chosen value "1" to "10", both as strings,
     * on every click and on every restored answer.
     */
    interface ScaleClickListener {
        fun onScaleSelected(questionId: String, value: String)
    }
}
