/*
 * Feeds a RecyclerView with one header row followed by the entries of a nullable DrabeVex list,
 * where each null entry gets a loading row. setup must run before the adapter is attached, because
 * counting and creating rows read the lateinit context, dataManager and list it fills. When
 * showSearchHeader is true, setListeners must run before the first row is created, because the
 * search header takes filterClickListener. onCreateViewHolder picks the header kind from
 * showSearchHeader and the entry layout from dataManager.dynamicCardIsEnable, and onBindViewHolder
 * maps each adapter position back to list index position - 1.
 */
package com.talsazo.hrd.ui.main.drabevex.list

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.summary.SummaryCountHolder
import app.summary.SummaryCountHolder.SummaryFilterListener
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import app.ui.helpers.loadImageResource
import app.ui.helpers.setStroke
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.util.DimensionUtils

class DrabeVexListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private lateinit var dataManager: DataManager
    /**
     * Passed unchanged to whichever header holder is bound, together with the learning_programs
     * dictionary text.
     */
    private var mode: Int = 0
    private var showSearchHeader: Boolean = false
    /**
     * Holds the caller's list by reference, so later edits by the caller show on screen only after
     * a notify call such as the one in setDrabeVexList.
     */
    private lateinit var drabeVexList: ArrayList<DrabeVex?>
    private var clickListener: OnProgramClickListener? = null
    /**
     * Lateinit, so reading it in onCreateViewHolder before setListeners throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filterClickListener: SummaryFilterListener

    // One header row precedes the list entries
    override fun getItemCount(): Int {
        return drabeVexList.size + 1
    }

    // 0 = header, 1 = program entry, 2 = loading row (null entry)
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 0
            // Shifts by one for the header; for example position 3 reads list index 2.
            drabeVexList[position - 1] == null -> 2
            else -> 1
        }
    }

    /**
     * Rebinds every row, header included, since the whole list may have changed.
     */
    fun setDrabeVexList(mDrabeVexList: ArrayList<DrabeVex?>) {
        drabeVexList = mDrabeVexList
        notifyDataSetChanged()
    }

    fun setup(context: Context, mDataManager: DataManager, mCategoryList: ArrayList<DrabeVex?>, mode: Int, showSearchHeader: Boolean) {
        this.context = context
        // The cast throws ClassCastException when the caller passes a context that is not an
        // Activity.
        setActivity(context as Activity)
        dataManager = mDataManager
        drabeVexList = mCategoryList
        this.mode = mode
        this.showSearchHeader = showSearchHeader
    }

    fun setListeners(clickListener: OnProgramClickListener, filterClickListener: SummaryFilterListener) {
        this.clickListener = clickListener
        this.filterClickListener = filterClickListener
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row's own layout params, which both entry branches adjust with margins.
        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        when (holder) {
            is ProgramViewHolder -> {
                // The non-null assertion holds because getItemViewType gives type 1 only to
                // non-null entries, as long as the list is not changed between layout and binding.
                holder.bind(drabeVexList[position - 1]!!)
                DimensionUtils.setMarginsDp(context, lp, 8, 0, 8, 8, holder.itemView)
            }
            is CardViewHolder -> {
                holder.bind(drabeVexList[position - 1]!!)

                DimensionUtils.setMarginsDp(context, lp, 8, 0, 8, 8, holder.itemView)
            }
            is ContentCountViewHolder -> {
                // Both header kinds receive the same mode and dictionary text; only the holder
                // class differs.
                holder.bindChoice(mode, dataManager.getDict("learning_programs"))
            }
            is SummaryCountHolder -> {
                holder.bindCount(mode, dataManager.getDict("learning_programs"))
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                if (showSearchHeader) {
                    SummaryCountHolder(
                        parent.context,
                        parent.inflateView(R.layout.view_search_total),
                        dataManager,
                        filterClickListener
                    )
                } else {
                    ContentCountViewHolder(
                        parent.context,
                        parent.inflateView(R.layout.view_total),
                        dataManager
                    )
                }
            }
            1 -> {
                // Read only when a holder is created, so changing this flag later affects new
                // holders while recycled ones keep their old layout.
                if(dataManager.dynamicCardIsEnable)
                    CardViewHolder(parent.inflateView(R.layout.view_card_new_learning_program))
                else
                    ProgramViewHolder(parent.inflateView(R.layout.vh_content_program_item))            }
            else ->
                ProgressViewHolder(parent.inflateView(R.layout.view_loading_item))
        }
    }

    fun setActivity(activity: Activity) {

    }

    inner class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(mDrabeVex: DrabeVex) {

            itemView.findViewById<ImageView>(R.id.imgProfile).loadImage(mDrabeVex.image)
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = mDrabeVex.name
            // With a dictionary value of "ID" and code "A12" this shows "ID : A12"; a null code
            // gives "ID : ".
            itemView.findViewById<TextViewCustom>(R.id.tvId).text =
                String.format("%s : %s", dataManager.getDict("learning_program_id"), mDrabeVex.code ?: "")

            itemView.findViewById<TextViewCustom>(R.id.tvId).setTextColor(dataManager.contentProgramColor)
            itemView.findViewById<TextViewCustom>(R.id.tvId).setStroke(2,dataManager.contentProgramColor)

            // clickListener is read when the tap happens, so listeners set after binding still
            // apply, and with no listener the tap does nothing.
            itemView.setOnClickListener { clickListener?.onProgramSelected(mDrabeVex) }
        }

    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(mDrabeVex: DrabeVex) {
            itemView.findViewById<ImageView>(R.id.imgIconTitle).loadImageResource(R.drawable.ic_learning_program)
            // The title text comes from the dictionary, so every card shows the same title and
            // only the name and image vary.
            itemView.findViewById<TextViewCustom>(R.id.tvTitleName).text = dataManager.getDict("learning_program")
            itemView.findViewById<TextViewCustom>(R.id.tvItemName).text = mDrabeVex.name
            itemView.findViewById<ImageView>(R.id.imgItem).loadImage(mDrabeVex.image)
            // Color.parseColor throws IllegalArgumentException if contentProgramColor is not a
            // parseable colour string.
            itemView.findViewById<ImageView>(R.id.imgIconTitle).setColorFilter(Color.parseColor(dataManager.contentProgramColor))
            itemView.findViewById<TextViewCustom>(R.id.tvTitleName).setTextColor(dataManager.contentProgramColor)
            itemView.setOnClickListener{
                clickListener?.onProgramSelected(mDrabeVex)
            }

        }

    }


    /**
     * Receives the bound DrabeVex from either entry layout when its row is tapped.
     */
    interface OnProgramClickListener {
        fun onProgramSelected(program: DrabeVex)
    }

    companion object {

    }


}
