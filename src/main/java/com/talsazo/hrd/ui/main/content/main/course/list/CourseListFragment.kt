/*
 * Shows a paged, filterable list of courses in a RecyclerView and asks the presenter for each
 * page. The arguments decide which presenter load call is made. The presenter answers through
 * onCourseListLoaded, which appends the parsed courses to courseList and builds the adapter on
 * page 1. Scrolling to the end appends a null loading row, records its size in loadMoreIndex and
 * requests baseResponse.next; removeLoadingItem drops that row after a result, an error or a
 * missing network. A FilterActivity result with request code 1 resets pageIndex, courseList,
 * isLoadingMore and loadMoreIndex together, then reloads.
 */
package com.talsazo.hrd.ui.main.content.main.course.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter2.CourseDetailHolder
import app.ui.adapter2.CourseListHolder
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.logd
import org.json.JSONArray

class CourseListFragment : BaseMvpFragment(), CourseListView,
    CourseListHolder.OnCourseClickListener,
    CourseDetailHolder.OnCourseClickListener {

    /**
     * Set directly by newInstanceWithFilter and again from arguments in readArguments; when true,
     * adapter positions are shifted by one for a header row.
     */
    private var hasHeader = false

    override fun showMessageRes(resString: Int) {
        ServiceResult.onAlertError(hostActivity, resString, dataManager)
    }

    /**
     * Taken from the response count and passed to the adapter only in setupAdapter, so it reflects
     * the first page's response.
     */
    private var totalCount = 0
    private var isTalsazoX = false

    @Inject
    lateinit var presenter: CourseListPresenter

    @Inject
    lateinit var adapter: CourseListAdapter

    private lateinit var dataManager: DataManager

    /**
     * Assigned in setResponseData; the scroll callback reads its next field, and that callback
     * exists only after the first page has loaded.
     */
    private lateinit var baseResponse: BaseResponseList

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar

    companion object Factory {

        /**
         * No title is stored, so readArguments leaves the toolbar hidden and the home button does
         * nothing.
         */
        fun newInstance(
            contentId: Int,
            contentTypeId: Int,
            type: String
        ): CourseListFragment {

            val fragment = CourseListFragment()
            val args = Bundle().apply {
                putInt("ARGS_CONTENT_ID", contentId)
                putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
                putString("ARGS_TYPE", type)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * type stays empty here, so loadCourses takes the default branch, which is the only one
         * that sends argFilter.
         */
        fun newInstanceWithFilter(
            title: String,
            argFilter: HashMap<String, String>?,
            hasHeader: Boolean,
            isTalsazoX: Boolean
        ): CourseListFragment {
            val fragment = CourseListFragment()
            val args = Bundle().apply {
                putString("ARGS_TITLE", title)
                putSerializable("ARGS_FILTER", argFilter)
                putBoolean("ARGS_IS_TALSAZO_X", isTalsazoX)
                putBoolean("ARGS_HAS_HEADER", hasHeader)
            }
            fragment.arguments = args
            fragment.apply {
                this.hasHeader = hasHeader
            }
            return fragment
        }
    }

    private var contentId = 0
    private var contentTypeId = 0
    private lateinit var layoutManager: LinearLayoutManager
    private var isLoadingMore = false
    private var type = ""
    private var hasTitle = true

    private var courseList = arrayListOf<Course?>()
    private var filterList = arrayListOf<Filter>()
    private var subCategoryList = arrayListOf<SubCategory>()
    private var pageIndex = 1
    private var loadMoreIndex = -1
    private var title = ""
    private var argFilter = HashMap<String, Any?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        readArguments()
        initData()
        // Each of these checks can call loadCourses, so when both hold the request is made twice.
        if (!isLoading) {
            loadCourses()
        }
        if (isLoadingMore) {
            loadCourses()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        // Tint every menu icon with the header text color
        val size = menu.size()
        for (i in 0 until size) {
            val icon = menu.getItem(i).icon
            // Mutating gives this icon its own drawable state, so the tint does not change other
            // users of the same drawable.
            icon.mutate()
            icon.setColorFilter(
                Color.parseColor(dataManager.getHeaderTextColor()),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Back navigation is only allowed when a title made the toolbar visible.
                if (hasTitle) {
                    hostActivity.onBackPressed()
                }
            }
            R.id.menu_filter -> {
                // Request code 1 must match the check in onActivityResult, otherwise the chosen
                // filters are ignored.
                FilterActivity.start(
                    hostActivity,
                    this,
                    filterList,
                    subCategoryList,
                    filterData,
                    filterDataCategory,
                    1,
                    0
                )
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCourseListLoaded(baseResponse: BaseResponseList) {
        setResponseData(baseResponse)

        updateEmptyView()

        // Page 1 builds the adapter and RecyclerView; later pages only drop the loading row, and
        // removeLoadingItem passes the grown list to the adapter.
        if (pageIndex == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun showLoading() {
        // The full-screen loader is used only for the first page; later pages show the null row at
        // the list end instead.
        if (pageIndex == 1) {
            emptyView.showLoading()
        }

        ll_empty.visibility = View.GONE
    }

    override fun hideLoading() {
        if (pageIndex == 1) {
            emptyView.showContent()

        }
    }

    override fun onDataManagerReady(dataManager: DataManager) {
        this.dataManager = dataManager

        toolBar.setBackgroundColor(dataManager.getHeaderBackgroundColor())
    }

    override fun showError(error: Throwable) {
        logd(error.message.toString())
        showToast(error.message.toString())

        ServiceResult.onThrowableException(hostActivity, error)
        // Clearing the loading row also resets isLoadingMore, so scrolling to the end can request
        // the page again.
        removeLoadingItem()
    }

    override fun displayEmptyState() {
        setupToolbarWithBack(
            toolBar,
            String.format(dataManager.getDict("all_xx"), dataManager.getDict(title)),
            dataManager
        )
    }

    override fun onCourseClick(course: Course) {
        CourseDetailActivity.start(hostActivity, course.id)
    }

    fun initData() {
        presenter.notifyDataManagerReady()
        presenter.showEmptyState()
    }

    fun readArguments() {
        arguments?.let {
            contentId = it.getInt("ARGS_CONTENT_ID")
            contentTypeId = it.getInt("ARGS_CONTENT_TYPE_ID")
            type = it.getString("ARGS_TYPE") ?: ""

            // The toolbar starts hidden and becomes visible only when ARGS_TITLE is present;
            // missing int or boolean keys read as 0 or false.
            toolBar.visibility = View.GONE
            hasTitle = false

            isTalsazoX = it.getBoolean("ARGS_IS_TALSAZO_X")
            hasHeader = it.getBoolean("ARGS_HAS_HEADER")

            if (it.getString("ARGS_TITLE") != null) {
                title = it.getString("ARGS_TITLE") ?: ""
                toolBar.visibility = View.VISIBLE
                hasTitle = true
            }

            if (it.getSerializable("ARGS_FILTER") != null) {
                argFilter = it.getSerializable("ARGS_FILTER") as HashMap<String, Any?>
            }
        }
    }

    fun loadCourses() {
        hostActivity.run {
            if (!NetworkUtil.isNetworkAvailable(this, true)) {
                // Without network the request is skipped, and a loading row added by loadNextPage
                // is removed on the view's message queue.
                if (loadMoreIndex != -1) view?.post { removeLoadingItem() }
                return
            }
        }
        // contentprovider and instructor ignore filterData, so the filter menu has no effect on
        // them.
        when (type) {
            "contentprogram" ->
                presenter.loadContentProgramDetail(contentId, contentTypeId, pageIndex, filterData)
            "category" -> {
                presenter.loadCategoryContent(contentId, contentTypeId, pageIndex, filterData)
            }
            "contentprovider" -> {
                presenter.loadContentProvider(contentId, contentTypeId, pageIndex)
            }
            "instructor" -> {
                presenter.loadInstructorContent(contentId, contentTypeId, pageIndex)
            }
            else -> presenter.loadCourseList(pageIndex, filterData, argFilter)
        }
    }

    fun loadNextPage(page: Int) {
        pageIndex = page
        // A null entry shows the loading row at the end of the list
        courseList.add(null)
        rvItem.post {
            // With a header the adapter position is one past the list index; for example, 20
            // courses plus the null give size 21, so the row is inserted at 21 with a header or at
            // 20 without.
            adapter.notifyItemInserted(if (hasHeader) courseList.size else courseList.size - 1)
        }
        // Stores size, not index, so the null sits at loadMoreIndex - 1; results appended later
        // land after it and leave that index valid.
        loadMoreIndex = courseList.size
        loadCourses()
    }

    fun removeLoadingItem() {
        // -1 means no loading row is present, so only the flags are reset.
        if (loadMoreIndex == -1) {
            isLoadingMore = false
            loadMoreIndex = -1
        } else {
            // In the example above, loadMoreIndex 21 removes index 20, which is the null, even
            // after 20 new courses were appended behind it.
            courseList.removeAt(loadMoreIndex - 1)
            adapter.setCourseList(courseList)
            isLoadingMore = false
            loadMoreIndex = -1
        }
    }

    private fun updateEmptyView() {
        // Checked on every response, so it reflects all pages loaded so far, not only the last
        // one.
        if (courseList.isEmpty()) {

            tv_empty.text = dataManager.getDict("no_contents")

            ll_empty.visibility = View.VISIBLE
        } else {
            ll_empty.visibility = View.GONE
        }
    }

    fun setupAdapter() {
        adapter.setData(hostActivity, dataManager, courseList, totalCount, hasHeader, isTalsazoX)
        adapter.setClickListeners(this, this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        // Fires when the last item is visible; for example, 20 items and lastVisibleItem 19 gives
        // 20 <= 20. A null next means no further page is requested, and isLoadingMore blocks
        // repeat requests until removeLoadingItem clears it.
        rvItem.addScrollCallback(layoutManager) { totalItemCount, lastVisibleItem ->
            if (!isLoadingMore && totalItemCount <= lastVisibleItem + 1
                && totalItemCount != 0 && lastVisibleItem != RecyclerView.NO_POSITION
            ) {
                baseResponse.next?.let {
                    loadNextPage(it.toInt())
                    isLoadingMore = true
                }
            }
        }
    }

    private var filterData = HashMap<String, Any?>()
    private var filterDataCategory = HashMap<String, String>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // Resetting to page 1 makes the next onCourseListLoaded rebuild the adapter and
            // RecyclerView instead of removing a loading row.
            pageIndex = 1
            courseList.clear()
            adapter.notifyDataSetChanged()
            isLoadingMore = false
            loadMoreIndex = -1

            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
            filterDataCategory =
                data.getSerializableExtra("filter_data_category") as HashMap<String, String>

            // Use the deepest selected sub-category level
            var categoryId = 0
            // For example, "1"="5", "2"="12", "3"="0" gives 12; levels 3 and 4 are never read once
            // a level is "0".
            if (filterDataCategory["1"] != null && filterDataCategory["1"] != "0") {
                categoryId = filterDataCategory["1"]!!.toInt()
                if (filterDataCategory["2"] != "0") {
                    categoryId = filterDataCategory["2"]!!.toInt()
                    if (filterDataCategory["3"] != "0") {
                        categoryId = filterDataCategory["3"]!!.toInt()
                        if (filterDataCategory["4"] != "0") {
                            categoryId = filterDataCategory["4"]!!.toInt()
                        }
                    }
                }
            }

            // A category id of 0 means no category was chosen, so any earlier category filter is
            // dropped.
            if (categoryId != 0) {
                filterData["category"] = categoryId.toString()
            } else {
                filterData.remove("category")
            }

            loadCourses()
        }
    }

    fun setResponseData(baseResponse: BaseResponseList) {
        this.baseResponse = baseResponse

        // The results are turned back into a JSON array string and parsed by Gson into Course
        // objects, then appended to what earlier pages loaded.
        courseList.addAll(
            Gson().fromJson(
                JSONArray(baseResponse.getResults()).toString(),
                object : TypeToken<Collection<Course>>() {}.type
            )
        )

        // A missing count is stored as 0.
        totalCount = baseResponse.getCount() ?: 0
    }
}
