/*
 * Fills one shared question panel with either a multiple-choice question, a free-text question, or
 * the result of either, and moves that panel between a floating spot and a docked spot inside
 * mainLayout. bindViews stores the views and DataManager in lateinit fields, so it has to run
 * before any other method, which would otherwise throw UninitializedPropertyAccessException. Each
 * show method sets which of expandableChoice and expandableQuestionnaire is visible, rebuilds
 * layoutResult and reads labels through dataManager.getDict. Each show method then calls the
 * caller's showPopupQuestion callback. Answers leave only through the caller's sendAnswer
 * callback, as typed text or as a choice id string.
 */
package app.exam.choice

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Answer
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import de.hdodenhof.circleimageview.CircleImageView
import com.talsazo.blcp.R.id as ViewIds
import kotlin.math.roundToInt
import net.cachapa.expandablelayout.ExpandableLayout
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.watchTextForTextTint

class QuestionPopup {

    /**
     * Root of the panel; every child view is looked up from it by id on each use, never cached in
     * a field.
     */
    private lateinit var questionLayout: View
    private lateinit var dataManager: DataManager
    /**
     * Popup icon, made visible only by showQuestionLayout, where a click on it toggles
     * expandableQuestion.
     */
    private lateinit var imvQuestionPopup: ImageView
    /**
     * Parent whose constraints for R.id.layoutQuestion are rewritten by showQuestionLayout and
     * showInfoLayout.
     */
    private lateinit var mainLayout: ConstraintLayout

