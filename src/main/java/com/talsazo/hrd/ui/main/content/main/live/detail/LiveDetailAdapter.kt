/*
 * Builds the live detail screen as a fixed list of rows, one view holder class per view type, with
 * the rows chosen by the enrollment state. setup must run first. It stores the data, the Live and
 * the EnrollAction that the holders are built from, and it fixes the row count. getItemViewType
 * maps each position to a view type, and onCreateViewHolder turns that type into a holder that
 * gets its data when it is built. onBindViewHolder only adjusts the margins of the last row.
 * setClickListeners must also run before any rows are created.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.live.ui.LiveDescViewHolder
import app.live.ui.LiveEnrollViewHolder
import app.live.ui.LiveInfoViewHolder
import app.live.ui.LiveScheduleViewHolder
import app.live.ui.LiveStatsViewHolder
import app.live.ui.LiveStatusViewHolder
import app.live.ui.LiveTabsViewHolder

import app.ui.helpers.inflateView

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.util.EnrollAction
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import com.talsazo.hrd.util.TagViewHelper

class LiveDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays 0 until setup runs, so RecyclerView asks for no rows and the lateinit fields below are
     * not read before they are set.
     */
    var itemTotal: Int = 0
        private set
    private lateinit var mDataManager: DataManager
    private lateinit var mLive: Live
    private lateinit var enrollType: EnrollAction

    /**
     * Set Listeners
     */
    private lateinit var headerClickListener: LiveEnrollViewHolder.ClickListener
    private lateinit var tagContentClickListener: TagViewHelper.TagClickListener

    /**
     * Set Context
     */
    lateinit var context: Context
    public fun setActivity(activity: Activity) {
        // The activity is not kept by this adapter
    }

    fun setup(context: Context, mDataManager: DataManager, mLive: Live, enrollType: EnrollAction) {
        this.context = context
        this.setActivity(this.context as Activity)

        this.mDataManager = mDataManager
        this.mLive = mLive
        this.enrollType = enrollType

        // ENROLL uses view types 0 to 5, which makes six rows. Every other state uses types 0 to 3
        // plus type 6, which makes five rows.
        this.itemTotal = if (this.enrollType == EnrollAction.ENROLL) 6 else 5
    }

    /**
     * Input Listeners
     */
    fun setClickListeners(headerClickListener: LiveEnrollViewHolder.ClickListener,
                          tagContentClickListener: TagViewHelper.TagClickListener) {
        this.headerClickListener = headerClickListener
        this.tagContentClickListener = tagContentClickListener
    }

    override fun getItemCount(): Int = this.itemTotal

    /**
     * For example, UN_ENROLL has 5 rows and yields types 0, 1, 2, 3, 6, so position 4 is the
     * LiveInfoViewHolder row. ENROLL has 6 rows and yields types 0 to 5 in order. The outer else
     * makes ENROLL_ACTIVITY_REQUIRE, or any other state, follow the UN_ENROLL layout.
     */
    override fun getItemViewType(position: Int): Int = when (enrollType) {
        EnrollAction.ENROLL -> {
            when (position) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> 5
            }
        }
        EnrollAction.UN_ENROLL -> {
            when (position) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 6
            }
        }
        else -> {
            when (position) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 6
            }
        }
    }

    /**
     * onBindViewHolder passes holders nothing, so whatever a row shows comes from the values given
     * here. Types 0, 5 and 6 read lateinit listeners, which throw if setClickListeners was never
     * called.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> LiveEnrollViewHolder(
                context = parent.context,
                itemView = parent.inflateView(R.layout.vh_live_header_picture),
                clickListener = headerClickListener,
                mDataManager = mDataManager,
                mLive = this.mLive,
                enrollType = this.enrollType)
        1 -> LiveDescViewHolder(parent.context, parent.inflateView(R.layout.vh_live_header_info), mDataManager, mLive)
        2 -> LiveScheduleViewHolder(parent.context, parent.inflateView(R.layout.vh_detail_infomation_1), mDataManager, mLive)
        3 -> LiveStatsViewHolder(parent.context, parent.inflateView(R.layout.vh_detail_infomation_2), mDataManager, mLive)
        4 -> LiveStatusViewHolder(parent.context, parent.inflateView(R.layout.vh_detail_progress), mDataManager, mLive)
        5 -> LiveTabsViewHolder(parent.context, parent.inflateView(R.layout.view_viewpager_scrollview), mDataManager, mLive, tagContentClickListener)
        6 -> LiveInfoViewHolder(parent.context, parent.inflateView(R.layout.vh_detail_content_provider), mDataManager, mLive, tagContentClickListener)
        else -> LiveStatusViewHolder(parent.context, parent.inflateView(R.layout.vh_detail_progress), mDataManager, mLive)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val enrollCond = this.mLive.enroll_condition
        // Only the last row is changed: position 5 for ENROLL and position 4 otherwise. ENROLL
        // passes 80 as the last value. UN_ENROLL passes 120 when is_schedule is true and 98 when
        // it is not, with 16 where ENROLL passes zeros. Other states keep the inflated margins.
        if (position == itemTotal - 1) when (this.enrollType) {
            EnrollAction.ENROLL -> {
                val lp2 = holder.itemView.layoutParams as RecyclerView.LayoutParams
                ItemDecorationHelper.setMarginsDp(context, lp2, 0, 16, 0, 80, holder.itemView)
            }
                EnrollAction.UN_ENROLL -> {
                    val lp2 = holder.itemView.layoutParams as RecyclerView.LayoutParams
                    if (mLive.enroll_condition.is_schedule) {
                        ItemDecorationHelper.setMarginsDp(context, lp2, 16, 16, 16, 120, holder.itemView)
                    } else {
                        ItemDecorationHelper.setMarginsDp(context, lp2, 16, 16, 16, 98, holder.itemView)
                    }
                }
            else -> {}
        }
    }

    companion object {

    }
}
