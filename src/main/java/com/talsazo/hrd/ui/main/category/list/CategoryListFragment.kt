/*
 * Shows a paged two-column grid of categories, either as a plain listing or as search results for
 * a keyword, with filter screens reachable from the menu. The presenter fetches each page and
 * calls back showResults, which appends the parsed items to one shared categories list. The first
 * response builds the adapter and recycler view, and later responses only drop the loading
 * placeholder row. Scrolling requests the page named by the last response's next field, and an OK
 * result from the filter screen clears the list and starts again from page 1.
 */
package com.talsazo.hrd.ui.main.category.list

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTintRes
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray
import com.talsazo.blcp.R.id as ResourceIds
import app.summary.SummaryCountHolder as FilterSummary

class CategoryListFragment : BaseMvpFragment(), CategoryListView, CategoryListAdapter.OnCategoryClickListener, FilterSummary.SummaryFilterListener {

    @field:Inject
    lateinit var presenter: CategoryListPresenter

    @field:Inject
    lateinit var adapter: CategoryListAdapter

    /**
     * Set only through initDataManager, which showEmptyState triggers first via
     * presenter.initToolbar; menu tinting, toolbar setup and dictionary lookups read it after
     * that.
     */
    private lateinit var dataManager: DataManager

    /**
     * Last response received; its next field decides whether scrolling loads another page.
     */
    private lateinit var baseResponseList: BaseResponseList

    private lateinit var layoutManager: GridLayoutManager

    /**
     * True while a next-page request is in flight, so the scroll callback does not start another
     * one until removePendingItem clears it.
     */
    private var loadingNextPage = false
    private var totalCount = 0
    private var searching = false
    private var filters = ArrayList<Filter>()
    private var filterData = HashMap<String, Any>()
    /**
     * Holds every loaded category across pages; a null entry is the loading placeholder row
     * appended by loadNextPage.
     */
    private var categories = ArrayList<Category?>()
    override fun getLayoutResId(): Int = layoutResId
    @get:JvmName("layoutResIdValue") private val layoutResId: Int
        get() = R.layout.view_recyclerview_toolbar

    private var page = 1

    /**
     * One past the index of the placeholder row, or -1 when no placeholder is pending.
     */
    private var pendingRemovePosition = -1

    private var keyword = ""

    /**
     * A concrete subclass lets Gson read the generic Collection<Category> type at runtime.
     */
    class CategoryListTypeToken : TypeToken<Collection<Category>>()

    companion object {
        /**
         * Sets the mode and keyword directly on the new instance; with searching true the toolbar
         * is hidden and searchCategories is used instead of loadSubCategories.
         */
        fun newInstance(searching: Boolean = false, keyword: String = "") = CategoryListFragment().apply {
            this.searching = searching
            this.keyword = keyword
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects presenter and adapter, which onViewCreated uses right away.
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // Runs before any request so the data manager is in place before toolbar and text code
        // read it.
        showEmptyState()
        if (!isLoading) {
            loadData()
        }
        if (loadingNextPage) {
            loadData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        val size = menu.size()
        if (size > 0) {
            var i = 0
            // Tints every inflated menu icon with the header text color; mutate keeps the tint off
            // other users of the same drawable, and the icon is read with !! so each item needs
            // one.
            while (true) {
                val id = i++
                menu.getItem(id).icon!!.mutate().setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
                if (i >= size) {
                    break
                }
            }
        }
    }

    override fun initDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // Looks up the toolbar directly on the root view and paints it with the header background
        // color.
        val toolBar = view!!.findViewById<View>(ResourceIds.toolBar)
        setBackgroundColor(toolBar, dataManager.getHeaderBackgroundColor())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> hostActivity.onBackPressed()
            // Passes the current filters and filterData so the filter screen starts from the
            // active selection.
            R.id.menu_filter -> FilterActivity.startForResult(hostActivity, this, filters, filterData, 1, 3)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupToolbar() {
        val toolbar: Toolbar = view!!.findViewById<View>(ResourceIds.includeToolBar).findViewById<View>(ResourceIds.toolBar) as Toolbar
        setupToolbarWithBack(toolbar, dataManager.getDict("category.category"), dataManager)
    }

    override fun onFilterClick() {
        // Filter requests from the adapter's summary listener open the newer filter screen with
        // the same current filters.
        NewFilterActivity.startForResult(0, hostActivity, this, filters, filterData)
    }

    fun showEmptyState() {
        // This is to setup data to empty state
        presenter.initToolbar()
        view!!.findViewById<TextViewCustom>(ResourceIds.tvEmptySuggest).setText(dataManager.getDict("no_results_suggest"))
        view!!.findViewById<TextViewCustom>(ResourceIds.tvEmptyKeyword).setText(String.format("\"%s\"", keyword))
        setImageResource(view!!.findViewById(ResourceIds.imgSearch), R.drawable.ic_v2_unable_file_result)
        setImageTintRes(view!!.findViewById(ResourceIds.imgSearch), R.color.gray_medium)

        // In search mode the toolbar is hidden entirely; otherwise the presenter calls back
        // setupToolbar.
        if (searching) {
            view!!.findViewById<View>(ResourceIds.includeToolBar).visibility = View.GONE
        } else {
            presenter.requestToolbarSetup()
        }
    }

    fun loadData() {
        // Without a network connection nothing is requested and the list stays as it is; this path
        // passes true to NetworkUtil, while the scroll path passes false.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            if (searching) {
                presenter.searchCategories(page, keyword, filterData)
            } else {
                presenter.loadSubCategories(page, filterData)
            }
        }
    }

