/*
 * Shows one instructor's page, with their photo, name and position and one tab per content type
 * they have items in. onCreate injects and attaches the presenter, reads the instructor id from
 * the intent, then asks the presenter for theming, the empty state and, when the network is
 * available, the profile. The presenter answers through the view callbacks: showDataManager stores
 * the DataManager and applies its colours, showEmptyView sets the empty-state text, and
 * showContentTypes fills the header and builds the tabs. Both showEmptyView and the tab builder
 * read the stored DataManager, so showDataManager has to run before either of them.
 */
package com.talsazo.hrd.ui.main.instructor.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.milevik.adapter.TitledFragmentPagerAdapter
import app.injection.instructor.InstructorProfilePresenter
import app.injection.instructor.InstructorProfileView
import app.ui.helpers.loadWithTransition
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setTextColor
import logging.Logger
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListFragment
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_instructor_detail.*

class InstructorDetailActivity : BaseMvpActivity(), InstructorProfileView {
    // Stays 0 when the intent has no extras; Bundle.getInt also returns 0 when the key is absent.
    private var instructorId: Int = 0
    private var progressDialog: LoadingDialog? = null

    // Replaced by a new adapter each time setupContentTabs runs.
    lateinit var adapter: TitledFragmentPagerAdapter
    private lateinit var mDataManager: DataManager
    // Assigned in showContentTypes just before setupContentTabs reads it, so it is never read
    // before it is set.
    private lateinit var mBaseContentTypeList:List<BaseContentType>

    // Controllers
    @Inject
    lateinit var presenter: InstructorProfilePresenter

    // Puts the id under "EXTRAS_INSTRUCTOR", the same key readIntentExtras reads back.
    companion object Launcher {
        fun start(activity: Activity, instructorId:Int) {
            val intent = Intent(activity, InstructorDetailActivity::class.java)
            intent.putExtra("EXTRAS_INSTRUCTOR", instructorId)
            activity.startActivity(intent)
        }

        /** The companion as callers reach it (`InstructorDetailActivity.launcher`), and [start] as `launch`. */
        val launcher get() = this

        /**
         * Forwards to start with the same arguments.
         */
        fun launch(activity: Activity, instructorId: Int) = start(activity, instructorId)
    }

    override fun getLayoutResId() = R.layout.activity_instructor_detail

    // The safe call means nothing is shown if loading is reported before onCreate has created the
    // dialog.
    override fun showLoading() {
        progressDialog?.showDialog()
    }

