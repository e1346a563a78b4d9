/*
 * Binds one checklist section of a RecyclerView: a header with the total score and an uppercased
 * title, above a nested list of checklist items. Construction runs bindView at once. If the list
 * is empty, bindView collapses the row to zero height. Otherwise it fills the header, builds the
 * adapter and then attaches it. This order is needed because setupRecyclerView reads the lateinit
 * adapter.
 */
package ui.holder2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checklist.ui.ChecklistViewHolder.ChecklistListener
import app.checklist.CheckListAdapter
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.util.EnrollmentHelper
import java.util.Locale

class CheckListViewHolder(
    private val context: android.content.Context,
    itemView: View,
    val dataManager: DataManager,
    private val activity: Activity,
    val checkList: BaseCheckList,
    private val clickListener: ChecklistListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned only in setupAdapter. Reading it before then, for example if setupRecyclerView ran
     * first, throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CheckListAdapter

    init {
        // Fails fast when the context is not an Activity
        val activity = context as android.app.Activity
        bindView()
    }

    fun bindView() {
        if (checkList.checklist_list.isEmpty()) {
            // Zero height keeps the item in the list but gives it no space. The header and adapter
            // are then never set up for this holder.
            itemView.rootView.layoutParams.height = 0
        } else {
            bindHeaderTexts()
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        adapter = CheckListAdapter()
        // The last argument tells the adapter whether the activity's transaction counts as pending
        // or cancelled, as judged by EnrollmentHelper.
        adapter.setData(
            context,
            dataManager,
            activity,
            checkList.checklist_list,
            EnrollmentHelper.isPendingOrCancelled(activity.transaction)
        )
        adapter.setClickListener(clickListener)
    }

    fun setupRecyclerView() {
        // Each step looks up the same RecyclerView by id again. Turning off nested scrolling lets
        // the outer list handle scrolling instead of the inner one.
        itemView.findViewById<RecyclerView>(
            ViewIds.rvChecklist
        ).layoutManager = LinearLayoutManager(itemView.context)

        itemView.findViewById<RecyclerView>(
            ViewIds.rvChecklist
        ).adapter = adapter
        itemView.findViewById<RecyclerView>(
            ViewIds.rvChecklist
        ).setNestedScrollingEnabled(false)
    }

    fun bindHeaderTexts() {
        // %d needs an integer value for count_full_score. For example, a dictionary label "Total
        // score" and a count of 8 give "Total score: 8".
        itemView.findViewById<TextViewCustom>(
            ViewIds.tvTotalScore
        ).text = String.format(
            "%s: %d",
            dataManager.getDict("total_score"),
            checkList.count_full_score
        )

        // Uppercasing uses the device's default locale, so the result follows that locale's casing
        // rules.
        itemView.findViewById<TextViewCustom>(
            ViewIds.tvChecklist
        ).text = dataManager.getDict("checklist").uppercase(Locale.getDefault())
    }
}
