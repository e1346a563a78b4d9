/*
 * Shows a paged, filterable list of classes in a RecyclerView, fetched through an injected
 * presenter that calls back into the view methods here. Arguments from one of two factories decide
 * which presenter load call is made and whether the toolbar is shown. Each response is decoded
 * with Gson and appended to one list that is also passed to the adapter. The first response builds
 * the adapter and scroll listener, and later ones remove the trailing loading row. Returning from
 * the filter screen with request code 1 clears the list and restarts at page 1 with the new filter
 * data.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes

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
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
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
import com.talsazo.blcp.R.id as ViewIds
import app.classes.ui.ClassDetailViewHolder
import app.classes.ui.FilterableClassViewHolder

/**
 * Serves as the presenter's view and as the click listener for both view holder kinds, which
 * setupAdapter hands to the adapter.
 */
class ClassesListFragment : BaseMvpFragment(), CourseListView,
    ClassDetailViewHolder.OnClassClickListener, FilterableClassViewHolder.OnClassClickListener {

    @Inject
    lateinit var presenter: CourseListPresenter
    @Inject
    lateinit var adapter: ClassesAdapter
    private lateinit var dataManager: DataManager
    private lateinit var baseResponseList: BaseResponseList
    /**
     * Sent to the presenter by every branch of requestData except the default one; it stays 0 when
     * the argument is missing, because Bundle.getInt returns 0 for an absent key.
     */
    private var contentId = 0
    private var contentTypeId = 0
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * False until the first showClasses. It decides whether a response builds the adapter or only
     * removes the loading row, and whether the full-screen EmptyView loading state is used.
     */
    private var dataLoaded = false
    /**
     * Selects the presenter call in requestData; an empty or unrecognised value falls through to
     * loadClasses.
     */
    private var type = ""
    private var totalCount = 0
    /**
     * Set to false whenever ARGS_TYPE is present; the home button pops the fragment only while
     * this is true.
     */
    private var isRoot = true
    private var isClassTypeList = false
    /**
     * Nullable because a null entry stands for the loading row appended during pagination.
     */
    private var classes = ArrayList<Classes?>()
    private var filters = ArrayList<Filter>()
    private var subCategories = ArrayList<SubCategory>()
    /**
     * The page number sent with the next request; it starts at 1 and is reset to 1 when filters
     * change.
     */
    private var page = 1
    /**
     * A value of -1 means no loading row. Otherwise it holds the list size just after the null row
     * was added, so the row sits at this value minus one. For example, with 20 items the null is
     * added at index 20, this becomes 21, and removeLoadingItem removes index 20.
     */
    private var existingItemPosition = -1
    private var classType = ""

    /**
     * Filled from ARGS_FILTER and used only by loadClasses and the adapter.
     */
    private var filterMap: HashMap<String, String> = HashMap()

    /**
     * Selections returned by FilterActivity; its "category" entry is rewritten from the deepest
     * chosen sub-category.
     */
    private var filterData: HashMap<String, Any?> = HashMap()
    /**
     * Keyed "1" to "4" by sub-category level, as read in onActivityResult.
     */
    private var filterDataSubCategory: HashMap<String, String> = HashMap()

    companion object {
        // ARGS_TYPE is always put here, so readArguments hides the toolbar and clears isRoot for
        // these lists.
        fun newInstance(contentId: Int, contentTypeId: Int, type: String): ClassesListFragment {
            val fragment = ClassesListFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_CONTENT_ID", contentId)
            bundle.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
            bundle.putString("ARGS_TYPE", type)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceWithClassType(
            classType: String,
            filterMap: HashMap<String, String>?,
            type: String?
        ): ClassesListFragment {
            val fragment = ClassesListFragment()
            val bundle = Bundle()
            bundle.putString("ARGS_TYPE_CLASS", classType)
            bundle.putSerializable("ARGS_FILTER", filterMap)
            // The type may be null here; in that case readArguments leaves the toolbar visible and
            // isRoot true.
            bundle.putString("ARGS_TYPE", type)
            fragment.arguments = bundle
            fragment.isClassTypeList = true
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated, which uses presenter and adapter.
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
        readArguments()
        loadInitialData()
        // On a first view, nothing is loaded and a request goes out. If the fields still hold
        // loaded data, the adapter and RecyclerView are rebuilt from the existing list without
        // fetching again.
        if (!isDataLoaded()) {
            requestData()
        } else {
            setupAdapter()
            setupRecyclerView()
        }

        // isLoading comes from the base class; if a page request was still pending, it is sent
        // again.
        if (isLoading) {
            requestData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            // Mutating first keeps the tint from changing other users of the same shared drawable.
            drawable.mutate()
            drawable.setColorFilter(
                Color.parseColor(dataManager.getHeaderTextColor()),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1 matches the one passed to FilterActivity in onOptionsItemSelected.
            // Clearing dataLoaded makes the next showClasses take the first-load path and rebuild
            // the adapter.
            1 -> if (resultCode == Activity.RESULT_OK) {
                setDataLoaded(false)
                page = 1
                classes.clear()
                adapter.notifyDataSetChanged()
                isLoading = false
                existingItemPosition = -1
                filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
                filterDataSubCategory =
                    data.getSerializableExtra("filter_data_category") as HashMap<String, String>
                // The deepest selected sub-category level wins
                var subCategoryId = 0
                // Each level is taken only while the one above it was chosen, and the walk stops
                // at the first "0". For example, {"1":"5","2":"12","3":"0"} gives 12.
                if (filterDataSubCategory["1"] != null && filterDataSubCategory["1"] != "0") {
                    subCategoryId = filterDataSubCategory["1"]!!.toInt()
                    if (filterDataSubCategory["2"] != "0") {
                        subCategoryId = filterDataSubCategory["2"]!!.toInt()
                        if (filterDataSubCategory["3"] != "0") {
                            subCategoryId = filterDataSubCategory["3"]!!.toInt()
                            if (filterDataSubCategory["4"] != "0") {
                                subCategoryId = filterDataSubCategory["4"]!!.toInt()
                            }
                        }
                    }
                }
                if (subCategoryId != 0) {
                    filterData["category"] = subCategoryId.toString()
                } else {
                    filterData.remove("category")
                }
                requestData()
            }
        }
    }

    /**
     * Calls requireView, so it works only once the view exists, as it does in onViewCreated.
     */
    fun readArguments() {
        arguments?.apply {
            contentId = getInt("ARGS_CONTENT_ID")
            contentTypeId = getInt("ARGS_CONTENT_TYPE_ID")
            if (getString("ARGS_TYPE") != null) {
                type = getString("ARGS_TYPE") ?: ""
                requireView().findViewById<Toolbar>(ViewIds.toolBar).visibility =
                    View.GONE

                isRoot = false

                // An empty type also marks a class-type list and sends requests to the default
                // loadClasses branch.
                if (type.isEmpty()) {
                    isClassTypeList = true
                }
            }

            if (getString("ARGS_TYPE_CLASS") != null) {
                classType = getString("ARGS_TYPE_CLASS") ?: ""
            }

            if (getSerializable("ARGS_FILTER") != null) {
                filterMap = getSerializable("ARGS_FILTER") as HashMap<String, String>
            }
        }
    }

    fun loadInitialData() {
        presenter.sendDataManager()
        presenter.showEmptyState()
    }

    fun requestData() {
        // When offline with a loading row showing, the row is removed on the next view frame
        // instead, so scrolling can trigger a retry.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            when (type) {
                "category" -> {
                    presenter.loadCategoryContent(contentId, contentTypeId, page, filterData)
                }
                "contentprovider" -> {
                    presenter.loadContent(contentId, contentTypeId, page)
                }
                "instructor" -> {
                    presenter.loadInstructorContent(contentId, contentTypeId, page)
                }
                "contentprogram" -> {
                    presenter.loadContentDetail(contentId, contentTypeId, page, filterData)
                }
                else -> {
                    presenter.loadClasses(page, filterData, filterMap)
                }
            }
        } else if (existingItemPosition != -1) {
            view?.post { removeLoadingItem() }
        }
    }

// region Pagination
//----------------------------------------------------------------------------------------------

    fun loadNextPage(page: Int) {
        this.page = page
        // A null item is shown as the loading row at the end of the list
        classes.add(null)
        requireView().findViewById<RecyclerView>(ViewIds.rvItem).post {
            // Notifies at classes.size rather than size minus one when isClassTypeList is true.
            adapter.notifyItemInserted(if (isClassTypeList) classes.size else classes.size - 1)
        }
        existingItemPosition = classes.size
        requestData()
    }

    /**
     * Resetting isLoading here reopens the scroll trigger for the next page.
     */
    fun removeLoadingItem() {
        if (existingItemPosition == -1) {
            isLoading = false
            existingItemPosition = -1
        } else {
            // Results of the page were appended after the null row, so that row is still at
            // existingItemPosition - 1.
            classes.removeAt(existingItemPosition - 1)
            adapter.setClasses(classes)

            isLoading = false
            existingItemPosition = -1
        }

    }

//----------------------------------------------------------------------------------------------
// endregion Pagination

    fun setupAdapter() {
        adapter.init(hostActivity, dataManager, classes, totalCount, isClassTypeList, filterMap)
        adapter.setClickListeners(this, this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        requireView().findViewById<RecyclerView>(ViewIds.rvItem).apply {
            layoutManager = this@ClassesListFragment.layoutManager
            adapter = this@ClassesListFragment.adapter
            addScrollCallback(this, this@ClassesListFragment.layoutManager) { itemCount, lastVisiblePosition ->
                if (!isLoading && (itemCount <= lastVisiblePosition + 1) && itemCount != 0 && lastVisiblePosition != RecyclerView.NO_POSITION) {
                    baseResponseList.next?.apply {
                        loadNextPage(this)
                        // Set after the request starts and cleared only by removeLoadingItem,
                        // which blocks repeated triggers while a page is pending.
                        isLoading = true
                    }
                }
            }
        }

    }

    private fun updateEmptyView() {
        if (classes.isEmpty()) {
            requireView().findViewById<TextViewCustom>(ViewIds.tvEmpty).text =
                dataManager.getDict("no_contents")
            view?.findViewById<LinearLayout>(ViewIds.layoutEmpty)?.visibility =
                View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(ViewIds.layoutEmpty)?.visibility =
                View.GONE
        }
    }

    fun appendResults(mBaseResponseList: BaseResponseList) {
        baseResponseList = mBaseResponseList
        // The raw results are turned into a JSON string and parsed by Gson as a collection of
        // Classes, then appended to the end of the shared list.
        val results = JSONArray(mBaseResponseList.results).toString()
        val type: Type = object : TypeToken<Collection<Classes>>() {}.type
        val tValues: Collection<Classes> = Gson().fromJson(results, type)
        classes.addAll(tValues)

        // Throws if the response carries no count.
        totalCount = baseResponseList.count!!

    }

    /**
     * Called by the presenter for each page. The first page sets up the list views, and later
     * pages drop the loading row that loadNextPage added.
     */
    override fun showClasses(mBaseResponseList: BaseResponseList) {
        appendResults(mBaseResponseList)

        updateEmptyView()

        if (!isDataLoaded()) {
            setDataLoaded(true)
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun onDataManagerReady(mDataManager: DataManager) {
        // Stored for later use by the menu tint, alerts, empty text and toolbar title.
        dataManager = mDataManager
        val toolbar: Toolbar = requireView().findViewById(ViewIds.toolBar)
        toolbar.let { setBackgroundColor(it, dataManager.getHeaderBackgroundColor()) }
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
        // Removing the loading row after a failure lets scrolling request the page again.
        removeLoadingItem()
    }

    override fun showEmptyView() {
        val toolbar: Toolbar = requireView().findViewById(ViewIds.toolBar)
        // Titles the toolbar with the dictionary text for classType and adds a back action.
        setupToolbarWithBack(toolbar, dataManager.getDict(classType), dataManager)
    }

    override fun onClassDetailClicked(mClasses: Classes?) {
        ClassesDetailActivity.start(hostActivity, mClasses!!.id)
    }

    override fun showLoading() {
        // Before the first page the whole EmptyView shows loading; later pages rely on the loading
        // row instead.
        if (!isDataLoaded()) {
            view?.findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
        }
        view?.findViewById<LinearLayout>(ViewIds.layoutEmpty)?.visibility =
            View.GONE
    }

    override fun hideLoading() {
        if (!isDataLoaded()) {
            view?.findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
        }
    }

    private fun isDataLoaded() = dataLoaded

    private fun setDataLoaded(loaded: Boolean) {
        dataLoaded = loaded
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                // The request code 1 passed here is the one onActivityResult handles; the current
                // filters are handed over as the starting selection.
                FilterActivity.startForResult(
                    hostActivity,
                    this,
                    filters,
                    subCategories,
                    filterData,
                    filterDataSubCategory,
                    1,
                    0
                )
            }
            android.R.id.home -> if (isRoot) {
                MainActivity.getNavigator()?.popFragment()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
