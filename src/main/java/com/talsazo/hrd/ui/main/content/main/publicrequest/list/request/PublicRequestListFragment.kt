/*
 * Shows a paged list of public requests and lets the user start a new request form. The presenter
 * answers through this view's callbacks: showContentList turns each response into PublicRequest
 * items, builds the list on page 1 and appends later pages. Scrolling to the end with a next page
 * pending appends a null loading row and loads that page, and removeLoadingItem later drops the
 * row. After showRefreshed, the floating button fetches request forms, and showRequestForms opens
 * one form directly or offers a bottom-sheet chooser. Injection in onCreate must come before
 * onViewCreated attaches the presenter and loads page 1.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.RequestForm
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundTint
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_bottom_sheet_mutiple_request_form.view.*
import kotlinx.android.synthetic.main.view_recyclerview_match_floatingbutton.view.*
import kotlinx.android.synthetic.main.vh_item_multiple_request_form.view.*
import logging.Logger
import org.json.JSONArray
import app.ui.helpers.applyTextColor

class PublicRequestListFragment : BaseMvpFragment(), RequestFormView, PublicRequestAdapter.ClickListener {

    /**
     * Injected in onCreate, so neither may be touched before it.
     */
    @Inject lateinit var presenter: RequestFormPresenter
    @Inject lateinit var adapter: PublicRequestAdapter

    /**
     * Assigned only by initWithDataManager; the error, form and empty-view paths read it and fail
     * if it is still unset.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Latest page response; its next value tells the scroll callback whether another page exists.
     */
    private lateinit var mBaseResponseList: BaseResponseList

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var mDialogProgressCustom: ProgressDialog
    private var dividerItemDecoration: DividerItemDecoration? = null

    /**
     * Blocks a second next-page load; set by the scroll callback, cleared by removeLoadingItem or
     * by loadNextPage when offline.
     */
    private var loadingMore = false
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Nullable because a null entry at the end is the loading row shown while the next page loads.
     */
    private var publicRequests = arrayListOf<PublicRequest?>()
    private var page = 1
    /**
     * List size right after the loading row is appended, so the row sits at pendingPosition - 1;
     * -1 means no row.
     */
    private var pendingPosition = -1

    override fun initProgressDialog() {
        mDialogProgressCustom = ProgressDialog(hostActivity)
    }

    override fun showProgress() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideProgress() {
        mDialogProgressCustom.hideDialog()
    }

    override fun initWithDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        requireView().floatForm.setBackgroundTint(mDataManager.primaryColor)
    }

    override fun showMessageRes(messageResId: Int) {
        // Drops any loading row so a failed page load leaves no stuck spinner and paging can
        // retry.
        removeLoadingItem()
        ServiceResult.onAlertError(hostActivity, messageResId, mDataManager)
    }

    override fun showError(error: Throwable) {
        Logger.d(error.message.toString())
        removeLoadingItem()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showRequestForms(
        mLocationDomestic: ArrayList<Location>,
        mLocationOverseas: ArrayList<Location>,
        mRequestFormList: ArrayList<RequestForm>
    ) {
        // An empty form list does nothing; a single form opens at once without the chooser.
        if (mRequestFormList.isNotEmpty()) {
            if (mRequestFormList.size == 1) {
                RequestFormActivity.start(
                    hostActivity,
                    0,
                    mRequestFormList.first().id,
                    mRequestFormList.first().section_id,
                    mLocationDomestic,
                    mLocationOverseas)
            } else {
                showRequestFormChooser(mLocationDomestic, mLocationOverseas, mRequestFormList)
            }
        }
    }

    private fun showRequestFormChooser(
        mLocationDomestic: ArrayList<Location>,
        mLocationOverseas: ArrayList<Location>,
        requestFormList: ArrayList<RequestForm>
    ) {
        val view = layoutInflater.inflate(R.layout.view_bottom_sheet_mutiple_request_form, null)
        bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogCustom)

        // Each form becomes one row in the sheet's layout_request_form container, in list order.
        requestFormList.forEach { requestForm ->
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.vh_item_multiple_request_form, null, false)

            itemView.tvRequestFormName.text = requestForm.name
            itemView.setOnClickListener {
                // A click tints that row's name with the primary color and opens the chosen form.
                openRequestForm(itemView, requestForm, mLocationDomestic, mLocationOverseas, it)
            }

            view.layout_request_form.addView(itemView)
        }

        // Stored in bottomSheetDialog so onPause can dismiss it.
        bottomSheetDialog?.setContentView(view)
        bottomSheetDialog?.setCancelable(true)
        bottomSheetDialog?.show()
    }

    private fun openRequestForm(itemView: View, requestForm: RequestForm,
                                mLocationDomestic: ArrayList<Location>,
                                mLocationOverseas: ArrayList<Location>,
                                v: View) {
        itemView.tvRequestFormName.applyTextColor(Color.parseColor(mDataManager.primaryColor))
        RequestFormActivity.start(
            hostActivity,
            0,
            requestForm.id,
            requestForm.section_id,
            mLocationDomestic,
            mLocationOverseas)
    }

    override fun showRefreshed() {
        // Each tap asks the presenter for forms; the answer comes back through showRequestForms.
        requireView().floatForm.setOnClickListener {
            presenter.loadRequestForms()
        }
    }

    override fun showEmpty() {
        // A refresh restarts at page 1 with an empty list; pendingPosition is reset so no old
        // index is later removed from the new list.
        requireView().swipe_refresh_layout.setOnRefreshListener {
            page = 1
            publicRequests.clear()
            loadingMore = false
            pendingPosition = -1

            loadData()
        }
    }

    override fun showNoData() {}

    override fun showLoading() {
        // Only the first page uses the full-screen loading state; later pages show the loading row
        // instead.
        if (page == 1) requireView().empty_view.showLoading()
    }

    override fun hideLoading() {
        if (page == 1) requireView().empty_view.showContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before initPresenter and loadData so presenter callbacks reach this view.
        presenter.attachView(this)
        initPresenter()
        loadData()
    }

    override fun onRequestClick(requestId: Int) {
        ApprovalResultActivity.start(hostActivity, requestId, 0)
    }

    override fun showContentList(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList

        // Page 1 replaces the list (first load or refresh); later pages append.
        if (page == 1) {
            publicRequests.clear()
        }
        // convert the raw results into typed requests
        val gson = Gson()
        // The raw results are written to a JSON string via JSONArray, then Gson parses it with the
        // token's generic type.
        val type: Type = PublicRequestListTypeToken().type
        val jsonString = JSONArray(mBaseResponseList.results).toString()
        // On later pages the loading row is still in the list, so new items land after it.
        // Example: 20 items plus the row at index 20, then 20 more at 21..40; removeLoadingItem
        // then removes index 20.
        publicRequests.addAll(gson.fromJson<Collection<PublicRequest?>>(jsonString, type))

        updateEmptyView()
        // Page 1 rebuilds the adapter and RecyclerView; later pages only remove the loading row,
        // which pushes the list to the adapter.
        if (page == 1) {
            bindAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    fun loadData() {
        // The swipe spinner stops at once; when offline no request is made and page stays as it
        // is.
        requireView().swipe_refresh_layout.isRefreshing = false
        if (NetworkUtil.isNetworkAvailable(hostActivity, true))
            presenter.loadContent(page)
    }

    fun initPresenter() {
        presenter.showContent()
        presenter.bindDataManager()
        presenter.initDialogs()
        presenter.showErrorState()
        presenter.showEmptyState()
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        requireView().rvItem.layoutManager = layoutManager

        // setupRecyclerView runs for every page-1 result, so the old divider is removed to keep
        // dividers from stacking.
        if (dividerItemDecoration != null) {
            requireView().rvItem.removeItemDecoration(dividerItemDecoration!!)
        }

        dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        requireView().rvItem.addItemDecoration(dividerItemDecoration!!)

        requireView().rvItem.adapter = adapter

        requireView().rvItem.addScrollCallback(layoutManager) {
                itemCount, lastVisibleItem ->
            if (!loadingMore) {
                // Loads when the last visible position reaches the end. Example: itemCount 20,
                // lastVisibleItem 19 gives 20 <= 20, so the next page loads if next is non-null.
                if ((itemCount <= lastVisibleItem + 1) &&
                    // check if fully loaded or loading/no data contents
                    // prevent loading more if data is fully loaded
                    // or no data is fetched
                    itemCount != 0 && lastVisibleItem != RecyclerView.NO_POSITION) {
                    // check if has next page

                    mBaseResponseList.next?.let {
                        // wait for first result, then do the job
                        // if next page callback is executed
                        // loading more is true
                        loadingMore = true
                        // load next page
                        loadNextPage(it.toInt())
                    }
                }
            }
        }
    }

    fun bindAdapter() {
        // The adapter gets the publicRequests list itself, which later pages keep mutating.
        adapter.setup(context = hostActivity,
            mDataManager = mDataManager,
            mRequestList = publicRequests)
        adapter.setClickListener(this)
    }

    fun removeLoadingItem() {
        if (pendingPosition != -1) {
            // pendingPosition is size after the append, so the row is at pendingPosition - 1.
            publicRequests.removeAt(pendingPosition - 1)
            adapter.setRequestList(publicRequests)
            loadingMore = false
            pendingPosition = -1
        } else {
            // prevent unwanted removal of loaded data
            loadingMore = false
            pendingPosition = -1
        }
    }

    fun loadNextPage(next: Int) {
        // Without a network no request is made, so no placeholder is added and paging stays open.
        if (!NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            loadingMore = false
            return
        }
        // Set before loadData so the presenter requests this page and showLoading skips the
        // full-screen state.
        page = next
        // insert loading item
        publicRequests.add(null)
        // The insert notice is posted so it runs after the current scroll callback, not during it.
        requireView().rvItem.post { adapter.notifyItemInserted(publicRequests.size - 1) }
        pendingPosition = publicRequests.size

        // go load the next page
        loadData()
    }

    private fun updateEmptyView() {
        if (publicRequests.isEmpty()) {
            requireView().text_empty.text = mDataManager.getDict("no_contents")
            requireView().layout_no_data.visibility = View.VISIBLE
            // getDict("no_xx") must contain a format placeholder, which is filled with the
            // lowercased "form" entry.
            requireView().text_empty.text = mDataManager.getDict("no_xx").format(mDataManager.getDict("form").toLowerCase())
        } else {
            requireView().layout_no_data.visibility = View.GONE
        }
    }

    /**
     * This layout supplies rvItem, swipe_refresh_layout, empty_view, layout_no_data and floatForm
     * used above.
     */
    override fun getLayoutResId() = R.layout.view_recyclerview_match_floatingbutton

    companion object Factory {

        fun newInstance() = PublicRequestListFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Dismissed and dropped on pause; the next chooser builds a new sheet.
        if (bottomSheetDialog?.isShowing == true) {
            bottomSheetDialog?.dismiss()
            bottomSheetDialog = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached with the view so presenter callbacks stop calling requireView on a destroyed
        // view.
        presenter.detachView()
    }
}
