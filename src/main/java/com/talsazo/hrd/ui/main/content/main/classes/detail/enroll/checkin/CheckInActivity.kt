/*
 * Shows a class's check-in path as a list under a toolbar and a bottom bar, and relays results
 * from screens opened from it. onCreate injects, attaches the presenter and reads the Classes
 * extra. It then asks the presenter to bind data and open the form and history, and requests the
 * path for the class id when the network is up. The presenter answers through the CheckInView
 * callbacks: setDataManager stores the DataManager and colours the views, and showCheckInPath
 * stores the path and binds the adapter to the RecyclerView. The presenter is detached in
 * onDestroy.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import checkin.CheckInAdapter
import checkin.CheckInPresenter
import checkin.CheckInView
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setBackgroundTint
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger

class CheckInActivity : BaseMvpActivity(), CheckInView {
    @Inject
    lateinit var presenter: CheckInPresenter
    @Inject
    lateinit var adapter: CheckInAdapter
    /**
     * Assigned only in setDataManager. showMessageRes, showCheckInList, hideCheckInForm and
     * bindAdapter all read it, so that callback has to arrive before any of them.
     */
    private lateinit var dataManager: DataManager
    /**
     * Filled from the intent in loadClassesFromIntent; its id is what requestCheckInPath sends and
     * what the bottom bar is bound from.
     */
    private lateinit var classes: Classes
    private lateinit var checkInPath: CheckInPath

    companion object {
        val EXTRAS_CLASSES = "ARGS_CLASSES"

        /**
         * Starts this screen with request code 999. onActivityResult here matches the same code
         * for screens this one opens, and passes their 101 or 102 on to the caller.
         */
        fun start(activity: Activity, mClasses: Classes) {
            val intent = Intent(activity, CheckInActivity::class.java)
            intent.putExtra(EXTRAS_CLASSES, mClasses)
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        // The class has to be read before requestCheckInPath, which reads classes.id.
        loadClassesFromIntent()
        loadData()

        requestCheckInPath()
    }

    fun loadData() {
        presenter.bindDataManager()
        presenter.openCheckInForm()
        presenter.openCheckInHistory()
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        val toolBar = findViewById<Toolbar>(R.id.toolBar)
        setBackgroundColor(toolBar, mDataManager.headerBackgroundColor)

        val rootView = findViewById<RelativeLayout>(R.id.rootView)
        setBackgroundRes(rootView, R.color.white)

        val btnBottom = findViewById<ButtonCustom>(R.id.btnBottom)
        setBackgroundTint(btnBottom, mDataManager.primaryColor)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    fun loadClassesFromIntent() {
        val extras = intent.extras
        if (extras != null) {
            classes = extras.getParcelable<Classes>(EXTRAS_CLASSES)!!
        }
    }

    override fun showCheckInList() {
        val toolBar = findViewById<Toolbar>(R.id.toolBar)
        setupToolbarNoScroll(toolBar, dataManager.getDict("check_in"), dataManager)
    }

    fun requestCheckInPath() {
        // With no network nothing is requested, and the list keeps whatever it showed before.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.requestCheckInProgress(classes.id)
        }
    }

    /**
     * Also reached after a 102 result reloads the path, so adapter.setup and a fresh layout
     * manager are applied on every load.
     */
    override fun showCheckInPath(mCheckInPath: CheckInPath) {
        checkInPath = mCheckInPath
        bindAdapter()
        setupRecyclerView()
    }

    fun bindAdapter() {
        adapter.setup(this, dataManager, checkInPath)
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun hideCheckInForm() {
        val layoutBottom = findViewById<LinearLayout>(R.id.layoutBottom)
        val tvNameBottom = findViewById<TextViewCustom>(R.id.tvNameBottom)
        val btnBottom = findViewById<ButtonCustom>(R.id.btnBottom)
        bindClassCheckInBottom(layoutBottom, tvNameBottom, btnBottom, classes, dataManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data can be null, for example when a screen finishes with setResult(RESULT_OK) alone.
        // rqCode is then null, or 999 when the extra is missing, and neither branch runs.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            // 101 is passed on and closes this screen, 102 is passed on and reloads the check-in path
            val rqCode = data?.getIntExtra("requestCode", 999)
            when(rqCode) {
                101 -> {
                    intent.putExtra("requestCode", 101)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                102 -> {
                    // Hides the bottom bar before the path is requested again.
                    findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.GONE
                    intent.putExtra("requestCode", 102)
                    setResult(Activity.RESULT_OK, intent)
                    requestCheckInPath()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Returns RESULT_OK with no data to whoever started this screen.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow is treated like back, so it returns the same RESULT_OK.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
