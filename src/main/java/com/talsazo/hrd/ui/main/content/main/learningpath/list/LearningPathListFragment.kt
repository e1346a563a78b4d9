/*
 * Shows a paged list of learning paths and chooses which presenter query fills it from the "type"
 * argument. onViewCreated attaches the presenter, reads the arguments and starts the first load.
 * Each response goes through showLearningPathList, which appends the results to learningPathList.
 * The first response builds the adapter and RecyclerView, and later responses only remove the
 * loading row. Scrolling near the end adds a null loading row and requests the page named by the
 * response's next field. A filter screen result resets paging and reloads with the chosen filters.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import java.lang.reflect.Type
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray
import app.transaction.ui.LearningPathCardViewHolder
import app.transaction.ui.LearningPathViewHolder

/** The host activity, under the name this list reads it. */
private val BaseMvpFragment.baseActivity: Activity get() = hostActivity

/**
 * Acts as the presenter's view and as the click listener for both card and plain learning path
 * rows, so the adapter can send row clicks straight back here.
 */
class LearningPathListFragment: BaseMvpFragment(), LearningPathListView, LearningPathViewHolder.ClickListener, LearningPathCardViewHolder.ClickListener {
    companion object {
        /**
         * Builds a list bound to one content id and content type; type later selects the presenter
         * call in loadData.
         */
        fun newInstance(
                contentId: Int,
                contentTypeId: Int,
                type: String,
                hasTotalHeader: Boolean,
                showToolbar: Boolean
        ): LearningPathListFragment {
            val fragment = LearningPathListFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_CONTENT_ID", contentId)
            bundle.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
            bundle.putString("ARGS_TYPE", type)
            bundle.putBoolean("ARGS_HAS_TOTAL_HEADER", hasTotalHeader)
            fragment.arguments = bundle
            // showToolbar is kept only on the instance, not in the bundle, and readArguments can
            // still overwrite it.
            fragment.showToolbar = showToolbar
            fragment.hasTotalHeader = hasTotalHeader
            return fragment
        }
        /**
         * Builds a title-keyed list with no content id, so both ids read back as 0 from the
         * bundle.
         */
        fun newInstanceWithTitle(title: String = "", type: String = "", hasTotalHeader: Boolean = false): LearningPathListFragment {
            val fragment = LearningPathListFragment()
            val bundle = Bundle()
            bundle.putString("ARGS_TITLE", title)
            bundle.putString("ARGS_TYPE", type)
            bundle.putBoolean("ARGS_HAS_TOTAL_HEADER", hasTotalHeader)
            fragment.arguments = bundle
            fragment.hasTotalHeader = hasTotalHeader
            fragment.showToolbar = false
            return fragment
        }
    }
    /**
     * When true the adapter has a header row before the items, which moves every item's adapter
     * position one past its list index.
     */
    private var hasTotalHeader                                  = false
    /**
     * Total from the response's count, handed to the adapter in setupAdapter.
     */
    private var totalCount                                      = 0
    @Inject
    lateinit var presenter: LearningPathListPresenter
    @Inject
    lateinit var adapter: LearningPathListAdapter
    private lateinit var dataManager                            : DataManager
    /**
     * Latest page response; its next field decides whether scrolling can load more, and it is
     * first assigned in applyResponse.
     */
    private lateinit var baseResponseList                       : BaseResponseList
    private var contentId                                       = 0
    private var contentTypeId                                   = 0
    private lateinit var layoutManager                           : LinearLayoutManager
    /**
     * Blocks new load-more requests from the scroll callback until removeLoadingItem clears it.
     */
    private var isLoadingMore                                    = false
    private var type                                            = ""
    private var isBackEnabled                                   = true
    /**
     * Nullable so a null entry can stand for the loading row at the end of the list.
     */
    private var learningPathList                                 : ArrayList<LearningPath?> = arrayListOf()
    private var filterList                                      : ArrayList<Filter> = arrayListOf()
    private var filterCategoryList                              : ArrayList<SubCategory> = arrayListOf()
    private var page                                           : Int = 1
    /**
     * -1 means no loading row; otherwise it is the list size just after the null was added, one
     * past the null's index.
     */
    private var pendingRemovePosition                           = -1
    private var title                                            = ""
    private var showToolbar                                      = true
    /**
     * Filter values sent with the online, category and contentprogram queries; the "category" key
     * is rebuilt from filterDataCategory on each filter result.
     */
    private var filterData: HashMap<String, Any>                = hashMapOf()
    /**
     * Category choices keyed by level "1" to "4", as string ids where "0" means nothing chosen.
     */
    private var filterDataCategory: HashMap<String, String>           = hashMapOf()
    override fun onLearningPathClick(mLearningPath: LearningPath) {
        LearningPathScheduleDetailActivity.start(baseActivity, mLearningPath.id, mLearningPath.type_learning_path)
    }
    override fun showEmptyView() {
        // Uses the title through dataManager.getDict, so dataManager must already be set when the
        // presenter calls this.
        setupToolbarWithBack(requireView().findViewById<Toolbar>(R.id.toolBar), dataManager.getDict(title), dataManager)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(baseActivity, messageRes, dataManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated uses presenter and adapter.
        fragmentComponent.inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        // Tints every menu icon with the header text colour; this reads dataManager, so it must
        // already be set.
        menu.let {
            var num = menu.size()
            var index = 0
            if(num > index) {
                do {
                    var item = menu.getItem(index++)
                    val icon = item.icon
                    // mutate keeps the colour filter on this icon instance rather than on a
                    // drawable state that other users of the same resource share.
                    icon.mutate()
                    icon.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
                } while(num > index)
            }
        }
        return
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the presenter never holds a destroyed view.
        presenter.detachView()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.menu_filter -> {
                // Passes the current filters and category choices so the filter screen opens with
                // them.
                FilterActivity.startForResult(baseActivity, this, filterList, filterCategoryList, filterData, filterDataCategory, 1, 1)
            }
            android.R.id.home -> {
                // Back is ignored for the schedule and online lists and when readArguments turned
                // it off.
                if ("schedule" != type && "online" != type && isBackEnabled) {
                    MainActivity.getNavigator()?.navigateBack()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun showError(error: Throwable) {
        // A failed load-more would leave the loading row in place, so it is removed after pending
        // RecyclerView updates run.
        if (pendingRemovePosition != -1) removeLoadingItemLater()
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(baseActivity, error)
    }
    override fun showLearningPathList(mBaseResponseList: BaseResponseList) {
        applyResponse(mBaseResponseList)
        updateEmptyView()
        // The inherited isLoading flag marks that the adapter and RecyclerView already exist, so
        // later pages only drop the loading row instead of rebuilding the list.
        if (isLoading) {
            removeLoadingItem()
        } else {
            isLoading = true
            setupAdapter()
            setupRecyclerView()
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        // Also tints the toolbar with the header background colour as soon as the data manager
        // arrives.
        setBackgroundColor(requireView().findViewById<View>(R.id.toolBar), mDataManager.headerBackgroundColor)
    }

    override fun showLoading() {
        // The full-screen loading view is shown only before the first page; later pages use the
        // inline loading row.
        if (!isLoading) {
            requireView().findViewById<EmptyView>(R.id.empty_view_learning_path_list).showLoading()
        }
        requireView().findViewById<LinearLayout>(R.id.llNoContent).visibility = View.GONE
    }

    override fun hideLoading() {
        if (!isLoading) {
            requireView().findViewById<EmptyView>(R.id.empty_view_learning_path_list).showContent()
        }
    }
    /**
     * A successful result for request code 1 clears the list and paging state and then reloads
     * page 1 with the new filters.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            isLoading = false
            page = 1
            learningPathList.clear()
            adapter.notifyDataSetChanged()
            isLoadingMore = false
            pendingRemovePosition = -1
            // Both maps are replaced with the ones the filter screen returned.
            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            filterDataCategory = data?.getSerializableExtra("filter_data_category") as HashMap<String, String>
            // The deepest selected sub-category level wins
            var categoryId = 0
            // For example, {"1":"5","2":"12","3":"0"} gives 12, because the check stops at level
            // 3. When level "1" is missing or "0", the id stays 0.
            if(filterDataCategory["1"] != null && filterDataCategory["1"] != "0") {
                categoryId = filterDataCategory["1"]!!.toInt()
                if(filterDataCategory["2"] != "0") {
                    categoryId = filterDataCategory["2"]!!.toInt()
                    if (filterDataCategory["3"] != "0") {
                        categoryId = filterDataCategory["3"]!!.toInt()
                        if (filterDataCategory["4"] != "0") {
                            categoryId = filterDataCategory["4"]!!.toInt()
                        }
                    }
                }
            }
            // An id of 0 removes the key, so the query runs without a category filter.
            if(categoryId != 0) {
                filterData["category"] = categoryId.toString()
            } else {
                filterData.remove("category")
            }
            loadData()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches before anything that can call back into the view.
        presenter.attachView(this)
        readArguments()
        // Asks the presenter for the data manager, which the menu, toolbar and empty view need.
        loadPresenterData()
        // On first creation isLoading is false, so page 1 is requested; after a recreated view it
        // loads only when a load-more was still flagged.
        if(!isLoading) loadData()
        if(isLoadingMore) loadData()
    }
    override fun loadPresenterData() {
        presenter.showDataManager()
        presenter.onEmptyData()
    }

    /**
     * Called after the response is appended, so it reflects every page so far; a pending null row
     * counts as content.
     */
    private fun updateEmptyView() {
        if(learningPathList.isEmpty()) {
            requireView().findViewById<TextViewCustom>(R.id.tvTitleInfo).text = dataManager.getDict("no_contents")
            requireView().findViewById<LinearLayout>(R.id.llNoContent).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llNoContent).visibility = View.GONE
        }
    }

    fun readArguments() {
        arguments?.let {
            contentId           = it.getInt("ARGS_CONTENT_ID")
            contentTypeId       = it.getInt("ARGS_CONTENT_TYPE_ID")
            hasTotalHeader      = it.getBoolean("ARGS_HAS_TOTAL_HEADER", hasTotalHeader)
            // Both factories store ARGS_TYPE, even when it is empty, so for fragments built by
            // them the toolbar is hidden, back is disabled and showToolbar ends up false.
            if (it.getString("ARGS_TYPE") != null) {
                type            = it.getString("ARGS_TYPE") ?: ""
                requireView().findViewById<Toolbar>(R.id.toolBar).visibility = View.GONE
                isBackEnabled   = false
                showToolbar     = false
                // An empty type falls through to the default list query in loadData and always
                // shows the total header.
                if (type.isEmpty()) {
                    hasTotalHeader  = true
                }
            }
            // A title turns back handling on again, even after the type branch turned it off.
            if (it.getString("ARGS_TITLE") != null) {
                title           = it.getString("ARGS_TITLE") ?: ""
                isBackEnabled   = true
            }
            if (showToolbar) {
                requireView().findViewById<Toolbar>(R.id.toolBar).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Toolbar>(R.id.toolBar).visibility
            }
        }
    }

    /**
     * contentprovider and instructor ignore filterData, and schedule sends only the page. Online
     * and any unknown type share the default learning path query.
     */
    override fun loadData() {
        if (NetworkUtil.isNetworkAvailable(baseActivity, true)) {
            when (type) {
                "contentprovider" -> presenter.loadContentType(contentId, contentTypeId, page)
                "category" -> presenter.loadCategoryContent(contentId, contentTypeId, page, filterData)
                "instructor" -> presenter.loadInstructorContentType(contentId, contentTypeId, page)
                "contentprogram" -> presenter.loadProgramContentDetail(contentId, contentTypeId, page, filterData)
                "online" -> presenter.loadLearningPathList(page, filterData)
                "schedule" -> presenter.loadLearningPathSchedule(page)
                else -> presenter.loadLearningPathList(page, filterData)
            }
        } else if (pendingRemovePosition != -1) {
            // Offline, the request is never sent, so a loading row added by onLoadMore is removed
            // here.
            removeLoadingItemLater()
        }
    }
    /**
     * Posting queues the removal after the insert notification that onLoadMore also posts, so the
     * two adapter updates run in order.
     */
    private fun removeLoadingItemLater() {
        requireView().findViewById<RecyclerView>(R.id.rvItem).post { removeLoadingItem() }
    }
    /**
     * Takes the page number from the response's next field.
     */
    override fun onLoadMore(page: Int) {
        this.page                                               = page
        // A null item shows the loading row at the end of the list
        learningPathList.add(null)
        requireView().findViewById<RecyclerView>(R.id.rvItem).post {
            // With a header the new null row sits at adapter position size; without one it sits at
            // size - 1. For example, 10 items plus the null give 10, or 11 with a header.
            adapter.notifyItemInserted(if (hasTotalHeader) learningPathList.size else learningPathList.size - 1)
        }
        // Stored before the new page is appended, so it still points at the null after
        // applyResponse adds items behind it.
        pendingRemovePosition                                   = learningPathList.size
        loadData()
    }
    override fun removeLoadingItem() {
        // With -1 only the flags reset. Otherwise the null at index pendingRemovePosition - 1 is
        // removed and the list goes back to the adapter.
        when(pendingRemovePosition) {
            -1 -> {
                isLoadingMore = false
                pendingRemovePosition = -1
            }
            else -> {
                learningPathList.removeAt(pendingRemovePosition - 1)
                adapter.setLearningPathList(learningPathList)
                isLoadingMore = false
                pendingRemovePosition = -1
            }
        }
    }
    /**
     * Hands the adapter this fragment's list, total and header flag, and this fragment as both
     * click listeners.
     */
    fun setupAdapter() {
        adapter.setup(baseActivity, dataManager, learningPathList, totalCount, hasTotalHeader)
        adapter.setClickListeners(this, this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.rvItem).run {
            layoutManager                                       = this@LearningPathListFragment.layoutManager
            adapter                                             = this@LearningPathListFragment.adapter
            // Loads more only when no load is running, the first fully visible row is not row 0, a
            // last visible row exists and the response names a next page.
            addScrollCallback(this, this@LearningPathListFragment.layoutManager) { firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition ->
                if(!isLoadingMore && firstCompletelyVisibleItemPosition <= lastCompletelyVisibleItemPosition + 1
                        && firstCompletelyVisibleItemPosition != 0 && lastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
                    if(baseResponseList.next != null) {
                        onLoadMore(baseResponseList.next!!.toInt())
                        // Set after onLoadMore so the next scroll events do not request the same
                        // page again.
                        isLoadingMore                               = true
                    }
                }
            }
        }
    }
    /**
     * Appends rather than replaces, so pages build up until onActivityResult clears the list.
     */
    fun applyResponse(mBaseResponseList: BaseResponseList) {
        baseResponseList                                            = mBaseResponseList
        val results                                                 = baseResponseList.results
        val type: Type                                              = object : TypeToken<Collection<LearningPath>>() {}.type
        // Re-encodes results as a JSON array string so Gson can map it into LearningPath objects
        // through the TypeToken.
        var networkData: Collection<LearningPath?>                  = Gson().fromJson(JSONArray(results).toString(), type)
        learningPathList.addAll(networkData)
        // count must be present in every response, because the non-null assertion throws
        // otherwise.
        totalCount                                                  = baseResponseList.count!!
    }
}
