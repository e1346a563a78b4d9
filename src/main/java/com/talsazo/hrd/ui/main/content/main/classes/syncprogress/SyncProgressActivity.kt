/*
 * Shows one of two lists: sync progress for a course, learning path or onboard when `type` is 0,
 * or a list of class events for any other `type`. The companion starters pack ids into intent
 * extras, and `onCreate` injects the presenter and adapter, reads those extras into fields, then
 * runs `initData`. In progress mode the presenter loads data and calls back `showSyncProgress`,
 * which rebuilds the adapter and list. In event mode the adapter is filled straight from the
 * passed events. A RESULT_OK return for request code 999 reloads progress in progress mode, and
 * leaving the screen always reports RESULT_OK to the caller.
 */
package com.talsazo.hrd.ui.main.content.main.classes.syncprogress

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.NetworkUtil
import app.ui.helpers.setBackgroundColor
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sync_progress.*
import logging.Logger
import syncprogress.SyncProgressAdapter
import syncprogress.SyncProgressPresenter
import syncprogress.SyncProgressView
import app.ui.adapter.EventViewHolder
import app.ui.adapter.SyncProgressViewHolder

class SyncProgressActivity : BaseMvpActivity(), SyncProgressView, EventViewHolder.OnEventClickListener, SyncProgressViewHolder.OnProgressClickListener {

    @Inject
    lateinit var presenter : SyncProgressPresenter

    @Inject
    lateinit var adapter : SyncProgressAdapter

    private lateinit var mDataManager : DataManager

    private var syncProgress : SyncProgress? = null

    /**
     * 0 selects progress mode and any other value selects event mode; `startForEvents` passes 1 by
     * default.
     */
    private var type = 0

    private var contentId = 0

    private var contentSectionId = 0

    private var eventProgramId = 0

    private var courseId = 0

    private var onboardId = 0

    private var learningPathId = 0

    private var learningPathSectionId = 0

    private var onboardSectionId = 0

    /**
     * Filled only in event mode; whether it is empty also picks the warning text in
     * `updateDescription`.
     */
    private var eventList: ArrayList<Content.Event> = arrayListOf()

    private var schedulePathList: ArrayList<SchedulePath> = arrayListOf()

    private var isFromSchedule = false

    private var titleName: String = ""

    private var learningPathType = 0

