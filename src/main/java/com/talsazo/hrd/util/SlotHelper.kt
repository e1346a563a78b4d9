/*
 * Turns slot data into screen states, view contents and navigation for learning content.
 * getSlotState builds an integer state from a slot's dependency list, its preview flag and the
 * user's transaction. buildDependencyNames lists the unfinished dependencies as bullet text.
 * Content-type codes such as "video.video" choose the icons (getIconRes), the routing indices
 * (getContentTypeIndex) and the dictionary strings that the bind helpers write into TextViews and
 * ImageViews. The open methods start a detail activity or call DownloadItemListener, chosen by the
 * slot's content type, and pass the onboard and learning path ids through. The object holds no
 * state, so each call depends only on its arguments.
 */
package com.talsazo.hrd.util

import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.NullSafeUtil as NullSafety
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.di.material.DownloadItemListener
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setGradientColorAlpha
import app.ui.helpers.setTextColorRes
import app.hrd.ui.ChoiceFormatter as PluralFormatter
import app.ui.helpers.applyTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm.MaterialScormActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import java.text.MessageFormat

/**
 * Helper สำหรับ Slot business logic
 *
 * รวม: getSlotState, buildDependencyNames, getIconRes, getContentTypeIndex,
 *      openMaterial, openCourseMaterial, openLearningPathSlot,
 *      และ bind*() view helpers
 */
object SlotHelper {

    // ==================== State ====================

    fun getSlotState(mSlot: Slot, transaction: Transaction?): Int {
        // The transaction counts as pending only if EnrollmentHelper reports it pending or
        // cancelled and neither its own status nor its progress status is -2. With a null
        // transaction, both safe-call comparisons yield null != -2, which is true, so the result
        // rests on isPendingOrCancelled alone.
        val isPendingTransaction = EnrollmentHelper.isPendingOrCancelled(transaction) &&
            transaction?.status != -2 && transaction?.progress?.status != -2

        if (isPendingTransaction) {
            // Pending slots get 4 when there are no dependencies, or when no dependency has a
            // progress whose status differs from 30, and 5 otherwise. Example: a slot with two
            // dependencies, one with progress status 30 and one with null progress, gives a filter
            // count of 0, so the result is 4.
            return if ((mSlot.dependency_list?.size ?: 0) == 0 ||
                (mSlot.dependency_list?.filter { it.progress != null && it.progress?.status != 30 }?.size ?: 0) == 0) {
                4
            } else {
                5
            }
        }

        // Dependencies without progress are not counted as unfinished
        val dependencyCount = mSlot.dependency_list?.filter { it.progress != null && it.progress?.status != 30 }?.size ?: 0
        // For a slot that is not pending: with no dependencies the result is 1 for a preview and 3
        // otherwise. With dependencies, a preview gets 0 when all are finished and 1 when some are
        // not, and a non-preview gets 2 or 3 the same way. A null is_preview counts as false, so
        // such a slot never gets state 0 or 1.
        return if ((mSlot.dependency_list?.size ?: 0) == 0) {
            if (mSlot.is_preview == true) 1 else 3
        } else if (mSlot.is_preview == true) {
            if (dependencyCount == 0) 0 else 1
        } else {
            if (dependencyCount == 0) 2 else 3
        }
    }

    /**
     * Each unfinished dependency adds one line of the form "● name\n". A null or empty
     * dependency_list returns the initial empty value.
     */
    fun buildDependencyNames(mSlot: Slot, contentType: String): String {
        var names = ""
        // This filter differs from the one in getSlotState: progress?.status != 30 is true when
        // progress is null, so a dependency without progress is listed here even though
        // getSlotState counts it as finished.
        mSlot.dependency_list?.filter { it.progress?.status != 30 }?.forEach { slotDeb ->
            names = if (contentType == "onboard.onboard" ||
                contentType == "learning_path.learningpath") {
                // Onboard and learning path slots show the dependency's content name, while other
                // types show the dependency's own name. A null name is interpolated as the text
                // "null". Example: names "" and name "Intro" give "● Intro\n".
                String.format("%s%s %s", names, "●", "${slotDeb.content?.name}\n")
            } else {
                String.format("%s%s %s", names, "●", "${slotDeb.name}\n")
            }
        }
        return names
    }

