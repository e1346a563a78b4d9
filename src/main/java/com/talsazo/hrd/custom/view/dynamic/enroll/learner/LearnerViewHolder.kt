/*
 * Renders one learner-selection question inside a RecyclerView form. bind fills in the title,
 * number, required mark and limit text, builds a new LearnerAdapter over the caller's learner list
 * and attaches it to the nested list. When that list arrives empty, bind restores saved learners
 * from formAnswer. Adding a learner is handed to LearnerChangeListener; the holder only styles and
 * enables the add button against max_select. Edits reported by the adapter through onFieldChanged
 * are written into the matching list entries, and the whole list is then passed back to the
 * listener with the question id. bind must run before any other method, because they read the
 * lateinit question and list.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.learner

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import app.learner.LearnerAdapter

class LearnerViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val learnerChangeListener: LearnerChangeListener,
    private val learnerFieldClickListener: LearnerAdapter.LearnerClickListener
) : RecyclerView.ViewHolder(itemView), LearnerAdapter.LearnerFieldChangeListener {

    /**
     * This is the item view itself, not a generated binding, so every view lookup is a
     * findViewById call.
     */
    private val binding = itemView
    private lateinit var mQuestionForm: BaseQuestion
    private lateinit var adapter: LearnerAdapter
    private lateinit var learnerList: ArrayList<Learner>
    private var editable: Boolean = true

    init {
        // The holder requires an Activity context
        context as Activity
    }

    interface LearnerChangeListener {
        fun onAddLearner()
        fun onLearnerListChanged(formId: String, learners: ArrayList<Learner>)
    }

    /**
     * The fields are assigned first because every helper below reads them. setupAdapter must run
     * before setupRecyclerView and restoreLearnersFromFormAnswer, since both use the adapter.
     */
    fun bind(mQuestionForm: BaseQuestion, learnerList: ArrayList<Learner>, number: Int, editable: Boolean) {
        this.mQuestionForm = mQuestionForm
        this.learnerList = learnerList
        this.editable = editable

        binding.findViewById<TextViewCustom>(R.id.tvQuestionName).text = mQuestionForm.name
        binding.findViewById<LinearLayout>(R.id.btnAddLearner)
            .setStrokeColorAndFill(2, mDataManager.primaryColor)
        binding.findViewById<TextViewCustom>(R.id.tvAddLeaner).setTextColor(mDataManager.primaryColor)
        binding.findViewById<TextViewCustom>(R.id.tvQuestionNumber).setTextColor(mDataManager.primaryColor)
        binding.findViewById<TextView>(R.id.tvQuestionNumber).text = String.format("%s %d : ",mDataManager.getDict("question"),number)
        binding.findViewById<TextViewCustom>(R.id.tvQuestionNumber).visibility = View.VISIBLE

        updateRequiredMark()
        updateSelectCountText()
        setupClickListeners()
        setupAdapter()
        setupRecyclerView()
        updateLearnerListHeader()
        // Saved answers are restored only when the caller passes an empty list, so a non-empty
        // list from the caller wins over formAnswer.
        if (learnerList.isEmpty()) {
            restoreLearnersFromFormAnswer()
        }
        // The button is hidden when the holder is read-only or the question sets is_editable to
        // false. A null is_editable keeps the button visible.
        if (!editable || (editable && mQuestionForm.is_editable == false)) {
            hideAddButton()
        } else {
            binding.findViewById<LinearLayout>(R.id.btnAddLearner).visibility = View.VISIBLE
        }
    }

    fun setupAdapter() {
        adapter = LearnerAdapter()
        // A null is_editable on the question is treated as editable.
        adapter.configure(context, mDataManager, learnerList, mQuestionForm.is_editable ?: true, editable)
        adapter.setListeners(learnerFieldClickListener, this)
    }

    fun restoreLearnersFromFormAnswer() {
        // Map keys are unique, so at most one entry matches the question id. Entries with null
        // values are skipped.
        val filteredMap = formAnswer.filter { it.key == mQuestionForm.id.toString() && it.value != null }
        for ((key, value) in filteredMap) {
            learnerList.clear()
            // The value must be a List, and any other type throws ClassCastException here. The
            // caller's list is cleared and refilled in place rather than replaced.
            learnerList.addAll(value as List<Learner>)
            adapter.setLearnerList(learnerList)
            updateLearnerListHeader()
            updateAddButtonState()
        }
    }

    private fun hideAddButton() {
        binding.findViewById<LinearLayout>(R.id.btnAddLearner).visibility = View.GONE
    }

    fun updateAddButtonState() {
        // Only an exact match disables the button. For example, with max_select 3, three learners
        // grey the button out, while two keep it enabled in the primary colour.
        if (learnerList.size == mQuestionForm.max_select) {
            binding.findViewById<LinearLayout>(R.id.btnAddLearner).setStrokeAndFill(2, R.color.gray)
            binding.findViewById<LinearLayout>(R.id.btnAddLearner).isEnabled = false
            binding.findViewById<TextViewCustom>(R.id.tvAddLeaner).setTextColorRes(R.color.gray)
        } else {
            binding.findViewById<LinearLayout>(R.id.btnAddLearner)
                .setStrokeColorAndFill(2, mDataManager.primaryColor)
            binding.findViewById<LinearLayout>(R.id.btnAddLearner).isEnabled = true
            binding.findViewById<TextViewCustom>(R.id.tvAddLeaner).setTextColor(mDataManager.primaryColor)
        }
    }

    fun setupClickListeners() {
        // Styling and the enabled state are set before the listener is attached, and a disabled
        // button delivers no clicks.
        updateAddButtonState()
        binding.findViewById<LinearLayout>(R.id.btnAddLearner).setOnClickListener { onAddLearnerClick(it) }
    }

    private fun onAddLearnerClick(view: View) {
        // No learner is added here; the click is only forwarded.
        learnerChangeListener.onAddLearner()
    }

    fun updateSelectCountText() {
        // For example, max_select 5 yields " (5 <dictionary word for learner>)".
        binding.findViewById<TextViewCustom>(R.id.tvLearnerCount).text = String.format(
            " (%d %s)",
            mQuestionForm.max_select,
            mDataManager.getDict("learner")
        )
    }

    fun updateRequiredMark() {
        binding.findViewById<TextViewCustom>(R.id.requiredMark).visibility = if (mQuestionForm.is_optional) View.GONE else View.VISIBLE
    }

    fun setupRecyclerView() {
        binding.findViewById<RecyclerView>(R.id.recyclerLearners).layoutManager = LinearLayoutManager(binding.context)
        binding.findViewById<RecyclerView>(R.id.recyclerLearners).adapter = adapter
    }

    fun updateLearnerListHeader() {
        // The header shows the current list size. The whole list container is hidden while the
        // list is empty.
        binding.findViewById<TextViewCustom>(R.id.tvLearnerListHeader).text = String.format("%s (%d %s)", mDataManager.getDict("learner_list"),learnerList.size,mDataManager.getDict("learner"))
        if (learnerList.isEmpty()) {
            binding.findViewById<LinearLayout>(R.id.learnerListContainer).visibility = View.GONE
        } else {
            binding.findViewById<LinearLayout>(R.id.learnerListContainer).visibility = View.VISIBLE
        }
    }

    /**
     * The three expense fields are copied onto every entry whose id matches; map is used only for
     * that side effect. The full list is reported even when no id matches.
     */
    override fun onFieldChanged(mLearner: Learner) {
        learnerList.filter { it.id == mLearner.id }.map {
            it.clothes_expense = mLearner.clothes_expense
            it.pocket_expense = mLearner.pocket_expense
            it.room_expense = mLearner.room_expense
        }
        learnerChangeListener.onLearnerListChanged(mQuestionForm.id.toString(), learnerList)
    }
}
