/*
 * Shows a list of surveys in a RecyclerView, with an optional leading total-count header and a
 * loading row for each null entry. `initialize` must run before the adapter is attached, because
 * the data manager and list are late-initialised and read on the first count or view creation.
 * `setClickListeners` must run before survey rows are bound. When `hasHeader` is true, every
 * adapter position maps to list index `position - 1`. The data manager's `dynamicCardIsEnable`
 * flag decides which of two survey holders is built.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder

import app.ui.helpers.inflateView

import app.survey5.SurveyCardHolder
import app.survey5.SurveyItemHolder

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey

class SurveyListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager

    /**
     * Held by reference, so changes made to it elsewhere show only after a notify call on this
     * adapter.
     */
    private lateinit var surveyDetailList: ArrayList<Survey?>

    /**
     * Read only when binding survey rows, so binding throws if `setClickListeners` was never
     * called.
     */
    private lateinit var cardClickListener: SurveyItemHolder.SurveyClickListener

    private lateinit var newCardClickListener: SurveyCardHolder.SurveyCardClickListener

    private var totalCount: Int = 0
    private var hasHeader: Boolean = false

    fun setSurveyDetailList(mSurveyDetailList: ArrayList<Survey?>) {

        // Swaps the list and redraws every row; `totalCount` and `hasHeader` keep their earlier
        // values.
        this.surveyDetailList = mSurveyDetailList
        notifyDataSetChanged()
    }

    fun initialize(context: Context, mDataManager: DataManager,
                   mSurveyDetailList: ArrayList<Survey?>,
                   totalCount: Int,
                   hasHeader: Boolean) {
        // The cast throws if the context is not an Activity; its result is not kept.
        context as Activity

        this.dataManager = mDataManager
        this.surveyDetailList = mSurveyDetailList
        this.totalCount = totalCount
        this.hasHeader = hasHeader
    }

    override fun getItemCount(): Int {
        // The header adds one row: 3 surveys with a header give 4 rows.
        return if (hasHeader) {
            surveyDetailList.size + 1
        } else surveyDetailList.size
    }

    /**
     * Type 0 is the header, 1 a survey, 2 a loading row for a null entry. With a header, position
     * 3 reads list index 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasHeader) {
            if (position == 0) {
                0
            } else if (surveyDetailList[position - 1] == null) {
                2
            } else {
                1
            }
        } else {
            if (surveyDetailList[position] == null) {
                2
            } else {
                1
            }
        }
    }

    fun setClickListeners(clickListener: SurveyItemHolder.SurveyClickListener,
                          clickListener2: SurveyCardHolder.SurveyCardClickListener) {
        this.cardClickListener = clickListener
        this.newCardClickListener = clickListener2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> {
                val layout = parent.inflateView(R.layout.view_total)
                ContentCountViewHolder(parent.context,
                    layout, dataManager)
            }

            1 -> {
                // The flag is read each time a holder is created, so a change reaches only rows
                // created after it.
                if (dataManager.dynamicCardIsEnable) {
                    val layout = parent.inflateView(R.layout.view_card_new_list_full)
                    SurveyCardHolder(parent.context, layout, dataManager)
                } else {
                    val layout = parent.inflateView(R.layout.view_card_survey_full)
                    SurveyItemHolder(parent.context, layout, dataManager)
                }
            }

            else -> {
                val layout = parent.inflateView(R.layout.view_loading_item)
                ProgressViewHolder(layout)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ContentCountViewHolder) {
            // The header shows the stored total, which can differ from the list size.
            holder.bindContentCount(totalCount, "survey")
        } else if (holder is SurveyItemHolder) {

            val survey = if (hasHeader) {
                // The `!!` holds because survey holders are created only for type 1, which means a
                // non-null entry.
                surveyDetailList[position - 1]!!
            } else {
                surveyDetailList[position]!!
            }

            holder.bindSurvey(survey, cardClickListener)
        } else if (holder is SurveyCardHolder) {

            val survey = if (hasHeader) {
                surveyDetailList[position - 1]!!
            } else {
                surveyDetailList[position]!!
            }

            holder.bindSurvey(survey, newCardClickListener)
        }
    }

    companion object
}
