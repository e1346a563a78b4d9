/*
 * Shows a screen that flips the stored superAdmin flag and offers a logout button. After injection
 * the presenter is attached, then setupViews asks the presenter for the DataManager. That
 * DataManager arrives through the passDataManager callback and must be set before the flag is
 * read. Navigation after logout comes back through the LogoutView callbacks navigateToHome and
 * navigateToLogin, and each of them opens a login screen and finishes this one.
 */
package com.talsazo.hrd.ui.main.menu.home

import app.factory.admin.LogoutPresenter
import app.factory.admin.LogoutView
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_super_admin.*

class SuperAdminActivity : BaseMvpActivity(), LogoutView {

    // Assigned only in passDataManager; reading it before that callback has run throws
    // UninitializedPropertyAccessException.
    private lateinit var mDataManager: DataManager

    @Inject
    lateinit var presenter: LogoutPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        // Attached before setupViews, which calls into the presenter straight away.
        presenter.attachView(this)
        supportPostponeEnterTransition()
        setupViews()
    }

    override fun onDestroy() {
        // Pairs with attachView in onCreate.
        presenter.detachView()
        super.onDestroy()
    }

    fun setupViews() {
        presenter.passDataManager()
        // Relies on the passDataManager call above having already assigned mDataManager.
        if (mDataManager.superAdmin) {
            super_admin_cb.text = "Turn On Dictionary"
        } else {
            super_admin_cb.text = "Turn OFF Dictionary"
        }
        super_admin_cb.setOnClickListener {
            // Each click inverts the saved flag, then opens MainActivity instead of relabelling
            // the button here.
            if (mDataManager.superAdmin) {
                mDataManager.saveSuperAdmin(false)
            } else {
                mDataManager.saveSuperAdmin(true)
            }
            MainActivity.startWithDeepLink(this, false)
        }
        retryBtn.setOnClickListener {
            presenter.logout()
        }
    }

    override fun passDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    override fun showError(error: Throwable) {
        TODO("Not yet implemented")
    }

    override fun showMessageRes(resId: Int) {
        TODO("Not yet implemented")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_super_admin
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SuperAdminActivity::class.java))
        }
    }

    override fun navigateToHome() {

        NewLoginActivity.start(this, 1)
        finish()
    }

    override fun navigateToLogin() {

        LoginActivity.start(this, 1)
        finish()


    }
}
