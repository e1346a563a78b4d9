/*
 * Shows a list of message rooms with a search box, a filter dialog and scroll paging, all driven
 * through `MessagePresenter` callbacks. Each fetch goes through `presenter.loadMessages` with the
 * current `pageSize`, the filter `queryParams` and the search text, and the presenter answers
 * through `showMessages`. The first answer wires up the adapter and RecyclerView. Later answers
 * refill the same list in place. Paging does not fetch a next page: it grows `pageSize` and
 * fetches the whole list again. Pausing disposes the presenter's work, and resuming fetches again.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.helpers.addScrollCallback
import logging.Logger
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.MessageFilterDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Filter
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.NetworkUtil
import kotlinx.android.synthetic.main.fragment_message.*
import java.util.HashMap
import javax.inject.Inject

class MessageFragment : BaseMvpFragment(), MessageView, NotificationMessageAdapter.OnRoomClickListener,
        FilterSectionAdapter.OnFilterClickListener {

    companion object Factory {
        fun newInstance(): MessageFragment = MessageFragment().apply {
            arguments = Bundle()
        }
    }

    @Inject
    lateinit var presenter: MessagePresenter

    @Inject
    lateinit var adapter: NotificationMessageAdapter

    private lateinit var dataManager: DataManager

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var messengerList: ArrayList<Messenger>
    private lateinit var filterList: ArrayList<Filter>
    private lateinit var dividerItemDecoration: DividerItemDecoration
    private lateinit var filterDialog: MessageFilterDialog
    private lateinit var progressDialog: ProgressDialog

    /**
     * When the fragment is first created this is false, so `onViewCreated` makes the first request
     * and `onResume` skips it. After a pause, `onResume` makes the request instead.
     */
    private var paused: Boolean = false
    private var selectedFilterIndex: Int = 0
    /**
     * -1 means no placeholder row is present. Otherwise it holds the list size just after the
     * placeholder was appended, so the placeholder sits at index `insertedCount - 1`.
     */
    private var insertedCount: Int = -1
    /**
     * Blocks further scroll-triggered loads until the pending page has been handled.
     */
    private var loadingMore: Boolean = false
    private var searchText: String = ""

    override fun setupAdapter(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    override fun getLayoutResId(): Int = R.layout.fragment_message

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        presenter.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            presenter.disposeAll()
            requestMessages()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        initViews()
        edtSearch.requestFocus()
        if (!paused) {
            requestMessages()
        }
    }

    /**
     * The `isInitialized` check guards against this being called before `onCreate` has injected
     * the presenter.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isVisibleToUser && ::presenter.isInitialized) {
            presenter.disposeAll()
        }
    }

    /**
     * Rebuilt on each filter choice and sent with every load, including paging and search loads.
     */
    private val queryParams = HashMap<String, String>()
    /**
     * Starts at 30, grows by 15 on each load-more (30, 45, 60, ...), and goes back to 30 on a new
     * search or filter.
     */
    private var pageSize = 30

    fun initViews() {
        presenter.loadData()
        presenter.closeFilter()
        presenter.resetSearch()
        presenter.openFilter()
        edtSearch.hint = dataManager.getDict("search")
        // Returning false reports the action as not consumed, so the editor's default handling
        // still runs after the search starts.
        edtSearch.setOnEditorActionListener(TextView.OnEditorActionListener { textView, id: Int, keyEvent: KeyEvent? ->
            if (id == EditorInfo.IME_ACTION_SEARCH) {
                presenter.search(edtSearch.text.toString())
            }
            return@OnEditorActionListener false
        })
        // Only toggles the clear icon. Searching itself happens on the keyboard search action.
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (edtSearch.text.toString().isNotEmpty()) {
                    ivRemoveText.visibility = View.VISIBLE
                } else {
                    ivRemoveText.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        ivRemoveText.setOnClickListener { edtSearch.setText("") }
    }

    /**
     * Setting `isLoading` to false makes the next `showMessages` redo the first-time setup, which
     * adds the divider again. Removing it here keeps dividers from stacking.
     */
    fun clearDividers() {
        presenter.disposeAll()
        isLoading = false
        loadingMore = false
        insertedCount = -1
        rvItem.removeItemDecoration(dividerItemDecoration)
    }

    /**
     * Takes a snapshot of the search text at request time. When no network is available, nothing
     * is requested.
     */
    fun requestMessages() {
        searchText = edtSearch.text.toString()
        if (NetworkUtil.isNetworkAvailable(getHostActivity(), true)) {
            presenter.loadMessages(pageSize, queryParams, searchText, false)
        }
    }

    /**
     * Appends an empty `Messenger` as the placeholder. The notify call is posted because the
     * adapter must not be notified from inside a scroll callback. Example: with 30 rows,
     * `pageSize` becomes 45, the list grows to 31 and `insertedCount` becomes 31.
     */
    fun loadMore(position: Int) {
        pageSize += 15
        // Placeholder row appended while the next page is requested
        val indicator = Messenger(0, null, null, null, null, null, null, null)
        messengerList.add(indicator)
        rvItem.post {
            adapter.notifyItemInserted(messengerList.size - 1)
        }
        insertedCount = messengerList.size
        presenter.disposeAll()
        requestMessages()
    }

    /**
     * Drops the placeholder, then empties the list the adapter holds. `showMessages` then adds the
     * full refetched list back.
     */
    fun removeLoadingItem() {
        if (insertedCount == -1) {
            loadingMore = false
            insertedCount = -1
        } else {
            messengerList.removeAt(insertedCount - 1)
            messengerList.clear()
            adapter.setMessengerList(messengerList)
            loadingMore = false
            insertedCount = -1
        }
    }

    /**
     * Guarded so it can be called before injection without throwing.
     */
    fun refresh() {
        if (::presenter.isInitialized) {
            clearDividers()
            requestMessages()
        }
    }


    fun initAdapter() {
        adapter.apply {
            setup(getHostActivity(), dataManager, messengerList)
            setClickListener(this@MessageFragment)
        }
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(getHostActivity())
        rvItem.layoutManager = layoutManager
        dividerItemDecoration =
                DividerItemDecoration(getHostActivity(), DividerItemDecoration.VERTICAL)
        rvItem.addItemDecoration(dividerItemDecoration)
        rvItem.adapter = adapter
        // Clears earlier listeners so repeated setup does not stack scroll callbacks.
        rvItem.clearOnScrollListeners()
        rvItem.addScrollCallback(layoutManager) { lastItem, totalItem ->
            if (!loadingMore && lastItem <= totalItem + 1) {
                // More is loaded only when the last fetch filled the page. For example, if
                // `pageSize` is 45 and 38 rows come back, 38 ≠ 45, so paging stops.
                if (pageSize == messengerList.size) {
                    loadMore(pageSize)
                    loadingMore = true
                }
            }
        }
    }

    /**
     * The first call keeps the given list and sets up the views. Later calls change that same list
     * in place, so the adapter's reference stays valid. An empty result shows `lnRq`.
     */
    override fun showMessages(messengers: ArrayList<Messenger>) {
        if (!isLoading) {
            this.isLoading = true
            messengerList = messengers
            initAdapter()
            setupRecyclerView()
            ivFilter.setOnClickListener {
                presenter.loadFilters()
            }
        } else {
            if (loadingMore) {
                removeLoadingItem()
            } else {
                messengerList.clear()
            }
            messengerList.addAll(messengers)
            adapter.notifyDataSetChanged()
        }
        if (messengerList.size == 0) {
            lnRq.visibility = View.VISIBLE
        } else {
            lnRq.visibility = View.GONE
        }
    }

    /**
     * The empty view's spinner only appears before the first list has been shown. Later reloads
     * rely on the progress dialog or the placeholder row.
     */
    override fun showLoading() {
        if (!isLoading) {
            emptyView.showLoading()
        }
    }

    override fun hideLoading() {
        if (!isLoading) {
            emptyView.showContent()
        }
    }

    /**
     * `filterDialog` must already exist from `showFilterPanel`. `selectedFilterIndex` lets the
     * dialog mark the current choice.
     */
    override fun showFilters(filterList: ArrayList<Filter>) {
        this.filterList = filterList
        filterDialog.showDialog(filterList, this, selectedFilterIndex)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        this.showToast(error.message.toString())
        ServiceResult.onThrowableException(getHostActivity(), error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(getHostActivity(), messageRes, dataManager)
    }


    /**
     * Creates the dialog that `showFilters` and `onFilterSelected` rely on.
     */
    override fun showFilterPanel() {
        filterDialog = MessageFilterDialog(getHostActivity(), dataManager)
    }

    /**
     * Creates the progress dialog. `showProgress` and `hideProgress` throw if they run before
     * this.
     */
    override fun clearSearchInput() {
        progressDialog = ProgressDialog(getHostActivity())
    }

    override fun hideProgress() {
        progressDialog.hideDialog()
    }

    override fun showProgress() {
        progressDialog.showDialog()
    }

    override fun hideFilterPanel() {
        tvAll.text = dataManager.getDict("no_results_suggest")
    }

    /**
     * Resets paging before loading, so results start again from the first 30 rows.
     */
    override fun showSearchKeyword(keyword: String) {
        searchText = keyword
        clearDividers()
        pageSize = 30
        presenter.loadMessages(pageSize, queryParams, keyword, true)
    }

    /**
     * Only non-empty fields become query keys, and clearing first drops the previous filter's
     * keys. For example, params with only `type` set give a map holding just `type`.
     */
    override fun onFilterSelected(filter: Filter.Params, position: Int) {
        searchText = edtSearch.text.toString()
        queryParams.clear()
        if (filter.type.isNotEmpty()) {
            queryParams["type"] = filter.type
        }

        if (filter.content_type_id.isNotEmpty()) {
            queryParams["content_type_id"] = filter.content_type_id
        }

        if (filter.content_id.isNotEmpty()) {
            queryParams["content_id"] = filter.content_id
        }

        if (filter.content_type_code.isNotEmpty()) {
            queryParams["content_type_code"] = filter.content_type_code
        }

        selectedFilterIndex = position
        filterDialog.dismissDialog()
        clearDividers()
        pageSize = 30
        // Passes true here, as `showSearchKeyword` does, while plain requests pass false.
        presenter.loadMessages(pageSize, queryParams, searchText, true)
    }

    override fun onRoomClick(roomId: Int, groupName: String) {
        MessageChatActivity.start(getHostActivity(), roomId, groupName)
    }
}
