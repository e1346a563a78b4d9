/*
 * Fills one RecyclerView row from a single Course at construction time, using the Course, an
 * optional Criteria and DataManager settings. It sets the name, cover, view count, provider,
 * category, both tag groups, course code, enroll status and button, scheduled start date,
 * gamification points and enrolled count. Label text comes from dataManager.getDict keys, and
 * colours come from DataManager colour getters. The enroll button's tint, enabled state and click
 * routing all depend on course.enroll_condition. Clicks go to CourseActionListener, tag taps go to
 * the TagViewHelper.TagClickListener, and the point detail icon opens CriteriaDetailActivity.
 */
package app.course.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import logging.Logger
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadCircle
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setStroke2
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

/**
 * The course, criteria and listeners are fixed per instance, so a holder shows exactly one course;
 * binding a different course means building a new holder.
 */
class CourseViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val course: Course,
    initialTagOffset: Int,
    initialTagCount: Int,
    val listener: CourseActionListener,
    val criteria: Criteria?,
    val gamificationOn: Boolean,
    val tagListener: TagViewHelper.TagClickListener
) : RecyclerView.ViewHolder(itemView) {

    // Not taken from the constructor arguments; tagCount is set while binding the course type tags
    private var tagOffset: Int = 0
    /**
     * Set to the size of the course type tag list during bindItem and passed to addPlainTags with
     * tagOffset, which stays 0; for example, three type tags give offset 0 and count 3.
     */
    private var tagCount: Int = 0

    /**
     * Neither callback carries arguments, so implementations must already know which course the
     * row belongs to.
     */
    interface CourseActionListener {
        fun onEnrollClick()
        fun onDependencyClick()
    }

    /**
     * bindItem runs first, and it throws through its !! assertions when enroll_condition or its
     * code is null, so click wiring happens only after a complete bind.
     */
    init {
        bindItem()
        setupClickListeners()
    }

    fun setupClickListeners() {
        // Enroll button
        itemView.findViewById<LinearLayout>(ViewIds.btnStartLearning).setOnClickListener {
            // A missing enroll_condition or a dependency course routes to onDependencyClick; every
            // other click is treated as an enroll request. The button is disabled when
            // is_clickable is false, so those clicks do not reach this listener.
            if (course.enroll_condition == null || course.enroll_condition!!.is_dependency) {
                listener.onDependencyClick()
            } else {
                listener.onEnrollClick()
            }
        }
    }

    fun bindItem() {
        // Each section below is only switched to VISIBLE when its data is present; otherwise the
        // view keeps its layout-defined visibility.
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.imgViews).setColorFilter(Color.parseColor(dataManager.getInformationColor()))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).setTextColor(dataManager.getInformationColor());
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text = ChoiceFormatter.formatChoice(dataManager.getDict("views"), course.count_view)
        val imgCover = itemView.findViewById<ImageView>(ViewIds.imgCover)
        imgCover.loadCircle(course.image)
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = course.name

        // The provider line needs both the DataManager switch and a non-null provider name, shown
        // as "label: name".
        if (dataManager.providerIsEnabled) {
            course.provider?.name?.let {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text =
                    String.format("%s: %s", dataManager.getDict("content_provider"), it)
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).visibility = View.VISIBLE
            }
        }

        course.category?.name?.let {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                String.format("%s: %s", dataManager.getDict("category"), it)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
        }

        // Course type tags
        if (!course.extra?.tag_course_type_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagTypeTitle).text =
                String.format("%s%s", dataManager.getDict("tag_type"), ":")
            itemView.findViewById<LinearLayout>(ViewIds.layoutTagType).visibility = View.VISIBLE

            val tagList = course.extra!!.tag_course_type_list!!
            tagCount = tagList.size

            val tagHelper = TagViewHelper(itemView.context)
            tagHelper.addPlainTags(
                itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag),
                course.extra!!.tag_course_type_list!!,
                tagOffset,
                tagCount,
                dataManager
            )
        }
        val tagContentList = course.tag_list
        if (!tagContentList.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagTitle).text =
                String.format("%s:", dataManager.getDict("tag"))
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
            // The content tag container is cleared before new tags are added, so its children come
            // only from the current tag_list.
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2).removeAllViews()
            val contentHelper = TagViewHelper(itemView.context)
            contentHelper.addTagContentTags(
                itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2),
                tagContentList,
                dataManager,
                tagListener
            )
        }

        // The text, colour and stroke are set even when code is null or empty; in that case the
        // view is then hidden by the check below.
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text =
            String.format("%s : %s", dataManager.getDict("course_id"), course.code)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setTextColor(dataManager.getContentCourseColor())
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setStroke2(2, dataManager.getContentCourseColor())
        if (course.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text =
            String.format("%s : %s", dataManager.getDict("course_id"), course.code)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setTextColor(dataManager.getContentCourseColor())
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setStroke2(2, dataManager.getContentCourseColor())
        if (course.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        }
        // The status label is the dictionary entry looked up by enroll_condition's code.
        itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollStatus)
            .text = dataManager.getDict(course.enroll_condition?.code!!)


        itemView.findViewById<LinearLayout>(ViewIds.btnStartLearning)
            .setBackgroundTint(course.enroll_condition!!.color)
        itemView.findViewById<LinearLayout>(ViewIds.btnStartLearning).isEnabled =
            course.enroll_condition!!.is_clickable

        //dependency case
        if (course.enroll_condition!!.is_dependency) {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.VISIBLE
        } else itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.GONE

        // schedule date
        if (course.enroll_condition!!.is_schedule == true && course.enroll_condition!!.case == 1) {
            // A start date appears only when is_schedule is true (null counts as false) and case
            // is 1. The raw datetime_start is normalised before it is formatted for display.
            var startDate = course.enroll_condition!!.schedule?.datetime_start
            startDate = DateUtils2.normalizeIsoDateTime(startDate)
            itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).text = String.format(
                "(%s: %s)",
                dataManager.getDict("start_date"),
                DateUtils2.formatDateTimeDisplay(startDate)
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).visibility = View.VISIBLE
        }
        Logger.log("m" + criteria?.current_point)
        //gamaification point
        dataManager.getGamificationIsEnable().let { gamificationOn ->
            if (gamificationOn) {
                // Points need both the DataManager gamification flag and the constructor flag.
                // When the DataManager flag is off, layoutPoint is left untouched.
                if (this.gamificationOn) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE
                    // tint
                    itemView.findViewById<ImageView>(ViewIds.imgPoint)
                        .setColorFilter(Color.parseColor(dataManager.getHeaderBackgroundColor()))
                    // An empty or missing results list hides the point row that was just made
                    // visible, but the text below is still filled in.
                    if (criteria?.results.isNullOrEmpty())
                    {
                        itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                        itemView.findViewById<ImageView>(ViewIds.imgPointDetail).visibility = View.GONE
                    }
                    // Null points format as 0. NumberFormat with Locale.US groups digits, so 12500
                    // becomes "12,500", and pickChoice receives the point count truncated to Int.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPoint).text = String.format(
                        "%s %s %s",
                        dataManager.getDict("current"),
                        NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point ?: 0),
                        ChoiceFormatter.pickChoice(
                            dataManager.getDict("point_unit"), criteria?.current_point?.toInt()
                        )
                    )
                    // The context is cast to Activity, so this row must be inflated with an
                    // Activity context for the click to start CriteriaDetailActivity.
                    itemView.findViewById<ImageView>(ViewIds.imgPointDetail).setOnClickListener {

                        if (criteria?.results != null) {
                            CriteriaDetailActivity.start(
                                itemView.context as Activity,
                                dataManager,
                                criteria,
                                "course.course",
                                course.id
                            )

                        }

                    }
                } else {
                    // Covers the case where DataManager has gamification enabled but this holder
                    // was created with gamificationOn false.
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                }
            }
        }

        // Enrolled count or unlimited capacity
        val capacity = course.capacity
        // Capacity and the successful transaction count go to EnrollmentHelper.showEnrolledCount,
        // together with the enrolled text and the unlimited layout and text. This section's
        // display is therefore set there, not in this class.
        val countSuccessTransaction =  course.enroll_condition!!.count_success_transaction
        EnrollmentHelper.showEnrolledCount(
            capacity, countSuccessTransaction,dataManager,

            itemView.findViewById<TextViewCustom>(ViewIds.tvEnrolled),  itemView.findViewById<LinearLayout>(ViewIds.layoutUnlimited), itemView.findViewById<TextViewCustom>(ViewIds.tvUnlimited)

        )

    }



}
