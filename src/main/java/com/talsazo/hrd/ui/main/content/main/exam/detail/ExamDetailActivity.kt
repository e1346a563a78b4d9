/*
 * Shows the detail of one exam reached from a schedule, course, onboarding, learning path, class
 * or directly. Companion launchers pack ids into intent extras. onCreate reads the ids back, asks
 * the presenter for initial data, may run identification for a course slot, and then picks a
 * presenter load call based on content type and ids. The presenter answers through ExamView
 * callbacks, which store the exam and swap one of three fragments into the frame. Enroll, confirm
 * and index callbacks then start enrollment or open a schedule slot, and zero ids or an empty
 * content type stand for values the caller did not supply.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.commit
import app.callback3.IndexListener
import app.exam.detail.ExamDetailFragment as DetailFragment
import app.exam2.ExamPresenter
import app.exam2.ExamView
import app.ui.helpers.applyBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.SlotHelper
import kotlinx.android.synthetic.main.view_framelayout_toolbar_bottom_click_image.*
import logging.Logger
import exam.adapter.ExamDetailFragment as AdapterFragment
import exam.criteria.ExamDetailFragment
import javax.inject.Inject

/**
 * Serves as the presenter's view and as the listener for the criteria fragment's enroll, the
 * confirm dialog, identification and index callbacks, so each of those routes back into the
 * methods below.
 */
