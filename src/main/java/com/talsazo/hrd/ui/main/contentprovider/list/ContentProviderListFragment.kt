/*
 * Shows a paged two-column grid of content providers, either as a plain list or as keyword search
 * results, and reacts to filter screens. The presenter runs the requests and calls back into
 * showResults, showError and the loading hooks. Parsed items are appended to contentProviders, the
 * list the adapter is handed. Scrolling to the end appends a null placeholder and requests the
 * page named by the last response's next value; the placeholder is removed when that page arrives
 * or fails. showNoResults must run before any request, since it is what makes the presenter supply
 * mDataManager.
 */
package com.talsazo.hrd.ui.main.contentprovider.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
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
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.santalu.emptyview.EmptyView
import logging.Logger
import org.json.JSONArray
import javax.inject.Inject

class ContentProviderListFragment : BaseMvpFragment(), ContentProviderListView,
    ContentProviderListAdapter.ContentProviderClickListener,
    SummaryCountHolder.SummaryFilterListener {

    @Inject lateinit var listAdapter: ContentProviderListAdapter
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Last response received; its next value decides whether scrolling requests another page. It
     * is set only by parseResults, so the scroll callback relies on a result having arrived first.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    @Inject lateinit var presenter: ContentProviderListPresenter
    /**
     * True while a next-page request is pending; the scroll callback asks for no further page
     * until removeLoadingItem clears it.
     */
    private var loadingMore: Boolean = false
    private var totalCount: Int = 0
    private var searchMode : Boolean = false
    private lateinit var mDataManager: DataManager

    private var filters = ArrayList<Filter>()
    /**
     * Query parameters sent with every request; a filter result replaces it and then sets or
     * removes its category key.
     */
    private var filterData = HashMap<String, Any?>()
    /**
     * Selected category per level, keyed "1" to "4", as returned by the filter screen.
     */
    private var filterDataSubCategory = HashMap<String, String>()
    private var subCategories = ArrayList<SubCategory>()
    /**
     * Shared with the adapter through setupAdapter and setContentProviderList; a null entry is the
     * loading placeholder row.
     */
    private var contentProviders = ArrayList<ContentProvider?>()

    private var page = 1

    // Index just past the loading placeholder, or -1 when none is shown
    private var loadingItemPosition = -1
    private var keyword = ""

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, mDataManager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    /**
     * parseResults runs first, so the new items are already appended when the adapter is built or
     * the placeholder is removed. isLoading marks that the adapter and grid exist: the first
     * result builds them, and later pages only drop the placeholder. Example: with 10 items the
     * placeholder sits at index 10, the next 10 items land at 11 to 20, and then index 10 is
     * removed.
     */
    override fun showResults(response: BaseResponseList) {
        parseResults(response)
        if (!isLoading) {
            isLoading = true
            setupAdapter()
            setupLayoutManager()
        } else {
            removeLoadingItem()
        }

        val contentProviders = response.results
        // The no-result panel follows this response's own results only.
        if (contentProviders == null || contentProviders.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.llNoResult)!!.visibility = VISIBLE
        } else {
            view?.findViewById<LinearLayout>(R.id.llNoResult)!!.visibility = GONE
        }
    }

    fun showNoResults() {
        // This must come first, because initHeaderColor leads to applyToolbarColor, which assigns
        // the mDataManager used by getDict below.
        presenter.initHeaderColor()
        view?.findViewById<TextViewCustom>(R.id.tv_no_results_found)!!.text = mDataManager.getDict("no_results_suggest")
        view?.findViewById<TextViewCustom>(R.id.keyword)!!.text = String.format("\"%s\"", keyword)
        setImageResource(view?.findViewById<ImageView>(R.id.imgSearch)!!, R.drawable.ic_v2_unable_file_result)
        setImageTintRes(view?.findViewById<ImageView>(R.id.imgSearch)!!, R.color.gray_medium)
        // Search mode hides this fragment's toolbar; list mode builds it with a back button.
        if (searchMode) {
            view?.findViewById<View>(R.id.includeToolBar)!!.visibility = GONE
        } else {
            presenter.initToolbar()
        }
    }

    override fun showError(e: Throwable) {
        Logger.log(e.message.toString())
        // Dropping the placeholder also clears loadingMore, so a later scroll can retry the page.
        removeLoadingItem()
        showToast(e.message.toString())
        ServiceResult.onThrowableException(hostActivity, e)
    }

    override fun showLoading() {
        // The full-screen loading state appears only before the first result; later pages show the
        // placeholder row instead.
        if (!isLoading) {
            view?.findViewById<EmptyView>(R.id.empty_view)!!.showLoading()
        }
    }

    override fun hideLoading() {
        if (!isLoading) {
            view?.findViewById<EmptyView>(R.id.empty_view)!!.showContent()
        }
    }

    override fun setupToolbar() {
        val toolbar = view?.findViewById<View>(R.id.includeToolBar)?.findViewById<Toolbar>(R.id.toolBar)!!
        val title = mDataManager.getDict("provider.provider")
        setupToolbarWithBack(toolbar, title, mDataManager)
    }

    override fun applyToolbarColor(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        val toolbar = view?.findViewById<View>(R.id.toolBar)
        setBackgroundColor(toolbar!!, mDataManager.headerBackgroundColor)
    }

    /**
     * The placeholder is added before loadData, so loadingItemPosition is recorded before any
     * result can arrive. The insert notification is posted to the RecyclerView rather than sent at
     * once. Example: with 20 items the null lands at index 20 and loadingItemPosition becomes 21.
     */
    fun loadNextPage(page: Int) {
        this.page = page
        // Placeholder item shown as the loading row
        contentProviders.add(null)

        view?.findViewById<RecyclerView>(R.id.rvItem)!!.post(Runnable {
            listAdapter.notifyItemInserted(contentProviders.size -1)
        })
        loadingItemPosition = contentProviders.size

        loadData()
    }

    override fun onContentProviderClick(contentProvider: ContentProvider) {
        ContentProviderDetailActivity.start(hostActivity, contentProvider.id!!.toInt())
    }

    fun loadData() {
        // Without a network no request is made, and the current state is left as it is.
        if (!NetworkUtil.isNetworkAvailable(hostActivity, true)) return
        if (searchMode) {
            presenter.search(page, keyword, filterData)
        } else {
            presenter.fetchList(page, filterData)
        }
    }

    /**
     * loadingItemPosition minus one is the placeholder index. It stays valid because parseResults
     * only appends behind it. With no placeholder, only the flags are reset.
     */
    fun removeLoadingItem() {
        if (loadingItemPosition == -1) {
            loadingMore = false
            loadingItemPosition = -1
            return
        }

        contentProviders.removeAt(loadingItemPosition -1)
        listAdapter.setContentProviderList(contentProviders)
        loadingMore = false
        loadingItemPosition = -1
    }

    companion object {
        /**
         * Sets the mode and keyword directly on the new instance; the defaults give the plain list
         * with an empty keyword.
         */
        fun newInstance(isSearchMode: Boolean = false, keyword: String = ""): ContentProviderListFragment {
            val instance = ContentProviderListFragment()
            instance.searchMode = isSearchMode
            instance.keyword = keyword
            return instance
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        // This runs before loadData, so mDataManager and the toolbar exist by the time requests
        // and results are handled.
        showNoResults()

        // First load only when no results have been shown yet; otherwise the new list view is
        // wired to the existing adapter.
        if (!isLoading) {
            loadData()
        } else {
            setupLayoutManager()
        }
        // A page that was pending when the old view went away is requested again for the new view.
        if (loadingMore) {
            loadData()
        }
    }


    fun setupAdapter() {
        listAdapter.setup(hostActivity, mDataManager, contentProviders, totalCount, searchMode)
        listAdapter.setListeners(this, this)
    }

    /**
     * Builds a two-column grid. In list mode, items of view type 1 take one column and every other
     * type spans both columns. In search mode, only position 0 spans both.
     */
    fun setupLayoutManager() {
        layoutManager = GridLayoutManager(context, 2)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (!searchMode) {
                    if (listAdapter.getItemViewType(position) == 1) 1 else 2
                } else {
                    if (position == 0) 2 else 1
                }
            }

        })

        view?.findViewById<RecyclerView>(R.id.rvItem)!!.setLayoutManager(layoutManager)
        // These padding values are raw pixels.
        view?.findViewById<RecyclerView>(R.id.rvItem)!!.setPadding(8, 0, 8, 0)
        view?.findViewById<RecyclerView>(R.id.rvItem)!!.setAdapter(listAdapter)
        addScrollCallback(view?.findViewById<RecyclerView>(R.id.rvItem)!!, layoutManager) { totalItemCount, lastVisibleItem ->
            if (!loadingMore) {

                // This fires once the last visible item is the last item. A null next means there
                // is no further page. loadingMore is set after loadNextPage returns, and the
                // response itself arrives later on the main thread.
                if (totalItemCount <= (lastVisibleItem + 1)) {
                    val nextParam = mBaseResponseList.next
                    if (nextParam != null) {
                        loadNextPage(nextParam.toInt())
                        loadingMore = true
                    }

                }

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                hostActivity.onBackPressed()
            }
            R.id.menu_filter -> {
                FilterActivity.startForResult(hostActivity, this,
                    filters, subCategories, filterData, filterDataSubCategory, 1, 3)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterClick() {
        NewFilterActivity.startForResult(0, hostActivity, this, filters, filterData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A confirmed filter restarts from page 1. The list is emptied and isLoading is reset, so
        // the next showResults rebuilds the adapter and grid.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            isLoading = false
            page = 1
            contentProviders.clear()
            listAdapter.notifyDataSetChanged()
            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
            filterDataSubCategory = data?.getSerializableExtra("filter_data_category") as HashMap<String, String>

            // Use the deepest selected category level
            var subCategoryId = 0
            // Each deeper level replaces the id while its value is not "0". Example:
            // {"1":"5","2":"12","3":"0"} gives 12. If level 1 is null or "0", the id stays 0, and
            // the category key is removed below.
            if (filterDataSubCategory["1"] != null &&
                filterDataSubCategory["1"] != "0"
            ) {
                subCategoryId = filterDataSubCategory["1"]!!.toInt()
                if (filterDataSubCategory["2"] != "0") {
                    subCategoryId = filterDataSubCategory["2"]!!.toInt()
                    if (filterDataSubCategory["3"] != "0") {
                        subCategoryId = filterDataSubCategory["3"]!!.toInt()
                        if (filterDataSubCategory["4"] != "0") subCategoryId = filterDataSubCategory["4"]!!.toInt()
                    }
                }
            }

            if (subCategoryId != 0) {
                filterData["category"] = subCategoryId.toString()
            } else {
                filterData.remove("category")
            }
            loadData()
        }
    }


    /**
     * Keeps the response for paging and turns results into JSON text with JSONArray. Gson then
     * builds ContentProvider objects through ContentProviderTypeToken, and they are appended.
     * totalCount falls back to 0 when count is null.
     */
    fun parseResults(response: BaseResponseList) {
        mBaseResponseList = response

        val json = response.results
        val gson = Gson()
        val rawData = gson.fromJson<Collection<ContentProvider>>(JSONArray(json).toString(),
            ContentProviderTypeToken().type)
        contentProviders.addAll(rawData)
        totalCount = response.count ?: 0
    }


}