    /**
     * videoType defaults to 0, so a video gets ic_v2_video only when 1 is passed and the YouTube
     * icon otherwise. A null code and "activity.activity" both fall to the else branch and get
     * ic_v2_activity.
     */
    fun getIconRes(contentTypeCode: String?, videoType: Int = 0): Int {
        return when (contentTypeCode) {
            "video.video" -> if (videoType == 1) R.drawable.ic_v2_video else R.drawable.ic_v2_youtube
            "audio.audio" -> R.drawable.ic_v2_audio
            "material.pdf" -> R.drawable.ic_v2_document
            "scorm.scorm" -> R.drawable.ic_v2_scrom_file
            "exam.exam" -> R.drawable.ic_v2_test
            "learning_path.learningpath" -> R.drawable.ic_v2_learning_path
            "course.course" -> R.drawable.ic_v2_course
            "live.live" -> R.drawable.ic_v2_live
            "event.event" -> R.drawable.ic_v2_class
            "survey.survey" -> R.drawable.ic_v2_survey
            "event_program.eventprogram" -> R.drawable.ic_v2_class_program
            "material.weblink" -> R.drawable.ic_v2_weblinks
            "material.filedownload" -> R.drawable.ic_v2_file_download
            "material.image" -> R.drawable.ic_insert
            else -> R.drawable.ic_v2_activity
        }
    }

    /** Returns the content type category index used in openCourseMaterial */
    fun getContentTypeIndex(contentTypeCode: String?): Int {
        // Indices are not contiguous: 2 and 6 are never returned. Unknown codes return -1.
        return when (contentTypeCode) {
            "video.video" -> 0
            "audio.audio" -> 1
            "material.pdf" -> 3
            "exam.exam" -> 4
            "scorm.scorm" -> 5
            "activity.activity" -> 10
            "material.weblink" -> 7
            "material.filedownload" -> 8
            "survey.survey" -> 9
            else -> -1
        }
    }

    // ==================== View Helpers ====================

    fun bindDateStart(mDataManager: DataManager, tvDateStart: TextView, period: BaseContentPeriod?) {
        // The view is made visible first, so one hidden by an earlier call with a null period
        // shows again on the next call.
        tvDateStart.visibility = View.VISIBLE
        when {
            period == null -> { tvDateStart.visibility = View.GONE }
            // Only type_expire equal to 0 shows the no-expiry text. A null type_expire falls
            // through to the start-date branch.
            period.type_expire != null && period.type_expire == 0 -> {
                tvDateStart.text = mDataManager.getDict("no_expiry")
            }
            else -> {
                // datetime_start is normalised before display formatting, and the text reads
                // "<start label> : <formatted date>".
                val startStr = DateFormatter.normalizeIsoDateTime(period.datetime_start)
                tvDateStart.text = String.format("%s : %s",
                    mDataManager.getDict("start"),
                    DateFormatter.formatDateTimeDisplay(startStr))
            }
        }
    }

    /**
     * Only these seven content types set the text, as "(<duration>)", with isFullDisplay passed on
     * to formatDurationText. For any other code, including null, tvDuration keeps whatever text it
     * already had.
     */
    fun bindDuration(mDataManager: DataManager, tvDuration: TextView, page: Int?, durationSeconds: Int, isFullDisplay: Boolean, contentType: String?) {
        when (contentType) {
            "material.pdf", "material.filedownload", "scorm.scorm",
            "audio.audio", "exam.exam", "video.video",
            "material.weblink" -> {
                tvDuration.text = String.format("(%s)", DateFormatter.formatDurationText(mDataManager, durationSeconds, isFullDisplay))
            }
        }
    }

    fun bindRequired(mDataManager: DataManager, tvRequired: TextView, isRequired: Boolean?) {
        when {
            // A null value hides the label. true shows "required" in the success color on a
            // 0.2-alpha gradient of that color. false shows "optional" in gray on a light gray
            // tint.
            isRequired == null -> tvRequired.visibility = View.GONE
            isRequired == true -> {
                tvRequired.visibility = View.VISIBLE
                tvRequired.text = mDataManager.getDict("required")
                tvRequired.setTextColorRes(R.color.status_success)
                tvRequired.setGradientColorAlpha(R.color.status_success, 0.2f)
            }
            isRequired == false -> {
                tvRequired.visibility = View.VISIBLE
                tvRequired.text = mDataManager.getDict("optional")
                tvRequired.setTextColorRes(R.color.gray)
                tvRequired.setBackgroundTintRes(R.color.gray_light)
            }
        }
    }

