/*
 * Builds the rows of a RecyclerView sign-up form: a header row first, one row per question from
 * the Register's field list, then an optional terms row and a footer row last. setup stores the
 * data and works out the row count, and setListeners stores one callback per row kind. Both must
 * run before the list lays out. getItemViewType maps a position to the header, terms or footer
 * constant, or to the question's own type code. onCreateViewHolder turns that code into a holder
 * built with the shared answer map and the matching listener, and onBindViewHolder gives the
 * holder its question and the current error list.
 */
package app.register.form

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.form.adapter.CheckBoxViewHolder
import app.signup.LoginRegisterHolder
import app.signup.RegisterPromptHolder
import app.signup.TermsHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDown2FieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.register.Register

/**
 * Stores the form state as plain fields rather than taking it in the constructor, so an instance
 * is empty until setup is called.
 */
class RegisterFormAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Total row count, worked out in setup; it stays 0 until then, so the list shows no rows and
     * creates no holders before setup.
     */
    private var itemCount = 0
    /**
     * Passed, together with message, only to TextFieldViewHolder, and only when the holder is
     * constructed.
     */
    private var showErrors = false
    private var message: String = ""
    /**
     * Holds the caller's own map, not a copy, and the same reference is handed to every question,
     * terms and checkbox holder.
     */
    private var formAnswers = HashMap<String, String>()
    private lateinit var mActivity: Activity
    private lateinit var mContext: Context
    private lateinit var textAreaChangeListener: TextAreaViewHolder.TextAreaChangeListener
    private lateinit var radioClickListener: RadioQuestionViewHolder.RadioClickListener
    private lateinit var acceptBoxListener: CheckBoxViewHolder.OnAcceptListener
    private lateinit var textFieldChangeListener: TextFieldViewHolder.TextFieldChangeListener
    private lateinit var numberFieldChangeListener: NumberFieldViewHolder.NumberFieldChangeListener
    private lateinit var dropDownFieldChangeListener: DropDownViewHolder.DropDownChangeListener
    private lateinit var dropDown2FieldChangeListener: DropDown2FieldViewHolder.DropDown2FieldChangeListener
    private lateinit var dateFieldChangeListener: DateFieldViewHolder.DateFieldChangeListener
    private lateinit var timeFieldChangeListener: TimeFieldViewHolder.TimeFieldChangeListener
    private lateinit var dateTimeFieldChangeListener: DateTimeFieldViewHolder.DateTimeFieldChangeListener
    private lateinit var mDataManager: DataManager
    /**
     * Question rows take adapter positions 1 to size, so question index is always position - 1.
     */
    private lateinit var mQuestionList: List<BaseQuestion>
    private lateinit var termListener: TermsHolder.TermListener
    private lateinit var signUpListener: LoginRegisterHolder.SignUpListener

    /**
     * When true, a terms row sits just before the footer, adding one to the row count.
     */
    private var showSignUp = false
    private var signUpEnabled = false

    /**
     * The same list reference is passed to the question holders and the terms holder on every
     * bind.
     */
    private var errorList: ArrayList<String> = ArrayList()


    /**
     * Must be called before the adapter lays out, because onCreateViewHolder reads mDataManager
     * and the lateinit listeners. It does not notify the adapter of changes, so any refresh is
     * left to the caller.
     */
    fun setup(
        context: Context,
        mDataManager: DataManager,
        mRegister: Register,
        showSignUp: Boolean,
        formAnswer: HashMap<String, String>,
        signUpEnabled: Boolean,
        message: String,
        showErrors: Boolean,
        errorList: ArrayList<String>
    ) {
        setContext(context)
        // The cast throws ClassCastException when the given context is not an Activity.
        setActivity(activity = context as Activity)
        this.mDataManager = mDataManager
        // The !! throws NullPointerException when the Register has no field list; an empty list
        // still yields the header and footer rows.
        mQuestionList = mRegister.field_list!!
        this.showSignUp = showSignUp
        this.formAnswers = formAnswer
        this.signUpEnabled = signUpEnabled
        this.showErrors = showErrors
        this.message = message
        this.errorList = errorList
        // For example, 4 questions with showSignUp gives 7 rows: header, 4 questions, terms,
        // footer; without it gives 6 rows.
        itemCount = if (showSignUp) {
            mQuestionList.size + 3
        } else {
            mQuestionList.size + 2
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Checks run in a fixed order: header first, then terms, then footer, then questions. With 4
     * questions and showSignUp (7 rows), position 0 is the header, 5 is terms, 6 is the footer,
     * and 1 to 4 return the question's type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_HEADER
        } else if (showSignUp && position == itemCount - 2) {
            VIEW_TYPE_TERMS
        } else if (position == itemCount - 1) {
            VIEW_TYPE_FOOTER
        } else {
            // The question's type code becomes the RecyclerView view type directly, so it has to
            // match one of the constants handled in onCreateViewHolder.
            mQuestionList[position - 1].type
        }
    }

    fun setActivity(activity: Activity) {
        mActivity = activity
    }

    fun setContext(context: Context) {
        mContext = context
    }


    /**
     * Every listener is lateinit, so this must run before any holder is created. A row whose
     * listener was never set throws UninitializedPropertyAccessException in onCreateViewHolder.
     */
    fun setListeners(
        textAreaChangeListener: TextAreaViewHolder.TextAreaChangeListener,
        radioClickListener: RadioQuestionViewHolder.RadioClickListener,
        acceptBoxListener: CheckBoxViewHolder.OnAcceptListener,
        textFieldChangeListener: TextFieldViewHolder.TextFieldChangeListener,
        numberFieldChangeListener: NumberFieldViewHolder.NumberFieldChangeListener,
        dropDownFieldChangeListener: DropDownViewHolder.DropDownChangeListener,
        dateFieldChangeListener: DateFieldViewHolder.DateFieldChangeListener,
        timeFieldChangeListener: TimeFieldViewHolder.TimeFieldChangeListener,
        dateTimeFieldChangeListener: DateTimeFieldViewHolder.DateTimeFieldChangeListener,
        termListener: TermsHolder.TermListener,
        signUpListener: LoginRegisterHolder.SignUpListener,
        dropDown2FieldChangeListener: DropDown2FieldViewHolder.DropDown2FieldChangeListener
    ) {
        this.textAreaChangeListener = textAreaChangeListener
        this.radioClickListener = radioClickListener
        this.acceptBoxListener = acceptBoxListener
        this.textFieldChangeListener = textFieldChangeListener
        this.numberFieldChangeListener = numberFieldChangeListener
        this.dropDownFieldChangeListener = dropDownFieldChangeListener
        this.dateFieldChangeListener = dateFieldChangeListener
        this.timeFieldChangeListener = timeFieldChangeListener
        this.dateTimeFieldChangeListener = dateTimeFieldChangeListener
        this.termListener = termListener
        this.signUpListener = signUpListener
        this.dropDown2FieldChangeListener = dropDown2FieldChangeListener
    }


    /**
     * Dispatches on the holder's class, not on the view type. Header and footer holders match no
     * branch and get no per-position bind, and each question branch reads the question at position
     * - 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextAreaViewHolder -> {
                holder.bind(mQuestionList[position - 1], 2, errorList = errorList)
            }
            is RadioQuestionViewHolder -> {
                holder.bindQuestion(
                    mQuestionList[position - 1],
                    2,
                    errorList = errorList
                )
            }
            is CheckBoxViewHolder -> {
                // CheckBoxViewHolder is also the fallback for every unrecognised question type, so
                // any such question reaches this branch.
                holder.bind(mQuestionList[position - 1], true)
            }
            is TextFieldViewHolder -> {
                holder.bindQuestion(
                    mQuestionList[position - 1],
                    2,
                    errorList = errorList
                )
            }
            is NumberFieldViewHolder -> {
                holder.bindQuestion(mQuestionList[position - 1], 2, errorList = errorList)
            }

            is DropDownViewHolder -> {
                // Unlike the other question holders, this one is bound with DropDownViewHolder's
                // own form-type constant instead of the literal 2.
                holder.bindQuestion(
                    mQuestionList[position - 1],
                    DropDownViewHolder.FORM_TYPE_CUSTOM_SURVEY,
                    errorList = errorList
                )
            }

            is DateTimeFieldViewHolder -> {
                // Date-time and time holders are bound without the error list, so they get no
                // validation errors here.
                holder.bind(mQuestionList[position - 1], 2)
            }

            is DateFieldViewHolder -> {
                holder.bind(mQuestionList[position - 1], 2, errorList = errorList)
            }

            is TimeFieldViewHolder -> {
                holder.bindQuestion(mQuestionList[position - 1], 2)
            }
            is TermsHolder -> {
                // The terms row has no question behind it; it only receives the error list.
                holder.showErrors(errorList)
            }
            is DropDown2FieldViewHolder -> {
                holder.bind(
                    mQuestionList[position - 1],
                    2,
                    errorList = errorList
                )
            }
        }
    }

    /**
     * Each holder is built with parent.context rather than the stored context, along with the
     * shared formAnswers map and its listener. Values passed only here, such as message,
     * showErrors and signUpEnabled, stay fixed for that holder's life.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                RegisterPromptHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_new_register_header),
                    mDataManager
                )
            }
            QUESTION_TYPE_RADIO -> {
                RadioQuestionViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_new_question_type_radio),
                    mDataManager,
                    formAnswers,
                    radioClickListener
                )
            }
            QUESTION_TYPE_TEXT_FIELD -> {
                TextFieldViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_new_question_type_text_field),
                    mDataManager,
                    formAnswers,
                    textFieldChangeListener,
                    message,
                    showErrors
                )
            }
            QUESTION_TYPE_NUMBER_FIELD -> {
                NumberFieldViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_new_question_type_number_field),
                    mDataManager,
                    formAnswers,
                    numberFieldChangeListener
                )
            }
            QUESTION_TYPE_DROP_DOWN_FIELD -> {
                DropDownViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_new_question_type_drop_down_field),
                    mDataManager,
                    formAnswers,
                    dropDownFieldChangeListener
                )
            }
            QUESTION_TYPE_DROP_DOWN_2_FIELD -> {
                DropDown2FieldViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_new_question_type_drop_down_2_field),
                    mDataManager,
                    formAnswers,
                    dropDown2FieldChangeListener
                )
            }
            QUESTION_TYPE_DATE_TIME -> {
                DateTimeFieldViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_question_type_date_time_field),
                    mDataManager,
                    formAnswers,
                    dateTimeFieldChangeListener
                )
            }
            QUESTION_TYPE_DATE -> {
                DateFieldViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_question_type_new_date_field),
                    mDataManager,
                    formAnswers,
                    dateFieldChangeListener
                )
            }
            QUESTION_TYPE_TIME -> {
                TimeFieldViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_question_type_time_field),
                    mDataManager,
                    formAnswers,
                    timeFieldChangeListener
                )
            }
            VIEW_TYPE_TERMS -> {
                TermsHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_question_type_accept_box),
                    mDataManager,
                    formAnswers,
                    termListener
                )
            }
            // signUpEnabled is fixed here, at construction; onBindViewHolder never passes it
            // again.
            VIEW_TYPE_FOOTER -> {
                LoginRegisterHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_new_signup_register),
                    mDataManager,
                    signUpListener, signUpEnabled
                )
            }
            QUESTION_TYPE_TEXT_AREA -> {
                TextAreaViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_question_type_text_area),
                    mDataManager,
                    formAnswers,
                    textAreaChangeListener
                )
            }
            else -> {
                // Catches every view type without its own branch, including any unknown question
                // code, and uses the same layout as the terms row.
                CheckBoxViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_question_type_accept_box),
                    mDataManager,
                    formAnswers,
                    acceptBoxListener
                )
            }
        }
    }


    /**
     * Row and question codes share one integer space, handled by a single when in
     * onCreateViewHolder.
     */
    companion object {
        /**
         * The header, footer and terms codes are public, while the question codes are private to
         * this adapter.
         */
        const val VIEW_TYPE_HEADER = 0
        /**
         * The footer and terms use high values so they stay apart from the question codes. Any new
         * question code must avoid 0, 998 and 999, or its rows would be built as the header,
         * footer or terms holder.
         */
        const val VIEW_TYPE_FOOTER = 998
        const val VIEW_TYPE_TERMS = 999

        /**
         * These must equal the type values carried by BaseQuestion. Codes not listed here, for
         * example 1, 3, 7 or 12, fall to the checkbox holder.
         */
        private const val QUESTION_TYPE_RADIO = 2
        private const val QUESTION_TYPE_TEXT_AREA = 4
        private const val QUESTION_TYPE_TEXT_FIELD = 5
        private const val QUESTION_TYPE_NUMBER_FIELD = 6
        private const val QUESTION_TYPE_DROP_DOWN_FIELD = 8
        private const val QUESTION_TYPE_DATE_TIME = 9
        private const val QUESTION_TYPE_DATE = 10
        private const val QUESTION_TYPE_TIME = 11
        private const val QUESTION_TYPE_DROP_DOWN_2_FIELD = 13
    }

}
