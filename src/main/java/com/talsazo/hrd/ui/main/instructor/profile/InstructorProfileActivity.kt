/*
 * Shows one instructor's profile, chosen by an id that Launcher.start passes as an Intent extra.
 * onCreate injects and attaches the presenter, reads the id, runs initData, and then asks the
 * presenter to load the profile only when the network check passes. The presenter drives the
 * screen back through InstructorProfileView. setDataManager stores the DataManager and colors the
 * header and text views, showProfile fills them, and the loading, message and error callbacks
 * report progress and failures. The view is detached from the presenter in onDestroy.
 */
package com.talsazo.hrd.ui.main.instructor.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.NetworkUtil
import app.ui.helpers.applyBackgroundColor
import app.ui.helpers.applyTextColor
import app.ui.helpers.loadThumb
import app.injection.instructor2.InstructorProfilePresenter
import app.injection.instructor2.InstructorProfileView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_instructor_profile.*
import kotlinx.android.synthetic.main.activity_instructor_profile.view.*
import app.hrd.ui.UrlClickMovementMethod
import logging.Logger

class InstructorProfileActivity : BaseMvpActivity(), InstructorProfileView {

    @Inject
    lateinit var presenter: InstructorProfilePresenter

    /**
     * Stays 0 when the Intent has no extras, and that 0 is then what requestProfile sends.
     */
    private var instructorId: Int = 0
    /**
     * Assigned only in setDataManager. Because hideContent and showContent read it, reading it
     * before that call throws UninitializedPropertyAccessException.
     */
    lateinit var mDataManager: DataManager

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.applyBackgroundColor(mDataManager.headerBackgroundColor)
        tvName.applyTextColor(mDataManager.blackColor)
        tvPosition.applyTextColor(mDataManager.blackColor)
        tvContact.applyTextColor(mDataManager.blackColor)
        tvTitleProfile.applyTextColor(mDataManager.blackColor)
        tvProfile.applyTextColor(mDataManager.blackColor)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_instructor_profile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initData()
        requestProfile()

    }

    /**
     * hideContent and showContent both read mDataManager, so they must run only after
     * setDataManager has been called.
     */
    fun initData() {
        presenter.pushDataManager()
        presenter.hideContent()
        presenter.showContent()
    }

    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            // The key must match the one Launcher.start writes, and Bundle.getInt returns 0 when
            // the key is absent.
            instructorId = extras.getInt("EXTRAS_INSTRUCTOR_ID")
        }
    }


    override fun showProfile(mInstructorProfile: InstructorProfile) {
        imgInstructor.loadThumb(mInstructorProfile.image)
        tvName.text = mInstructorProfile.name
        tvPosition.text = mInstructorProfile.position
        tvContact.text = mInstructorProfile.contact
        tvProfile.text = mInstructorProfile.overview
        // Links tapped in the overview open in the in-app web view
        tvProfile.movementMethod = object : UrlClickMovementMethod() {
            override fun onUrlClick(url: String) {
                WebviewActivity.start(this@InstructorProfileActivity, url)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves as back, and the result of super is still returned.
            android.R.id.home -> this.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun hideContent() {
        // Sets the profile section title from the dictionary entry keyed "profile".
        tvTitleProfile.setText(mDataManager.getDict("profile"))
    }

    override fun showContent() {
        // Colors the toolbar header and sets its title to a single space.
        setupToolbarHeaderColor(includeToolBar.toolBar, " ", mDataManager)
    }

    override fun showLoading() {
        // The safe call makes this a no-op when the empty view is missing from the layout.
        em_emptyView?.showLoading()
    }

    override fun hideLoading() {
        em_emptyView?.showContent()
    }

    override fun showMessageRes(messageRes: Int) {
        // The alert uses the presenter's DataManager, not this activity's mDataManager.
        ServiceResult.onAlertError(this, messageRes, presenter.mDataManager)
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text "null" in both the log and the toast.
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    fun requestProfile() {
        // Without network, no request is made and no loading state is shown.
        if (NetworkUtil.isNetworkAvailable(this, true))
            presenter.loadProfile(instructorId)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    companion object Launcher {
        /**
         * Puts the instructor id under the key that readIntentExtras reads, then starts the screen
         * from the given Activity.
         */
        fun start(context: Activity, instructorId: Int) {
            val starter = Intent(context, InstructorProfileActivity::class.java)
            starter.putExtra("EXTRAS_INSTRUCTOR_ID", instructorId)
            context.startActivity(starter)
        }
    }

}
