/*
 * Builds the rows of a survey RecyclerView by turning each question's numeric type into a matching
 * layout and view holder. Each holder is bound either from a survey section or from a flat
 * question list. The caller must call setData and setListeners before the list lays out, because
 * creating a holder reads the lateinit data manager, answer map and listeners. setData picks the
 * mode, and a non-null section wins over the flat list. getItemViewType gives each position a
 * type, onCreateViewHolder builds the holder for that type with the shared answer map and one
 * listener, and onBindViewHolder binds it according to the mode.
 */
package survey

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.form2.FormViewHolder
import app.survey.rating.RatingViewHolder
import app.survey.ui.SurveyQuestionViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.dynamic.enroll.checkbox.CheckBoxQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder2
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import survey.ui.ScaleQuestionViewHolder

/**
 * Only setData changes the adapter's state; it calls no notify method, so the caller must refresh
 * the list after changing data.
 */
class SurveyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    /**
     * Holds the same object as context, cast in setData.
     */
    lateinit var activity: Activity

    private lateinit var dataManager: DataManager
    /**
     * In section mode this is replaced by the section's own question list. In list mode it is
     * indexed directly by adapter position.
     */
    private var questionList: List<BaseQuestion>? = null
    private var surveySection: SurveySection? = null
    /**
     * Stays 0 until setData runs, so before that the adapter reports no rows and creates no
     * holders.
     */
    private var itemCount = 0
    /**
     * The same map instance is passed to every holder that onCreateViewHolder builds, so all
     * question rows share one answer store owned by the caller.
     */
    private lateinit var formAnswer: HashMap<String, String>

    /**
     * Each of these thirteen listeners goes to exactly one holder type. Reading one before
     * setListeners has run throws UninitializedPropertyAccessException.
     */
    private lateinit var scaleClickListener: ScaleQuestionViewHolder.ScaleClickListener
    private lateinit var radioClickListener: RadioQuestionViewHolder.RadioClickListener
    private lateinit var checkChangeListener: CheckBoxQuestionViewHolder.CheckChangeListener
    private lateinit var textAreaChangeListener: TextAreaViewHolder.TextAreaChangeListener
    private lateinit var textFieldChangeListener: TextFieldViewHolder2.TextFieldChangeListener
    private lateinit var newTextFieldChangeListener: TextFieldViewHolder.TextFieldChangeListener
    private lateinit var numberFieldChangeListener: NumberFieldViewHolder.NumberFieldChangeListener
    private lateinit var dropDownFieldChangeListener: DropDownViewHolder.DropDownChangeListener
    private lateinit var ratingClickListener: RatingViewHolder.RatingListener
    private lateinit var dateTimeFieldChangeListener: DateTimeFieldViewHolder.DateTimeFieldChangeListener
    private lateinit var dateFieldChangeListener: DateFieldViewHolder.DateFieldChangeListener
    private lateinit var timeFieldChangeListener: TimeFieldViewHolder.TimeFieldChangeListener
    private lateinit var uploadFileListener: UploadFileViewHolder.UploadFileListener

    /**
     * Passed only to the holder for view type 99, the description row at position 0 in list mode.
     */
    private var formDescription: String = ""

    companion object

    /**
     * Throws ClassCastException if context is not an Activity. A non-null section decides the row
     * count from its own question list and ignores questionList for that. Without a section,
     * questionList must be non-null or the !! below throws NullPointerException.
     */
    fun setData(context: Context, dataManager: DataManager, questionList: List<BaseQuestion>?,
                formAnswer: HashMap<String, String>, section: SurveySection?, formDescription: String = "") {
        this.context = context
        activity = context as Activity
        this.dataManager = dataManager
        this.questionList = questionList
        this.formAnswer = formAnswer
        this.surveySection = section
        this.formDescription = formDescription
        if (section != null) {
            // Section question
            this.questionList = section.question_list
            // A section whose question_list is null still gets one row. getItemViewType returns 0
            // for that row, so it becomes a single information holder bound to the section at
            // position 0.
            itemCount = section.question_list?.size ?: 1
        } else {
            // In list mode the count equals the list size, and position 0 is taken by the
            // description row. For example, three questions give three rows: the description and
            // the questions at indices 1 and 2.
            itemCount = questionList!!.size
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * In section mode a null question list or null entry falls back to type 0, the information
     * layout. For example, section question types [2, 5] yield 2 then 5. In list mode with types
     * [1, 3, 4] the positions yield 99, 3, 4.
     */
    override fun getItemViewType(position: Int): Int {
        if (surveySection != null) {
            return surveySection?.question_list?.get(position)?.type ?: 0
        } else {
            return if (position == 0) {
                99
            } else {
                return questionList!![position].type
            }
        }
    }

    /**
     * Must run before the RecyclerView creates any holder, because onCreateViewHolder passes these
     * stored listeners straight into the holder constructors.
     */
    fun setListeners(scaleClickListener: ScaleQuestionViewHolder.ScaleClickListener,
                     radioClickListener: RadioQuestionViewHolder.RadioClickListener,
                     checkChangeListener: CheckBoxQuestionViewHolder.CheckChangeListener,
                     textAreaChangeListener: TextAreaViewHolder.TextAreaChangeListener,
                     textFieldChangeListener: TextFieldViewHolder2.TextFieldChangeListener,
                     newTextFieldChangeListener: TextFieldViewHolder.TextFieldChangeListener,
                     numberFieldChangeListener: NumberFieldViewHolder.NumberFieldChangeListener,
                     ratingClickListener: RatingViewHolder.RatingListener,
                     dropDownFieldChangeListener: DropDownViewHolder.DropDownChangeListener,
                     dateTimeFieldChangeListener: DateTimeFieldViewHolder.DateTimeFieldChangeListener,
                     dateFieldChangeListener: DateFieldViewHolder.DateFieldChangeListener,
                     timeFieldChangeListener: TimeFieldViewHolder.TimeFieldChangeListener,
                     uploadFileListener: UploadFileViewHolder.UploadFileListener) {
        this.scaleClickListener = scaleClickListener
        this.radioClickListener = radioClickListener
        this.checkChangeListener = checkChangeListener
        this.textAreaChangeListener = textAreaChangeListener
        this.textFieldChangeListener = textFieldChangeListener
        this.newTextFieldChangeListener = newTextFieldChangeListener
        this.numberFieldChangeListener = numberFieldChangeListener
        this.ratingClickListener = ratingClickListener
        this.dropDownFieldChangeListener = dropDownFieldChangeListener
        this.dateTimeFieldChangeListener = dateTimeFieldChangeListener
        this.dateFieldChangeListener = dateFieldChangeListener
        this.timeFieldChangeListener = timeFieldChangeListener
        this.uploadFileListener = uploadFileListener
    }

    /**
     * Picks the bind call by the holder's runtime class, not by view type. FormViewHolder matches
     * no branch, so the description row shows only what its constructor was given.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (surveySection != null) {
            if (surveySection != null) {
                // Section mode: most holders receive the whole section plus the position and pick
                // out their own question. TextFieldViewHolder instead receives the question at
                // this position, the value 1 and the position plus one.
                if (holder is SurveyQuestionViewHolder) holder.bind(surveySection!!, position)
                else if (holder is ScaleQuestionViewHolder) holder.bindSection(surveySection!!, position)
                else if (holder is RadioQuestionViewHolder) holder.bindSectionQuestion(surveySection!!, position)
                else if (holder is CheckBoxQuestionViewHolder) holder.bindSurveySection(surveySection!!, position)
                else if (holder is TextAreaViewHolder) holder.bindSectionQuestion(surveySection!!, position)
                else if (holder is TextFieldViewHolder2) holder.bindSection(surveySection!!, position)
                else if (holder is TextFieldViewHolder) holder.bindQuestion(surveySection!!.question_list!![position], 1, position + 1)
                else if (holder is NumberFieldViewHolder) holder.bindSectionQuestion(surveySection!!, position)
                else if (holder is RatingViewHolder) holder.bindSectionQuestion(surveySection!!, position)
                else if (holder is DropDownViewHolder) holder.bindSection(surveySection!!, position)
                else if (holder is DateTimeFieldViewHolder) holder.bindSectionQuestion(surveySection!!, position)
                else if (holder is DateFieldViewHolder) holder.bindSection(surveySection!!, position)
                else if (holder is TimeFieldViewHolder) holder.bindSection(surveySection!!, position)
                else if (holder is UploadFileViewHolder) holder.bindSection(surveySection!!, position)
            }
        } else {
            // List mode: each holder gets the question at this position, mostly with 0 as a second
            // argument. The scale and rating holders take the question alone.
            if (questionList != null) {
                if (holder is ScaleQuestionViewHolder) holder.bindQuestion(questionList!![position])
                else if (holder is RadioQuestionViewHolder) holder.bindQuestion(questionList!![position], 0)
                else if (holder is CheckBoxQuestionViewHolder) holder.bindQuestion(questionList!![position], 0)
                else if (holder is TextAreaViewHolder) holder.bind(questionList!![position], 0)
                else if (holder is TextFieldViewHolder2) holder.bindQuestion(questionList!![position], 0)
                else if (holder is TextFieldViewHolder) holder.bindQuestion(questionList!![position], 0)
                else if (holder is NumberFieldViewHolder) holder.bindQuestion(questionList!![position], 0)
                else if (holder is RatingViewHolder) holder.bindQuestion(questionList!![position])
                else if (holder is DropDownViewHolder) holder.bindQuestion(questionList!![position], 0)
                else if (holder is DateTimeFieldViewHolder) holder.bind(questionList!![position], 0)
                else if (holder is DateFieldViewHolder) holder.bind(questionList!![position], 0)
                else if (holder is TimeFieldViewHolder) holder.bindQuestion(questionList!![position], 0)
                else if (holder is UploadFileViewHolder) holder.bind(questionList!![position], 0)
            }
        }
    }

    /**
     * Each holder is built with parent.context, the shared formAnswer map and the listener for its
     * type. Type 0 uses the information layout and has no listener or answer map.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        return when (viewType) {
            0 -> {
                val view = parent.inflateView(R.layout.vh_question_type_information)
                SurveyQuestionViewHolder(parent.context, view, dataManager)
            }
            1 -> {
                val view = parent.inflateView(R.layout.vh_question_type_scale)
                ScaleQuestionViewHolder(parent.context, view, dataManager, formAnswer, scaleClickListener)
            }
            2 -> {
                val view = parent.inflateView(R.layout.vh_question_type_radio)
                RadioQuestionViewHolder(parent.context, view, dataManager, formAnswer, radioClickListener)
            }
            3 -> {
                val view = parent.inflateView(R.layout.vh_question_type_check_box)
                CheckBoxQuestionViewHolder(parent.context, view, dataManager, formAnswer, checkChangeListener)
            }
            4 -> {
                val view = parent.inflateView(R.layout.vh_question_type_text_area)
                TextAreaViewHolder(parent.context, view, dataManager, formAnswer, textAreaChangeListener)
            }
            5 -> {
                // Type 5 has two variants chosen by the data manager's configLoginLayout. Exactly
                // "0" gives TextFieldViewHolder2 with textFieldChangeListener; any other value
                // gives TextFieldViewHolder with newTextFieldChangeListener on the new date field
                // layout.
                if (dataManager.configLoginLayout == "0") {
                    val view = parent.inflateView(R.layout.vh_question_type_text_field)
                    TextFieldViewHolder2(parent.context, view, dataManager, formAnswer, textFieldChangeListener)
                } else {
                    val view = parent.inflateView(R.layout.vh_question_type_new_date_field)
                    TextFieldViewHolder(parent.context, view, dataManager, formAnswer, newTextFieldChangeListener, "", false)
                }
            }
            6 -> {
                val view = parent.inflateView(R.layout.vh_new_question_type_number_field)
                NumberFieldViewHolder(parent.context, view, dataManager, formAnswer, numberFieldChangeListener)
            }
            7 -> {
                val view = parent.inflateView(R.layout.vh_question_type_rating)
                RatingViewHolder(parent.context, view, dataManager, formAnswer, ratingClickListener)
            }
            8 -> {
                val view = parent.inflateView(R.layout.vh_new_question_type_drop_down_field)
                DropDownViewHolder(parent.context, view, dataManager, formAnswer, dropDownFieldChangeListener)
            }
            9 -> {
                val view = parent.inflateView(R.layout.vh_question_type_date_time_field)
                DateTimeFieldViewHolder(parent.context, view, dataManager, formAnswer, dateTimeFieldChangeListener)
            }
            10 -> {
                val view = parent.inflateView(R.layout.vh_question_type_date_field)
                DateFieldViewHolder(parent.context, view, dataManager, formAnswer, dateFieldChangeListener)
            }
            11 -> {
                val view = parent.inflateView(R.layout.vh_question_type_time_field)
                TimeFieldViewHolder(parent.context, view, dataManager, formAnswer, timeFieldChangeListener)
            }
            // Only getItemViewType's list mode produces 99, so this header row appears only at
            // position 0 when no section is set.
            99 -> {
                val view = parent.inflateView(R.layout.vh_question_desc)
                FormViewHolder(view, formDescription)
            }
            else -> {
                // Every type not listed above, including any unknown number, ends up as an
                // upload-file row.
                val view = parent.inflateView(R.layout.vh_question_type_upload_file)
                // The unchecked cast changes only the declared value type. The holder gets the
                // same map object, so its writes land in the map the other holders use.
                UploadFileViewHolder(parent.context, view, dataManager, formAnswer as HashMap<String, String?>, uploadFileListener)
            }
        }


    }

}
