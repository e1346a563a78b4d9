/*
 * Shows a request form's summary (name, dates and an expense list) and lets the user submit it or
 * close the screen. onCreate injects dependencies, attaches itself to the presenter, reads the
 * launch extras, calls the presenter's open methods, then requests the summary if the network is
 * up. The presenter's view callbacks fill in the screen, and setDataManager must run before any
 * callback that reads mDataManager. Submitting asks editors to confirm, and onConfirmed then sends
 * the finish request; for non-editors it returns RESULT_OK at once.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.NetworkUtil
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTint
import app.injection.summary.ExpenseSummaryAdapter
import app.injection.summary.RequestFormPresenter
import app.injection.summary.RequestFormView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_summary.*
import logging.Logger

class FormSummaryActivity : BaseMvpActivity(), ConfirmDialog.ConfirmListener, RequestFormView {

    @Inject lateinit var presenter: RequestFormPresenter
    @Inject lateinit var adapter: ExpenseSummaryAdapter

    private lateinit var mDataManager: DataManager
    private lateinit var mDialogProgressCustom: ProgressDialog

    private lateinit var mSummary: Summary
    /**
     * Zero means the form is not tied to a content request, so fetchData and onConfirmed call the
     * form-only presenter methods instead of the content-scoped ones.
     */
    private var contentRequestId: Int = 0
    private var requestFormId: Int = 0
    /**
     * Decides whether submit shows a confirmation and sends a finish request or just closes with
     * RESULT_OK, and which label the submit button gets.
     */
    private var isEditor: Boolean = true

    companion object Launcher {
        fun start(activity: Activity, contentRequestId: Int, requestFormId: Int, isEditor: Boolean) {
            val intent = Intent(activity, FormSummaryActivity::class.java)
            intent.putExtra("EXTRAS_CONTENT_REQUEST_ID", contentRequestId)
            intent.putExtra("EXTRAS_REQUEST_FORM_ID", requestFormId)
            intent.putExtra("EXTRAS_IS_EDITOR", isEditor)
            // The caller receives request code 878 in onActivityResult, and the result is
            // RESULT_OK only when onFinishSuccess ran.
            activity.startActivityForResult(intent, 878)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_summary
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView because presenter is lateinit, and reading it
        // earlier throws.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadDetails()
        fetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    fun readIntentExtras() {
        // With no extras the ids stay 0 and isEditor stays true. If extras exist but a key is
        // missing, Bundle returns 0 or false, so isEditor becomes false.
        if (intent.extras != null) {
            contentRequestId = intent.extras!!.getInt("EXTRAS_CONTENT_REQUEST_ID")
            requestFormId = intent.extras!!.getInt("EXTRAS_REQUEST_FORM_ID")
            isEditor = intent.extras!!.getBoolean("EXTRAS_IS_EDITOR")
        }
    }

    fun loadDetails() {
        presenter.openDataPage()
        presenter.openRequestFormPage()
        presenter.openSummaryPage()
        presenter.openDetailPage()
        presenter.openFormPage()
    }

    fun fetchData() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // For example, start(activity, 0, 12, true) leads to requestSummary(12), while
            // start(activity, 5, 12, true) leads to requestContentSummary(5, 12).
            if (contentRequestId == 0) {
                presenter.requestSummary(requestFormId)
            } else {
                presenter.requestContentSummary(contentRequestId, requestFormId)
            }
        }
    }

    override fun onSummarySuccess() {
        // The buttons get click handlers only after a successful summary, so taps before that do
        // nothing.
        closeButton.setOnClickListener { closeOnClick() }
        btnSubmit.setOnClickListener { submitOnClick() }
    }

    private fun closeOnClick() {
        finish()
    }

    private fun submitOnClick() {
        if (isEditor) {
            val dialog = ConfirmDialog(this, mDataManager)
            // This activity is the listener, so the dialog's outcome comes back through
            // onConfirmed or onCancelled.
            dialog.show(6, this)
        } else {
            onFinishSuccess()
        }
    }

    override fun onFinishSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * bindSummary reads mSummary, so it must be assigned first, and mDataManager must already be
     * set or the lateinit access throws.
     */
    override fun showSummary(summary: Summary) {
        mSummary = summary
        bindSummary()
        bindExpenses()
        setupRecyclerView()
    }

    override fun showFormDetail() {
        // Both showFinishLoading and hideFinishLoading use this dialog, so this callback must run
        // before either of them.
        mDialogProgressCustom = ProgressDialog(this)
    }

    private fun bindSummary() {
        headerTextView.text = mSummary.name
        // Appends " : " to the dictionary text, so "Date" becomes "Date : ".
        dateLabelTextView.text = String.format("%s : ", mDataManager.getDict("start_end_date"))
        dateTextView.text = DateFormatter.formatDateList(mSummary.date_list)
    }

    fun bindExpenses() {
        adapter.setData(this, mDataManager, mSummary.expense_list)
    }

    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun showFormSaved() {
        if (isEditor) {
            btnSubmit.text = mDataManager.getDict("submit")
        } else {
            btnSubmit.text = mDataManager.getDict("close")
        }
        closeButton.text = mDataManager.getDict("back")
    }

    override fun showFormFinished() {
        setupToolbarHeaderColor(toolBar, mDataManager.getDict("summary"), mDataManager)
    }

    /**
     * This is the only place mDataManager is assigned. It also applies the theme colours to the
     * toolbar, the submit button and both icons.
     */
    override fun setDataManager(dataManager: DataManager) {
        mDataManager = dataManager
        toolBar.setBackgroundColor(dataManager.headerBackgroundColor)
        btnSubmit.setBackgroundTint(dataManager.primaryColor)
        iconSchedule.setImageTint(dataManager.primaryColor)
        iconExpenses.setImageTint(dataManager.primaryColor)
    }

    override fun showFinishLoading() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideFinishLoading() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        // A null message becomes the text "null" through toString.
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(message: Int) {
        ServiceResult.onAlertError(this, message, mDataManager)
    }

    /**
     * The action code is ignored. The network check and the choice of ids repeat fetchData, but
     * this path sends the finish calls.
     */
    override fun onConfirmed(action: Int) {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (contentRequestId == 0) {
                presenter.requestFinish(requestFormId)
            } else {
                presenter.requestContentFinish(contentRequestId, requestFormId)
            }
        }
    }

    override fun onCancelled() {
    }

}
