/*
 * Shows a paged list of lives in a RecyclerView backed by LiveListAdapter, loaded through the
 * injected presenter by whichever endpoint the type argument selects. onViewCreated attaches the
 * presenter, reads arguments and requests page 1. Each result comes back through showLiveList,
 * which appends to lives, the list the adapter shares, and builds the adapter and RecyclerView on
 * page 1 only. Scrolling sets page to responseList.next, appends a null placeholder and records it
 * in pendingPosition; the next result or error removes it and clears loading. A filter screen
 * started with request code 1 resets paging and reloads with new filterParams.
 */
package com.talsazo.hrd.ui.main.content.main.live.list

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
import app.live.ui2.LiveCardHolder
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray

class LiveListFragment : BaseMvpFragment(), LiveListView, LiveCardHolder.ItemClickListener {
    companion object {
        private val ARGS_CONTENT_ID = "ARGS_CONTENT_ID"
        private val ARGS_CONTENT_TYPE_ID = "ARGS_CONTENT_TYPE_ID"
        private val ARGS_TITLE = "ARGS_TITLE"
        private val ARGS_TYPE = "ARGS_TYPE"
        private val ARGS_HAS_MORE = "ARGS_HAS_MORE"

        /**
         * Without ARGS_TITLE the toolbar stays hidden, and without ARGS_HAS_MORE hasMore stays
         * false, so no header row is shown.
         */
        fun newInstance(contentId: Int, contentTypeId: Int, type: String): LiveListFragment {
            val fragment = LiveListFragment()

            val args = Bundle()
            args.putInt(ARGS_CONTENT_ID, contentId)
            args.putInt(ARGS_CONTENT_TYPE_ID, contentTypeId)
            args.putString(ARGS_TYPE, type)

            fragment.arguments = args

            return fragment
        }

        /**
         * ARGS_TYPE takes the new fragment's type field while it still holds its initial value,
         * which matches no named case in loadList, so such fragments load through loadLiveList;
         * hasMore is set both in the arguments and on the field.
         */
        fun newInstanceWithTitle(title: String? = null, hasMore: Boolean = false): LiveListFragment{
            val fragment = LiveListFragment()

            val args = Bundle()
            args.putString(ARGS_TITLE, title)
            args.putString(ARGS_TYPE, fragment.type)
            args.putBoolean(ARGS_HAS_MORE, hasMore)

            fragment.arguments = args

            fragment.hasMore = hasMore

            return fragment
        }
    }

    // For Dagger
    @Inject
    lateinit var presenter: LiveListPresenter
    @Inject
    lateinit var adapter: LiveListAdapter

    private lateinit var dataManager: DataManager
    private lateinit var responseList: BaseResponseList
    private var contentId: Int = 0
    private var contentTypeId = 0
    /**
     * Copied into the adapter by setupAdapter, where it adds the count header row.
     */
    private var hasMore = false
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Shared by reference with the adapter through setupAdapter; null entries are loading
     * placeholders added by loadNextPage.
     */
    private var lives = ArrayList<Live?>()
    /**
     * From the response count, 0 when absent; setupAdapter passes it as the adapter's contentId,
     * so the header row shows this total.
     */
    private var totalCount = 0
    private var type: String? = ""

    // Filter Variables
    private var filters = ArrayList<Filter>()
    /**
     * Query parameters sent with page requests for the types that accept filters; replaced from
     * the filter screen's result.
     */
    private var filterParams = HashMap<String, Any?>()
    /**
     * Category choice per level, keyed by the level number as a string; a level whose value is the
     * string zero has no choice.
     */
    private var filterCategories = HashMap<String, String>()
    private var subCategories = ArrayList<SubCategory>()

