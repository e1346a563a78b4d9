/*
 * Renders a question whose answer is a set of per-currency exchange rates. bind fills the header,
 * then buildRates seeds one entry per choice currency, restores saved values from formAnswer and
 * attaches an ExchangeRateAdapter to the RecyclerView. Edits come back through
 * onExchangeRateChanged, which copies them onto the matching entries and reports the whole list
 * upward under the question id. showExchangeRates swaps the list for a read-only text summary.
 * bind must run before any other method, because they all read mQuestionForm.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.exchangerate

import app.exchangerate.ExchangeRateAdapter
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds
import java.text.SimpleDateFormat
import java.util.Locale

class ExchangeRateFieldViewHolder constructor(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val formAnswer: HashMap<String, Any?>,
    val listener: ExchangeRateFieldChangeListener
) : RecyclerView.ViewHolder(itemView), ExchangeRateAdapter.ExchangeRateChangeListener {

    /**
     * Assigned only in bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mQuestionForm: BaseQuestion
    /**
     * Created by setupAdapter and read by setupRecyclerView, so setupAdapter has to run first.
     */
    private lateinit var adapter: ExchangeRateAdapter

    /**
     * This one list instance is shared with the adapter and passed to the listener, so changes to
     * its entries are seen by both; buildRates clears and refills it.
     */
    val exchangeRates = ArrayList<QuestionExchangeRate>()

    // Converts "yyyy-MM-dd" into "dd/MM/yyyy"
    private fun formatDate(date: String?): String {
        // A null or empty date gives an empty string, so that summary line simply ends without a
        // date.
        if (date.isNullOrEmpty()) {
            return ""
        }

        val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val givenDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var format = ""
        // Text that cannot be parsed as yyyy-MM-dd makes parse throw ParseException, which is not
        // caught here.
        givenDateFormat.parse(date)?.let {
            format = dateFormatter.format(it.time)
        }

        return format
    }

    private fun showExchangeRates() {
        itemView.apply {
            findViewById<LinearLayout>(ViewIds.layoutExchangeRateSummary).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvExpenseHint).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.rvExchangeRate).visibility = View.GONE

            // When there are no rates, the summary falls back to the same baht-only hint used when
            // a question has no choices.
            if (exchangeRates.isEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tvExchangeRateSummary).text =
                    dataManager.getDict("all_input_expense_are_thai_baht")
            } else {
                var text = ""
                for (rate in exchangeRates) {
                    // Each rate becomes one line: an exchange_rate of 1234.5f is printed as
                    // "1,234.50", followed by the per-unit text, the currency, the lowercased
                    // as-of word and the reformatted date.
                    text += String.format(
                        "%s %s %s %s %s \n",
                        "${String.format("%,.2f", rate.exchange_rate?.toDouble())}",
                        dataManager.getDict("baht_per_1"),
                        rate.currency,
                        dataManager.getDict("as_of").toLowerCase(),
                        formatDate(rate.exchange_date)
                    )
                }

                findViewById<TextViewCustom>(ViewIds.tvExchangeRateSummary).text = text
            }
        }
    }

    fun bind(question: BaseQuestion, index: Int, isDisableEditable: Boolean) {
        mQuestionForm = question

        itemView.apply {
            findViewById<TextViewCustom>(ViewIds.tvQuestion).text = question.getName()
            findViewById<TextViewCustom>(ViewIds.tvExpenseHint).text =
                dataManager.getDict("all_input_expense_are_thai_baht")
            setTextColor(findViewById(ViewIds.tvQuestionNumber), dataManager.getPrimaryColor())

            findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text =
                String.format("%s %d : ", dataManager.getDict("question"), index)
            findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility = View.VISIBLE
            addRequiredMarker()
        }

        // Runs after mQuestionForm is assigned and the header is set, because it reads the
        // question's choices and id.
        buildRates()

        // The summary is shown when editing is allowed, or when editing is disabled and the
        // question's is_editable is false; if editing is disabled and is_editable is true or null,
        // the list stays visible.
        if (isDisableEditable.not() || isDisableEditable && question.is_editable == false) {
            showExchangeRates()
        }
    }

    fun addRequiredMarker() {
        mQuestionForm.let {
            // Only an explicit false adds the star, so a null is_optional shows no marker. bind
            // resets the question text first, so each bind appends a single star.
            if (it.is_optional == false) {
                val secondString = SpannableString("*")
                secondString.setSpan(
                    ForegroundColorSpan(Color.parseColor(dataManager.getRedColor())),
                    0,
                    secondString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).append(secondString)
            }
        }
    }

    fun setupAdapter() {
        adapter = ExchangeRateAdapter().apply {
            setData(
                context,
                dataManager,
                exchangeRates,
                mQuestionForm.getChoice_list()!!,
                mQuestionForm.is_editable ?: true
            )
            setListener(this@ExchangeRateFieldViewHolder)
        }
    }

    fun setupRecyclerView() {
        itemView.apply {
            findViewById<RecyclerView>(ViewIds.rvExchangeRate).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = this@ExchangeRateFieldViewHolder.adapter
            }
        }
    }

    fun buildRates() {
        itemView.apply {
            exchangeRates.clear()

            // With no choices, the hint is shown, the list and label are hidden, and the listener
            // gets null for this question.
            if (mQuestionForm.getChoice_list().isNullOrEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tvExpenseHint).visibility = View.VISIBLE
                findViewById<RecyclerView>(ViewIds.rvExchangeRate).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tvExchangeRateLabel).visibility = View.GONE

                listener.onExchangeRatesChanged(
                    mQuestionForm.getId().toString(), null
                )
            } else {
                for (source in mQuestionForm.getChoice_list()!!) {
                    exchangeRates.add(
                        QuestionExchangeRate(
                            source.getCurrency(),
                            null,
                            null
                        )
                    )
                }

                // Restore previously answered rates for this question
                formAnswer.filter {
                    // Only the saved answer for this question id with a non-null value is used;
                    // its entries fill in the matching currencies.
                    it.key == mQuestionForm.getId().toString() && it.value != null
                }.map {
                    with(it.value) {
                        if (this is List<*>) {
                            val list = this as List<QuestionExchangeRate>
                            for (rate in exchangeRates) {
                                // Saved currencies that are not among the choices are dropped; if
                                // a currency appears twice in the saved list, the later entry
                                // wins.
                                for (i in list.indices) {
                                    if (rate.currency == list[i].currency) {
                                        rate.exchange_date = list[i].exchange_date
                                        rate.exchange_rate = list[i].exchange_rate
                                    }
                                }
                            }
                        }
                    }
                }

                // The adapter is rebuilt on every buildRates, so it always holds the freshly
                // filled exchangeRates.
                setupAdapter()
                setupRecyclerView()
            }
        }
    }

    @Keep
    data class QuestionExchangeRate(
        var currency: String? = null,

        var exchange_rate: Float? = null,

        var exchange_date: String? = null
    )

    override fun onExchangeRateChanged(changed: QuestionExchangeRate) {
        /**
         * Every entry with the same currency is updated, and then the listener receives the full
         * shared list, not just the changed entry.
         */
        val items = exchangeRates.filter {
            it.currency == changed.currency
        }

        items.forEach {
            it.exchange_date = changed.exchange_date
            it.exchange_rate = changed.exchange_rate
        }

        listener.onExchangeRatesChanged(
            mQuestionForm.getId().toString(), exchangeRates
        )
    }

    /**
     * A null rates argument means the question has no currency choices.
     */
    interface ExchangeRateFieldChangeListener {
        fun onExchangeRatesChanged(
            questionId: String,
            rates: ArrayList<QuestionExchangeRate>?
        )
    }
}
