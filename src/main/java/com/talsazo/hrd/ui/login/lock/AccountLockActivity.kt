/*
 * Shows the locked-account screen, where the user types an email and taps Next to have the
 * injected presenter run forgotPassword for that address. onCreate injects and attaches the
 * presenter, reads the detail extra, then makes a fixed series of presenter calls. The overridden
 * view methods, called back through the attached view, fill in dictionary texts, apply DataManager
 * colors, wire click and text listeners, and show dialogs or errors. Only navigateToDashboard
 * stores the DataManager, so every method that reads it needs that call first. onDestroy detaches
 * the presenter.
 */
package com.talsazo.hrd.ui.login.lock

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import app.injection.lock.ForgotPasswordPresenter
import app.injection.lock.ForgotPasswordView
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.activity_account_lock.*
import logging.Logger
import javax.inject.Inject

/**
 * Acts as the presenter's view and as the listener for the PasswordDialog it opens, so dialog
 * callbacks land in onReturnClicked.
 */
class AccountLockActivity : BaseMvpActivity(), ForgotPasswordView, PasswordDialog.PasswordDialogListener {

    @Inject
    lateinit var presenter: ForgotPasswordPresenter

    /**
     * Set only in navigateToDashboard; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager

    /**
     * Dictionary key for the suggestion text, taken from the launching intent and left empty when
     * the extra is missing.
     */
    private var detail: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_account_lock
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is lateinit until then.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Reading extras before the presenter calls means detail is already filled when
        // navigateBack uses it.
        readExtras()
        initPresenter()
    }

    /* --
    -------- initialization --
    ------------------------ */

    fun initPresenter() {
        // These calls happen only once, at creation, and drive the view callbacks below.
        presenter.openDashboard()
        presenter.goToSignUp()
        presenter.goBack()
        presenter.goToLogin()
        presenter.goToPrivacy()
        presenter.goToTerms()
        presenter.goToHelp()
        presenter.goToSettings()
        presenter.goToHome()
    }

    override fun navigateToSignUp() {
        LoadingDialog(this)
    }

    override fun navigateBack() {
        tvForgotPasswordTitle.text = dataManager.getDict("account_locked")
        // Looks up the text for whatever key the caller passed to start.
        tvForgotPasswordSuggest.text = dataManager.getDict(detail)
        InputLayoutEmail.hint = dataManager.getDict("email")
        btnReturnToLogin.text = dataManager.getDict("return_login")
        // Adds underlining by ORing the flag, so paint flags that are already set stay in place.
        btnReturnToLogin.paintFlags = btnReturnToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btnNext.text = dataManager.getDict("send")
    }

    override fun navigateToDashboard(dataManager: DataManager) {
        // Stores the manager that later callbacks read, so it must run before any of them.
        this.dataManager = dataManager
        layoutEmail.setBackgroundTint(dataManager.loginTextColor)
        LockImage.setColorFilter(ContextCompat.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)
        tvForgotPasswordTitle.setTextColor(dataManager.loginTextColor)
        tvForgotPasswordSuggest.setTextColor(dataManager.loginTextColor)

        // If a field is missing or Color.parseColor rejects the color string, the exception is
        // only printed, and the email field's text color and tint below are skipped too.
        try {
            // TextInputLayout's private color fields are set through reflection
            val textInputLayoutClass = TextInputLayout::class.java
            // getDeclaredField finds the field only when it is declared in TextInputLayout itself,
            // not in a superclass.
            val hintField = textInputLayoutClass.getDeclaredField("defaultHintTextColor")
            hintField.isAccessible = true
            hintField[InputLayoutEmail] = ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor(dataManager.loginTextColor)))
            val focusedColorField = textInputLayoutClass.getDeclaredField("focusedTextColor")
            focusedColorField.isAccessible = true
            focusedColorField[InputLayoutEmail] = ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor(dataManager.loginTextColor)))
            edtEmail.setTextColor(dataManager.loginTextColor)
            edtEmail.setBackgroundTint(dataManager.loginTextColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        btnNext.setBackgroundTint(dataManager.loginButtonColor)
        btnNext.setTextColor(dataManager.loginButtonTextColor)
        btnReturnToLogin.setTextColor(dataManager.loginTextColor)

        lineEmail.setBackgroundColor(dataManager.loginTextColor)
    }

    override fun showLoginScreen() {
        // Next goes through submitEmail, so a tap does nothing when no network is available.
        btnNext.setOnClickListener { v: View? -> this.onNextClicked(v) }
    }

    override fun showSignUpScreen() {
        // Next stays enabled only while the email field has at least one character.
        btnNext.isEnabled = !(edtEmail.text == null || edtEmail.text!!.isEmpty())
    }

    override fun showResetSuccess() {
        val passwordDialog = PasswordDialog(this, dataManager)
        // Passes the email as it stands at the moment of the call, with this activity as listener.
        passwordDialog.show(PasswordDialog.modeEmail, edtEmail.text.toString(), this)
    }

    override fun showHelpScreen() {
        btnReturnToLogin.setOnClickListener { view: View? -> onBackClicked(view) }
    }

    override fun onReturnClicked() {
        finish()
    }

    override fun showRetryDialog() {
        ImgViewLogo.visibility = View.VISIBLE
    }

    override fun showTerms() {
        // Each call adds another watcher, so after repeated calls every edit runs goToHelp once
        // per watcher.
        edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable) {
                presenter.goToHelp()
            }
        })
    }

    override fun showPrivacy() {
        layoutBG.loadDrawableInto(dataManager.loginBackground)
    }

    override fun showErrorMessage(status: String) {
        llStatus.visibility = View.VISIBLE
        textStatus.text = dataManager.getDict(status)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, presenter.dataManager)

    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /* --
    ------------------ main function --
    ---------------------------------- */
    fun submitEmail() {
        // Without a network the request is not sent, and this method shows nothing further itself.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.forgotPassword(edtEmail.text.toString())
        }
    }
    /* --
    ---------------------- events --
    -------------------------- */
    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onNextClicked(view: View?) {
        submitEmail()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun readExtras() {
        intent.extras?.let {
            // A missing or null string leaves detail empty instead of null.
            detail = it.getString(EXTRAS_DETAIL) ?: ""
        }
    }


    companion object {
        private const val EXTRAS_DETAIL = "EXTRAS_DETAIL"
        /**
         * Lets the caller choose the dictionary key used for the suggestion text.
         */
        fun start(activity: Activity,detail: String) {
            val intent = Intent(activity, AccountLockActivity::class.java)
            intent.putExtra(EXTRAS_DETAIL, detail)
            activity.startActivity(intent)
        }
    }
}