    /**
     * Collapses each section without animation if it is open, so neither stays expanded while
     * gone, then hides both sections and the whole panel before calling showPopupQuestion.
     */
    fun hideQuestionViews(showPopupQuestion: () -> Unit) {
        if (questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).isExpanded) {
            questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).collapse(false)
        }
        if (questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).isExpanded) {
            questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).collapse(false)
        }
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).visibility = View.GONE
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).visibility = View.GONE
        questionLayout.visibility = View.GONE
        showPopupQuestion()
    }


    /**
     * Passing a null or empty list turns the send button into a no-op. Otherwise one selected
     * choice can be sent once.
     */
    fun showChoiceQuestion(
        mQuestion: Question,
        list: ArrayList<Answer>?,
        sendAnswer: (Question, String?, String?) -> Unit,
        showPopupQuestion: () -> Unit
    ) {
        questionLayout.visibility = View.VISIBLE
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).visibility = View.VISIBLE
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).visibility = View.GONE
        // The label gets a colon and a space, so a dictionary value "Q" shows as "Q: ".
        questionLayout.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
            String.format("%s: ", dataManager.getDict("question"))
        questionLayout.findViewById<TextViewCustom>(ViewIds.tvChoiceQuestion).text = mQuestion.detail.value
        questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendChoice).text = dataManager.getDict("send_answer")
        // Rows left in layoutResult by an earlier result view are dropped, since the choice list
        // is shown through the RecyclerView instead.
        questionLayout.findViewById<LinearLayout>(ViewIds.layoutResult).removeAllViews()
        questionLayout.findViewById<RecyclerView>(ViewIds.recyclerChoice).visibility = View.VISIBLE
        questionLayout.findViewById<RecyclerView>(ViewIds.recyclerChoice).layoutManager = LinearLayoutManager(questionLayout.context)
        // A fresh adapter on each call means a selection made on an earlier question does not
        // carry over. When choice is null, setup is skipped and the adapter is attached
        // unconfigured.
        val questionAdapter = ChoiceAdapter()
        mQuestion.detail.choice?.let { questionAdapter.setup(questionLayout.context, dataManager, it, list) }
        questionLayout.findViewById<RecyclerView>(ViewIds.recyclerChoice).adapter = questionAdapter
        questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendChoice).visibility = View.VISIBLE
        // The button always starts in the disabled tint; no line here switches it to another
        // color.
        setBackgroundTint(questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendChoice), dataManager.buttonDisableColor)
        // Sending is only possible while there are no answers yet
        if (list == null || list.isEmpty()) {
            questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendChoice).setOnClickListener {
                // The index is read at click time, so it reflects whatever the user picked last in
                // the list.
                val position = questionAdapter.selectedIndex
                // Any index other than 99 is used directly as a position in
                // mQuestion.detail.choice.
                if (position != 99) {
                    // hasAnswers stays true after the first send, so further clicks on the same
                    // adapter send nothing.
                    if (!questionAdapter.hasAnswers) {
                        setBackgroundTint(questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendChoice), dataManager.buttonDisableColor)
                        // A choice answer is sent with null text and the chosen item's id as a
                        // string. If choice is null, the id argument is null too.
                        sendAnswer(
                            mQuestion,
                            null,
                            mQuestion.detail.choice?.get(position)?.id?.toString()
                        )
                        // Marking the adapter and rebinding every row lets the rows redraw in
                        // their answered state.
                        questionAdapter.hasAnswers = true
                        questionAdapter.notifyDataSetChanged()
                    }
                }
            }
        } else {
            // The button view is shared across calls, so a listener set by an earlier question is
            // removed here.
            questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendChoice).setOnClickListener(null)
        }
        showPopupQuestion()
    }


    /**
     * Replaces the choice list with one result row per choice, each showing the choice text and
     * its percentage.
     */
    fun showChoiceResult(
        mQuestion: Question,
        showPopupQuestion: () -> Unit
    ) {
        questionLayout.visibility = View.VISIBLE
        questionLayout.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
            String.format("%s: ", dataManager.getDict("result"))
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).visibility = View.VISIBLE
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).visibility = View.GONE
        questionLayout.findViewById<TextViewCustom>(ViewIds.tvChoiceQuestion).text = mQuestion.detail.value

        questionLayout.findViewById<LinearLayout>(ViewIds.layoutResult).removeAllViews()
        // The list and the send button are hidden so only the result rows are visible under the
        // question text.
        questionLayout.findViewById<RecyclerView>(ViewIds.recyclerChoice).visibility = View.GONE
        questionLayout.findViewById<LinearLayout>(ViewIds.layoutResult).visibility = View.VISIBLE

        questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendChoice).visibility = View.GONE
        mQuestion.detail.choice?.forEach {
            // Rows are inflated with no parent, so their XML layout params are not applied; a
            // fresh params object is built below.
            val view = LayoutInflater.from(questionLayout.context)
                .inflate(R.layout.vh_item_question_list_result, null, false)
            view.findViewById<TextViewCustom>(ViewIds.tvChoiceValue).text = it.value
            // A missing percent counts as 0. For example, 66.6 rounds to 67 and 66.4 to 66 before
            // reaching the progress bar and its label.
            val percent = it.percent ?: 0.0f
            ProgressColorUtil.setProgressWithText(
                view.findViewById(ViewIds.progressBar),
                dataManager,
                view.findViewById(ViewIds.tvPercent),
                percent.roundToInt()
            )
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // MATCH_PARENT width and WRAP_CONTENT height go to DimensionUtils together with the
            // values 0, 0, 0, 8 and the row view.
            DimensionUtils.setMarginsDp(view.context, params, 0, 0, 0, 8, view)
            questionLayout.findViewById<LinearLayout>(ViewIds.layoutResult).addView(view)
        }
        showPopupQuestion()
    }


    /**
     * Shows the questionnaire section with a text box whose contents are sent as free text.
     */
    fun showTextQuestion(
        mQuestion: Question,
        sendAnswer: (Question, String?, String?) -> Unit,
        showPopupQuestion: () -> Unit
    ) {
        questionLayout.visibility = View.VISIBLE
        questionLayout.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
            String.format("%s: ", dataManager.getDict("question"))
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).visibility = View.GONE
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).visibility = View.VISIBLE
        questionLayout.findViewById<TextViewCustom>(ViewIds.tvQuestionnaireQuestion).text = mQuestion.detail.value
        questionLayout.findViewById<EditTextCustom>(ViewIds.edtAnswer).hint =
            String.format("%s...", dataManager.getDict("write_answer"))
        // The send button starts disabled-tinted; the text watcher below switches its tint between
        // buttonDisableColor and primaryColor as the user types.
        setBackgroundTint(questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendQuestionnaire), dataManager.buttonDisableColor)
        questionLayout.findViewById<LinearLayout>(ViewIds.layoutResult).removeAllViews()
        questionLayout.findViewById<EditTextCustom>(ViewIds.edtAnswer).watchTextForTextTint(
            dataManager.buttonDisableColor,
            dataManager.primaryColor,
            questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendQuestionnaire)
        )
        questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendQuestionnaire).text = dataManager.getDict("send_answer")
        // The click reads the box at click time. Empty input is ignored, so nothing is sent and
        // the box is left as is.
        questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendQuestionnaire).setOnClickListener {
            val answer = questionLayout.findViewById<EditTextCustom>(ViewIds.edtAnswer).text.toString()
            if (answer.isNotEmpty()) {
                // The box is cleared before the callback, so the same text is not sent again by a
                // second click.
                questionLayout.findViewById<EditTextCustom>(ViewIds.edtAnswer).setText("")
                sendAnswer(
                    mQuestion,
                    answer,
                    null
                )
            }
        }
        showPopupQuestion()
    }


    /**
     * Shows a single submitted text answer with its author's picture and name. It reuses the
     * choice section and layoutResult, not the questionnaire section.
     */
    fun showQuestionnaireResult(
        mQuestion: Question,
        showPopupQuestion: () -> Unit
    ) {
        questionLayout.visibility = View.VISIBLE
        questionLayout.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
            String.format("%s: ", dataManager.getDict("result"))
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).visibility = View.VISIBLE
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).visibility = View.GONE
        questionLayout.findViewById<TextViewCustom>(ViewIds.tvChoiceQuestion).text = mQuestion.detail.value

        questionLayout.findViewById<LinearLayout>(ViewIds.layoutResult).removeAllViews()
        questionLayout.findViewById<RecyclerView>(ViewIds.recyclerChoice).visibility = View.GONE
        questionLayout.findViewById<LinearLayout>(ViewIds.layoutResult).visibility = View.VISIBLE

        questionLayout.findViewById<TextViewCustom>(ViewIds.btnSendChoice).visibility = View.GONE
        // A null answer or account flows through the safe calls as null image, name and text, and
        // a row is still added.
        val item = mQuestion.detail.answer
        val view = LayoutInflater.from(questionLayout.context)
            .inflate(R.layout.vh_item_questionnaire, null, false)
        view.findViewById<CircleImageView>(ViewIds.imgProfile).loadUserThumb(item?.account?.image)
        view.findViewById<TextViewCustom>(ViewIds.tvName).text = item?.account?.name
        view.findViewById<TextViewCustom>(ViewIds.tvAnswer).text = item?.value
        questionLayout.findViewById<LinearLayout>(ViewIds.layoutResult).addView(view)
        showPopupQuestion()
    }

    /**
     * Stores the shared views and the data source; must be called before any other method of this
     * class.
     */
    fun bindViews(
        imvQuestionPopup: ImageView,
        layoutQuestion: View,
        mainLayout: ConstraintLayout,
        dataManager: DataManager
    ) {
        this.imvQuestionPopup = imvQuestionPopup
        this.questionLayout = layoutQuestion
        this.mainLayout = mainLayout
        this.dataManager = dataManager
    }

    // Floats the question panel below the header, toggled by the popup icon
    fun showQuestionLayout(currentQuestionType: Int) {
        // In this mode the icon is visible and, like the header, toggles expandableQuestion with
        // animation.
        imvQuestionPopup.visibility = View.VISIBLE
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestion).expand(false)
        // Only TYPE_QUESTIONNAIRE and TYPE_CHOICE open one section and close the other; any other
        // value leaves both sections as they were.
        when (currentQuestionType){
            TYPE_QUESTIONNAIRE -> {
                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).collapse(false)
                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).expand(false)
            }

            TYPE_CHOICE -> {
                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).collapse(false)
                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).expand(false)
            }
        }
        imvQuestionPopup.setOnClickListener {
            questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestion).toggle(true)
        }

        // This replaces any header listener set by showInfoLayout, which toggles an inner section
        // instead of the outer one.
        questionLayout.findViewById<ConstraintLayout>(ViewIds.layoutQuestionHeader).setOnClickListener {
            questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestion).toggle(true)
        }

        val set = ConstraintSet()
        set.clone(mainLayout)
        // Clearing first removes every constraint the docked mode left on layoutQuestion,
        // including its START link to layoutInfo.
        set.clear(R.id.layoutQuestion)

        // ConstraintSet margins are in pixels, so the 80, 48 and 16 offsets are not scaled by
        // density, unlike the width below.
        set.connect(
            R.id.layoutQuestion, TOP,
            R.id.layoutHeader, TOP,
            80
        )
        set.connect(
            R.id.layoutQuestion, END,
            R.id.layoutHeader, END,
            48
        )
        // Target id 0 is ConstraintSet.PARENT_ID, so the panel's bottom sits 16 px above the
        // bottom of mainLayout.
        set.connect(
            R.id.layoutQuestion, BOTTOM,
            0, BOTTOM,
            16
        )
        set.applyTo(mainLayout)

        val scale: Float = questionLayout.context.resources.displayMetrics.density

        // The width is 450 dp turned into pixels; at density 2.0 that is 900 px. Height 0
        // stretches the panel from its top link down to its bottom link.
        questionLayout.layoutParams.width = (450 * scale).toInt()
        questionLayout.layoutParams.height = 0
    }

    // Docks the question panel between the info and comment sections
    fun showInfoLayout(currentInfoType: Int) {
        // The icon is hidden here, so in this mode only the header toggles the sections.
        imvQuestionPopup.visibility = View.GONE
        questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestion).expand(false)
        // 180 matches a fully expanded section, since the update listeners below set the rotation
        // to expansionFraction * 180.
        questionLayout.findViewById<ImageView>(ViewIds.imgArrow).rotation = 180.0f
        when (currentInfoType){
            TYPE_QUESTIONNAIRE -> {
                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).collapse(false)
                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).expand(false)
                // In this mode the header toggles only the inner section that is open, replacing
                // the outer toggle set by showQuestionLayout.
                questionLayout.findViewById<ConstraintLayout>(ViewIds.layoutQuestionHeader).setOnClickListener {
                    questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).toggle(true)
                }

                // The arrow follows the animation: a fraction of 0.5 gives 90 degrees, and fully
                // collapsed gives 0.
                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).setOnExpansionUpdateListener { expansionFraction, state ->
                    questionLayout.findViewById<ImageView>(ViewIds.imgArrow).rotation =
                        expansionFraction * 180
                }
            }

            TYPE_CHOICE -> {
                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableQuestionnaire).collapse(false)
                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).expand(false)
                questionLayout.findViewById<ConstraintLayout>(ViewIds.layoutQuestionHeader).setOnClickListener {
                    questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).toggle(true)
                }

                questionLayout.findViewById<ExpandableLayout>(ViewIds.expandableChoice).setOnExpansionUpdateListener { expansionFraction, state ->
                    questionLayout.findViewById<ImageView>(ViewIds.imgArrow).rotation =
                        expansionFraction * 180
                }
            }
        }

        // Unlike showQuestionLayout, no clear is done; all four sides are connected again, and
        // each connect replaces the earlier link on that side.
        val set = ConstraintSet()
        set.clone(mainLayout)
        set.connect(
            R.id.layoutQuestion, START,
            R.id.layoutInfo, START,
            0
        )
        set.connect(
            R.id.layoutQuestion, END,
            R.id.layoutInfo, END,
            0
        )
        // Top and bottom margins of 16 px keep the panel off layoutInfo above it and layoutComment
        // below it.
        set.connect(
            R.id.layoutQuestion, TOP,
            R.id.layoutInfo, BOTTOM, 16
        )
        set.connect(
            R.id.layoutQuestion, BOTTOM,
            R.id.layoutComment, TOP, 16
        )
        set.applyTo(mainLayout)

        // Width and height 0 are match-constraint. The panel spans layoutInfo's width and stands
        // in the gap between layoutInfo and layoutComment, as high as its content (the layout's
        // heightDefault is wrap), above the chat list.
        questionLayout.layoutParams.width = 0
        questionLayout.layoutParams.height = 0
    }

    companion object {
        /**
         * Values accepted by showQuestionLayout and showInfoLayout to pick which section to open.
         */
        private const val TYPE_QUESTIONNAIRE = 0
        private const val TYPE_CHOICE = 1
    }
}
