/*
 * Shows a paged list of activities loaded through the presenter, either for one content item (a
 * program, category, provider or instructor) or as a general filtered list. On view creation the
 * presenter is attached, the arguments are read, categories are requested and requestData picks a
 * presenter call from contentType. The presenter answers through showContent, which appends to the
 * shared activities list. The first page builds the adapter and RecyclerView, and later pages
 * remove the null placeholder row that loadNextPage added. The filter menu opens FilterActivity,
 * whose result clears the list, rebuilds filterData and reloads from page one.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list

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

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*

import org.json.JSONArray

import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor

import logging.Logger

import c4.ActivityViewHolder.ActivityClickListener
import c4.ContentViewHolder.ContentClickListener

/**
 * Serves as the presenter's view and as the click listener for both row types, which setupAdapter
 * hands to the adapter.
 */
class ActivityListFragment : BaseMvpFragment(), ActivityListMvpView, ActivityClickListener, ContentClickListener {


    companion object {
        /** [newContentInstance] and [newTitledInstance] under the name the list's hosts call. */
        fun newInstance(contentId: Int, contentTypeId: Int, type: String) = newContentInstance(contentId, contentTypeId, type)

        fun newInstance(title: String, filterApplied: Boolean) = newTitledInstance(title, filterApplied)

        fun newContentInstance(
            contentId: Int,
            contentTypeId: Int,
            type: String
        ): ActivityListFragment {
            // A content instance gets no ARGS_TITLE, so readArguments keeps its toolbar hidden and
            // the home button does nothing.
            val instance = ActivityListFragment()
            instance.arguments = Bundle().apply {
                putInt("ARGS_CONTENT_ID", contentId)
                putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
                putString("ARGS_TYPE", type)
            }
            return instance
        }

        /**
         * Only the title goes into the Bundle. filterApplied is set straight on the field and
         * reaches the adapter only through setupAdapter.
         */
        fun newTitledInstance(
            title: String, filterApplied: Boolean = false
        ): ActivityListFragment {
            val instance = ActivityListFragment()
            instance.arguments = Bundle().apply {
                putString("ARGS_TITLE", title)

            }
            instance.filterApplied = filterApplied
            return instance
        }
    }

    @Inject
    lateinit var presenter: ActivityListPresenter

    @Inject
    lateinit var adapter: ActivityListAdapter

    private lateinit var dataManager: DataManager
    private lateinit var baseResponseList: BaseResponseList

    /**
     * contentId and contentTypeId are 0 for titled instances, which then fall to the default
     * branch of requestData.
     */
    private var contentId: Int = 0
    private var contentTypeId: Int = 0
    private lateinit var layoutManager: LinearLayoutManager
    private var filterApplied: Boolean = false
    private var contentType: String = ""
    private var title: String = ""
    private var toolbarVisible: Boolean = true
    /**
     * Taken from the latest response's count, but the adapter receives it only when setupAdapter
     * runs on page one.
     */
    private var totalCount = 0
    private var page = 1
    /**
     * -1 means no placeholder row is pending; otherwise it is one past the placeholder's index.
     */
    private var pendingPosition = -1

    /**
     * Nullable because a null entry marks the loading row at the end of the list while the next
     * page is fetched.
     */
    private val activities: ArrayList<Activity?> = arrayListOf()

