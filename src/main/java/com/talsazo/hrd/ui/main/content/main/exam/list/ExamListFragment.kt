/*
 * Shows a paged list of exams in a RecyclerView, loaded through ExamListPresenter from a source
 * chosen by the ARGS_TYPE argument, and lets the user narrow it from a filter screen.
 * onViewCreated reads the arguments, initialises the presenter and fetches the first page. Each
 * response reaches showExamList, which appends its exams to examList and builds the adapter and
 * scroll listener on the first response only. Scrolling adds a null placeholder row and requests
 * the response's next page; the placeholder is removed when that page or an error arrives. A
 * filter result clears the list and reloads from page 1.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list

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
import app.exam6.ExamViewHolder
import app.exam6.ExamViewHolder2
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray
import javax.inject.Inject

/**
 * Serves as the presenter's view and as click listener for both exam view holder types, so a tap
 * on either row layout ends in onExamChosen.
 */
class ExamListFragment : BaseMvpFragment(), ExamListView, ExamViewHolder.ExamClickListener, ExamViewHolder2.ExamClickListener {

    // Initialize Layout id View.
    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar

    @Inject
    lateinit var presenter: ExamListPresenter

    @Inject
    lateinit var adapter: ExamListAdapter

    /**
     * Assigned in setDataManager; updateEmptyState, the options menu and showEmptyState read it
     * and fail if it has not been set.
     */
    private lateinit var dataManager: DataManager
    /**
     * Holds the latest response; its next value picks the page the scroll listener loads. The
     * listener is only attached after the first response, so it is assigned by then.
     */
    private lateinit var baseResponseList: BaseResponseList
    private var contentId = 0
    private var contentTypeId = 0
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * True from a scroll-triggered loadPage until removeLoadingItem runs; it keeps the scroll
     * callback from requesting the same page twice.
     */
    private var isLoadingMore = false
    private var hasHeader = false
    private var totalNum = 0
    private var showBackButton = true

    private var filterType = ""
    private var title = ""
    private var page = 1
    /**
     * -1 when no placeholder row exists, otherwise examList.size just after the null was added,
     * i.e. the placeholder's index plus one.
     */
    private var loadingItemCount = -1
    /**
     * Nullable because a null entry marks the loading row at the end of the list.
     */
    private val examList = ArrayList<Exam?>()

    /**
     * Handed unchanged to the filter screen together with subCategories, filterParams and
     * filterCategory.
     */
    private val filters = ArrayList<Filter>()
    private val subCategories = ArrayList<SubCategory>()
    /**
     * Sent with the default, category and program content requests; rebuilt from the filter
     * screen's result.
     */
    private var filterParams = HashMap<String, Any?>()
    private var filterCategory = HashMap<String, String>()

    // Show or hide the empty layout.
    private fun updateEmptyState() {
        if (examList.isEmpty()) {
            tvNoContent.text = dataManager.getDict("no_contents")
            llEmptyLayout.visibility = View.VISIBLE
        } else {
            llEmptyLayout.visibility = View.GONE
        }
    }

    fun parseResponse(response: BaseResponseList) {
        baseResponseList = response

        val type = object : TypeToken<Collection<Exam>>(){}.type
        // The results are re-serialised through JSONArray and parsed by Gson, then appended rather
        // than replacing the list, so successive pages accumulate. The list is cleared only by a
        // filter result.
        examList.addAll(Gson().fromJson<Collection<Exam>>(JSONArray(response.results).toString(), type))
        // totalNum reaches the adapter only through setupAdapter, so later responses update the
        // field but not the adapter.
        totalNum = response.count!!

    }

