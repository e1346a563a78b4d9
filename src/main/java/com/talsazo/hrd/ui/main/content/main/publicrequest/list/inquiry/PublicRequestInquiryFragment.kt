/*
 * Shows a paged list of public requests and lets the user approve or reject an item, open its form
 * or open its detail screen. The fragment attaches itself to PublicRequestInquiryPresenter in
 * onViewCreated and then asks it for page 1. The presenter calls back showRequestList, which
 * parses the results into the shared requests list. Scrolling near the end appends a null
 * placeholder row and fetches the next page. Approving or rejecting goes through NoteDialog and
 * then presenter.submitStep, and a successful submit reloads from page 1 through onRefreshDone.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.addScrollCallback
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.NoteDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.PublicRequestListActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_match_swipe.view.*
import logging.Logger
import org.json.JSONArray
import java.lang.reflect.Type

/**
 * 요청 통합 리스트
 * 각 항목에서 FORM으로 이동 가능
 */
class PublicRequestInquiryFragment : BaseMvpFragment(), PublicRequestListInquiryView, InquiryAdapter.InquiryClickListener
    , NoteDialog.NoteClickListener {

    // Every instance gets an empty arguments Bundle, and no values are put into it.
    companion object Factory {
        fun newInstance(): PublicRequestInquiryFragment = PublicRequestInquiryFragment().apply {
            arguments = Bundle()
        }
    }

    // Both injected fields are filled in onCreate, so they can be used from onViewCreated onward.
    @Inject lateinit var presenter: PublicRequestInquiryPresenter
    @Inject lateinit var adapter: InquiryAdapter
    private lateinit var dataManager : DataManager
    private lateinit var responseList : BaseResponseList
    private lateinit var layoutManager : LinearLayoutManager
    private lateinit var progressDialog : LoadingDialog
    private lateinit var status : Status

    private var isLoadingMore = false
    // Holds the items the adapter shows; a null entry is the loading row added while the next page
    // is being fetched.
    private val requests: ArrayList<PublicRequest?> = arrayListOf()
    private var page     = 1
    // Holds the placeholder's index plus one, or -1 when no placeholder is pending.
    private var pendingRemovalIndex = -1
    private val baseActivity: android.app.Activity get() = hostActivity

    // A TypeToken subclass keeps the generic Collection<PublicRequest> type at runtime, so Gson
    // can parse into it.
    class PublicRequestTypeToken : TypeToken<Collection<PublicRequest>>()

    override fun getLayoutResId() = R.layout.view_recyclerview_match_swipe

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    // presenter.attachView must run before initViews, because the presenter reaches the fragment
    // only through its attached view, and those calls set dataManager, progressDialog and the
    // refresh listener.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        initViews()
        fetchRequests()
    }

    // Called by the presenter with one page of results and the request-status counts fetched just
    // before it.
    override fun showRequestList(baseList: BaseResponseList, status: Status) {
        responseList = baseList
        this.status = status
        updateActivityCount()

        // Page 1 replaces the list, and any later page appends to it.
        if (page == 1) requests.clear()
        val type: Type = PublicRequestTypeToken().type
        // baseList.results is turned back into JSON text so Gson can map it onto PublicRequest
        // objects.
        val jsonString = JSONArray(baseList.results).toString()
        requests += Gson().fromJson<Collection<PublicRequest>>(jsonString, type)

        updateEmptyState()

        // Only the first page builds the adapter and RecyclerView; later pages reuse them and only
        // drop the placeholder row.
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLastItem()
        }
    }

    // When the list is empty, the visible text is the "no_xx" dictionary pattern filled with the
    // lowercased "form" entry.
    private fun updateEmptyState() {
        if (requests.isEmpty()) {
            requireView().emptyViewTextView.text = dataManager.getDict("no_contents")
            requireView().emptyView.visibility = View.VISIBLE
            requireView().emptyViewTextView.text = String.format(dataManager.getDict("no_xx"), dataManager.getDict("form").toLowerCase())
        } else {
            requireView().emptyView.visibility = View.GONE
        }
    }

    // The badge is updated only when the host activity is PublicRequestListActivity, and it uses
    // status.count_inquiry.
    private fun updateActivityCount() {
        if (baseActivity is PublicRequestListActivity) {
            val activity = baseActivity as PublicRequestListActivity?
            activity?.updateBadge(status.count_inquiry)
        }
    }

    // 프로그레스 뷰 처리
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(baseActivity, error)
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(baseActivity, resId, dataManager)
    }

    // The full-screen loading state is used only for page 1, because later pages show the
    // placeholder row instead.
    override fun showLoading() {
        if (page == 1) requireView().dataWrapperView.showLoading()
    }

    override fun hideLoading() {
        if (page == 1) requireView().dataWrapperView.showContent()
    }

    override fun initProgressDialog() {
        progressDialog = LoadingDialog(baseActivity)
    }

    // This no-argument overload opens the loading dialog, and the presenter calls it before
    // location and step requests.
    override fun showError() {
        progressDialog.showDialog()
    }

    override fun hideProgressDialog() {
        progressDialog.hideDialog()
    }

    override fun showRetry() {
    }

    // Installs the swipe-to-refresh listener, which resets all paging state before it fetches page
    // 1 again.
    override fun showEmptyView() {
        requireView().swipeRefreshLayout.setOnRefreshListener {
            page = 1
            requests.clear()
            isLoadingMore = false
            pendingRemovalIndex = -1
            requireView().emptyView.visibility = View.GONE
            fetchRequests()
        }
    }

    // 뷰 초기화
    fun initViews() {
        // bindDataManager comes first, since dataManager is lateinit and most later steps read it.
        presenter.bindDataManager()
        presenter.initDialog()
        presenter.notifyIdle()
        presenter.initRefresh()
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
    }

    // The refresh spinner is always stopped, and the request is sent only when NetworkUtil reports
    // a connection.
    fun fetchRequests() {
        requireView().swipeRefreshLayout.isRefreshing = false
        if (NetworkUtil.isNetworkAvailable(baseActivity, true)) presenter.fetchRequests(page)
    }

    // The presenter calls this after a successful approve or reject so the list reloads from page
    // 1.
    override fun onRefreshDone() {
        page = 1
        isLoadingMore = false
        requests.clear()
        fetchRequests()
    }

    // 페이지네이션 & 리사이클러뷰
    fun loadNextPage(nextPage: Int) {
        // Example: with 20 items, the null goes to index 20 and size becomes 21, so
        // pendingRemovalIndex is 21.
        page = nextPage
        requests.add(null)
        requireView().rvItem.post { adapter.notifyItemInserted(requests.size - 1) }
        // This is recorded before any response arrives, so the index stays valid while new items
        // are appended after it.
        pendingRemovalIndex = requests.size
        fetchRequests()
    }

    // Called for every page after the first; it clears the loading flag even when no placeholder
    // is pending.
    fun removeLastItem() {
        if (pendingRemovalIndex == -1) {
            isLoadingMore = false
            pendingRemovalIndex = -1
        } else {
            // Following the example above, removeAt(20) drops the null, and the new page's items
            // then move up into its place.
            requests.removeAt(pendingRemovalIndex - 1)
            adapter.setInquiryList(requests)
            isLoadingMore = false
            pendingRemovalIndex = -1
        }
    }

    fun setupAdapter() {
        adapter.initialize(baseActivity, dataManager, requests)
        adapter.setClickListener(this)
    }

    fun setupRecyclerView() {

        layoutManager = LinearLayoutManager(baseActivity)
        requireView().rvItem.layoutManager = layoutManager
        requireView().rvItem.adapter = adapter

        // Paging starts only when no load is running, the last visible position is not 0 and
        // responseList.next is present; next is parsed with toInt().
        requireView().rvItem.addScrollCallback(layoutManager) { lastVisibleItemPosition, totalItemCount ->
            if (!isLoadingMore && lastVisibleItemPosition <= totalItemCount + 1 && lastVisibleItemPosition != 0 && totalItemCount != RecyclerView.NO_POSITION) {
                responseList.next?.let {
                    loadNextPage(it.toInt())
                    // The flag is set after loadNextPage, and removeLastItem clears it once the
                    // page has been handled.
                    isLoadingMore = true
                }
            }
        }
    }

    // 승인/반려
    override fun onApprove(position: Int) {
        NoteDialog(baseActivity, dataManager).show(0, position, this)
    }

    override fun onReject(position: Int) {
        NoteDialog(baseActivity, dataManager).show(1, position, this)
    }

    // Dialog code 0 (approve) sends step 30, and code 1 (reject) sends step -3; any other code
    // sends nothing.
    override fun onConfirm(status: Int, position: Int, comment: String) {
        when (status) {
            0 -> {
                // The list position from the dialog is passed as submitStep's id argument.
                presenter.submitStep(position, 30, comment)
            }

            1 -> {
                presenter.submitStep(position, -3, comment)
            }
        }
    }

    // 폼
    override fun onOpenForm(id: Int, type: Int, position: Int) {
        presenter.fetchLocations(id, type, position)
    }

    override fun showLocationForm(id: Int, type: Int, position: Int, mLocationDomestic: ArrayList<Location>, mLocationOverseas: ArrayList<Location>) {
        RequestFormActivity.start(baseActivity, id, type, position, mLocationDomestic, mLocationOverseas)
    }

    // 상세 화면
    override fun onItemClick(id: Int) {
        ApprovalResultActivity.start(baseActivity, id, 0)
    }
}
