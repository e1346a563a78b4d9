/*
 * Feeds a RecyclerView with competency rows. bind() stores the activity, the DataManager and the
 * list, and fixes the item count. onCreateViewHolder then inflates each row, and onBindViewHolder
 * fills it with the name, the code and the short score label on a primary-coloured badge. Tapping
 * the badge builds a black tooltip with the full score name and hands it to the listener given to
 * setClickListener.
 */
package ui.competency

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.competency.Competency
import app.ui.helpers.applyBackgroundColor
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundRes
import app.ui.widget.StyledTextView

class CompetencyAdapter : RecyclerView.Adapter<CompetencyAdapter.CompetencyViewHolder>() {
    private lateinit var mDataManager: DataManager
    lateinit var activity: Activity
    private var mCompetencyList: ArrayList<Competency>? = null
    private lateinit var clickListener: CompetencyClickListener
    fun setContext(context: Context) {}

    /**
     * This must run before the RecyclerView asks for rows, because it supplies the list read by
     * onBindViewHolder and the activity used for tooltip colours. A context that is not an
     * Activity makes the cast throw ClassCastException.
     */
    fun bind(context: Context, mDataManager: DataManager, competencies: ArrayList<Competency>?) {
        setContext(context)
        activity = context as Activity
        this.mDataManager = mDataManager
        this.mCompetencyList = competencies
        // A null list gives a count of 0, so no rows are requested and the !! in onBindViewHolder
        // is never reached. The count is taken once here, so later changes to the list show only
        // after bind runs again.
        count = if(competencies != null) competencies.size else 0
    }

    fun setClickListener(clickListener: CompetencyClickListener) {
        this.clickListener = clickListener
    }

    /**
     * As an inner class, the holder reads the adapter's mDataManager, activity and clickListener
     * directly.
     */
    open inner class CompetencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mCompetency: Competency) {
            itemView.findViewById<TextViewCustom>(R.id.tvTime).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).applyBackgroundColor(mDataManager.primaryColor)
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = mCompetency.score?.short_name
            itemView.findViewById<TextViewCustom>(R.id.tvCompetency).text = mCompetency.name
            itemView.findViewById<TextViewCustom>(R.id.tvCode).text = mCompetency.code
            // Positions 0, 2 and 4 get gray_light, while 1, 3 and 5 get white. Both branches set a
            // colour, so a recycled row never keeps its previous item's background.
            if (adapterPosition % 2 == 0) itemView.findViewById<LinearLayout>(R.id.rootview).setBackgroundRes(R.color.gray_light) else itemView.findViewById<LinearLayout>(R.id.rootview).setBackgroundRes(
                R.color.white
            )
            // Each bind attaches a new listener in place of the previous one, so a tap always
            // describes the competency currently bound to this row.
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).setOnClickListener { view -> showStatusTooltip(itemView, mCompetency, view) }
        }

        private fun showStatusTooltip(itemView: View, mCompetency: Competency, clickedView: View) {
            val tooltip: StyledTextView = StyledTextView.StyledTextViewBuilder(itemView.findViewById<TextViewCustom>(R.id.tvStatus))
                .setText(mCompetency.score?.name)
                .setPadding(48)
                .setTextAppearance(R.style.FontCustom)
                .setBackgroundColor(ContextCompat.getColor(activity, R.color.black))
                .setTextColor(ContextCompat.getColor(activity, R.color.white))
                .build()
            // The tooltip is only built here, and the listener decides how to show it.
            // clickListener is lateinit, so a tap before setClickListener throws
            // UninitializedPropertyAccessException.
            clickListener.onTooltipBuilt(tooltip)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompetencyViewHolder {
        return CompetencyViewHolder(parent.inflateView(R.layout.vh_dashboard_competency))
    }

    override fun onBindViewHolder(holder: CompetencyViewHolder, position: Int) {
        holder.bind(mCompetencyList!![position])
    }

    override fun getItemCount(): Int {
        return count
    }

    private var count = 0

    interface CompetencyClickListener {
        fun onTooltipBuilt(tooltip: StyledTextView?)
    }
}
