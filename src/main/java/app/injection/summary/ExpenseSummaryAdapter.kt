/*
 * Shows the expense rows of a request summary, each as a title and an amount. setData must run
 * before the list is laid out, because the item count and every bind read the lateinit list and
 * DataManager it stores. Each holder records its row's default colors and typefaces when it is
 * created, so bindExpense can restore them when a recycled row leaves the last position, which is
 * styled bold black. Rows whose fee option is disabled in the DataManager are collapsed rather
 * than removed, so the item count still includes them.
 */
package app.injection.summary

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.inflateView
import app.ui.helpers.setTextColorRes

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary

import java.text.DecimalFormat

class ExpenseSummaryAdapter : RecyclerView.Adapter<ExpenseSummaryAdapter.ExpenseViewHolder>() {

    /**
     * Set only by setData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager

    private lateinit var mSummaryList: ArrayList<Summary.Expense>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpenseViewHolder {
        val view = parent.inflateView(R.layout.vh_public_request_summary_item)
        return ExpenseViewHolder(view)
    }

    override fun onBindViewHolder(holder: ExpenseViewHolder, position: Int) {
        holder.bindExpense(mSummaryList[position])
    }

    override fun getItemCount(): Int {
        return mSummaryList.size
    }

    /**
     * Stores the given references as they are; nothing here notifies the adapter of the change.
     */
    fun setData(context: Context, mDataManager: DataManager, mSummaryList: ArrayList<Summary.Expense>) {
        val activity = context as Activity
        this.mDataManager = mDataManager
        this.mSummaryList = mSummaryList
    }

    inner class ExpenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Read from the freshly inflated layout before any bind changes it, so these hold the
         * layout's own styling.
         */
        private val mDefaultTitleColors = itemView.findViewById<TextViewCustom>(R.id.tvTitle).textColors
        private val mDefaultTitleTypeface = itemView.findViewById<TextViewCustom>(R.id.tvTitle).typeface
        private val mDefaultDetailColors = itemView.findViewById<TextViewCustom>(R.id.tvDetail).textColors
        private val mDefaultDetailTypeface = itemView.findViewById<TextViewCustom>(R.id.tvDetail).typeface

        fun bindExpense(mExpense: Summary.Expense) {

            // Groups digits and allows up to two optional fraction digits: 1234.5 becomes
            // "1,234.5" and 1234.0 becomes "1,234".
            val pattern = "###,###,###.##"
            val df = DecimalFormat(pattern)
            // Rows for fees whose form option is disabled are hidden and left unstyled
            if (!mDataManager.requestFormLearnerAccommodationFeeIsEnable && mDataManager.getDict(mExpense.key) == mDataManager.getDict("question_key_expense_accommodation")) {
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.GONE
                return
            }
            // Like the accommodation check, this one matches on the dictionary label of both keys
            // rather than the raw key, and it returns before the visibility reset below.
            if (!mDataManager.requestFormLearnerAllowanceFeeEnable && mDataManager.getDict(mExpense.key) == mDataManager.getDict("question_key_expense_allowance")) {
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.GONE
                return
            }
            if (!mDataManager.requestFormLearnerApparelFeeEnable && mDataManager.getDict(mExpense.key) == mDataManager.getDict("question_key_expense_apparel")) {
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.GONE
                return
            }

            // A recycled holder may have been collapsed by one of the checks above, so visibility
            // is set back each time a row is shown.
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict(mExpense.key)

            // The runtime type of the value picks the format; an Int such as 1500 becomes
            // "1500.00" plus the currency label, without grouping. A value of any other type keeps
            // the detail text from the previous bind.
            if (mExpense.value is Double) {
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).text = String.format("%s %s", df.format(mExpense.value), mDataManager.getDict("baht"))
            } else if (mExpense.value is Int) {
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).text = String.format("%d.00 %s", mExpense.value, mDataManager.getDict("baht"))
            }
            // Only the row at the final index gets black bold text from the font asset named by
            // custom_font_bold. Every other row is reset to the defaults captured above, because
            // holders are reused across positions.
            val position = adapterPosition
            if (position == mSummaryList.size - 1) {
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColorRes(R.color.black)
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTypeface(Typeface.createFromAsset(itemView.context.assets, itemView.context.getString(R.string.custom_font_bold)))
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTextColorRes(R.color.black)
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTypeface(Typeface.createFromAsset(itemView.context.assets, itemView.context.getString(R.string.custom_font_bold)))
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColor(mDefaultTitleColors)
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTypeface(mDefaultTitleTypeface)
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTextColor(mDefaultDetailColors)
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTypeface(mDefaultDetailTypeface)
            }
        }
    }
}
