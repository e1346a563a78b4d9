/*
 * Binds a list of exam sections into a RecyclerView. Each row shows a dictionary label for
 * "section" with a 1-based number, the section name, and a bar in the primary color that is
 * visible only on the selected row. setData must run before the adapter is laid out, because the
 * list and DataManager are lateinit and both getItemCount and bind read them.
 * setOnSectionClickListener must run before any row is tapped.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import kotlinx.android.synthetic.main.vh_testing_section_item.view.*

class SectionAdapter : RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {
    private lateinit var mDataManager: DataManager
    private lateinit var mSectionList: ArrayList<Exam.Section>
    private lateinit var clickListener: OnSectionClickListener
    // The 0-based adapter position of the highlighted row, starting at the first row.
    private var selectedPosition: Int = 0

    override fun getItemCount(): Int {
        return mSectionList.size
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = mSectionList[position]
        // Rows are numbered from 1, so position 0 is labelled as section 1.
        holder.bind(section, position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = parent.inflateView(R.layout.vh_testing_section_item)
        return SectionViewHolder(view)
    }

    fun setData(context: Context, mDataManager: DataManager, mSectionList: ArrayList<Exam.Section>) {
        val activity = context as Activity
        this.mDataManager = mDataManager
        this.mSectionList = mSectionList
    }

    fun setOnSectionClickListener(clickListener: OnSectionClickListener) {
        this.clickListener = clickListener
    }

    fun setSelectedNumber(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // notifyDataSetChanged rebinds every row, so the old highlight is hidden and the new one
        // is shown.
        notifyDataSetChanged()
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(section: Exam.Section, position: Int) {
            itemView.apply {
                // If the dictionary returns a label L and the bound number is 3, the text reads "L
                // 3 : ".
                tv_course_section_total_lecture.text = String.format("%s %d : ", mDataManager.getDict("section"), position)
                tv_course_section_title.text = section.name

                setBackgroundColor(viewSectionSelected, mDataManager.primaryColor)
                // Compares adapterPosition, not the 1-based number, so it matches
                // selectedPosition's 0-based index.
                if (adapterPosition == selectedPosition) viewSectionSelected.visibility = View.VISIBLE
                else viewSectionSelected.visibility = View.INVISIBLE

                setOnClickListener {
                    // adapterPosition is read when the click happens, so it gives the row's
                    // current index.
                    clickListener.onSectionClick(section.id, adapterPosition)
                }
            }
        }
    }

    interface OnSectionClickListener {
        fun onSectionClick(id: Int, position: Int)
    }
}