    private fun notifyLastItemInserted() {
        adapter.notifyItemInserted(categories.size - 1)
    }

    fun loadNextPage(page: Int) {
        this.page = page
        // The null entry shows as the loading row at the end of the grid.
        categories.add(null)
        // Posted to the recycler view so the insert notification runs after the current scroll
        // callback rather than inside it.
        view!!.findViewById<View>(ResourceIds.rvItem).post { notifyLastItemInserted() }
        // Records the list size including the placeholder; for example, 20 items plus the
        // placeholder give 21, so removal later happens at index 20.
        pendingRemovePosition = categories.size
        loadData()
    }

    fun removePendingItem() {
        if (pendingRemovePosition == -1) {
            loadingNextPage = false
            pendingRemovePosition = -1
        } else {
            // New results are appended after the placeholder in parseResults, so it still sits at
            // this index; with 20 items, the placeholder at 20 and 20 new items at 21 to 40,
            // removing index 20 leaves 40.
            val adapterItemPosition = pendingRemovePosition - 1
            categories.removeAt(adapterItemPosition)
            adapter.setCategoryList(categories)
            loadingNextPage = false
            pendingRemovePosition = -1
        }
    }

    fun setupAdapter() {
        adapter.setup(hostActivity, dataManager, categories, totalCount, searching)
        adapter.setListeners(this, this)
    }

    fun setupRecyclerView() {
        // Two columns; the span lookup below decides which rows use both.
        layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Category cells take one column; the first row while searching and other view types take the full width
                val singleSpan = if (!searching) adapter.getItemViewType(position) == CategoryListAdapter.getCategoryViewType() else position != 0
                return if (singleSpan) 1 else 2
            }
        }
        view!!.findViewById<RecyclerView>(ResourceIds.rvItem).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(ResourceIds.rvItem).setPadding(4, 0, 4, 0)
        view!!.findViewById<RecyclerView>(ResourceIds.rvItem).adapter = adapter
        // Each callback from the scroll helper may request the next page, but only while
        // loadingNextPage is false.
        view!!.findViewById<RecyclerView>(ResourceIds.rvItem).addScrollCallback(layoutManager) { visibleItemCount, totalItemCount ->
            if (!loadingNextPage && visibleItemCount <= totalItemCount + 1) {
                // A null next means the last page has been loaded, so nothing more is requested.
                var nextPage = baseResponseList.next
                if (nextPage != null && NetworkUtil.isNetworkAvailable(hostActivity, false)) {
                    loadNextPage(nextPage)
                    loadingNextPage = true
                }
            }
        }
    }


    fun parseResults(baseResponseList: BaseResponseList) {
        this.baseResponseList = baseResponseList
        // Round-trips the raw results through JSONArray and Gson to turn them into Category
        // objects.
        val response = Gson().fromJson<Collection<Category>>(JSONArray(baseResponseList.results).toString(), CategoryListTypeToken().type)
        categories.addAll(response)
        // A missing count is treated as zero.
        this.totalCount = this.baseResponseList.count ?: 0
    }

    override fun onCategoryClick(category: Category) {
        NewCategoryDetailActivity.startWithCategory(hostActivity, category.id)
    }

    override fun showResults(baseResponseList: BaseResponseList) {
        parseResults(baseResponseList)
        // isLoading is false before the first response and after a filter reset, so only then are
        // the adapter and recycler view built; otherwise the response is a further page and only
        // the placeholder is removed.
        if (!isLoading) {
            isLoading = true
            setupAdapter()
            setupRecyclerView()
        } else {
            removePendingItem()
        }
        // Visibility depends only on this response's results, not on items already in the list.
        view!!.findViewById<LinearLayout>(ResourceIds.layoutEmpty).visibility =
            if (baseResponseList.results == null || baseResponseList.results!!.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resets paging state so the next showResults rebuilds the adapter from a cleared list
        // using the returned filter data.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.isLoading = false
            this.page = 1
            categories.clear()
            @Suppress("UNCHECKED_CAST")
            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            loadData()
        }
    }

    override fun showMessageRes(errorStringRes: Int) {
        ServiceResult.onAlertError(hostActivity, errorStringRes, dataManager)
    }

    override fun showError(e: Throwable) {
        // Logs and toasts the message, then hands the throwable to ServiceResult.
        Logger.error(e.message.toString())
        showToast(e.message.toString())
        ServiceResult.onThrowableException(hostActivity, e)
    }

    override fun showLoading() {
        // The full-screen loading view is used only before the first results; later pages use the
        // placeholder row instead.
        if (!isLoading) {
            view!!.findViewById<EmptyView>(ResourceIds.emptyView).showLoading()
        }
    }

    override fun hideLoading() {
        if (!isLoading) {
            view!!.findViewById<EmptyView>(ResourceIds.emptyView).showContent()
        }
    }
}
