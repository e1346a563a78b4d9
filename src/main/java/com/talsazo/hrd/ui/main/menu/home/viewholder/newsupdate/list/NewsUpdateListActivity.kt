package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.logError
import org.json.JSONArray

class NewsUpdateListActivity : BaseMvpActivity(), NewsUpdateListView, NewsUpdateListAdapter.OnNewsUpdateClickListener {

    @Inject
    lateinit var presenter: NewsUpdateListPresenter

    @Inject
    lateinit var adapter: NewsUpdateListAdapter

    private lateinit var mDataManager: DataManager

    /**
     * A null entry is the loading placeholder that loadPage appends at the end.
     */
    private val newsUpdates: ArrayList<NewsUpdate?> = arrayListOf()
    private var pinnedNewsUpdates = arrayListOf<NewsUpdate>()
    private var unreadCount = 0
    private var page: Int = 1
    private var isLoading: Boolean = false
    /**
     * -1 means no placeholder is present. Otherwise it is one past the placeholder's index.
     */
    private var insertedPosition: Int = -1

    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        if (!getBottomVisible) {
            loadData()
            requestPage()
        } else if (isLoading) {
            presenter.loadNewsUpdateList(page)// resume item loader
        }
    }

    fun loadData() {
        presenter.passDataManager()
        presenter.onEmptyResult()
    }

    fun requestPage() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadNewsUpdateList(page)
        }
    }

    /**
     * Example: with 20 items, the null is added at index 20, the size becomes 21, and
     * insertedPosition is 21. removeLoadingItem then removes index 20.
     */
    fun loadPage(page: Int) {
        this.page = page
        newsUpdates.add(null)
        // Posting moves the notify out of the scroll callback that calls loadPage, since
        // RecyclerView rejects adapter change notifications during a scroll callback.
        rvItem.post { notifyItemInserted() }
        insertedPosition = newsUpdates.size // one past the loading placeholder's index
        requestPage()
    }

    fun removeLoadingItem() {
        if (insertedPosition == -1) {
            isLoading = false
            insertedPosition = -1
        } else {
            // The index still points at the placeholder, because bindResponse appends the new page
            // after it before this runs.
            newsUpdates.removeAt(insertedPosition - 1)
            adapter.setNewsUpdateList(newsUpdates)
            isLoading = false
            insertedPosition = -1
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {onBackPressed()}
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun provideDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.getHeaderBackgroundColor())
    }

    override fun showLoading() {
        // The full-screen state is used only for the first page; later pages show the in-list
        // placeholder.
        if (page == 1) {
            emptyState.showLoading()
        }
    }

    override fun hideLoading() {
        if (page == 1) {
            emptyState.showContent()
        }
    }

    override fun showNewsUpdateList(list: BaseResponseList) {
        // Appends first; on later pages the placeholder is removed afterwards.
        bindResponse(list)
        if (page == 1) {
            bindAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    fun bindResponse(response: BaseResponseList) {
        mBaseResponseList = response
        newsUpdates.addAll(Gson().fromJson<ArrayList<NewsUpdate>>(
                JSONArray(response.results).toString(),
                object : TypeToken<ArrayList<NewsUpdate>>() {}.type))
        // Replaced on every response rather than merged, and null becomes empty.
        pinnedNewsUpdates = ArrayList(response.pin_list ?: arrayListOf())
        unreadCount = response.count_unread ?: 0
        showEmptyState()
    }

    override fun showEmptyState() {
        // Title with the unread count, e.g. "<news_update text> (3)".
        setupToolbarHeaderColor(toolBar, String.format("%s (%d)", mDataManager.getDict("news_update"), unreadCount), mDataManager)
    }

    fun bindAdapter() {
        adapter.setup(this, mDataManager, newsUpdates, pinnedNewsUpdates)
        adapter.setOnNewsUpdateClickListener(this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.setLayoutManager(layoutManager)
        rvItem.adapter = adapter
        rvItem.addScrollCallback(layoutManager) { itemCount: Int, lastVisibleItem: Int ->
            if (!isLoading && itemCount <= (lastVisibleItem + 1)) {
                val next = mBaseResponseList.next
                // A null next means the last page has been loaded, so paging stops.
                if (next != null) {
                            loadPage(page = next.toInt())
                    isLoading = true
                }
            }
        }
    }

    private fun notifyItemInserted() {
        adapter.notifyItemInserted(newsUpdates.size - 1)
    }

    override fun showError(error: Throwable) {
        logError(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(this, resId, mDataManager)
    }

    override fun onNewsUpdateClick(news_update: NewsUpdate) {
        NewsUpdateDetailActivity.start(this, news_update.id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 matches the request code in NewsUpdateDetailActivity.start, which returns RESULT_OK
        // on back.
        if ((requestCode == 999) && (resultCode == Activity.RESULT_OK)) {

            // Restarts from page 1, so showNewsUpdateList rebinds the adapter with the cleared
            // lists.
            page = 1
            newsUpdates.clear()
            pinnedNewsUpdates.clear()
            requestPage()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NewsUpdateListActivity::class.java))
        }
    }
}