    companion object {

        /**
         * Leaves `type` at 0 unless told otherwise and puts no event list or content ids, so
         * `readIntentExtras` reads those as an empty list and 0. Request code 999 is the one
         * `onActivityResult` checks.
         */
        fun startForClasses(
                activity: Activity,
                classesId: Int = 0, courseId: Int = 0,
                learningPathId: Int = 0, learningPathSectionId: Int = 0, learningPathType: Int = 0,
                onboardId: Int = 0, onboardSectionId: Int = 0,
                titleName: String, mSchedulePathList: ArrayList<SchedulePath> = arrayListOf(),
                isFromSchedule: Boolean, type: Int = 0) {

            val intent = Intent(activity, SyncProgressActivity::class.java)
            intent.putExtra("EXTRAS_TYPE", type)

            intent.putExtra("EXTRAS_CLASSES_ID", classesId)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)

            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)

            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)

            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", mSchedulePathList)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)

            intent.putExtra("EXTRAS_TITLE_NAME", titleName)

            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Puts no course, learning-path or onboard ids, so they read back as 0, and
         * `isFromSchedule` defaults to true here.
         */
        fun startForEvents(
                activity: Activity,
                mEventList: ArrayList<Content.Event>,
                contentId: Int, contentSectionId: Int, eventProgramId: Int,
                learningPathType: Int,
                titleName: String, mSchedulePathList: ArrayList<SchedulePath> = arrayListOf(),
                isFromSchedule: Boolean = true, type: Int = 1) {

            val intent = Intent(activity, SyncProgressActivity::class.java)
            intent.putExtra("EXTRAS_EVENT_LIST", mEventList)
            intent.putExtra("EXTRAS_TYPE", type)

            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_SECTION_ID", contentSectionId)
            intent.putExtra("EXTRAS_EVENT_PROGRAM_ID", eventProgramId)

            intent.putExtra("EXTRAS_TITLE_NAME", titleName)

            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", mSchedulePathList)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)

            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Builds the header as HTML so the trailing note can be gray. The gray colour int is ARGB, so
     * "%X" gives eight hex digits and `substring(2)` drops the alpha pair; for example FF9E9E9E
     * becomes 9E9E9E for the font tag.
     */
    private fun updateDescription() {

        var spanned: Spanned? = null
        val titleHtml: String

        if (type == 0) {
            // The dictionary string is used as a format pattern, with `titleName` filling its
            // placeholder.
            val desc1 = mDataManager.getDict("sync_progress_dialog_desc_1")
            val desc = String.format(desc1, titleName)

            val desc2 = mDataManager.getDict("sync_progress_dialog_desc_2")

            val grayRes = ContextCompat.getColor(this, R.color.gray)
            val hexGray = String.format("%X", grayRes).substring(2)

            val desc3 = mDataManager.getDict("sync_progress_dialog_desc_3")

            val gray = "<font color=\"#%s\">($desc3)</font>"
            val grayString = String.format(gray, hexGray)

            titleHtml = String.format("%s %s %s", desc, desc2, grayString)
            // From API 24 (N) `HtmlCompat` is used in legacy mode; older devices fall back to
            // `Html.fromHtml`.
            spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlCompat.fromHtml(titleHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(titleHtml)
            }
        } else {
            // No events means the "class expired" note; otherwise a suggestion to pick a class is
            // shown, both wrapped in gray parentheses.
            val warningMessage = if (eventList.isEmpty()) {
                val warningClassExpired = mDataManager.getDict("warning_class_expired")

                val grayRes = ContextCompat.getColor(this, R.color.gray)
                val hexGray = String.format("%X", grayRes).substring(2)

                val gray = "<font color=\"#%s\">($warningClassExpired)</font>"

                String.format(gray, hexGray)
            } else {
                val warningClassExpired = mDataManager.getDict("select_class_in_class_program_suggest")

                val grayRes = ContextCompat.getColor(this, R.color.gray)
                val hexGray = String.format("%X", grayRes).substring(2)

                val gray = "<font color=\"#%s\">($warningClassExpired)</font>"

                String.format(gray, hexGray)
            }
            titleHtml = String.format("%s %s", titleName, warningMessage)
            spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlCompat.fromHtml(titleHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(titleHtml)
            }
        }

        tvDescription.text = spanned
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    /**
     * Forwards the content ids received through the intent, with the fixed type code
     * "learning_path.learningpath" and `true`.
     */
    override fun onEventClick(classesId: Int) {
        ClassesDetailActivity.start(
                this, classesId, contentId, contentSectionId,
                eventProgramId, learningPathType, "learning_path.learningpath", true, schedulePathList)
    }

    /**
     * Presenter callback. It rebuilds the adapter data and reattaches the recycler view on every
     * result, including reloads after `onActivityResult`.
     */
    override fun showSyncProgress(mSyncProgress: SyncProgress) {
        this.syncProgress = mSyncProgress
        updateAdapterData()
        setupRecyclerView()
    }

    /**
     * `mDataManager` must already be set through `setDataManager` when `showEmptyState` and
     * `updateDescription` run, or the lateinit read throws. Progress mode loads asynchronously,
     * while event mode binds `eventList` at once.
     */
    fun initData() {
        presenter.syncDataManager()
        presenter.showContent()
        presenter.showEmptyState()
        updateDescription()

        if (type == 0) {
            requestProgress()
        } else {
            updateAdapterData()
            setupRecyclerView()
        }
    }

    fun readIntentExtras() {
        // Any missing key reads as 0 or false, and a missing list falls back to an empty one, so
        // an intent without extras leaves the defaults in place.
        intent.extras?.let {
            eventList = it.getParcelableArrayList("EXTRAS_EVENT_LIST") ?: arrayListOf()
            type = it.getInt("EXTRAS_TYPE")
            if (type != 0) {
                // Only event mode takes a progress object from the intent; progress mode gets it
                // from the presenter.
                syncProgress = it.getParcelable("EXTRAS_SYNC_PROGRESS")
            }

            contentId = it.getInt("EXTRAS_CONTENT_ID")
            contentSectionId = it.getInt("EXTRAS_CONTENT_SECTION_ID")
            eventProgramId = it.getInt("EXTRAS_EVENT_PROGRAM_ID")
            titleName = it.getString("EXTRAS_TITLE_NAME") ?: ""

            it.getInt("EXTRAS_CLASSES_ID")
            courseId = it.getInt("EXTRAS_COURSE_ID")

            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")

            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")

            schedulePathList = it.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: arrayListOf()
            isFromSchedule = it.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE")
        }
    }

    /**
     * Stores the manager used for dictionary lookups and colours, and tints the toolbar with the
     * header colour.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sync_progress
    }

    /**
     * Logs the message, shows it as a toast, then hands the throwable to `ServiceResult`.
     */
    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * The toolbar title key depends on the mode: "select_content" for progress and "select_class"
     * for events.
     */
    override fun showEmptyState() {
        if (type == 0) {
            setupToolbarHeaderColor(toolBar, mDataManager.getDict("select_content"), mDataManager)
        } else {
            setupToolbarHeaderColor(toolBar, mDataManager.getDict("select_class"), mDataManager)
        }

        // Push the toolbar below the translucent status bar
        DimensionUtils.let {
            // Padding and height grow by the same status-bar height so the toolbar's own area
            // keeps its size. Each call adds the height again.
            toolBar.setPadding(0, it.getStatusBarHeight(this), 0, 0)
            toolBar.layoutParams.height += it.getStatusBarHeight(this)
        }
    }

    /**
     * Only progress mode loads, and nothing is requested when the network check fails. A non-zero
     * learning path id wins over an onboard id. For example, learningPathId=0 and onboardId=5
     * calls `loadOnboardSyncProgress(5, onboardSectionId, courseId)`, and with both ids at 0 the
     * course load runs with `courseId`.
     */
    fun requestProgress() {
        if (type == 0) {
            if (NetworkUtil.isNetworkAvailable(this, true)) {
                when {

                    learningPathId != 0 -> {
                        presenter.loadLearningPathSyncProgress(
                                learningPathId, learningPathSectionId, learningPathType, courseId)
                    }

                    onboardId != 0 -> {
                        presenter.loadOnboardSyncProgress(onboardId, onboardSectionId, courseId)
                    }

                    else -> {
                        presenter.loadCourseSyncProgress(courseId)
                    }
                }
            }
        }
    }

    override fun showContent() {
        LoadingDialog(this)
    }

    /**
     * Before the first result `syncProgress` is null, so progress mode binds an empty list. Click
     * listeners are set again on each call.
     */
    fun updateAdapterData() {
        if (type == 0) {
            adapter.setProgress(this, mDataManager, syncProgress?.progress_list ?: arrayListOf(), syncProgress)
        } else {
            adapter.setEvents(this, mDataManager, eventList)
        }
        adapter.setClickListeners(this, this)
    }

    /**
     * Acts only when the loaded content is "course.course" and branches on the tapped item's
     * parent. A learning-path parent fills the learning-path id and section arguments, an onboard
     * parent fills the onboard ones, and no parent type passes zeros; any other parent code does
     * nothing. `section_id!!` throws if a parent has no section.
     */
    override fun onProgressClick(mProgress: SyncProgress.Progress) {
        when (syncProgress?.content_type?.code) {

            "course.course" -> {
                if (mProgress.parent_content?.content_type?.code == "learning_path.learningpath") {
                    CourseDetailActivity.startWithSchedule(this, syncProgress!!.id,
                            0, 0, mProgress.parent_content.id,
                            mProgress.parent_content.section_id!!,
                            learningPathType, true, isFromSchedule, schedulePathList)
                } else if (mProgress.parent_content?.content_type?.code == null) {
                    CourseDetailActivity.startWithSchedule(this, syncProgress!!.id,
                            0, 0, 0, 0,
                            learningPathType, true, isFromSchedule, schedulePathList)
                } else if (mProgress.parent_content?.content_type?.code == "onboard.onboard") {
                    CourseDetailActivity.startWithSchedule(this, syncProgress!!.id,
                            mProgress.parent_content.id, mProgress.parent_content.section_id!!,
                            0, 0,
                            learningPathType, true, isFromSchedule, schedulePathList)
                }
            }
        }
    }

    /**
     * A fresh vertical `LinearLayoutManager` is created on each call, so calling it after every
     * data change resets the layout state.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcData.layoutManager = layoutManager
        rcData.adapter = adapter
    }

    /**
     * `emptyView` is null-checked, so a missing view skips the loading toggle.
     */
    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    /**
     * Event mode has no reload path, so only progress mode refetches when a child screen returns
     * RESULT_OK for request 999.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 &&
                resultCode == Activity.RESULT_OK &&
                type == 0) {
            requestProgress()
        }
    }

    /**
     * Always reports RESULT_OK, so the caller can refresh whenever the user leaves.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so both flags come before
        // `super.onCreate`.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)

        super.onCreate(savedInstanceState)

        // Injection must run before `attachView` and `initData`, since both use the lateinit
        // `presenter` and `adapter`.
        activityComponent.inject(this)

        presenter.attachView(this)

        // Extras are read first because `type` decides every branch in `initData`.
        readIntentExtras()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after the base teardown so callbacks stop reaching the destroyed view.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow goes through `onBackPressed` so the same RESULT_OK is set.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
