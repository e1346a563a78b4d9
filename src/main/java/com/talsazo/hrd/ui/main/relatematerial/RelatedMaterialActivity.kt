/*
 * Shows a paged, tappable list of content related to a tag, category, program, instructor or
 * provider, driven by a presenter that calls back into this screen. onCreate injects dependencies,
 * attaches the presenter, reads the intent extras, asks for the data manager, resets filters and
 * then starts loading. Each page arrives in showRelateMaterials, which appends the results to a
 * typed list and to an untyped list. It then either builds the adapter (page 1) or removes the
 * loading placeholder row. Scrolling near the end appends a null placeholder, moves mCurrentPage
 * forward and reloads. Taps on each item kind open the matching detail screen, and a filter result
 * reopens this screen with type "tag".
 */
package com.talsazo.hrd.ui.main.relatematerial

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.SubCategory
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
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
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
import com.talsazo.hrd.util.TagViewHelper.TagClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import holders.ActivityViewHolder.ActivityClickListener
import holders.ClassInfoViewHolder.ClassInfoClickListener
import holders.ClassViewHolder.ClassClickListener
import holders.CourseCardViewHolder.OnCourseClickListener
import holders.ExamViewHolder.ExamClickListener
import holders.ObviLinViewHolder.MaterialClickListener
import holders.LearningPathViewHolder.OnLearningPathClickListener
import holders.LiveViewHolder.OnLiveClickListener
import holders.SolvoFenViewHolder.SolvoFenClickListener
import holders.SurveyViewHolder.SurveyClickListener
import holders.TagFilterViewHolder.FilterClickListener
import logging.Logger
import org.json.JSONArray
import javax.inject.Inject

/**
 * Besides the presenter's view contract, the class implements twelve click-listener interfaces,
 * and bindAdapter hands the same instance to each of them.
 */
