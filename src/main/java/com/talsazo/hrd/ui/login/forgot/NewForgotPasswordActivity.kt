/*
 * Runs a forgot-password screen: the user types an account identifier, taps the next button, and
 * the text goes to the injected presenter as a reset request. onCreate injects dependencies,
 * attaches the activity to the presenter and then calls a fixed series of presenter methods. Most
 * view callbacks here install styles, texts or click listeners rather than react to one event. Two
 * pieces of shared state, the DataManager kept in bindDataManager and the LoadingDialog built in
 * resetForm, are read by the other callbacks. A result opens the result activity with the entered
 * text and a mode number.
 */
package com.talsazo.hrd.ui.login.forgot

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity
import com.talsazo.hrd.util.NetworkUtil

import forgotpassword.ForgotPasswordPresenter
import forgotpassword.ForgotPasswordView

import app.ui.helpers.loadDrawableInto
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_new_forgot_password.*

import logging.Logger
import androidx.core.content.ContextCompat

class NewForgotPasswordActivity : BaseMvpActivity(), ForgotPasswordView, PasswordDialog.PasswordDialogListener {

    /**
     * Filled by activityComponent.inject in onCreate, which runs before attachView uses it.
     */
    @Inject lateinit var presenter: ForgotPasswordPresenter

    /**
     * Created only in resetForm, so showLoading or hideLoading before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDialogProgressCustom: LoadingDialog
    /**
     * Set only in bindDataManager; showStatusMessage, showHelp, goBack and the next-button
     * listener read it, so they need bindDataManager to have run first.
     */
    private lateinit var mDataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        // Attached here and detached in onDestroy, after super.onDestroy.
        presenter.attachView(this)
        initPresenterData()
    }

    /**
     * bindDataManager is called first, before any later call that might reach a callback reading
     * mDataManager.
     */
    fun initPresenterData() {
        presenter.bindDataManager()
        presenter.openLoginScreen()
        presenter.resetForm()
        presenter.goBack()
        presenter.openTermsPage()
        presenter.openContactSupport()
        presenter.openSignUpScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_new_forgot_password

    override fun bindDataManager(dataManager: DataManager) {
        mDataManager = dataManager

        // Set colors based on data manager
        layoutEmail.setBackgroundTint(dataManager.loginTextColor)
        tvFillEmail.setTextColor(dataManager.progressCanceledColor)

        // The error banner uses a fixed color string rather than a DataManager color.
        layoutError.setBackgroundTint("#F9320C")
        imgSignUpErr.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
        tvError.setTextColorRes(R.color.white)

        tvForgotPasswordTitle.setTextColor(dataManager.loginTextColor)
        tvForgotPasswordSuggest.setTextColor(dataManager.loginTextColor)
        tilEmail.setTextColor(dataManager.loginTextColor)

        // A failure while tinting the field is printed and skipped, so the remaining styling still
        // runs.
        try {
            edtEmail.setBackgroundTintRes(R.color.gray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        btnNext.setBackgroundTint(dataManager.loginButtonColor)
        btnNext.setTextColor(dataManager.loginButtonTextColor)

        btnReturnToLogin.setTextColor(dataManager.loginTextColor)
        tvCredit.setTextColor(dataManager.loginTextColor)
        imgCredit.setImageTint(dataManager.loginTextColor)
    }

    override fun showLoading() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideLoading() {
        mDialogProgressCustom.hideDialog()
    }

    /**
     * A null message shows as the text "null", since toString on a null String? gives "null"; the
     * error is then handed to ServiceResult as well.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, presenter.dataManager)
    }

    override fun resetForm() {
        mDialogProgressCustom = LoadingDialog(this)
    }

    /**
     * Offline, no request is sent and this method gives no feedback of its own.
     */
    fun requestPasswordReset() {
        val isConnectedToInternet = NetworkUtil.isNetworkAvailable(this, true)
        if (isConnectedToInternet) {
            presenter.requestForgotPassword(edtEmail.text.toString())
        }
    }

    override fun onReturnClicked() {
        finish()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Undoes the error and required styles: hides both messages, restores the gray stroke of width
     * 2 and black text.
     */
    fun resetEmailField() {
        layoutError.visibility = View.GONE
        tvFillEmail.visibility = View.GONE
        frameUser.setStrokeAndFill(2, R.color.gray)
        edtEmail.setTextColorRes(R.color.black)
    }

    override fun showStatusMessage(status: String) {
        layoutError.visibility = View.VISIBLE
        // status is used as a dictionary key, so the banner shows its looked-up text, not the raw
        // status.
        tvError.text = mDataManager.getDict(status)
        frameUser.setStrokeColorAndFill(2, mDataManager.progressCanceledColor)
    }

    override fun showForgotPasswordResult(forgotPassword: ForgotPassword) {
        // Mode 2 only when email and phone are both null; for example, a null email with a phone
        // set gives mode 1.
        if (forgotPassword.email == null && forgotPassword.phone == null) {
            NewForgotPasswordResultActivity.start(this, edtEmail.text.toString(), forgotPassword, 2)
        } else {
            NewForgotPasswordResultActivity.start(this, edtEmail.text.toString(), forgotPassword, 1)
        }
    }

    override fun showHelp() {
        tvForgotPasswordTitle.text = mDataManager.getDict("forgot_password")
        tvForgotPasswordSuggest.text = mDataManager.getDict("forgot_password_suggest")
        tilEmail.text = mDataManager.getDict(mDataManager.accountLoginKey)
        edtEmail.hint = mDataManager.getDict(mDataManager.accountLoginKey)
        btnReturnToLogin.visibility = View.GONE
        btnReturnToLogin.text = mDataManager.getDict("return_login")
        // The OR keeps the existing paint flags and adds underlining.
        btnReturnToLogin.paintFlags = btnReturnToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btnNext.text = mDataManager.getDict("submit")
    }

    override fun openContactSupport() {
        // Whitespace counts as non-empty for isNullOrEmpty, so an input of a single space is still
        // sent.
        btnNext.setOnClickListener {
            // An empty field shows the required hint instead of submitting
            if (edtEmail.text.isNullOrEmpty()) {
                layoutError.visibility = View.GONE
                tvFillEmail.visibility = View.VISIBLE
                tvFillEmail.text = mDataManager.getDict("required_username_or_email")
                frameUser.setStrokeColorAndFill(2, mDataManager.progressCanceledColor)
            } else {
                tvFillEmail.visibility = View.GONE
                layoutError.visibility = View.GONE
                requestPasswordReset()
            }
        }
    }

    override fun goBack() {
        // Loads the DataManager login background into the root layout, so it needs mDataManager.
        layoutBG.loadDrawableInto(mDataManager.loginBackground)
    }

    override fun showSignUp() {
        // Each call adds another watcher; every edit clears the error styling and then calls
        // presenter.openTermsPage.
        edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                resetEmailField()
                presenter.openTermsPage()
            }
        })
    }

    override fun openTermsPage() {
        // The back image goes through onBackPressed, so RESULT_OK is set before the activity
        // closes.
        imgReturnNewforgotPassword.setOnClickListener { onBackPressed() }
    }

    override fun openNextScreen() {
        // Unlike the back paths, this button finishes without setting a result.
        btnReturnToLogin.setOnClickListener { finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed, yet the super result is still returned afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object Launcher {
        /**
         * Starts the screen with a plain startActivity and no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NewForgotPasswordActivity::class.java))
        }
    }
}
