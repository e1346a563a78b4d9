/*
 * Shows one learning path: it reads the path id from the launching intent, asks the injected
 * presenter for the detail, and puts a detail or enrollment fragment into the frame when the
 * presenter calls back through the LearningPathView methods. The presenter is attached in onCreate
 * after injection and detached in onDestroy. Between those two calls, callbacks such as
 * showDataManager, showLearningPathDetail and showEnrollment fill the lateinit fields that later
 * steps read. The inbox menu entry stays hidden until a loaded path turns on hasMessenger.
 * Enrolling goes through a confirm dialog whose callback sends the presenter's enroll request.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.LearningPathEnrollFragment
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.appbar.AppBarLayout
import com.santalu.emptyview.EmptyView
import app.ui.helpers.setBackgroundColor
import app.learningpath2.LearningPathFragment
import app.ui.learningpath.LearningPathPresenter
import app.ui.learningpath.LearningPathView
import logging.Logger
import javax.inject.Inject

class LearningPathDetailActivity : BaseMvpActivity(),
    LearningPathView,
    ConfirmDialog.ConfirmListener,
    LearningPathFragment.EnrollListener {

    companion object {
        /**
         * Extra key for the integer id written by start; readExtras reads it back with getInt,
         * which gives 0 when the key is absent.
         */
        private const val EXTRAS_LEARNING_PATH_ID = "EXTRAS_LEARNINGPATH_ID"
        /**
         * Second key, read as a String and parsed to Int only when no integer id arrived; start
         * never writes it.
         */
        private const val EXTRAS_CONTENT_ID = "content_id"
        fun start(activity: Activity, learning_path_id: Int) {
            val intent = Intent(activity, LearningPathDetailActivity::class.java)
            intent.putExtra(EXTRAS_LEARNING_PATH_ID, learning_path_id)
            activity.startActivity(intent)
        }
    }

    /**
     * Stays 0 when neither extra yields an id; every presenter request in this class sends this
     * value.
     */
    var learningPathId: Int = 0
    /**
     * Starts false, so the first menu build hides the inbox entry until a loaded path turns this
     * on.
     */
    private var hasMessenger: Boolean = false
    private lateinit var dataManager: DataManager
    private lateinit var progressDialog : ProgressDialog
    /**
     * Assigned only by showLearningPathDetail or showEnrollment, so enroll and onConfirmed need
     * one of those to have run first, or they throw UninitializedPropertyAccessException.
     */
    private lateinit var learningPath: LearningPath

    @Inject
    lateinit var presenter: LearningPathPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is added, so these two calls
        // come ahead of super.onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)

        super.onCreate(savedInstanceState)

        // Injection must come first because presenter is a lateinit field that attachView is
        // called on.
        activityComponent.inject(this)
        presenter.attachView(this)

        // readExtras runs before fetchLearningPath so the request carries the parsed id and not
        // the default 0.
        readExtras()
        loadData()
        fetchLearningPath()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_inbox -> presenter.loadMessenger(learningPathId)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)

        // Hides every inflated item, not just the inbox entry, while hasMessenger is false.
        if (!hasMessenger) {
            val items = menu.size()
            for (i in 0 until items) {
                val item = menu.getItem(i)
                item.isVisible = false
            }
        }

        // Tints every item, hidden or not; this reads the lateinit dataManager, so showDataManager
        // must have run before the menu is built.
        val items = menu.size()
        for (i in 0 until items) {
            val item = menu.getItem(i)
            val drawable = item.icon
            // Mutating first keeps the color filter off other users of the same drawable resource.
            drawable.mutate()
            drawable.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
        }

        return true
    }

    fun loadData() {
        presenter.showDataManagerView()
        presenter.showErrorView()
        presenter.showContentView()
    }

    fun readExtras() {
        val extras = intent.extras
        if (extras != null) {
            learningPathId = extras.getInt(EXTRAS_LEARNING_PATH_ID)
        }

        // Falls back to the content id when no learning path id was passed
        if (learningPathId == 0) {
            // A missing or non-String extra gives null and so an id of 0; a non-numeric string
            // makes toInt throw NumberFormatException.
            val contentId = extras?.getString(EXTRAS_CONTENT_ID)
            val learningPathId = contentId?.toInt() ?: 0
            this.learningPathId = learningPathId
        }
    }

    fun fetchLearningPath() {
        // When the check fails, no request is sent and the screen keeps its current state.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadLearningPathDetail(learningPathId)
        }
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun showErrorState() {
        // progressDialog is assigned only here, so showProgress and hideProgress throw unless this
        // ran first.
        progressDialog = ProgressDialog(this)
    }

    override fun showContent() {
        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        setupToolbarHeaderColor(toolbar, " ", dataManager)
        // The translucent status bar lets the toolbar draw under it, so the toolbar is pushed down
        // and grown by that height: a 168 px toolbar with a 72 px status bar gets 72 px top
        // padding and becomes 240 px tall.
        toolbar.setPadding(0, DimensionUtils.getStatusBarHeight(this), 0, 0)
        toolbar.layoutParams.height = toolbar.layoutParams.height + DimensionUtils.getStatusBarHeight(this)
    }

    override fun hideProgress() {
        progressDialog.hideDialog()
    }

    override fun showProgress() {
        progressDialog.showDialog()
    }

    override fun showDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(dataManager.headerBackgroundColor)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showLearningPathDetail(learningPath: LearningPath) {
        this.learningPath = learningPath
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
        val fragment = LearningPathFragment.newInstance(learningPath.id)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameLayout, fragment)
        transaction.commit()

        // The inbox entry shows only when EnrollmentHelper.isPendingOrCancelled accepts the
        // transaction and the path has is_messenger set.
        hasMessenger = EnrollmentHelper.isPendingOrCancelled(learningPath.transaction) && learningPath.is_messenger
        // Rebuilds the menu through onCreateOptionsMenu so the new hasMessenger value takes
        // effect.
        invalidateOptionsMenu()
    }

    /**
     * Same steps as showLearningPathDetail, but the frame gets the enrollment fragment instead.
     */
    override fun showEnrollment(learningPath: LearningPath) {
        this.learningPath = learningPath
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
        val fragment = LearningPathEnrollFragment.newInstance(learningPath.id)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameLayout, fragment)
        transaction.commit()

        hasMessenger = EnrollmentHelper.isPendingOrCancelled(learningPath.transaction) && learningPath.is_messenger
        invalidateOptionsMenu()
    }

    override fun showMessenger(mMessenger: Messenger) {
        // Requires the room, its id and its name to be non-null; otherwise the !! operators throw.
        MessageChatActivity.start(this, mMessenger.room?.id!!, mMessenger.room.name!!, true)
    }

    override fun enroll(learningPathId: Int) {
        // The parameter is not used; the dialog shows the stored learningPath's name and reports
        // back through onConfirmed.
        ConfirmDialog(this, dataManager, learningPath.name!!).show(ConfirmDialog.MODE_CONFIRM_ENROLL, this)
    }

    override fun navigateToForm(learningPathId: Int, status: Int) {
        // Other content activities are closed and this one finishes before the form is launched
        // from this instance.
        DisplayHelper(this).closeContentActivities()
        finish()
        EnrollFormActivity.start(this, learningPathId, status, 0, "learning_path.learningpath")
    }

    override fun showMessageRes(mesRes: Int) {
        ServiceResult.onAlertError(this, mesRes, dataManager)
    }

    override fun layoutResId(): Int = R.layout.view_framelayout_toolbar_bottom_click

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onConfirmed(requestCode: Int) {
        when (requestCode) {
            ConfirmDialog.MODE_CONFIRM_ENROLL -> {
                // The enroll request is sent only when the network check passes; otherwise the
                // confirmation is dropped.
                if (NetworkUtil.isNetworkAvailable(this, true)) {
                    presenter.enrollLearningPath(learningPath)
                }
            }
        }
    }

    /**
     * Cancelling the dialog leaves the screen unchanged.
     */
    override fun onCancelled() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only request code 999 with RESULT_OK is handled; any other code or result is
            // ignored.
            999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Hides the bottom layout before refetching, so the path is loaded again
                    // through fetchLearningPath.
                    findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.GONE
                    fetchLearningPath()
                }
            }
        }
    }
}