    private val filters: ArrayList<Filter> = arrayListOf()
    /**
     * Sent with requests for contentprogram, category and the default list, and replaced as a
     * whole by the filter result.
     */
    private var filterData: HashMap<String, Any?> = hashMapOf()
    /**
     * Keyed "1" to "4" by category level, with "0" meaning no choice at that level.
     */
    private var filterCategoryData: HashMap<String, String> = hashMapOf()
    private val subCategories: ArrayList<SubCategory> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which uses the injected presenter.
        fragmentComponent.inject(this)
    }

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before any load call so that presenter callbacks find a view. readArguments
        // must precede requestData because contentType picks the branch.
        presenter.attachView(this)
        readArguments()
        initPresenter()
        requestData()
    }

    fun initPresenter() {
        presenter.loadCategories()

        presenter.showEmptyState()
    }

    fun readArguments() {
        arguments?.apply {
            contentId = this.getInt("ARGS_CONTENT_ID")
            contentTypeId = this.getInt("ARGS_CONTENT_TYPE_ID")
            contentType = this.getString("ARGS_TYPE") ?: ""

            // Hidden by default and shown again only when a title argument exists, and
            // toolbarVisible follows the same choice.
            toolBar.visibility =
                View.GONE
            toolbarVisible = false
            if (this.getString("ARGS_TITLE") != null) {
                title = this.getString("ARGS_TITLE") ?: ""
                toolBar.visibility =
                    View.VISIBLE
                toolbarVisible = true
            }
        }


    }

    fun requestData() {
        // With no network nothing is requested and page stays unchanged.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            // For example, newContentInstance(5, 2, "category") leads to
            // loadCategoryContentType(5, 2, page, filterData). The provider and instructor
            // branches send no filterData.
            when (contentType) {
                "contentprogram" -> presenter.loadContentProgramDetail(
                    contentId,
                    contentTypeId,
                    page,
                    filterData
                )
                "category" -> presenter.loadCategoryContentType(
                    contentId,
                    contentTypeId,
                    page,
                    filterData
                )
                "contentprovider" -> presenter.loadContentType(
                    contentId,
                    contentTypeId,
                    page
                )
                "instructor" -> presenter.loadInstructorContentType(
                    contentId,
                    contentTypeId,
                    page
                )
                else -> presenter.loadActivityList(page, filterData)
            }
        }
    }


    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)

        rvItem.apply {
            this.layoutManager = this@ActivityListFragment.layoutManager
            this.adapter = this@ActivityListFragment.adapter
        }

        // Fires only when no load is running, the first visible row is not 0 and the last position
        // is valid.
        rvItem.addScrollCallback(layoutManager) { firstVisibleItemPosition, lastVisibleItemPosition ->

            if (!loading &&
                firstVisibleItemPosition <= lastVisibleItemPosition + 1 &&
                firstVisibleItemPosition != 0 && lastVisibleItemPosition != RecyclerView.NO_POSITION
            ) {
                // A null next in the last response means there are no more pages. Otherwise its
                // value becomes the page number to load.
                baseResponseList.next?.let {
                    loading = true
                    loadNextPage(it.toInt())
                }
            }
        }
    }


    fun loadNextPage(page: Int) {
        if (!NetworkUtil.isNetworkAvailable(hostActivity, false)) {
            loading = false
            return
        }
        this.page = page
        // The placeholder row is added before the request. With 20 rows it goes to index 20, so
        // pendingPosition becomes 21.
        activities.add(null)
        rvItem.post { adapter.notifyItemInserted(activities.size - 1) }
        pendingPosition = activities.size
        requestData()
    }

    fun setupAdapter() {
        // The adapter gets dataManager, so showCategories must already have run.
        adapter.setup(hostActivity, dataManager, activities, totalCount, filterApplied)
        adapter.setClickListeners(this, this)
    }

    override fun showContent(response: BaseResponseList) {
        storeResults(response)
        // After a filter result page is 1 again, so the adapter and list are set up anew.
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    fun storeResults(response: BaseResponseList) {
        baseResponseList = response
        // The raw results are turned back into JSON text and parsed by Gson into Activity objects,
        // then appended after any placeholder.
        activities.addAll(Gson().fromJson<Collection<Activity>>(
            JSONArray(response.results).toString(), object : TypeToken<Collection<Activity>>() {}.type
        ))
        // The !! throws if the response carries no count.
        totalCount = baseResponseList.count!!

    }

    fun removeLoadingItem() {
        if ((pendingPosition) == -1) {
            loading = false
            pendingPosition = -1
        } else {
            // New rows were appended after the placeholder, so pendingPosition - 1 still points at
            // it. With 20 rows plus 20 new ones, index 20 is removed.
            activities.removeAt(pendingPosition - 1)
            adapter.setActivityList(activities)
            loading = false
            pendingPosition = -1
        }
    }

    override fun hideLoading() {
        // Later pages show progress only through the placeholder row, so both loading callbacks
        // act on page one only.
        if (page == 1)
            empty_view.showContent()
    }

    override fun showError(error: Throwable) {
        // The message is logged and shown as a toast, then the throwable is passed to
        // ServiceResult for handling against the host.
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)

    }

    override fun showMessageRes(msgResId: Int) {
        ServiceResult.onAlertError(hostActivity, msgResId, dataManager)

    }

    override fun showLoading() {
        if (page == 1) {
            empty_view.showContent()
        }
    }

    override fun hideEmptyState() {

        // The toolbar title is the dictionary lookup of the title argument, with back navigation
        // set up through dataManager.
        setupToolbarWithBack(
            toolBar,
            dataManager.getDict(title),
            dataManager
        )
    }

    override fun showCategories(dataManager: DataManager) {
        // The only place dataManager is assigned. Menu tinting, toolbar setup and the adapter read
        // it later.
        this.dataManager = dataManager
        toolBar.setBackgroundColor(dataManager.headerBackgroundColor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached here so the presenter stops calling into the destroyed view.
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        for (i in 0 until menu.size()) {
            val conditionDrawable = menu.getItem(i).icon
            // mutate() gives this drawable its own state, so the header-colour filter does not
            // tint other uses of the same icon.
            conditionDrawable.mutate()
            conditionDrawable.setColorFilter(
                Color.parseColor(dataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {

                // launch filter
                FilterActivity.startForResult(
                    hostActivity,
                    this,
                    filters,
                    subCategories,
                    filterData,
                    filterCategoryData,
                    1,
                    1
                )
            }
            android.R.id.home -> {
                // Back is only triggered for titled instances, whose toolbar is visible.
                if (toolbarVisible)
                    hostActivity.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == android.app.Activity.RESULT_OK) {

                // Reset before reloading so showContent treats the reply as page one and rebuilds
                // the list.
                loading = false
                page = 1
                activities.clear()
                filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
                filterCategoryData =
                    data.getSerializableExtra("filter_data_category") as HashMap<String, String>

                // the deepest selected category level (1 to 4) wins
                var categoryId: Int = 0
                // For example, {"1":"7","2":"12","3":"0"} gives 7 and then 12, stopping at level
                // 3, so category becomes "12". A missing or "0" level 1 leaves 0, and the category
                // key is removed.
                if (filterCategoryData["1"] != null
                    && filterCategoryData["1"] != "0"
                ) {
                    categoryId = filterCategoryData["1"]!!.toInt()

                    if (filterCategoryData["2"] != "0") {
                        categoryId = filterCategoryData["2"]!!.toInt()

                        if (filterCategoryData["3"] != "0") {
                            categoryId = filterCategoryData["3"]!!.toInt()

                            if (filterCategoryData["4"] != "0") {
                                categoryId = filterCategoryData["4"]!!.toInt()
                            }
                        }
                    }
                }
                if (categoryId != 0) {
                    filterData["category"] = categoryId.toString()
                } else filterData.remove("category")

                requestData()
            }
        }
    }

    override fun onActivityClick(activity: Activity?) {
        // Opens the detail screen with the clicked activity's id.
        ActivityDetailActivity.start(hostActivity, activity!!.id)
    }
}
