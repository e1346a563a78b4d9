/*
 * Shows one category's contents as a paged list and routes taps on its cards to the matching
 * detail screens. onCreate reads the category id and optional deep link from the Intent, then asks
 * the injected presenter for data; the presenter reports back through showCategory,
 * showSubCategories and showSubCategoryContent. The contentLoaded flag decides whether a content
 * response builds the adapter and RecyclerView or only removes the trailing loading placeholder of
 * a next-page request. Every reload path (subcategory tap, filter or category picker result,
 * changed category list) resets paging, clears items and sets contentLoaded back to false before
 * requesting again.
 */
package com.talsazo.hrd.ui.main.category.detail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.holder.MainCategoryViewHolder
import app.category.holder.SubCategoryViewHolder
import app.classes.ui.ClassDetailViewHolder
import app.classes.ui.FilterableClassViewHolder
import app.classes3.ClassCardHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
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
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import c4.ContentViewHolder
import app.ui.adapter2.CourseDetailHolder
import app.ui.adapter2.CourseListHolder
import app.exam6.ExamViewHolder
import app.exam6.ExamViewHolder2
import app.ui.helpers.addScrollCallback
import app.ui.helpers.loadImageResource
import app.ui.helpers.setBackgroundColor
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_match_toolbar_contraint.*
import app.learning.adapter.ObviLinCardViewHolder
import app.transaction.ui.LearningPathCardViewHolder
import app.transaction.ui.LearningPathViewHolder
import app.live.ui2.LiveCardHolder
import logging.Logger
import org.json.JSONArray
import app.survey5.SurveyCardHolder
import app.survey5.SurveyItemHolder

/**
 * Implements a click listener interface for each card holder, so setupAdapter can pass the
 * activity itself as every listener.
 */
