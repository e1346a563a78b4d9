/*
 * Shows one learning path's detail screen and handles enrolling in it. onCreate reads the path id
 * and type from the intent, then asks the presenter to load the detail. The presenter answers
 * through the LearningPathView callbacks, which put either the opened-path fragment or the enroll
 * fragment into frameLayout. An enroll request from the fragment opens a ConfirmDialog, and
 * confirming it calls presenter.enroll, which may lead to openForm. The lateinit fields
 * learningPath, dataManager and progressDialog are set only by callbacks, so the methods that read
 * them depend on those callbacks having run first.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivity
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.NetworkUtil
import app.ui.helpers.applyBackgroundColor
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_framelayout_toolbar_bottom_click.*
import app.learningpath5.LearningPathFragment
import app.factory.settings.LearningPathFragment as LearningPathEnrollFragment
import logging.Logger
import app.learningpath4.LearningPathPresenter
import app.learningpath4.LearningPathView

class LearningPathScheduleDetailActivity : BaseMvpActivity(), LearningPathView,
        LearningPathFragment.EnrollListener, ConfirmDialog.ConfirmListener {

    /**
     * Puts the id and type under the same extra keys that readIntentExtras reads back.
     */
    companion object Launcher {
        fun start(activity: Activity, id: Int, type: Int) {
            activity.startActivity(
                    Intent(activity, LearningPathScheduleDetailActivity::class.java).apply {
                        putExtra("EXTRAS_LEARNINGPATH_ID", id)
                        putExtra("EXTRAS_LEARNINGPATH_TYPE", type)
                    }
            )
        }
    }

    @Inject
    lateinit var presenter: LearningPathPresenter
    /**
     * Assigned only in setDataManager and read by onEnroll, showMessageRes and setupToolbar, so it
     * must be set before any of these runs.
     */
    private lateinit var dataManager: DataManager
    private lateinit var progressDialog: ProgressDialog

    /**
     * A value of 0 means no id was given, which is what triggers the content_id fallback in
     * readIntentExtras.
     */
    private var learningPathId: Int = 0
    private var learningPathType: Int = 0
    /**
     * Assigned only in showOpenedPath and showEnrollForm, so onEnroll and onConfirmed need a
     * finished load before they are used.
     */
    private lateinit var learningPath: LearningPath

    override fun getLayoutResId(): Int = R.layout.view_framelayout_toolbar_bottom_click

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first so that presenter exists before attachView, and the extras
        // have to be read before loadLearningPath sends learningPathId.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadScheduleData()
        loadLearningPath()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home acts like back, but the method still returns the superclass result.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On request 999 with RESULT_OK, this hides the bottom bar and reloads the detail so the
        // screen shows the new state.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            bottomLayout.visibility = View.GONE
            loadLearningPath()
        }
    }

    /**
     * START: LearningPathFragment.EnrollListener
     */
    override fun onCancelled() {
    }

    override fun onEnroll(registered: Int) {
        // The !! throws if the loaded path has no name.
        ConfirmDialog(this, dataManager, learningPath.name!!)
                .show(ConfirmDialog.MODE_CONFIRM_ENROLL, this)
    }
    /**
     * END: LearningPathFragment.EnrollListener
     **/

    /**
     * START: ConfirmDialog.ConfirmListener
     */
    override fun onConfirmed(result: Int) {
        if (result == ConfirmDialog.MODE_CONFIRM_ENROLL) {
            // The bar is hidden before the network check, so it stays hidden even when no enroll
            // request is sent.
            bottomLayout.visibility = View.GONE
            if (NetworkUtil.isNetworkAvailable(this, true)) {
                presenter.enroll(learningPath)
            }
        }
    }
    /**
     * END: ConfirmDialog.ConfirmListener
     */

    /**
     * START: helper methods
     */
    fun loadScheduleData() {
        presenter.showDataState()
        presenter.showRetryState()
        presenter.showContentState()
    }

    fun readIntentExtras() {
        val extras = intent.extras
        // Without extras, both id and type stay at 0.
        if (extras != null) {
            learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")

            if (learningPathId == 0) {
                // Falls back to the content_id string, so "42" becomes 42. A non-numeric value
                // makes toInt throw NumberFormatException.
                learningPathId = if(extras.getString("content_id") == null) 0 else extras.getString("content_id")!!.toInt()
            }
        }
    }

    fun loadLearningPath() {
        // When there is no network, no request is made and the view keeps its current state.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadDetail(learningPathId, learningPathType)
        }
    }
    /**
     * END: helper methods
     */

    /**
     * START: LearningPathView
     */
    override fun openForm(learningPathId: Int, form: Int) {
        // Closes the content activities and this one before starting the form, and passes along
        // this screen's learningPathType.
        DisplayHelper(this).closeContentActivities()
        finish()
        EnrollFormActivity.start(this, learningPathId, form, learningPathType, "learning_path.learningpath")
    }

    override fun showOpenedPath(learningPath: LearningPath) {
        this.learningPath = learningPath

        appbar.setExpanded(true, true)
        supportFragmentManager.beginTransaction().run {
            // replace keeps a single fragment in frameLayout, whether the opened path or the
            // enroll form was shown before.
            replace(R.id.frameLayout, LearningPathFragment.newInstance(learningPath.id, learningPath.type_learning_path))
            commit()
        }
    }

    override fun showEnrollForm(learningPath: LearningPath) {
        this.learningPath = learningPath

        appbar.setExpanded(true, true)
        supportFragmentManager.beginTransaction().run {
            replace(R.id.frameLayout, LearningPathEnrollFragment.newInstance(learningPath.id, learningPath.type_learning_path))
            commit()
        }
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text "null" in both the log and the toast.
        Logger.log(error.message.toString())
        showToast (error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(this, resId, dataManager)
    }

    override fun showRetry() {
        // Creates a new dialog on each call and replaces the reference used by showProgress and
        // hideProgress.
        progressDialog = ProgressDialog(this)
    }

    override fun showLoading() {
        // The safe call skips the call when the layout has no emptyView.
        this.emptyView?.showLoading()
    }

    override fun hideLoading() {
        this.emptyView?.showContent()
    }

    override fun showProgress() {
        progressDialog.showDialog()
    }

    override fun hideProgress() {
        progressDialog.hideDialog()
    }
    /**
     * END: LearningPathView
     */

    override fun setupToolbar() {
        setupToolbarHeaderColor(toolBar, " ", dataManager)
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // Colors the toolbar from the header color as soon as the manager arrives.
        toolBar.applyBackgroundColor(dataManager.headerBackgroundColor)
    }
}
