/*
 * Shows the schedule of a Classes object passed in the intent and passes enrollment results back
 * to the screen that opened it. onCreate injects dependencies, attaches the presenter, reads the
 * extra, drives the presenter's bottom-bar calls and then requests the schedule. The ScheduleView
 * overrides take the results: showSchedule fills the list, and showEmptyState and showRetry bind
 * the bottom bar. The lateinit fields classes, dataManager and scheduleList must each be assigned
 * before any method reads them. Codes 101 and 102, whether from the enroll confirmation or from
 * child screens, go upward with RESULT_OK.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*
import logging.Logger
import app.schedule.SchedulePresenter
import app.schedule.ScheduleView
import schedule.ScheduleAdapter
import app.ui.helpers.applyBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.schedule2.SessionDayAdapter

class ScheduleActivity : BaseMvpActivity(),
    ScheduleView,
    SessionDayAdapter.SessionClickListener,
    ConfirmDialog.ConfirmListener {

    companion object {
        /**
         * start writes the Classes extra under this key, and readIntentExtras reads it back.
         */
        val extrasClassesKey = "EXTRAS_CLASSES"

        fun start(activity: Activity, classes: Classes) {
            val intent = Intent(activity, ScheduleActivity::class.java).apply {
                putExtra(extrasClassesKey, classes)
            }

            // onActivityResult in this class handles only request code 999.
            activity.startActivityForResult(intent, 999)
        }
    }

    @Inject
    lateinit var presenter: SchedulePresenter
    @Inject
    lateinit var adapter: ScheduleAdapter

    /**
     * It is assigned only in setDataManager, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    private lateinit var classes: Classes
    private lateinit var scheduleList: ScheduleList
    /**
     * This stays null until a 102 result arrives, and onBackPressed returns it.
     */
    private var forwardedResult: Intent? = null

    override fun onCancelled() = Unit

    /**
     * It returns the same 101 payload as the forwarded branch in onActivityResult and closes the
     * screen.
     */
    override fun onConfirmed(requestCode: Int) {
        if (requestCode == ConfirmDialog.MODE_CONFIRM_ENROLL) {
            val intent = Intent()
            intent.putExtra("requestCode", 101)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    fun updateBottomButton() {
        presenter.onDataManagerReady()
        presenter.onHideFilterClick()

        // A transaction status of 0 selects the first bottom state
        val active = classes.transaction?.status == 0
        // A null transaction makes the comparison false, so that case calls onRetryClick.
        if (active) presenter.onEmptyActionClick() else presenter.onRetryClick()
    }

    /**
     * Every method that reads dataManager (hideFilter, showEmptyState, showRetry, setupAdapter and
     * showMessageRes) depends on this assignment having run first.
     */
    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        toolBar.applyBackgroundColor(dataManager.headerBackgroundColor)
        btnBottom.setBackgroundTint(dataManager.primaryColor)
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    fun readIntentExtras() {
        intent.extras?.apply {
            // Without extras the block is skipped and classes stays unassigned, while an extra
            // that is missing or null fails at the !! assertion.
            classes = getParcelable<Classes>(extrasClassesKey)!!
        }
    }

    override fun hideFilter() {
        val dataDict = dataManager.getDict("schedule")
        setupToolbarNoScroll(toolBar, dataDict, dataManager)
    }

    override fun onSessionClick(session: Session) {
        SessionDetailActivity.start(this, classes, session.id)
    }

    fun loadClassData() {
        // When the check fails, nothing is requested and scheduleList stays unassigned.
        if (NetworkUtil.isNetworkAvailable(this, true)) presenter.loadSchedule(classes.id)
    }

    fun setupAdapter() {
        adapter.run {
            // scheduleList must already be set here, and showSchedule assigns it just before
            // calling this.
            init(this@ScheduleActivity, dataManager, scheduleList)
            setLayoutMode(999)
            setClickListener(this@ScheduleActivity)
        }
    }

    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun showSchedule(scheduleList: ScheduleList) {
        // Each new list re-initialises the adapter and attaches it to the RecyclerView again.
        this.scheduleList = scheduleList

        setupAdapter()
        setupRecyclerView()
    }

    override fun showEmptyState() {
        bindClassCheckInBottom(layoutBottom, tvNameBottom, btnBottom, classes, dataManager)
    }

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                // With no data the value is null, and with no extra it defaults to 999, so neither
                // matches a branch and the result is dropped.
                val actionResult = data?.getIntExtra("requestCode", 999)
                when (actionResult) {
                    101 -> {
                        intent.putExtra("requestCode", 101)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    // Unlike 101, this keeps the screen open and stores the result so a later back
                    // press returns it again.
                    102 -> {
                        intent.putExtra("requestCode", 102)
                        forwardedResult = intent
                        setResult(Activity.RESULT_OK, intent)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // This keeps a 102 forwarded above, so the caller still receives it when the user goes
        // back.
        setResult(Activity.RESULT_OK, forwardedResult)

        // The result has to be set before super finishes the activity, or the caller would not
        // receive it.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()
        updateBottomButton()
        loadClassData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter stays attached until the activity is destroyed.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routing Home through onBackPressed means it returns the same result as the back key.
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    override fun showRetry() {
        bindClassDialogBottom(layoutBottom, tvNameBottom, btnBottom, classes, dataManager, this)
    }
}
