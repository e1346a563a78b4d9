/*
 * Shows a total count with its unit and, optionally, a filter button for a summary list. bindCount
 * writes the count label and either shows the filter area with its dictionary caption and click
 * handler, or hides it. Filter taps go to the SummaryFilterListener given at construction.
 */
package app.summary

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

class SummaryCountHolder(
        context: Context,
        itemView: View,
        val dataManager: DataManager,
        val clickListener: SummaryFilterListener,
        private val showFilter: Boolean = true
) : RecyclerView.ViewHolder(itemView) {

    fun bindCount(count: Int, unit: String) {
        // "%,d" adds grouping separators under the default locale, so 1234 appears as "1,234",
        // followed by the unit form ChoiceFormatter picks for that count.
        itemView.findViewById<TextViewCustom>(R.id.tvCount).text = String.format(
                "%,d %s",
                count, ChoiceFormatter.pickChoice(unit, count))
        if (showFilter) {
            val view = itemView.findViewById<ConstraintLayout>(R.id.layoutFilter).apply {
                visibility = View.VISIBLE
            }
            itemView.findViewById<TextViewCustom>(R.id.tvFilter).text = dataManager.getDict("filter")
            // The listener is set again on every bind, replacing the one from the row's earlier
            // use.
            view.setOnClickListener { handleFilterClick(it) }
        } else {
            // INVISIBLE keeps the filter area's space in the layout, so the count text does not
            // shift when the filter is off.
            itemView.findViewById<ConstraintLayout>(R.id.layoutFilter).visibility = View.INVISIBLE
        }
    }

    private fun handleFilterClick(it: View) {
        clickListener.onFilterClick()
    }

    /**
     * Implemented by the screen that owns the list to open its filter when the button is tapped.
     */
    interface SummaryFilterListener {
        fun onFilterClick()
    }

}