    // Show exam list on recycler view.
    override fun showExamList(response: BaseResponseList) {
        parseResponse(response)
        updateEmptyState()

        // Check whether it is load more => true, not => false.
        if (!isLoading) {
            isLoading = true
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
        // Removing the placeholder also clears isLoadingMore, so scrolling can retry after a
        // failed page.
        removeLoadingItem()
    }

    override fun showLoading() {
        // During paging the placeholder row already shows progress, so the full-screen loader is
        // used only for the first load.
        if (!isLoading) {
            emptyView?.showLoading()
        }
        llEmptyLayout.visibility = View.GONE
    }

    override fun showEmptyState() {
        // The title argument is used as a dictionary key for the toolbar text.
        setupToolbarWithBack(toolBar, dataManager.getDict(title), dataManager)
    }

    override fun hideLoading() {
        if (!isLoading) {
            emptyView?.showContent()
        }
    }

    override fun initPresenter() {
        presenter.sendDataManager()
        presenter.refreshView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resets all paging state before fetching, otherwise the new filter's first page would be
        // appended behind the old items and a stale placeholder index.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            isLoading = false
            page = 1
            examList.clear()
            adapter.notifyDataSetChanged()
            isLoadingMore = false
            loadingItemCount = -1
            filterParams = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>

            filterCategory = data.getSerializableExtra("filter_data_category") as HashMap<String, String>

            // Takes the deepest category level that is set, and stops at the first missing or "0"
            // level. Example: {"1":"5","2":"12","3":"0","4":"30"} gives 12, because level 3 is "0"
            // and level 4 is never checked.
            var selectedCategory = 0
            if (filterCategory["1"] != null && filterCategory["1"] != "0") {
                selectedCategory = filterCategory["1"]?.toInt()!!
                if (filterCategory["2"] != null && filterCategory["2"] != "0") {
                    selectedCategory = filterCategory["2"]?.toInt()!!
                    if (filterCategory["3"] != null && filterCategory["3"] != "0") {
                        selectedCategory = filterCategory["3"]?.toInt()!!
                        if (filterCategory["4"] != null && filterCategory["4"] != "0") {
                            selectedCategory = filterCategory["4"]?.toInt()!!
                        }
                    }
                }
            }

            // With no level chosen, the category key is dropped instead of sent as 0.
            if (selectedCategory != 0) {
                filterParams["category"] = selectedCategory.toString()
            } else {
                filterParams.remove("category")
            }
            fetchExams()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)

        val menuSize = menu.size()
        if (menuSize > 0) {
            var index = 0
            do {
                menu.getItem(index).let {
                    val drawable = it.icon
                    // mutate keeps the tint from reaching other holders of the same drawable.
                    // parseColor throws if headerTextColor is not a colour string it can parse.
                    drawable.mutate()
                    drawable.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
                }
                index++
            } while (index < menuSize)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // showBackButton is true only when a title argument was given, so untitled
                // instances ignore the home button.
                if (this.showBackButton) {
                    hostActivity.onBackPressed()
                }
            }
            R.id.menu_filter -> {
                FilterActivity.startWithCategories(this.hostActivity, this, filters, subCategories, filterParams, filterCategory, 1, 1)
            }
        }
        // The parent's result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    // Initialize View and set up it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached before initPresenter so the presenter's calls back into this
        // fragment have a target.
        presenter.attachView(this)

        // Arguments must be read first because fetchExams picks its source from filterType,
        // contentId and contentTypeId.
        readArguments()
        initPresenter()

        if (!isLoading) {
            fetchExams()
        }

