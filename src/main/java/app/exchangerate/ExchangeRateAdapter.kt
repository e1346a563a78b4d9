/*
 * Shows one row per exchange-rate record, pairing each record by position with a choice that
 * supplies the currency label, and lets the user edit the rate and pick an "as of" date. Each
 * row's holder writes edits straight into the shared QuestionExchangeRate objects and reports
 * every change through ExchangeRateChangeListener. The fields are lateinit, so setData must run
 * before the RecyclerView binds. setListener must also come first, because bind's setText already
 * triggers the text watcher, which calls the listener. The editable flag decides whether the date
 * picker opens and whether rows are greyed out.
 */
package app.exchangerate

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.CalendarDialog
import com.talsazo.hrd.custom.view.dynamic.enroll.exchangerate.ExchangeRateFieldViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import kotlinx.android.synthetic.main.vh_question_type_exchange_rate_field_item.view.*
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ExchangeRateAdapter() : RecyclerView.Adapter<ExchangeRateAdapter.ExchangeRateViewHolder>() {

    private lateinit var mDataManager: DataManager
    /**
     * Read by both the text watcher and onDatesSelected, including during the first bind.
     */
    private lateinit var exchangeRateItemFieldChangeListener: ExchangeRateChangeListener
    /**
     * Held by reference, so the watcher and date picker change the caller's own record objects in
     * place.
     */
    private lateinit var mExchangeRateList: ArrayList<ExchangeRateFieldViewHolder.QuestionExchangeRate>
    /**
     * Indexed with the same position as mExchangeRateList, so it must have at least as many
     * entries.
     */
    private lateinit var mChoiceList: List<BaseQuestion.QuestionChoice>
    /**
     * Checked at click time by the date row and once per bind to decide on the read-only style.
     */
    private var editable: Boolean = true

    override fun getItemCount(): Int
    {
        return mExchangeRateList.size
    }

    override fun onBindViewHolder(holder: ExchangeRateViewHolder, position: Int)
    {
        holder.bind(mExchangeRateList[position], mChoiceList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExchangeRateViewHolder
    {
        return ExchangeRateViewHolder(parent.inflateView(R.layout.vh_question_type_exchange_rate_field_item))
    }

    interface ExchangeRateChangeListener {
        fun onExchangeRateChanged(exchangeRate: ExchangeRateFieldViewHolder.QuestionExchangeRate)
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mExchangeRateList: ArrayList<ExchangeRateFieldViewHolder.QuestionExchangeRate>,
        mChoiceList: List<BaseQuestion.QuestionChoice>,
        editable: Boolean
    ) {
        // the context has to be an Activity
        context as Activity
        this.mDataManager = mDataManager
        // Stored without copying and without notifying the RecyclerView.
        this.mExchangeRateList = mExchangeRateList
        this.mChoiceList = mChoiceList
        this.editable = editable
    }

    fun setListener(exchangeRateItemFieldChangeListener: ExchangeRateChangeListener) {
        this.exchangeRateItemFieldChangeListener = exchangeRateItemFieldChangeListener
    }

    /**
     * Implements OnDatesSelectedListener so that CalendarDialog reports a picked date back to the
     * same row that opened it.
     */
    inner class ExchangeRateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), CalendarDialog.OnDatesSelectedListener {

        private lateinit var mQuestionExchangeRate: ExchangeRateFieldViewHolder.QuestionExchangeRate
        private var priceRateWatcher: TextWatcher? = null
        /**
         * The current selection passed to CalendarDialog; it is emptied when the bound record has
         * no date or a non-1 type is reported.
         */
        val calendars = ArrayList<Calendar>()
        /**
         * US symbols keep the separator a dot, matching String.toFloat in the watcher; for example
         * 32.5f formats as "32.50".
         */
        val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

        fun bind(mQuestionExchangeRate: ExchangeRateFieldViewHolder.QuestionExchangeRate, mChoice: BaseQuestion.QuestionChoice)
        {
            this.mQuestionExchangeRate = mQuestionExchangeRate

            itemView.apply {
                tvAsOf.text = mDataManager.getDict("as_of").lowercase(Locale.getDefault())
                tvDate.hint = String.format(mDataManager.getDict("input_xx"), mDataManager.getDict("date").lowercase(Locale.getDefault()))
                iconDate.setImageTint(mDataManager.primaryColor)

                tvRate.text = String.format("%s %s", mDataManager.getDict("baht_per_1"), mChoice.currency)

                // Clearing the text and selection stops a recycled holder from showing the
                // previous row's date.
                mQuestionExchangeRate.exchange_date?.let {
                    showExchangeDate(it)
                } ?: run {
                    tvDate.text = ""
                    calendars.clear()
                }
            }

            // Without removing the old watcher, a recycled holder would write this row's text into
            // the previously bound record as well.
            priceRateWatcher?.let { itemView.edtPriceRate.removeTextChangedListener(it) }
            val watcher = ExchangeRateTextWatcher(mQuestionExchangeRate, this@ExchangeRateAdapter, itemView)
            priceRateWatcher = watcher
            itemView.edtPriceRate.addTextChangedListener(watcher)
            // Null or 0 shows "0.00", and the new watcher immediately parses it back into
            // exchange_rate and notifies the listener.
            itemView.edtPriceRate.setText(when {
                mQuestionExchangeRate.exchange_rate != null && mQuestionExchangeRate.exchange_rate != 0.00f -> "" + decimalFormat.format(mQuestionExchangeRate.exchange_rate)
                else -> "0.00"
            })
            itemView.layoutDate.setOnClickListener { view ->
                if (editable) {
                    openDatePicker(this@ExchangeRateViewHolder.itemView, this@ExchangeRateAdapter, this, view)
                }
            }
            if (!editable) {
                applyReadOnlyStyle()
            }
        }

        private fun openDatePicker(viewApply: View, adapter: ExchangeRateAdapter, holder: ExchangeRateViewHolder, view: View) {
            viewApply.edtPriceRate.clearFocus()
            // Type 1 is the only type that onDatesSelected handles; holder.calendars is passed as
            // the current selection and holder receives the result.
            CalendarDialog(viewApply.context, adapter.mDataManager).show(1, holder.calendars, holder)
        }

        /**
         * Converts the stored yyyy-MM-dd value to dd/MM/yyyy for display; parse throws
         * ParseException if the stored text does not match.
         */
        private fun showExchangeDate(date: String) {
            val sdf1 = SimpleDateFormat("dd/MM/yyyy", Locale.US)
            val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)
            itemView.tvDate.text = sdf1.format(sdf2.time)
        }

        private fun applyReadOnlyStyle() {
            itemView.apply {
                tvRate.setTextColorRes(R.color.gray)
                tvAsOf.setTextColorRes(R.color.gray)
                edtPriceRate.setTextColorRes(R.color.gray)
                tvDate.setTextColorRes(R.color.gray)
                iconDate.visibility = View.GONE
                // Disabling the field stops edits; hiding the icon only changes appearance, since
                // the date row's click listener checks editable itself.
                edtPriceRate.isEnabled = false
            }
        }

        /**
         * Stores the date in the same yyyy-MM-dd pattern that showExchangeDate reads. date.first()
         * throws if the list is empty.
         */
        override fun onDatesSelected(type: Int, date: ArrayList<Calendar>) {
            val viewApply = itemView
            val adapter = this@ExchangeRateAdapter
            calendars.clear()
            when(type) {
                1 -> {
                    calendars.addAll(date)
                    val sdf1 = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                    viewApply.tvDate.text = sdf1.format(date.first().time)
                    mQuestionExchangeRate.exchange_date = sdf2.format(date.first().time)
                    adapter.exchangeRateItemFieldChangeListener.onExchangeRateChanged(mQuestionExchangeRate)
                }
            }
        }
    }

    /**
     * Each instance is tied to one record, which is why bind replaces it on every rebind.
     */
    private class ExchangeRateTextWatcher(
        private val exchangeRate: ExchangeRateFieldViewHolder.QuestionExchangeRate,
        private val adapter: ExchangeRateAdapter,
        private val view: View
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val str = "" + s.toString()
            // An empty field or a lone dot counts as 0. Other text goes through toFloat, e.g.
            // "12.5" becomes 12.5f, and non-numeric text throws NumberFormatException.
            if (str.isEmpty() || str == ".") {
                exchangeRate.exchange_rate = 0.00f
            } else {
                exchangeRate.exchange_rate = str.toFloat()
            }

            adapter.exchangeRateItemFieldChangeListener.onExchangeRateChanged(exchangeRate)
            // Shows "0.00" as a placeholder whenever the field is empty or holds only a dot.
            if ((str).isEmpty() || str == ".") {
                view.edtPriceRate.hint = "0.00"
            }
        }
    }
}
