/*
 * Feeds a RecyclerView with one header row followed by class rows and loading rows. Position 0 is
 * always the header, so every list lookup uses position minus one. The list, DataManager and
 * header value come in through initialize, and the click target comes in through setClickListener.
 * Both calls must happen before the first view holder is created, because onCreateViewHolder reads
 * those lateinit fields. The list is held by reference, so the caller edits it in place and then
 * calls setClassesList to redraw.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail.type

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.inflateView
import app.ui.helpers.setGradientColorAlphaHex
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.ClassesProgram
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper

class ClassesProgramAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    /**
     * This is the same ArrayList instance the caller passed in, not a copy; null entries become
     * loading rows.
     */
    private lateinit var classesList: ArrayList<ClassesProgram?>
    lateinit var context: Context
    private lateinit var clickListener: OnClassClickListener
    /**
     * List size plus one for the header, so an empty list still shows the header, and 10 classes
     * give 11 rows.
     */
    private var itemCount: Int = 0
    private var type: Int = 0

    companion object {
        private const val TYPE_HEADER   = 0
        private const val TYPE_ALBUM    = 1
        private const val TYPE_LOADING  = 2
    }

    override fun getItemCount(): Int = itemCount

    // Position 0 is the header; a null entry in the list is the loading placeholder.
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_HEADER
        classesList[position - 1] == null -> TYPE_LOADING
        else -> TYPE_ALBUM
    }

    /**
     * Redraws every row; passing the same edited list again is enough to update itemCount and
     * notify.
     */
    fun setClassesList(mClassesList: ArrayList<ClassesProgram?>) {
        classesList = mClassesList
        itemCount = mClassesList.size + 1
        notifyDataSetChanged()
    }

    fun initialize(context: Context,
                   mDataManager: DataManager,
                   mClassesList: ArrayList<ClassesProgram?>,
                   type: Int) {
        this.context = context
        // The cast throws ClassCastException when the context is not an Activity.
        setActivity(this.context as Activity)
        this.dataManager = mDataManager
        this.classesList = mClassesList
        this.type = type
        // Unlike setClassesList this does not notify, so it fits before the adapter is set on a
        // RecyclerView.
        this.itemCount = mClassesList.size + 1
    }

    fun setClickListener(classesProgramClickListener: OnClassClickListener) {
        this.clickListener = classesProgramClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Loading rows bind nothing. The !! holds because getItemViewType gives the class view
        // type only for a non-null entry.
        when (holder) {
            is ContentCountViewHolder -> holder.bindContentCount(type, "event_type_event")
            is ClassViewHolder        -> holder.bind(classesList[i - 1]!!)
        }

        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Margins go by position, not holder type, so loading rows get them too. Position 1 gets 8
        // dp for all four values, each later row passes 0 as the second value, and the header is
        // left untouched.
        when {
            i == 1 && itemCount > 1 ->
                DimensionUtils.setMarginsDp(context, lp, 8, 8, 8, 8, holder.itemView)
            i != 0 && itemCount > 1 ->
                DimensionUtils.setMarginsDp(context, lp, 8, 0, 8, 8, holder.itemView)
        }
    }

    /**
     * The header needs dataManager and a class row needs clickListener, so both lateinit fields
     * must be set before the RecyclerView asks for holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder = when (i) {
        TYPE_HEADER -> ContentCountViewHolder(parent.context, parent.inflateView(R.layout.view_total), dataManager)
        TYPE_ALBUM  -> ClassViewHolder(parent.inflateView(R.layout.vh_class_program_upcoming), clickListener)
        else        -> ProgressViewHolder(parent.inflateView(R.layout.view_loading_item))
    }

    inner class ClassViewHolder(itemView: View,
                                clickListener: OnClassClickListener) : RecyclerView.ViewHolder(itemView) {
        fun bind(mClasses: ClassesProgram) {

            // A null name shows as empty. A null code reads as the dictionary text for "id"
            // followed by " : - ".
            itemView.findViewById<TextViewCustom>(ViewIds.CLASS_TITLE).text = mClasses.name ?: ""
            itemView.findViewById<TextViewCustom>(ViewIds.CLASS_CODE).text = String.format(
                    "%s : %s",
                    dataManager.getDict("id"),
                    mClasses.code ?: "- ")

            // Set label
            itemView.findViewById<TextViewCustom>(ViewIds.CLASS_LABEL).text = dataManager.getDict(mClasses.label ?: "")

            // Apply the label color to the label text and the date background
            val resolvedColor = ContentColorResolver.getLabelColor(dataManager, mClasses.label ?: "")
            itemView.findViewById<TextViewCustom>(ViewIds.CLASS_LABEL).setTextColor(resolvedColor)
            itemView.findViewById<LinearLayout>(ViewIds.VIEW_COUNTDOWN_DATE_VERTICAL).setGradientColorAlphaHex(resolvedColor, 0.3f)

            // The start time is normalized once, then feeds both the month-year and the
            // day-of-month labels.
            val mDateTime = DateUtils2.normalizeIsoDateTime(mClasses.datetime_start)
            itemView.findViewById<TextViewCustom>(ViewIds.CLASS_NOTIFICATION_MONTH_YEAR).text = DateUtils2.formatMonthYear(mDateTime)
            itemView.findViewById<TextViewCustom>(ViewIds.CLASS_NOTIFICATION_DATE).text = DateUtils2.getDayOfMonth(mDateTime)

            // Set enrollment status
            EnrollmentHelper.showEnrolledCount(
                    mClasses.capacity ?: 0,
                    mClasses.count_transaction ?: 0,
                    dataManager,
                    itemView.findViewById<TextViewCustom>(ViewIds.VIEW_SLASH),
                    itemView.findViewById<LinearLayout>(ViewIds.VIEW_ENROLLMENT_CONTAINER),
                    itemView.findViewById<TextViewCustom>(ViewIds.CLASS_LABEL_ENROLLMENT)
            )

            // Each bind replaces the listener, so a recycled view reports the class it now shows.
            itemView.setOnClickListener { handleClick(this@ClassesProgramAdapter, mClasses, it) }
        }

        private fun handleClick(adapter: ClassesProgramAdapter,
                                mClasses: ClassesProgram,
                                view: View) {
            // Sends the class id, not the adapter position, even though the interface parameter is
            // named position.
            adapter.clickListener.onClassClick(mClasses.id)
        }
    }

    fun setActivity(activity: Activity){

    }

    interface OnClassClickListener {
        fun onClassClick(position: Int)
    }
}
