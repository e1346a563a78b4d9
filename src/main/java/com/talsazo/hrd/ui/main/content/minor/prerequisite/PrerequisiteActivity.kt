/*
 * Lists the prerequisites of a piece of content, loading them through an injected presenter that
 * calls back through the DependencyMvpView methods. onCreate injects dependencies, attaches the
 * view and reads the launch extras. It then requests the dependencies with the presenter method
 * chosen by content type and by the learning path and event program ids. showDependencies stores
 * the list, updates the description text and binds the adapter to the RecyclerView. Both companion
 * launchers start the screen for result with request code 999, and an OK result under that code
 * reruns the request.
 */
package com.talsazo.hrd.ui.main.content.minor.prerequisite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.santalu.emptyview.EmptyView
import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.SpacingItemDecoration
import app.dependency.DependencyAdapter
import app.dependency.DependencyMvpView
import app.dependency.DependencyPresenter
import app.ui.helpers.setBackgroundColor
import javax.inject.Inject
import logging.Logger

class PrerequisiteActivity : BaseMvpActivity(), DependencyMvpView {


    @Inject
    lateinit var mPresenter: DependencyPresenter

    @Inject
    lateinit var mAdapter: DependencyAdapter

    /**
     * Assigned only in bindDataManager, so every method that reads it throws
     * UninitializedPropertyAccessException if it runs before that call.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Set only by showDependencies; showEmptyState and updateAdapter read it and fail if they run
     * before the first list arrives.
     */
    private lateinit var mDependencyList: ArrayList<Dependency>

    /**
     * A zero id means not supplied: Bundle.getInt returns 0 for a missing extra, and openContent
     * treats a zero learning path or event program id as absent.
     */
    private var mContentId: Int = 0
    private var mLearningPathId: Int = 0
    private var mLearningPathSectionId: Int = 0
    private var mEventProgramId: Int = 0
    private var mLearningPathType: Int = 0
    private var mSchedulePathList: ArrayList<SchedulePath> = arrayListOf()
    private var mContentType: String = ""



    override fun getLayoutResId(): Int {
        return R.layout.activity_prerequisite
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must precede attachView because mPresenter and mAdapter are lateinit fields
        // filled here.
        activityComponent.inject(this)
        mPresenter.attachView(this)

        // The extras must be read before openContent, which branches on the fields set here.
        readIntentExtras()

        initData()

        openContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed so that it also sets RESULT_OK before finishing.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The caller gets RESULT_OK whenever the screen is left this way, whether or not anything
        // was loaded.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The launchers use 999, so an OK return from a screen started with that code reloads the
        // dependencies.
        if(requestCode == 999 && resultCode == Activity.RESULT_OK){
            openContent()
        }
    }


    private fun fetchDependencies() {
        mPresenter.notifyDataManagerReady()
        mPresenter.notifyRetryState()
    }


    fun initData() {
        fetchDependencies()
    }

    fun readIntentExtras() {
        val bundle = intent.extras

        // With no extras, every field keeps its default, mContentType stays empty, and openContent
        // matches no branch.
        bundle?.let {
            mContentId = it.getInt("EXTRAS_CONTENT_ID")
            mContentType = it.getString("EXTRAS_CONTENT_TYPE") ?: ""

            mLearningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            mLearningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            mEventProgramId = it.getInt("EXTRAS_EVENT_PROGRAM_ID")
            mSchedulePathList =
                    it.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: arrayListOf()

            mLearningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE")
        }
    }

