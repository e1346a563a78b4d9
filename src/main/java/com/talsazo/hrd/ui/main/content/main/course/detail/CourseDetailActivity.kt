/*
 * Shows one course's detail screen and drives its enrolment flow. It first reads the ids and flags
 * from the launching intent, then asks the presenter for the course by one of several loaders. The
 * choice depends on whether an onboard id or a learning path id is set and on whether sync
 * progress is wanted. The presenter answers through the HomeView callbacks, which put the matching
 * fragment into the frame, update the messenger menu and restyle the toolbar. Enrolling goes
 * through a ConfirmDialog back into onConfirmed. Every way back to the caller sets RESULT_OK for
 * request code 999.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import app.callback3.IndexListener
import app.course.CourseDetailPresenter
import app.course.HomeView
import app.course.fragment.CourseDetailFragment
import app.ui.helpers.changeBackgroundColor
import logging.Logger

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFragment
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.SlotHelper
import com.google.android.material.appbar.AppBarLayout
import com.santalu.emptyview.EmptyView

import java.util.ArrayList
import javax.inject.Inject

/**
 * Besides being the presenter's view, it receives the enroll button from CourseDetailFragment, the
 * confirm dialog's answer and schedule navigation through IndexListener.
 */
class CourseDetailActivity : BaseMvpActivity(), HomeView, CourseDetailFragment.EnrollListener, ConfirmDialog.ConfirmListener,
    IndexListener {

    /**
     * Filled by activityComponent.inject in onCreate; every presenter call depends on that
     * injection having run first.
     */
    @Inject
    lateinit var presenter: CourseDetailPresenter

    /**
     * Assigned only in applyTheme; as a lateinit, any read before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Set only by showCourse or showCourseDetail; onEnrollClicked, onConfirmed and
     * onActivityResult read it and so need a course to have loaded.
     */
    private lateinit var mCourse: Course
    /**
     * Exists only after createCourseProgressDialog; showEmpty and hideCourseProgressDialog use it
     * without a check.
     */
    private lateinit var mDialogProgressCustom: LoadingDialog

    /**
     * Bundle.getInt returns 0 for a missing key, so 0 in these ids means "not given" and steers
     * the branching in loadCourseDetail and showCourse.
     */
    var courseId = 0
    var onboardId = 0
    var onboardSectionId = 0
    var learningPathId = 0
    var learningPathSectionId = 0
    /**
     * Keeps 0 unless the intent carries EXTRAS_LEARNINGPATH_TYPE, since readIntentExtras passes
     * the current value as the default.
     */
    private var learningPathType = 0
    /**
     * Recomputed after each course load and read by onCreateOptionsMenu when the menu is rebuilt.
     */
    private var isMessengerEnabled = false
    /**
     * Only ever switched to true, so once a coniclex course has shown, later loads keep the
     * coniclex title.
     */
    private var isConiclex: Boolean = false
    private var isShowSyncProgress: Boolean = false
    private var isFromSchedule: Boolean = false
    /**
     * Forwarded to the fragments and SyncProgressActivity; onItemChanged and onItemRemoved index
     * into it directly.
     */
    private var schedulePathList = ArrayList<SchedulePath>()

    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.view_framelayout_toolbar_bottom_click
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires requestFeature before any content is added, so both window calls come
        // ahead of super.onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)

        super.onCreate(savedInstanceState)

        activityComponent.inject(this)

        // Attached before readIntentExtras and setupToolbar, because setupToolbar already calls
        // the presenter.
        presenter.attachView(this)

        // Order matters: the ids must be read and setupToolbar must have run before loadCourse
        // uses them and mDataManager.
        readIntentExtras()
        setupToolbar()

        loadCourse()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)

        // show messenger button based on result
        if (!isMessengerEnabled) {
            // When messenger is off, this hides every item in the inflated menu, not just the
            // inbox entry.
            val mSize = menu.size()
            if (mSize > 0) {
                for (index in 0 until mSize) {
                    menu.getItem(index).isVisible = false
                }
            }
        }

        // Each icon is tinted with the header text colour; mutate keeps the tint from changing the
        // shared drawable state. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        val mSize = menu.size()
        if (mSize > 0) {
            for (index in 0 until mSize) {
                menu.getItem(index).icon
                    .apply {
                        mutate()
                        setColorFilter(Color.parseColor(mDataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
                    }
            }
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Goes through onBackPressed so the caller still receives RESULT_OK.
            android.R.id.home -> onBackPressed()
            // The answer comes back through showMessenger.
            R.id.menu_inbox -> presenter.loadMessenger(courseId)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        val emptyView = findViewById<EmptyView>(R.id.emptyView)
        emptyView?.showLoading()
    }

    /**
     * Shows the loading dialog rather than an empty state.
     */
    override fun showEmpty() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideLoading() {
        val emptyView = findViewById<EmptyView>(R.id.emptyView)
        emptyView?.showContent()
    }

    override fun createCourseProgressDialog() {
        mDialogProgressCustom = LoadingDialog(this)
    }

    override fun hideCourseProgressDialog() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showError(error: Throwable) {
        // Logs and toasts the message, then lets ServiceResult handle the throwable; a null
        // message prints as "null".
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    override fun showCount(contentId : Int, transactionId: Int) {

        // Closes the content screens and this one before opening the enrol form tagged
        // "course.course".
        DisplayHelper(this)
            .closeContentActivities()
        finish()

        EnrollFormActivity.start(this, contentId, transactionId, learningPathType, "course.course")
    }

    override fun showSyncProgress(mSyncProgress: SyncProgress) {
        // onBackPressed sets RESULT_OK and finishes this screen, but the context is still usable
        // to start SyncProgressActivity; a null progress name is sent as an empty string.
        onBackPressed()

        SyncProgressActivity.startForClasses(
            this,
            0,
            courseId,
            learningPathId,
            learningPathSectionId,
            learningPathType,
            onboardId,
            onboardSectionId,
            mSyncProgress.name ?: "",
            mSchedulePathList = schedulePathList,
            isFromSchedule = isFromSchedule
        )
    }

    override fun showCourse(mCourse: Course) {
        this.mCourse = mCourse

        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)

        // Fragment choice: with onboardId 0 and learningPathId 0 the plain course fragment is
        // used; any other combination uses the schedule variant with the full context. For
        // example, onboardId 0 and learningPathId 7 leads to createFromSchedule.
        supportFragmentManager.beginTransaction()
            .also {
                when (onboardId) {
                    0 -> {
                        when (learningPathId) {
                            0 -> it.replace(
                                R.id.frameLayout,
                                CourseDetailFragment.createWithCourseId(mCourse.id)
                            )

                            else -> it.replace(
                                R.id.frameLayout,
                                CourseDetailFragment.createFromSchedule(
                                    mCourse.id,
                                    onboardId,
                                    onboardSectionId,
                                    learningPathId,
                                    learningPathSectionId,
                                    learningPathType,
                                    isFromSchedule,
                                    schedulePathList,
                                )
                            )
                        }
                    }
                    else -> {
                        it.replace(
                            R.id.frameLayout,
                            CourseDetailFragment.createFromSchedule(
                                mCourse.id,
                                onboardId,
                                onboardSectionId,
                                learningPathId,
                                learningPathSectionId,
                                learningPathType,
                                isFromSchedule,
                                schedulePathList
                            )
                        )
                    }
                }
            }
            .commit()

        // Messenger appears only when the transaction is pending or cancelled and the course
        // allows it; invalidateOptionsMenu re-runs onCreateOptionsMenu so the change shows.
        isMessengerEnabled = EnrollmentHelper
            .isPendingOrCancelled(mCourse.transaction) && mCourse.is_messenger

        invalidateOptionsMenu()

        // A null content_type fails this test through the safe call, leaving isConiclex unchanged.
        if(this.mCourse.content_type?.code_sub == "course.coniclex") {
            isConiclex = true
        }

        updateToolbarTitle()
    }

    /**
     * Same branching and follow-up as showCourse, but fills the frame with CourseEnrollFragment
     * instead.
     */
    override fun showCourseDetail(mCourse: Course) {
        this.mCourse = mCourse

        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)

        supportFragmentManager.beginTransaction()
            .also {
                when (onboardId) {
                    0 -> {
                        when (learningPathId) {
                            0 -> it.replace(
                                R.id.frameLayout,
                                CourseEnrollFragment.newInstance(mCourse.id)
                            )

                            else -> it.replace(
                                R.id.frameLayout,
                                CourseEnrollFragment.newInstance(

                                    mCourse.id,
                                    onboardId,
                                    onboardSectionId,
                                    learningPathId,
                                    learningPathSectionId,
                                    learningPathType,
                                    isFromSchedule,
                                    schedulePathList
                                )
                            )
                        }
                    }
                    else -> {
                        it.replace(
                            R.id.frameLayout,
                            CourseEnrollFragment.newInstance(

                                mCourse.id,
                                onboardId,
                                onboardSectionId,
                                learningPathId,
                                learningPathSectionId,
                                learningPathType,
                                isFromSchedule,
                                schedulePathList
                            )
                        )
                    }
                }
        }.commit()

        isMessengerEnabled = EnrollmentHelper
            .isPendingOrCancelled(mCourse.transaction) && mCourse.is_messenger

        invalidateOptionsMenu()

        if(this.mCourse.content_type?.code_sub == "course.coniclex") {
            isConiclex = true
        }

        updateToolbarTitle()
    }

    override fun showMessenger(mMessenger: Messenger) {
        // The !! calls throw NullPointerException if the room, its id or its name is missing.
        MessageChatActivity.start(
            this, mMessenger.room?.id!!,
            mMessenger.room.name!!, true
        )
    }

    override fun onEnrollClicked() {
        // The dialog reports back to onConfirmed with MODE_CONFIRM_ENROLL; a null course name
        // throws here.
        ConfirmDialog(this, mDataManager, mCourse.name!!)
            .show(ConfirmDialog.MODE_CONFIRM_ENROLL, this)
    }

    /**
     * Cancelling leaves the screen as it is.
     */
    override fun onCancelled() {

    }

    override fun onConfirmed(code: Int) {
        // Acts only for the enroll mode and only while the network check passes. The bottom bar is
        // hidden before enrolling.
        if (code == ConfirmDialog.MODE_CONFIRM_ENROLL && NetworkUtil.isNetworkAvailable(this, true)) {
            findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.GONE

            presenter.enrollCourse(mCourse, isShowSyncProgress)
        }
    }

    override fun showMessage(detail: String) {
        WaitingDialog(this, mDataManager)
            .show(1, detail)
    }

    /**
     * The only place mDataManager is set; the toolbar gets the header background colour at the
     * same time.
     */
    override fun applyTheme(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        // header
        findViewById<Toolbar>(R.id.toolBar)
            .changeBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun onItemChanged(position: Int) {
        // Shifts the position by two, so position 2 opens schedulePathList[0]; position 0 or 1, or
        // a shifted index past the end, throws IndexOutOfBoundsException. A null slot throws on
        // !!.
        SlotHelper.openLearningPathSlot(
            this, mDataManager,
            schedulePathList[position - 2].slot!!,
            schedulePathList[position - 2].materialId,
            learningPathId, learningPathType, schedulePathList
        )
        // The screen closes once the slot screen has been started.
        finish()
    }

    override fun onItemRemoved(position: Int) {
        // Unlike onItemChanged, the position is used as the list index unchanged.
        SlotHelper.openLearningPathSlot(
            this, mDataManager,
            schedulePathList[position].slot!!,
            schedulePathList[position].materialId,
            learningPathId, learningPathType, schedulePathList
        )
        finish()
    }

    fun setupToolbar() {
        // The presenter gets its DataManager and starts a load here, before the toolbar is sized.
        presenter.attachDataManager()
        presenter.onRetry()

        // support full screen
        val toolBar = findViewById<Toolbar>(R.id.toolBar)
        // With the translucent status bar set in onCreate, the toolbar gets top padding and extra
        // height equal to the status bar, so its content sits below the bar.
        toolBar.setPadding(0, DimensionUtils.getStatusBarHeight(this), 0, 0)
        toolBar.layoutParams.height =
            toolBar.layoutParams.height + DimensionUtils.getStatusBarHeight(this)
    }

    /**
     * Uses the coniclex dictionary once isConiclex is set and the plain course dictionary
     * otherwise; needs mDataManager.
     */
    fun updateToolbarTitle() {
        if (isConiclex) {
            val dictTalsazoX = mDataManager.getDict("course_coniclex_detail")
            setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), dictTalsazoX, mDataManager)
        } else {
            val dictCourse = mDataManager.getDict("course_detail")
            setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), dictCourse, mDataManager)
        }
    }

    fun readIntentExtras() {
        // With no extras at all, every field keeps its default of 0, false or an empty list.
        intent.extras?.let {
            courseId = it.getInt("EXTRAS_COURSE_ID")
            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")

            // from push
            if (courseId == 0) {
                // A push intent carries the id as a string; a non-numeric value throws
                // NumberFormatException from toInt.
                courseId = it.getString("content_id")?.toInt() ?: 0
            }

            isShowSyncProgress = it.getBoolean("EXTRAS_IS_SHOW_SYNC_PROGRESS")

            isFromSchedule = it.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            schedulePathList = it.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList<SchedulePath>()

            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
        }
    }

    fun loadCourse() {
        // Does nothing when the network check fails. isShowSyncProgress true forces the plain
        // detail load; otherwise syncProgressIsEnabled decides between the plain and the sync
        // loaders.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (isShowSyncProgress) {
                loadCourseDetail()
            } else {
                when(mDataManager.syncProgressIsEnabled) {
                    true -> loadCourseDetailWithSync()
                    else -> loadCourseDetail()
                }
            }
        }
    }

    private fun loadCourseDetail() {
        // Onboard wins over learning path: onboardId 3 with learningPathId 5 calls
        // loadOnboardSection.
        if (onboardId == 0 && learningPathId == 0) {
            presenter.loadCourseDetail(courseId)
        } else if (onboardId != 0) {
            presenter.loadOnboardSection(onboardId, onboardSectionId, courseId)
        } else {
            presenter.loadLearningPathSection(
                learningPathId, learningPathSectionId, learningPathType, courseId)
        }
    }

    private fun loadCourseDetailWithSync() {
        // Same priority as loadCourseDetail, but each branch calls the sync-progress loader
        // instead.
        if (onboardId == 0 && learningPathId == 0) {
            presenter.loadSyncProgress(courseId)
        } else if (onboardId != 0) {
            presenter.loadOnboardSyncProgress(onboardId, onboardSectionId, courseId)
        } else {
            presenter.loadLearningPathSyncProgress(
                learningPathId, learningPathSectionId, learningPathType, courseId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Reacts only to request 999 with RESULT_OK, the code both start methods use.
            requestCode == 999 && resultCode == Activity.RESULT_OK -> {

                // A child reporting 101 triggers enrolment again; any other value reloads the
                // course. That includes a missing extra, which defaults to 999, and null data,
                // which makes the when subject null.
                when (data?.getIntExtra("requestCode", 999)) {
                    101 -> {
                        if (NetworkUtil.isNetworkAvailable(this, true)) {
                            findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.GONE

                            presenter.enrollCourse(mCourse, isShowSyncProgress)
                        }
                    }
                    else -> {
                        findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.GONE
                        loadCourse()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Always OK, so the caller's onActivityResult for 999 runs on every way back.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    companion object {

        /**
         * Launches with only the course id and the sync flag; all other ids stay 0, so the plain
         * loaders are used.
         */
        fun start(activity: Activity, courseId: Int, isShowSyncProgress : Boolean = false) {
            val intent = Intent(activity, CourseDetailActivity::class.java)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_IS_SHOW_SYNC_PROGRESS", isShowSyncProgress)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Every argument has a default, and the extra keys match those read in readIntentExtras.
         */
        fun startWithSchedule(activity: Activity,
                      courseId: Int = 0,
                      onboardId: Int = 0, onboardSectionId: Int = 0,
                      learningPathId: Int = 0, learningPathSectionId: Int = 0,
                      learningPathType: Int = 0,
                      isShowSyncProgress : Boolean = false,
                      isFromSchedule : Boolean = false,
                      mSchedulePathList: ArrayList<SchedulePath> = arrayListOf()
        ) {
            val intent = Intent(activity, CourseDetailActivity::class.java)
                .apply {
                    putExtra("EXTRAS_COURSE_ID", courseId)
                    putExtra("EXTRAS_ONBOARD_ID", onboardId)
                    putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
                    putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
                    putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
                    putExtra("EXTRAS_IS_SHOW_SYNC_PROGRESS", isShowSyncProgress)
                    putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
                    putExtra("EXTRAS_SCHEDULE_PATH_LIST", mSchedulePathList)
                    putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
                }
            activity.startActivityForResult(intent, 999)
        }
    }
}