    fun bindOpenFilesLimit(context: Context, mDataManager: DataManager, tvDuration: TextView, attemptLimit: Int, attemptCount: Int) {
        // A limit of 0 means unlimited. Otherwise the count attemptLimit is passed through MessageFormat into
        // R.string.times. The text is set, not appended, and begins with a space.
        if (attemptLimit == 0) {
            // Example: attemptCount 2 with limit 0 gives " (<open_files_limit>: 2/<unlimited>)".
            tvDuration.text = String.format(" (%s: %d/%s)",
                mDataManager.getDict("open_files_limit"),
                attemptCount, mDataManager.getDict("unlimited"))
        } else {
            // Example: attemptCount 2 with limit 5 gives " (<open_files_limit>: 2/" followed by
            // R.string.times formatted with 5, then ")". A negative limit also takes this branch.
            tvDuration.text = String.format(" (%s: %d/%s)",
                mDataManager.getDict("open_files_limit"),
                attemptCount, MessageFormat.format(context.getString(R.string.times), attemptLimit))
        }
    }

    fun bindSlotTypeCount(mDataManager: DataManager, imgSlotType: ImageView, tvSlotType: TextView,
                           contentTypeCode: String?, count: Int) {
        // getIconRes is called without videoType, so it uses its default of 0 and video codes
        // always show the YouTube icon here. Codes without a text branch, such as "course.course",
        // change the icon but leave the text as it was.
        imgSlotType.setImageResource(getIconRes(contentTypeCode))
        when (contentTypeCode) {
            "material.weblink" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("weblinks"), count)
            "material.filedownload" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("files"), count)
            "material.pdf" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("docs"), count)
            "scorm.scorm" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("scorms"), count)
            "audio.audio" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("audios"), count)
            "video.video" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("videos"), count)
            "exam.exam" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("tests"), count)
            "activity.activity" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("activities"), count)
            "survey.survey" -> {
                // This sets the same drawable that getIconRes already returned for
                // "survey.survey".
                imgSlotType.setImageResource(R.drawable.ic_v2_survey)
                tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("surveys"), count)
            }
        }
    }

    fun bindSlotType(mDataManager: DataManager, imgSlotType: ImageView, tvSlotType: TextView,
                      contentTypeCode: String?, videoType: Int?) {
        // Unlike bindSlotTypeCount, this sets each icon inline and uses pickChoice with 1 for the
        // singular form. An unlisted or null code leaves both views unchanged.
        when (contentTypeCode) {
            "material.weblink" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_weblinks)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("weblink"), 1)
            }
            "material.filedownload" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_file_download)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("_file"), 1)
            }
            "material.pdf" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_document)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("doc"), 1)
            }
            "scorm.scorm" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_scrom_file)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("scorm"), 1)
            }
            "audio.audio" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_audio)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("audio"), 1)
            }
            "video.video" -> {
                // A null videoType, or any value other than 1, shows the YouTube icon with the
                // "external_video" text, which matches the default in getIconRes.
                if (videoType != null && videoType == 1) {
                    imgSlotType.setImageResource(R.drawable.ic_v2_video)
                    tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("video"), 1)
                } else {
                    imgSlotType.setImageResource(R.drawable.ic_v2_youtube)
                    tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("external_video"), 1)
                }
            }
            "exam.exam" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_test)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("exam"), 1)
            }
            "activity.activity" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_activity)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("activity"), 1)
            }
            "survey.survey" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_survey)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("survey"), 1)
            }
        }
    }

    fun bindStatusLabel(context: Context, mDataManager: DataManager, tvStatus: TextViewCustom, label: String?) {
        // A null or empty label hides the view and skips the LabelUtils lookup.
        if (label.isNullOrEmpty()) {
            tvStatus.visibility = View.GONE
        } else {
            tvStatus.visibility = View.VISIBLE
            val statusLabel = LabelUtils().createContentLabel(context, mDataManager, label)
            tvStatus.text = statusLabel.label
            when (label) {
                "content_label_full" -> {
                    tvStatus.setTextColor(Color.WHITE)
                    // The "content_label_full" label gets white text on a background tinted with
                    // the label color. Every other label uses the color for the text on a white
                    // tint, and Color.parseColor throws IllegalArgumentException if that string is
                    // not a parseable color.
                    tvStatus.setBackgroundTint(statusLabel.color)
                }
                else -> {
                    tvStatus.applyTextColor(Color.parseColor(statusLabel.color))
                    tvStatus.setBackgroundTintRes(R.color.white)
                }
            }
        }
    }

    // ==================== Navigation Handlers ====================

    fun openMaterial(activity: Activity, mClasses: Classes, mSlot: Slot, listener: DownloadItemListener) {
        // The !! throws NullPointerException if the content, its type or its code is null. Only
        // five codes are handled, and any other code does nothing. An exam opens with
        // "event.event" as its content type. A file download goes to the listener with the class
        // id passed as courseId.
        when (mSlot.content?.content_type?.code!!) {
            "material.weblink" -> MaterialWeblinkActivity.start(activity, mClasses, mSlot)
            "material.filedownload" -> listener.fileDownloadedItemClicked(courseId = mClasses.id, slotId = mSlot.id)
            "scorm.scorm" -> MaterialScormActivity.start(activity, mClasses, mSlot)
            "material.pdf" -> MaterialDocActivity.start(activity, mClasses, mSlot, 1)
            "exam.exam" -> ExamDetailActivity.launchForClasses(activity, mClasses.id, mSlot.content?.id!!, "event.event")
        }
    }

    fun openCourseMaterial(activity: Activity, mCourse: Course,
                            mMaterial: Material,
                            mSlot: Slot,
                            onboardId: Int,
                            onboardSectionId: Int,
                            learningPathId: Int,
                            learningPathSectionId: Int,
                            learningPathType: Int,
                            contentType: String,
                            listener: DownloadItemListener) {
        // Routing converts the code to an index and compares it with getContentTypeIndex of each
        // literal, so a code mapped to -1 matches no branch. A null code throws at the !! before
        // any index is computed.
        NullSafety.ifBothNotNull(mMaterial, mSlot) { material, slot ->
            when (getContentTypeIndex(slot.content?.content_type?.code!!)) {
                getContentTypeIndex("material.weblink") ->
                    MaterialWeblinkActivity.startWithCourse(activity, mCourse, slot, material.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId)
                // Video and audio map to different indices but share this branch and open the same
                // activity.
                getContentTypeIndex("video.video"),
                getContentTypeIndex("audio.audio") ->
                    MaterialVdoAudioActivity.startWithCourse(activity, mCourse, material.id, slot.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType)
                // The course, material and slot ids are forced with !!, so a null id throws here
                // before the listener is called.
                getContentTypeIndex("material.filedownload") ->
                    listener.fileDownloadedItemClicked(onboardId, onboardSectionId, learningPathId, learningPathSectionId, mCourse.id!!, mMaterial.id!!, mSlot.id!!)
                getContentTypeIndex("scorm.scorm") ->
                    MaterialScormActivity.startWithCourse(activity, mCourse, slot, material.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId)
                // This passes 2 as the last argument, where openMaterial passes 1 to
                // MaterialDocActivity.start.
                getContentTypeIndex("material.pdf") ->
                    MaterialDocActivity.startWithCourse(activity, mCourse, slot, material.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, 2)
                // The exam branch forwards the caller's contentType, while the survey branch below
                // always passes "course.course".
                getContentTypeIndex("exam.exam") ->
                    ExamDetailActivity.launchFromScheduleWithSlot(activity, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, mCourse.id!!, material.id, slot.content?.id!!, slot.id, contentType)
                // Content types not listed in getContentTypeIndex, such as "event.event", do
                // nothing here.
                getContentTypeIndex("survey.survey") ->
                    SurveyDetailActivity.startFromMaterial(activity, slot.content?.id!!, slot.id, material, mCourse.id!!, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, "course.course")
                getContentTypeIndex("activity.activity") ->
                    ActivityDetailActivity.launchForSlot(activity, slot.content?.id!!, slot.id, mCourse.id!!, material.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType)
            }
        }
    }

    /**
     * The parameters list onboardSectionId before onboardId, so positional callers must keep that
     * order.
     */
    fun openLearningPathSlot(activity: Activity, mDataManager: DataManager,
                              mSlot: Slot,
                              onboardSectionId: Int,
                              onboardId: Int,
                              learningPathId: Int,
                              mSchedulePathList: ArrayList<SchedulePath>) {
        // A null content or content_type throws at the !!. A null code matches no branch, so
        // nothing opens.
        when (mSlot.content?.content_type!!.code) {
            "exam.exam" -> {
                // The exam opens with zeros for several ids, the learning path content type and
                // the schedule flag set to true.
                ExamDetailActivity.launchFromSchedule(
                    activity, 0, 0, onboardId, onboardSectionId,
                    learningPathId, 0, 0, mSlot.content?.id!!, "learning_path.learningpath", true, mSchedulePathList
                )
            }

            "course.course" -> {
                CourseDetailActivity.startWithSchedule(activity, mSlot.content?.id!!, 0, 0, onboardId,
                    onboardSectionId, learningPathId,
                    isFromSchedule = true, mSchedulePathList = mSchedulePathList)
            }

            "event.event" -> {
                ClassesDetailActivity.start(activity, mSlot.content?.id!!,
                    onboardId, onboardSectionId,
                    learningPathType = learningPathId, contentType = "learning_path.learningpath",
                    isFromSchedule = true, schedulePathList = mSchedulePathList)
            }

            "event_program.eventprogram" -> {
                // This empty-list call does not pass mSchedulePathList, unlike the call in the
                // non-enrolled branch below.
                if (mSlot.content?.event_list == null || mSlot.content?.event_list?.isEmpty()!!) {
                    // No events — open SyncProgressActivity with an empty list
                    SyncProgressActivity.startForEvents(activity,
                        arrayListOf(),
                        onboardId, onboardSectionId,
                        mSlot.content?.id!!, learningPathId,
                        mSlot.content?.name ?: "")
                } else {
                    // Enrollment is recognised only by a label equal to "content_label_enrolled".
                    val enrolled = mSlot.content?.event_list?.filter {
                        it.label == "content_label_enrolled"
                    }
                    // enrolled is non-null on this path because event_list was checked as
                    // non-empty above.
                    val hasEnrolled = enrolled?.size!! > 0
                    if (hasEnrolled) {
                        // Already enrolled — navigate directly to event detail
                        val event = enrolled.first()
                        // The first enrolled event in list order is opened, and a null event id
                        // throws. Example: for events [A displayed, B enrolled, C enrolled], B is
                        // opened.
                        ClassesDetailActivity.start(activity, event.id!!,
                            onboardId, onboardSectionId, mSlot.content?.id!!,
                            learningPathId, "learning_path.learningpath",
                            true, mSchedulePathList)
                    } else {
                        // Not enrolled — pass the displayed events to SyncProgressActivity
                        val displayEvents = ArrayList(mSlot.content?.event_list?.filter { it.is_display == true } ?: listOf())
                        // Only events with is_display == true are passed, and a null is_display is
                        // excluded, so this list can be empty even though event_list was not.
                        SyncProgressActivity.startForEvents(activity,
                            displayEvents,
                            onboardId, onboardSectionId,
                            mSlot.content?.id!!, learningPathId,
                            mSlot.content?.name ?: "",
                            mSchedulePathList)
                    }
                }
            }

            "survey.survey" -> {
                // Surveys open from the schedule with the learning path content type and the
                // schedule list.
                SurveyDetailActivity.startFromSchedule(activity, mSlot.content?.id!!, onboardId, onboardSectionId,
                    learningPathId = learningPathId, contentType = "learning_path.learningpath",
                    isFromSchedule = true, mSchedulePathList = mSchedulePathList)
            }

            "activity.activity" -> {
                // Activities open with zeros for the four ids that follow the content id, and with
                // the schedule flag set to true.
                ActivityDetailActivity.launchWithSchedule(activity, mSlot.content?.id!!,
                    0, 0, 0, 0,
                    onboardId, onboardSectionId, learningPathId,
                    true, mSchedulePathList)
            }
        }
    }
}