class RelatedMaterialActivity : BaseMvpActivity(),
    RelateMaterialView,
    TagClickListener,
    MaterialClickListener,
    FilterClickListener,
    OnCourseClickListener,
    ClassInfoClickListener,
    ClassClickListener,
    SurveyClickListener,
    OnLearningPathClickListener,
    ExamClickListener,
    ActivityClickListener,
    SolvoFenClickListener,
    OnLiveClickListener {

    @Inject
    lateinit var presenter: RelateMaterialPresenter
    @Inject
    lateinit var adapter: RelateMaterialAdapter
    /**
     * Set only through setDataManager; the toolbar, empty-view, menu and alert code read it, and
     * reading it before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager

    /**
     * Untyped copy of every page of results, used instead of mObviLinList when type is "tag"; a
     * null entry marks the loading row.
     */
    private val mTagResultsList = ArrayList<Any?>()
    private var mTagId: Int = 0
    private var contentId: Int = 0
    private var type=""
    private var title=""
    private var page=0
    private var mTotalCount: Int = 0
    private var mCurrentPage = 1
    /**
     * -1 means no loading row is pending; otherwise it holds the placeholder's index plus one, as
     * set by loadNextPage.
     */
    private var mPendingPosition: Int = -1
    /**
     * Typed copy of every page of results, used for all types other than "tag"; a null entry marks
     * the loading row.
     */
    private var mObviLinList = ArrayList<ObviLin?>()

    override fun setDataManager(mDataManager: DataManager) {
        dataManager=mDataManager
        // Tints the toolbar with the header background colour as soon as the data manager arrives.
        setBackgroundColor(findViewById<Toolbar>(R.id.toolBar), dataManager.headerBackgroundColor)
    }

    override fun hideFilters() {
        // Passes an empty string and the stored data manager to the base toolbar styling, so it
        // depends on setDataManager having run first.
        setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), "",dataManager)
    }

    private lateinit var layoutManager: LinearLayoutManager
    private var hasMore = false
    private var responseList: BaseResponseList? = null
    private var mIsLoading = false
    /**
     * Becomes true in showCategoryFilters; until then loadContent asks for filters instead of
     * content.
     */
    private var isFilterGridLoad = false
    private var isLoaded = false
    private var filters = ArrayList<Filter>()

    private var mFilterData = HashMap<String, Any>()

    private var mContentTypes = ArrayList<BaseContentType>()
    /**
     * Page 1 builds the adapter and list from scratch; any later page only drops the placeholder
     * row that loadNextPage appended, because parseResponse has already appended the new items
     * after it.
     */
    override fun showRelateMaterials(mBaseResponseList: BaseResponseList) {

        parseResponse(mBaseResponseList)
        updateEmptyView()
        if (mCurrentPage == 1) {
            bindAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }


    override fun onMaterialClick(mContent: ObviLin?) {
        // Throws IllegalArgumentException on a null item; the smart cast that follows lets the
        // branches read its fields directly.
        requireNotNull(mContent)


        // Articles, audio/PDF, and video each open a different detail screen; any other content
        // type code does nothing.
        when (mContent.content_type?.code) {
            "material.article" -> ObviLinArticleDetailActivity.start(this, mContent.id)
            "audio.audio", "material.pdf" -> ObviLinDetailActivity.startWithoutVideo(
                this,
                mContent.id,
                mContent.content_type.code
            )

            "video.video" -> {

                // Video needs the item's type as well; a null type throws at the !! here.
                ObviLinDetailActivity.start(
                    this,
                    mContent.id,
                    mContent.content_type.code,
                    mContent.type!!
                )
            }
        }
    }


    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        val tagFilterData = HashMap<String, Any>()
        // Opens a new instance of this screen for the tag, with an empty filter map and the tag id
        // used as both the content id and the tag id; a null tag id throws.
        RelatedMaterialActivity.startActivity(
            this,
            tagItem.name,
            "tag",
            tagItem.id!!,
            false,
            tagFilterData,tagItem.id!!)
    }


    override fun onCourseClick(mCourse: Course) {
        CourseDetailActivity.start(this, mCourse.id)
    }

    override fun onClassInfoClick(mClasses: Classes) {
        ClassesDetailActivity.startWithContentType(this, mClasses.id)
    }

    override fun onClassClick(mClasses: Classes) {
        ClassesProgramDetailActivity.startWithProgramId(this, mClasses.id)
    }

    override fun onActivityClick(mActivity: Activity?) {
        requireNotNull(mActivity)
        ActivityDetailActivity.launch(this, mActivity.id)
    }

    override fun onSolvoFenClick(mSolvoFen: SolvoFen) {
        SolvoFenActivity.start(this, mSolvoFen.id)
    }

    override fun onLearningPathClick(mLearningPath: LearningPath) {
        LearningPathScheduleDetailActivity.start(this, mLearningPath.id, 0)
    }

    override fun onSurveyClick(mSurveyDetail: Survey) {
        SurveyDetailActivity.startWithSurveyId(this, mSurveyDetail.id, "survey.survey")
    }

    override fun onExamClick(mExam: Exam) {
        ExamDetailActivity.launchForExam(this, mExam.id, "exam.exam")
    }

    override fun onLiveClick(mLive: Live) {
        LiveDetailActivity.start(this, mLive.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
          // readArguments must run before loadContent so that type, contentId, mTagId and the
          // filter map are set for the first request.
          readArguments()
          loadData()
        loadContent()

    }

    fun loadData() {

        presenter.loadDataManager()


        presenter.resetFilters()
    }

    /**
     * A null message becomes the text "null" through toString for both the log and the toast.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(string: Int) {
        ServiceResult.onAlertError(this, string, dataManager)
    }

    companion object {
        private const val extrasFilterData: String = "EXTRAS_FILTER_DATA"


        fun getFilterDataKey(): String {
            return extrasFilterData
        }

        /** [startActivity] under the name the learning-path and material screens call. */
        fun start(activity: android.app.Activity, title: String?, type: String, contentId: Int, fromEvent: Boolean, mFilterData: HashMap<String, out Any?>, mTagId: Int) =
            startActivity(activity, title, type, contentId, fromEvent, mFilterData, mTagId)

       /**
        * Puts the arguments under the keys that readArguments reads back; the request code 999
        * lets the caller receive the RESULT_OK set in onBackPressed.
        */
       fun startActivity(
            activity: android.app.Activity,
            title: String?,
            type: String,
            contentId: Int,
            fromEvent: Boolean,
            mFilterData: HashMap<String, out Any?>,mTagId: Int
        ) {
            val intent = Intent(activity, RelatedMaterialActivity::class.java)
            intent.putExtra("ARGS_TITLE", title)
            intent.putExtra("ARGS_CONTENT_ID", contentId)
            intent.putExtra("ARGS_TYPE", type)
            intent.putExtra(getFilterDataKey(), mFilterData)
            intent.putExtra("ARGS_TAG_ID", mTagId)
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)
        // Every inflated item is hidden, but the menu is still shown because the method returns
        // true.
        val n = menu.size()
        if (n > 0) {
            for (i in 0 until n) {
                val m = menu.getItem(i)
                m.isVisible = false
            }
        }

        if (n > 0) {
            for (i in 0 until n) {
                val m = menu.getItem(i)
                val icon = m.icon
                // mutate gives this icon its own drawable state, so the tint does not spread to
                // other users of the same drawable; parseColor throws if the header text colour is
                // not a valid colour string.
                icon.mutate()
                icon.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true
    }


    override fun onFilterRequested() {
        // The filter list is emptied before the filter screen opens, so any filters kept from
        // showCategoryFilters are not passed on.
        filters.clear()
        NewFilterActivity.start(3,this, filters, mFilterData,mContentTypes)
    }

    override fun showCategoryFilters(
        mFilterList: ArrayList<Filter>,
        mFilterCategoryList: ArrayList<SubCategory>
    ) {
        isFilterGridLoad = true
        filters = mFilterList
    }

    private fun updateEmptyView() {
        // The check uses only the typed list, including for "tag" results; both lists receive the
        // same results in parseResponse.
        if (mObviLinList.isEmpty()) {
            findViewById<TextViewCustom>(R.id.emptyTitleTextView).text =
                dataManager.getDict("no_contents")
            findViewById<LinearLayout>(R.id.emptyAreaLayout)?.visibility =
                View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.emptyAreaLayout)?.visibility =
                View.GONE
        }
    }



    fun readArguments() {
        intent.extras?.let {
            // Missing string extras become empty strings and missing int extras become 0, per
            // Bundle.getInt's default.
            title= it.getString("ARGS_TITLE").orEmpty()
            contentId = it.getInt("ARGS_CONTENT_ID")
            type = it.getString("ARGS_TYPE").orEmpty()
            mTagId = it.getInt("ARGS_TAG_ID")
           // The filter map is read with the same key that startActivity writes through
           // getFilterDataKey.
           mFilterData =
                it.getSerializable(extrasFilterData) as HashMap<String, Any>
        }
    }

    fun loadContent() {
        // With no network, no request is made and the current list stays as it is.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (isLoaded) {
                bindAdapter()
                setupRecyclerView()
            } else if (!isFilterGridLoad) {
                // The first request always asks for filters; the type-specific loaders below run
                // only after showCategoryFilters has set isFilterGridLoad.
                presenter.loadFilters(type, contentId, page, mCurrentPage, mFilterData,mTagId)
            } else {
                when (type) {
                    "category" -> {
                        presenter.loadCategories(contentId, page, mCurrentPage, mFilterData)
                    }
                    "contentprogram" -> {
                        presenter.loadContentProgram(contentId, page, mCurrentPage, mFilterData)
                    }
                    "instructor" -> {
                        // Instructor and content-provider requests do not pass the filter map.
                        presenter.loadInstructor(contentId, page, mCurrentPage)
                    }
                    "contentprovider" -> {
                        presenter.loadContentProvider(contentId, page, mCurrentPage)
                    }

                    else -> {
                        // Any other type, including "tag", loads learning materials using only the
                        // page number and the filter map.
                        presenter.loadLearningMaterials(mCurrentPage,mFilterData)
                    }
                }
            }
        }
    }

    fun bindAdapter() {
        // Non-tag screens bind the typed list; the "tag" path also needs the untyped list and the
        // last response, so parseResponse must have run first or responseList!! throws.
        if (type != "tag") {
            adapter.initialize(
                this,
                dataManager,
                mObviLinList,
                mTotalCount,
                hasMore,
                type
            )
        } else {
            adapter.initializeWithContent(
                this,
                dataManager,
                mObviLinList,
                mTotalCount,
                hasMore,
                type,
                mTagResultsList,
                responseList!!
            )
        }

        adapter.setClickListeners(
            this, this, this,
            this, this, this,
            this, this, this,
            this, this, this
        )
    }

    fun setupRecyclerView() {
        // Runs again on each page-1 response, replacing the layout manager and re-attaching the
        // adapter.
        layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        if (!isLoaded) {
            // The callback adds a scroll listener that requests the next page when its first value
            // is nonzero and at most one past a valid second value. For example, 20 and 19 trigger
            // a load, but 0 and anything do not.
            findViewById<RecyclerView>(R.id.rvItem).addScrollCallback(layoutManager, { i, y ->
                if (mIsLoading) return@addScrollCallback

                val shouldLoadMore = i <= y + 1 && i != 0 && y != RecyclerView.NO_POSITION

                if (shouldLoadMore) {
                    // A null next value from the last response means there are no more pages, so
                    // nothing is requested.
                    val nextPage = responseList?.next
                    if (nextPage != null) {
                        loadNextPage(nextPage.toInt())
                        // The flag is set after loadNextPage returns, and it stays set until
                        // removeLoadingItem clears it.
                        mIsLoading = true
                    }
                }
            })
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    fun loadNextPage(nextPage: Int) {
        if (type!="tag") {
            Logger.debug("!mTagResultsList")
            mCurrentPage = nextPage
            // Example: with 10 items, a null is added at index 10, the size becomes 11 and
            // mPendingPosition is 11, which points one past the placeholder.
            mObviLinList.add(null)
            // The insert notice is posted to the RecyclerView's queue instead of being sent inside
            // the scroll callback that started this call.
            findViewById<RecyclerView>(R.id.rvItem).post { adapter.notifyItemInserted(mObviLinList.size - 1) }
            mPendingPosition = mObviLinList.size

            // mCurrentPage has already advanced, so the loader in loadContent requests the next
            // page.
            loadContent()
        }else{
            Logger.debug("mTagResultsList")
            mCurrentPage = nextPage
            mTagResultsList.add(null)
            findViewById<RecyclerView>(R.id.rvItem).post { adapter.notifyItemInserted(mTagResultsList.size - 1) }
            mPendingPosition = mTagResultsList.size

            loadContent()
        }
    }


    fun parseResponse(mBaseResponseList: BaseResponseList) {
        responseList = mBaseResponseList
        mContentTypes = mBaseResponseList.filter_content_type ?: ArrayList()
        // Results arrive as untyped objects; round-trip them through JSON into typed lists
        val materials: ArrayList<ObviLin> = Gson().fromJson(
            JSONArray(mBaseResponseList.results).toString(),
            object : TypeToken<ArrayList<ObviLin>>() {}.type
        )
        mObviLinList.addAll(materials)
        val tagResults: ArrayList<Any> = Gson().fromJson(
            JSONArray(mBaseResponseList.results).toString(),
            object : TypeToken<ArrayList<Any>>() {}.type
        )
        mTagResultsList.addAll(tagResults)
        // A response without a count gives 0.
        mTotalCount = responseList!!.count ?: 0
    }

    override fun onBackPressed() {
        // Gives the screen that opened this one a success result on every back press.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    fun removeLoadingItem() {
        if (type!="tag") {
            Logger.debug("!mTagResultsList")
            if (mPendingPosition != -1) {
                // Continuing the loadNextPage example, 10 new items were appended after the null,
                // making 21 entries; removing index 10 drops the placeholder and leaves 20.
                mObviLinList.removeAt(mPendingPosition - 1)
                adapter.setLearningMaterials(mObviLinList)
                mIsLoading = false
                mPendingPosition = -1
            }
        }else {
            Logger.debug("mTagResultsList")
            if (mPendingPosition != -1) {
                mTagResultsList.removeAt(mPendingPosition - 1)
                // The "tag" path rebuilds the adapter from the updated lists instead of handing it
                // a new list.
                bindAdapter()
                adapter.notifyDataSetChanged()
                mIsLoading = false
                mPendingPosition = -1
            }
        }
    }

    override fun showLoading() {

        // While the bottom flag from the base class is set, no full-screen loader is shown; after
        // page 1, the placeholder row serves as the only progress indicator.
        if (getBottomVisible) {

        } else if (mCurrentPage == 1) {
            findViewById<EmptyView>(R.id.emptyView).showLoading()
        }
        // The empty message is hidden whenever a load starts, and updateEmptyView decides again
        // when results arrive.
        findViewById<LinearLayout>(R.id.emptyAreaLayout).visibility = View.GONE
    }

    override fun hideLoading() {
        if (getBottomVisible) {

        } else if (mCurrentPage == 1) {
            findViewById<EmptyView>(R.id.emptyView).showContent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 1 with RESULT_OK, reading the new filter map from the
        // "filter_data" extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setBottomVisible(false)
            mCurrentPage = 1
            mObviLinList.clear()
            mTagResultsList.clear()
            mFilterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            Logger.debug("filterData: $mFilterData")
            // This screen closes and a fresh one opens with the same title, content id and tag id,
            // always as type "tag" and with the new filters.
            finish()

            RelatedMaterialActivity.startActivity(
                this,
                title,
                "tag",
                contentId,
                false,
                mFilterData,mTagId
            )
        }
    }


}
