/*
 * Hosts a summary section whose nested RecyclerView lists exam submissions through an
 * ExamSubmitAdapter. bind stores the list and calls refresh, which either collapses the section or
 * fills the header and rebuilds the adapter and list setup. An empty list sets the root view's
 * height to 0 and remembers the earlier height once. A later non-empty list restores that height.
 * The context must be an Activity, because the init block casts it.
 */
package app.exam4

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DisplayHelper

class ExamSummaryViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    private val summaryClickListener: ExamSubmitAdapter.OnSubmitClickListener) : RecyclerView.ViewHolder(itemView) {

    val activity: Activity
    private lateinit var adapter: ExamSubmitAdapter
    private lateinit var mExamProgressSubmitList: List<Exam.Progress.Submit>
    /**
     * Stays null until the first empty list is bound. After that it keeps the height to restore.
     */
    private var mOriginalHeight: Int? = null

    init {
        this.activity = context as Activity
    }

    fun bind(mExamProgressSubmitList: List<Exam.Progress.Submit>) {
        this.mExamProgressSubmitList = mExamProgressSubmitList

        refresh()
    }

    fun refresh() {
        if (mExamProgressSubmitList.isEmpty()) {
            val lp = itemView.getRootView().layoutParams
            // Recorded only once, so a second empty bind does not overwrite the saved height with
            // the 0 set below.
            if (mOriginalHeight == null) mOriginalHeight = lp.height
            lp.height = 0
            return
        }
        // Does nothing if the section was never collapsed.
        mOriginalHeight?.let { itemView.getRootView().layoutParams.height = it }

        setupHeader()
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        // A fresh adapter is made on every refresh and replaces the previous one, picking up the
        // current list and listener.
        this.adapter = ExamSubmitAdapter()
        this.adapter.initialize(context, mDataManager, mExamProgressSubmitList)
        this.adapter.setOnSubmitClickListener(summaryClickListener)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.recyclerViewSubmit).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(R.id.recyclerViewSubmit).adapter = adapter
        // Guards against stacking dividers, since refresh can run many times on the same
        // RecyclerView.
        if (itemView.findViewById<RecyclerView>(R.id.recyclerViewSubmit).itemDecorationCount == 0) {
            itemView.findViewById<RecyclerView>(R.id.recyclerViewSubmit).addItemDecoration(
                DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
            )
        }

        // Nested scrolling is off, so the inner list does not scroll on its own inside the outer
        // scrolling view.
        itemView.findViewById<RecyclerView>(R.id.recyclerViewSubmit).isNestedScrollingEnabled = false
    }

    fun setupHeader() {
        itemView.findViewById<TextViewCustom>(R.id.textViewTitle).text = mDataManager.getDict("test_summary")
        // Adds 16 dp of top padding, converted to pixels for this display.
        itemView.findViewById<LinearLayout>(R.id.linearLayoutHeader).setPadding(0,DisplayHelper(itemView.context).dpToPx(16),0, 0)
    }
}
