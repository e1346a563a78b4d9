/*
 * Runs the screen where a user types a username or email to recover a password, acting as the view
 * for an injected ForgotPasswordPresenter. onCreate injects the presenter, attaches this activity
 * and calls initPresenter. The presenter then drives the view methods below, which store the
 * DataManager, colour and label the widgets, create the loading dialog and wire the buttons and
 * text watcher. Submitting sends the typed text to the presenter, which answers through
 * showLoading, hideLoading, showError or showForgotPasswordResult. The last of these opens the
 * result screen.
 */
package com.talsazo.hrd.ui.login.forgot

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.textfield.TextInputLayout

import forgotpassword.ForgotPasswordPresenter
import forgotpassword.ForgotPasswordView

import app.ui.helpers.loadDrawableInto
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor

import logging.Logger

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : ForgotPasswordView, PasswordDialog.PasswordDialogListener, BaseMvpActivity() {

    // Launches this screen on top of the given activity without finishing it, so the caller stays
    // on the back stack.
    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, ForgotPasswordActivity::class.java)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var presenter: ForgotPasswordPresenter

    // Assigned only in resetForm, so showLoading and hideLoading throw
    // UninitializedPropertyAccessException if the presenter calls them before resetForm.
    private lateinit var mDialogProgressCustom: LoadingDialog
    // Assigned only in bindDataManager; showHelp, goBack and showStatusMessage read it and fail
    // the same way if they run first.
    private lateinit var mDataManager: DataManager

    override fun getLayoutResId(): Int {
        return R.layout.activity_forgot_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView because presenter is lateinit until then.
        activityComponent.inject(this)
        presenter.attachView(this)
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching means the presenter holds no reference to a destroyed activity it might still
        // call back into.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home arrow behaves like the system back button, and the superclass
            // result is still returned.
            android.R.id.home -> {
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // bindDataManager is requested first because the other view callbacks depend on the
    // DataManager it supplies.
    fun initPresenter() {
        presenter.bindDataManager()

        presenter.openLoginScreen()
        presenter.resetForm()
        presenter.openOtpScreen()
        presenter.goBack()
        presenter.openTermsPage()
        presenter.openContactSupport()
        presenter.openSignUpScreen()
    }

    fun submitEmail() {
        // With no network, nothing is sent and the presenter is never asked.
        if(NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.requestForgotPassword(edtEmail.text.toString())
        }
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())

        // Logging and the toast happen before ServiceResult gets the throwable for its own
        // handling.
        ServiceResult.onThrowableException(this, error)
    }

    override fun showForgotPasswordResult(mForgotPassword: ForgotPassword) {
        val subject : String
        // The subject is the typed text in both branches, and only the mode differs. For example,
        // a response with email and phone both null opens the result screen with 2, while one with
        // just a phone set uses 1.
        if(mForgotPassword.email == null && mForgotPassword.phone == null) {
            subject = edtEmail.text.toString()

            ForgotPasswordResultActivity.start(this, subject, mForgotPassword, 2)
        } else {
            subject = edtEmail.text.toString()

            ForgotPasswordResultActivity.start(this, subject, mForgotPassword, 1)
        }
    }

    override fun showHelp() {
        tvForgotPasswordTitle.text = mDataManager.getDict("forgot_password")
        tvForgotPasswordSuggest.text = mDataManager.getDict("forgot_password_suggest")
        inputLayoutUsername.hint = mDataManager.getDict("username_or_email")
        btnReturnToLogin.text = mDataManager.getDict("return_login")
        // OR-ing in the underline flag keeps whatever paint flags the button already had.
        btnReturnToLogin.paintFlags = btnReturnToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btnNext.text = mDataManager.getDict("submit")
    }

    override fun bindDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        layoutEmail.setBackgroundTint(mDataManager.loginTextColor)
        imgClose.setColorFilter(ContextCompat.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)

        tvForgotPasswordTitle.setTextColor(mDataManager.loginTextColor)
        tvForgotPasswordSuggest.setTextColor(mDataManager.loginTextColor)

        // Any exception stops the block at that point, so a missing field or an unparsable
        // loginTextColor also skips the edtEmail colouring below. The stack trace is printed and
        // the screen continues with default colours for those widgets.
        try {
            // TextInputLayout's private color fields are set by reflection
            val ef = TextInputLayout::class.java.getDeclaredField("defaultHintTextColor")
            ef.isAccessible = true
            // The list has one state set and one colour, so the hint gets loginTextColor whenever
            // that state set matches.
            ef.set(inputLayoutUsername, ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor(mDataManager.loginTextColor))))
            val ff = TextInputLayout::class.java.getDeclaredField("focusedTextColor")
            ff.isAccessible = true
            ff.set(inputLayoutUsername, ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor(mDataManager.loginTextColor))))

            edtEmail.setTextColor(mDataManager.loginTextColor)
            edtEmail.setBackgroundTint(mDataManager.loginTextColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        btnNext.setBackgroundTint(mDataManager.loginButtonColor)
        btnNext.setTextColor(mDataManager.loginButtonTextColor)


        btnReturnToLogin.setTextColor(mDataManager.loginTextColor)

        lineEmail.setBackgroundColor(mDataManager.loginTextColor)
    }

    override fun showSignUp() {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit, including clearing the field, asks the presenter to re-run openTermsPage
            // so the button state follows the text.
            override fun afterTextChanged(s: Editable?) {
                presenter.openTermsPage()
            }

        }
        edtEmail.addTextChangedListener(textWatcher)
    }

    override fun openTermsPage() {
        // The submit button is enabled only while the field has text. Typing "a" enables it, and
        // deleting it disables it again.
        btnNext.isEnabled = !edtEmail.text.isNullOrEmpty()
    }

    override fun openNextScreen() {
        btnReturnToLogin.setOnClickListener { finish() }
    }

    override fun openContactSupport() {
        btnNext.setOnClickListener({ submitEmail() })
    }

    override fun resetForm() {
        // A new dialog replaces any earlier one each time this runs.
        mDialogProgressCustom = LoadingDialog(this)
    }

    override fun goBack() {
        loadDrawableInto(layoutBG, mDataManager.loginBackground)
    }

    override fun showLoading() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideLoading() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, presenter.dataManager)
    }

    override fun showStatusMessage(status: String) {
        llStatus.visibility = View.VISIBLE
        // The status string is used as a dictionary key, not shown as-is.
        textStatus.text = mDataManager.getDict(status)
    }

    override fun onReturnClicked() {
        finish()
    }
}
