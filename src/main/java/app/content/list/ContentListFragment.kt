/*
 * Shows one content provider's home content as a single vertical list and sends taps to detail
 * screens or to the host activity. On view creation the fragment attaches to the injected
 * presenter, reads the provider id and content-type list from its arguments, asks for a data
 * manager, and, when the network is up, starts a load. The presenter answers through showContent,
 * which hands every section list to the adapter, registers this fragment as each section's click
 * listener, and then sets up the RecyclerView. "See all" taps become fixed content-type strings
 * passed to the host's Listener, and the presenter is detached when the view is destroyed.
 */
package app.content.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.classes.ui2.ClassesViewHolder
import app.category.CategorySectionViewHolder
import app.course3.CourseSectionHolder
import app.highlight.ui.HighlightPagerAdapter
import app.hrd.ui.SpacingItemDecoration
import app.velvevik.ObviLinSectionHolder
import app.survey.SurveySectionViewHolder
import ui.learningpath.LearningPathCardViewHolder
import exam.card.ExamCardViewHolder
import instructor.InstructorSectionViewHolder
import solvofen.SolvoFenSectionViewHolder
import home.activity.ActivitySectionViewHolder
import livehome.LiveViewHolder

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import kotlinx.android.synthetic.main.view_recyclerview_not_center.*
import logging.Logger

import java.util.ArrayList
import javax.inject.Inject

/**
 * Implementing all twelve section click interfaces lets one instance fill every slot of
 * adapter.setClickListeners.
 */
