/*
 * Shows one learning activity, which can stand alone or sit inside a course, onboarding or
 * learning path. onCreate reads the launch extras into id fields, lets the presenter supply the
 * data manager and toolbar state, then runs startIdentification. That either runs a slot check
 * through IdentificationHelper, whose onContinueMaterial callback calls loadContent, or calls
 * loadContent directly. loadContent picks a presenter load method from the ids that are set. The
 * presenter answers with showActivityPage or showEnrollmentStatus, which place a fragment and
 * store mActivity for the later enrollment and result handling. An id of 0 is treated throughout
 * as "not given".
 */
package com.talsazo.hrd.ui.main.content.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.callback3.IndexListener
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.SlotHelper as FileIconUtil
import com.talsazo.hrd.util.NetworkUtil
import app.activity.detail3.ActivityDetailFragment
import app.activity.detail2.ActivityDetailPresenter
import app.activity.detail2.ActivityDetailView
import app.ui.helpers.setBackgroundColor
import app.activity.detail.ActivityInfoFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_framelayout_toolbar_bottom_click.*
import logging.Logger

class ActivityDetailActivity : BaseMvpActivity(), ActivityDetailView, ConfirmDialog.ConfirmListener,
    IndexListener, IdentificationHelper.ContinueListener, ActivityInfoFragment.EnrollListener {

    override fun getLayoutResId(): Int = R.layout.view_framelayout_toolbar_bottom_click

    /**
     * Launcher
     */

    companion object LAUNCHER {
        /** [launch] under the name other screens call. */
        fun start(activity: android.app.Activity, activityId: Int) = launch(activity, activityId)

        /**
         * Opens a standalone activity with request code 999, which is the code onActivityResult
         * accepts.
         */
        fun launch(activity: android.app.Activity, activityId: Int) {
            val intent = Intent(activity, ActivityDetailActivity::class.java)
            intent.putExtra("EXTRAS_ACTIVITY_ID", activityId)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Sends every parent id and section id together with the schedule list, so the detail
         * fragments can be built with the schedule variant.
         */
        fun launchWithSchedule(activity: android.app.Activity, activityId: Int, courseId: Int = 0, courseSectionId: Int = 0,
                               onboardId: Int = 0, onboardSectionId: Int = 0, learningPathId: Int=0,
                               learningPathSectionId: Int = 0, learning_path_type: Int, isFromSchedule: Boolean=false,
                               mSchedulePathList: ArrayList<SchedulePath> = ArrayList()) {
            val intent = Intent(activity, ActivityDetailActivity::class.java)
            intent.putExtra("EXTRAS_ACTIVITY_ID", activityId)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", mSchedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learning_path_type)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Sends the same extras as launchWithSchedule plus the slot id. startIdentification needs
         * the slot id to take the slot-check path.
         */
        fun launchForSlot(
            activity: android.app.Activity,
            activityId: Int,
            slotId: Int,
            courseId: Int = 0,
            courseSectionId: Int = 0,
            onboardId: Int = 0,
            onboardSectionId: Int = 0,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0,
            learningPathType: Int,
            isFromSchedule: Boolean = false,
            mSchedulePathList: ArrayList<SchedulePath> = ArrayList()
        ) {
            val intent = Intent(activity, ActivityDetailActivity::class.java)
            intent.putExtra("EXTRAS_ACTIVITY_ID", activityId)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", mSchedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Presenter
     */

    @Inject
    lateinit var presenter: ActivityDetailPresenter

    private lateinit var mDataManager: DataManager
    /**
     * Assigned only in showActivityPage or showEnrollmentStatus. onEnroll, onConfirmed and
     * onActivityResult read it, so they depend on a page having been shown first.
     */
    private lateinit var mActivity: Activity

    /**
     * Property
     */
    var activityId: Int = 0
    var courseId: Int = 0
    var courseSectionId: Int = 0
    var onboardId: Int = 0
    var onboardSectionId: Int = 0
    var learningPathId: Int = 0
    var learningPathSectionId: Int = 0
    var learningPathType: Int = 0

    /**
     * Holds the value from the loaded activity. onCreateOptionsMenu uses it to decide whether the
     * inbox menu items stay visible.
     */
    private var isMessenger: Boolean = false
    private var isFromSchedule: Boolean = false
    private var schedulePaths = ArrayList<SchedulePath>()
    private var slotId: Int = 0

    /**
     * Basis
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature has to run before any content is added to the window, so both window
        // calls come before super.onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        // The extras must be read before startIdentification, because its branch and loadContent
        // both depend on the id fields.
        readExtras()
        fetchData()
        startIdentification()
    }

    fun fetchData() {
        presenter.attachDataManager()
        presenter.showEmptyState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)
        // The menu is always inflated, then every item is hidden when the activity is not a
        // messenger one. invalidateOptionsMenu reruns this after isMessenger changes.
        if (!isMessenger) {
            val size = menu.size()
            for (index in 0..(size - 1)) menu.getItem(index).setVisible(false)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onBackPressed() {
        // Passes the launching intent back as the result data, so the caller gets its own extras
        // with RESULT_OK.
        setResult(android.app.Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends the toolbar home button through onBackPressed, so it sets the same result as
            // the Back key.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showLoading() {
        // The null check keeps these calls from touching vEmptyState when it is not available.
        if (vEmptyState != null) {
            vEmptyState.showLoading()
        }
    }

    override fun hideLoading() {
        if (vEmptyState != null) {
            vEmptyState.showContent()
        }
    }

    override fun onCancelled() {
    }

    /**
     * Data helper
     */

    fun loadContent() {
        // Returns without loading when no network is available.
        if (!NetworkUtil.isNetworkAvailable(this, true)) return

        // The branches are checked in order. With no parent ids the activity is loaded on its own.
        // Onboarding wins over a learning path when both are set. For example, onboardId=5 with
        // courseId=0 reaches loadOnboardActivityDetail. The last branch covers a course with no
        // onboarding or learning path.
        if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
            presenter.loadActivityDetail(activityId)
        } else if (onboardId != 0 && courseId != 0) {
            presenter.loadOnboardCourseSectionActivityDetail(onboardId, onboardSectionId,
                courseId, courseSectionId,
                activityId)
        } else if (onboardId != 0 && courseId == 0) {
            presenter.loadOnboardActivityDetail(onboardId, onboardSectionId, activityId)
        } else if (learningPathId != 0 && courseId != 0) {
            presenter.loadLearningPathCourseSectionActivityDetail(learningPathId, learningPathSectionId,
                learningPathType,
                courseId, courseSectionId,
                activityId)
        } else if (learningPathId != 0 && courseId == 0) {
            presenter.loadLearningPathActivityDetail(learningPathId, learningPathSectionId,
                learningPathType,
                activityId)
        } else if (courseId != 0) {
            presenter.loadCourseSectionActivityDetail(courseId, courseSectionId, activityId)
        }
    }

    fun readExtras() {
        val extras = intent.extras
        if (extras != null) {
            // A missing key reads as 0 or false, which matches the "not given" default of the
            // fields.
            activityId = extras.getInt("EXTRAS_ACTIVITY_ID")
            courseId = extras.getInt("EXTRAS_COURSE_ID")
            courseSectionId = extras.getInt("EXTRAS_COURSE_SECTION_ID")
            onboardId = extras.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = extras.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")

            // When EXTRAS_ACTIVITY_ID is absent or 0, the id comes from the string extra
            // content_id. If that extra is also missing, the id is 0.
            activityId =
                if (activityId == 0) extras.getString("content_id")?.toInt() ?: 0 else activityId

            isFromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            // A missing list becomes an empty list, so schedulePaths is never null.
            schedulePaths = extras.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList()
            learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")

            slotId = extras.getInt("EXTRAS_SLOT_ID")
        }
    }

    /**
     * Listener
     */

    override fun onEnroll() {
        // Names the stored activity in the confirmation dialog. The answer comes back through
        // onConfirmed.
        val enrollDialog = ConfirmDialog(this, mDataManager, mActivity.getName())
        enrollDialog.show(ConfirmDialog.MODE_CONFIRM_ENROLL, this)
    }

    override fun onConfirmed(which: Int) {
        if (which == ConfirmDialog.MODE_CONFIRM_ENROLL) {
            // Enrollment is only requested in confirm-enroll mode and when the network is
            // available. Other dialog modes are ignored.
            if (NetworkUtil.isNetworkAvailable(this, true)) {
                presenter.enrollActivity(mActivity)
            }
        }
    }

    /**
     * Callback
     */

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // This is the only place mDataManager is assigned, so anything that reads it needs this
        // callback to have run first.
        setBackgroundColor(toolBar, mDataManager.getHeaderBackgroundColor())
    }

    override fun showActivityPage(mActivity: Activity) {
        this.mActivity = mActivity
        appBarLayout.setExpanded(true, true)

        val transaction = supportFragmentManager.beginTransaction()
        // Uses the same no-parent test as loadContent. A standalone activity gets the plain
        // fragment, while any parent id selects the schedule variant, which carries all ids and
        // the schedule list.
        if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
            // replace keeps exactly one fragment in frameLayout, even when the page is shown again
            // after enrollment.
            transaction.replace(R.id.frameLayout,
                ActivityDetailFragment.Factory.newInstance(mActivity.getId()))
        } else {
            transaction.replace(R.id.frameLayout,
                ActivityDetailFragment.Factory.newInstanceFromSchedule(
                    mActivity.getId(),
                    courseId, courseSectionId,
                    onboardId, onboardSectionId,
                    learningPathId, learningPathSectionId, learningPathType,
                    isFromSchedule, schedulePaths))
        }
        transaction.commit()

        isMessenger = mActivity.is_messenger()
        invalidateOptionsMenu()
    }

    override fun showEnrollmentStatus(mActivity: Activity) {
        this.mActivity = mActivity
        appBarLayout.setExpanded(true, true)

        val transaction = supportFragmentManager.beginTransaction()
        // Mirrors showActivityPage but places the info fragment. That fragment calls back onEnroll
        // when the user asks to enroll.
        if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
            transaction.replace(R.id.frameLayout,
                ActivityInfoFragment.Factory.newInstance(mActivity.getId()))
        } else {
            transaction.replace(R.id.frameLayout,
                ActivityInfoFragment.Factory.newInstanceFromSchedule(
                    mActivity.getId(),
                    courseId, courseSectionId,
                    onboardId, onboardSectionId,
                    learningPathId, learningPathSectionId, learningPathType,
                    isFromSchedule, schedulePaths))
        }
        transaction.commit()

        isMessenger = mActivity.is_messenger()
        invalidateOptionsMenu()
    }

    override fun showEmptyState() {
        val inboxTheme = ""
        setupToolbarHeaderColor(toolBar, inboxTheme, mDataManager)
        // Pushes the toolbar below the translucent status bar. Each call adds the status-bar
        // height to the toolbar height again.
        toolBar.setPadding(0, DimensionUtils.getStatusBarHeight(this), 0, 0)
        toolBar.layoutParams.height += DimensionUtils.getStatusBarHeight(this)
    }

    override fun openForm(activityId: Int, enrollmentId: Int) {
        // finish only schedules this screen to close, so it can still start the enroll form
        // afterwards.
        DisplayHelper(this).closeContentActivities()
        finish()
        EnrollFormActivity.start(this, activityId, enrollmentId, learningPathType, "activity.activity")
    }

    /**
     * Identification
     */

    fun startIdentification() {
        // Loading is shown before either path, so the empty state covers the slot check as well as
        // the load.
        showLoading()
        // The slot check runs only for a course slot outside onboarding and learning paths. For
        // example, courseId=3, courseSectionId=7, slotId=12 with onboardId=0 and learningPathId=0
        // goes to IdentificationHelper. Any zero among the first three, or a nonzero onboardId or
        // learningPathId, loads directly.
        if (courseId != 0 && courseSectionId != 0 && slotId != 0 &&
            onboardId == 0 && learningPathId == 0
        ) {
            val identificationHelper = IdentificationHelper(this)
            identificationHelper.startSlot(courseId, courseSectionId, slotId,
                mDataManager, getLifecycle(), this)
            // Returns here because the helper calls onContinueMaterial itself once the check
            // passes.
            return
        }
        onContinueMaterial()
    }

    override fun onContinueMaterial() {
        loadContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 999 with RESULT_OK are handled. Null data makes the when
        // subject null, which falls into the else branch.
        if (requestCode == 999 && resultCode == android.app.Activity.RESULT_OK) {
            when (data?.getIntExtra("requestCode", 999)) {
                101 -> {
                    if (NetworkUtil.isNetworkAvailable(this, true)) {
                        // The bottom bar is hidden only when the network is available, but
                        // enrollActivity is called either way.
                        layoutBottomClick.setVisibility(View.GONE)
                    }

                    presenter.enrollActivity(mActivity)
                }
                else -> {
                    // Any other returned code hides the bottom bar and reruns the
                    // identification-and-load sequence.
                    layoutBottomClick.setVisibility(View.GONE)
                    startIdentification()
                }
            }
        }
    }

    override fun onItemChanged(index: Int) {
        // The index is offset by two, so index 2 opens schedulePaths[0]. The index must be at
        // least 2, and the entry must have a non-null slot.
        val slot = schedulePaths[index - 2].slot
        FileIconUtil.openLearningPathSlot(this, mDataManager, slot!!,
            this.schedulePaths[index - 2].getMaterialId(),
            learningPathId, learningPathType, schedulePaths)
        // The opened slot replaces this screen, so it finishes after starting it.
        finish()
    }

    override fun onItemRemoved(index: Int) {
        // Unlike onItemChanged, this uses the index directly as the list position. The slot must
        // still be non-null.
        val slot = schedulePaths[index].slot
        FileIconUtil.openLearningPathSlot(this, mDataManager, slot!!,
            this.schedulePaths[index].getMaterialId(),
            learningPathId, learningPathType, schedulePaths)
        finish()
    }
}
