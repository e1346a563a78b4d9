/*
 * Shows a paged list of inbox messages for the class id passed in the launching intent, and acts
 * as the view that InboxPresenter drives. onCreate injects dependencies, attaches the presenter,
 * reads the extras, styles the header and requests page 1. Each result is parsed and appended to
 * inboxList, which the adapter holds by reference. The first page also wires up the adapter and
 * RecyclerView. Later pages are requested when scrolling reaches the end; a null placeholder row
 * marks that request, and removeLoadingItem takes it out on success or failure.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.inbox.Inbox
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_inbox.*
import logging.log
import org.json.JSONArray

class InboxActivity : BaseMvpActivity(), InboxView {

    @Inject
    lateinit var presenter: InboxPresenter

    // inbox adapter
    @Inject lateinit var adapter: InboxAdapter

    /**
     * Set only by applyHeaderColor, so any method that reads it must run after displayHeaderColor.
     */
    private lateinit var dataManager: DataManager

    // base response list
    private lateinit var baseResponseList: BaseResponseList

    private lateinit var layoutManager: LinearLayoutManager

    override fun getLayoutResId(): Int = R.layout.activity_inbox

    override fun showMessageRes(messageRes: Int) {
        // The pending loading row is removed so that scrolling can request the page again.
        ServiceResult.onAlertError(this, messageRes, dataManager)
        removeLoadingItem()
    }

    override fun applyHeaderColor(dataManager: DataManager) {
        this.dataManager = dataManager

        setBackgroundColor(toolBar, dataManager.headerBackgroundColor)
    }

    override fun showError(error: Throwable) {
        log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
        removeLoadingItem()
    }

    override fun setupToolbarTitle() {
        val toolbarTitle = dataManager.getDict("inbox")

        setupToolbarHeaderColor(toolBar, toolbarTitle, dataManager)
    }

    override fun showEmptyState() {
        inboxContainerEmptyState.visibility = View.VISIBLE
    }

    override fun showNoMessageText() {
        inboxTextNoMessages.text = dataManager.getDict("no_messages")
    }

    var classesId: Int = 0

    var type: String = ""

    // inbox list
    private var inboxList: ArrayList<Inbox?> = ArrayList()

    private var loading = false

    private var page = 1

    /**
     * One past the placeholder's index, or -1 when no placeholder is in the list.
     */
    private var loadMorePosition = -1

    fun loadInbox() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadInbox(classesId, page)
        } else if (bottomVisible) {
            // no request was sent, so drop the placeholder and let scrolling ask again
            rvItem.post { removeLoadingItem() }
        }
    }

    /**
     * With 10 loaded items, the null lands at index 10 and loadMorePosition becomes 11.
     */
    fun loadNextPage(nextPage: Int) {
        page = nextPage

        // simulate adding null item in the last position of the list
        inboxList.add(null)

        // simulate for insertion of adding null item in the list
        rvItem.post { adapter.notifyItemInserted(inboxList.size-1) }

        // keep the position of the null item to remove it later
        loadMorePosition = inboxList.size

        // call load content
        loadInbox()
    }

    fun removeLoadingItem() {
        // No page was pending, so only the loading flag is cleared.
        if (loadMorePosition == -1) {
            loading = false
            loadMorePosition = -1
        } else {
            // New items are appended after the placeholder, so it still sits at
            // loadMorePosition-1. For example, 10 items plus the null plus 10 new items gives 21
            // entries, and index 10 is removed.
            inboxList.removeAt(loadMorePosition-1)
            adapter.updateInboxList(inboxList)
            loading = false
            loadMorePosition = -1
        }
    }

    fun readIntentExtras() {
        val extras = intent.extras

        if (extras != null) {
            classesId = extras.getInt(KEY_CLASSES_ID)
            type = extras.getString(KEY_TYPE) ?: ""
        }
    }

    fun bindViews() {
        // This must run first, because applyHeaderColor stores dataManager, which the toolbar
        // title and the no-message text read.
        presenter.displayHeaderColor()
        presenter.displayNoMessages()
        presenter.displayToolbar()
    }

    fun setupAdapter() {
        adapter.attachInboxList(this, inboxList)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)

        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.addScrollCallback(layoutManager) { totalItemCount, lastVisibleItem ->
            if (!loading && totalItemCount <= lastVisibleItem + 1) {
                val responseList = baseResponseList
                val next = responseList.next

                // A null next means there are no more pages, so no further request is made.
                if (next != null) {
                    loadNextPage(next.toInt())
                    loading = true
                }
            }
        }
    }

    fun parseResults(mBaseResponseList: BaseResponseList) {
        baseResponseList = mBaseResponseList

        // results arrive as raw objects; convert them to Inbox items through JSON
        val gson = Gson()
        // TypeToken keeps the generic ArrayList<Inbox> type for Gson, which type erasure would
        // otherwise lose.
        val listType = object : TypeToken<ArrayList<Inbox>>() {}.type
        // The raw results are written back to JSON text so that Gson can map each entry onto
        // Inbox.
        val jsonString = JSONArray(baseResponseList.results).toString()
        inboxList.addAll(gson.fromJson<ArrayList<Inbox>>(jsonString, listType))

        if (inboxList.size == 0) {
            inboxContainerEmptyState.visibility = View.VISIBLE
        }
    }

    override fun onInboxLoaded(baseResponseList: BaseResponseList) {
        parseResults(baseResponseList)

        // bottomVisible stays false until the first page arrives, so the adapter and RecyclerView
        // are set up only once. After that, each call means a page was appended and the
        // placeholder must go.
        if (!bottomVisible) {
            bottomVisible = true
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun showLoading() {
        // The full-screen loading state is used only for the first page; later pages show the
        // placeholder row instead.
        if (!bottomVisible) emptyViewInbox.showLoading()
    }

    override fun hideLoading() {
        if (!bottomVisible) emptyViewInbox.showContent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before attachView, because presenter and adapter are lateinit fields
        // filled here.
        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()
        bindViews()
        loadInbox()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // finish activity
            supportFinishAfterTransition()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val KEY_CLASSES_ID = "EXTRAS_CLASSES_ID"
        private val KEY_TYPE = "EXTRAS_TYPE"
    }
}
