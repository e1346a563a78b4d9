/*
 * Builds the criteria row of an obviLin screen. When it is constructed, it either collapses the
 * row, if the criteria has no results, or fills a point badge and wires a click. The badge shows
 * current points once the obviLin's transaction has a progress, and total points otherwise.
 * Tapping the row opens CriteriaDetailActivity with the holder's dataManager, criteria and obviLin
 * id, but only when results exist.
 */
package app.obvilin.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.DimensionUtils
import java.text.NumberFormat
import java.util.Locale

class CriteriaViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val criteria: Criteria?,
    private val obviLin: ObviLin
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Reads everything from the holder passed in rather than from this. The itemView's context
     * must be an Activity for the cast in the launch.
     */
    private fun onCriteriaClicked(
        holder: CriteriaViewHolder,
        itemView: View,
        it: View?
    ) {
        // Null or empty results make the tap do nothing. This matches the collapsed row that init
        // shows in that case.
        if (holder.criteria?.results == null || holder.criteria.results.isEmpty()) {

        } else {
            // The fixed string "course.course" is passed along with the holder's dataManager,
            // criteria and obviLin id.
            CriteriaDetailActivity.start(
                itemView.context as Activity,
                holder.dataManager,
                holder.criteria,
                "course.course",
                holder.obviLin.id
            )
        }
    }

    init {
        // Uses the same emptiness test as the click handler, so a row with no results is collapsed
        // instead of bound.
        if (criteria?.results == null || criteria.results.isEmpty())
            collapseItem()
        else
            bindCriteria()
    }

    // Hides the item by clearing its margins and height.
    fun collapseItem() {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // Zero margins plus a zero height leave the row taking no space in the list while it stays
        // in the adapter.
        DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
        itemView.rootView.layoutParams.height = 0
    }

    fun bindCriteria() {
        with(itemView) {
            if (criteria?.results == null || criteria.results.isEmpty()) {
                collapseItem()
            }

            val progressView = findViewById<View>(ViewIds.view)

            setImageResource(progressView.findViewById<ImageView>(ViewIds.ic), R.drawable.ic_v2_point)
            progressView.findViewById<ImageView>(ViewIds.ic).setImageTintRes(R.color.white)
            progressView.findViewById<TextViewCustom>(ViewIds.tv).setTextColorRes(R.color.white)
            progressView.findViewById<ImageView>(ViewIds.ic).setBackgroundResource(R.drawable.circle_white_trans)

            // Without a progress, the label joins the dictionary "total" text, total_point
            // formatted with US grouping and the point unit. For example, total_point 1500 gives
            // "<total> 1,500 <unit>". A missing point value formats as 0, while pickChoice then
            // receives null.
            if (obviLin.transaction?.progress == null) {
                progressView.findViewById<TextViewCustom>(ViewIds.tv).text = String.format(
                    "%s %s %s",
                    dataManager.getDict("total"),
                    NumberFormat.getNumberInstance(Locale.US).format(criteria?.total_point ?: 0),
                    ChoiceFormatter.pickChoice(
                        dataManager.getDict("point_unit"),
                        criteria?.total_point?.toInt()
                    )
                )
            } else {
                // With a progress, the label uses the dictionary "current" text and current_point
                // in the same three-part layout.
                progressView.findViewById<TextViewCustom>(ViewIds.tv).text = String.format(
                    "%s %s %s",
                    dataManager.getDict("current"),
                    NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point ?: 0),
                    ChoiceFormatter.pickChoice(
                        dataManager.getDict("point_unit"),
                        criteria?.current_point?.toInt()
                    )
                )
            }


            // The whole llCriteria layout is the tap target, and it routes through
            // onCriteriaClicked with this holder.
            findViewById<ConstraintLayout>(ViewIds.llCriteria).setOnClickListener { onCriteriaClicked(this@CriteriaViewHolder, itemView, it) }
        }
    }
}
