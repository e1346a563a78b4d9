/*
 * Shows instructors in a two-column grid that loads page by page, either for a provider, for the
 * explore screen or for a keyword search. Arguments are read in onCreate. The presenter then
 * reports back through setupToolbar, applyTheme, showInstructorList and showError. Each result
 * page is appended to the shared instructors list, and a null entry stands as a loading row while
 * the next page is fetched. A result from the filter screen clears the list and paging state,
 * rebuilds the category filter and starts again from page 1.
 */
package com.talsazo.hrd.ui.main.instructor.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.helpers.addScrollCallback
import app.ui.helpers.loadImageResource
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setImageTintRes
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray
import app.summary.SummaryCountHolder

class InstructorListFragment : BaseMvpFragment(), InstructorListView,
    InstructorListAdapter.OnInstructorClickListener,
    SummaryCountHolder.SummaryFilterListener {

    /**
     * Chooses the toolbar, the back behaviour and which presenter call loads data;
     * "explore.explore" and "provider.provider" are handled, and any other value loads nothing
     * unless searching.
     */
    private var type = ""

    private var providerId = 0

    /**
     * Page sent with the next request; set from responseList.next when paging and reset to 1 after
     * a filter change.
     */
    private var page = 1

    private var keyword = ""

    /**
     * Sent with explore and search requests; its "category" entry is rewritten from
     * filterDataCategory after filtering.
     */
    private var filterData = HashMap<String, Any>()

    private var filters = ArrayList<Filter>()

    /**
     * Category levels keyed "1" to "4", where "0" means a level was not chosen.
     */
    private var filterDataCategory = HashMap<String, String>()

    private var subCategories = ArrayList<SubCategory>()

    /**
     * -1 while no loading row exists; otherwise one past the loading row's index, so
     * removeLoadingItem removes at this value minus one.
     */
    private var loadingItemIndex = -1

    /**
     * A null entry is the loading row added by loadPage while a further page is fetched.
     */
    private var instructors = ArrayList<Instructor?>()

    /**
     * Assigned only in applyTheme, so that must run before any getDict or colour lookup.
     */
    private lateinit var dataManager: DataManager

    @Inject
    lateinit var presenter: InstructorListPresenter

    private lateinit var layoutManager: GridLayoutManager

    @Inject
    lateinit var adapter: InstructorListAdapter

    /**
     * Latest page; its next value decides in the scroll callback whether another page exists.
     */
    private lateinit var responseList: BaseResponseList

    /**
     * True while a further page is pending, so scrolling cannot start a second request for the
     * same page.
     */
    private var isLoadingMore = false

    private var showFilterButton = false

    private var isSearching = false

    /**
     * Overall result count from the latest page, or 0 when absent, handed to the adapter.
     */
    private var totalCount = 0

    /** The host activity, as this fragment calls it. */
    private fun getBaseActivity() = hostActivity

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first so presenter and adapter exist before any later callback uses
        // them.
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // Besides the empty-state texts, this sets up the toolbar.
        showEmptyState()

        // Once isLoading is true the list was already built, so a recreated view only rebuilds
        // adapter and grid from the kept instructors instead of refetching.
        if (!isLoading) {
            loadInstructors()
        } else {
            setupAdapter()
            setupRecyclerView()
        }

        // A page request still pending when the view was destroyed is issued again.
        if (isLoadingMore)
            loadInstructors()
    }

    fun showEmptyState() {
        // Lets the presenter supply theme data, which must set dataManager before the getDict call
        // below.
        presenter.notifyDataManagerReady()
        noResultsSuggest.text = dataManager.getDict("no_results_suggest")
        keywordText.text = String.format("\"%s\"", keyword)
        imgSearch.loadImageResource(R.drawable.ic_v2_unable_file_result)
        imgSearch.setImageTintRes(R.color.gray_medium)
        // Search results are shown without this fragment's toolbar.
        if (isSearching) {
            includeToolBar.visibility = View.GONE
        } else {
            presenter.setupToolbar()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)

        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            // mutate gives this menu its own drawable state, so the tint does not spread to other
            // users of the same icon.
            drawable.mutate()
            drawable.setColorFilter(
                Color.parseColor(dataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Provider screens close the whole activity; explore pops back instead.
                when (type) {
                    "provider.provider" -> getBaseActivity().finish()
                    "explore.explore" -> getBaseActivity().onBackPressed()
                }
            }
            R.id.menu_filter -> {
                FilterActivity.start(getBaseActivity(), this, filters, subCategories, filterData, filterDataCategory, 1, 3)
            }
        }
        // The result of the superclass is returned whether or not an item was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun setupToolbar() {
        // Only the explore list shows a back toolbar with a title and the filter menu; every other
        // type hides the toolbar and has no options menu.
        when (type) {
            "explore.explore" -> {
                val toolbar: Toolbar = includeToolBar.findViewById(R.id.toolBar)

                setupToolbarWithBack(toolbar, dataManager.getDict("instructor.instructor"), dataManager)
                setHasOptionsMenu(true)
            }
            else -> {
                toolBar.visibility = View.GONE
                setHasOptionsMenu(false)
            }
        }
    }

    override fun showInstructorList(responseList: BaseResponseList) {
        appendResults(responseList)
        // The first page builds adapter and grid; later pages only drop the loading row, whose
        // index is still valid because results are appended after it.
        if (!isLoading) {
            isLoading = true
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
        // Checks just the latest page, so an empty further page also shows the no-result layout.
        if (responseList.results.isNullOrEmpty()) {
            noResultLayout.visibility = View.VISIBLE
        } else {
            noResultLayout.visibility = View.GONE
        }
    }

    override fun showLoading() {
        // The full-screen loader appears only before the first page; later pages rely on the
        // loading row.
        if (!isLoading) {
            emptyView.showLoading()
        }
    }

    override fun hideLoading() {
        if (!isLoading) {
            emptyView.showContent()
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(getBaseActivity(), messageRes, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        // Drops any loading row so paging can be retried by scrolling.
        removeLoadingItem()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(getBaseActivity(), error)
    }

    override fun onInstructorClick(instructor: Instructor, imgInstructor: View) {
        InstructorDetailActivity.start(getBaseActivity(), instructor.id)
    }

    override fun applyTheme(dataManager: DataManager) {
        this.dataManager = dataManager
        toolBar.setBackgroundColor(dataManager.headerBackgroundColor)
    }

    override fun onFilterClick() {
        NewFilterActivity.startForResult(0, getBaseActivity(), this, filters, filterData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the filter screen result; every earlier page, pending request and loading row is
        // discarded so the new filter starts from page 1.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Clearing isLoading makes the next showInstructorList rebuild adapter and grid.
                isLoading = false
                page = 1
                instructors.clear()
                adapter.notifyDataSetChanged()
                isLoadingMore = false
                loadingItemIndex = -1
                presenter.disposeAll()
                filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
                filterDataCategory = data.getSerializableExtra("filter_data_category") as HashMap<String, String>
                // Use the deepest selected category level; "0" marks an unselected level
                var filterCatID = 0
                // Example: {"1":"5","2":"12","3":"0"} gives 12, as level 3 stops the descent;
                // {"1":"0"} gives 0 and removes the category filter.
                if (filterDataCategory["1"] != null && filterDataCategory["1"] != "0") {
                    filterCatID = filterDataCategory["1"]!!.toInt()
                    if (filterDataCategory["2"] != "0") {
                        filterCatID = filterDataCategory["2"]!!.toInt()
                        if (filterDataCategory["3"] != "0") {
                            filterCatID = filterDataCategory["3"]!!.toInt()
                            if (filterDataCategory["4"] != "0") {
                                filterCatID = filterDataCategory["4"]!!.toInt()
                            }
                        }
                    }
                }
                if (filterCatID != 0) {
                    filterData["category"] = filterCatID.toString()
                } else {
                    filterData.remove("category")
                }
                loadInstructors()

            }
        }

    }

    companion object InstructorListFactory {
        fun createForProvider(providerId: Int, type: String, showFilterButton: Boolean = false): InstructorListFragment {
            val fragment = InstructorListFragment()
            val bundle = Bundle()
            bundle.putString("ARGS_TYPE", type)
            bundle.putInt("ARGS_PROVIDER_ID", providerId)
            fragment.arguments = bundle
            // showFilterButton is set on the instance only, so readArguments keeps whatever the
            // field already holds.
            fragment.showFilterButton = showFilterButton
            return fragment
        }

        /**
         * No type argument is set, so type stays "" and loadInstructors relies on isSearching.
         */
        fun createForSearch(isSearching: Boolean, keyword: String): InstructorListFragment {
            val fragment = InstructorListFragment()
            fragment.isSearching = isSearching
            fragment.keyword = keyword
            fragment.showFilterButton = true
            val bundle = Bundle()
            bundle.putBoolean("ARGS_IS_SEARCHING", isSearching)
            bundle.putString("ARGS_KEYWORD", keyword)
            bundle.putBoolean("ARGS_SHOW_FILTER_BUTTON", true)
            fragment.arguments = bundle
            return fragment
        }

        /** [createForProvider] and [createForSearch] under the name the explore, home and search screens call. */
        fun newInstance(providerId: Int, type: String, isReloadList: Boolean = false) = createForProvider(providerId, type, isReloadList)

        /**
         * Same as createForSearch.
         */
        fun newInstance(isSearchFragment: Boolean, searchTitle: String) = createForSearch(isSearchFragment, searchTitle)
    }

    fun readArguments() {
        val args = arguments
        if (args != null) {
            type = args.getString("ARGS_TYPE") ?: ""
            providerId = args.getInt("ARGS_PROVIDER_ID")
            // The current field values serve as defaults, so keys missing from the bundle leave
            // earlier settings alone.
            isSearching = args.getBoolean("ARGS_IS_SEARCHING", isSearching)
            keyword = args.getString("ARGS_KEYWORD", keyword)
            showFilterButton = args.getBoolean("ARGS_SHOW_FILTER_BUTTON", showFilterButton)
        }
    }

    fun loadInstructors() {
        // Without a network nothing is requested and the current list stays as it is.
        if (NetworkUtil.isNetworkAvailable(getBaseActivity(), true)) {
            if (isSearching) {
                presenter.searchInstructors(page, keyword, filterData)
            } else {
                when (type) {
                    "explore.explore" -> presenter.fetchInstructorList(page, filterData)
                    "provider.provider" -> presenter.fetchInstructorContent(providerId, page)
                }
            }
        }
    }

    fun loadPage(page: Int) {
        this.page = page
        // Example: with 10 instructors, the null row goes to index 10 and loadingItemIndex becomes
        // 11.
        instructors.add(null)
        // Posting the insert notice delays it until the grid is no longer in a scroll callback.
        rvItem.post { adapter.notifyItemInserted(instructors.size - 1) }
        loadingItemIndex = instructors.size

        loadInstructors()
    }

    fun removeLoadingItem() {
        // No loading row exists, so only the paging flags are reset.
        if (loadingItemIndex == -1) {
            isLoadingMore = false
            loadingItemIndex = -1
        } else {
            instructors.removeAt(loadingItemIndex - 1)
            // The adapter gets the list again after the loading row is removed.
            adapter.setInstructorList(instructors)
            isLoadingMore = false
            loadingItemIndex = -1
        }
    }

    fun setupAdapter() {
        // The adapter shares this fragment's instructors list, so entries appended later appear
        // after a notify.
        adapter.setup(getBaseActivity(), dataManager, instructors, totalCount, showFilterButton, isSearching)
        adapter.setClickListener(this, this)
    }

    fun setupRecyclerView() {
        layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Outside search, view type 1 takes one column and other rows span both; in
                // search, position 0 spans both and every other item takes one column.
                return if ((if (!isSearching) adapter.getItemViewType(position) == 1 else position != 0)) 1 else 2
            }
        }
        rvItem.layoutManager = layoutManager
        rvItem.setPadding(8, 0, 8, 0)

        rvItem.adapter = adapter
        rvItem.addScrollCallback(layoutManager) { totalItemCount, visibleItem ->
            if (!isLoadingMore && totalItemCount <= (visibleItem + 1) && responseList.next != null) {
                loadPage(responseList.next!!)
                // The flag is set after loadPage, but both run together on the same scroll event.
                isLoadingMore = true
            }
        }
    }

    fun appendResults(responseList: BaseResponseList) {
        // Kept so the scroll callback can read next and count.
        this.responseList = responseList
        val gson = Gson()
        val listType: Type = InstructorListTypeToken().type
        // Results are turned back into JSON text and parsed by Gson into Instructor objects
        // through the type token.
        val jsonString = JSONArray(responseList.results).toString()
        instructors.addAll(gson.fromJson<Collection<Instructor>>(jsonString, listType))
        totalCount = this.responseList.count ?: 0
    }

    /**
     * Subclass of TypeToken that carries the generic Collection<Instructor> type for Gson.
     */
    private class InstructorListTypeToken : TypeToken<Collection<Instructor>>()

}