    override fun hideLoading() {
        progressDialog?.hideDialog()
    }

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, presenter.mDataManager)
    }

    // For an exception with no message, toString() turns the null into the text "null" for both
    // the log and the toast.
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        supportFinishAfterTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes with the shared-element return transition, like back, and still returns the
        // result from super.
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
        }

        return super.onOptionsItemSelected(item)
    }

    // Injection and attachView must come first because every later step calls the presenter.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        progressDialog = LoadingDialog(this)

        // Postpones the enter transition before any data is loaded.
        supportPostponeEnterTransition()
        // Must run before loadInstructor, which sends instructorId to the presenter.
        this.readIntentExtras()
        this.loadInstructorData()
        this.loadInstructor()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    // Color.parseColor throws IllegalArgumentException if primaryColor or blackColor cannot be
    // parsed as a colour.
    override fun showDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        toolbar.setBackgroundColor(mDataManager.headerBackgroundColor)

        tvName.setTextColor(mDataManager.blackColor)
        tvPosition.setTextColor(mDataManager.blackColor)
        tvSeeProfile.setTextColor(mDataManager.primaryColor)
        instructorIcon.setColorFilter(Color.parseColor(mDataManager.primaryColor))

        findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        // The first colour is used for unselected tab text and the second for the selected tab.
        findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(Color.parseColor(mDataManager.blackColor), Color.parseColor(mDataManager.primaryColor))
    }

    // The tab setup order matters: setupContentTabs creates the adapter that setupViewPager
    // attaches and setupTabLayout reads titles from.
    override fun showContentTypes(mInstructorProfile: InstructorProfile, mBaseContentTypeList:List<BaseContentType>) {
        this.mBaseContentTypeList = mBaseContentTypeList

        imgInstructor.loadWithTransition(mInstructorProfile.image, this)
        tvName.text = mInstructorProfile.name
        tvPosition.text = mInstructorProfile.position

        this.setupContentTabs()
        this.setupViewPager()
        this.setupTabLayout()
    }

    // Reads mDataManager, so it depends on showDataManager having already stored it.
    override fun showEmptyView() {
        setupToolbarHeaderColor(toolBar, " ", mDataManager)
        instructorEmptyLabel.text = mDataManager.getDict("no_results_suggest")
    }

    fun readIntentExtras() {
        intent.extras?.let {
            this.instructorId = it.getInt("EXTRAS_INSTRUCTOR")
        }
    }

    // When isNetworkAvailable returns false, no profile request is sent and the tabs are not
    // built.
    fun loadInstructor() {
        if (NetworkUtil.isNetworkAvailable(this, true))
            presenter.loadProfile(this.instructorId)
    }

    // Runs on every create, before the network check, so the colours and empty-state text do not
    // depend on connectivity.
    fun loadInstructorData() {
        presenter.passDataManager()
        presenter.showEmptyState()
        this.setupClickListeners()
    }

    fun setupViewPager() {
        vp.adapter = this.adapter
    }

    // setupWithViewPager takes the tab titles from the adapter, and the listener also moves the
    // pager to the selected tab's position.
    fun setupTabLayout() {
        (this.findViewById<TabLayout>(R.id.tabLayout)).setupWithViewPager(this.findViewById<ViewPager>(R.id.vp))
        (this.findViewById<TabLayout>(R.id.tabLayout)).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                vp.currentItem = tab.position
            }
        })
    }

    // Example: counts of 5 for "exam.exam", 0 for "course.course" and 2 for "live.live" give two
    // tabs, exam then live, in list order, each titled with its dictionary entry.
    fun setupContentTabs() {
        adapter = TitledFragmentPagerAdapter(supportFragmentManager)

        // Types reporting a zero count get no tab; an unknown count still gets one
        val filteredContents = this.mBaseContentTypeList.filter {
            it.count != 0
        }

        // A code not matched below gets no tab, but it still counts toward filteredContents.
        filteredContents.forEach { content ->
            when(content.code){
                "learning_content.learningcontent" -> this.adapter.addFragment(ObviLinListFragment.newInstance(this.instructorId, content.id, "instructor"), mDataManager.getDict("learning_content.learningcontent"))
                "event.event" -> this.adapter.addFragment(ClassesListFragment.newInstance(this.instructorId, content.id, "instructor"), mDataManager.getDict("event.event"))
                "exam.exam" -> this.adapter.addFragment(ExamListFragment.newInstance(this.instructorId, content.id, "instructor"), mDataManager.getDict("exam.exam"))
                "course.course" -> this.adapter.addFragment(CourseListFragment.newInstance(this.instructorId, content.id, "instructor"), mDataManager.getDict("course.course"))
                "live.live" -> this.adapter.addFragment(LiveListFragment.newInstance(this.instructorId, content.id, "instructor"), mDataManager.getDict("live.live"))
                "learning_path.learningpath" -> this.adapter.addFragment(LearningPathListFragment.newInstance(this.instructorId, content.id, "instructor", false, false), mDataManager.getDict("learning_path.learningpath"))
                "activity.activity" -> this.adapter.addFragment(ActivityListFragment.newContentInstance(this.instructorId, content.id, "instructor"), mDataManager.getDict("activity.activity"))
                "survey.survey" -> this.adapter.addFragment(SurveyListFragment.newInstance(this.instructorId, content.id, "instructor"), mDataManager.getDict("survey.survey"))
            }
        }

        // The label appears only when every type reported a zero count. Its text comes from
        // showEmptyView.
        if (filteredContents.isEmpty())
            emptyLabelWrapper.visibility = View.VISIBLE
    }

    fun setupClickListeners() {
        // Opens the full profile for the same instructorId, which is 0 if the intent carried no
        // extras.
        profileWrapper.setOnClickListener {
            InstructorProfileActivity.start(this, instructorId)
        }
    }
}
