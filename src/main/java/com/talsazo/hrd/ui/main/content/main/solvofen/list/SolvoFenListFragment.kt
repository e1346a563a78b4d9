/*
 * Shows a paged, filterable list of SolvoFen items and asks the presenter for each page, choosing
 * the request from the type argument. The presenter answers through showSolvoFenList, which
 * appends the parsed results to items. On the first answer it builds the adapter and RecyclerView;
 * on later answers it removes the loading row added by loadNextPage. The base-class isLoading flag
 * is false until the list is first built and is cleared again after a filter result, which forces
 * a rebuild. A scroll callback asks for the next page while the last response has a next value and
 * no page is in flight.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list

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
import app.solvofen.holder.SolvoFenCardViewHolder
import app.solvofen.holder.SolvoFenViewHolder
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray

class SolvoFenListFragment : BaseMvpFragment(),
    SolvoFenListView,
    SolvoFenViewHolder.OnItemClickListener,
    SolvoFenCardViewHolder.OnCardClickListener {

    @Inject
    lateinit var presenter: SolvoFenListPresenter
    @Inject
    lateinit var adapter: SolvoFenAdapter

    /**
     * Lateinit and assigned only in setDataManager, so every method that reads it throws if it
     * runs before that call.
     */
    private lateinit var mDataManager: DataManager
    private lateinit var mBaseResponseList: BaseResponseList

    private var contentId = 0
    private var contentTypeId = 0
    private var contentSourceId = 0
    private lateinit var layoutManager: LinearLayoutManager
    private var loadingMore = false
    private var type = ""
    private var hasTitle = true
    private var title = ""

    private var page = 1
    private var totalCount = 0

    /**
     * Holds items.size right after the null loading row is appended, so the row sits at
     * pendingItemIndex - 1; -1 means no row is pending.
     */
    private var pendingItemIndex: Int = -1
    private val items = arrayListOf<SolvoFen?>()
    private var categoryMode = false
    private val filters = arrayListOf<Filter>()
    private val subCategories = arrayListOf<SubCategory>()

    private var filterData = hashMapOf<String, Any>()
    private var filterDataSubCategory = hashMapOf<String, String>()

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        readArguments()
        initData()
        hostActivity.invalidateOptionsMenu()

        // The first load runs only while no response has built the list yet.
        if (!isLoading) {
            loadData()
        }

        // A page request that started before this view was created is sent again here.
        if (loadingMore) {
            loadData()
        }
    }

    fun readArguments() {
        arguments?.let {
            // Bundle.getInt gives 0 for a missing key: newInstanceWithTitle sets no content id or
            // type, and newInstance sets no source id.
            contentId = it.getInt(ARGS_CONTENT_ID)
            contentTypeId = it.getInt(ARGS_CONTENT_TYPE_ID)
            contentSourceId = it.getInt(ARGS_CONTENT_SOURCE_ID)
            // A missing type becomes "", which sends loadData to its else branch, the list load
            // keyed by contentSourceId.
            type = it.getString(ARGS_TYPE) ?: ""

            //toolbar is shown only when a title is passed
            toolBar.visibility = View.GONE
            hasTitle = false
            if (it.getString(ARGS_TITLE) != null) {
                title = it.getString(ARGS_TITLE) ?: ""
                toolBar.visibility = View.VISIBLE
                hasTitle = true
            }
        }
    }

    fun initData() {
        presenter.bindDataManager()
        presenter.showEmpty()
    }

    fun loadData() {
        // Every request uses the shared page field; only the category and contentprogram requests,
        // plus the default list, send filterData.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            when (type) {
                "category" -> presenter.loadCategoryContent(contentId, contentTypeId, page, filterData)
                "instructor" -> presenter.loadInstructorContent(contentId, contentTypeId, page)
                "contentprovider" -> presenter.loadContentProviderContent(contentId, contentTypeId, page)
                "contentprogram" -> presenter.loadContentProgramDetail(contentId, contentTypeId, page, filterData)
                else -> presenter.loadSolvoFenList(page, contentSourceId, filterData)
            }
        }
    }

    fun loadNextPage(nextPage: Int) {
        page = nextPage
        // The null entry is the placeholder row shown while the next page loads.
        items.add(null)
        // The notify is posted because this runs from inside the scroll callback, and it is
        // deferred until that pass is over.
        rvItem.post { adapter.notifyItemInserted(items.size - 1) }
        pendingItemIndex = items.size
        loadData()
    }

    fun removeLoadingItem() {
        when {
            pendingItemIndex == -1 -> {
                loadingMore = false
                pendingItemIndex = -1
            }
            else -> {
                // handleResponse appends the new page before this runs, so the placeholder keeps
                // its index: with 20 items the null sits at index 20 and pendingItemIndex is 21;
                // after 20 more arrive, removeAt(20) leaves 40 real items.
                items.removeAt(pendingItemIndex - 1)
                adapter.setSolvoFenList(items)
                loadingMore = false
                pendingItemIndex = -1
            }
        }
    }

    fun setupAdapter() {
        // The adapter gets the same items list that handleResponse appends to, along with
        // totalCount as it stands at setup.
        adapter.setup(hostActivity, mDataManager, items, totalCount, categoryMode)
        adapter.setClickListeners(this, this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // setupRecyclerView runs again after every filter reset, and clearing first stops scroll
        // listeners from stacking up.
        rvItem.clearOnScrollListeners()
        rvItem.addScrollCallback(layoutManager) { visibleItemCount, totalItemCount ->
            if (!loadingMore) {
                if ((visibleItemCount <= totalItemCount + 1) && visibleItemCount != 0 && totalItemCount != RecyclerView.NO_POSITION) {
                    // The last stored response decides paging: a null next means there are no more
                    // pages.
                    mBaseResponseList.next?.let {
                        loadNextPage(it)
                        loadingMore = true
                    }
                }
            }
        }
    }

    fun handleResponse(mBaseResponseList: BaseResponseList) {
        // Stored so that the scroll callback reads the next value from the most recent page.
        this.mBaseResponseList = mBaseResponseList

        val gson = Gson()
        val listType = object : TypeToken<Collection<SolvoFen>>() {}.type
        // The raw results are turned back into JSON so Gson can map them into typed SolvoFen
        // objects.
        val jsonString = JSONArray(mBaseResponseList.results).toString()
        // Results are appended, not replaced, so items grows page by page until a filter result
        // clears it.
        items.addAll(gson.fromJson<Collection<SolvoFen>>(jsonString, listType))
        // Throws if the response carries no count.
        totalCount = this.mBaseResponseList.count!!
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Back navigation is handled only when a title made the toolbar visible.
                if (hasTitle) {
                    hostActivity.onBackPressed()
                }
            }
            R.id.menu_filter -> {
                // onActivityResult acts only on request code 1, the code passed here.
                FilterActivity.startForResult(hostActivity, this, filters, subCategories, filterData, filterDataSubCategory, 1, 2)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // With isLoading reset, the next showSolvoFenList rebuilds the adapter and
            // RecyclerView, and the full-screen loading view shows again.
            isLoading = false
            page = 1
            items.clear()
            adapter.notifyDataSetChanged()
            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            filterDataSubCategory = data.getSerializableExtra("filter_data_category") as HashMap<String, String>
            var lastFilterId = 0
            // Keys "1" to "4" are nested category levels, and the deepest level before the first
            // "0" wins: {"1":"12","2":"34","3":"0"} gives 34.
            if (filterDataSubCategory["1"] != null && filterDataSubCategory["1"] != "0") {
                lastFilterId = filterDataSubCategory["1"]!!.toInt()
                if (filterDataSubCategory["2"] != "0") {
                    lastFilterId = filterDataSubCategory["2"]!!.toInt()
                    if (filterDataSubCategory["3"] != "0") {
                        lastFilterId = filterDataSubCategory["3"]!!.toInt()
                        if (filterDataSubCategory["4"] != "0") {
                            lastFilterId = filterDataSubCategory["4"]!!.toInt()
                        }
                    }
                }
            }
            // 0 means no category level was chosen, so any earlier category filter is dropped.
            if (lastFilterId != 0) {
                filterData["category"] = lastFilterId.toString()
            } else {
                filterData.remove("category")
            }
            loadData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)

        // A list opened by content source hides every menu item, the filter included.
        if (contentSourceId != 0) {
            menu.run {
                for (i in 0 until size()) {
                    val item = getItem(i)
                    item.isVisible = false
                }
            }
        }

        menu.run {
            for (i in 0 until size()) {
                val item = getItem(i)
                val drawable = item.icon
                // mutate keeps the tint on this item's icon from reaching other users of the same
                // drawable.
                drawable.mutate()
                drawable.setColorFilter(
                    Color.parseColor(mDataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun showSolvoFenList(mBaseResponseList: BaseResponseList) {
        this.handleResponse(mBaseResponseList)
        updateEmptyState()

        // isLoading picks the path: false on the first answer or after a filter reset (build the
        // list), true for a later page (drop the placeholder row).
        when (isLoading) {
            false -> {
                isLoading = true
                setupAdapter()
                setupRecyclerView()
            }
            else -> {
                removeLoadingItem()
            }
        }
    }

    override fun onItemClick(mSolvoFen: SolvoFen) {
        //navigate to detail
        SolvoFenActivity.start(hostActivity, mSolvoFen.id)
    }

    override fun showMessageRes(i: Int) {
        ServiceResult.onAlertError(hostActivity, i, mDataManager)
    }

    override fun showEmptyState() {
        // The title argument is used as a dictionary key and is not shown as given.
        setupToolbarWithBack(this.toolBar, mDataManager.getDict(title), mDataManager)
    }

    override fun showLoading() {
        // The full-screen loading view is used only before the list exists; later pages use the
        // placeholder row.
        if(!isLoading) {
            emptyView.showLoading()
        }

        llNoData.visibility = View.GONE
    }

    override fun hideLoading() {
        if(!isLoading) {
            emptyView.showContent()
        }
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    private fun updateEmptyState() {
        when (items.isEmpty()) {
            true -> {
                // The message text comes from the dictionary key "no_contents".
                tvNoData.text = mDataManager.getDict("no_contents")
                llNoData.visibility = View.VISIBLE
            }
            else -> {
                llNoData.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with attachView in onViewCreated.
        presenter.detachView()
    }

    companion object {
        private const val ARGS_CONTENT_ID = "ARGS_CONTENT_ID"
        private const val ARGS_CONTENT_TYPE_ID = "ARGS_CONTENT_TYPE_ID"
        private const val ARGS_CONTENT_SOURCE_ID = "ARGS_CONTENT_SOURCE_ID"
        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_TYPE = "ARGS_TYPE"

        /**
         * Sets no title, so the toolbar stays hidden and the filter menu shows, because
         * contentSourceId reads as 0.
         */
        fun newInstance(contentId: Int, contentTypeId: Int, type: String) : SolvoFenListFragment {
            val mFragment = SolvoFenListFragment()
            val mBundle = Bundle()
            mBundle.run {
                putInt(ARGS_CONTENT_ID, contentId)
                putInt(ARGS_CONTENT_TYPE_ID, contentTypeId)
                putString(ARGS_TYPE, type)
            }
            mFragment.arguments = mBundle
            return mFragment
        }

        fun newInstanceWithTitle(title: String, contentSourceId: Int, categoryMode: Boolean) : SolvoFenListFragment {
            val mFragment = SolvoFenListFragment()
            val mBundle = Bundle()
            mBundle.run {
                putString(ARGS_TITLE, title)
                putInt(ARGS_CONTENT_SOURCE_ID, contentSourceId)
            }
            mFragment.arguments = mBundle
            // categoryMode is set on the instance directly, not in the bundle, so readArguments
            // never restores it.
            mFragment.categoryMode = categoryMode
            return mFragment
        }
    }
}
