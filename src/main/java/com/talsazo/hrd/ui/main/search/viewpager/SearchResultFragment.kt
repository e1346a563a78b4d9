/*
 * Shows a paged list of search results, fetched through the injected presenter, and opens a detail
 * screen when a result card is tapped. newInstance stores the keyword, search type, content id and
 * filter map as arguments. onViewCreated reads them and sends the first request. The presenter
 * answers through showResults, which binds the first page and builds the adapter and scroll
 * listener, then appends each later page the scroll listener asks for. Paging state is spread over
 * items, page, loadingIndex, isLoadingMore and the isLoading flag, and an OK activity result with
 * request code 1 resets it to page one.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.classes3.ClassCardHolder.ClassClickListener
import app.classes.ui.FilterableClassViewHolder.OnClassClickListener
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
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
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import c4.ContentViewHolder.ContentClickListener
import app.ui.adapter2.CourseDetailHolder.OnCourseClickListener
import app.exam6.ExamViewHolder2.ExamClickListener
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setImageRes
import app.ui.helpers.setImageTintRes
import javax.inject.Inject
import app.learning.adapter.ObviLinCardViewHolder.MaterialClickListener
import app.transaction.ui.LearningPathCardViewHolder.ClickListener
import logging.Logger
import app.live.ui2.LiveCardHolder.ItemClickListener
import org.json.JSONArray
import app.solvofen.holder.SolvoFenCardViewHolder.OnCardClickListener
import app.summary.SummaryCountHolder.SummaryFilterListener
import app.survey5.SurveyCardHolder.SurveyCardClickListener

/**
 * The fragment implements all eleven card listener interfaces itself, which is why setupAdapter
 * passes this same instance eleven times.
 */
