/*
 * Shows a single form question in a RecyclerView and builds the view holder that matches its type.
 * `setup` supplies the question, the answers map, the mode, the editable flag and the data the
 * holders need. `setListeners` supplies the callbacks. Both must run before the list first lays
 * out, because `onCreateViewHolder` reads `dataManager` and the listener for the chosen type, and
 * reading an unset lateinit throws `UninitializedPropertyAccessException`. `getItemCount` is fixed
 * at 1, so position is always 0 and `getItemViewType` always returns the question's type.
 * `onCreateViewHolder` picks the holder class from that type, and `onBindViewHolder` fills it by
 * checking the holder's class.
 */
package app.formquestion

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learner.LearnerAdapter
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.dynamic.enroll.checkbox.CheckBoxQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.exchangerate.ExchangeRateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.learner.LearnerViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.learningdate.LearningDateViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.location.LocationFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.price.PriceFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder2
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.vat.VatAnswerViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import com.talsazo.hrd.data.model.response.success.publicrequest.Location

class QuestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to every holder. It is also read in `onCreateViewHolder` for type 5, where its
     * `configLoginLayout` value chooses between two text field holders.
     */
    private lateinit var dataManager: DataManager

    //Question for this Adapter
    private lateinit var question: BaseQuestion

    /**
     * Each listener below is handed only to the holder built for its question type. Only the
     * listener for the current type has to be set when that holder is created. `setListeners`
     * still assigns all of them in one call.
     */
    private lateinit var radioClickListener: RadioQuestionViewHolder.RadioClickListener
    private lateinit var checkChangeListener: CheckBoxQuestionViewHolder.CheckChangeListener
    private lateinit var textAreaChangeListener: TextAreaViewHolder.TextAreaChangeListener
    private lateinit var textFieldChangeListener: TextFieldViewHolder2.TextFieldChangeListener
    private lateinit var newTextFieldChangeListener: TextFieldViewHolder.TextFieldChangeListener
    private lateinit var numberFieldChangeListener: NumberFieldViewHolder.NumberFieldChangeListener
    private lateinit var dropDownFieldChangeListener: DropDownViewHolder.DropDownChangeListener
    private lateinit var dateTimeFieldChangeListener: DateTimeFieldViewHolder.DateTimeFieldChangeListener
    private lateinit var dateFieldChangeListener: DateFieldViewHolder.DateFieldChangeListener
    private lateinit var timeFieldChangeListener: TimeFieldViewHolder.TimeFieldChangeListener
    private lateinit var uploadFileListener: UploadFileViewHolder.UploadFileListener
    /**
     * Used only by type 20, where it goes to `UploadFileViewHolder` together with
     * `uploadFileListener`.
     */
    private lateinit var downloadFileListener : UploadFileViewHolder.FileNameListener
    private lateinit var priceFieldListener: PriceFieldViewHolder.PriceChangeListener

    private lateinit var learnerFieldListener: LearnerViewHolder.LearnerChangeListener
    /**
     * Used only by type 30, where it goes to `LearnerViewHolder` together with
     * `learnerFieldListener`.
     */
    private lateinit var learnerFieldAdapterListener: LearnerAdapter.LearnerClickListener
    private lateinit var learningDateFieldChangeListener: LearningDateViewHolder.DateChangeListener
    private lateinit var locationFieldChangedListener: LocationFieldViewHolder.OnLocationChangedListener

    private lateinit var vatChangedListener: VatAnswerViewHolder.VatChangedListener

    private lateinit var exchangeRateFieldChangeListener: ExchangeRateFieldViewHolder.ExchangeRateFieldChangeListener

    /**
     * Read only when binding a `LearnerViewHolder`. Both `setup` and `setLearnerList` replace it.
     */
    private lateinit var learnerList: ArrayList<Learner>
    /**
     * Starts at 1 until `setup` overwrites it. It is passed unchanged to every holder's bind call.
     */
    private var mode = 1
    /**
     * Passed unchanged to every holder's bind call, alongside `mode`.
     */
    private var editable = true

    //Answers for this Question
    private lateinit var formAnswer: HashMap<String, Any?>
    //Locations for the location question type
    private lateinit var locationDomestic: ArrayList<Location>
    /**
     * Both location lists go to `LocationFieldViewHolder` only when that holder is constructed for
     * type 31. They are not passed again at bind time.
     */
    private lateinit var locationOverseas: ArrayList<Location>

    /**
     * Replaces the list and calls `notifyDataSetChanged`, so the single item is rebound. A
     * `LearnerViewHolder` then receives the new list through `bind`.
     */
    fun setLearnerList(mLearnerList: ArrayList<Learner>){
        this.learnerList = mLearnerList
        notifyDataSetChanged()
    }

    /**
     * Stores the state that creation and binding read. It does not call `notifyDataSetChanged`, so
     * it takes effect when the list next creates or binds its item.
     */
    fun setup(context: Context, mDataManager: DataManager, mode: Int,
              mQuestion: BaseQuestion, mLearnerList: ArrayList<Learner>, editable: Boolean,
              formAnswer: HashMap<String, Any?>, mLocationDomestic: ArrayList<Location>,
              mLocationOverseas: ArrayList<Location>){

        // The cast throws `ClassCastException` unless the context is an Activity, so callers must
        // pass an Activity context.
        val activity = context as Activity

        this.dataManager = mDataManager
        this.mode = mode
        this.question = mQuestion
        this.learnerList = mLearnerList
        this.editable = editable
        // The map is stored by reference, not copied. Every holder gets this same object through
        // `answers()`, so answers the holders write are visible to whoever passed the map in.
        this.formAnswer = formAnswer
        this.locationDomestic = mLocationDomestic
        this.locationOverseas = mLocationOverseas
    }

    /**
     * The only position is 0, so the type always comes from the question. For example, a question
     * of type 9 makes `onCreateViewHolder` build a `DateTimeFieldViewHolder`.
     */
    override fun getItemViewType(position: Int): Int {
        return question.type
    }

    /** The answers map, typed as each holder takes it (the holders only read and write their own keys). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answers(): T = formAnswer as T

    /**
     * Only stores the callbacks and does not notify the list. Call it before the first layout so
     * the listener for the question's type is set when `onCreateViewHolder` runs.
     */
    fun setListeners(radioClickListener: RadioQuestionViewHolder.RadioClickListener, checkChangListener: CheckBoxQuestionViewHolder.CheckChangeListener,
                     textAreaChangeListener: TextAreaViewHolder.TextAreaChangeListener, textFieldChangeListener: TextFieldViewHolder2.TextFieldChangeListener,
                     newTextFieldChangeListener: TextFieldViewHolder.TextFieldChangeListener,
                     numberFieldChangeListener: NumberFieldViewHolder.NumberFieldChangeListener, dropDownFieldChangeListener: DropDownViewHolder.DropDownChangeListener,
                     dateTimeFieldChangeListener: DateTimeFieldViewHolder.DateTimeFieldChangeListener, dateFieldChangeListener: DateFieldViewHolder.DateFieldChangeListener,
                     timeFieldChangeListener: TimeFieldViewHolder.TimeFieldChangeListener, uploadFileListener: UploadFileViewHolder.UploadFileListener,
                     priceFieldListener: PriceFieldViewHolder.PriceChangeListener,
                     learnerFieldListener: LearnerViewHolder.LearnerChangeListener,
                     learnerFieldAdapterListener: LearnerAdapter.LearnerClickListener,
                     learningDateFieldChangeListener : LearningDateViewHolder.DateChangeListener,
                     locationFieldChangedListener : LocationFieldViewHolder.OnLocationChangedListener,
                     vatChangedListener: VatAnswerViewHolder.VatChangedListener,
                     exchangeRateFieldChangeListener: ExchangeRateFieldViewHolder.ExchangeRateFieldChangeListener,
                     downloadFileListener: UploadFileViewHolder.FileNameListener) {

        this.radioClickListener = radioClickListener
        this.checkChangeListener = checkChangListener
        this.textAreaChangeListener = textAreaChangeListener
        this.textFieldChangeListener = textFieldChangeListener
        this.newTextFieldChangeListener = newTextFieldChangeListener
        this.numberFieldChangeListener = numberFieldChangeListener
        this.dropDownFieldChangeListener = dropDownFieldChangeListener
        this.dateTimeFieldChangeListener = dateTimeFieldChangeListener
        this.dateFieldChangeListener = dateFieldChangeListener
        this.timeFieldChangeListener = timeFieldChangeListener
        this.uploadFileListener = uploadFileListener
        this.priceFieldListener = priceFieldListener
        this.learnerFieldListener = learnerFieldListener
        this.learnerFieldAdapterListener = learnerFieldAdapterListener
        this.learningDateFieldChangeListener = learningDateFieldChangeListener
        this.locationFieldChangedListener = locationFieldChangedListener
        this.vatChangedListener = vatChangedListener
        this.exchangeRateFieldChangeListener = exchangeRateFieldChangeListener
        this.downloadFileListener = downloadFileListener
    }

    /**
     * Each branch inflates the layout for one question type. It then constructs the holder with
     * the parent's context, the inflated view, `dataManager`, the shared answers map and that
     * type's listener or listeners.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val contentView: View
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            // Type 2 builds a radio question holder.
            2 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_radio)
                RadioQuestionViewHolder(parent.context, contentView, dataManager, answers(), radioClickListener)
            }
            // Type 3 builds a check box question holder.
            3 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_check_box)
                CheckBoxQuestionViewHolder(parent.context, contentView, dataManager, answers(), checkChangeListener)
            }
            // Type 4 builds a text area holder.
            4 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_text_area)
                TextAreaViewHolder(parent.context, contentView, dataManager, answers(), textAreaChangeListener)
            }
            5 -> {
                // The "0" layout config uses TextFieldViewHolder2 with textFieldChangeListener.
                // Any other value, including an empty string, uses TextFieldViewHolder with
                // newTextFieldChangeListener. Keep each listener paired with its holder when editing.
                if (dataManager.configLoginLayout == "0") {
                    contentView = parent.inflateView(R.layout.vh_question_type_text_field)
                    TextFieldViewHolder2(parent.context, contentView, dataManager, answers(), textFieldChangeListener)
                } else {
                    contentView = parent.inflateView(R.layout.vh_new_question_type_text_field)
                    TextFieldViewHolder(parent.context, contentView, dataManager, answers(), newTextFieldChangeListener, "", false)
                }
            }
            // Type 6 builds a number field holder. Type 7 has no branch of its own and so ends in
            // `else`.
            6 -> {
                contentView = parent.inflateView(R.layout.vh_new_question_type_number_field)
                NumberFieldViewHolder(parent.context, contentView, dataManager, answers(), numberFieldChangeListener)
            }
            // Type 8 builds a drop down holder, which is later bound with
            // `DropDownViewHolder.FORM_TYPE_ENROLL` instead of 1.
            8 -> {
                contentView = parent.inflateView(R.layout.vh_new_question_type_drop_down_field)
                DropDownViewHolder(parent.context, contentView, dataManager, answers(), dropDownFieldChangeListener)
            }
            // Types 9, 10 and 11 build date-time, date and time holders respectively.
            9 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_date_time_field)
                DateTimeFieldViewHolder(parent.context, contentView, dataManager, answers(), dateTimeFieldChangeListener)
            }
            10 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_date_field)
                DateFieldViewHolder(parent.context, contentView, dataManager, answers(), dateFieldChangeListener)
            }
            11 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_time_field)
                TimeFieldViewHolder(parent.context, contentView, dataManager, answers(), timeFieldChangeListener)
            }
            // Type 20 is the only branch that passes two listeners besides the learner type: one
            // for uploads and `downloadFileListener`.
            20 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_upload_file)
                UploadFileViewHolder(parent.context, contentView, dataManager, answers(), uploadFileListener, downloadFileListener)
            }
            // Type 30 builds the learner holder. `learnerList` is not passed here; it is supplied
            // at bind time instead.
            30 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_learner_field)
                LearnerViewHolder(parent.context, contentView, dataManager, answers(), learnerFieldListener, learnerFieldAdapterListener)
            }
            // Type 32 builds a price field holder, and type 33 below builds a learning date
            // holder.
            32 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_price_field)
                PriceFieldViewHolder(parent.context, contentView, dataManager, answers(), priceFieldListener)
            }
            33 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_learning_date_field)
                LearningDateViewHolder(parent.context, contentView, dataManager, answers(), learningDateFieldChangeListener)
            }
            // Placed after 33, but branch order has no effect because each branch matches a
            // distinct constant.
            31 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_location)
                LocationFieldViewHolder(parent.context, contentView, dataManager, answers(), locationDomestic, locationOverseas, locationFieldChangedListener)
            }
            // Type 34 builds a VAT holder.
            34 -> {
                contentView = parent.inflateView(R.layout.vh_question_type_vat)
                VatAnswerViewHolder(parent.context, contentView, dataManager, answers(), vatChangedListener)
            }
            else -> {
                //exchange rate
                contentView = parent.inflateView(R.layout.vh_question_type_exchange_rate_field)
                // Reached by every type not listed above, for example 1, 7 or 12. Any unknown type
                // therefore shows the exchange rate field.
                ExchangeRateFieldViewHolder(parent.context, contentView, dataManager, answers(), exchangeRateFieldChangeListener)
            }

        }

        return viewHolder
    }

    /**
     * Fixed at one item, because the adapter only ever shows the single question given to `setup`.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Dispatches on the holder's class instead of the view type. Every holder built in
     * `onCreateViewHolder` has a branch here. Most bind calls take the literal 1 as their second
     * argument. The price, learning date, location, VAT and exchange rate holders take only the
     * question, `mode` and `editable`. The learner holder also takes `learnerList`, which must
     * have been set by `setup` or `setLearnerList`.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is RadioQuestionViewHolder -> holder.bindQuestion(question, 1, mode, editable)
            is CheckBoxQuestionViewHolder -> holder.bindQuestion(question, 1, mode, editable)
            is TextAreaViewHolder -> holder.bind(question, 1, mode, editable)
            is TextFieldViewHolder2 -> holder.bindQuestion(question, 1, mode, editable)
            is TextFieldViewHolder -> holder.bindQuestion(question, 1, mode, editable)
            is NumberFieldViewHolder -> holder.bindQuestion(question, 1, mode, editable)
            is DropDownViewHolder -> holder.bindQuestion(question, DropDownViewHolder.FORM_TYPE_ENROLL, mode, editable)
            is DateTimeFieldViewHolder -> holder.bind(question, 1, mode, editable)
            is DateFieldViewHolder -> holder.bind(question, 1, mode, editable)
            is TimeFieldViewHolder -> holder.bindQuestion(question, 1, mode, editable)
            is UploadFileViewHolder -> holder.bind(question, 1, mode, editable)
            is PriceFieldViewHolder -> holder.bind(question, mode, editable)
            is LearnerViewHolder -> holder.bind(question, learnerList, mode, editable)
            is LearningDateViewHolder -> holder.bind(question, mode, editable)
            is LocationFieldViewHolder -> holder.bind(question, mode, editable)
            is VatAnswerViewHolder -> holder.bind(question, mode, editable)
            is ExchangeRateFieldViewHolder -> holder.bind(question, mode, editable)

        }
    }
}
