/*
 * Shows search results in a RecyclerView and loads further pages as the list scrolls. The
 * arguments from newInstance give the filter, content id, keyword and a type, and the type picks
 * which SearchPagePresenter search loadContent calls. The presenter answers through the
 * SearchPageView methods. The first showResults replaces the list, binds the adapter and sets up
 * the RecyclerView; later calls append the page and drop the null placeholder row that
 * loadNextPage added. isLoadingMore and lastPosition track that placeholder between request and
 * reply, and item clicks open a detail activity for the item's id.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import logging.Logger
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.classes3.ClassCardHolder
import app.classes.ui.FilterableClassViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import c4.ContentViewHolder
import app.ui.adapter2.CourseDetailHolder
import app.exam6.ExamViewHolder2
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import app.learning.adapter.ObviLinCardViewHolder
import app.transaction.ui.LearningPathCardViewHolder
import app.live.ui2.LiveCardHolder
import org.json.JSONArray
import app.solvofen.holder.SolvoFenCardViewHolder
import app.ui.helpers.addScrollCallback
import app.survey5.SurveyCardHolder

class SearchResultsFragment : BaseMvpFragment(), SearchPageView, FilterableClassViewHolder.OnClassClickListener, SurveyCardHolder.SurveyCardClickListener,
    CourseDetailHolder.OnCourseClickListener, LearningPathCardViewHolder.ClickListener, ExamViewHolder2.ExamClickListener,
    ContentViewHolder.ContentClickListener, SolvoFenCardViewHolder.OnCardClickListener, ClassCardHolder.ClassClickListener,
    LiveCardHolder.ItemClickListener, ObviLinCardViewHolder.MaterialClickListener {

    @Inject
    lateinit var presenter: SearchPagePresenter

    @Inject
    lateinit var adapter: SearchPagerAdapter

    private var filter: Filter? = null
    private var contentId: Int = 0
    private var keyWord: String = ""
    private lateinit var mDataManager: DataManager
    /**
     * Set by setResults and appendResults: its next value drives paging and its count sizes the
     * adapter. The scroll callback reads it, and that callback is registered only after the first
     * showResults.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * True from a scroll-triggered page request until removeLoadingItem runs, so the scroll
     * callback cannot start a second request in the meantime.
     */
    private var isLoadingMore = false


    companion object Factory {
        /**
         * The type must be "home", "category" or "subcategory" for loadContent to send a request;
         * any other value sends none.
         */
        fun newInstance(
            filter: Filter?, contentId: Int, keyWord: String, type: String): SearchResultsFragment {
            val fragment = SearchResultsFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARGS_FILTER, filter)
            bundle.putInt(ARGS_CONTENT_ID, contentId)
            bundle.putString(ARGS_KEY_WORD, keyWord)
            bundle.putString(ARGS_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
        private const val ARGS_FILTER = "ARGS_FILTER"
        private const val ARGS_CONTENT_ID = "ARGS_CONTENT_ID"
        private const val ARGS_KEY_WORD = "ARGS_KEY_WORD"
        private const val ARGS_TYPE = "ARGS_TYPE"
    }

    private var type: String = ""
    /**
     * Holds the decoded items, plus a trailing null while a next page is loading.
     */
    private var mSearchList = arrayListOf<Any?>()
    private var currentPage = 1
    private var filterData: HashMap<String, String>? = null
    /**
     * A value of -1 means no placeholder row. Otherwise it is the list size just after the
     * placeholder was added, so the placeholder sits at lastPosition - 1. With 20 items the null
     * goes to index 20, lastPosition becomes 21 and removeLoadingItem removes index 20.
     */
    private var lastPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the arguments are read and before onViewCreated uses presenter.
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun getLayoutResId(): Int = layoutResId

    /** The host activity, as this fragment names it. */
    private val baseActivity get() = hostActivity

    @get:JvmName("layoutResIdValue") private val layoutResId: Int
        get() = R.layout.view_recyclerview


    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        loadInitialData()

        // The initial request is skipped while isLoading is true, which showResults sets after the
        // first page.
        if (!isLoading) {
            loadContent()
        }
    }

    /**
     * mDataManager is lateinit and set only through setDataManager. bindAdapter and showMessageRes
     * read it, so it has to arrive before the first result.
     */
    fun loadInitialData() {
        presenter.provideDataManager()
    }

    fun readArguments() {
        val argument = arguments

        if (argument != null) {
            filter = argument.getParcelable(ARGS_FILTER)
            contentId = argument.getInt(ARGS_CONTENT_ID)
            keyWord = argument.getString(ARGS_KEY_WORD) ?: ""
            type = argument.getString(ARGS_TYPE) ?: ""
        }
    }


    fun loadContent() {
        // When the network check fails, nothing is requested.
        if (NetworkUtil.isNetworkAvailable(baseActivity, true)) {
            Logger.log("filterDatinSearchIterm" + filterData)
            when (type) {
                "home" -> {
                    // A null filter or content_type_id sends an empty content type; home searches
                    // send no contentId.
                    val contentType = filter?.content_type_id?.toString() ?: ""
                    presenter.search(
                        currentPage,
                        keyWord,
                        contentType,

                        )
                }

                "category" -> {
                    val contentType = filter?.content_type_id?.toString() ?: ""

                    presenter.searchByCategory(
                        contentId,
                        currentPage,
                        keyWord,
                        contentType
                    )
                }

                "subcategory" -> {
                    Logger.log("filterDatinSearchIterm" + filterData)
                    presenter.searchBySubCategory(
                        contentId,
                        currentPage,
                        keyWord,
                        filter?.content_type_id?.toString() ?: ""
                    )
                }
            }

        }
    }


    /**
     * Called once, from the first showResults, after bindAdapter has filled the adapter.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(baseActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.itemAnimator = null

        rvItem.addScrollCallback(layoutManager) { firstItemVisible, lastItemVisible ->
            if (!isLoadingMore) {
                if ((firstItemVisible <= (lastItemVisible + 1))) {

                    // Paging stops once a response's next is null. Otherwise isLoadingMore is set
                    // first, so later callbacks wait, and then the next page number is requested.
                    mBaseResponseList.next?.let {
                        isLoadingMore = true
                        loadNextPage(it)
                    }

                }
            }
        }

    }

    override fun showMessageRes(messageRes: Int) {
        // messageRes here is the response code passed on by the presenter; mDataManager must
        // already be set.
        ServiceResult.onAlertError(baseActivity, messageRes, mDataManager)

    }


    fun loadNextPage(page: Int) {
        // Offline, removeLoadingItem finds lastPosition at -1 and only clears isLoadingMore, so a
        // later scroll can try again.
        if (!NetworkUtil.isNetworkAvailable(baseActivity, true)) {
            removeLoadingItem()
            return
        }
        currentPage = page

        // Placeholder item shown while the next page loads
        mSearchList.add(null)

        // The insert notification is posted because this runs inside the scroll callback, where
        // RecyclerView rejects adapter changes.
        rvItem.post {
            adapter.notifyItemInserted(mSearchList.size - 1)
        }
        lastPosition = mSearchList.size
        loadContent()
    }

    /**
     * The first call builds the list and the view; later calls come from paging and append to the
     * same list.
     */
    override fun showResults(mBaseResponseList: BaseResponseList) {
        if (!isLoading) {
            isLoading = true
            setResults(mBaseResponseList)
            bindAdapter()
            setupRecyclerView()
        } else {
            appendResults(mBaseResponseList)
            removeLoadingItem()
        }
    }

    fun setResults(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        mSearchList.clear()
        val results = mBaseResponseList.results
        val gson = Gson()
        val type = ReplaceResultsType().type
        // The raw results go through JSONArray and back into Gson as Collection<Any>, so the items
        // are generic Gson values such as maps rather than typed models. The adapter receives them
        // as they are.
        val items: Collection<Any> = gson.fromJson(JSONArray(results).toString(), type)
        mSearchList.addAll(items)
    }

    fun appendResults(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        val results = mBaseResponseList.results
        val gson = Gson()


        val type = AppendResultsType().type
        val items: Collection<Any> = gson.fromJson(JSONArray(results).toString(), type)
        // No notification is sent here: removeLoadingItem, called right after, removes the
        // placeholder and passes the whole list to adapter.setSearchList.
        mSearchList.addAll(items)
    }

    /**
     * Removes the placeholder only when loadNextPage recorded one; in both branches isLoadingMore
     * is cleared and lastPosition is reset to -1.
     */
    fun removeLoadingItem() {
        if (lastPosition == -1) {
            isLoadingMore = false
            lastPosition = -1
        } else {
            val nop: Int = lastPosition - 1

            mSearchList.removeAt(nop)
            adapter.setSearchList(mSearchList)

            isLoadingMore = false
            lastPosition = -1

        }

    }

    /**
     * Both tokens give Gson the same Collection<Any> type.
     */
    class ReplaceResultsType : TypeToken<Collection<Any>>()
    class AppendResultsType : TypeToken<Collection<Any>>()

    fun bindAdapter() {
        /**
         * count must be non-null in the first response, or this throws.
         */
        adapter.setup(mDataManager, mSearchList, mBaseResponseList.count!!)
        /**
         * This fragment serves as every one of the ten listeners; the adapter's parameter order
         * decides which slot each one fills.
         */
        adapter.setItemClickListeners(
            this, this, this, this,  this, this, this,this, this, this )



    }


    override fun onClassClicked(mClasses: Classes?) {
        // A null item throws IllegalArgumentException instead of opening a screen.
        requireNotNull(mClasses)
        ClassesProgramDetailActivity.startWithProgramId(
            baseActivity, mClasses.id)
    }

    /**
     * Unlike onClassClicked, which opens the program screen, this opens the class detail for the
     * same id.
     */
    override fun onClassDetailClicked(mClasses: Classes?) {
        requireNotNull(mClasses)
        ClassesDetailActivity.startWithContentType(
            baseActivity, mClasses.id)

    }

    override fun onCourseClick(mCourse: Course) {
        CourseDetailActivity.start(
            baseActivity, mCourse.id)

    }

    override fun onLearningPathClick(mLearningPath: LearningPath) {
        LearningPathScheduleDetailActivity.start(
            baseActivity, mLearningPath.id, mLearningPath.type_learning_path)

    }

    override fun onExamChosen(mExam: Exam?) {
        requireNotNull(mExam)
        // The content type code is fixed for exams, as it is for surveys below.
        ExamDetailActivity.launchForExam(baseActivity, mExam.id, "exam.exam")
    }

    override fun onActivityClick(mActivity: Activity?) {
        requireNotNull(mActivity)
        ActivityDetailActivity.launch(baseActivity, mActivity.id)
    }

    override fun onMaterialClick(mObviLin: ObviLin) {
        // Articles open the article screen. Every other material, a missing type too, opens the
        // material detail.
        if(mObviLin.content_type?.code == "material.article") {
            ObviLinArticleDetailActivity.start(baseActivity, mObviLin.id)
        }
        else{
            // A missing content type is passed as an empty code.
            ObviLinDetailActivity.startWithoutVideo(
                baseActivity, mObviLin.id, mObviLin.content_type?.code ?: "")
        }
    }

    override fun onItemClick(solvoFen: SolvoFen) {
        SolvoFenActivity.start(baseActivity, solvoFen.id)
    }


    override fun onItemClick(mLive: Live?) {
        requireNotNull(mLive)
        LiveDetailActivity.start(baseActivity, mLive.id)
    }

    override fun onSurveyClick(mSurveyDetail: Survey) {
        SurveyDetailActivity.startWithSurveyId(baseActivity, mSurveyDetail.id, "survey.survey", )
    }



    /**
     * A null manager throws and leaves mDataManager unset.
     */
    override fun setDataManager(dataManager: DataManager?) {
        requireNotNull(dataManager)
        this.mDataManager = dataManager
    }


    override fun showLoading() {
        // The full-screen loading state is shown only before the first page; later pages show the
        // placeholder row instead.
        if (!isLoading)
            fragmentContentEvMain.showLoading()
    }

    override fun hideLoading() {
        if (!isLoading)
            fragmentContentEvMain.showContent()
    }

    /**
     * Any failure is logged, shown as a toast and passed to ServiceResult. During paging the
     * placeholder is also removed and isLoadingMore cleared, so scrolling can request the page
     * again.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(baseActivity, error)
        if (isLoadingMore) {
            removeLoadingItem()
        }
    }


}
