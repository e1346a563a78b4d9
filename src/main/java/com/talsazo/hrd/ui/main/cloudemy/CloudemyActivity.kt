/*
 * Lets the user type a workspace label, checks it locally and then hands the full host name to the
 * presenter for a server-side check. A click on the submit button runs submitDomain, which either
 * shows a warning or calls presenter.checkDomain. The presenter answers through the
 * DomainCheckView callbacks: showLoading and hideLoading drive the dialog, and onDomainSupported
 * stores the domain and restarts the splash screen. The presenter is attached in onCreate and
 * detached in onDestroy, and mDataManager must be set in onCreate before any callback reads it.
 */
package com.talsazo.hrd.ui.main.cloudemy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import app.domain.check.DomainCheckPresenter
import app.domain.check.DomainCheckView
import app.ui.helpers.setStrokeAndFill
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_cloudemy.*
import logging.Logger

class CloudemyActivity : BaseMvpActivity(), DomainCheckView {

    override fun getLayoutResId(): Int = R.layout.activity_cloudemy

    companion object LAUNCHER {
        /**
         * NEW_TASK together with CLEAR_TASK empties the current task first, so this screen becomes
         * the only one in it and Back cannot return to the caller.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, CloudemyActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }


    @Inject
    lateinit var presenter: DomainCheckPresenter

    private lateinit var mDataManager: DataManager
    private lateinit var mDialogProgressCustom: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        mDataManager = dataManagerUtils.getDataManager()
        mDialogProgressCustom = LoadingDialog(this)
        initViews()
    }

    fun initViews() {
        applyLanguage("eng")
        btnSubmitDomain.setOnClickListener { submitDomain(it) }
    }

    private fun applyLanguage(ln_tag: String) {
        if (ln_tag == "eng") {
            tvLabelURL.text = "Your workspace URL"
            tvLabelDomain.text = ".learnspace.example"
            btnSubmitDomain.text = "Get Started"
            tvLabelTitle.text = "Learning is the reward"
        }
    }

    /**
     * Clears any old warning first, so a later failure is the only one shown. The check runs on
     * the trimmed text, and the + means an empty label fails. For example, " My-Team " passes,
     * while "my team" fails because of the inner space.
     */
    private fun submitDomain(it: View) {
        setWarningTextVisibility(false, null)
        val domainLabel = edtInput.text.toString()
        val regex = "^[A-Za-z0-9-]+$"
        val domainLabelTrimmed = domainLabel.trim()
        if (domainLabelTrimmed.matches(regex.toRegex())) {
            // Gets the raw text, because buildDomainUrl does its own trimming.
            val domain = buildDomainUrl(domainLabel)
            presenter.checkDomain(domain)
        } else {
            setWarningTextVisibility(true, "Domain should be consisted of letters, number or hyphens.")
        }
    }

    /**
     * Trims, lowercases and appends the fixed suffix, so " My-Team " becomes "my-team" followed by
     * that suffix.
     */
    private fun buildDomainUrl(domainLabel: String): String {
        return "${domainLabel.trim()}".toLowerCase() + ".learnspace.example"
    }

    /**
     * Persists the accepted domain as the base URL path and nulls the application component before
     * the splash screen starts again. The extra flag tells the splash screen that it was reached
     * from this screen.
     */
    override fun onDomainSupported(domain: String) {
        mDataManager.saveLitePackageBaseUrlPath(domain)
        (application as BaseApplication).setApplicationComponent(null)
        val splashScreen = Intent(this, SplashScreenActivity::class.java)
        splashScreen.putExtra("EXTR_IS_AFTER_CLOUDEMY_ACTIVITY", true)
        startActivity(splashScreen)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showLoading() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideLoading() {
        mDialogProgressCustom.hideDialog()
    }

    /**
     * Stroke width 5 stays the same in both states; only the colour changes, red for invalid and
     * gray for normal, with the message shown only when visible.
     */
    override fun setWarningTextVisibility(isVisible: Boolean, message: String?) {
        if (isVisible) {
            tvInvalidDomain.setVisibility(View.VISIBLE)
            tvInvalidDomain.setText(message)
            edtInput.setStrokeAndFill(5, R.color.red, R.color.white)
        } else {
            tvInvalidDomain.setVisibility(View.GONE)
            edtInput.setStrokeAndFill(5, R.color.gray, R.color.white)
        }
    }

}
