/*
 * Shows the Instructor list for one checklist. onCreate injects the presenter and adapter,
 * attaches this view, reads the parent ids from the intent, has the presenter push the DataManager
 * and mark the view ready, then requests the list from the endpoint those ids select. The
 * presenter replies through the InstructorChecklistView callbacks, and the DataManager it delivers
 * is shared by the toolbar, adapter and alerts.
 */
package com.talsazo.hrd.ui.main.content.main.activity.inspector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.santalu.emptyview.EmptyView
import app.ui.helpers.setBackgroundColor
import app.injection.inspector.InstructorAdapter
import app.injection.inspector.InstructorChecklistPresenter
import app.injection.inspector.InstructorChecklistView
import javax.inject.Inject
import logging.Logger

class InspectorListActivity: BaseMvpActivity(), InstructorChecklistView {

    @Inject lateinit var presenter: InstructorChecklistPresenter
    @Inject lateinit var adapter: InstructorAdapter

    /**
     * Each id stays 0 when its extra is absent, and loadInspectors treats 0 as "not under this
     * parent" when picking an endpoint.
     */
    private var checklistId: Int = 0
    private var activityId: Int = 0
    private var courseId: Int = 0
    private var courseSectionId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    /**
     * Set only in setDataManager; setAdapterData, clearInstructors and showMessageRes throw
     * UninitializedPropertyAccessException if they run before it arrives.
     */
    private lateinit var dataManager: DataManager

    private lateinit var inspectorList: List<Instructor>
    override fun getLayoutResId(): Int { return R.layout.view_recyclerview_toolbar }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because attachView uses the injected presenter, and the ids
        // must be read before loadInspectors uses them.
        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()
        initData()
        loadInspectors()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    fun readIntentExtras(){
        // With no extras every id stays 0, and a missing key also yields 0 from Bundle.getInt,
        // which sends loadInspectors to the activity-only endpoint.
        val extras = intent.extras ?: return

        activityId = extras.getInt("EXTRAS_ACTIVITY_ID")
        checklistId = extras.getInt("EXTRAS_CHECKLIST_ID")
        courseId = extras.getInt("EXTRAS_COURSE_ID")
        courseSectionId = extras.getInt("EXTRAS_COURSE_SECTION_ID")
        onboardId = extras.getInt("EXTRAS_ONBOARD_ID")
        onboardSectionId = extras.getInt("EXTRAS_ONBOARD_SECTION_ID")
        learningPathId= extras.getInt("EXTRAS_LEARNING_PATH_ID")
        learningPathSectionId= extras.getInt("EXTRAS_LEARNING_PATH_SECTION_ID")
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
        val toolBar: Toolbar = findViewById(R.id.toolBar)
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    fun initData() {
        presenter.pushDataManager()
        presenter.handleViewReady()
    }

    // Picks the checklist endpoint from whichever parent content ids were passed in
    fun loadInspectors(){
        // Nothing is requested when the network check fails. Branches are tried in order, so
        // onboardId wins over learningPathId when both are set: onboardId=5, courseId=0 picks the
        // onboard-section endpoint; learningPathId=3, courseId=7 picks the learning-path
        // course-section one; only courseId non-zero falls to the last branch.
        if(NetworkUtil.isNetworkAvailable(this, true)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0){
                presenter.loadActivityChecklist(activityId, checklistId)
            }else if (onboardId != 0 && courseId == 0) {
                presenter.loadOnboardSectionActivityChecklist(onboardId, onboardSectionId, activityId, checklistId)
            }else if (onboardId != 0 && courseId != 0) {
                presenter.loadOnboardSectionCourseSectionActivityChecklist(onboardId, onboardSectionId, courseId, courseSectionId, activityId, checklistId)
            }else if (learningPathId != 0 && courseId != 0) {
                presenter.loadLearningPathSectionCourseSectionActivityChecklist(learningPathId, learningPathSectionId, courseId, courseSectionId, activityId, checklistId)
            }else if (learningPathId != 0 && courseId == 0) {
                presenter.loadLearningPathSectionActivityChecklist(learningPathId, learningPathSectionId, activityId, checklistId)
            }else{
                presenter.loadCourseSectionActivityChecklist(courseId, courseSectionId, activityId, checklistId)
            }
        }
    }

    fun setAdapterData() {
        adapter.initialize(this, dataManager, inspectorList)
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun showInstructors(mInspectorList: List<Instructor>) {
        this.inspectorList = mInspectorList

        // The adapter gets its DataManager and list before it is attached to the RecyclerView.
        setAdapterData()
        setupRecyclerView()
    }

    override fun clearInstructors() {
        val toolBar: Toolbar = findViewById(R.id.toolBar)
        // Only sets up the toolbar, titled with the dictionary entry for inspector_list; the list
        // is left unchanged.
        setupToolbarNoScroll(toolBar, dataManager.getDict("inspector_list"), dataManager)
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(this@InspectorListActivity, resId, dataManager)
    }

    /**
     * Logs, toasts, then hands the error to ServiceResult; a null message shows as the text
     * "null".
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this@InspectorListActivity, error)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes back, and the event still falls through to super.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Only activity and checklist ids are passed, so the rest read as 0 and the activity-only
         * endpoint is used.
         */
        fun start(activity: Activity, activityId: Int, checklistId: Int) {
            val intent = Intent(activity, InspectorListActivity::class.java)
            intent.putExtra("EXTRAS_ACTIVITY_ID", activityId)
            intent.putExtra("EXTRAS_CHECKLIST_ID", checklistId)
            activity.startActivity(intent)
        }
    }
}