    override fun bindDataManager(dataManager: DataManager) {
        this.mDataManager = dataManager

        val _toolbar = findViewById<Toolbar>(R.id.toolBar)
        _toolbar.setBackgroundColor(dataManager.headerBackgroundColor)

    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    override fun showRetryState() {
        val _toolbar = findViewById<Toolbar>(R.id.toolBar)
        setupToolbarNoScroll(_toolbar, mDataManager.getDict("prerequisites"), mDataManager)
    }

    fun openContent(){
        // While the network is unavailable, no request is made at all.
        if(NetworkUtil.isNetworkAvailable(this, true)) {
            when(mContentType){
                "event.event" -> {
                    // Example: a learning path of 5 with program 0 fetches section events, and
                    // with program 3 it fetches program events. A learning path of 0 falls back to
                    // class dependencies whatever the program id is.
                    if(mLearningPathId != 0 && mEventProgramId == 0){
                        mPresenter.fetchLearningPathSectionEvents(mLearningPathId, mLearningPathSectionId, mLearningPathType, mContentId)
                    }else if(mLearningPathId != 0 && mEventProgramId != 0){
                        mPresenter.fetchLearningPathSectionEventProgramEvents(mLearningPathId, mLearningPathSectionId, mLearningPathType, mEventProgramId, mContentId)
                    }else{
                        mPresenter.fetchClassesDependencies(mContentId)
                    }
                }
                "exam.exam" -> {
                    // Exams and surveys have no standalone branch, so with a zero learning path id
                    // nothing is requested.
                    if(mLearningPathId != 0){
                        mPresenter.fetchLearningPathSectionExams(mLearningPathId, mLearningPathSectionId, mLearningPathType, mContentId)
                    }
                }
                "course.course" -> {
                    if(mLearningPathId != 0){
                        mPresenter.fetchLearningPathSectionCourses(mLearningPathId, mLearningPathSectionId, mLearningPathType, mContentId)
                    }else{
                        mPresenter.fetchCourseDependencies(mContentId)
                    }
                }
                "learning_path.learningpath" -> {
                    // Here the content id itself is passed as the learning path id, and no section
                    // id is used.
                    mPresenter.fetchLearningPathDependencies(mContentId, mLearningPathType)
                }
                "activity.activity" -> {
                    if(mLearningPathId != 0){
                        mPresenter.fetchLearningPathSectionActivities(mLearningPathId, mLearningPathSectionId, mLearningPathType, mContentId)
                    }else{
                        mPresenter.fetchActivityDependencies(mContentId)
                    }
                }
                "survey.survey" -> {
                    if(mLearningPathId != 0){
                        mPresenter.fetchLearningPathSectionSurveys(mLearningPathId, mLearningPathSectionId, mLearningPathType, mContentId)
                    }
                }
            }
        }
    }

    fun updateAdapter() {
        mAdapter.bind(this, mDataManager, mDependencyList, mSchedulePathList)
    }

    fun setupRecyclerView() {
        // The layout manager and adapter are set again on every call, which is harmless on repeat
        // loads.
        findViewById<RecyclerView>(R.id.rv_items).layoutManager = LinearLayoutManager(this)
        // The count check keeps a repeat load, such as one after onActivityResult, from stacking a
        // second spacing decoration.
        findViewById<RecyclerView>(R.id.rv_items).run { if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration(16)) }
        findViewById<RecyclerView>(R.id.rv_items).adapter = mAdapter
    }

    override fun showEmptyState() {
        // The text is picked from the dictionary entry according to the number of dependencies in
        // the list.
        findViewById<TextViewCustom>(R.id.tv_desc).text =
                ChoiceFormatter.pickChoice(mDataManager.getDict("dependency_desc"), mDependencyList.size)

    }

    override fun showLoading() {
        // If the layout has no vw_empty view, the ?. turns this into a no-op.
        findViewById<EmptyView>(R.id.vw_empty)?.showLoading()

    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.vw_empty)?.showContent()

    }

    override fun showDependencies(mDependencyList: ArrayList<Dependency>) {
        // The parameter shadows the field name, so this. is needed to store it. The list is stored
        // before the later calls because showEmptyState and updateAdapter read the field.
        this.mDependencyList = mDependencyList

        mPresenter.notifyEmptyState()
        updateAdapter()
        setupRecyclerView()

    }

    companion object Launcher {

        /**
         * Ids default to 0, which openContent reads as absent. A missing schedule list becomes an
         * empty list on the receiving side.
         */
        fun startWithSchedule(activity: Activity, learningPathId: Int = 0, learningPathSectionId: Int = 0, contentId: Int,eventProgramId: Int = 0,learningPathType: Int = 0, contentType: String, schedulePathList: ArrayList<SchedulePath> = arrayListOf()) {
            val intent = Intent(activity, PrerequisiteActivity::class.java)
            intent.putExtra("EXTRAS_CONTENT_ID",contentId)

            intent.putExtra("EXTRAS_LEARNINGPATH_ID",learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID",learningPathSectionId)

            intent.putExtra("EXTRAS_EVENT_PROGRAM_ID",eventProgramId)

            intent.putExtra("EXTRAS_CONTENT_TYPE",contentType)

            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST",schedulePathList)


            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE",learningPathType)

            activity.startActivityForResult(intent, 999)
        }

        /**
         * Only the content id and type are sent, so the other ids read as 0. Exam and survey
         * content then fetches nothing, and the schedule list is empty.
         */
        fun startForContent(activity: Activity, contentId: Int, contentType: String) {
            val intent = Intent(activity, PrerequisiteActivity::class.java)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            activity.startActivityForResult(intent, 999)
        }


    }

}
