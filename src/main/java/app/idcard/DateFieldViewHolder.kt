/*
 * Shows one date field of a profile form inside a RecyclerView row and reports the user's changes
 * to a listener. bind(profile, editMode) stores the profile and mode and then runs bind(), which
 * sets the view styles for three cases: read-only, editable, or non-edit mode. It then attaches a
 * text watcher and click and focus handlers, loads day, month and year, and builds the picker
 * dialog from them. Last, it fills in the text, age, error and required mark. Picking a date
 * updates the shared day, month and year fields and rewrites the date text. That text change fires
 * the watcher, which sends a yyyy-MM-dd string to the listener. Because mMyProfile is lateinit,
 * the two-argument bind must run before anything else, and loadDate must run before showDatePicker
 * so the dialog opens on the loaded date.
 */
package app.idcard

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setStrokeColorAndFillRes
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.blcp.R.id as ViewIds
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * formAnswer and errorList are only read here, looked up by the profile key; new values go out
 * through dateFieldChangeListener, and the holder never writes them into the map.
 */
class DateFieldViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val errorList: ArrayList<String>,
    val dateFieldChangeListener: DateChangeListener,
) : RecyclerView.ViewHolder(itemView) {

    // region - state
    private lateinit var mMyProfile: MyProfile
    /**
     * True only while the form is being edited; together with is_editable it chooses which of the
     * three layouts bind() shows.
     */
    private var editMode: Boolean = false
    /**
     * Day, month and year of the selected date, shared by loadDate, the picker callback,
     * updateDateText and the watcher. The month is zero-based, as in Calendar and DatePicker.
     */
    private var day = 0
    private var month = 0
    private var year = 0
    /**
     * Created again on every bind by showDatePicker; onLayoutClicked depends on it already
     * existing.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Kept so a later bind of this recycled holder can remove its old watcher; without that, one
     * edit would fire a watcher for each past bind.
     */
    private var dateWatcher: TextWatcher? = null
    // endregion

    fun bind() {

        // region - show text
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle). also {
            // A null name looks up the empty key. The title text is reset here on every bind, so
            // the "*" that showRequiredMark appends does not build up.
            it.text = mDataManager.getDict(mMyProfile.name?:"").uppercase(Locale.getDefault())
        }
        // endregion

        // region - set border color
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutDatePick)?.also {
            it.setStrokeColorAndFill(1, "#D7D8D9")
        }
        // endregion

        // region - text color
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitleAge)
            .setTextColor("#AFB1B4")
        // endregion

        if (editMode) {

            // Only an explicit false makes the field read-only here; a null is_editable falls
            // through to the editable branch.
            if (mMyProfile.is_editable == false) {

                // region - show non editable text with dark gray color
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)?.also {
                    it.visibility = View.VISIBLE
                    it.setTextColor("#777A7F")
                }
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutDatePick).visibility = View.GONE
                // endregion

                // region - label color grey
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColor("#AFB1B4")
                // endregion

            } else {

                // region - editable
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)?.also {
                    it.visibility = View.GONE
                }
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutDatePick)?.also {
                    it.visibility = View.VISIBLE
                    it.setStrokeColorAndFillRes(2, R.color.color_light)
                }
                // endregion

                // region - label color
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorRes(R.color.black)
                // endregion

                // region - margins of layout age
                itemView.findViewById<LinearLayout>(ViewIds.layoutAge)?.also {
                    // The age row gets the margins 0, 8, 0, 8 in dp, converted by DimensionUtils
                    // for this context, only in the editable layout.
                    DimensionUtils.setMarginsDp(
                        itemView.context,
                        (it.layoutParams as ConstraintLayout.LayoutParams),
                        0,
                        8,
                        0,
                        8,
                        it
                    )
                }
                // endregion

                // region - set hint
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate).hint = String.format(
                    mDataManager.getDict("input_xx"),
                    mDataManager.getDict(mMyProfile.name!!)
                )
                // endregion

            }

        } else {

            // region - show non editable text
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)?.also {
                it.visibility = View.VISIBLE
                it.setTextColorRes(R.color.black)
            }
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutDatePick).visibility = View.GONE
            // endregion

            // region - label color grey
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColor("#AFB1B4")
            // endregion
        }

        // region - attach listeners
        attachListeners()
        // endregion

        // region - load date
        loadDate()
        // endregion

        // region - show date picker
        showDatePicker()
        // endregion

        // region - bind input value
        bindInputValue()
        // endregion

        // region - bind age
        bindAge()
        // endregion

        // region - show required value red mark
        showRequiredMark()
        // endregion

    }

    fun bind(mMyProfile: MyProfile, editMode: Boolean) {
        this.mMyProfile = mMyProfile
        this.editMode = editMode
        bind()
    }

    fun attachListeners() {

        // region - value changed
        val tvDate = itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
        // Removes the watcher from an earlier bind before adding a new one.
        dateWatcher?.let { tvDate.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {

            override fun afterTextChanged(editable: Editable) {

                // region - just for editable
                if (mMyProfile.is_editable != false) {

                    // region - key
                    val key = mMyProfile.key!!

                    // region - when empty
                    if (editable.toString().isEmpty()) {

                        // region - notify listener
                        dateFieldChangeListener.onValueChanged(key, null)
                        // endregion

                        // region - clear age
                        itemView.findViewById<TextViewCustom>(ViewIds.tvAge)?.also {
                            it.text = "-"
                        }
                        // endregion

                    }

                    // region - when not empty
                    else {

                        // region - get date as string yyyy-MM-dd
                        val cal = Calendar.getInstance()
                        // The reported date comes from the stored day, month and year, not from
                        // the shown text. For example, picking 5 March 1990 gives month 2, so the
                        // listener gets "1990-03-05".
                        cal[year, month] = day
                        // Locale.US keeps the digits ASCII whatever the device locale is.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        // endregion

                        // region - notify listener
                        dateFieldChangeListener.onValueChanged(key, dateFormat.format(cal.time))
                        // endregion

                        // region - show age
                        itemView.findViewById<TextViewCustom>(ViewIds.tvAge)?.also {
                            it.text = DateUtils2.calculateAge(dateFormat.format(cal.time)).toString()
                        }
                        // endregion

                    }
                    // endregion

                }
                // endregion

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        }
        dateWatcher = watcher
        tvDate.addTextChangedListener(watcher)
        // endregion

        // region - container focus change
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutDatePick)?.also {
            // Every focus change goes to onFocusChanged, which resets the border and shows or
            // hides the error.
            it.setOnFocusChangeListener { view, b ->
                onFocusChanged(view, b)
            }
        }
        // endregion

        // region - container click
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutDatePick)?.also {
            // A tap takes focus first and then opens the dialog; the focus change is what clears
            // any error shown earlier.
            it.setOnClickListener { view ->
                onLayoutClicked(view)
            }
        }
        // endregion

    }

    private fun bindAge() {
        if (mMyProfile.key == "date_birth") {
            itemView.findViewById<LinearLayout>(ViewIds.layoutAge).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitleAge).text = mDataManager.getDict("age")
            // Age is shown only for the birth date. It reads the form answer when there is one,
            // else the profile value.
            val ageSource = formAnswer[mMyProfile.key] ?: mMyProfile.data
            itemView.findViewById<TextViewCustom>(ViewIds.tvAge).text = if (ageSource != null && ageSource.toString().isNotEmpty()) {
                DateUtils2.calculateAge(ageSource.toString()).toString()
            } else {
                "-"
            }
        } else {
            // For every key other than date_birth, the age row is hidden.
            itemView.findViewById<LinearLayout>(ViewIds.layoutAge).visibility = View.GONE
        }
    }

    private fun onLayoutClicked(view: View) {
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutDatePick)?.also {
            // requestFocusFromTouch lets the layout take focus even in touch mode, so
            // onFocusChanged runs before the dialog opens.
            it.requestFocusFromTouch()
        }
        datePickerDialog.show()
    }

    private fun onFocusChanged(view: View, inFocus: Boolean) {

        // region - set border color
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutDatePick)?.also {
            // The border goes back to 1 px grey on both gaining and losing focus, which also
            // removes the 2 px error border.
            it.setStrokeColorAndFill(1, "#D7D8D9")
        }
        // endregion

        if (inFocus) {

            itemView.findViewById<TextViewCustom>(ViewIds.tvError)?.also {
                it.visibility = View.GONE
            }

        }

        // Losing focus with no date shows the error only for required fields. A null is_optional
        // is treated as optional.
        if (!inFocus) {

            // region - view
            val nameEditText = itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
            // endregion

            // region - when is empty
            if (nameEditText.text.isNullOrEmpty()) {

                // region - is optional
                if (mMyProfile.is_optional == false) {
                    showInputError()
                }
                // endregion

            }
            // endregion

        }

    }

    /**
     * Called by the dialog with a zero-based month. Storing the parts before updateDateText
     * matters, because the text change fires the watcher, and the watcher reads these fields.
     */
    private fun onDatePicked(datePicker: DatePicker, _year: Int, _month: Int, _day: Int) {

        day = _day
        month = _month
        year = _year
        updateDateText()

    }

    /**
     * The form answer comes first, then the profile data, and both must be yyyy-MM-dd. If neither
     * is present, cal keeps the current date, so the picker opens on today.
     */
    fun loadDate() {

        val cal = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        if (formAnswer[mMyProfile.key] != null) {
            cal.time = (simpleDateFormat.parse(formAnswer[mMyProfile.key].toString()))!!
        } else {
            if (mMyProfile.data != null && mMyProfile.data.toString().isNotEmpty()) {
                cal.time = (simpleDateFormat.parse(mMyProfile.data.toString()))!!
            }
        }

        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
        day = cal[Calendar.DATE]
        month = cal[Calendar.MONTH]
        year = cal[Calendar.YEAR]

    }

    /**
     * Writes the date as "dd MMM yyyy" in the device locale, such as "05 Mar 1990" in English.
     * This text change is what makes the watcher report the date.
     */
    fun updateDateText() {

        // region - get formatted text
        DateUtils2.formatDateFromParts(day, month, year)
        // endregion

        // region - show date up edit text
        val cal = Calendar.getInstance()
        cal[year, month] = day
        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        itemView.findViewById<TextViewCustom>(ViewIds.tvDate)?.also {
            it.text = dateFormat.format(cal.time)
        }
        // endregion

    }

    /**
     * Uses the Holo light theme with a transparent window background; year, month and day are read
     * once, when the dialog is built.
     */
    fun showDatePicker() {

        // region - create dialog
        datePickerDialog = DatePickerDialog(
            context,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            { datePicker,_year, _month, _day ->
                onDatePicked(
                    datePicker,
                    _year,
                    _month,
                    _day
                )
            },
            year,
            month,
            day,
        )
        datePickerDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // endregion

    }

    private fun bindInputValue() {

        // region - show noneditable fields
        itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)?.also {
            // The read-only view shows the stored profile value, never the form answer; "-" stands
            // in when there is none.
            it.text = if (mMyProfile.data != null && mMyProfile.data.toString().isNotEmpty()) DateUtils2.formatDateDisplay(mMyProfile.data.toString()) else "-"
        }
        // endregion

        // region - show answer text
        itemView.findViewById<TextViewCustom>(ViewIds.tvDate)?.also {
            // Setting this text runs the watcher attached earlier in bind, so the listener is sent
            // the loaded date again, or null if the text comes out empty.
            it.text = DateUtils2.formatDateDisplay((formAnswer[mMyProfile.key] ?: "").toString())
        }
        // endregion

        // region - show error
        val errorString = errorList.find {
            it == mMyProfile.key
        }
        if (!errorString.isNullOrEmpty()) {
            showInputError()
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError)?.visibility = View.GONE
        }
        // endregion

    }

    /**
     * The message uses the same input_xx template as the hint. The progress-canceled color must be
     * a string that Color.parseColor accepts, because it also sets the 2 px error border.
     */
    fun showInputError() {

        // region - show label
        itemView.findViewById<TextViewCustom>(ViewIds.tvError)?.also {
            it.visibility = View.VISIBLE
            it.text = String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(mMyProfile.name!!))
            it.setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
        }
        // endregion

        // region - input border
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutDatePick)?.also {
            it.setStrokeColorAndFill(2, mDataManager.getProgressCanceledColor())
        }
        // endregion

    }
    fun showRequiredMark(){

        // The red "*" shows only when is_optional is false, is_editable is true and the form is in
        // edit mode; a null in either flag shows no mark.
        if(mMyProfile.is_optional==false){
            if(mMyProfile.is_editable==true&&editMode){

                val string = SpannableString("*")
                string.setSpan(
                    ForegroundColorSpan(Color.parseColor(mDataManager.getRedColor())),
                    0,
                    string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(string)
            }
        }
    }


    /**
     * sqlDate is a yyyy-MM-dd string, or null when the field has been cleared.
     */
    interface DateChangeListener {
        fun onValueChanged(key: String, sqlDate: String?)
    }

}