class ContentListFragment : BaseMvpFragment(), ContentView, HighlightPagerAdapter.HighlightClickListener,
    ClassesViewHolder.ViewAllListener, CourseSectionHolder.CourseListOpener, SurveySectionViewHolder.OnViewAllListener,
    LearningPathCardViewHolder.OnSeeAllClickListener, ExamCardViewHolder.SeeMoreListener,
    InstructorSectionViewHolder.SeeMoreListener, SolvoFenSectionViewHolder.ViewAllListener,
    ActivitySectionViewHolder.OnSeeMoreClickListener, CategorySectionViewHolder.CategoryClickListener,
    LiveViewHolder.OnSeeMoreListener, ObviLinSectionHolder.OnSectionMoreClickListener {

    /**
     * Stays 0 until readArguments runs; Bundle.getInt also yields 0 when the key is missing.
     */
    private var providerId: Int = 0
    /**
     * Set only in onAttach, so every click callback depends on the fragment being attached.
     */
    private lateinit var listener: Listener
    private lateinit var dataManager: DataManager
    /**
     * Decides in loadContent whether one content type or the whole provider is fetched.
     */
    private lateinit var contentTypeList: ArrayList<BaseContentType>
    @Inject lateinit var presenter: ContentPresenter
    @Inject lateinit var adapter: HomeAdapter

    override fun getLayoutResId() = R.layout.view_recyclerview_not_center

    /** The host activity, as this fragment calls it. */
    @JvmName("hostActivityOf") private fun hostActivity() = getHostActivity()

    companion object {
        // The keys written here must match the ones readArguments reads back.
        fun newInstance(providerId: Int, mBaseContentTypeList: ArrayList<BaseContentType>) =
            ContentListFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGS_PROVIDER_ID", providerId)
                    putParcelableArrayList("ARGS_CONTENT_LIST", mBaseContentTypeList)
                }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement Listener.
        listener = context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before onViewCreated, which uses presenter and adapter straight away.
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the presenter from calling back into a view that no longer exists.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach comes first because the later steps trigger presenter callbacks aimed at this
        // view, and readArguments must precede loadContent, which reads providerId and
        // contentTypeList.
        presenter.attachView(this)
        readArguments()
        fetchData()
        loadContent()
    }

    fun fetchData() {
        // The data manager is expected back through setDataManager; dataManager is lateinit, so
        // setContentData and showMessageRes throw if they run before it is stored.
        presenter.pushDataManager()
    }

    fun readArguments() {
        arguments?.apply {
            providerId = getInt("ARGS_PROVIDER_ID")
            // A missing list falls back to empty, which routes loadContent to the provider-wide
            // request.
            contentTypeList = getParcelableArrayList("ARGS_CONTENT_LIST") ?: arrayListOf()
        }
    }

    fun setupRecyclerView(){
        // Runs from showContent after the adapter already holds its data; the spacing decoration
        // is built with the value 8.
        recyclerview?.layoutManager = LinearLayoutManager(hostActivity())
        recyclerview?.isNestedScrollingEnabled = false
        recyclerview?.addItemDecoration(SpacingItemDecoration(8))
        recyclerview?.adapter = adapter
    }

    fun setContentData(
        mContentProvider: ContentProvider,
        mHighlight: List<Highlight>,
        mInstructorList: ArrayList<Instructor>,
        mCourse: List<Course>,
        mClass: List<Classes>,
        mSurvey: List<Survey>,
        mExam: List<Exam>,
        mLearningPath: List<LearningPath>,
        mActivity: List<com.talsazo.hrd.data.model.response.success.activity.Activity>,
        mLive: List<Live>,
        mObviLin: List<ObviLin>,
        mSolvoFen: List<SolvoFen>,
        mCategory: List<Category>
    ) {
        // Arguments are positional, so their order must match the adapter's setData parameter
        // order.
        adapter.setData(
            hostActivity,
            dataManager,
            mContentProvider,
            mHighlight,
            mInstructorList,
            mCourse,
            mClass,
            mSurvey,
            mExam,
            mLearningPath,
            mActivity,
            mLive,
            mObviLin,
            mSolvoFen,
            mCategory)

        // Twelve slots, each filled by this fragment through a different implemented interface.
        adapter.setClickListeners(
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this
        )
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
    }

    fun loadContent(){
        // Nothing is requested when the network check fails; the second argument is passed as
        // true.
        if(NetworkUtil.isNetworkAvailable(hostActivity(), true)) {

            // Example: a first entry with id 5 and code "course.course" leads to
            // fetchContentTypes(providerId, 5, 1, "course.course", contentTypeList). The !! throws
            // if that entry's code is null.
            if(contentTypeList.isNotEmpty()){
                val id = contentTypeList.first().id
                val code = contentTypeList.first().code!!
                presenter.fetchContentTypes(providerId, id, 1, code, contentTypeList)
            }else {
                // With no content types, the presenter loads everything for providerId.
                presenter.loadContentProviderData(providerId)
            }
        }
    }

    /**
     * Title and filter are ignored here and in the other "see all" handlers; each handler sends
     * one fixed content-type string.
     */
    override fun openCourseList(title: String, filter: String) {
        listener.openContentType("course.course")
    }

    override fun onSeeAllClick(title: String) {
        listener.openContentType("learning_path.learningpath")
    }

    override fun onViewAll(title: String) {
        listener.openContentType("survey.survey")
    }

    override fun onViewAllClick(title: String?) {
        listener.openContentType("public_learning.solvofen")
    }

    override fun onSeeMore(title: String?) {
        listener.openContentType("live.live")
    }

    override fun onSeeMoreActivities(title: String) {
        listener.openContentType("activity.activity")
    }

    /**
     * This handler opens no content type and asks the host to return home.
     */
    override fun onSeeMoreClicked() {
        listener.onBackToHome()
    }

    override fun onSeeMoreClick(title: String) {
        listener.openContentType("learning_content.learningcontent")
    }

    override fun onViewAll(title: String, filter: String) {
        listener.openContentType("event.event")
    }

    override fun onSeeMoreExams(title: String) {
        listener.openContentType("exam.exam")
    }

    override fun onSeeMoreClick(title: String?, filter: String?) {
        listener.openContentType("category.category")
    }

    override fun onHighlightClick(mHighlight: Highlight) {

        // An external link opens in a browser; otherwise the content type picks the detail screen
        mHighlight.external_link?.let { link ->
            if(link.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW,Uri.parse(link))
                hostActivity().startActivity(intent)
                return
            }
        }

        // A null or unlisted content_type does nothing. For a listed type, a null content_id
        // throws at its !!.
        mHighlight.content_type?.let {
            when(it){
                "course.course" -> CourseDetailActivity.start(hostActivity(), mHighlight.content_id!!)
                "live.live" -> LiveDetailActivity.start(hostActivity(), mHighlight.content_id!!)
                "public_learning.solvofen" -> SolvoFenActivity.start(hostActivity(), mHighlight.content_id!!)
                "exam.exam" -> ExamDetailActivity.launchForExam(activity = hostActivity, examId = mHighlight.content_id!!, contentType = "exam.exam")
                "learning_path.learningpath" -> LearningPathScheduleDetailActivity.start(hostActivity, mHighlight.content_id!!, 0)
                "activity.activity" -> ActivityDetailActivity.launch(hostActivity, mHighlight.content_id!!)
                "event.event" -> ClassesDetailActivity.startWithContentType(hostActivity, mHighlight.content_id!!)
                "survey.survey" -> SurveyDetailActivity.startWithSurveyId(hostActivity, mHighlight.content_id!!, "survey.survey")

                "material.article" -> ObviLinArticleDetailActivity.start(
                    hostActivity(), mHighlight.content_id!!)

                "video.video","audio.audio","material.pdf" -> ObviLinDetailActivity.startDefaultsNoVideo(
                    hostActivity(), mHighlight.content_id!!, contentType = mHighlight.content_type)
            }
        }
    }

    /**
     * The message is logged, shown as a toast, and passed with the throwable to ServiceResult. A
     * null message prints as "null".
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException( hostActivity(),error)
    }

    /**
     * Reads dataManager, so setDataManager must have run first.
     */
    override fun showMessageRes(mResMsg: Int) {
        ServiceResult.onAlertError(
            activity = hostActivity,
            mResMsg = mResMsg,
            mDataManager = dataManager)
    }

    override fun showLoading() {
        // Skipped when emptyView is null.
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    /**
     * Called by the presenter with the loaded sections; the data is set before the RecyclerView
     * gets its adapter.
     */
    override fun showContent(
        mContentProvider: ContentProvider,
        mHighlight: List<Highlight>,
        mInstructorList: ArrayList<Instructor>,
        mCourse: List<Course>,
        mClass: List<Classes>,
        mSurvey: List<Survey>,
        mExam: List<Exam>,
        mLearningPath: List<LearningPath>,
        mActivity: List<com.talsazo.hrd.data.model.response.success.activity.Activity>,
        mLive: List<Live>,
        mObviLin: List<ObviLin>,
        mSolvoFen: List<SolvoFen>,
        mCategory: List<Category>
    ) {
        setContentData(
            mContentProvider = mContentProvider,
            mHighlight = mHighlight,
            mInstructorList = mInstructorList,
            mCourse = mCourse,
            mClass = mClass,
            mSurvey = mSurvey,
            mExam = mExam,
            mLearningPath = mLearningPath,
            mActivity = mActivity,
            mLive = mLive,
            mObviLin = mObviLin,
            mSolvoFen = mSolvoFen,
            mCategory = mCategory)
        setupRecyclerView()
    }

    /**
     * The host activity must implement this interface; onAttach casts its context to it.
     */
    interface Listener {
        fun openContentType(contentType: String)
        fun onBackToHome()
    }
}