        // Also fetches when a load-more was still pending, so both conditions can trigger a fetch.
        if (isLoadingMore) {
            fetchExams()
        }
    }

    fun readArguments() {
        arguments?.let {
            contentId = it.getInt(ARGS_CONTENT_ID)
            contentTypeId = it.getInt(ARGS_CONTENT_TYPE_ID)
            filterType = it.getString(ARGS_TYPE) ?: ""
            hasHeader = it.getBoolean("ARGS_HAS_HEADER", hasHeader)

            toolBar.visibility = View.GONE
            this.showBackButton = false

            if (it.getString(ARGS_TITLE) != null) {
                title = it.getString(ARGS_TITLE) ?: ""
                toolBar.visibility = View.VISIBLE
                this.showBackButton = true
            }
        }
    }

    override fun onExamChosen(exam: Exam?) {
        ExamDetailActivity.launchForExam(this.hostActivity, exam!!.id, "exam.exam")
    }

    override fun loadPage(page: Int) {
        this.page = page
        // The null placeholder goes at the end; with a header the adapter positions are shifted by
        // one, hence examList.size instead of size - 1. Example: 10 exams, no header: null at
        // index 10, insert notified at 10, loadingItemCount 11.
        examList.add(null)
        rvItem.post({ adapter.notifyItemInserted(if (hasHeader) examList.size else examList.size - 1) })
        loadingItemCount = examList.size
        fetchExams()
    }

    override fun fetchExams() {
        if (NetworkUtil.isNetworkAvailable(this.hostActivity, true)) {
            // The content provider and instructor sources ignore filterParams. With no network,
            // nothing is requested and a pending loading row is removed.
            when (filterType) {
                "contentprogram" -> {
                    presenter.loadProgramContentDetail(contentId, contentTypeId, page, filterParams)
                }
                "category" -> {
                    presenter.loadCategoryContent(contentId, contentTypeId, page, filterParams)
                }
                "contentprovider" -> {
                    presenter.loadContentProviderContent(contentId, contentTypeId, page)
                }
                "instructor" -> {
                    presenter.loadInstructorContent(contentId, contentTypeId, page)
                }
                else -> {
                    // Any other type, including the empty string of titled instances, loads the
                    // general exam list.
                    presenter.loadExamList(page, filterParams)
                }
            }
        } else if (loadingItemCount != -1) {
            view?.post { removeLoadingItem() }
        }
    }

    override fun removeLoadingItem() {
        if (loadingItemCount == -1) {
            isLoadingMore = false
            loadingItemCount = -1
        } else {
            // The new page is appended after the placeholder, so loadingItemCount - 1 still points
            // at the null. Example: 10 exams, null at 10, 10 new exams make size 21, and
            // removeAt(10) drops only the placeholder.
            examList.removeAt(loadingItemCount - 1)
            adapter.setExamDetailList(examList)
            isLoadingMore = false
            loadingItemCount = -1
        }
    }

    fun setupAdapter() {
        adapter.setup(this.hostActivity, this.dataManager, examList, totalNum, hasHeader)
        adapter.setClickListeners(this, this)
    }

    fun setupRecyclerView() {
        this.layoutManager = LinearLayoutManager(this.hostActivity)
        rvItem.layoutManager = this.layoutManager
        rvItem.adapter = adapter
        rvItem.addScrollCallback(this.layoutManager) { visibleItemCount, totalItemCount ->
            if (!this.isLoadingMore && visibleItemCount <= totalItemCount + 1 && visibleItemCount != 0 && totalItemCount != RecyclerView.NO_POSITION) {
                baseResponseList.next?.let {
                    // next is converted with toInt and used as the page number. isLoadingMore is
                    // set after loadPage has already started the request.
                    loadPage(it.toInt())
                    this.isLoadingMore = true
                }
            }
        }
    }

    companion object {
        private const val ARGS_CONTENT_ID = "ARGS_CONTENT_ID"
        private const val ARGS_CONTENT_TYPE_ID = "ARGS_CONTENT_TYPE_ID"
        private const val ARGS_TYPE = "ARGS_TYPE"
        private const val ARGS_TITLE = "ARGS_TITLE"

        /**
         * Without a title, readArguments hides the toolbar and the back button; type chooses the
         * source in fetchExams.
         */
        fun newInstance(
            contentId: Int,
            contentTypeId: Int,
            type: String
        ) = ExamListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARGS_CONTENT_ID, contentId)
                putInt(ARGS_CONTENT_TYPE_ID, contentTypeId)
                putString(ARGS_TYPE, type)
            }

        }

        /** [newInstanceWithTitle] under the name the home screen calls. */
        fun newInstance(title: String, hasHeader: Boolean) = newInstanceWithTitle(title, hasHeader)

        /**
         * The header flag is written under the literal key that readArguments reads.
         */
        fun newInstanceWithTitle(
            title: String,
            hasHeader: Boolean = false
        ) = ExamListFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_TITLE, title)
                putBoolean("ARGS_HAS_HEADER", hasHeader)
            }
            // hasHeader is kept in arguments, so a recreated fragment still passes it on to
            // adapter.setup.
            this.hasHeader = hasHeader
        }
    }
}