class NewCategoryDetailActivity : BaseMvpActivity(),
    CategoryDetailView,
    CourseListHolder.OnCourseClickListener,
    LearningPathViewHolder.ClickListener,
    ClassDetailViewHolder.OnClassClickListener,
    SurveyItemHolder.SurveyClickListener,
    ExamViewHolder.ExamClickListener,
    CourseDetailHolder.OnCourseClickListener,
    FilterableClassViewHolder.OnClassClickListener,
    SurveyCardHolder.SurveyCardClickListener,
    LearningPathCardViewHolder.ClickListener,
    ExamViewHolder2.ExamClickListener,
    SubCategoryViewHolder.SubCategoryClickListener,
    MainCategoryViewHolder.MainCategoryClickListener,
    ClassCardHolder.ClassClickListener,
    ContentViewHolder.ContentClickListener,
    LiveCardHolder.ItemClickListener,
    ObviLinCardViewHolder.MaterialClickListener {

    companion object {
        private val categoryIdKey = "EXTRAS_CATEGORY_ID"
        private val deepLinkKey = "EXTRAS_DEEP_LINK"
        fun getCategoryIdKey(): String {
            return categoryIdKey
        }

        fun getDeepLinkKey(): String {
            return deepLinkKey
        }

        /**
         * Puts the id and deep link under the companion keys, which readExtras reads back. With
         * the default deep link there is no "?id=" in it, so the passed id is used as is.
         */
        fun startWithCategory(activity: android.app.Activity, categoryId: Int, deepLink: String = "") {
            val intent = Intent(activity, NewCategoryDetailActivity::class.java)
            intent.putExtra(getCategoryIdKey(), categoryId)
            intent.putExtra(getDeepLinkKey(), deepLink)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var presenter: CategoryDetailPresenter

    @Inject
    lateinit var adapter: CategoryDetailAdapter

    /**
     * Set only by showDataManager; setupCategoryToolbar, setupAdapter, the scroll listener and
     * showMessageRes all read it, so it must arrive before any of them runs.
     */
    private lateinit var dataManager: DataManager
    /**
     * Latest content response; setupAdapter reads its count and the scroll callback reads its next
     * page.
     */
    private lateinit var baseResponseList: BaseResponseList
    /**
     * Content rows from every loaded page, plus a null entry that acts as the loading placeholder
     * while a next page is requested.
     */
    private var items = ArrayList<Any?>()
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var category: Category
    /**
     * First category reported by showCategory; later calls only change category.
     */
    private lateinit var mainCategory: Category
    private var categoryId = 0
    /**
     * Set only from a deep link's extra id and sent with loadCategoryDetail until
     * showSubCategories resolves the path.
     */
    private var parentCategoryId: Int? = null
    private var pageNumber = 1
    /**
     * -1 when no placeholder is pending; otherwise items.size right after the null was appended,
     * so the placeholder sits at pendingPosition - 1.
     */
    private var pendingPosition = -1
    private var categoryPath = ArrayList<Category>()
    private var mainCategorySet = false
    /**
     * Blocks the scroll callback from requesting another page until removeLoadingItem clears it.
     */
    private var isLoading = false
    private var filterData: HashMap<String, String> = HashMap()
    /**
     * Last value from onExpandStateChanged, handed to adapter.setSearchList.
     */
    private var isAtTop = false
    /**
     * Running sum of vertical scroll deltas, never below 0; it drives the toolbar fade.
     */
    private var scrollOffset = 0

    private var subCategories = ArrayList<SubCategory>()

    private var contentTypes = ArrayList<BaseContentType>()
    /**
     * Sent with every loadSubCategoryContent request; filled from a request code 1 or 8 result and
     * cleared on a subcategory tap.
     */
    private var filterExtras: HashMap<String, Any> = HashMap()
    private var deepLink = ""
    private var filters = ArrayList<Filter>()

    /**
     * Makes the deep-link path rebuild in showSubCategories happen only once.
     */
    private var categoryPathResolved = false

    /** False until the first page of contents has built the list; a reload sets it back. */
    private var contentLoaded = false

    private fun isContentLoaded() = contentLoaded

    private fun setContentLoaded(loaded: Boolean) {
        contentLoaded = loaded
    }

    /**
     * Injection must come first because presenter and adapter are injected lateinit fields, and
     * readExtras must run before loadContents so the first request uses the deep-link ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readExtras()
        loadCategoryData()
        loadContents()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_match_toolbar_contraint

    /**
     * Appends a null placeholder row, remembers its position, then requests the page through the
     * filtered call, so every page after the first carries filterExtras.
     */
    fun loadNextPage(pageNumber: Int) {
        this.pageNumber = pageNumber
        // Add loading item
        items.add(null)
        // Posting defers the insert notification until the scroll callback in setupRecyclerView,
        // which calls this method, has returned.
        rvItem.post { adapter.notifyItemInserted(items.size - 1) }
        pendingPosition = items.size
        loadFilteredContents()
    }

    /**
     * The toolbar starts transparent and is raised over the list; the scroll listener in
     * setupRecyclerView fades the header color in.
     */
    override fun showDataManager(dataManager: DataManager) {
        this@NewCategoryDetailActivity.dataManager = dataManager
        toolBar.setBackgroundColor(Color.TRANSPARENT)
        toolBar.bringToFront()
    }

    override fun setupCategoryToolbar() {
        setupToolbarHeaderColor(toolBar, "", dataManager)
    }

    /**
     * Needs baseResponseList, category and mainCategory set beforehand; count!! throws if the
     * response carries no count.
     */
    fun setupAdapter() {
        adapter.setupData(dataManager, items, baseResponseList.count!!, subCategories, category, mainCategory,
            categoryId, categoryPath, contentTypes, filterExtras, this, filters)

        adapter.setClickListeners(this, this, this,
            this, this, this,
            this, this, this, this, this, this, this, this, this, this)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * A null Live throws here through !!; onClassClicked, onClassDetailClicked and onExamChosen
     * behave the same, and onActivityClick throws through requireNotNull.
     */
    override fun onItemClick(mLive: Live?) = onLiveClick(mLive!!)

    fun onLiveClick(mLive: Live) {
        LiveDetailActivity.start(this@NewCategoryDetailActivity, mLive.id)
    }

    override fun onActivityClick(mActivity: Activity?) {
        requireNotNull(mActivity)
        ActivityDetailActivity.launch(this@NewCategoryDetailActivity, mActivity.id)
    }

    override fun showMessageRes(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    /**
     * Opens the program detail screen, not the class detail screen used by onClassDetailClicked.
     */
    override fun onClassClicked(classes: Classes?) = onMileVikClick(classes!!)

    fun onMileVikClick(mClasses: Classes) {
        ClassesProgramDetailActivity.startWithProgramId(this, mClasses.id)
    }

    override fun onMaterialClick(material: ObviLin) = onObviLinClick(material)

    fun onObviLinClick(mObviLin: ObviLin) {
        // Only "material.article" opens the article screen. Every other type, a missing one too,
        // opens the material detail.
        if (mObviLin.content_type?.code == "material.article") {
            ObviLinArticleDetailActivity.start(this@NewCategoryDetailActivity, mObviLin.id)
        } else {
            ObviLinDetailActivity.startWithoutVideo(this@NewCategoryDetailActivity,
                mObviLin.id, mObviLin.content_type?.code ?: "")
        }
    }

    override fun onClassDetailClicked(classes: Classes?) = onClassClick(classes!!)

    fun onClassClick(mClasses: Classes) {
        ClassesDetailActivity.startWithContentType(this@NewCategoryDetailActivity, mClasses.id)
    }

    override fun onCourseClick(mCourse: Course) {
        CourseDetailActivity.start(this@NewCategoryDetailActivity, mCourse.id)
    }

    override fun onLearningPathClick(mLearningPath: LearningPath) {
        LearningPathScheduleDetailActivity.start(this@NewCategoryDetailActivity, mLearningPath.id, mLearningPath.type_learning_path)
    }

    override fun onExamChosen(item: Exam?) = onExamClick(item!!)

    fun onExamClick(mExam: Exam) {
        // Exam and survey screens get a fixed content code alongside the id.
        ExamDetailActivity.launchForExam(this@NewCategoryDetailActivity, mExam.id, "exam.exam")
    }

    override fun onSurveyClick(mSurveyDetail: Survey) {
        SurveyDetailActivity.startWithSurveyId(this@NewCategoryDetailActivity, mSurveyDetail.id, "survey.survey")
    }

    /**
     * Before the first page, loading shows on emptyView; afterwards paging relies on the null
     * placeholder row instead.
     */
    override fun showLoading() {
        if (!isContentLoaded()) {
            emptyView?.showLoading()
        }
    }

    override fun hideLoading() {
        if (!isContentLoaded()) {
            emptyView?.showContent()
        }
    }

    /**
     * On the first response after a reset, builds the adapter and list; on later ones setResponse
     * has already appended the new rows, so only the placeholder is removed. The options menu is
     * rebuilt either way.
     */
    override fun showSubCategoryContent(baseResponseList: BaseResponseList) {
        setResponse(baseResponseList)
        invalidateOptionsMenu()
        if (!isContentLoaded()) {
            setContentLoaded(true)
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    fun setResponse(baseResponseList: BaseResponseList) {
        this.baseResponseList = baseResponseList

        // Get contentTypes
        contentTypes = baseResponseList.content_type_results ?: ArrayList()
        // Rows are appended, not replaced, so each reload path clears items beforehand. Converting
        // through JSONArray and Gson with an Any target yields generic Gson structures such as
        // maps, lists and numbers, not typed models.
        items.addAll(Gson().fromJson<ArrayList<Any?>>(JSONArray(baseResponseList.results).toString(),
            object : TypeToken<ArrayList<Any?>>() {}.type))

        // A missing filter_list gives an empty list; filters is replaced on every page, not
        // appended.
        filters = Gson().fromJson(JSONArray(baseResponseList.filter_list ?: ArrayList<Any>()).toString(),
            object : TypeToken<ArrayList<Filter>>() {}.type)
    }

    /**
     * New rows are appended after the placeholder, so it is still at pendingPosition - 1 when
     * removed. Example: with 20 rows, appending the null at index 20 sets pendingPosition 21; page
     * two adds rows 21 to 40; removeAt(20) drops the null.
     */
    fun removeLoadingItem() {
        if (pendingPosition == -1) {
            isLoading = false
            pendingPosition = -1
        } else {
            items.removeAt(pendingPosition - 1)
            adapter.setSearchList(items, isAtTop)
            isLoading = false
            pendingPosition = -1
        }
    }

    /**
     * Runs on each first page after a reset, so it rebuilds the layout manager and zeroes
     * scrollOffset.
     */
    fun setupRecyclerView() {
        scrollOffset = 0
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.setItemViewCacheSize(300)
        // Repeated setups would otherwise stack fade listeners on the same RecyclerView.
        rvItem.clearOnScrollListeners()
        rvItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A two-digit prefix placed before the header color's digits grows with the
                // offset. With header color "#112233" and an offset of 160, the >150 branch
                // applies and "#D9112233" is passed. Above 200 the plain header color is used; at
                // 30 or below the toolbar is transparent.
                scrollOffset = maxOf(0, scrollOffset + dy)

                // The toolbar fades in as the list scrolls down
                when {
                    (scrollOffset > 200) -> toolBar.setBackgroundColor(dataManager.headerBackgroundColor)
                    (scrollOffset > 180) -> toolBar.setBackgroundColor("#E6" + dataManager.headerBackgroundColor.replace("#", ""))
                    (scrollOffset > 150) -> toolBar.setBackgroundColor("#D9" + dataManager.headerBackgroundColor.replace("#", ""))
                    (scrollOffset > 120) -> toolBar.setBackgroundColor("#CC" + dataManager.headerBackgroundColor.replace("#", ""))
                    (scrollOffset > 100) -> toolBar.setBackgroundColor("#B3" + dataManager.headerBackgroundColor.replace("#", ""))
                    (scrollOffset > 80) -> toolBar.setBackgroundColor("#A6" + dataManager.headerBackgroundColor.replace("#", ""))
                    (scrollOffset > 50) -> toolBar.setBackgroundColor("#80" + dataManager.headerBackgroundColor.replace("#", ""))
                    (scrollOffset > 30) -> toolBar.setBackgroundColor("#66" + dataManager.headerBackgroundColor.replace("#", ""))
                    else -> toolBar.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        })
        // Starts a next-page load once the last item is visible: with 21 items and lastVisibleItem
        // 20, 21 <= 21 holds. The zero-count and NO_POSITION checks skip an empty or not yet
        // laid-out list.
        rvItem.addScrollCallback(layoutManager) { totalItemCount, lastVisibleItem ->
            if (!isLoading && totalItemCount <= lastVisibleItem + 1 &&
                totalItemCount != 0 && lastVisibleItem != RecyclerView.NO_POSITION) {
                // No next value means the last page was reached. Next is parsed as the page number
                // itself, and isLoading is set so further scroll events don't repeat the request.
                baseResponseList.next?.let {
                    loadNextPage(it.toInt())
                    isLoading = true
                }
            }

        }
        // Evaluated only during setup, so the empty-result layout reflects the first page of the
        // current reload.
        if (items.isEmpty()) {
            noSearchResultLayout.visibility = View.VISIBLE
            imgSearch.loadImageResource(R.drawable.ic_v2_unable_file_result)
            subTitleTextView.text = dataManager.getDict("no_results_suggest")
        } else {
            noSearchResultLayout.visibility = View.GONE
        }
    }

    /**
     * Bundle.getInt yields 0 when the id extra is missing. For a deep link "x?id=42" with an extra
     * id of 7, categoryId becomes 42 and parentCategoryId 7.
     */
    fun readExtras() {
        val extras = intent.extras
        if (extras != null) {
            categoryId = extras.getInt(getCategoryIdKey())
            deepLink = extras.getString(getDeepLinkKey()) ?: ""
            if (deepLink.contains("?id=")) {
                categoryId = deepLink.split("?id=")[1].toInt()
                parentCategoryId = extras.getInt(getCategoryIdKey())
            }
        }
    }


    /**
     * Asks the presenter for the data manager and the loading state; the rest of the screen needs
     * showDataManager to have run.
     */
    fun loadCategoryData() {
        presenter.showDataManager()
        presenter.showLoading()
    }

    /**
     * Switches category through the unfiltered loadContents call; clearing filterExtras keeps
     * later pages of the new category unfiltered, while categoryPath is kept.
     */
    override fun onSubCategoryClick(catName: String, catID: Int) {
        categoryId = catID
        setContentLoaded(false)
        pageNumber = 1
        isLoading = false
        items.clear()
        subCategories.clear()
        filterExtras.clear()
        loadContents()
    }

    /**
     * Each call appends to categoryPath, so the path grows as categories are reported; only
     * buildCategoryPath and onCategoriesChanged replace it.
     */
    override fun showCategory(category: Category) {
        if (!mainCategorySet) {
            mainCategory = category
            mainCategorySet = true
        }
        this.category = category
        categoryPath.add(category)
    }

    /**
     * Unfiltered request for first loads and category switches; it carries parentCategoryId, which
     * only a deep link sets. Nothing is sent when the network check fails.
     */
    fun loadContents() {
        if (NetworkUtil.isNetworkAvailable(this@NewCategoryDetailActivity, true)) {
            presenter.loadCategoryDetail(pageNumber, parentCategoryId, categoryId)
        }
    }

    /**
     * Used for the request code 1 result and every next page; it carries filterExtras instead of
     * the parent id.
     */
    private fun loadFilteredContents() {
        if (NetworkUtil.isNetworkAvailable(this@NewCategoryDetailActivity, true)) {
            presenter.loadSubCategoryContent(pageNumber, categoryId, filterExtras)
        }
    }

    /**
     * The home button goes back, and the result of super is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            this.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Request code 1 reloads with the returned filters, code 8 may switch category; both read a
     * serializable map under "filter_data".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, content: Intent?) {
        super.onActivityResult(requestCode, resultCode, content)
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The same map is read twice: as filterExtras for requests and as string-valued
                // filterData.
                filterExtras = content?.getSerializableExtra(
                    "filter_data") as HashMap<String, Any>
                filterData = content?.getSerializableExtra(
                    "filter_data") as HashMap<String, String>
                setContentLoaded(false)
                pageNumber = 1
                isLoading = false
                items.clear()
                loadFilteredContents()
            }
        } else if (requestCode == 8) {
            if (resultCode == RESULT_OK) {
                filterData = content?.getSerializableExtra("filter_data") as HashMap<String, String>
                filterExtras = content?.getSerializableExtra("filter_data") as HashMap<String, Any>
                var tmpParent = 0
                // Keys "1", "2" and "3" hold level ids, "0" being skipped, and the deepest set one
                // becomes tmpParent. Example: {"1": "5", "2": "9", "3": "0"} gives tmpParent 9 and
                // appends a path entry for 5 named by "name1". Only the first level is appended to
                // categoryPath.
                if (filterData["1"] != null && filterData["1"] != "0") {
                    categoryPath.add(Category(filterData["1"]?.toInt()!!, filterData["name1"], ""))
                    tmpParent = filterData["1"]!!.toInt()
                    if (filterData["2"] != "0") {
                        tmpParent = filterData["2"]!!.toInt()
                        if (filterData["3"] != "0") {
                            tmpParent = filterData["3"]!!.toInt()
                        }
                    }
                }
                // Reloads only when a level was chosen and it differs from the current category;
                // otherwise the new maps are stored without a request.
                if (tmpParent != 0 && tmpParent != categoryId) {
                    categoryId = tmpParent
                    setContentLoaded(false)
                    pageNumber = 1
                    isLoading = false
                    items.clear()
                    loadContents()
                }

            }
        }
    }

    /**
     * Takes the passed list as categoryPath, loads its last entry, then reverses it in place, so
     * the caller's list is reversed too. Example: [A, B, C] loads C and leaves the path [C, B, A].
     * An empty list throws at the index lookup.
     */
    override fun onCategoriesChanged(catList: ArrayList<Category>) {
        categoryPath = catList
        categoryId = catList[catList.lastIndex].id.toInt()
        categoryPath.reverse()
        setContentLoaded(false)
        pageNumber = 1
        isLoading = false
        items.clear()
        subCategories.clear()
        loadContents()
    }

    /**
     * For a deep link, the first response rebuilds categoryPath and clears parentCategoryId so
     * later requests go by categoryId alone; any other response just replaces subCategories.
     */
    override fun showSubCategories(mainSubcategoryList: ArrayList<SubCategory>) {

        if (deepLink.contains("?id=") && !categoryPathResolved) {

            // Rebuild categoryPath by tracing from subCategories
            buildCategoryPath(mainSubcategoryList)
            parentCategoryId = null
        } else {
            subCategories = mainSubcategoryList
        }
    }

    //Find the parent-child relationship and build the path correctly
    private fun buildCategoryPath(mainSubcategoryList: ArrayList<SubCategory>) {
        // Search for the categoryId in subCategories, up to four levels deep.
        // When nothing matches, the last visited items of each level are kept.
        var mainCategory: SubCategory? = null
        // Each outer pass resets the deeper levels, so after the labeled break they describe the
        // matching branch; level4Category is set only on a match. The local mainCategory shadows
        // the field of the same name.
        var childCategory: SubCategory? = null
        var grandChildCategory: SubCategory? = null
        var level4Category: SubCategory? = null

        search@ for (sub in mainSubcategoryList) {
            mainCategory = sub
            childCategory = null
            grandChildCategory = null
            if (sub.id == categoryId) break@search
            // An item without child_list moves the search on to its next sibling.
            val children = sub.child_list ?: continue
            for (child in children) {
                childCategory = child
                grandChildCategory = null
                if (child.id == categoryId) break@search
                val grandChildren = child.child_list ?: continue
                for (grandChild in grandChildren) {
                    grandChildCategory = grandChild
                    if (grandChild.id == categoryId) break@search
                    val level4List = grandChild.child_list ?: continue
                    for (lvl4 in level4List) {
                        if (lvl4.id == categoryId) {
                            level4Category = lvl4
                            break@search
                        }
                    }
                }
            }
        }

        // Add to back stack from root to the found item
        categoryPath.clear()
        // Levels are added root first, and each deeper non-null level overrides subCategories, so
        // the deepest one decides the final list.
        if (mainCategory != null) {
            categoryPath.add(Category(mainCategory.id.toInt(), mainCategory.name, ""))
            subCategories.clear()
        }
        if (childCategory != null) {
            val childCat = Category(childCategory.id.toInt(), childCategory.name, "")
            categoryPath.add(childCat)
            // A found item with its own children shows its siblings, the parent's child_list, as
            // subCategories; a leaf clears them. Example: a match on grandchild G under child C, G
            // having children, gives path M, C, G and subCategories C.child_list.
            if (!childCategory.child_list.isNullOrEmpty()) {
                subCategories = mainCategory?.child_list ?: arrayListOf()
            } else {
                subCategories.clear()
            }
        }
        if (grandChildCategory != null) {
            categoryPath.add(Category(grandChildCategory.id.toInt(), grandChildCategory.name, ""))
            if (!grandChildCategory.child_list.isNullOrEmpty()) {
                subCategories = childCategory?.child_list ?: arrayListOf()
            } else {
                subCategories.clear()
            }
        }
        // A level-4 match always clears subCategories.
        if (level4Category != null) {
            categoryPath.add(Category(level4Category.id.toInt(), level4Category.name, ""))
            subCategories.clear()
        }

        categoryPath.forEach {
            Logger.debug(" --------- catList.forEach ${it.name}")
        }
        mainSubcategoryList.forEach {
            Logger.debug(" --------- mainSubcategoryList.forEach ${it.name}")
        }
        // Set even when nothing matched, so the rebuild never runs twice.
        categoryPathResolved = true

    }

    /**
     * Collapsing (isAtTop false) scrolls the list back to the top and zeroes scrollOffset; the
     * smooth scroll's upward deltas then stay clamped at 0 in onScrolled.
     */
    override fun onExpandStateChanged(isAtTop: Boolean) {
        if (isAtTop) {
            this.isAtTop = true
        } else {
            this.isAtTop = false
            rvItem.smoothScrollToPosition(0)
            scrollOffset = 0
        }
    }
}
