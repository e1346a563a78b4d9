/*
 * Displays a paged list of DrabeVex items, either a plain content list or a keyword search chosen
 * through newInstance, and reloads it when the filter screen returns OK. onViewCreated attaches
 * the presenter, then showNoResults has the presenter call back applyHeaderColor, which stores
 * dataManager before anything else reads it; loadData then asks the presenter for the current
 * page. Each response reaches onResultsLoaded, which appends items to learningPrograms. The first
 * response wires up the adapter and RecyclerView, and later ones drop the loading placeholder.
 * Scrolling requests baseResponse.next through loadNextPage, while isLoadMore and drabeVexIndex
 * track the page in flight.
 */
package com.talsazo.hrd.ui.main.drabevex.list

import logging.Logger
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.summary.SummaryCountHolder
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTintRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.drabevex.detail.DrabeVexDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import com.talsazo.blcp.R.id as ViewIds
import javax.inject.Inject
import org.json.JSONArray

class DrabeVexListFragment : BaseMvpFragment(), DrabeVexListView,
    DrabeVexListAdapter.OnProgramClickListener, SummaryCountHolder.SummaryFilterListener {

    /**
     * Both injected fields are filled by fragmentComponent in onCreate, so neither may be read
     * before onCreate.
     */
    @Inject
    lateinit var adapter: DrabeVexListAdapter
    @Inject
    lateinit var presenter: DrabeVexListPresenter

    /**
     * Assigned in setupRecyclerView and shared with the scroll callback registered there.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * True from the scroll-triggered request until removeProgram clears it, so repeated scroll
     * events do not request the same page twice.
     */
    private var isLoadMore: Boolean = false
    /**
     * Assigned only in applyHeaderColor, reached through presenter.requestHeaderStyle in
     * showNoResults; code that runs before that call must not read it.
     */
    private lateinit var dataManager: DataManager
    /**
     * Page number loadData sends: starts at 1, is taken from the response's next value in
     * loadNextPage, and resets to 1 when filters change.
     */
    private var page: Int = 1
    /**
     * The count from the latest response, or 0 when it is absent; handed to the adapter only in
     * populateAdapter.
     */
    private var totalCount = 0

    /**
     * Set only through newInstance; selects searchPrograms over fetchContentList and hides the
     * toolbar in showNoResults.
     */
    private var searchMode: Boolean = false
    /**
     * Passed to both filter screens; nothing in this class adds to it.
     */
    private var filters: ArrayList<Filter> = ArrayList()
    /**
     * Sent with every request; replaced by the filter screen's result, after which the category
     * key is set or removed here.
     */
    private var filterParams: HashMap<String, Any?> = HashMap()
    private var subCategories: ArrayList<SubCategory> = ArrayList()
    /**
     * Keys "1" to "4" hold the selected id for each sub-category level, with "0" meaning none, as
     * read in onActivityResult.
     */
    private var filterSubCategories: HashMap<String, String> = HashMap()
    /**
     * Backing list for the adapter; a null entry is the loading placeholder added by loadNextPage.
     */
    private var learningPrograms: ArrayList<DrabeVex?> = ArrayList()
    /**
     * -1 when no placeholder is pending, otherwise the list size just after the placeholder was
     * added.
     */
    private var drabeVexIndex = -1
    /**
     * Latest response, assigned only in addResults; setupRecyclerView runs after that, so the
     * scroll callback always finds it set.
     */
    private lateinit var baseResponse: BaseResponseList
    /**
     * Shown quoted in the no-results text and sent as the search term.
     */
    var keyword = ""

    /**
     * Casting a null view to LinearLayout throws, so this must only run while the fragment's view
     * exists.
     */
    private fun updateEmptyState() {
        if (learningPrograms.isEmpty()) {
            (view?.findViewById(ViewIds.layoutEmptyResult) as LinearLayout).visibility = View.VISIBLE
        } else {
            (view?.findViewById(ViewIds.layoutEmptyResult) as LinearLayout).visibility = View.GONE
        }
    }

    /**
     * The presenter passes the response's HTTP status code here, not a string resource.
     */
    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    /**
     * requestHeaderStyle must stay first: it is what assigns dataManager, which the next lines
     * read.
     */
    fun showNoResults() {
        presenter.requestHeaderStyle()

        (view?.findViewById(ViewIds.tvNoResultsSuggest) as TextViewCustom).text = dataManager.getDict("no_results_suggest")
        (view?.findViewById(ViewIds.tvKeyword) as TextViewCustom).text = "\"$keyword\""
        setImageResource(view?.findViewById(ViewIds.imgSearch) as ImageView, R.drawable.ic_v2_unable_file_result)
        setImageTintRes(view?.findViewById(ViewIds.imgSearch) as ImageView, R.color.gray_medium)

        // Search mode hides the toolbar entirely; list mode gets a back button and title through
        // the presenter.
        if (searchMode) {
            view?.findViewById<View>(ViewIds.includeToolBar)!!.visibility = View.GONE
        } else {
            presenter.requestToolbarSetup()
        }
    }

    /**
     * isLoading becomes true once the first page is shown, so only the initial load uses the
     * EmptyView spinner; later pages rely on the placeholder row.
     */
    override fun showLoading() {
        if (!isLoading) {
            (view?.findViewById(ViewIds.emptyView) as EmptyView).showLoading()
        }
    }

    /**
     * Mirrors showLoading, so after the first page the EmptyView is left untouched.
     */
    override fun hideLoading() {
        if (!isLoading) {
            (view?.findViewById(ViewIds.emptyView) as EmptyView).showContent()
        }
    }

    /**
     * removeProgram drops any pending placeholder and clears isLoadMore so scrolling can request
     * again; the message is then logged, shown as a toast and passed to ServiceResult.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        removeProgram()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Reached through presenter.requestToolbarSetup in list mode only; the title is looked up in
     * dataManager's dictionary.
     */
    override fun setupToolbarTitle() {
        val toolbar = view?.findViewById<View>(ViewIds.includeToolBar)!!
        val myToolbar = toolbar.findViewById(ViewIds.toolBar) as Toolbar
        val title = dataManager.getDict("all_learning_program")
        setupToolbarWithBack(myToolbar, title, dataManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which uses presenter and adapter.
        fragmentComponent.inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        val size = menu.size()
        if (size > 0) {
            for (i in 0 until size) {
                val item = menu.getItem(i)
                val drawableIcon = item.icon
                // Mutating first gives this item its own drawable state, so the header-color tint
                // does not alter other users of the same icon resource.
                drawableIcon.mutate()
                drawableIcon.setColorFilter(
                    Color.parseColor(dataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * Home goes back; the filter item opens FilterActivity with the current filter state.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                hostActivity.onBackPressed()
            }
            R.id.menu_filter -> {
                FilterActivity.startForResult(
                    hostActivity,
                    this,
                    filters,
                    subCategories,
                    filterParams,
                    filterSubCategories,
                    1,
                    3
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: attach so presenter callbacks reach this fragment, prepare the header so
        // dataManager is set, then load.
        presenter.attachView(this)
        showNoResults()
        // Loads when no page has arrived yet, and again when a next-page request was pending.
        if (!isLoading) {
            loadData()
        }

        if (isLoadMore) {
            loadData()
        }
    }

    /**
     * Requests this.page with the current filters; nothing is sent when NetworkUtil reports no
     * network, and the presenter reports back through onResultsLoaded or showError.
     */
    fun loadData() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            if (searchMode) {
                presenter.searchPrograms(page, keyword, filterParams)
            } else {
                presenter.fetchContentList(page, filterParams)
            }
        }
    }

    /**
     * Posted because this runs from a scroll callback, and RecyclerView rejects adapter change
     * notifications during one. Example: 10 items, placeholder at index 10, drabeVexIndex
     * 11.
     */
    fun loadNextPage(page: Int) {
        // Stored so loadData sends the page number taken from the response.
        this.page = page
        // Placeholder item while the next page is requested
        learningPrograms.add(null)
        (view?.findViewById(ViewIds.rvItem) as RecyclerView).post{
            adapter.notifyItemInserted(learningPrograms.size-1)
        }
        drabeVexIndex = learningPrograms.size
        loadData()
    }

    /**
     * New results are appended after the placeholder, so it stays at drabeVexIndex - 1.
     * Example: 10 items, placeholder at 10, 10 new items at 11–20; removing index 10 leaves 20.
     */
    fun removeProgram() {
        // Without a pending placeholder, it still pushes the list to the adapter and clears the
        // load state, for example after a filter reload or a failed first page.
        if (drabeVexIndex != -1) {
            learningPrograms.removeAt(drabeVexIndex - 1)
            adapter.setDrabeVexList(learningPrograms)
            isLoadMore = false
            drabeVexIndex = -1
        } else {
            adapter.setDrabeVexList(learningPrograms)
            isLoadMore = false
            drabeVexIndex = -1
        }
    }

    /**
     * Runs only for the first loaded page; later pages reach the adapter through setDrabeVexList.
     */
    fun populateAdapter() {
        adapter.setup(hostActivity, dataManager, learningPrograms, totalCount, searchMode)
        adapter.setListeners(this, this)
    }

    /**
     * Opens the detail screen using only the item's id.
     */
    override fun onProgramSelected(drabeVex: DrabeVex) {
        DrabeVexDetailActivity.launcher.start(hostActivity, drabeVex.id)
    }

    /**
     * Called once, after the first page, so baseResponse is set before the callback reads it.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)

        (view?.findViewById(ViewIds.rvItem) as RecyclerView).layoutManager = layoutManager
        (view?.findViewById(ViewIds.rvItem) as RecyclerView).adapter = adapter

        (view?.findViewById(ViewIds.rvItem) as RecyclerView).addScrollCallback(layoutManager) { first, last ->
            if (!isLoadMore && first <= last + 1 && first != 0 && last != RecyclerView.NO_POSITION) {
                // Runs only when no request is pending and the first visible position is past 0;
                // when next is null, no further page is requested.
                val next = baseResponse.next
                if (next != null) {
                    loadNextPage(next.toInt())
                    // Set right after the request starts, so scroll events skip until
                    // removeProgram clears it.
                    isLoadMore = true
                }
            }
        }
    }

    /**
     * Always appends, never replaces. Results are re-serialized through JSONArray so Gson can map
     * them to DrabeVex. An empty page adds nothing, and a null count gives totalCount 0.
     */
    fun addResults(baseResponseList: BaseResponseList) {
        baseResponse = baseResponseList

        val results = baseResponseList.results
        val gson = Gson()
        val type = object : TypeToken<Collection<DrabeVex>>() {}.type
        val jsonArray = JSONArray(results)
        val jsonString = jsonArray.toString()

        val drabeVexList: Collection<DrabeVex> = gson.fromJson(jsonString, type)
        learningPrograms.addAll(drabeVexList)
        // Takes the latest response's count, not the number of items loaded so far.
        totalCount = baseResponse.count ?: 0
    }

    /**
     * The first response sets isLoading and builds the adapter and list. Every later response,
     * whether a next page or a reload after filtering, goes through removeProgram to drop the
     * placeholder and refresh the adapter.
     */
    override fun onResultsLoaded(baseResponseList: BaseResponseList) {
        addResults(baseResponseList)

        // Checked after appending, so an empty first page shows the empty layout.
        updateEmptyState()

        if (!isLoading) {
            isLoading = true
            populateAdapter()
            setupRecyclerView()
        } else {
            removeProgram()
        }
    }

    /**
     * Called back by requestHeaderStyle; besides coloring the toolbar, this is what initializes
     * dataManager.
     */
    override fun applyHeaderColor(dataManager: DataManager) {
        this.dataManager = dataManager
        setBackgroundColor(view?.findViewById<View>(ViewIds.toolBar)!!, dataManager.headerBackgroundColor)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 1 resets paging: page 1, an empty list pushed to the
        // adapter, new filter maps from the extras, then a fresh load.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                page = 1
                learningPrograms.clear()
                adapter.setDrabeVexList(learningPrograms)
                @Suppress("UNCHECKED_CAST")
                filterParams =
                    data?.getSerializableExtra("filter_data") as HashMap<String, Any?>

                @Suppress("UNCHECKED_CAST")
                filterSubCategories =
                    data?.getSerializableExtra("filter_data_category") as HashMap<String, String>

                // The deepest selected sub-category level is used as the category filter
                var categoryId = 0
                // Example: {"1":"5","2":"12","3":"0"} gives 12, since level 3 is "0" and deeper
                // levels are not checked; a missing or "0" level 1 leaves 0.
                if (filterSubCategories["1"] != null && filterSubCategories["1"] != "0") {
                    categoryId = filterSubCategories["1"]!!.toInt()

                    if (filterSubCategories["2"] != "0") {
                        categoryId = filterSubCategories["2"]!!.toInt()

                        if (filterSubCategories["3"] != "0") {
                            categoryId = filterSubCategories["3"]!!.toInt()

                            if (filterSubCategories["4"] != "0") {
                                categoryId = filterSubCategories["4"]!!.toInt()
                            }
                        }
                    }
                }

                // A categoryId of 0 removes any category key left in the returned map, so no
                // category is sent.
                if (categoryId != 0) {
                    filterParams["category"] = categoryId.toString()
                } else {
                    filterParams.remove("category")
                }

                loadData()
            }
        }
    }

    /**
     * Callback from SummaryCountHolder; opens NewFilterActivity with the current filters.
     */
    override fun onFilterClick() {
        NewFilterActivity.startForResult(
            0,
            hostActivity,
            this,
            filters,
            filterParams
        )
    }

    companion object {
        /**
         * searchMode can only be set here; list mode uses the defaults.
         */
        fun newInstance(searchMode: Boolean = false, keyword: String = ""): DrabeVexListFragment {
            val fragment = DrabeVexListFragment()
            fragment.searchMode = searchMode
            fragment.keyword = keyword
            return fragment
        }
    }
}
