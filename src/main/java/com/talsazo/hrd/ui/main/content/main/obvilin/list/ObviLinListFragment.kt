/*
 * Shows a paged list of ObviLin items for a category, content provider, instructor, content
 * program, tag or general feed, or a fixed list of related items in picker mode. onViewCreated
 * reads the arguments, resets paging and asks the presenter for filters. After showFilters marks
 * filters as loaded, loadData picks a presenter call based on type, and the presenter answers
 * through showLearningMaterials or showLearningContent. Those callbacks append the parsed results,
 * then either build the adapter and RecyclerView on page 1 or remove the loading row on later
 * pages. Scrolling asks for the next page while responseList.next is set, and a result from the
 * filter screen clears the list and reloads from page 1.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import app.learning.adapter.LearningContentViewHolder
import app.learning.adapter.ObviLinCardViewHolder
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
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.TagViewHelper
import com.google.gson.Gson
import com.santalu.emptyview.EmptyView
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import logging.Logger
import org.json.JSONArray
import javax.inject.Inject

/**
 * Acts as the view for ObviLinListPresenter and as the click handler for items, tags and the
 * filter row; bindAdapterData passes this fragment three times to adapter.setClickListeners.
 */
class ObviLinListFragment :
    BaseMvpFragment(),
    ObviLinListView,
    ObviLinCardViewHolder.MaterialClickListener,
    TagViewHelper.LearningTagClickListener,
    LearningContentViewHolder.FilterClickListener {
    override fun onFilterSelected() {
        // Passes the current filter definitions, the active filterParams and the content types
        // taken from the last response.
        NewFilterActivity.start(0, hostActivity, filters, filterParams, contentTypes)
    }

    /**
     * In picker mode the host context must implement this, because onMaterialClick casts context
     * to it.
     */
    interface ClickListener {
        fun onItemClick(mObviLin: ObviLin)
    }

    interface TagClickListener {
        fun onTagBackClick()
    }

    @Inject
    lateinit var presenter: ObviLinListPresenter

    @Inject
    lateinit var adapter: ObviLinAdapter

    private lateinit var mDataManager: DataManager

    /**
     * Latest page response; its next value drives paging and its count feeds totalCount.
     */
    private var responseList: BaseResponseList? = null

    private var learningContent: LearningContent? = null

    private var contentId: Int = 0

    private var contentTypeId: Int = 0

    private var totalCount = 0
    private var title: String = ""
    private var type: String = ""
    private var hasToolbarTitle = true

    /**
     * Entries are nullable because loadNextPage appends a null placeholder row while a page is
     * loading.
     */
    private var materials: ArrayList<ObviLin?> = arrayListOf()
    /**
     * Items from a LearningContent response, used by the tag layout and its empty view.
     */
    private var contentMaterials: ArrayList<ObviLin?> = arrayListOf()

    private lateinit var layoutManager: LinearLayoutManager

    private var filters: ArrayList<Filter> = arrayListOf()
    private var filterCategories: ArrayList<SubCategory> = arrayListOf()

    private var contentTypes: ArrayList<BaseContentType> = arrayListOf()
    /**
     * Sent with every list request and replaced by the filter screen's result; its "category" key
     * holds the deepest category chosen there.
     */
    private var filterParams: HashMap<String, Any> = hashMapOf()
    private var filterCategoryParams: HashMap<String, String> = hashMapOf()

    private var isLoadingMore = false
    private var filtersLoaded = false
    private var isSelectable = false
    private var isPickerMode = false
    /**
     * Size of materials just after the placeholder was added, so the placeholder sits at
     * loadingIndex - 1; -1 means no placeholder.
     */
    private var loadingIndex = -1
    /**
     * 1-based page number; page 1 builds the adapter and shows the full-screen loader, while later
     * pages append.
     */
    private var page = 1

    private var clickListener: ClickListener? = null
    private lateinit var tagClickListener: TagClickListener

    override fun getLayoutResId() = R.layout.view_recyclerview_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        if (savedInstanceState != null) {
            // Restores only the two ids; readArguments later reads them again from the arguments
            // bundle in onViewCreated.
            parseArguments(savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before anything is loaded, so presenter callbacks have a view to reach;
        // detached again in onDestroyView.
        presenter.attachView(this)

        readArguments()
        // Paging state is reset on every view creation so a recreated view starts again from page
        // 1.
        page = 1
        isLoadingMore = false
        loadingIndex = -1

        initPresenterData()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        val menuSize = menu.size()
        // mutate() gives each icon its own drawable state, so the tint does not spread to other
        // users of the same drawable. Reads mDataManager, so bindDataManager must have run first.
        if (menuSize > 0) for (i in 0 until menuSize) {
            val drawable = menu.getItem(i).icon
            drawable.mutate()
            drawable.setColorFilter(
                Color.parseColor(mDataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Tag screens send back to tagClickListener if one is set, otherwise to the
                // activity; non-tag screens opened without a title do nothing here.
                if (hasToolbarTitle && type != "tag") {
                    hostActivity.onBackPressed()
                } else if (type == "tag") {
                    if (::tagClickListener.isInitialized) tagClickListener.onTagBackClick() else hostActivity.onBackPressed()
                }
            }

            R.id.menu_filter -> {
                FilterActivity.start(hostActivity, this, filters, filterCategories, filterParams, filterCategoryParams, 1, 0)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles request code 1, the value passed to FilterActivity.start in
        // onOptionsItemSelected, and only when the user confirmed.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            isLoading = false
            page = 1
            materials.clear()
            filterParams = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            filterCategoryParams = data.getSerializableExtra("filter_data_category") as HashMap<String, String>
            // Walks category levels "1" to "4" and keeps the deepest one not set to "0". Example:
            // {"1":"5","2":"12","3":"0"} gives 12, so filterParams["category"] becomes "12".
            var catLastPosition = 0
            if (filterCategoryParams["1"] != null && filterCategoryParams["1"] != "0") {
                catLastPosition = filterCategoryParams["1"]!!.toInt()
                if (filterCategoryParams["2"] != "0") {
                    catLastPosition = filterCategoryParams["2"]!!.toInt()
                    if (filterCategoryParams["3"] != "0") {
                        catLastPosition = filterCategoryParams["3"]!!.toInt()
                        if (filterCategoryParams["4"] != "0") {
                            catLastPosition = filterCategoryParams["4"]!!.toInt()
                        }
                    }
                }
            }
            if (catLastPosition != 0) {
                filterParams["category"] = catLastPosition.toString()
            } else {
                // When no category level is chosen, the key is dropped so requests carry no
                // category filter.
                filterParams.remove("category")
            }
            loadData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // isSelectable, isPickerMode and type are not saved here.
        outState.putInt("ARGS_CONTENT_ID", contentId)
        outState.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
    }

    // HELPER FUNCTIONS

    fun initPresenterData() {
        presenter.bindFilters()
        presenter.resetFilters()
    }

    /**
     * Needs the view, since it toggles the toolbar, so it runs from onViewCreated and not
     * onCreate.
     */
    fun readArguments() {
        arguments?.let {
            contentId = it.getInt("ARGS_CONTENT_ID")
            contentTypeId = it.getInt("ARGS_CONTENT_TYPE_ID")
            type = it.getString("ARGS_TYPE") ?: ""
            isPickerMode = it.getBoolean("ARGS_PICKER_MODE")
            // Replaces the list with the related items from the bundle, or with an empty list when
            // none were passed.
            materials = it.getParcelableArrayList("ARGS_RELATED_MATERIAL") ?: arrayListOf()

            // The toolbar stays hidden unless a title argument exists; hasToolbarTitle then
            // changes what the home button does.
            view!!.findViewById<Toolbar>(R.id.toolBar).visibility = View.GONE
            hasToolbarTitle = false
            if (it.getString("ARGS_TITLE") != null) {
                title = it.getString("ARGS_TITLE") ?: ""
                view!!.findViewById<Toolbar>(R.id.toolBar).visibility = View.VISIBLE
                hasToolbarTitle = true
            }
        }
    }

    fun loadData() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            // Picker mode makes no request: it builds the list straight from the related items
            // read from the arguments. This branch still requires a network.
            if (isPickerMode) {
                // Create Adapter
                bindAdapterData()
                setupRecyclerView()
            } else if (!filtersLoaded) {
                // Until showFilters sets filtersLoaded, each call asks for filters first. It
                // passes the same paging and filter state, so the presenter can load the list too.
                presenter.loadFilters(type, contentId, contentTypeId, page, filterParams, title)
            } else {
                // Any type other than the four listed, including "" and "tag", loads the general
                // list with filterParams. The provider and instructor calls take no filter params.
                when (type) {
                    "category" -> {
                        presenter.loadCategoryContentType(contentId, contentTypeId, page, filterParams)
                    }
                    "contentprovider" -> {
                        presenter.loadContentProviderContentType(contentId, contentTypeId, page)
                    }
                    "instructor" -> {
                        presenter.loadInstructorContentType(contentId, contentTypeId, page)
                    }
                    "contentprogram" -> {
                        presenter.loadContentProgramContentType(contentId, contentTypeId, page, filterParams)
                    }
                    else -> {
                        presenter.loadObviLinList(page, filterParams)
                    }
                }
            }
        }
    }

    private fun updateEmptyView() {
        if (materials.isEmpty()) {
            // Both empty-view helpers share one placeholder; this one checks materials, and
            // updateRelatedEmptyView checks contentMaterials.
            view!!.findViewById<TextViewCustom>(R.id.vc_loading_no_data).text = mDataManager.getDict("no_contents")
            view?.findViewById<LinearLayout>(R.id.ll_vc_loading_no_data)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_vc_loading_no_data)?.visibility = View.GONE
        }
    }

    private fun updateRelatedEmptyView() {
        if (contentMaterials.isEmpty()) {
            view!!.findViewById<TextViewCustom>(R.id.vc_loading_no_data).text = mDataManager.getDict("no_contents")
            view?.findViewById<LinearLayout>(R.id.ll_vc_loading_no_data)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_vc_loading_no_data)?.visibility = View.GONE
        }
    }

    fun loadNextPage(pageNumber: Int) {
        if (!NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            // Clears the flag so the next scroll can try again once a network is available.
            isLoadingMore = false
            return
        }
        page = pageNumber
        // Adds the null placeholder row. The notify is posted because a RecyclerView rejects
        // adapter changes made while its scroll callback is running.
        materials.add(null)
        view!!.findViewById<RecyclerView>(R.id.rvItem).post { adapter.notifyItemInserted(materials.size - 1) }
        // Example: with 20 items, the placeholder takes index 20 and the size becomes 21, so
        // loadingIndex is 21 and removeLoadingItem removes index 20. New results are appended
        // after it, so that index stays valid.
        loadingIndex = materials.size
        loadData()
    }

    override fun onMaterialClick(mObviLin: ObviLin) {
        if (!isPickerMode) {
            // Article items open the article screen, and all other content types open the general
            // detail screen with the type code ("" if none).
            if (mObviLin.content_type?.code == "material.article") {
                ObviLinArticleDetailActivity.start(hostActivity, mObviLin.id)
            } else {
                ObviLinDetailActivity.startWithoutVideo(
                    hostActivity,
                    mObviLin.id,
                    mObviLin.content_type?.code ?: ""
                )
            }
        } else {
            // Picker mode hands the chosen item to the host; a host that does not implement
            // ClickListener fails this cast with ClassCastException.
            clickListener = context as ClickListener
            clickListener!!.onItemClick(mObviLin)
        }
    }

    fun removeLoadingItem() {
        if (loadingIndex != -1) {
            materials.removeAt(loadingIndex - 1)
            // Passes the whole list again after the removal, with the new page already appended by
            // onResultsLoaded.
            adapter.setLearningMaterials(materials)
            isLoadingMore = false
            loadingIndex = -1
        }
    }

    fun onResultsLoaded(mBaseResponseList: BaseResponseList) {
        responseList = mBaseResponseList
        // Results are appended, so earlier pages stay in the list. The raw results are
        // re-serialised with JSONArray so that Gson can parse them as ObviLin objects.
        materials.addAll(
            Gson().fromJson<Collection<ObviLin>>(
                JSONArray(mBaseResponseList.results).toString(),
                ResultTypeToken().type
            )
        )

        // Replaced with each page, so NewFilterActivity always gets the content types from the
        // latest response.
        contentTypes = mBaseResponseList.content_type_results ?: arrayListOf()
        // Missing count becomes 0.
        totalCount = responseList!!.count ?: 0
    }

    fun onContentLoaded(mLearningContent: LearningContent) {
        learningContent = mLearningContent
        // The first load appends the items, and later loads replace them. Both paths take
        // contentTypes from filter_content_type.
        if (contentMaterials.isNullOrEmpty()) {
            contentMaterials.addAll(
                Gson().fromJson<Collection<ObviLin>>(
                    JSONArray(mLearningContent.results).toString(),
                    ContentTypeToken().type
                )
            )
            contentTypes = mLearningContent.filter_content_type ?: arrayListOf()
        } else {
            contentMaterials.clear()
            contentMaterials.addAll(
                Gson().fromJson<Collection<ObviLin>>(
                    JSONArray(mLearningContent.results).toString(),
                    FilterTypeToken().type
                )
            )
            contentTypes = mLearningContent.filter_content_type ?: arrayListOf()
        }
        // Read from the last page response, not from mLearningContent, so it is 0 if no page
        // response has arrived yet.
        totalCount = responseList?.count ?: 0
    }

    override fun showFilters(mFilterList: ArrayList<Filter>, mFilterCategoryList: ArrayList<SubCategory>) {
        // Once set, loadData skips loadFilters and requests content by type.
        filtersLoaded = true
        filters = mFilterList
        filterCategories = mFilterCategoryList
    }

    override fun bindDataManager(mDataManager: DataManager) {
        // Must run before anything reads mDataManager (menu tint, empty views, toolbar), because
        // it is lateinit.
        this.mDataManager = mDataManager
        // header
        view!!.findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun showLoading() {
        // The full-screen loader is used only for a first page, so a next-page load keeps the list
        // on screen.
        if (!isLoading && page == 1) {
            view!!.findViewById<EmptyView>(R.id.empty_view).showLoading()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_vc_loading_no_data).visibility = View.GONE
    }

    override fun hideLoading() {
        if (!isLoading && page == 1) {
            view!!.findViewById<EmptyView>(R.id.empty_view).showContent()
        }
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showMessageRes(i: Int) {
        ServiceResult.onAlertError(hostActivity, i, mDataManager)
    }

    override fun clearFilters() {
        // Picker mode hides the toolbar. Tag screens get a back toolbar with an empty title, and
        // other screens show the dictionary text for title.
        if (isPickerMode) {
            view!!.findViewById<Toolbar>(R.id.toolBar).visibility = View.GONE
        } else {
            if (type == "tag") {
                setupToolbarWithBack(view!!.findViewById<Toolbar>(R.id.toolBar), "", mDataManager)
            } else {
                setupToolbarWithBack(view!!.findViewById<Toolbar>(R.id.toolBar), mDataManager.getDict(title), mDataManager)
            }
        }
    }

    override fun showLearningContent(mLearningContent: LearningContent) {
        learningContent = mLearningContent
        // Stores the content and fills contentMaterials; page 1 then builds the tag-aware adapter,
        // while later pages remove the placeholder.
        onContentLoaded(mLearningContent)
        updateRelatedEmptyView()
        if (page == 1) {
            // Create Adapter
            bindAdapterData()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun onLearningTagSelected(tagItem: ObviLin.TagContent) {
        // Results come back through the presenter into the same view callbacks and use the current
        // page, not page 1.
        presenter.loadObviLinTagList(page, filterParams, tagItem.name.toString())
    }

    private fun parseArguments(arguments: Bundle) {
        contentId = arguments.getInt("ARGS_CONTENT_ID")
        contentTypeId = arguments.getInt("ARGS_CONTENT_TYPE_ID")
    }

    override fun showLearningMaterials(mBaseResponseList: BaseResponseList) {
        // Appends to materials before the empty-view check, so the placeholder row and earlier
        // pages count as content.
        onResultsLoaded(mBaseResponseList)
        updateEmptyView()
        if (page == 1) {
            // Create Adapter
            bindAdapterData()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    fun bindAdapterData() {
        // The "tag" layout needs learningContent, which showLearningContent sets before calling
        // here, so it must not be reached before that.
        when (type) {
            "tag" -> {
                adapter.setupWithTags(
                    hostActivity,
                    mDataManager,
                    materials,
                    totalCount,
                    isSelectable,
                    type,
                    contentMaterials,
                    learningContent!!
                )
            }
            else -> {
                adapter.setup(hostActivity, mDataManager, materials, totalCount, isSelectable, type)
            }
        }
        // Set all the click handlers
        adapter.setClickListeners(this, this, this)
    }

    fun setupRecyclerView() {
        // Builds a new layout manager and sets the adapter each time, and page 1 of each load
        // comes through here.
        layoutManager = LinearLayoutManager(hostActivity)
        view!!.findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rvItem).adapter = adapter

        if (!isPickerMode) {
            view!!.findViewById<RecyclerView>(R.id.rvItem).addScrollCallback(layoutManager) { visibleItemCount, totalItemCount ->
                if (!isLoadingMore && (visibleItemCount <= (totalItemCount + 1)) && visibleItemCount != 0 && totalItemCount != RecyclerView.NO_POSITION) {
                    responseList?.next?.let {
                        isLoadingMore = true
                        loadNextPage(it.toInt())
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(contentProgramId: Int, contentTypeId: Int, type: String): ObviLinListFragment {
            val f = ObviLinListFragment()
            val args = Bundle()
            args.putInt("ARGS_CONTENT_ID", contentProgramId)
            args.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
            args.putString("ARGS_TYPE", type)
            f.arguments = args
            return f
        }

        fun newInstanceWithTitle(title: String?, isSelectable: Boolean): ObviLinListFragment {
            val f = ObviLinListFragment()
            val args = Bundle()
            args.putString("ARGS_TITLE", title)
            f.arguments = args
            // isSelectable is held only on the instance; it is not in the arguments bundle or the
            // saved state.
            f.isSelectable = isSelectable
            return f
        }

        /** [newInstanceWithTitle] and [newInstanceWithRelatedMaterials] as the home, explore and material screens call them. */
        fun newInstance(title: String?, isSelectable: Boolean) = newInstanceWithTitle(title, isSelectable)

        fun newInstance(mRelatedMaterial: ArrayList<ObviLin>) = newInstanceWithRelatedMaterials(mRelatedMaterial)

        fun newInstanceWithRelatedMaterials(mRelatedMaterial: ArrayList<ObviLin>): ObviLinListFragment {
            val f = ObviLinListFragment()
            val args = Bundle()
            args.putParcelableArrayList("ARGS_RELATED_MATERIAL", mRelatedMaterial)
            // The picker flag is stored both in the bundle and on the instance; readArguments
            // reads the bundle value back in onViewCreated.
            args.putBoolean("ARGS_PICKER_MODE", true)
            f.arguments = args
            f.isPickerMode = true
            f.isSelectable = false
            return f
        }
    }
}