    /**
     * Page of the next request, 1 for the first; only page 1 shows the full-screen loader and
     * rebuilds the adapter.
     */
    private var page = 1
    /**
     * One past the index of the current placeholder in lives, or -1 when none is pending;
     * removeLoadingItem subtracts one.
     */
    private var pendingPosition = -1
    private var title: String?=""

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
        // requireView throws before the view exists, so this must be called after the view is
        // created.
        requireView().findViewById<View>(R.id.toolBar).setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    public override fun showEmptyState() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolBar)
        // title serves as a dictionary key, so the toolbar text comes from dataManager.
        setupToolbarWithBack(toolbar, this.dataManager.getDict(title), this.dataManager)
    }

    /**
     * This method show empty or error view according to do we have data or not.
     * if We have then we simply hide place holder view otherwise we show it with proper dict or message.
     */
    private fun updateEmptyView() {
        if (lives.isEmpty()) {
            val txtMessage = requireView().findViewById<TextViewCustom>(R.id.txtMessage)
            txtMessage.text = dataManager.getDict("no_contents")

            val ll = requireView().findViewById<LinearLayout>(R.id.layoutNoContent)
            ll?.visibility = View.VISIBLE
        }
        else {
            val ll = view?.findViewById<LinearLayout>(R.id.layoutNoContent)
            ll?.visibility = View.GONE
        }
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())

        // Removing the placeholder also clears loading, so a later scroll can request the page
        // again.
        ServiceResult.onThrowableException(hostActivity, error)
        removeLoadingItem()
    }

    public override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    override fun showLoading() {
        // The full-screen loader appears only for page 1; later pages show the placeholder row
        // instead.
        if (!isLoading() && page == 1) {
            requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
        }
        requireView().findViewById<LinearLayout>(R.id.layoutNoContent).visibility = View.GONE
    }

    override fun hideLoading() {
        if (!isLoading() && page == 1) {
            requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
        }
    }

    override fun showLiveList(mBaseResponseList: BaseResponseList) {
        // Prepare data
        parseResults(mBaseResponseList)
        updateEmptyView()

        // Show Data on adapter & recyclerview
        if (page == 1) {
            // On page 1 the adapter and RecyclerView are built, which also happens again after a
            // filter reset. Later pages only drop the placeholder, since parseResults already
            // appended the new items after it and removeLoadingItem refreshes the adapter.
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    /*******************************************************************
     * onActivityResult() METHODS -> UPDATE FILTERS
     *******************************************************************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the one passed to FilterActivity.startForResult in
        // onOptionsItemSelected.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Resets paging so the reload starts from page 1 with an empty list and no pending
            // placeholder.
            page = 1
            lives.clear()
            adapter.notifyDataSetChanged()
            loading = false
            pendingPosition = -1
            filterParams = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
            filterCategories = data.getSerializableExtra("filter_data_category") as HashMap<String, String>
            // Picks the deepest category level that is set. For levels 1 to 3 holding 5, 12 and
            // zero, category ends as 12, because level 3 stops the chain. If level 1 is absent or
            // zero, category stays 0.
            var category: Int = 0
            if (filterCategories["1"] != null && filterCategories["1"] != "0") {
                category = filterCategories["1"]!!.toInt()
                if (filterCategories["2"] != "0") {
                    category = filterCategories["2"]!!.toInt()
                    if (filterCategories["3"] != "0") {
                        category = filterCategories["3"]!!.toInt()
                        if (filterCategories["4"] != "0") {
                            category = filterCategories["4"]!!.toInt()
                        }
                    }
                }
            }
            // 0 means no category filter, so the key is removed rather than sent.
            if (category != 0)
                filterParams["category"] = category.toString()
            else
                filterParams.remove("category")

            loadList()
        }
    }
    /*******************************************************************
     * initPresenter() LOGIC METHODS
     *******************************************************************/
    fun initPresenter() {
        presenter.passDataManager()
        presenter.showEmptyState()
    }

    /*******************************************************************
     * readArguments() LOGIC METHODS
     *******************************************************************/
    fun readArguments() {
        arguments?.let {
            contentId = it.getInt(ARGS_CONTENT_ID)
            contentTypeId = it.getInt(ARGS_CONTENT_TYPE_ID)
            type = it.getString(ARGS_TYPE) ?: ""
            // Falls back to the field's current value when the key is absent, as with newInstance.
            hasMore = it.getBoolean(ARGS_HAS_MORE, hasMore)

            val toolbar = requireView().findViewById<Toolbar>(R.id.toolBar)
            // The toolbar is hidden by default and shown again only when a title argument was
            // given.
            toolbar.visibility = View.GONE

            val disableToolbar = it.getString(ARGS_TITLE) != null
            if (disableToolbar) {
                title = it.getString(ARGS_TITLE) ?: ""

                val toolbarX = requireView().findViewById<Toolbar>(R.id.toolBar)
                toolbarX.visibility = View.VISIBLE
            }
        }
    }

    // Load Live List API
    fun loadList() {
        // Check Network Connectivity
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            // Types contentprogram and category send filterParams; contentprovider and instructor
            // send none; any other type uses the general live list.
            when (type) {
                "contentprogram" -> this.presenter.loadProgramDetail(
                    contentId,
                    contentTypeId,
                    page,
                    this.filterParams
                )

                "category" -> this.presenter.loadCategoryContent(
                    contentId,
                    contentTypeId,
                    page,
                    this.filterParams
                )
                "contentprovider" -> this.presenter.loadProviderContent(
                    contentId,
                    contentTypeId,
                    page
                )

                "instructor" -> this.presenter.loadInstructorContent(
                    contentId,
                    contentTypeId,
                    page
                )

                else -> this.presenter.loadLiveList(page, this.filterParams)
            }
        } else if (pendingPosition != -1) {
            // Offline during a next-page request: the placeholder is removed through view.post so
            // it runs after the insert notification that loadNextPage posted first.
            view?.post { removeLoadingItem() }
        }
    }

    fun parseResults(mBaseResponseList: BaseResponseList) {
        responseList = mBaseResponseList

        val gson = Gson()
        // TypeToken keeps the generic element type so Gson builds Live objects; results are turned
        // into JSON text through JSONArray before Gson parses them.
        val resultModel = object : TypeToken<Collection<Live>>() {}.type
        val responses: Collection<Live> = gson.fromJson(JSONArray(responseList.results).toString(), resultModel)
        // Appends rather than replaces, so pages accumulate; on later pages the new items land
        // after the placeholder.
        lives.addAll(responses)
        totalCount = responseList.count ?: 0
    }

    fun setupAdapter() {
        // lives is passed by reference, so later additions reach the adapter without another init.
        adapter.init(hostActivity, dataManager, lives, totalCount, hasMore)
        adapter.setClickListener(this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvItem)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // setOnScrollListener() for recyclerView
        recyclerView.addScrollCallback(this.layoutManager) { firstVisibleItem, visibleItemCount ->
            if (!loading && firstVisibleItem <= (visibleItemCount + 1) && firstVisibleItem != 0 && visibleItemCount != RecyclerView.NO_POSITION) {
                // Paging stops once the response has no next page. loading is set after the
                // request is issued and cleared by removeLoadingItem, which blocks repeat triggers
                // in between.
                val nextPage = responseList.next
                if (nextPage != null) {
                    loadNextPage(nextPage.toInt())
                    loading = true
                }
            }
        }
    }

    fun loadNextPage(nextPage: Int) {
        page = nextPage

        // The null placeholder renders as a loading row in the adapter.
        this.lives.add(null)
        requireView().findViewById<RecyclerView>(R.id.rvItem).post {
            // Adapter position of the placeholder: with 10 items plus the placeholder (size 11),
            // it is 11 with the header row and 10 without.
            adapter.notifyItemInserted(if (hasMore) this.lives.size else this.lives.size - 1)
        }
        // Example: size 11 gives pendingPosition 11, so removeLoadingItem later removes index 10.
        this.pendingPosition = this.lives.size

        loadList()
    }

    fun removeLoadingItem() {
        if (pendingPosition != -1) {
            // The saved index still points at the placeholder because new items are appended after
            // it; setLiveList then refreshes every row.
            lives.removeAt(pendingPosition - 1)
            adapter.setLiveList(this.lives)

            this.loading = false
            this.pendingPosition = -1
        }
    }

    /*******************************************************************
     * onItemClickListener METHODS
     *******************************************************************/
    override fun onItemClick(mLive: Live?) {
        // The click must carry a non-null live, or the !! throws.
        LiveDetailActivity.start(hostActivity, mLive!!.id)
    }

    /*******************************************************************
     * onCreate() METHODS -> INJECT DEPENDENCY
     *******************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection happens here so presenter and adapter exist before onViewCreated uses them.
        this.fragmentComponent.inject(this)
    }

    /*******************************************************************
     * onViewCreated() METHODS -> ATTACH PView & DEPENDENCY
     *******************************************************************/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the view is attached before any request, and arguments are read before
        // loadList uses type, contentId and hasMore.
        this.presenter.attachView(this)
        readArguments()
        initPresenter()
        loadList()
    }

    /*******************************************************************
     * onCreateOptionsMenu() METHODS
     *******************************************************************/
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)

        // Change color
        val menuItemCount = menu.size()
        if (menuItemCount > 0) {
            for (i in 0 until menuItemCount) {
                val item = menu.getItem(i)
                val icon = item.icon
                // mutate keeps the tint from reaching other users of the same drawable.
                icon.mutate()
                // The tint uses the header text colour; parseColor throws if that string is not a
                // valid colour.
                icon.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /*******************************************************************
     * onOptionsItemSelected() METHODS
     *******************************************************************/
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                hostActivity.onBackPressed()
            }
            R.id.menu_filter -> {
                // Request code 1 is the value onActivityResult checks for.
                FilterActivity.startForResult(hostActivity, this, filters, subCategories, filterParams, filterCategories, 1, 0)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /*******************************************************************
     * onDestroyView() METHODS -> DETACH PView
     *******************************************************************/
    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with attachView in onViewCreated.
        this.presenter.detachView()
    }
}
