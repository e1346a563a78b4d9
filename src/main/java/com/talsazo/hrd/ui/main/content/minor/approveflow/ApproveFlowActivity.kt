/*
 * Shows the approval result of one public request. It reads the request id and type from intent
 * extras, asks an injected presenter for the account and detail, and binds the detail into a
 * RecyclerView adapter. Tapping a progress step opens an approver dialog that is fed page by page:
 * each presenter reply arrives in showProgressStep, which builds the dialog on page 1 and appends
 * on later pages. A cancel goes through a confirm dialog first, and on success the activity
 * returns RESULT_OK. mDataManager is assigned only in showAccount, so every method that reads it
 * relies on the account having loaded.
 */
package com.talsazo.hrd.ui.main.content.minor.approveflow

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.approve.ApprovalResultAdapter
import app.factory.approve.PublicRequestPresenter
import app.factory.approve.PublicRequestView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ApproverDialog as ApproverListDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import app.hrd.ui.SpacingItemDecoration
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setImageResource
import logging.Logger
import org.json.JSONArray
import publicrequest.approval.ProgressStepAdapter
import app.publicrequest.viewholder.ProgressViewHolder
import javax.inject.Inject

class ApproveFlowActivity : BaseMvpActivity(),
        PublicRequestView,
        ProgressStepAdapter.StepClickListener,
        ProgressViewHolder.CancelListener,
        ApproverListDialog.ApproverPageListener,
        ConfirmDialog.ConfirmListener{


    companion object {
        /**
         * The extra keys must match the ones read in readIntentExtras, and the caller gets the
         * result back under request code 999.
         */
        fun start(activity: Activity, contentRequestId: Int, requestType: Int) {
            val intent = Intent(activity, ApproveFlowActivity::class.java)
            intent.putExtra("EXTRAS_CONTENT_REQUEST_ID", contentRequestId)
            intent.putExtra("EXTRAS_REQUEST_TYPE", requestType)

            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Both stay 0 when extras are missing, and a requestType of 0 selects the waiting branch in
     * showRetry.
     */
    private var requestId: Int = 0
    private var requestType: Int = 0

    @Inject lateinit var presenter: PublicRequestPresenter
    @Inject lateinit var adapter: ApprovalResultAdapter

    private lateinit var mPublicRequest: PublicRequest

    /**
     * lateinit and set only by showAccount; onStepClick, onCancelRequest, showRetry, hideContent
     * and showMessageRes throw if they run before then.
     */
    private lateinit var mDataManager: DataManager
    private lateinit var mDialogProgressCustom: LoadingDialog
    private lateinit var mDialogApproversCustom: ApproverListDialog
    /**
     * Collects approver profiles across the pages of one step, and is cleared only when a page-1
     * reply arrives.
     */
    private var profiles = arrayListOf<Profile?>()
    /**
     * Reset to 1 on each step click and updated by onRequestPage, so showProgressStep can tell a
     * first load from an append.
     */
    private var page: Int = 1

    private lateinit var mBaseResponseList: BaseResponseList

    override fun onStepClick(index: Int) {
        page = 1

        // A fresh dialog is made per click, and the step index is handed to it so its page
        // requests come back through onRequestPage with the same index.
        mDialogApproversCustom = ApproverListDialog(this, mDataManager, index, this)
        presenter.requestProgressStep(requestId, index, page)
    }

    override fun showProgressStep(mBaseResponseList: BaseResponseList, stepNumber: Int) {
        this.mBaseResponseList = mBaseResponseList

        if (page == 1) {
            profiles.clear()
        }

        // The results are wrapped in a JSONArray, turned into JSON text and parsed back by Gson;
        // the TypeToken keeps the Profile element type that erasure would otherwise lose.
        val resList = mBaseResponseList.results
        val gson = Gson()
        val type = object : TypeToken<ArrayList<Profile>>() {}.type

        profiles.addAll(gson.fromJson<ArrayList<Profile>>(JSONArray(resList).toString(), type))

        // the first page sets up and shows the dialog, later pages append to it
        when(page) {
            // Example: page 1 returns 10 profiles and the dialog is built with 10; page 2 adds 10
            // more and the else branch passes all 20.
            1 -> {
                mDialogApproversCustom.initAdapter(profiles, mBaseResponseList)
                mDialogApproversCustom.setupRecyclerView()
                mDialogApproversCustom.showDialog()

            }
            else -> {
                // The whole accumulated list goes to the dialog, not just the page that has just
                // arrived.
                mDialogApproversCustom.onDataLoaded(profiles, this.mBaseResponseList)
            }
        }

    }

    override fun onRequestPage(page: Int, index: Int) {
        // Stored before the request so that the reply takes the append branch whenever page is
        // above 1.
        this.page = page
        presenter.requestProgressStep(requestId, index, page)
    }

    override fun onConfirmed(result: Int) {
        // Only the cancel-request mode acts; any other result code is ignored.
        when (result) {
            // cancel-request confirmation
            ConfirmDialog.MODE_CONFIRM_CANCEL_REQUEST_COURSE -> {
                presenter.requestCancel(requestId)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_approveflow
    }

    fun initView() {
        initProgressDialog()
        initPage()
    }

    private fun initPage() {
        presenter.loadAccount()
        presenter.onResumeView()
        presenter.onStopView()
        presenter.onPauseView()

        // The detail is requested only after the account call has been started.
        requestContent()
    }

    override fun showCancelSuccess() {
        // Reported to the caller that launched this screen through start with request code 999.
        setResult(RESULT_OK)
        finish()
    }

    override fun onCancelRequest() {
        ConfirmDialog(this, mDataManager)
                .show(ConfirmDialog.MODE_CONFIRM_CANCEL_REQUEST_COURSE, this)
    }

    override fun showLoading() {
        // The safe call skips the loading view if the layout has no ev_loading.
        findViewById<EmptyView>(R.id.ev_loading)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.ev_loading)?.showContent()
    }

    override fun hideActionLoading() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showActionLoading() {
        mDialogProgressCustom.showDialog()
    }

    fun readIntentExtras() {
        if (intent.extras != null) {
            // getInt also returns 0 when a key is absent, so a bundle without these keys leaves
            // both values at 0.
            requestId = intent.extras!!.getInt("EXTRAS_CONTENT_REQUEST_ID")
            requestType = intent.extras!!.getInt("EXTRAS_REQUEST_TYPE")
        }
    }

    /**
     * Must run before showActionLoading or hideActionLoading; initView calls it ahead of initPage
     * for that reason.
     */
    fun initProgressDialog() {
        mDialogProgressCustom = LoadingDialog(this)
    }

    override fun showEmpty() {
    }

    override fun showAccount(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        val toolbar = (findViewById<Toolbar>(R.id.toolBar))
        setBackgroundColor(toolbar, mDataManager.headerBackgroundColor)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showDetail(mPublicRequest: PublicRequest) {
        this.mPublicRequest = mPublicRequest

        bindAdapter()
        setupRecyclerView()
    }

    override fun hideContent() {
        (findViewById<Toolbar>(R.id.toolBar)).apply {
            // The toolbar title comes from the dictionary entry approval_result, so this needs
            // mDataManager to be set.
            setupToolbarNoScroll(this, mDataManager.getDict("approval_result"), mDataManager)
        }
    }

    fun requestContent() {
        // The detail is requested only when NetworkUtil reports a connection; otherwise nothing
        // loads and the list stays empty.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadDetail(requestId)
        }
    }

    fun bindAdapter() {
        adapter.setup(this, mDataManager, mPublicRequest)
        adapter.setListeners(this, this)
    }

    fun setupRecyclerView() {
        // Called from showDetail, which supplies the mPublicRequest that bindAdapter needs before
        // the adapter is attached.
        findViewById<RecyclerView>(R.id.rv_approval_result).apply {
            layoutManager = LinearLayoutManager(this@ApproveFlowActivity)
            addItemDecoration(SpacingItemDecoration(16))
            adapter = this@ApproveFlowActivity.adapter
        }
    }

    override fun onCancelled() {}

    override fun onViewRequest(type: Int) {}

    override fun onCancelRequest(type: Int) {}

    override fun showRetry() {
        // 0 tints the alert icon with the waiting color, 1 shows the remove icon for an expired
        // request, and 2 shows the cancel icon for a rejection; any other value leaves both views
        // unchanged.
        when(requestType) {
            0 -> {
                // waiting for approve
                (findViewById<ImageView>(R.id.imgAlert)).setColorFilter(Color.parseColor(mDataManager.buttonWaitingColor))
                (findViewById<TextViewCustom>(R.id.tv_item_result)).setText(mDataManager.getDict("dialog_waiting_approve"))
            }
            1 -> {
                // expire
                setImageResource(findViewById<ImageView>(R.id.imgAlert), R.drawable.ic_remove)
                (findViewById<TextViewCustom>(R.id.tv_item_result)).setText(mDataManager.getDict("dialog_request_expire"))
            }
            2 -> {
                setImageResource(findViewById<ImageView>(R.id.imgAlert), R.drawable.ic_cancel)
                (findViewById<TextViewCustom>(R.id.tv_item_result)).setText(mDataManager.getDict("dialog_request_reject"))
            }
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, which needs the presenter. The extras are read
        // before initView so requestId is set by the time requestContent calls loadDetail.
        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached after the activity's own teardown.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
