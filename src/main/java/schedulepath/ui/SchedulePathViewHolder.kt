/*
 * Binds one Dependency row of a schedule path list to its views and sends a tap on that row to the
 * detail screen for the content's type. Both bind methods fill the same views in the same order:
 * title, type-coloured ID label, a progress line built per content type, the locked or visible
 * state from is_display, and finally a click listener. They differ in the bullet prefix, in
 * whether the type comes from the dependency or from its nested content, and in which click
 * handler they attach. The click handlers decide whether a tap opens anything and pass the row to
 * openContentDetail, which picks the activity from the content type and from whether the content
 * has a learning-path location. The holder keeps the DataManager for dictionary text and type
 * colours, and keeps the schedule path list, which it forwards only when opening an event program.
 */
package schedulepath.ui

import app.hrd.ui.ProgressDisplay
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity
import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.ContentColorResolver
import app.ui.helpers.applyTextStyle
import app.ui.helpers.setTextColor
import kotlinx.android.synthetic.main.item_schedule_path.view.*
import kotlin.math.roundToInt

/**
 * Holds one row view. Callers choose bindItem or bindItemWithBullet for each row, and each call
 * reassigns the title, the ID text and the click listener, so a recycled view never keeps the
 * previous row's tap target.
 */
class SchedulePathViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    mSchedulePathList: ArrayList<SchedulePath>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Kept from the constructor argument; the binding code reads resources and colours through
     * itemView.context instead of this field.
     */
    private val context: Context = context
    /**
     * Supplies localised labels through getDict and the colour string for each content type;
     * getDataManager returns this same instance.
     */
    private val dataManager: DataManager = mDataManager
    /**
     * Holds the list reference passed to the constructor; it is handed on unchanged only when an
     * event program with a learning-path location is opened.
     */
    private val schedulePathList: ArrayList<SchedulePath> = mSchedulePathList
    /**
     * Cast once, at construction, so the holder must be created with an Activity context; any
     * other Context throws ClassCastException here. Every detail screen is launched from this
     * activity.
     */
    private var activity: Activity = context as Activity

    /**
     * Binds a row using the dependency's own content_type. Precondition: content and content_type
     * are non-null, because the `!!` on the first read of each throws NullPointerException
     * otherwise.
     */
    fun bindItem(mDependency: Dependency) {

        itemView.txtContentTitle.text = mDependency.content!!.name

        // Fallback colour for any type code not listed below; a matching code replaces it with the
        // colour string DataManager holds for that type.
        var contentTypeColor = itemView.resources.getString(R.color.gray)
        // event.event and event_program.eventprogram share the event colour; each other listed
        // code has its own colour, and an unknown code keeps the gray fallback.
        when (mDependency.content_type!!.code) {
            "event.event" -> {
                contentTypeColor = dataManager.contentEventColor
            }
            "exam.exam" -> {
                contentTypeColor = dataManager.contentExamColor
            }
            "onboard.onboard" -> {
                contentTypeColor = dataManager.contentOnboardColor
            }
            "course.course" -> {
                contentTypeColor = dataManager.contentCourseColor
            }
            "learning_path.learningpath" -> {
                contentTypeColor = dataManager.contentLearningPathColor
            }
            "activity.activity" -> {
                contentTypeColor = dataManager.contentActivityColor
            }
            "survey.survey" -> {
                contentTypeColor = dataManager.contentSurveyColor
            }
            "event_program.eventprogram" -> {
                contentTypeColor = dataManager.contentEventColor
            }
        }

        // Builds, for example, "ID : C12" from the dictionary label and the content code. A null
        // code is formatted as the text null, but the check below hides the view in that case, so
        // that text is never visible.
        itemView.tvId.text = String.format(
            "%s : %s",
            dataManager.getDict("id"),
            mDependency.content.code
        )
        // The text colour and the style helper both get the same type colour, so the ID label
        // always matches the row's content type.
        itemView.tvId.setTextColor(contentTypeColor)
        itemView.tvId.applyTextStyle(
            2,
            contentTypeColor
        )
        // Shown only for a non-null, non-empty code; an empty string hides the label just as null
        // does.
        if (mDependency.content.code != null && mDependency.content.code!!.isNotEmpty()) {
            itemView.tvId.visibility = View.VISIBLE
        } else {
            itemView.tvId.visibility = View.GONE
        }

        // The type icon is tinted gray whatever the content type; only the ID label carries the
        // type colour.
        itemView.icContentType.setColorFilter(
            ContextCompat.getColor(
                itemView.context,
                R.color.gray
            )
        )
        // A null progress object means the user is not enrolled: the progress line shows the
        // unenroll dictionary text and no percentage.
        if (mDependency.progress == null) {
            itemView.tvProgress.text = dataManager.getDict("unenroll")

            // Only onboard content switches to the gray content group when unenrolled; for other
            // types this block leaves the visibility of contentGroup and icContentType unchanged,
            // and only the is_display step below can set it.
            if (mDependency.content_type.code == "onboard.onboard") {
                itemView.icContentDisplay.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray
                    )
                )
                itemView.contentGroup.visibility = View.VISIBLE
                itemView.icContentType.visibility = View.GONE
            }
        } else {
            // With progress present, the type icon replaces the content group; the is_display
            // block further down runs afterwards and can reverse this.
            itemView.contentGroup.visibility = View.GONE
            itemView.icContentType.visibility = View.VISIBLE
            // For course, activity, learning path and onboard, ProgressDisplay gets the completed
            // and total material counts, and progress.percent is truncated with toInt, so 66.9 is
            // passed as 66. In those four branches percent must be non-null, or the `!!` throws. A
            // type code not listed here leaves tvProgress as it is.
            when (mDependency.content_type.code) {
                "course.course" ->
                    ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    ).updateProgressText(
                        itemView.tvProgress,
                        mDependency.progress?.percent!!.toInt()
                    )
                "activity.activity" ->
                    ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    ).updateProgressText(
                        itemView.tvProgress,
                        mDependency.progress?.percent!!.toInt()
                    )
                "survey.survey" -> {
                    // Survey text colour comes from the numeric status alone; a missing status is
                    // passed as 0.
                    itemView.tvProgress.setTextColor(
                        ContentColorResolver.getProgressColor(dataManager, mDependency.progress?.status ?: 0)
                    )
                    // Whatever the status, the text is the dictionary entry for status_label
                    // followed by the percent rounded to the nearest integer, ties upward: 66.5
                    // gives "label 67%". A null percent prints 0%, and a null status_label looks
                    // up an empty key.
                    when (mDependency.progress?.status) {
                        21, -5, -2 -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            dataManager.getDict(mDependency.progress?.status_label ?: ""),
                            (mDependency.progress?.percent ?: 0f).roundToInt()
                        )
                        else -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            dataManager.getDict(mDependency.progress?.status_label ?: ""),
                            (mDependency.progress?.percent ?: 0f).roundToInt()
                        )
                    }
                }
                "exam.exam" -> {
                    // Exam rows take colour, status text and percent from one ProgressDisplay,
                    // built from the material counts as in the course branch.
                    val progressDisplay = ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    )
                    itemView.tvProgress.setTextColor(progressDisplay.getColor())
                    // Status 0 always prints 0%. Statuses 21, -5 and -2 print ProgressDisplay's
                    // percent. Any other value, including a null status, prints 100%.
                    when (mDependency.progress?.status) {
                        0 -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            progressDisplay.getStatusText(),
                            0
                        )
                        21, -5, -2 -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            progressDisplay.getStatusText(),
                            progressDisplay.getPercent()
                        )
                        else -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            progressDisplay.getStatusText(),
                            100
                        )
                    }
                }

                "event.event" -> {
                    // Event progress counts steps instead of materials. Done is user_check_in +
                    // count_submit_survey_required + count_pass_exam_required. Total is
                    // count_check_in plus the submit and unsubmit survey and exam required counts.
                    // Each null counts as 0. Example: 1 check-in of 2, 1 submitted survey, 1
                    // passed exam, 1 submitted exam and 1 unsubmitted survey give done 3 and total
                    // 5.
                    val progressDisplay = ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        (mDependency.progress?.user_check_in
                            ?: 0) + (mDependency.progress?.count_submit_survey_required
                            ?: 0) + (mDependency.progress?.count_pass_exam_required ?: 0),
                        (mDependency.progress?.count_check_in
                            ?: 0) + (mDependency.progress?.count_submit_survey_required
                            ?: 0) + (mDependency.progress?.count_submit_exam_required
                            ?: 0) + (mDependency.progress?.count_unsubmit_survey_required
                            ?: 0) + (mDependency.progress?.count_unsubmit_exam_required ?: 0)
                    )
                    // The percent shown comes from ProgressDisplay.getPercent on the counts above,
                    // not from progress.percent.
                    progressDisplay.updateProgressText(
                        itemView.tvProgress,
                        progressDisplay.getPercent()
                    )
                }
                "event_program.eventprogram" -> {
                    // Event programs are formatted like surveys: colour from the status (null as
                    // 0), then the dictionary label and the rounded percent, with the same text
                    // for every status.
                    itemView.tvProgress.setTextColor(
                        ContentColorResolver.getProgressColor(dataManager, mDependency.progress?.status ?: 0)
                    )
                    when (mDependency.progress?.status) {
                        21, -5, -2 -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            dataManager.getDict(mDependency.progress?.status_label ?: ""),
                            (mDependency.progress?.percent ?: 0f).roundToInt()
                        )
                        else -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            dataManager.getDict(mDependency.progress?.status_label ?: ""),
                            (mDependency.progress?.percent ?: 0f).roundToInt()
                        )
                    }
                }
                "learning_path.learningpath" ->
                    ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    ).updateProgressText(
                        itemView.tvProgress,
                        mDependency.progress?.percent!!.toInt()
                    )
                "onboard.onboard" ->
                    ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    ).updateProgressText(
                        itemView.tvProgress,
                        mDependency.progress?.percent!!.toInt()
                    )
            }
        }

        // Runs after the progress block, so its choice wins: true shows the type icon, false shows
        // the gray-tinted content group, and null keeps what the progress block set.
        when (mDependency.content.is_display) {
            true -> {
                itemView.contentGroup.visibility = View.GONE
                itemView.icContentType.visibility = View.VISIBLE
            }
            false -> {
                itemView.icContentDisplay.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray
                    )
                )
                itemView.contentGroup.visibility = View.VISIBLE
                itemView.icContentType.visibility = View.GONE
            }
            null -> {}
        }

        // Replaced on every bind, so a recycled view opens the row it currently shows.
        itemView.setOnClickListener{
            onItemClick(mDependency)
        }
    }

    /**
     * Same layout steps as bindItem, but the title gets a bullet prefix and the type is read from
     * content.content_type instead of the dependency's content_type. A null content or nested type
     * throws at the `!!`.
     */
    fun bindItemWithBullet(mDependency: Dependency) {

        // Produces, for example, "• Safety basics" from the bullet character, one space and the
        // content name.
        itemView.txtContentTitle.text = String.format(
            "%s %s",
            "\u2022",
            mDependency.content!!.name
        )

        // Same type-to-colour mapping as bindItem, keyed on the nested content type, with gray for
        // unknown codes.
        var contentTypeColor = itemView.resources.getString(R.color.gray)
        when (mDependency.content.content_type!!.code) {
            "event.event" -> {
                contentTypeColor = dataManager.contentEventColor
            }
            "exam.exam" -> {
                contentTypeColor = dataManager.contentExamColor
            }
            "onboard.onboard" -> {
                contentTypeColor = dataManager.contentOnboardColor
            }
            "course.course" -> {
                contentTypeColor = dataManager.contentCourseColor
            }
            "learning_path.learningpath" -> {
                contentTypeColor = dataManager.contentLearningPathColor
            }
            "activity.activity" -> {
                contentTypeColor = dataManager.contentActivityColor
            }
            "survey.survey" -> {
                contentTypeColor = dataManager.contentSurveyColor
            }
            "event_program.eventprogram" -> {
                contentTypeColor = dataManager.contentEventColor
            }
        }

        // Same "label : code" text as bindItem; a null code is hidden by the check below.
        itemView.tvId.text = String.format(
            "%s : %s",
            dataManager.getDict("id"),
            mDependency.content.code
        )
        // Text colour and style helper share the type colour, as in bindItem.
        itemView.tvId.setTextColor(contentTypeColor)
        itemView.tvId.applyTextStyle(
            2,
            contentTypeColor
        )
        // Inverse form of the bindItem check with the same result: null or empty hides the ID,
        // anything else shows it.
        if (mDependency.content.code == null || mDependency.content.code!!.isEmpty()) {
            itemView.tvId.visibility = View.GONE
        } else {
            itemView.tvId.visibility = View.VISIBLE
        }

        // Gray type icon regardless of type, as in bindItem.
        itemView.icContentType.setColorFilter(
            ContextCompat.getColor(
                itemView.context,
                R.color.gray
            )
        )
        // Unenrolled rows get the unenroll label, and only onboard content switches to the gray
        // content group here.
        if (mDependency.progress == null) {
            itemView.tvProgress.text = dataManager.getDict("unenroll")

            if (mDependency.content.content_type.code == "onboard.onboard") {
                itemView.icContentDisplay.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray
                    )
                )
                itemView.contentGroup.visibility = View.VISIBLE
                itemView.icContentType.visibility = View.GONE
            }
        } else {
            itemView.contentGroup.visibility = View.GONE
            itemView.icContentType.visibility = View.VISIBLE
            // The branch texts match bindItem type for type; a change to one method's progress
            // rules needs the same change here, or the two row styles will show different progress
            // for the same content.
            when (mDependency.content.content_type.code) {
                "course.course" ->
                    ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    ).updateProgressText(
                        itemView.tvProgress,
                        mDependency.progress?.percent!!.toInt()
                    )
                "activity.activity" ->
                    ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    ).updateProgressText(
                        itemView.tvProgress,
                        mDependency.progress?.percent!!.toInt()
                    )
                "survey.survey" -> {
                    // Status-based colour with null status as 0, as for surveys in bindItem.
                    itemView.tvProgress.setTextColor(
                        ContentColorResolver.getProgressColor(dataManager, mDependency.progress?.status ?: 0)
                    )
                    // Same text for every status: dictionary label plus percent rounded to the
                    // nearest integer, 0% when percent is null.
                    when (mDependency.progress?.status) {
                        21, -5, -2 -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            dataManager.getDict(mDependency.progress?.status_label ?: ""),
                            (mDependency.progress?.percent ?: 0f).roundToInt()
                        )
                        else -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            dataManager.getDict(mDependency.progress?.status_label ?: ""),
                            (mDependency.progress?.percent ?: 0f).roundToInt()
                        )
                    }
                }
                "exam.exam" -> {
                    // One ProgressDisplay supplies colour, status text and, for some statuses, the
                    // percent.
                    val progressDisplay = ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    )
                    itemView.tvProgress.setTextColor(progressDisplay.getColor())
                    // 0% for status 0, ProgressDisplay's percent for 21, -5 and -2, and 100% for
                    // anything else, null included.
                    when (mDependency.progress?.status) {
                        0 -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            progressDisplay.getStatusText(),
                            0
                        )
                        21, -5, -2 -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            progressDisplay.getStatusText(),
                            progressDisplay.getPercent()
                        )
                        else -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            progressDisplay.getStatusText(),
                            100
                        )
                    }
                }

                "event.event" -> {
                    // Done and total step counts are summed exactly as in bindItem, with each null
                    // count taken as 0.
                    val progressDisplay = ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        (mDependency.progress?.user_check_in
                            ?: 0) + (mDependency.progress?.count_submit_survey_required
                            ?: 0) + (mDependency.progress?.count_pass_exam_required ?: 0),
                        (mDependency.progress?.count_check_in
                            ?: 0) + (mDependency.progress?.count_submit_survey_required
                            ?: 0) + (mDependency.progress?.count_submit_exam_required
                            ?: 0) + (mDependency.progress?.count_unsubmit_survey_required
                            ?: 0) + (mDependency.progress?.count_unsubmit_exam_required ?: 0)
                    )
                    progressDisplay.updateProgressText(
                        itemView.tvProgress,
                        progressDisplay.getPercent()
                    )
                }
                "event_program.eventprogram" -> {
                    // Event program colour from the status, with null as 0.
                    itemView.tvProgress.setTextColor(
                        ContentColorResolver.getProgressColor(dataManager, mDependency.progress?.status ?: 0)
                    )
                    // Dictionary label and rounded percent whatever the status.
                    when (mDependency.progress?.status) {
                        21, -5, -2 -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            dataManager.getDict(mDependency.progress?.status_label ?: ""),
                            (mDependency.progress?.percent ?: 0f).roundToInt()
                        )
                        else -> itemView.tvProgress.text = String.format(
                            "%s %d%%",
                            dataManager.getDict(mDependency.progress?.status_label ?: ""),
                            (mDependency.progress?.percent ?: 0f).roundToInt()
                        )
                    }
                }
                "learning_path.learningpath" ->
                    ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    ).updateProgressText(
                        itemView.tvProgress,
                        mDependency.progress?.percent!!.toInt()
                    )
                "onboard.onboard" ->
                    ProgressDisplay(
                        itemView.context,
                        dataManager,
                        mDependency.progress,
                        mDependency.progress?.count_material_complete,
                        mDependency.progress?.count_material
                    ).updateProgressText(
                        itemView.tvProgress,
                        mDependency.progress?.percent!!.toInt()
                    )
            }
        }

        // Applied last, as in bindItem, so is_display overrides the progress block; null leaves
        // that result in place.
        when (mDependency.content.is_display) {
            true -> {
                itemView.contentGroup.visibility = View.GONE
                itemView.icContentType.visibility = View.VISIBLE
            }
            false -> {
                itemView.icContentDisplay.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray
                    )
                )
                itemView.contentGroup.visibility = View.VISIBLE
                itemView.icContentType.visibility = View.GONE
            }
            null -> {}
        }

        // Bulleted rows send taps through onItemClickContent, which reads the nested content type.
        itemView.setOnClickListener{
            onItemClickContent(mDependency)
        }
    }

    /**
     * Enrolled rows open whenever is_display is true. Unenrolled rows open only for the six listed
     * types, so an unenrolled survey or onboard row ignores the tap. Rows whose is_display is
     * false or null never open.
     */
    private fun onItemClick(mDependency: Dependency) {
        if (mDependency.progress != null) {
            if(mDependency.content.is_display == true){
                openContentDetail(mDependency)
            }
        } else{
            if(mDependency.content.is_display == true){
                // Safe call: a null content_type on the dependency matches no branch, and the tap
                // does nothing.
                when (mDependency.content_type?.code) {
                    "event.event" -> {
                        openContentDetail(mDependency)
                    }
                    "exam.exam" -> {
                        openContentDetail(mDependency)
                    }
                    "course.course" -> {
                        openContentDetail(mDependency)
                    }
                    "learning_path.learningpath" -> {
                        openContentDetail(mDependency)
                    }
                    "activity.activity" -> {
                        openContentDetail(mDependency)
                    }
                    "event_program.eventprogram" -> {
                        openContentDetail(mDependency)

                    }
                }
            }
        }
    }

    /**
     * Same rules as onItemClick, but keyed on content.content_type to match bindItemWithBullet.
     */
    private fun onItemClickContent(mDependency: Dependency) {
        if (mDependency.progress != null) {
            if(mDependency.content.is_display == true){
                openContentDetail(mDependency)
            }
        } else{
            if(mDependency.content.is_display == true){
                // A null nested type matches nothing, so the tap is ignored.
                when (mDependency.content.content_type?.code) {
                    "event.event" -> {
                        openContentDetail(mDependency)
                    }
                    "exam.exam" -> {
                        openContentDetail(mDependency)
                    }
                    "course.course" -> {
                        openContentDetail(mDependency)
                    }
                    "learning_path.learningpath" -> {
                        openContentDetail(mDependency)
                    }
                    "activity.activity" -> {
                        openContentDetail(mDependency)
                    }
                    "event_program.eventprogram" -> {
                        openContentDetail(mDependency)

                    }
                }
            }
        }
    }

    /**
     * Chooses the screen from the nested content type. When content_location is present, the
     * learning-path id, section id and type are forwarded, each 0 if missing; otherwise a
     * standalone entry point is used. An unlisted type code launches nothing. A null content or
     * nested type throws at the `!!`.
     */
    fun openContentDetail(mDependency: Dependency) {
        val contentType = mDependency.content!!.content_type!!.code
        when (contentType) {
            "event.event" -> {
                // An event inside a learning path opens the class detail tagged with the
                // learning-path content type.
                if (mDependency.content.content_location != null) {
                    ClassesDetailActivity.start(
                        activity,
                        mDependency.content.id,
                        mDependency.content.content_location?.learning_path_id ?: 0,
                        mDependency.content.content_location?.learning_path_section_id ?: 0,
                        learningPathType = mDependency.content.content_location?.type_learning_path
                            ?: 0, contentType = "learning_path.learningpath"
                    )
                } else {
                    ClassesDetailActivity.startWithContentType(activity, mDependency.content.id)
                }
            }
            "exam.exam" -> {
                // An exam with a location opens through the schedule entry point, with the exam id
                // passed after the learning-path ids.
                if (mDependency.content.content_location != null) {
                    ExamDetailActivity.launchFromSchedule(
                        activity,
                        0,
                        0,
                        mDependency.content.content_location?.learning_path_id ?: 0,
                        mDependency.content.content_location?.learning_path_section_id ?: 0,
                        0,
                        0,
                        0,
                        mDependency.content.id,
                        contentType = "learning_path.learningpath"
                    )
                } else {
                    // A standalone exam is opened by id with its own exam type code.
                    ExamDetailActivity.launchForExam(activity, mDependency.content.id, "exam.exam")
                }

            }
            "onboard.onboard" -> {
                // Onboard content opens the same way whether or not it has a location.
                OnboardActivity.launch(
                    activity,
                    mDependency.content.id
                )
            }
            "course.course" -> {
                // A course with a location opens the schedule-aware course detail.
                if (mDependency.content.content_location != null) {
                    CourseDetailActivity.startWithSchedule(
                        activity,
                        mDependency.content.id,
                        0,
                        0,
                        mDependency.content.content_location?.learning_path_id ?: 0,
                        mDependency.content.content_location?.learning_path_section_id ?: 0,
                        learningPathType = mDependency.content.content_location?.type_learning_path
                            ?: 0
                    )
                } else {
                    CourseDetailActivity.start(activity, mDependency.content.id)
                }
            }
            "learning_path.learningpath" -> {
                // A learning path always opens its schedule detail by id, whatever
                // content_location holds.
                LearningPathScheduleDetailActivity.start(activity, mDependency.content.id, 0)
            }
            "activity.activity" -> {
                // An activity with a location forwards the learning-path ids and type; otherwise
                // only its id is passed.
                if (mDependency.content.content_location != null) {
                    ActivityDetailActivity.launchWithSchedule(
                        activity,
                        mDependency.content.id,
                        0,
                        0,
                        0,
                        0,
                        mDependency.content.content_location?.learning_path_id ?: 0,
                        mDependency.content.content_location?.learning_path_section_id ?: 0,
                        learning_path_type = mDependency.content.content_location?.type_learning_path
                            ?: 0
                    )
                } else {
                    ActivityDetailActivity.launch(activity, mDependency.content.id)
                }
            }
            "survey.survey" -> {
                // A survey with a location opens as learning-path content; otherwise it opens with
                // the survey type code.
                if (mDependency.content.content_location != null) {
                    SurveyDetailActivity.startFromSchedule(
                        activity,
                        mDependency.content.id,
                        mDependency.content.content_location?.learning_path_id ?: 0,
                        mDependency.content.content_location?.learning_path_section_id ?: 0,
                        0, 0, 0, 0,
                        contentType = "learning_path.learningpath"
                    )
                } else {
                    SurveyDetailActivity.startWithSurveyId(
                        activity,
                        mDependency.content.id,
                        "survey.survey"
                    )
                }

            }
            "event_program.eventprogram" -> {
                // Event program: without a location it opens the program detail, and with one the
                // choice depends on the event list.
                if (mDependency.content.content_location != null) {
                    // A null or empty event list opens the sync progress screen with a new empty
                    // list and without the schedule path list.
                    if (mDependency.content.event_list.isNullOrEmpty()) {
                        SyncProgressActivity.startForEvents(
                            activity, ArrayList(),
                            mDependency.content.content_location?.learning_path_id ?: 0,
                            mDependency.content.content_location?.learning_path_section_id ?: 0,
                            mDependency.content.id,
                            mDependency.content.content_location?.type_learning_path ?: 0,
                            mDependency.content.name ?: ""
                        )
                    } else {
                        // Without an enrolled event the whole program list is shown
                        if (mDependency.content.event_list?.filter { it.label == "content_label_enrolled" }
                                .isNullOrEmpty()
                        ) {
                            // Passes the full event list and the schedule path list; event_list is
                            // non-null here because the emptiness check above has already passed.
                            SyncProgressActivity.startForEvents(
                                activity, mDependency.content.event_list!!,
                                mDependency.content.content_location?.learning_path_id ?: 0,
                                mDependency.content.content_location?.learning_path_section_id ?: 0,
                                mDependency.content.id,
                                mDependency.content.content_location?.type_learning_path ?: 0,
                                mDependency.content.name ?: "",
                                mSchedulePathList = schedulePathList
                            )
                        } else {
                            // The else branch means at least one event carries the enrolled label,
                            // so first() finds one; with several, the first in list order is used.
                            val event =
                                mDependency.content.event_list?.filter { it.label == "content_label_enrolled" }
                                    ?.first()
                            // Opens that enrolled event directly, passing the program's own id,
                            // the schedule path list and the isFromSchedule flag.
                            ClassesDetailActivity.start(
                                activity,
                                event?.id!!,
                                mDependency.content.content_location?.learning_path_id ?: 0,
                                mDependency.content.content_location?.learning_path_section_id ?: 0,
                                mDependency.content.id,
                                learningPathType = mDependency.content.content_location?.type_learning_path
                                    ?: 0,
                                isFromSchedule = true,
                                contentType = "learning_path.learningpath",
                                schedulePathList = schedulePathList
                            )
                        }
                    }
                } else {
                    // A program outside any learning path opens its detail by id only.
                    ClassesProgramDetailActivity.startWithProgramId(
                        activity,
                        mDependency.content.id
                    )
                }
            }
        }
    }

    /**
     * Returns the DataManager given at construction.
     */
    fun getDataManager(): DataManager {
        return dataManager
    }
}
