/*
 * Renders one date question. bind sets the labels, wires the pick button to a CalendarDialog and
 * reloads saved dates from formAnswer. Dates are held in selectedDates as Calendar objects.
 * Whenever they change, saveDates rebuilds two joined strings: it shows the dd/MM/yyyy one in the
 * view and sends the timestamp one to DateChangeListener under the question id, or null when
 * nothing is selected. When the holder or question is not editable, a formatted read-only list
 * replaces the placeholder. bind must run first, since every other method reads the lateinit
 * question.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.learningdate

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.CalendarDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColor
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class LearningDateViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val learningDateFieldChangeListener: DateChangeListener
) : RecyclerView.ViewHolder(itemView),
    CalendarDialog.OnDatesSelectedListener {

    private val container = itemView

    /**
     * This list is public and mutated in place. It holds the current selection that saveDates
     * serialises.
     */
    val selectedDates = arrayListOf<Calendar>()
    lateinit var mQuestionForm: BaseQuestion
    private var editable: Boolean = true

    interface DateChangeListener {
        fun onDatesChanged(formId: String, dates: String?)
    }

    /**
     * For example, 5 and 7 March 2024 give "05/03/2024, 07/03/2024" for display and
     * "2024-03-05T00:00:00.000Z,2024-03-07T00:00:00.000Z" for the request (times depend on the
     * stored Calendar).
     */
    private fun saveDates() {
        var dateText = ""
        var requestDate = ""
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val sdfYmd = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        selectedDates.forEachIndexed { index, calendar ->
            val formatted1 = sdf.format(calendar.time)
            val formatted2 = sdfYmd.format(calendar.time)
            // Only the last element gets no separator; the first clause already falls under the
            // second when the list has one date. The display string uses ", " and the request
            // string uses ",".
            if (index == 0 && selectedDates.size == 1 || index == selectedDates.size - 1) {
                dateText += String.format("%s", formatted1)
                requestDate += String.format("%s", formatted2)
            } else {
                dateText += String.format("%s, ", formatted1)
                requestDate += String.format("%s,", formatted2)
            }
        }
        container.findViewById<TextViewCustom>(R.id.tvSelectedDates).text = dateText
        val id = mQuestionForm.id.toString()
        // An empty selection is reported as null, never as an empty string.
        if (dateText.isEmpty()) {
            learningDateFieldChangeListener.onDatesChanged(id, null)
        } else {
            learningDateFieldChangeListener.onDatesChanged(id, requestDate)
        }
    }

    private fun showDateList() {
        container.findViewById<LinearLayout>(R.id.pickedDatesPlaceholder).visibility = View.GONE
        container.findViewById<LinearLayout>(R.id.dateListLayout).visibility = View.VISIBLE
        val dateStr = arrayListOf<String>()
        for (calendar in selectedDates) {
            // Calendar months are zero-based, hence the +1. Parts are not zero-padded, for example
            // "2024-3-5".
            dateStr.add(String.format("%s-%s-%s", calendar.get(Calendar.YEAR).toString(), (calendar.get(Calendar.MONTH)+1).toString(), calendar.get(Calendar.DAY_OF_MONTH)))
        }
        container.findViewById<TextViewCustom>(R.id.tvDateList).text = DateFormatter.formatDateList(dateStr)
    }

    private fun openDatePicker(anchor: View) {
        val dialog = CalendarDialog(anchor.context, mDataManager)
        // This holder is the listener, so the dialog's result arrives in onDatesSelected.
        dialog.show(0, selectedDates, this)
    }

    /**
     * The previous selection is replaced entirely and the change is reported at once through
     * saveDates.
     */
    override fun onDatesSelected(type: Int, dates: ArrayList<Calendar>) {
        selectedDates.clear()
        selectedDates.addAll(dates)
        saveDates()
    }

    fun bind(mQuestionForm: BaseQuestion, number: Int, editable: Boolean) {
        this.mQuestionForm = mQuestionForm
        this.editable = editable
        container.findViewById<TextViewCustom>(R.id.tvQuestionName).text = mQuestionForm.name
        // The lowercased dictionary word for "date" is inserted into the input_xx template to form
        // the hint.
        container.findViewById<TextViewCustom>(R.id.tvSelectedDates).hint = String.format(mDataManager.getDict("input_xx"), mDataManager.getDict("date").lowercase(Locale.getDefault()))
        container.findViewById<TextViewCustom>(R.id.tvQuestionNumber).setTextColor(mDataManager.primaryColor)
        container.findViewById<TextViewCustom>(R.id.tvQuestionNumber).text = String.format("%s %d : ",mDataManager.getDict("question"),number)
        container.findViewById<TextViewCustom>(R.id.tvQuestionNumber).visibility = View.VISIBLE
        container.findViewById<ImageView>(R.id.iconDate).setImageTint(mDataManager.primaryColor)
        // The star is appended after the name text is reset above, so each bind adds exactly one
        // star.
        showRequiredMark()
        setupDatePicker()
        loadSelectedDates()
    }

    fun setupDatePicker() {
        container.findViewById<LinearLayout>(R.id.btnPickDate).setOnClickListener {
            // The whole item view is passed as the anchor; only its context is used to build the
            // dialog.
            openDatePicker(container)
        }
    }

    fun showRequiredMark() {
        if (!mQuestionForm.is_optional) {
            // The span covers the single-character string, colouring just the asterisk with the
            // configured red.
            val redStar = SpannableString("*")
            redStar.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                redStar.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            container.findViewById<TextViewCustom>(R.id.tvQuestionName).append(redStar)
        }
    }

    fun loadSelectedDates() {
        val filteredMap = formAnswer.filter { it.key == mQuestionForm.id.toString() && it.value != null }
        // The selection and text are cleared first so a recycled holder does not keep the previous
        // question's dates.
        selectedDates.clear()
        container.findViewById<TextViewCustom>(R.id.tvSelectedDates).text = ""
        for ((key, value) in filteredMap) {
            val selectedDateTpd = value.toString()
            // The stored value is split on commas. Each part is normalised and then parsed with
            // the "yyyy-MM-dd HH:mm:ss" pattern; a part that fails to parse throws ParseException.
            val dates = selectedDateTpd.split(",")
            for (dateStr in dates) {
                val formatDate = DateFormatter.normalizeIsoDateTime(dateStr)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                val date = sdf.parse(formatDate)
                val calendar = Calendar.getInstance().apply {
                    time = date
                }
                selectedDates.add(calendar)
            }
            // Calling saveDates here notifies the listener during bind, re-sending the stored
            // answer in request format.
            saveDates()
        }
        // The same read-only rule as the add button: not editable, or is_editable explicitly
        // false, shows the formatted list.
        if (!editable || (editable && mQuestionForm.is_editable == false)) {
            showDateList()
        } else {
            container.findViewById<LinearLayout>(R.id.pickedDatesPlaceholder).visibility = View.VISIBLE
            container.findViewById<LinearLayout>(R.id.dateListLayout).visibility = View.GONE
        }
    }
}
