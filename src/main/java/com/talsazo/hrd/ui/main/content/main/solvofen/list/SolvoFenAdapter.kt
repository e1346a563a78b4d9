/*
 * Feeds a RecyclerView with an optional count header, item cards and loading rows, all drawn from
 * one nullable list. setup must run before the adapter is attached, and setClickListeners before
 * any item is bound, because the lateinit fields throw if read unset. When hasHeader is true,
 * every list index is shifted by one and position 0 goes to the header. The item layout and holder
 * class are chosen at creation from the data manager's dynamic card flag, and binding dispatches
 * on the holder's class.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.solvofen.holder.SolvoFenCardViewHolder
import app.solvofen.holder.SolvoFenViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper

class SolvoFenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context : Context
    private lateinit var mDataManager: DataManager
    // Null entries stand for the loading row
    private lateinit var mSolvoFenList: ArrayList<SolvoFen?>
    private lateinit var clickListener: SolvoFenViewHolder.OnItemClickListener
    private lateinit var dynamicCardClickListener: SolvoFenCardViewHolder.OnCardClickListener
    /**
     * Set by setup and passed only to the header row when it binds.
     */
    private var learningId = 0
    private var hasHeader = false

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_LOADING = 2
    }

    /**
     * Swaps in a new list and redraws every row, while hasHeader keeps its value from setup.
     */
    fun setSolvoFenList(mSolvoFenList: ArrayList<SolvoFen?>) {
        this.mSolvoFenList = mSolvoFenList
        notifyDataSetChanged()
    }

    /**
     * For example, a list of 3 entries with a header gives 4 rows.
     */
    override fun getItemCount(): Int {
        return if (hasHeader) {
            mSolvoFenList.size + 1
        } else {
            mSolvoFenList.size
        }
    }

    /**
     * Tracing the list [a, null] with a header: position 0 is the header, 1 is an item and 2 is a
     * loading row.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasHeader) {
            if (position == 0) {
                return TYPE_HEADER
            }
            return if (mSolvoFenList[position - 1] == null) {
                TYPE_LOADING
            } else {
                TYPE_ITEM
            }
        }
        return if (mSolvoFenList[position] == null) {
            TYPE_LOADING
        } else {
            TYPE_ITEM
        }
    }

    /**
     * The context must be an Activity or the cast below throws ClassCastException.
     */
    fun setup(context: Context, mDataManager: DataManager, mSolvoFenList: ArrayList<SolvoFen?>, id: Int, hasHeader: Boolean) {
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mSolvoFenList = mSolvoFenList
        learningId = id
        this.hasHeader = hasHeader
    }

    fun setClickListeners(clickListener: SolvoFenViewHolder.OnItemClickListener, dynamicCardClickListener: SolvoFenCardViewHolder.OnCardClickListener) {
        this.clickListener = clickListener
        this.dynamicCardClickListener = dynamicCardClickListener
    }

    /**
     * The !! calls rely on getItemViewType having sent null entries to the loading holder, which
     * matches no branch here and so binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentCountViewHolder) {
            holder.bindContentCount(learningId, "public_learning")
        } else if (holder is SolvoFenViewHolder) {
            if (hasHeader) {
                holder.bind(mSolvoFenList[position - 1]!!, clickListener)
            } else {
                holder.bind(mSolvoFenList[position]!!, clickListener)
            }
        } else if (holder is SolvoFenCardViewHolder) {
            if (hasHeader) {
                holder.bind(mSolvoFenList[position - 1]!!, dynamicCardClickListener)
                val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // Margins are computed from the adapter position, which counts the header, not
                // from the list index.
                ItemDecorationHelper.setItemMargins(context, layoutParams, holder.itemView, position)
            } else {
                holder.bind(mSolvoFenList[position]!!, dynamicCardClickListener)
                val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                ItemDecorationHelper.setItemMargins(context, layoutParams, holder.itemView, position)
            }
        }
    }

    /**
     * The else branch covers TYPE_LOADING and any other view type value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view = parent.inflateView(R.layout.view_total)
                ContentCountViewHolder(parent.context, view, mDataManager)
            }
            TYPE_ITEM -> {
                // The flag is read each time a holder is created, so a change only affects holders
                // created after it.
                return if (mDataManager.dynamicCardIsEnable) {
                    val view = parent.inflateView(R.layout.view_card_new_list_full)
                    SolvoFenCardViewHolder(parent.context, view, mDataManager)
                } else {
                    val view = parent.inflateView(R.layout.view_card_public_learning_full)
                    SolvoFenViewHolder(parent.context, view, mDataManager)
                }
            }
            else -> {
                val view = parent.inflateView(R.layout.view_loading_item)
                ProgressViewHolder(view)
            }
        }
    }

    fun setActivity(activity: Activity) {}
}
