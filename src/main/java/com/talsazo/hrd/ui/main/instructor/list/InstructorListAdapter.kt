/*
 * Supplies a RecyclerView with instructor cards, optionally preceded by a total-count header at
 * position 0, and shows a loading row for each null entry in the list. setup must run before the
 * adapter is attached, because onCreateViewHolder, getItemViewType and getItemCount read its
 * lateinit fields. The header uses a filtering layout in search mode, which also needs the
 * two-argument setClickListener to have set filterListener. When the header is on, every list
 * index is the adapter position minus one.
 */
package com.talsazo.hrd.ui.main.instructor.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.hrd.ui.ScaleState
import app.summary.SummaryCountHolder
import app.ui.helpers.inflateView
import app.ui.helpers.loadThumb
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor

class InstructorListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    /**
     * Null entries are placeholders that render as loading rows rather than instructor cards.
     */
    private lateinit var instructorList: ArrayList<Instructor?>
    private var clickListener: OnInstructorClickListener? = null
    private var hasHeader: Boolean = false
    private var total = 0
    private var searchMode: Boolean = false
    /**
     * Only the two-argument setClickListener assigns this; creating a search-mode header before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var filterListener: SummaryCountHolder.SummaryFilterListener


    constructor() : super()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Search mode gets a header that also receives filterListener; otherwise a plain count
            // header is built.
            TYPE_HEADER -> if (searchMode) SummaryCountHolder(parent.context, parent.inflateView(R.layout.view_search_total), dataManager, filterListener)
                            else ContentCountViewHolder(parent.context, parent.inflateView(R.layout.view_total), dataManager)
            TYPE_NORMAL -> InstructorViewHolder(parent.inflateView(R.layout.vh_instructor_verticle_item))
            else -> ProgressViewHolder(parent.inflateView(R.layout.view_loading_item))
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is ContentCountViewHolder) {
            holder.bindChoice(total, dataManager.getDict("instructors"))
        } else if (holder is SummaryCountHolder) {
            holder.bindCount(total, dataManager.getDict("instructors"))
        } else if (holder is InstructorViewHolder) {
            // The header takes position 0, so position 3 binds instructorList[2]. The non-null
            // assertion holds because null entries are typed as progress rows and never reach an
            // InstructorViewHolder.
            if (hasHeader) {
                holder.bind(instructorList[i - 1]!!)
            } else {
                holder.bind(instructorList[i]!!)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (!hasHeader) {
            if (instructorList[position] == null) {
                TYPE_PROGRESS
            } else {
                TYPE_NORMAL
            }
        } else when(position) {
            TYPE_HEADER -> {
                TYPE_HEADER
            }
            else -> {
                if (instructorList[position - 1] == null) {
                    TYPE_PROGRESS
                } else {
                    TYPE_NORMAL
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (hasHeader) {
            // One extra row for the header, so five instructors give a count of 6.
            instructorList.size + 1
        } else {
            instructorList.size
        }
    }

    fun setInstructorList(instructorList: ArrayList<Instructor?>) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // after the next notify.
        this.instructorList = instructorList
        // Redraws every row because nothing tracks which entries changed.
        notifyDataSetChanged()
    }

    /**
     * The cast throws ClassCastException unless the context is an Activity. total is the number
     * displayed in the header, independent of the list size.
     */
    fun setup(context: Context, dataManager: DataManager, instructorList: ArrayList<Instructor?>,
              total: Int, hasHeader: Boolean, searchMode: Boolean) {
        this.context = context
        this.activity = context as Activity
        this.dataManager = dataManager
        this.instructorList = instructorList
        this.total = total
        this.hasHeader = hasHeader
        this.searchMode = searchMode
    }

    fun setClickListener(listener: OnInstructorClickListener) {
        this.clickListener = listener
    }

    fun setClickListener(listener: OnInstructorClickListener,
                         filterClickListener: SummaryCountHolder.SummaryFilterListener
    ) {
        this.clickListener = listener
        this.filterListener = filterClickListener
    }

    interface OnInstructorClickListener {
        fun onInstructorClick(instructor: Instructor, imageView: View)
    }

    inner class InstructorViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // The card is sized from the shared base size: 45% wide and 50% tall, so a base of 400
            // gives 180 by 200.
            itemView.findViewById<RelativeLayout>(ViewIds.layoutInstructor).layoutParams.width = (ScaleState.getBaseSize() * 0.45).toInt()
            itemView.findViewById<RelativeLayout>(ViewIds.layoutInstructor).layoutParams.height = (ScaleState.getBaseSize() * 0.5).toInt()
        }

        fun bind(instructor: Instructor) {
            val thumb = itemView.findViewById<ImageView>(ViewIds.imgInstructor)
            thumb.loadThumb(instructor.image)

             itemView.findViewById<TextViewCustom>(ViewIds.tvName).text= instructor.name
             itemView.findViewById<TextViewCustom>(ViewIds.tvName).setTextColor(dataManager.blackColor)
             itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).text= instructor.position
            // The click handler is reattached on every bind so a recycled row reports the
            // instructor it currently shows.
            itemView.findViewById<RelativeLayout>(ViewIds.layoutInstructor).setOnClickListener { onItemClicked(instructor) }

        }

        private fun onItemClicked(instructor: Instructor) {
            // With no listener registered the click is ignored; otherwise the thumbnail view is
            // passed along with the instructor.
            if (clickListener != null) {
                clickListener!!.onInstructorClick(
                    instructor,
                    itemView.findViewById<ImageView>(ViewIds.imgInstructor)
                )
            }

        }
    }

    companion object {
        /**
         * View-type codes returned by getItemViewType; TYPE_HEADER also serves as the header's
         * position.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_NORMAL = 1
        private const val TYPE_PROGRESS = 2
    }

}
