/*
 * Shows a single summary card in a RecyclerView: a donut pie chart with one slice per content
 * status, a completed percentage label and a two-column grid of the same statuses.
 * setSummaryContents must run before binding, because it sets the lateinit context, activity and
 * data manager, stores the list and sums every count into total. Binding builds the chart from the
 * counts and the status colors. It also writes the share of the first completed entry against
 * total and hands the list to a nested grid adapter.
 */
package dashboard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.util.ProgressBinder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlinx.android.synthetic.main.vh_dashboard_user_summary.view.*
import java.util.Locale
import kotlin.math.ceil

class DashboardSummaryAdapter() :
    RecyclerView.Adapter<DashboardSummaryAdapter.SummaryViewHolder>() {

    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var mDataManager: DataManager

    /**
     * Null until setSummaryContents runs; each entry supplies a status and an optional count.
     */
    private var contents: ArrayList<BaseContentType>? = null
    /**
     * Sum of all counts with null counts taken as 0; it is the denominator in percentOf.
     */
    private var total = 0

    private var itemCount = 1

    // Share of the total count as a percentage with two decimals
    private fun percentOf(number: Int): String {
        // The division is done in Double, so a total of 0 yields NaN instead of throwing. Example:
        // 3 of 8 gives 37.5, formatted as 37.50.
        val current = number.toDouble()
        val result = current / total * 100
        // Locale.US keeps a dot as the decimal separator, which the later toFloat parse relies on.
        return String.format(Locale.US, "%.2f", result)
    }

    inner class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Nested grid adapter from another package, created again on every bind.
         */
        private lateinit var adapter: app.dashboard3.DashboardSummaryAdapter

        /**
         * initAdapter must run before setupRecycler, because setupRecycler reads the lateinit
         * adapter it assigns.
         */
        fun bind() {
            setupPieChart()
            updateProgressLabels()
            initAdapter()
            setupRecycler()
        }

        private fun updateProgressLabels() = itemView.run {
            // The first letter of the dictionary text is title-cased.
            mTxtSubProgress.text = mDataManager.getDict("progress_completed").replaceFirstChar { it.titlecase() }

            // Only the first "completed" entry is used; with none, the percentage is null.
            val successContent = contents?.filter { x -> x.status == "completed" }
            val totalComplete = successContent?.firstOrNull()
            val percentage = totalComplete?.count?.let { percentOf(it) }

            // The two-decimal string is parsed back and rounded up, so 37.50 shows as 38%; with no
            // completed entry it shows 0%.
            mTxtProgress.text =
                String.format("%s%s", percentage?.let { ceil(it.toFloat()).toInt() } ?: 0, "%")
        }

        private fun setupPieChart() = itemView.mPieChart.run {
            description.isEnabled = false
            isDrawHoleEnabled = true
            holeRadius = 68f
            setHoleColor(Color.TRANSPARENT)
            legend.isEnabled = false
            isRotationEnabled = false
            isHighlightPerTapEnabled = false
            setDrawEntryLabels(false)
            legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            animateY(1400, Easing.EaseInOutQuad)

            val pieEntries = ArrayList<PieEntry>()
            val pieColors = ArrayList<Int>()

            // Slices and colors are added in the same order, so color i belongs to slice i. Every
            // entry needs a non-null status; a null count is drawn as 0.
            contents?.map {
                pieEntries.add(PieEntry((it.count ?: 0).toFloat()))
                pieColors.add(Color.parseColor(ProgressBinder.getStatusColor(mDataManager, it.status!!, true)))
            }

            // The label is a single space and values and icons are switched off, so slices carry
            // only color.
            val dataSet =
                PieDataSet(pieEntries, " ").apply {
                    setDrawValues(false)
                    setDrawIcons(false)
                    colors = pieColors
                }

            val data = PieData(dataSet)
            mPieChart.data = data
            // Clears any highlight before invalidate redraws the chart.
            mPieChart.highlightValues(null)
            mPieChart.invalidate()
        }

        private fun initAdapter() {
            adapter = app.dashboard3.DashboardSummaryAdapter()
            adapter.updateData(context, mDataManager, contents)
        }

        private fun setupRecycler() {
            // Uses the row's own context, not the context field.
            itemView.mRvSummary.layoutManager = GridLayoutManager(itemView.context, 2)
            itemView.mRvSummary.adapter = adapter
        }

    }

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) = holder.bind()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {

        val itemView = parent.inflateView(R.layout.vh_dashboard_user_summary)
        return SummaryViewHolder(itemView)
    }

    // public functions
    fun setSummaryContents(context: Context,
                 mDataManager: DataManager,
                 c: ArrayList<BaseContentType>?) {

        this.context = context

        // The given context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = context as Activity

        this.mDataManager = mDataManager
        contents = c

        var total = 0
        // c must be non-null, because !! throws on null. Example: counts 5, null and 3 give a
        // total of 8.
        c!!.forEach {
            total += it.count ?: 0
        }

        this.total = total
    }
}
