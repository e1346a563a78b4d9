/*
 * Runs the learning history screen. On view creation it attaches the presenter, sets the title and
 * progress dialog, and then requests page 1 if the network is up. Loaded pages arrive in
 * onListLoaded: the first builds the adapter and RecyclerView, and later pages are appended to the
 * same list the adapter holds. Scrolling, when the last response names a next page, adds a null
 * loading row, records its position and requests that page. The row is removed when the page or an
 * error arrives, and loadingMore blocks further requests meanwhile.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LearningHistoryDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistory
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.santalu.emptyview.EmptyView
import app.ui.helpers.addScrollCallback
import com.talsazo.blcp.R.id as ViewIds
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray

class LearningHistoryFragment : BaseMvpFragment(), LearningHistoryView, LearningHistoryAdapter.OnHistoryClickListener {

    companion object {
        fun newInstance(): LearningHistoryFragment {
            val fragment = LearningHistoryFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: LearningHistoryPresenter

    @Inject
    lateinit var adapter: LearningHistoryAdapter

    private lateinit var dataManager: DataManager

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var progressDialog: LoadingDialog

    /**
     * Holds the latest page response; its next field decides whether another page is requested. It
     * is lateinit and is read only after the first page has loaded.
     */
    private lateinit var baseResponseList: BaseResponseList

    private var loadingMore = false
    private var learningHistoryList = ArrayList<LearningHistory?>()
    private var page = 1
    /**
     * Holds the list size just after the loading row is added, so the row sits at removePosition -
     * 1; -1 means no loading row is pending.
     */
    private var removePosition = -1

    override fun getLayoutResId(): Int = R.layout.vh_my_library_learning_history

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        prepareView()
        // prepareView runs first because it supplies the data manager and creates the progress
        // dialog that later callbacks use.
        requestData()
    }

    fun prepareView() {
        presenter.setupTitle()
        presenter.createProgressDialog()
    }

    fun requestData() {
        // Without a network, no request is made.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.loadPage(page)
        }
    }

    fun loadPage(page: Int) {
        this.page = page

        learningHistoryList.add(null)
        // Posting defers the insert notification to a later pass of the main thread.
        view!!.findViewById<RecyclerView>(ViewIds.rvItem).post { notifyAdapterItemInserted() }

        removePosition = learningHistoryList.size

        requestData()
    }

    fun removeLoadingItem() {
        if (removePosition == -1) {
            loadingMore = false
            removePosition = -1
        } else {
            // Remove progress indicator.
            learningHistoryList.removeAt(removePosition - 1)
            adapter.setLearningHistoryList(learningHistoryList)

            loadingMore = false
            removePosition = -1
        }
    }

    fun setupAdapter() {
        adapter.initialize(hostActivity, dataManager, learningHistoryList)
        adapter.setClickListener(this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        view!!.findViewById<RecyclerView>(ViewIds.rvItem).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(ViewIds.rvItem).adapter = adapter
        view!!.findViewById<RecyclerView>(ViewIds.rvItem).addScrollCallback(layoutManager) { firstVisible, lastVisible ->
            if (!loadingMore && firstVisible <= lastVisible + 1 && firstVisible != 0 && lastVisible != RecyclerView.NO_POSITION) {
                if (baseResponseList.next != null) {
                    loadPage(baseResponseList.next!!.toInt())
                    // Set after loadPage so that later scroll events skip until removeLoadingItem
                    // clears it.
                    loadingMore = true
                }
            }
        }
    }

    fun appendResults(baseResponseList: BaseResponseList) {
        this.baseResponseList = baseResponseList
        // Raw results are re-serialized to a JSON array, parsed by Gson into LearningHistory
        // objects and added to the end of the shared list.
        this.learningHistoryList.addAll(Gson().fromJson(JSONArray(baseResponseList.results).toString(), LearningHistoryListTypeToken().type))

        // The title becomes the "my_history" text plus the total count, for example "... (25)" for
        // a count of 25.
        view!!.findViewById<TextViewCustom>(ViewIds.tvTitle).text = String.format("%s (%d)", dataManager.getDict("my_history"), baseResponseList.count)
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        view!!.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("my_history")
    }

    override fun onListLoaded(baseResponseList: BaseResponseList) {
        this.baseResponseList = baseResponseList
        appendResults(baseResponseList)

        // On page 1 the list already holds the records, so creating the adapter here shows them at
        // once; later pages only need the placeholder removed and a full refresh.
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun onHistoryClicked(learningHistory: LearningHistory) {
        LearningHistoryDialog(hostActivity, dataManager, learningHistory).show()
    }

    override fun initProgressDialog() {
        progressDialog = LoadingDialog(hostActivity)
    }

    override fun showProgress() {
        progressDialog.showDialog()
    }

    override fun hideProgress() {
        progressDialog.hideDialog()
    }

    override fun showLoading() {
        view?.findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        view?.findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        // Clears any loading row and the loadingMore flag so that scrolling can request again.
        removeLoadingItem()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showMessageRes(messageRes: Int) {
        removeLoadingItem()
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    private fun notifyAdapterItemInserted() {
        adapter.notifyItemInserted(learningHistoryList.size - 1)
    }
}