class ExamDetailActivity : BaseMvpActivity(), ExamView, ExamDetailFragment.EnrollListener, ConfirmDialog.ConfirmListener, IdentificationHelper.ContinueListener, IndexListener {
    companion object {
        /**
         * Starts for a result with request code 999, so the caller receives the RESULT_OK set in
         * onBackPressed; ids left at 0 count as absent in startIdentification and
         * loadContentByType.
         */
        fun launchFromSchedule(activity: Activity, onboardId: Int = 0, onboardSectionId: Int = 0, learningPathId: Int = 0, learningPathSectionId: Int = 0, learningPathType: Int = 0, courseId: Int = 0, courseSectionId: Int = 0, examId: Int, contentType: String, isFromSchedule: Boolean = false, schedulePathList: ArrayList<SchedulePath> = ArrayList()) {
            val intent = Intent(activity, ExamDetailActivity::class.java)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRAS_EXAM_ID", examId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Carries the same extras as launchFromSchedule plus EXTRAS_SLOT_ID; a nonzero slot with
         * course.course, a nonzero course section and no onboard or learning path makes
         * startIdentification go through IdentificationHelper.
         */
        fun launchFromScheduleWithSlot(activity: Activity, onboardId: Int = 0, onboardSectionId: Int = 0, learningPathId: Int = 0, learningPathSectionId: Int = 0, learningPathType: Int = 0, courseId: Int = 0, courseSectionId: Int = 0, examId: Int, slotId: Int, contentType: String, isFromSchedule: Boolean = false, schedulePathList: ArrayList<SchedulePath> = ArrayList()) {
            val intent = Intent(activity, ExamDetailActivity::class.java)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRAS_EXAM_ID", examId)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Uses startActivity rather than startActivityForResult, so the caller gets no result;
         * every id other than the exam id reads back as 0.
         */
        fun launchForExam(activity: Activity, examId: Int, contentType: String) {
            val intent = Intent(activity, ExamDetailActivity::class.java)
            intent.putExtra("EXTRAS_EXAM_ID", examId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            activity.startActivity(intent)
        }

        /** [launchForExam], [launchForClasses] and [launchFromSchedule] under the names other screens call. */
        fun start(activity: Activity, examId: Int, contentType: String) = launchForExam(activity, examId, contentType)

        fun startForClasses(activity: Activity, classesId: Int, examId: Int, contentType: String) =
            launchForClasses(activity, classesId, examId, contentType)

        /**
         * Passes no slot and relies on the defaults for isFromSchedule and the schedule list, so
         * slotId reads back as 0 and the identification branch is not taken for this launch.
         */
        fun launchForSlot(activity: Activity, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int,
                          learningPathType: Int, courseId: Int, courseSectionId: Int, examId: Int, contentType: String) =
            launchFromSchedule(activity, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, courseId,
                courseSectionId, examId, contentType)

        /**
         * The classes id is read only by the event.event load and handed on to the detail
         * fragments.
         */
        fun launchForClasses(activity: Activity, classesId: Int, examId: Int, contentType: String) {
            val intent = Intent(activity, ExamDetailActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES_ID", classesId)
            intent.putExtra("EXTRAS_EXAM_ID", examId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * The layout provides toolBar, appBarLayout, emptyView and frameLayout, which are reached
     * through the synthetic import.
     */
    override fun getLayoutResId(): Int {
        return R.layout.view_framelayout_toolbar_bottom_click_image
    }

    private var examId: Int = 0

    /**
     * These ids stay 0 when the launcher did not pass them, and the branches test for 0 to tell
     * which parent the exam belongs to.
     */
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var courseId: Int = 0
    private var courseSectionId: Int = 0
    private var slotId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var classesId: Int = 0
    private var learningPathType: Int = 0

    /**
     * Selects the presenter call in loadContentByType; the empty default matches no branch, so
     * nothing is loaded.
     */
    private var contentType = ""

    private var isFromSchedule: Boolean = false
    /**
     * Guards the one-time toolbar height increase in showProgress.
     */
    private var toolbarInsetApplied: Boolean = false
    /**
     * Handed to every detail fragment and indexed by onItemChanged and onItemRemoved.
     */
    private var schedulePathList = ArrayList<SchedulePath>()

    @Inject
    lateinit var presenter: ExamPresenter
    /**
     * Built in hideProgress; showRetry and showEmpty throw if they run before it exists.
     */
    private lateinit var progressDialog: LoadingDialog

    /**
     * Assigned only in setDataManager; the slot branch of startIdentification, showProgress,
     * onEnroll and the slot jumps all read it, so it must be set before any of them runs.
     */
    private lateinit var dataManager: DataManager

    /**
     * Set by showExam, showExamResult or showExamSubmit; onEnroll and onConfirmed need one of
     * these to have run first.
     */
    private lateinit var exam: Exam

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must come before any content view is set, so the window setup goes ahead
        // of super.onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        // Injection fills presenter, so attachView must follow it; detachView in onDestroy undoes
        // the attach.
        activityComponent.inject(this)
        presenter.attachView(this)

        // Extras must be read before startIdentification, because its branch and the load calls
        // depend on these ids and the content type.
        readIntentExtras()
        loadInitialData()
        startIdentification()
    }

    fun readIntentExtras() {
        // With no extras, every field keeps its default and no load is made.
        intent.extras?.let {
            examId = it.getInt("EXTRAS_EXAM_ID")
            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")
            courseId = it.getInt("EXTRAS_COURSE_ID")
            courseSectionId = it.getInt("EXTRAS_COURSE_SECTION_ID")
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            classesId = it.getInt("EXTRAS_CLASSES_ID")
            contentType = it.getString("EXTRAS_CONTENT_TYPE") ?: ""
            isFromSchedule = it.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            schedulePathList = it.getParcelableArrayList<SchedulePath>("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList()
            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE")
            // For example, extras with no exam id and content_id "42" give examId 42; without
            // content_id, examId stays 0.
            if (examId == 0) {
                // fall back to the generic content_id extra
                examId = it.getString("content_id")?.toInt() ?: 0
            }

            slotId = it.getInt("EXTRAS_SLOT_ID")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    fun loadInitialData() {
        presenter.showExamCourses()
        presenter.showNoExam()
        presenter.showRetryPrompt()
    }

    fun startIdentification() {
        showLoading()
        // Only a plain course slot with no onboard or learning path parent goes through
        // IdentificationHelper; this activity is the ContinueListener it receives, and
        // onContinueMaterial leads on to loadContentByType.
        if (contentType == "course.course" && courseSectionId != 0 && slotId != 0 && onboardId == 0 && learningPathId == 0) {
            IdentificationHelper(this).startSlot(
                courseId,
                courseSectionId,
                slotId,
                dataManager,
                lifecycle,
                this
            )
        } else {
            // Every other case skips identification and loads immediately.
            onContinueMaterial()
        }
    }

    override fun onContinueMaterial() {
        loadContentByType()
    }

    /**
     * Stores the manager for later callbacks and tints the toolbar with its header background
     * color.
     */
    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        val secondaryColor = dataManager.headerBackgroundColor

        toolBar.applyBackgroundColor(secondaryColor)
    }

    fun loadContentByType() {
        // With no network, no request is made.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // Content types other than the five below fall through without a request.
            when (contentType) {
                "course.course" -> {
                    // Onboard takes precedence over learning path: onboardId 5 with learningPathId
                    // 7 takes the onboard call, and both at 0 take the plain course call.
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.loadCourseExamDetail(courseId, courseSectionId, examId)
                    } else {
                        if (onboardId != 0) {
                            presenter.loadOnboardSectionCourseSectionExamDetail(
                                onboardId,
                                onboardSectionId,
                                courseId,
                                courseSectionId,
                                examId
                            )
                        } else {
                            presenter.loadLearningPathSectionCourseSectionExamDetail(
                                learningPathId,
                                learningPathSectionId,
                                learningPathType,
                                courseId,
                                courseSectionId,
                                examId
                            )
                        }
                    }
                }

                "onboard.onboard" -> {
                    presenter.loadOnboardSectionExamDetail(onboardId, onboardSectionId, examId)
                }

                "exam.exam" -> {
                    presenter.loadExamDetail(examId)
                }

                "event.event" -> {
                    presenter.loadClassesExamDetail(classesId, examId)
                }

                "learning_path.learningpath" -> {
                    presenter.loadLearningPathSectionExamDetail(
                        learningPathId,
                        learningPathSectionId,
                        learningPathType,
                        examId
                    )
                }
            }
        }
    }

    override fun showExam(exam: Exam) {
        // Kept for use by onEnroll and onConfirmed.
        this.exam = exam
        appBarLayout.setExpanded(true, true)
        // replace leaves a single fragment in frameLayout, so a later showExamResult or
        // showExamSubmit swaps this one out.
        supportFragmentManager.commit {
replace(R.id.frameLayout, DetailFragment.newInstance(exam.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, classesId, contentType, isFromSchedule, schedulePathList))
        }
    }

    override fun showExamResult(exam: Exam) {
        this.exam = exam
        appBarLayout.setExpanded(true, true)
        supportFragmentManager.commit {
replace(R.id.frameLayout, AdapterFragment.newInstance(exam.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, classesId, contentType, isFromSchedule, schedulePathList))
        }
    }

    override fun showError(error: Throwable) {
        // error.message.toString() yields "null" when the throwable has no message, and that
        // string is both logged and shown.
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress() {
        // The header color comes from the test_detail dictionary entry, not from
        // headerBackgroundColor as in setDataManager.
        val secondaryColor = dataManager.getDict("test_detail")
        setupToolbarHeaderColor(toolBar, secondaryColor, dataManager)

        // The padding is reset on every call, so repeated calls leave the top inset at one
        // status-bar height.
        toolBar.setPadding(0, DimensionUtils.getStatusBarHeight(this), 0, 0)
        // The toolbar grows by one status-bar height only on the first call, e.g. a 56px toolbar
        // with a 24px status bar becomes 80px and stays there.
        if (!toolbarInsetApplied) {
            toolBar.layoutParams.height += DimensionUtils.getStatusBarHeight(this)
            toolbarInsetApplied = true
        }
    }

    override fun hideProgress() {
        // Each call builds a new dialog and replaces the reference without showing it.
        progressDialog = LoadingDialog(this)
    }

    override fun showRetry() {
        // Shows whichever dialog hideProgress built most recently.
        progressDialog.showDialog()
    }

    override fun showEmpty() {
        progressDialog.hideDialog()
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 111 with RESULT_OK reruns identification and loading with the same extras.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            startIdentification()
        }
    }

    override fun showLoading() {
        // emptyView is nullable here, so without it the call does nothing.
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun onEnroll(position: Int) {
        // The position is ignored; the dialog shows the stored exam's name and reports back
        // through onConfirmed with MODE_CONFIRM_ENROLL.
        ConfirmDialog(this, dataManager, exam.name).show(ConfirmDialog.MODE_CONFIRM_ENROLL, this)
    }

    /**
     * Positions here are offset by two from the schedule list, so position 3 opens
     * schedulePathList[1]; the entry's slot must be non-null or !! throws, and finish closes this
     * screen once the slot is opened.
     */
    override fun onItemChanged(position: Int) {
        // GO TO MATERIAL
        SlotHelper.openLearningPathSlot(this, dataManager, schedulePathList[position - 2].slot!!, schedulePathList[position - 2].materialId, learningPathId, learningPathType, schedulePathList)
        finish()
    }

    /**
     * Unlike onItemChanged, the position indexes the schedule list directly.
     */
    override fun onItemRemoved(position: Int) {
        // GO TO MATERIAL
        SlotHelper.openLearningPathSlot(this, dataManager, schedulePathList[position].slot!!, schedulePathList[position].materialId, learningPathId, learningPathType, schedulePathList)
        finish()
    }

    override fun onConfirmed(action: Int) {
        // Only the enroll confirmation is acted on, and only when the network is available.
        when (action) {
            ConfirmDialog.MODE_CONFIRM_ENROLL -> {
                if (NetworkUtil.isNetworkAvailable(this, true)) {
                    presenter.enrollExam(exam)
                }
            }
        }
    }

    /**
     * Cancelling leaves the screen unchanged.
     */
    override fun onCancelled() {

    }

    /**
     * This fragment receives only the learning path ids and schedule data, not the onboard, course
     * or classes ids.
     */
    override fun showExamSubmit(exam: Exam) {
        this.exam = exam
        appBarLayout.setExpanded(true, true)
        supportFragmentManager.commit {
replace(R.id.frameLayout, ExamDetailFragment.newInstance(exam.id, learningPathId, learningPathSectionId, learningPathType, contentType, isFromSchedule, schedulePathList))
        }
    }

    override fun onBackPressed() {
        // Returns RESULT_OK with the launch intent, extras included, to callers that used request
        // code 999.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through onBackPressed, so it also sets the result; super is still
            // called afterwards and its value is returned.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
