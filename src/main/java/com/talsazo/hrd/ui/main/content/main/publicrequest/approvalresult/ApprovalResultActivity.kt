/*
 * Shows one public request and its approval progress in a recycler list. From that list the user
 * can view approvers per step, add a note to approve or cancel a step, cancel the whole request,
 * or open a related request form. The activity reads a request id and type from its intent and
 * drives the injected presenter, which answers through the PublicRequestView callbacks such as
 * showPublicRequest, showProgressList and showError. The lateinit fields dataManager,
 * publicRequest and approversDialog are set only by callbacks or clicks, so code that reads them
 * must run after those. After any step action succeeds, the request is fetched again.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.hrd.ui.SpacingItemDecoration
import app.publicrequest.viewholder.DetailViewHolder
import app.publicrequest.viewholder.ProgressViewHolder
import app.ui.helpers.applyBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ApproverDialog as ApproverListDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.NoteDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray
import publicrequest.PublicRequestAdapter
import publicrequest.PublicRequestPresenter
import publicrequest.PublicRequestView
import publicrequest.approval.ProgressStepAdapter
import java.lang.reflect.Type
import javax.inject.Inject

class ApprovalResultActivity :
    BaseMvpActivity(),
    PublicRequestView,
    ProgressStepAdapter.StepClickListener,
    NoteDialog.NoteClickListener,
    DetailViewHolder.RequestFormListener,
    ApproverListDialog.ApproverPageListener,
    ProgressViewHolder.CancelListener,
    ConfirmDialog.ConfirmListener {

    @Inject
    lateinit var presenter: PublicRequestPresenter

    @Inject
    lateinit var adapter: PublicRequestAdapter

    private lateinit var dataManager: DataManager
    private lateinit var publicRequest: PublicRequest
    private lateinit var progressDialog: ProgressDialog
    private lateinit var approversDialog: ApproverListDialog
    /**
     * Holds the approvers for the step being viewed, across pages; it is cleared only when a
     * page-1 response arrives.
     */
    private var approvers: ArrayList<Profile?> = arrayListOf()
    /**
     * Passed to adapter.setData; stays 0 when the intent has no extras.
     */
    private var type: Int = 0
    private var publicRequestId: Int = 0
    /**
     * Shared by onStepClick, onRequestPage and showProgressList, which reads it to choose between
     * replacing and appending the list.
     */
    private var page: Int = 1

    /**
     * Injection must come before attachView and any presenter call, and readExtras must come
     * before fetchPublicRequest because the fetch uses publicRequestId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readExtras()
        loadData()
        fetchPublicRequest()
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    private lateinit var baseResponseList: BaseResponseList

    /**
     * For example, a step click sets page to 1, so the list is cleared and filled, and a new
     * dialog is set up and shown. A later onRequestPage(2) appends its results and hands the
     * dialog the whole cumulative list. approversDialog must already exist, which onStepClick
     * ensures.
     */
    override fun showProgressList(response: BaseResponseList, position: Int) {
        baseResponseList = response
        if (page == 1) {
            approvers.clear()
        }
        // The TypeToken keeps the generic ArrayList<Profile> type that erasure would otherwise
        // lose, so Gson builds Profile objects.
        val listType: Type = object : TypeToken<ArrayList<Profile>>() {}.type
        val resultsJson = JSONArray(response.results).toString()
        approvers.addAll(Gson().fromJson<ArrayList<Profile>>(resultsJson, listType))
        if (page == 1) {
            approversDialog.initAdapter(approvers, response)
            approversDialog.setupRecyclerView()
            approversDialog.showDialog()
        } else {
            approversDialog.onDataLoaded(approvers, baseResponseList)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The toolbar home button goes back, and the item is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        toolBar.applyBackgroundColor(dataManager.headerBackgroundColor)
    }

    override fun showPublicRequest(publicRequest: PublicRequest) {
        this.publicRequest = publicRequest
        setupAdapter()
        setupRecyclerView()
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showRequestProgressDialog() { progressDialog.showDialog() }

    override fun hideRequestProgressDialog() { progressDialog.hideDialog() }

    override fun setupProgressDialog() {
        progressDialog = ProgressDialog(this)
    }

    override fun setupToolbar() {
        val headerTitle = " "
        this.setupToolbarHeaderColor(toolBar, headerTitle, dataManager)
    }

    override fun getLayoutResId() = R.layout.view_recyclerview_toolbar

    /**
     * When extras are missing, the id and type keep their default of 0.
     */
    fun readExtras() {
        val extras = this.intent.extras
        if (extras != null) {
            publicRequestId = extras.getInt(extrasPublicRequestIdKey)
            type = extras.getInt(extrasTypeKey)
        }
    }

    fun loadData() {
        presenter.onDataManagerReady()
        presenter.onFilterHidden()
        presenter.onFilterShown()
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    /**
     * Each click builds a fresh dialog for that step and resets paging, so the first response
     * replaces any earlier step's approvers.
     */
    override fun onStepClick(position: Int) {
        page = 1
        approversDialog = ApproverListDialog(this, dataManager, position, this)
        presenter.updateProgressStep(publicRequestId, position, page)
    }

    /**
     * Action 1 marks the note as a cancellation; onConfirm maps it back.
     */
    override fun onCancelRequest(position: Int) {
        NoteDialog(this, dataManager).show(1, position, this)
    }

    /**
     * Action 0 marks the note as an approval.
     */
    override fun onViewRequest(position: Int) {
        NoteDialog(this, dataManager).show(0, position, this)
    }

    /**
     * Turns the note dialog's action into the status sent for the step: 0 sends 30 and 1 sends -3.
     * Any other action is ignored.
     */
    override fun onConfirm(action: Int, position: Int, remarks: String) {
        when (action) {
            0 -> {
                presenter.sendStepAction(position, 30, remarks)
            }
            1 -> {
                presenter.sendStepAction(position, -3, remarks)
            }
        }
    }

    /**
     * Reloading rebuilds the list so it shows the step's new state.
     */
    override fun onActionSuccess() { fetchPublicRequest() }

    /**
     * Locations are loaded first, and the presenter then calls openRequestForm with the domestic
     * and overseas lists.
     */
    override fun onRequestFormClick(contentRequestId: Int, requestFormId: Int, questionIndex: Int) {
        presenter.loadLocations(contentRequestId, requestFormId, questionIndex)
    }

    override fun openRequestForm(contentRequestId: Int, requestFormId: Int,
                                 questionIndex: Int, domesticLocations: ArrayList<Location>, overseasLocations: ArrayList<Location>) {
        RequestFormActivity.start(this, contentRequestId, requestFormId, questionIndex, domesticLocations, overseasLocations)
    }

    /**
     * This overload takes no position and cancels the whole request, but only after the confirm
     * dialog is accepted.
     */
    override fun onCancelRequest() {
        ConfirmDialog(this, dataManager).show(ConfirmDialog.MODE_CONFIRM_CANCEL_REQUEST_COURSE, this)
    }

    /**
     * Only the cancel-request mode is handled; other confirm actions do nothing.
     */
    override fun onConfirmed(action: Int) {
        when (action) {
            ConfirmDialog.MODE_CONFIRM_CANCEL_REQUEST_COURSE -> presenter.cancelRequest(publicRequestId)
        }
    }

    override fun onCancelled() {}

    /**
     * Called by the approver dialog for a further page. Storing the page first makes
     * showProgressList append instead of reset.
     */
    override fun onRequestPage(page: Int, position: Int) {
        this.page = page
        presenter.updateProgressStep(publicRequestId, position, page)
    }

    /**
     * When no network is available, nothing is loaded and the current list stays as it is.
     */
    fun fetchPublicRequest() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            this.presenter.loadContentDetail(publicRequestId)
        }
    }

    /**
     * This activity serves as all three click listeners, so adapter clicks come back to the
     * override methods above.
     */
    fun setupAdapter() {
        adapter.setData(this, dataManager, publicRequest, type)
        adapter.setClickListeners(this, this, this)
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // showPublicRequest runs after every fetch. This guard stops the spacing decoration from
        // stacking on each reload.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(SpacingItemDecoration(16))
        }
        recyclerView.adapter = adapter
    }

    companion object {
        val extrasTypeKey = "EXTRAS_TYPE"
        val extrasPublicRequestIdKey = "EXTRAS_PUBLIC_REQUEST_ID"

        /**
         * Packs the id and type under the same keys that readExtras reads.
         */
        fun start(activity: Activity, publicRequestId: Int, type: Int) {
            val intent = Intent(activity, ApprovalResultActivity::class.java)
            intent.putExtra(extrasPublicRequestIdKey, publicRequestId)
            intent.putExtra(extrasTypeKey, type)
            activity.startActivityForResult(intent, 999)
        }
    }
}
