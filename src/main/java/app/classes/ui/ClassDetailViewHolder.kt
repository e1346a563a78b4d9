/*
 * Fills one list row from a Classes item: image, label badge, event title, instructor image stack,
 * start-day label, program name and enrolled count. Texts and colours come from DataManager
 * (dictionary, instructor switch) and from helpers such as LabelUtils, DateUtils2,
 * ImageStackBinder and EnrollmentHelper. bind looks up every view by id on each call, so a
 * recycled holder is rebound from the new item. A click on the row hands the bound item to
 * OnClassClickListener.
 */
package app.classes.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.hrd.ui.ImageStackBinder
import app.ui.helpers.loadImage
import app.ui.helpers.setGradientColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.LabelUtils
import logging.Logger

/**
 * The context parameter is not kept; bind takes its context from itemView instead.
 */
class ClassDetailViewHolder(context: Context,
                            itemView: View,
                            val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    /**
     * Only the item reaches the listener; the clicked view is not passed on.
     */
    private fun dispatchItemClick(
        clickListener: OnClassClickListener,
        mClasses: Classes,
        view: View) {

        clickListener.onClassDetailClicked(mClasses)
    }

    fun bind(
        mClasses: Classes,
        clickListener: OnClassClickListener
    ) {
        // The start time is normalized once here and then passed, with the raw value, to
        // showDayLabel further down.
        val startDt = DateUtils2.normalizeIsoDateTime(mClasses.datetime_start)

        val imgItem: ImageView = itemView.findViewById<View>(ViewIds.imgItem) as ImageView
        loadImage(imgItem,mClasses.image)
        Logger.log("mccascascascasc"+mClasses.name)

        val label = mClasses.label
        // Badge text and colour come from LabelUtils mapping the raw label through DataManager,
        // and the colour is applied as a gradient on layoutStatus.
        if (label!=null) {
            val mMapStatus = LabelUtils().createContentLabel(
                itemView.context,
                mDataManager,
                label
            )
            itemView.findViewById<View>(ViewIds.layoutStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = mMapStatus.label

            val layoutStatus: RelativeLayout = itemView.findViewById<View>(ViewIds.layoutStatus) as RelativeLayout
            layoutStatus.setGradientColor(mMapStatus.color)
        }

        // This check runs after the block above so it wins over the VISIBLE set there, e.g. label
        // "no_label" is first mapped and shown, then hidden here; a null label hides the badge,
        // which also clears state left by a recycled row.
        if (mClasses.label==null || mClasses.label == "no_label"){
            itemView.findViewById<View>(ViewIds.layoutStatus).visibility = View.GONE
        }

        // Builds "<dictionary word for event> : <name>", e.g. "Event : Yoga"; a null name leaves
        // only the prefix and separator.
        itemView.findViewById<TextViewCustom>(ViewIds.tvEventName).text = String.format("%s : %s",
            mDataManager.getDict("event"),
            mClasses.name ?: "")

        // The instructor stack is filled only when the item has an instructor list.
        if (mClasses.instructor_list != null) {
            ImageStackBinder.bindInstructorStack(
                context = itemView.context,
                stack = itemView.findViewById(ViewIds.layoutImageStack),
                img1 = itemView.findViewById(ViewIds.imgStack1),
                img2 = itemView.findViewById(ViewIds.imgStack2),
                img3 = itemView.findViewById(ViewIds.imgStack3),
                moreImg = itemView.findViewById(ViewIds.imgStack4),
                moreLayout = itemView.findViewById(ViewIds.layoutImageStack4),
                tvAmount = itemView.findViewById(ViewIds.tvAmount),
                instructors = mClasses.instructor_list
            )
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvExtraInfo).visibility = View.GONE
        // The stack is hidden when there is no list or when instructors are switched off in
        // DataManager, even if it was filled just above.
        if (mClasses.instructor_list == null || !mDataManager.instructorIsEnabled){
            itemView.findViewById<LinearLayout>(ViewIds.layoutImageStack).visibility = View.GONE
        }

        itemView.findViewById<View>(ViewIds.tvDateStart).visibility = View.VISIBLE
        val tvDateStart = itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart)

        DateUtils2.showDayLabel(mClasses.datetime_start,startDt,tvDateStart)

        // Uses the program name, else the class name, else an empty string.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProgramName).text =
            mClasses.event_program?.name ?: mClasses.name ?: ""

        // These sections are hidden for every item in this layout; the indicator uses INVISIBLE so
        // it keeps its space.
        itemView.findViewById<LinearLayout>(ViewIds.layoutLocation).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.viewDivider).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutExtraInfo).visibility = View.GONE
        itemView.findViewById<ImageView>(ViewIds.imgIndicator).visibility = View.INVISIBLE
        itemView.findViewById<LinearLayout>(ViewIds.layoutSecondaryInfo).visibility = View.GONE

        val capacity = mClasses.capacity
        val count = mClasses.count_transaction

        // Capacity and transaction count are passed as they are; the helper decides between the
        // enrolled text and the unlimited layout.
        EnrollmentHelper.showEnrolledCount(
            capacity,
            count,
            mDataManager,
            itemView.findViewById(ViewIds.tvEnrolled),
            itemView.findViewById(ViewIds.layoutUnlimited),
            itemView.findViewById(ViewIds.tvUnlimited)
        )
        // The listener is set again on each bind so a click always refers to the item bound last.
        itemView.setOnClickListener { view ->
            dispatchItemClick(clickListener, mClasses, view)
        }

    }

    /**
     * The parameter is nullable, though this holder always passes its bound item.
     */
    interface OnClassClickListener {
        fun onClassDetailClicked(classes: Classes?)
    }

}
