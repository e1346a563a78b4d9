/*
 * Binds one class record from Classes onto a list row and wires its buttons to a
 * ClassActionListener. All the work happens at construction: init runs bindClassData and then
 * setupClickListeners, so each holder is tied to the single Classes instance it was built with.
 * Binding reads colors, dictionary labels and feature flags from DataManager, and shows or hides
 * each section depending on which fields are present. The enroll button's action is picked from
 * enroll_condition.case, while the points arrow opens CriteriaDetailActivity with the Criteria
 * passed in.
 */
package app.classes

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.ImageStackBinder
import app.ui.helpers.loadCircle
import app.ui.helpers.setGradientColor
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import kotlinx.android.synthetic.main.item_class.view.*
import java.text.NumberFormat
import java.util.Locale

/**
 * Row holder whose data, listener and points criteria are fixed at construction rather than
 * supplied by a later bind call. The Criteria may be null, and the points section copes with that.
 */
class ClassViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val classes: Classes,
    val clickListener: ClassActionListener ,
    val criteria : Criteria?,
    val isGamificationEnabled: Boolean ,
    val tagClickListener: TagViewHelper.TagClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The context must be an Activity, or this cast throws while the holder is being built; the
     * Activity is only needed later to launch the criteria detail screen.
     */
    val activity: Activity = context as Activity
    /**
     * A null instructor list counts as 0. This value is used only for the instructor-amount label.
     */
    val instructorCount = classes.instructor_list?.size ?: 0

    /**
     * Stays 0 in the code shown and is passed as the starting number for the event-type tags.
     */
    private var tagStartIndex=0
    /**
     * Set to the size of the event-type tag list before those tags are added, so a list of 3 tags
     * gives startNumber 0 and count 3.
     */
    private var tagCount=0


    /**
     * Binding must run before the listeners are wired, and both run once here, so changing classes
     * later would not refresh the row.
     */
    init {
        classes.count_view?.toInt()
        bindClassData()
        setupClickListeners()
    }

    fun bindClassData() {
        // Format date times

        val dateStart = DateUtils2.normalizeIsoDateTime(classes.datetime_start)
        val dateEnd = DateUtils2.normalizeIsoDateTime(classes.datetime_end)

        // Set visibility

        itemView.view_container.visibility = View.VISIBLE
        itemView.count_views_icon.setColorFilter(Color.parseColor(dataManager.informationColor))
        setTextColor(itemView.tvViews,dataManager.informationColor)
        itemView.tvViews.text = ChoiceFormatter.formatChoice(dataManager.getDict("views"),classes.count_view)
        // Load class image
        loadCircle(itemView.imgCover,classes.image)
        // Show day labels
        DateUtils2.showDayLabel(classes.datetime_start, dateStart, itemView.tvDateStart)
        // INVISIBLE keeps the day container's space in the layout, whereas a missing end time
        // below removes its view with GONE.
        if(classes.datetime_start.isNullOrEmpty())  itemView.day_container.visibility=View.INVISIBLE
        DateUtils2.showDayLabel(classes.datetime_end, dateEnd, itemView.tvDateEnd)
        if(classes.datetime_end.isNullOrEmpty())  itemView.datetime_end.visibility=View.GONE
        // The end date is also hidden when start and end fall on the same day, so a single-day
        // class shows only its start label.
        if(DateUtils2.isSameDayString(dateStart,dateEnd))  itemView.datetime_end.visibility=View.GONE


        // Runs only for a non-null, non-empty event-type tag list; the !! on the next lines relies
        // on this check.
        if (classes.extra?.tag_event_type_list?.isNotEmpty() == true) {
            itemView.tag_label.text=dataManager.getDict("tag_type")
            itemView.tag_view.visibility=View.VISIBLE
            val tags =classes.extra?.tag_event_type_list!!
            tagCount=tags.size
            val tagHelper = TagViewHelper(itemView.context)
            tagHelper.addPlainTags(
                container = itemView.layoutItemTag,
                tags = classes.extra?.tag_event_type_list,
                startNumber = tagStartIndex,
                count = tagCount,
                dataManager = dataManager
            )
        }


        // Unlike the event-type tags, this container is emptied before the content tags are added,
        // and tag clicks go to tagClickListener rather than to clickListener.
        if (classes.tag_list?.isNotEmpty() == true) {
            itemView.tagcontent_label.text=String.format("%s:", dataManager.getDict("tag"))
            itemView.tagcontent_container.visibility=View.VISIBLE
            itemView.layoutItemTag2.removeAllViews()
            // Add new tags
            val tagHelper = TagViewHelper(itemView.context)
            tagHelper.addTagContentTags(
                container = itemView.layoutItemTag2,
                tags = classes.tag_list,
                dataManager = dataManager,
                listener = tagClickListener
            )
        }




        // Cluster and school labels need both the global flag and a non-empty name. This code only
        // ever switches them to VISIBLE.
        if(dataManager.tagContentCluster){
            if( !classes.extra?.tag_content_cluster?.name.isNullOrEmpty()){
                itemView.cluster_name.visibility= View.VISIBLE
                itemView.cluster_name.text=String.format("%s : %s",dataManager.getDict("cluster"),classes.extra?.tag_content_cluster?.name  ?: "")
            }
        }
        if(dataManager.tagContentSchool){
            if( !classes.extra?.tag_content_school?.name.isNullOrEmpty()){
                itemView.school_name.visibility= View.VISIBLE
                itemView.school_name.text=String.format("%s : %s",dataManager.getDict("school"),classes.extra?.tag_content_school?.name  ?: "")
            }
        }



        if( !classes.content_level?.name.isNullOrEmpty()){
            itemView.content_level_name.visibility= View.VISIBLE
            itemView.content_level_name.text=String.format("%s : %s",dataManager.getDict("content_level"),classes.content_level?.name)
        }

        // The heading falls back from the program name to the class name and then to an empty
        // string.
        itemView.program_name.text=classes.event_program?.name ?: classes.name  ?: ""
        // A batch of "A" appends " (A)" with a gray span over all 4 characters, while the heading
        // text before it keeps its own color.
        if(!classes.batch.isNullOrEmpty())   {
            val batchText = String.format(" (%s)", classes.batch)
            val styledText = SpannableString(batchText).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.gray)),
                    0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            itemView.program_name.append(styledText)
        }

        if( !classes.name.isNullOrEmpty()){
            itemView.class_name.visibility= View.VISIBLE
            itemView.class_name.text=String.format("%s : %s",dataManager.getDict("event"),classes.name)
        }

        // Provider (if enabled)
        if (dataManager.providerIsEnabled) {
            classes.provider?.let { provider ->
                provider.name?.let { providerName ->
                    itemView.provider_name.text = String.format("%s: %s", dataManager.getDict("content_provider"), providerName)
                    itemView.provider_name.visibility = View.VISIBLE
                }
            }
        }

        // Category (if available)
        classes.category?.let { category ->
            category.name?.let { categoryName ->
                itemView.category_text.text = String.format("%s: %s", dataManager.getDict("category"), categoryName)
                itemView.category_text.visibility = View.VISIBLE
            }
        }

        // ===== CODE & DURATION SECTION =====

        // Class code
        itemView.tvId.text=String.format("%s : %s",dataManager.getDict("id"),classes.code)
        setTextColor(itemView.tvId,dataManager.contentEventColor)
        setStrokeColorAndFill(itemView.tvId,2,dataManager.contentEventColor)

        if (classes.code.isNullOrEmpty()) {
            itemView.tvId.visibility = View.GONE
        }

        itemView.duration_label_icon.setColorFilter(Color.parseColor(dataManager.primaryColor))
        setTextColor(itemView.tvDuration,dataManager.primaryColor)

        // The !! on the duration is safe because the null case takes the other branch and hides
        // the whole duration container.
        if (classes.duration == null)  itemView.event_duration_container.visibility = View.GONE
        else {
            itemView.tvDuration.text =DateUtils2.formatHoursMinutes(dataManager,classes.duration!!)
        }

        // ===== INSTRUCTOR SECTION =====

        // Instructor stack
        if (classes.instructor_list != null) {
            // Load instructor images
            ImageStackBinder.bindInstructorStack(
                itemView.context,
                itemView.layoutImageStack,
                itemView.imgStack1,
                itemView.imgStack2,
                itemView.imgStack3,
                itemView.imgStack4,
                itemView.layoutImageStack4,
                itemView.tvAmount,

                classes.instructor_list
            )
            itemView.tvInstructorAmount. text=ChoiceFormatter.formatChoice(dataManager.getDict("instructors"),instructorCount)
            setTextColor(itemView.tvInstructorAmount,dataManager.primaryColor)
        }
        if (classes.instructor_list == null||!dataManager.instructorIsEnabled )   itemView.layoutImageStack.visibility = View.GONE

        // ===== ENROLLMENT SECTION =====

        // Enrollment status badge
        itemView.enroll_btn_status.text=dataManager.getDict(classes.enroll_condition?.code!!)
        setGradientColor(itemView.btnEnroll,classes.enroll_condition?.color!!)

        // When is_clickable is false the button is disabled, so the listener chosen in
        // setupClickListeners does not receive taps.
        itemView.btnEnroll.isEnabled = classes.enroll_condition?.is_clickable!!

        if(classes.enroll_condition?.is_dependency!!)  itemView.persetujuan_status_lock_status_class.visibility = View.VISIBLE
        else  itemView.persetujuan_status_lock_status_class.visibility = View.GONE


        // A scheduled enrollment shows the opening schedule. Otherwise the row shows capacity
        // against successful transactions, which EnrollmentHelper renders into either the counted
        // or the unlimited view.
        if(classes.enroll_condition?.is_schedule!!){
            val schedule = classes.enroll_condition!!.schedule
            EnrollmentHelper.showOpenEnrollment(
                schedule = schedule,
                dataManager = dataManager,
                openEnrollmentDateCountainer = itemView.layoutEnrolled,
                openEnrollmentDate = itemView.tvOpenEnrollment
            )
        }
        else {
            val capacity = classes.capacity
            val successCount = classes.enroll_condition?.count_success_transaction
            EnrollmentHelper.showEnrolledCount(
                capacity = capacity,
                successCount = successCount,
                dataManager = dataManager,
                enrolledCount = itemView.tvEnrolled,
                unlimitedContainer = itemView.layoutUnlimited,
                enrolledCountUnlimited = itemView.tvUnlimited
            )


        }

        // Waiting approval count (if applicable)
        val waitingApprove = classes.enroll_condition?.count_waiting_approve_transaction
        // The label appears only for a positive count; a count of 2 yields the
        // "waiting_for_approval" dictionary text followed by " 2".
        if (waitingApprove!! > 0) {
            itemView.waiting_for_approval.visibility = View.VISIBLE
            itemView.waiting_for_approval.text = String.format("%s %s",
                dataManager.getDict("waiting_for_approval"),
                classes.enroll_condition?.count_waiting_approve_transaction)
        }


        itemView.btnCancelClass.text=dataManager.getDict("cancel_class")
        setTextColor(itemView.btnCancelClass,dataManager.redColor)

        // The cancel button's text and color are set in every case, but whether it shows depends
        // only on is_allow_cancel.
        if(classes.is_allow_cancel) itemView.btnCancelClass.visibility=View.VISIBLE
        else itemView.btnCancelClass.visibility=View.GONE



       // Points need both the global gamification flag and this holder's flag. When the global
       // flag is on but the holder flag is off, point_container's visibility is left unchanged.
       if(dataManager.gamificationIsEnable) {
            if (isGamificationEnabled) {
                itemView.point_container.visibility = View.VISIBLE
                itemView.point_img.setColorFilter(
                    Color.parseColor(
                        dataManager.headerBackgroundColor
                    )
                )


                // Check if we should hide the container and arrow
                if (criteria?.results.isNullOrEmpty()) {
                    itemView.point_container.visibility = View.GONE
                    itemView.arrow_drop_down_detail.visibility = View.GONE
                }

                // The total is grouped with US separators, so 1500 becomes "1,500". The unit word
                // comes from "point_unit" chosen by the integer total, and a null criteria shows
                // 0.
                itemView.total_point.text = String.format(
                    "%s %s %s",
                    dataManager.getDict("total"),
                    NumberFormat.getNumberInstance(Locale.US).format(criteria?.total_point ?: 0),
                    ChoiceFormatter.pickChoice(
                        dataManager.getDict("point_unit"),
                        criteria?.total_point?.toInt()
                    )
                )
                itemView.arrow_drop_down_detail.setOnClickListener {
                    onCriteriaClick(this, it)
                }
            }
        }
       else     itemView.point_container.visibility = View.GONE

    }

    /**
     * Cancel always goes to onCancelClass. The enroll button gets exactly one handler, chosen by
     * enroll_condition.case.
     */
    fun setupClickListeners() {
        // Cancel button
        itemView.btnCancelClass.setOnClickListener {
            onCancelButtonClick(this,it)
        }

        // Layout click - handled based on enrollment condition

        when (classes.enroll_condition?.case) {
            // Each listed case value maps to one listener call: 6 to onInfoClick, 19 to
            // onCountSuccessClick, 3 to onCancelRequest, 20 to onWaitlistClick, 4 to onTagClick
            // and 101 to onEnrollClick.
            6 -> {
                itemView.btnEnroll.setOnClickListener {
                    onPriceClick(this, it)
                }
            }
            19 -> {
                itemView.btnEnroll.setOnClickListener {
                    onAnnouncementClick(this, it)
                }
            }
            3 -> {
                itemView.btnEnroll.setOnClickListener {
                    onRequestClick(this, it)
                }
            }
            20 -> {
                itemView.btnEnroll.setOnClickListener {
                    onWaitlistClick(this, it)
                }
            }

            4 -> {
                itemView.btnEnroll.setOnClickListener {
                    onTagButtonClick(this, it)
                }
            }

            101 -> {
                itemView.btnEnroll.setOnClickListener {
                    onLessonClick(this, it)
                }
            }

            else -> {

                // Any other case, including a null case, falls back on is_dependency: true calls
                // onDependencyClick, while false goes through onScheduleClick to onEnrollClick.
                if(classes.enroll_condition?.is_dependency!!){
                    itemView.btnEnroll.setOnClickListener {
                        onDependencyClick(this, it)
                    }
                }
                else {
                    itemView.btnEnroll.setOnClickListener {
                        onScheduleClick(this, it)
                    }
                }


            }
        }
    }

    /**
     * Like every handler below, this receives the holder as it and ignores the clicked view.
     */
    private fun onCancelButtonClick(it: ClassViewHolder, view: View) {
        it.clickListener.onCancelClass()
    }

    private fun onPriceClick(it: ClassViewHolder, view: View) {
        it.clickListener.onInfoClick()
    }

    /**
     * Passes the condition's content_request_id, which may be null, through to the listener
     * unchanged; the request and waitlist handlers do the same.
     */
    private fun onAnnouncementClick(it: ClassViewHolder, view: View) {
        it.clickListener.onCountSuccessClick(it.classes.enroll_condition?.content_request_id)
    }

    private fun onRequestClick(it: ClassViewHolder, view: View) {
        clickListener.onCancelRequest(it.classes.enroll_condition?.content_request_id)
    }

    private fun onTagButtonClick(it: ClassViewHolder, view: View) {
        it.clickListener.onTagClick()
    }

    /**
     * Both the lesson case and the default schedule case reach the same onEnrollClick callback.
     */
    private fun onLessonClick(it: ClassViewHolder, view: View) {
        it.clickListener.onEnrollClick()
    }
    private fun onScheduleClick(it: ClassViewHolder, view: View) {
        it.clickListener.onEnrollClick()
    }

    private fun onDependencyClick(it: ClassViewHolder, view: View) {
            it.clickListener.onDependencyClick()
        }


    /**
     * The detail screen opens only for non-empty results. The !! assumes results is non-null,
     * which holds when the arrow is visible, because null or empty results hide it during binding.
     */
    private fun onCriteriaClick(it: ClassViewHolder, view: View) {
        if(!it.criteria?.results!!.isEmpty()) {

            // Launches the detail screen with the fixed "event.event" key and this class's id,
            // using the Activity taken from the constructor context.
            CriteriaDetailActivity.start(
                it.activity,
                it.dataManager,
                it.criteria,
                "event.event",
                it.classes.id
            )
        }
    }

    private fun onWaitlistClick(it: ClassViewHolder, view: View) {
        it.clickListener.onWaitlistClick(it.classes.enroll_condition?.content_request_id)
    }

    /**
     * Callbacks raised by the row's buttons. The three that take an Int? receive
     * enroll_condition.content_request_id, which may be null.
     */
    interface ClassActionListener {
        fun onEnrollClick()
        fun onDependencyClick()

        fun onCancelClass()
        fun onInfoClick()

        fun onCountSuccessClick(request: Int?)
        fun onTagClick()

        fun onCancelRequest(request: Int?)
        fun onWaitlistClick(request: Int?)

    }
}
