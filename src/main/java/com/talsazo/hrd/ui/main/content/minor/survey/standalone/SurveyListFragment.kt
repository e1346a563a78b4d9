/*
 * Shows a paged list of surveys whose source is picked by the fragment arguments, and can narrow
 * that list through a filter screen. loadSurveys asks the presenter for one page, and the
 * presenter answers through showSurveyStandaloneList or showError. The first answer builds the
 * adapter and RecyclerView around the shared surveys list. Later pages are appended to that same
 * list, with a null placeholder row shown while each page is requested. A filter result clears the
 * list and the inherited isLoading flag, so the next answer rebuilds the adapter.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone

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
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.santalu.emptyview.EmptyView
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray
import app.survey5.SurveyCardHolder
import app.survey5.SurveyItemHolder

class SurveyListFragment : BaseMvpFragment(), SurveyStandaloneView, SurveyItemHolder.SurveyClickListener, SurveyCardHolder.SurveyCardClickListener {

    companion object {

        /**
         * The type string later picks the presenter call in loadSurveys; a value outside the four
         * known cases loads the standalone survey list.
         */
        fun newInstance(contentId: Int, contentTypeId: Int, type: String) = SurveyListFragment().apply {
            arguments = Bundle().apply {
                putInt("ARGS_CONTENT_ID", contentId)
                putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
                putString("ARGS_TYPE", type)
            }
        }

        /**
         * fromTitle is stored on the field, not in the arguments bundle, so only this instance
         * carries it; with no ARGS_TYPE the type stays empty and the standalone list is loaded.
         */
        fun newInstanceWithTitle(title: String, fromTitle: Boolean = false) = SurveyListFragment().apply {
            arguments = Bundle().apply {
                putString("ARGS_TITLE", title)
            }
            this.fromTitle = fromTitle
        }
    }

    @Inject
    lateinit var presenter: SurveyStandalonePresenter

    @Inject
    lateinit var adapter: SurveyListAdapter

    private lateinit var dataManager: DataManager

    /**
     * Holds the last page response; the scroll callback reads its next value, so it must be set by
     * parseResponse before scrolling can request more.
     */
    private lateinit var responseList: BaseResponseList
    private var contentId = 0
    private var contentTypeId = 0
    private var title = ""
    private var fromTitle: Boolean = false
    private var totalCount: Int = 0
    private var page = 1
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Stays true from a next-page request until removeLoadingItem runs, so further scroll events
     * do not stack requests.
     */
    private var loadingPage: Boolean = false
    private var type = ""
    private var hasBackButton: Boolean = true
    private var filters: ArrayList<Filter> = ArrayList<Filter>()
    private var filterData = HashMap<String, Any>()
    private var filterDataCategory = HashMap<String, String>()
    private var subCategories: ArrayList<SubCategory> = ArrayList<SubCategory>()
    /**
     * The adapter receives this same list in setupAdapter, so items added here appear after a
     * notify; null entries are loading rows.
     */
    private var surveys: ArrayList<Survey?> = ArrayList()
    /**
     * Holds the list size right after the placeholder is added, so the placeholder sits at
     * pendingPosition - 1; -1 means no placeholder. Example: 10 surveys plus null gives size 11,
     * and removal later uses index 10.
     */
    private var pendingPosition = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // readArguments runs after the view exists because it changes toolbar visibility through
        // requireView.
        presenter.attachView(this)
        readArguments()
        initPresenter()
        if (!isLoading) {
            loadSurveys()
        }
        if (loadingPage) {
            loadSurveys()
        }
    }

    override fun getLayoutResId() = R.layout.view_recyclerview_toolbar

    override fun onSurveyClick(mSurveyDetail: Survey) {
        SurveyDetailActivity.startWithSurveyId(hostActivity, mSurveyDetail.id, "survey.survey")
    }

    /**
     * getInt returns 0 for absent keys. Content-linked lists hide the toolbar and back action, and
     * a title argument shows them again.
     */
    fun readArguments() {
        if (arguments != null){
            contentId = requireArguments().getInt("ARGS_CONTENT_ID")
            contentTypeId = requireArguments().getInt("ARGS_CONTENT_TYPE_ID")
            type = requireArguments().getString("ARGS_TYPE") ?: ""
            requireView().findViewById<Toolbar>(R.id.toolBar).visibility = View.GONE
            hasBackButton = false

            if (arguments?.getString("ARGS_TITLE") != null){
                title = requireArguments().getString("ARGS_TITLE") ?: ""
                requireView().findViewById<Toolbar>(R.id.toolBar).visibility = View.VISIBLE
                hasBackButton = true
            }
        }
    }

    fun initPresenter() {
        presenter.sendThemeToView()
        presenter.clearTitle()
    }

    /**
     * No request is made when the network check fails; only the contentprogram, category and
     * default branches pass filterData.
     */
    fun loadSurveys() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            when (type) {
                "contentprogram" -> presenter.loadContentProgramDetail(contentId, contentTypeId, page, filterData)
                "category" -> presenter.loadCategoryContentType(contentId, contentTypeId, page, filterData)
                "contentprovider" -> presenter.loadContentProviderContentType(contentId, contentTypeId, page)
                "instructor" -> presenter.loadInstructorContentTypes(contentId, contentTypeId, page)
                else -> presenter.loadSurveyStandaloneList(page, filterData)
            }
        }
    }

    /**
     * The first answer sets isLoading and builds the list views. Later answers only drop the
     * placeholder, because parseResponse has already appended the new items to the shared list.
     */
    override fun showSurveyStandaloneList(mBaseResponseList: BaseResponseList) {
        parseResponse(mBaseResponseList)
        updateEmptyView()
        if (!isLoading) {
            isLoading = true
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    /**
     * While a page is loading, the null placeholder keeps the list non-empty, so the empty message
     * stays hidden.
     */
    private fun updateEmptyView() {
        if (surveys.isEmpty()) {
            requireView().findViewById<TextViewCustom>(R.id.textview).text = dataManager.getDict("no_contents")
            requireView().findViewById<LinearLayout>(R.id.layout_no_contents).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_no_contents).visibility = View.GONE
        }
    }

    override fun showMessageRes(message_res: Int) {
        ServiceResult.onAlertError(hostActivity, message_res, dataManager)
    }

    fun loadNextPage(page: Int) {
        this.page = page
        // A null entry stands for the loading row at the end of the list
        surveys.add(null)
        // The notify is posted because this runs from the scroll callback, and RecyclerView
        // rejects adapter changes made inside a scroll callback.
        requireView().findViewById<RecyclerView>(R.id.rvItem).post {
            adapter.notifyItemInserted(surveys.size - 1)
        }
        pendingPosition = surveys.size
        loadSurveys()
    }

    /**
     * Also called from showError, so a failed page drops its placeholder and the next scroll can
     * request again. Items parsed after the placeholder sit at higher indexes, so index
     * pendingPosition - 1 is still the null.
     */
    fun removeLoadingItem() {
        if (pendingPosition == -1) {
            loadingPage = false
            pendingPosition = -1
        } else {
            surveys.removeAt(pendingPosition - 1)
            adapter.setSurveyDetailList(surveys)
            loadingPage = false
            pendingPosition = -1
        }
    }

    fun setupAdapter() {
        // totalCount comes from the first response only.
        adapter.initialize(hostActivity, dataManager, surveys, totalCount, fromTitle)
        adapter.setClickListeners(this, this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        requireView().findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        // Clears listeners so a rebuild after filtering does not add a second paging callback.
        requireView().findViewById<RecyclerView>(R.id.rvItem).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.rvItem).addScrollCallback(layoutManager) { firstVisibleItemPosition, lastVisibleItemPosition ->
            // Request the next page once the end of the list is reached
            if (!loadingPage) {
                // This passes whenever the first visible row is not row 0 and a last position
                // exists, so only loadingPage and a non-null next limit requests to one per page.
                if (firstVisibleItemPosition <= lastVisibleItemPosition + 1 && firstVisibleItemPosition != 0 && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                    if (responseList.next != null) {
                        loadNextPage(responseList.next!!)
                        loadingPage = true
                    }
                }
            }
        }
    }

    fun parseResponse(mBaseResponseList: BaseResponseList) {
        responseList = mBaseResponseList
        // Results are turned into JSON text and read by Gson as Survey objects through
        // SurveyListTypeToken; they are appended, so pages accumulate.
        surveys.addAll(Gson().fromJson<Collection<Survey>>(JSONArray(responseList.results).toString(), SurveyListTypeToken().type))
        // A null count throws here.
        totalCount = responseList.count!!
    }


    override fun applyTheme(mDataManager: DataManager) {
        // Later calls such as updateEmptyView, clearToolbarTitle and onCreateOptionsMenu read this
        // lateinit field and fail if it was never set.
        dataManager = mDataManager
        setBackgroundColor(requireView().findViewById<View>(R.id.toolBar), mDataManager.headerBackgroundColor)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        removeLoadingItem()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun clearToolbarTitle() {
        setupToolbarWithBack(requireView().findViewById<Toolbar>(R.id.toolBar), dataManager.getDict(title), dataManager)
    }

    /**
     * The full-screen loader is only shown before the list is built; later pages use the
     * placeholder row instead.
     */
    override fun showLoading() {
        if (!isLoading) {
            requireView().findViewById<EmptyView>(R.id.view_loading).showLoading()
        }
        requireView().findViewById<LinearLayout>(R.id.layout_no_contents).visibility = View.GONE
    }

    override fun hideLoading() {
        if (!isLoading) {
            requireView().findViewById<EmptyView>(R.id.view_loading).showContent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the one passed to FilterActivity.start in onOptionsItemSelected.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Clearing isLoading makes the next answer rebuild the adapter and RecyclerView from
            // page 1.
            isLoading = false
            page = 1
            surveys.clear()
            adapter.notifyDataSetChanged()
            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            filterDataCategory = data.getSerializableExtra("filter_data_category") as HashMap<String, String>
            // The deepest selected sub-category level is used as the category filter
            var filterCategory = 0
            // Keys "1" to "4" are category levels, and "0" stops the descent. Example:
            // {"1":"5","2":"12","3":"0"} gives 12.
            if (filterDataCategory["1"] != null && filterDataCategory["1"] != "0") {
                filterCategory = Integer.parseInt(filterDataCategory["1"]!!)
                if (filterDataCategory["2"] != "0") {
                    filterCategory = Integer.parseInt(filterDataCategory["2"]!!)
                    if (filterDataCategory["3"] != "0") {
                        filterCategory = Integer.parseInt(filterDataCategory["3"]!!)
                        if (filterDataCategory["4"] != "0") filterCategory = Integer.parseInt(filterDataCategory["4"]!!)
                    }
                }
            }
            // A result of 0 means no level was chosen, so any earlier category filter is dropped.
            if (filterCategory != 0)
                filterData["category"] = filterCategory.toString()
            else
                filterData.remove("category")
            loadSurveys()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so presenter and adapter exist before onViewCreated uses them.
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching stops presenter callbacks to a view that no longer exists.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> if (hasBackButton) hostActivity.onBackPressed()
            R.id.menu_filter -> FilterActivity.start(hostActivity, this, filters, subCategories, filterData, filterDataCategory, 1, 0)
        }
        // The superclass result is returned even for handled items.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        for (itemIndex in 0 until menu.size()) {
            val menuItem = menu.getItem(itemIndex)
            val drawable = menuItem.icon
            // mutate keeps the tint from changing a drawable shared with other users; SRC_ATOP
            // recolours the icon with the header text colour.
            drawable.mutate()
            drawable.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
        }
    }
}
