/*
 * Binds one rating question to a row of eleven buttons numbered 0 to 10 inside a RecyclerView
 * item. Each bind method stores the question and writes the title. It then runs the same five
 * steps in a fixed order: mark the title if the question is mandatory, show only the buttons in
 * the question's range, clear every highlight, fill the range labels and re-highlight any stored
 * answer, and wire the click handlers. A click, or a restored answer, goes through selectRating,
 * which highlights one button in the primary color and reports the question id and value as
 * strings to the RatingListener. The answer map is only read in this class and is handed back
 * unchanged by getFormAnswers.
 */
package app.survey.rating

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.setTextColorRes

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection

/**
 * mDataManager supplies the dictionary word, the red color string and the primary color string.
 * formAnswer maps question id strings to answer strings and is only read here, to restore a
 * highlight when a question is bound.
 */
class RatingViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, String>,
    private val ratingClickListener: RatingListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives every selection made through selectRating, whether it came from a click or from
     * bindLabelsAndAnswers restoring a stored answer during a bind.
     */
    interface RatingListener {
        /**
         * Both arguments are strings: the question id's toString() and the rating's decimal
         * digits, for example ("42", "7").
         */
        fun onRatingSelected(questionId: String, value: String)
    }

    /**
     * Set only by the two bind methods. applyValueRange, showRequiredMark, bindLabelsAndAnswers
     * and selectRating all read it, so calling any of them before a bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var question: BaseQuestion

    fun bindQuestion(mQuestionForm: BaseQuestion) {
        // Must be assigned before the helper calls below, since each of them reads question.
        question = mQuestionForm

        // The title is written before showRequiredMark because assigning text replaces the whole
        // content, which would drop a star appended earlier.
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle)
            .text = mQuestionForm.name

        showRequiredMark()
        applyValueRange()
        // Clearing runs before bindLabelsAndAnswers, so a recycled holder loses the highlight from
        // the question it showed before and only the restored answer stays colored.
        resetRatingButtons()
        bindLabelsAndAnswers()
        setRatingClickListeners()
    }

    /**
     * Binds a question taken from a section. The title shows the question's position within the
     * section, and the question's own name moves to the subtitle.
     */
    fun bindSectionQuestion(mSurveySection: SurveySection, i: Int) {
        // question_list is force-unwrapped, so a null list throws NullPointerException. i must
        // also be a valid index, or the lookup throws IndexOutOfBoundsException.
        question = mSurveySection.question_list!![i]

        // The position is one-based. For example, i = 2 in a list of 5 gives the dictionary word
        // followed by "3/5".
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle)
            .text = String.format("%s %d/%d", mDataManager.getDict("question"), i + 1, mSurveySection.question_list!!.size)

        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionSubtitle).let { subtitle ->
            subtitle.text = question.getName()
            // Only this path writes the subtitle. bindQuestion leaves the subtitle's text and
            // visibility as they were.
            subtitle.visibility = View.VISIBLE
        }

        // Same step order as bindQuestion, with the same reasons: the star must follow the title,
        // and the buttons are reset before an answer is restored.
        showRequiredMark()
        applyValueRange()
        resetRatingButtons()
        bindLabelsAndAnswers()
        setRatingClickListeners()
    }

    /**
     * Returns the map passed to the constructor itself, not a copy. Changes made through it are
     * seen by the creator and by any later bind of this holder.
     */
    fun getFormAnswers(): HashMap<String, String> = formAnswer

    /**
     * Exposes the same DataManager this holder uses for colors and the dictionary word.
     */
    fun getDataManager(): DataManager = mDataManager

    // Paints every rating button white with gray text
    fun resetRatingButtons() {
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).background as GradientDrawable).setColor(Color.WHITE)

        // Text uses a color resource id here, whereas selectRating sets literal white. Each button
        // background must be a GradientDrawable, or the casts above throw ClassCastException.
        setTextColorRes(itemView.findViewById(ViewIds.tvRating0), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating1), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating2), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating3), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating4), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating5), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating6), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating7), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating8), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating9), R.color.gray)
        setTextColorRes(itemView.findViewById(ViewIds.tvRating10), R.color.gray)
    }

    /**
     * Resets every button first, so at most one stays highlighted, then fills the given background
     * with the primary color. primaryColor must be a string Color.parseColor accepts, such as
     * "#RRGGBB", or it throws IllegalArgumentException.
     */
    fun selectRating(backgroundView: View, textView: TextView, rating: Int) {
        resetRatingButtons()

        (backgroundView.background as GradientDrawable)
            .setColor(Color.parseColor(mDataManager.primaryColor))

        // The selected look lasts until the next resetRatingButtons call, which runs on every
        // selection and every bind.
        textView.setTextColor(Color.WHITE)

        // The listener fires on this path even when selectRating was reached from
        // bindLabelsAndAnswers restoring an answer, not only on a user click.
        ratingClickListener.onRatingSelected(question.id.toString(), rating.toString())
    }

    // Hides the buttons above value_max and below value_min
    fun applyValueRange() {
        // All eleven buttons are made visible first, because a recycled holder keeps the GONE
        // flags from its previous question. The two when blocks below only hide buttons.
        listOf(
            ViewIds.btnRating0, ViewIds.btnRating1, ViewIds.btnRating2, ViewIds.btnRating3,
            ViewIds.btnRating4, ViewIds.btnRating5, ViewIds.btnRating6, ViewIds.btnRating7,
            ViewIds.btnRating8, ViewIds.btnRating9, ViewIds.btnRating10
        ).forEach { itemView.findViewById<RelativeLayout>(it).visibility = View.VISIBLE }
        // A value_max n in 1..9 hides buttons n+1 through 10; for example, 6 leaves buttons 0 to 6
        // visible. Any value without a branch, including 10, hides nothing from the top.
        when (question.value_max) {
            0 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            1 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            2 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            3 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            4 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            5 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            6 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            7 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            8 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            9 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
        }

        // A value_min n in 1..10 hides buttons 0 through n-1; for example, min 1 with max 5 leaves
        // buttons 1 to 5 visible. A value of 0, or any other unlisted value, hides nothing. The
        // two blocks act independently, so a min of 7 with a max of 3 leaves no button visible.
        when (question.value_min) {
            1 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
            }
            2 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
            }
            3 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
            }
            4 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
            }
            5 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
            }
            6 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
            }
            7 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
            }
            8 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
            }
            9 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
            }
            10 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
            }
        }
    }

    fun setRatingClickListeners() {
        // The holder reference lets each lambda call selectRating on this instance. Listeners are
        // set again on every bind, replacing the ones already on the same views.
        val holder = this
        // Each button index maps to the handler with the same number, which pairs that button with
        // its text view and reports the same numeric rating.
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).setOnClickListener { view ->
            handleRating0Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).setOnClickListener { view ->
            handleRating1Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).setOnClickListener { view ->
            handleRating2Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).setOnClickListener { view ->
            handleRating3Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).setOnClickListener { view ->
            handleRating4Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).setOnClickListener { view ->
            handleRating5Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).setOnClickListener { view ->
            handleRating6Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).setOnClickListener { view ->
            handleRating7Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).setOnClickListener { view ->
            handleRating8Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).setOnClickListener { view ->
            handleRating9Click(holder, itemView, view)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).setOnClickListener { view ->
            handleRating10Click(holder, itemView, view)
        }
    }

    // Appends a red "*" to the title of a mandatory question
    fun showRequiredMark() {
        // A question counts as mandatory when is_optional is false.
        if (!question.is_optional) {
            // The span covers the whole one-character string, so only the star turns red and the
            // title keeps its color. getRedColor must return a string Color.parseColor accepts.
            val spannableString = SpannableString("*")
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.getRedColor())),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The star is appended, not assigned, so this relies on the title having just been
            // set. Calling it again without rewriting the title adds a second star.
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).append(spannableString)
        }
    }

    // Shows the range labels and restores a previously given answer
    fun bindLabelsAndAnswers() {
        // A null label becomes an empty string, which also clears any label text left over from a
        // recycled question.
        itemView.findViewById<TextViewCustom>(ViewIds.tvLabelMin).text = question.getLabel_min() ?: ""
        itemView.findViewById<TextViewCustom>(ViewIds.tvLabelMax).text = question.getLabel_max() ?: ""

        // HashMap keys are unique, so this loop runs at most once. It runs for the key equal to
        // the question id as a string, or not at all when no answer is stored.
        for (questionIds in formAnswer.keys.filter { it == question.id.toString() }) {
            // A missing or blank answer restores nothing and leaves every button in the state
            // resetRatingButtons set.
            if (formAnswer[questionIds] != null && !formAnswer[questionIds]!!.isNullOrBlank()) {
                // Only the exact strings "0" to "10" match, so a value such as "07" or "7.0"
                // selects no button. For example, {"42": "7"} with question id 42 highlights
                // button 7 and reports ("42", "7") to the listener.
                when (formAnswer[questionIds]) {
                    "0" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating0), itemView.findViewById(ViewIds.tvRating0), 0)
                    }
                    "1" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating1), itemView.findViewById(ViewIds.tvRating1), 1)
                    }
                    "2" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating2), itemView.findViewById(ViewIds.tvRating2), 2)
                    }
                    "3" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating3), itemView.findViewById(ViewIds.tvRating3), 3)
                    }
                    "4" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating4), itemView.findViewById(ViewIds.tvRating4), 4)
                    }
                    "5" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating5), itemView.findViewById(ViewIds.tvRating5), 5)
                    }
                    "6" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating6), itemView.findViewById(ViewIds.tvRating6), 6)
                    }
                    "7" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating7), itemView.findViewById(ViewIds.tvRating7), 7)
                    }
                    "8" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating8), itemView.findViewById(ViewIds.tvRating8), 8)
                    }
                    "9" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating9), itemView.findViewById(ViewIds.tvRating9), 9)
                    }
                    "10" -> {
                        selectRating(itemView.findViewById(ViewIds.btnRating10), itemView.findViewById(ViewIds.tvRating10), 10)
                    }
                }
            }
        }
    }

    /**
     * The handlers ignore their view argument and look up both views from itemView by fixed ids,
     * so the clicked view itself does not decide which rating is chosen.
     */
    private fun handleRating4Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating4), itemView.findViewById(ViewIds.tvRating4), 4)
    }

    private fun handleRating5Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating5), itemView.findViewById(ViewIds.tvRating5), 5)
    }

    private fun handleRating6Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating6), itemView.findViewById(ViewIds.tvRating6), 6)
    }

    private fun handleRating7Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating7), itemView.findViewById(ViewIds.tvRating7), 7)
    }

    private fun handleRating8Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating8), itemView.findViewById(ViewIds.tvRating8), 8)
    }

    private fun handleRating9Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating9), itemView.findViewById(ViewIds.tvRating9), 9)
    }

    private fun handleRating10Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating10), itemView.findViewById(ViewIds.tvRating10), 10)
    }

    /**
     * Each handler ties together one button id, its text view id and the rating it reports.
     * Changing only one of the three would color one button but report a different value.
     */
    private fun handleRating0Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating0), itemView.findViewById(ViewIds.tvRating0), 0)
    }

    private fun handleRating1Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating1), itemView.findViewById(ViewIds.tvRating1), 1)
    }

    private fun handleRating2Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating2), itemView.findViewById(ViewIds.tvRating2), 2)
    }

    private fun handleRating3Click(holder: RatingViewHolder, itemView: View, view: View) {
        holder.selectRating(itemView.findViewById(ViewIds.btnRating3), itemView.findViewById(ViewIds.tvRating3), 3)
    }
}
