/*
 * Holds one group of matching choices and shows them in a nested horizontal list backed by a fresh
 * MatchingAnswerAdapter. setAnswerGroup must be called first, because it stores the list and then
 * builds the adapter and the layout in that order.
 */
package com.talsazo.hrd.custom.view.dynamic.exam.testing.matching.viewholder.answer

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R.id as ViewIds

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section

class MatchingAnswerGroupViewHolder(private val context: Context, itemView: View, private val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    private lateinit var mAnswerGroupList: List<Section.Question.Choice>
    private lateinit var adapter: MatchingAnswerAdapter

    fun setAnswerGroup(mAnswerGroupList: List<Section.Question.Choice>) {
        this.mAnswerGroupList = mAnswerGroupList

        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = MatchingAnswerAdapter()
        adapter.setData(context, mDataManager, mAnswerGroupList)
    }

    fun setupRecyclerView() {
        itemView.apply {
            // Up to three choices sit in one row, and four or more use a two-row horizontal grid,
            // the layout that MatchingAnswerAdapter's margins and index mapping expect. An empty
            // list also gets the single row.
            when(mAnswerGroupList.size) {
                in 0..3 -> findViewById<RecyclerView>(ViewIds.rvAnswer).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                else -> findViewById<RecyclerView>(ViewIds.rvAnswer).layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            }

            findViewById<RecyclerView>(ViewIds.rvAnswer).adapter = adapter
        }
    }
}
