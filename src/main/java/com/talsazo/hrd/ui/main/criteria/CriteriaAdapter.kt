/*
 * Renders a list of criteria results in a RecyclerView, where each null entry in the list stands
 * for a loading row. The owning screen calls setup with its shared result list and a DataManager,
 * then calls setCriteriaList whenever that list changes. getItemViewType picks the row type from
 * nullness, onCreateViewHolder inflates the matching layout, and only result rows are bound.
 * DataManager supplies the dictionary labels used while binding.
 */
package com.talsazo.hrd.ui.main.criteria

import app.milevik.adapter.ProgressViewHolder
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.CriteriaResult
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.inflateView
import java.text.NumberFormat
import java.util.Locale

class CriteriaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mDataManager: DataManager
    /**
     * Replaces the list and redraws every row; unlike setup, it notifies the RecyclerView, so use
     * it after the list changes.
     */
    fun setCriteriaList(mCriteriaList: ArrayList<CriteriaResult?>) {
        this.mCriteriaList=mCriteriaList
        notifyDataSetChanged()
    }
    private lateinit var mCriteriaList: ArrayList<CriteriaResult?>

    /**
     * Both lists are lateinit, so setup or setCriteriaList must run before the RecyclerView asks
     * for a count.
     */
    override fun getItemCount(): Int {
        return mCriteriaList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (mCriteriaList[position]!=null)
            TYPE_ITEM
        else TYPE_LOADING
    }

    /**
     * Keeps the caller's list object without notifying, so later changes to that list appear once
     * the caller notifies the adapter.
     */
    fun setup(context: Context, mCriteriaList:ArrayList<CriteriaResult?>, mDataManager : DataManager){
        setContext(context)
        setActivity(context as Activity)
        this.mDataManager=mDataManager
        this.mCriteriaList=mCriteriaList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows carry a null entry and need no binding, so only result rows reach the
        // non-null assertion below.
        if (holder is ResultViewHolder){
            val criteriaResult : CriteriaResult = mCriteriaList[position]!!
            holder.bind(criteriaResult,position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == TYPE_ITEM) {
            val view = parent.inflateView(R.layout.vh_criteria_detail)
            viewHolder = ResultViewHolder(view)
        } else {
            val view = parent.inflateView(R.layout.view_loading_item)
            viewHolder = ProgressViewHolder(view)
        }
        return viewHolder
    }

    fun setContext(context: Context) {

    }

    fun setActivity(activity: Activity) {

    }

    inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(result : CriteriaResult?,position : Int) {

            // The row number is 1-based: position 0 shows the dictionary's "criteria" label
            // followed by 1.
            itemView.findViewById<TextViewCustom>(R.id.tv_number).text = String.format("%s %s",mDataManager.getDict("criteria"),(position+1))
            // Locale.US formatting groups thousands with commas, e.g. a total of 1500 shows as
            // "1,500".
            itemView.findViewById<TextViewCustom>(R.id.tv_point).text = NumberFormat.getNumberInstance(Locale.US).format(result!!.total_point).toString()
            itemView.findViewById<TextViewCustom>(R.id.tv_point_unit).text = ChoiceFormatter.pickChoice(mDataManager.getDict("point_unit"),result.total_point?.toInt())
            // Shows how the total is made up, e.g. point 10 and multiplier 3 give " (10 x 3)".
            itemView.findViewById<TextViewCustom>(R.id.tv_desc).text = String.format(" (%s x %s)",
                    NumberFormat.getNumberInstance(Locale.US).format(result.point), NumberFormat.getNumberInstance(Locale.US).format(result.multiplier))

            itemView.findViewById<TextViewCustom>(R.id.tv_title).text=result.challenge!!.name.toString()
            itemView.findViewById<TextViewCustom>(R.id.tv_label).text=result.achievement!!.name
            // Each branch sets visibility explicitly because rows are recycled and would otherwise
            // keep the state left by an earlier item.
            if (result.achievement!!.desc == "")
                itemView.findViewById<TextViewCustom>(R.id.tv_description).visibility = View.GONE
            else {
                itemView.findViewById<TextViewCustom>(R.id.tv_description).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tv_description).text=result.achievement!!.desc
            }
            // The group header appears only for achievements that belong to a group.
            if (result.achievement!!.achievement_group != null) {
                itemView.findViewById<LinearLayout>(R.id.ll_criteria_header).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tv_label_criteria_group).text=result.achievement!!.achievement_group!!.name
            } else{
                itemView.findViewById<LinearLayout>(R.id.ll_criteria_header).visibility = View.GONE
            }
            // The group description shows only when a group exists and its text is non-empty; both
            // other cases hide it.
            if (result.achievement!!.achievement_group == null)
                itemView.findViewById<TextViewCustom>(R.id.tv_description_criteria_group).visibility = View.GONE
            else if (result.achievement!!.achievement_group!!.desc == "")
                itemView.findViewById<TextViewCustom>(R.id.tv_description_criteria_group).visibility = View.GONE
            else {
                itemView.findViewById<TextViewCustom>(R.id.tv_description_criteria_group).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tv_description_criteria_group).text=result.achievement!!.achievement_group!!.desc
            }
        }
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }

}