class SearchResultFragment : BaseMvpFragment(),
    SearchPageView, OnClassClickListener, SurveyCardClickListener, OnCourseClickListener, ClickListener,
    ExamClickListener, ContentClickListener, OnCardClickListener, ClassClickListener, ItemClickListener,
    SummaryFilterListener, MaterialClickListener {

    @Inject
    lateinit var presenter: ContentSearchPresenter
    @Inject
    lateinit var adapter: SearchResultAdapter
    private var keyword = ""
    /**
     * Only 1 and 2 match a branch in loadData, so with this default or any other value no request
     * is ever sent.
     */
    private var searchType = 99
    private var contentId = 0
    private lateinit var mDataManager: DataManager
    /**
     * Holds the latest page response; the scroll listener reads its next field to choose the
     * following page.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager
    private var isLoadingMore = false
    /**
     * filterList and contentTypeList come from the latest response and are handed to the filter
     * screen in onFilterClick.
     */
    private var filterList: ArrayList<Filter> = ArrayList()
    private var contentTypeList: ArrayList<BaseContentType> = ArrayList()
    private var filterData: HashMap<String,Any> = java.util.HashMap<String, Any>()
    /**
     * Parsed result objects, plus one null entry at the end while a further page is loading; the
     * adapter reads this same list.
     */
    private val items = java.util.ArrayList<Any?>()
    private var page = 1
    /**
     * One past the index of the null loading row, or -1 when no loading row is present.
     */
    private var loadingIndex = -1

    override fun getLayoutResId(): Int = layoutResId
    @get:JvmName("layoutResIdValue") private val layoutResId: Int
        get() = R.layout.view_recyclerview_toolbar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * The presenter is attached here and detached in onDestroyView, so view callbacks only arrive
     * while the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        readArguments()
        showNoResults()
        // isLoading becomes true once a first page has been bound, so a recreated view does not
        // re-request page one; a page request still marked in flight is sent again with the stored
        // page.
        if (!isLoading) {
            loadData()
        }
        if (isLoadingMore) {
            loadData()
        }
    }

    fun showNoResults() {
        // mDataManager is read a few lines below, so setDataManager must already have been called
        // by the time shareDataManager returns.
        presenter.shareDataManager()
        view!!.findViewById<View>(R.id.toolbar).setVisibility(View.GONE)
        val textView: TextViewCustom = view!!.findViewById<View>(R.id.tv_empty_center) as TextViewCustom
        textView.setText(mDataManager.getDict("no_results_suggest"))
        val tvSearch = view!!.findViewById<TextViewCustom>(R.id.tv_search)
        // Shows the keyword in quotes in the empty-state view, e.g. "shoes" for the keyword shoes.
        tvSearch.setText(String.format("\"%s\"", keyword))
        val imgSearch = view!!.findViewById<ImageView>(R.id.imgSearch)
        imgSearch.setImageRes(R.drawable.ic_v2_unable_file_result)
        imgSearch.setImageTintRes(R.color.gray_medium)
    }

    fun readArguments() {
        val args: Bundle? = arguments
        if (args != null) {
            keyword = args.getString(ARGS_KEY_WORD) ?: ""
            searchType = args.getInt(ARGS_SEARCH_TYPE)
            contentId = args.getInt(ARGS_CONTENT_ID)
            if (args.getSerializable(ARGS_FILTER_DATA) != null) {
                filterData = args.getSerializable(ARGS_FILTER_DATA) as HashMap<String,Any>
            }
        }
    }

    fun loadData() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            // Type 2 searches inside the sub-category given by contentId, type 1 searches all
            // content; both send the current page, keyword and filter map.
            when (searchType) {
                2 -> {
                    presenter.searchSubCategory(
                        contentId = contentId,
                        page,
                        keyword,
                        filterData
                    )
                }
                1 -> {
                    presenter.searchContent(page, keyword,filterData)
                }
            }
        }
    }

    /**
     * The full-screen loader is used only before the first page is bound; later pages use the null
     * loading row in the list instead.
     */
    override fun showLoading() {
        if (!isLoading) {
            view!!.findViewById<EmptyView>(R.id.view_loading).showLoading()
        }
    }

    override fun hideLoading() {
        if (!isLoading) {
            view!!.findViewById<EmptyView>(R.id.view_loading).showContent()
        }
    }

    @SuppressLint("TimberArgCount")
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
        if (isLoadingMore) {
            removeLoadingItem()
        }
    }

    override fun showMessageRes(res: Int) {
        ServiceResult.onAlertError(hostActivity, res, mDataManager)
    }

    override fun showResults(mBaseResponseList: BaseResponseList) {
        // The first response binds the list and creates the adapter and recycler setup; every
        // later response is appended, and its loading row is then removed.
        if (!isLoading) {
            isLoading = true
            bindFirstPage(mBaseResponseList)
            setupAdapter()
            setupRecyclerView()
        } else {
            appendPage(mBaseResponseList)
            removeLoadingItem()
        }
        // Empty-state visibility follows only the page just received.
        if (mBaseResponseList.results.isNullOrEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_empty).setVisibility(View.VISIBLE)
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_empty).setVisibility(View.GONE)
        }
    }

    fun setupAdapter() {
        // A missing total count is passed to the adapter as 0.
        adapter.setData(mDataManager, items, mBaseResponseList.count ?: 0, searchType)
        adapter.setItemClickListeners(
            this@SearchResultFragment, this@SearchResultFragment,
            this@SearchResultFragment, this@SearchResultFragment, this@SearchResultFragment,
            this@SearchResultFragment, this@SearchResultFragment, this@SearchResultFragment,
            this@SearchResultFragment, this@SearchResultFragment, this@SearchResultFragment
        )
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        view!!.findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        // Item animations are turned off for the list.
        view!!.findViewById<RecyclerView>(R.id.rvItem).itemAnimator = null

        // Loads the next page once the end of the list is reached
        view!!.findViewById<RecyclerView>(R.id.rvItem).addScrollCallback(layoutManager) { totalItemCount, lastVisibleItem ->
            if (!isLoadingMore &&
                totalItemCount <= lastVisibleItem + 1 &&
                totalItemCount != 0 && lastVisibleItem != RecyclerView.NO_POSITION
            ) {
                // next is the following page number taken from the last response; null means there
                // are no further pages, so scrolling stops requesting.
                val page = mBaseResponseList.next
                if (page != null && NetworkUtil.isNetworkAvailable(hostActivity, true)) {
                    loadPage(page.toInt())
                    // Set after loadPage so that further scroll events are ignored until
                    // removeLoadingItem clears it.
                    isLoadingMore = true
                }
            }
        }
    }

    /**
     * Appends a null loading row and records loadingIndex as the list size after it. For 10
     * results, the row sits at index 10 and loadingIndex is 11.
     */
    fun loadPage(page: Int) {
        this.page = page
        items.add(null)
        // Posted so that the adapter notification runs after the current scroll callback rather
        // than during it.
        view!!.findViewById<RecyclerView>(R.id.rvItem).post { adapter.notifyItemInserted(items.size - 1) }
        loadingIndex = items.size
        loadData()
    }

    /**
     * Replaces items with the results of a first page. The results pass through JSONArray and Gson
     * with an element type of Any, so the items are Gson's generic values, not typed models.
     */
    fun bindFirstPage(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        contentTypeList = mBaseResponseList.content_type_results ?: ArrayList()
        items.clear()
        val gson = Gson()
        items.addAll(
            gson.fromJson<MutableCollection<out Any?>>(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<MutableCollection<out Any>>() {}.type
            )
        )

        // A missing filter_list is parsed as an empty array, giving an empty filterList.
        filterList = Gson().fromJson<ArrayList<Filter>>(
            JSONArray(mBaseResponseList.filter_list ?: ArrayList<Any?>()).toString(),
            object : TypeToken<ArrayList<Filter>>() {}.type
        )
    }

    /**
     * Adds the new results after the existing items, so they follow the loading row, which
     * removeLoadingItem then takes out. Unlike bindFirstPage, it leaves filterList unchanged.
     */
    fun appendPage(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        contentTypeList = mBaseResponseList.content_type_results ?: ArrayList()
        val gson = Gson()
        items.addAll(
            gson.fromJson<MutableCollection<out Any?>>(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<MutableCollection<out Any>>() {}.type
            )
        )
    }

    /**
     * The loading row stays at loadingIndex - 1 because new results are appended after it. With
     * loadingIndex 11 and 10 new results, the list has 21 entries, index 10 is removed and the new
     * results move up to indexes 10 to 19.
     */
    fun removeLoadingItem() {
        if (loadingIndex == -1) {
            isLoadingMore = false
            loadingIndex = -1
        } else {
            items.removeAt(loadingIndex - 1)
            adapter.setSearchList(items)
            isLoadingMore = false
            loadingIndex = -1
        }
    }

    override fun onClassClicked(mClasses: Classes?) {
        // requireNotNull throws IllegalArgumentException if the adapter passes a null class, so no
        // screen opens.
        requireNotNull(mClasses)
        ClassesProgramDetailActivity.startWithProgramId(
            hostActivity,
            mClasses.id
        )
    }

    override fun onClassDetailClicked(mClasses: Classes?) {
        requireNotNull(mClasses)
        ClassesDetailActivity.startWithContentType(hostActivity, mClasses.id)
    }

    /**
     * The survey screen always receives the content type "survey.survey" from this fragment.
     */
    override fun onSurveyClick(mSurveyDetail: Survey) {
        SurveyDetailActivity.startWithSurveyId(
            hostActivity,
            surveyId = mSurveyDetail.id,
            contentType = "survey.survey"
        )
    }

    override fun onItemClick(mLive: Live?) {
        requireNotNull(mLive)
        LiveDetailActivity.start(hostActivity, mLive.id)
    }

    override fun onItemClick(mSolvoFen: SolvoFen) {
        SolvoFenActivity.start(hostActivity,mSolvoFen.id)
    }

    override fun onActivityClick(mActivity: com.talsazo.hrd.data.model.response.success.activity.Activity?) {
        requireNotNull(mActivity)
        ActivityDetailActivity.launch(hostActivity,mActivity.id)
    }

    override fun onCourseClick(mCourse: Course) {
        CourseDetailActivity.start(hostActivity, mCourse.id)
    }

    override fun onFilterClick() {
        Logger.debug("CheckFieldForFilter:FilterData:$filterData"+"mFilterList:$filterList"+"mFilterContentTypeList:$contentTypeList")
        // Passes the current filter map and the filter and content-type lists from the latest
        // response to the filter screen.
        NewFilterActivity.startForResult(2, hostActivity, this, filterList,filterData, contentTypeList)
    }

    override fun onExamChosen(mExam: Exam?) {
        requireNotNull(mExam)
        ExamDetailActivity.launchForExam(hostActivity, mExam.id, "exam.exam")
    }

    override fun onLearningPathClick(mLearningPath: LearningPath) {
        LearningPathScheduleDetailActivity.start(
            hostActivity,
            mLearningPath.id,
            mLearningPath.type_learning_path
        )
    }

    override fun onMaterialClick(mObviLin: ObviLin) {
        // Items whose content type code is "material.article" open the article screen; any other
        // or missing code opens the general detail screen, and a missing code is passed as an
        // empty string.
        if (mObviLin.content_type?.code == "material.article") {
            ObviLinArticleDetailActivity.start(hostActivity, mObviLin.id)
        } else {
            ObviLinDetailActivity.startWithoutVideo(
                hostActivity,
                mObviLin.id,
                mObviLin.content_type?.code ?: ""
            )
        }
    }

    /**
     * The presenter hands over the data manager here. A null value throws before the field is set,
     * and the field stays uninitialised.
     */
    override fun setDataManager(mDataManager: DataManager?) {
        requireNotNull(mDataManager)
        this.mDataManager = mDataManager
    }

    companion object {

        /*Key*/
        private const val ARGS_KEY_WORD = "ARGS_KEY_WORD"
        private const val ARGS_SEARCH_TYPE = "ARGS_SEARCH_TYPE"
        private const val ARGS_CONTENT_ID = "ARGS_CONTENT_ID"
        private const val ARGS_FILTER_DATA = "ARGS_FILTER_DATA"

        /**
         * The filter map is stored with putSerializable and cast back to HashMap<String, Any> in
         * readArguments.
         */
        fun newInstance(keyword: String, searchType: Int, contentId: Int,
                        filterData : HashMap<String, out Any?>
        ): SearchResultFragment {
            return SearchResultFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_KEY_WORD, keyword)
                    putInt(ARGS_SEARCH_TYPE, searchType)
                    putInt(ARGS_CONTENT_ID,contentId)
                    putSerializable(ARGS_FILTER_DATA,filterData)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result with request code 1 clears the list, goes back to page 1 and clears
        // isLoading. The next showResults then binds a new first page and rebuilds the adapter,
        // using the filter map from the filter_data extra.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            isLoading = false
            page = 1
            items.clear()
            val filterData = data?.getSerializableExtra("filter_data")
            this.filterData = filterData as HashMap<String,Any>
            loadData()
        }
    }
}
