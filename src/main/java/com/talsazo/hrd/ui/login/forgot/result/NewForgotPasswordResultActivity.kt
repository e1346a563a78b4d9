/*
 * Shows the forgot-password result screen, which either tells the user to contact an admin or lets
 * them choose the email or phone on record to receive an OTP. onCreate injects and attaches the
 * presenter, reads the type, identifier and ForgotPassword record from the intent, and then calls
 * five presenter methods in order. The view overrides here create the loading dialog, set text
 * from dataManager's dictionary, apply colours, wire click listeners and build the option layout.
 * Next asks the presenter for an OTP with channel 1 for email or 2 for phone, and showOtpReference
 * passes the returned reference and the same code on to the OTP screen.
 */
package com.talsazo.hrd.ui.login.forgot.result

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity
import com.talsazo.hrd.util.NetworkUtil
import app.forgotpassword.ForgotPasswordPresenter
import app.forgotpassword.ForgotPasswordView
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTint
import app.ui.helpers.setRadioTint
import app.ui.helpers.setRadioTintRes
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_new_forgot_password_result.*
import logging.Logger

class NewForgotPasswordResultActivity : BaseMvpActivity(),ForgotPasswordView,PasswordDialog.PasswordDialogListener {

    @Inject
    lateinit var presenter: ForgotPasswordPresenter

    /**
     * Created only in checkViewAttached, so a showLoading or hideLoading call that arrives before
     * it would throw UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: LoadingDialog
    /**
     * Stays null when the intent has no extras or no parcelable under the key; its email and phone
     * decide which options appear for type 1.
     */
    private var forgotPassword: ForgotPassword? = null
    /**
     * Set only in bindDataManager; getView, showCancelled, dismissView and the option click
     * handlers all read it and would throw if they ran first.
     */
    private lateinit var dataManager: DataManager
    /**
     * Replaced by Bundle.getInt, which returns 0 when the key is absent; 0 matches no branch in
     * showCancelled, so the option area keeps its inflated state.
     */
    private var type: Int = 1
    private var usernameOrEmail: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        // Extras are read before requestData so that type and forgotPassword are already set when
        // presenter callbacks build the screen.
        readIntentExtras()
        requestData()
    }

    override fun getLayoutResId(): Int = R.layout.activity_new_forgot_password_result

    override fun checkViewAttached() {
        progressDialog = LoadingDialog(this)
    }

    override fun getView() {
        tvTitle.text = dataManager.getDict("forgot_password")
        btnReturnToLogin.visibility = View.GONE
        btnReturnToLogin.text = dataManager.getDict("return_login")
        btnReturnToLogin.paintFlags = btnReturnToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btnNext.text = dataManager.getDict("next")
        btnBack.text = dataManager.getDict("back")
    }

    /**
     * The five presenter calls run in this fixed order; whichever view overrides they trigger need
     * dataManager, so bindDataManager has to reach this view before the others.
     */
    fun requestData() {
        presenter.bindDataManager()
        presenter.verifyViewAttached()
        presenter.requestView()
        presenter.onNetworkError()
        presenter.onCancelled()
    }


    fun readIntentExtras() {
        intent.extras?.let { arguments ->
            forgotPassword = arguments.getParcelable(EXTRAS_FORGOT_PASSWORD)
            // A missing string becomes "", so requestOtp and the OTP launch never receive null.
            usernameOrEmail = arguments.getString(EXTRAS_USERNAME_OR_EMAIL) ?: ""
            type = arguments.getInt(EXTRAS_TYPE)
        }
    }


    /**
     * When the message is null, toString produces the text "null" for both the log and the toast.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }



    override fun showLoading() {
        progressDialog.showDialog()
    }

    override fun hideLoading() {
        progressDialog.hideDialog()
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, presenter.mDataManager)
    }



    override fun onReturnClicked() {
        finish()
    }

    /**
     * Back, the close image, the back button and toolbar home all come through here, so each one
     * sets RESULT_OK before the default handling finishes the activity.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super stops the presenter from calling into a destroyed view.
        presenter.detachView()
    }

    override fun showCancelled() {
        // type 2 asks to contact the admin, type 1 lets the user pick email or phone
        when (type) {
            2 -> {
                tvTitle.text = dataManager.getDict("contact_admin")
                tvSuggest.text = dataManager.getDict("forgot_password_contact_admin_suggest")
                layoutIdentifier.visibility = View.GONE
            }
            1 -> {
                tvTitle.text = dataManager.getDict("forgot_password")
                tvSuggest.text = dataManager.getDict("forgot_password_choose_identify_suggest")
                layoutIdentifier.visibility = View.VISIBLE
                // Example: with both email and phone present, email is checked with the button
                // tint and phone gets gray68; with only a phone, the email layout is hidden and
                // the phone row shows.
                if (forgotPassword?.email != null) {
                    tvEmailTitle.text = dataManager.getDict("email")
                    tvEmail.text = forgotPassword!!.email
                    layoutEmail.visibility = View.VISIBLE
                    radioButtonEmail.setRadioTint(dataManager.loginButtonColor)
                    radioButtonEmail.isChecked = true
                    radioButtonPhone.setRadioTintRes(R.color.gray68)
                } else {
                    layoutEmail.visibility = View.GONE
                }

                if (forgotPassword?.phone != null) {
                    tvPhoneTitle.text = dataManager.getDict("phone_number")
                    tvPhone.text = forgotPassword!!.phone
                    // Phone takes the button tint only when no email was checked just above, so
                    // with both present it stays gray68.
                    if (!radioButtonEmail.isChecked) radioButtonPhone.setRadioTint(dataManager.loginButtonColor)
                    layoutPhone.visibility = View.VISIBLE
                } else {
                    layoutPhone.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Email wins when it is checked; codes 1 and 2 match those sent by onNextClick, and a missing
     * contact is passed as "". With neither option checked, nothing launches.
     */
    override fun showOtpReference(referenceId: String) {
        when {
            radioButtonEmail.isChecked -> NewForgotPasswordOTPActivity.launch(
                this,
                usernameOrEmail,
                forgotPassword?.email ?: "",
                referenceId, 1
            )
            radioButtonPhone.isChecked -> NewForgotPasswordOTPActivity.launch(
                this,
                usernameOrEmail,
                forgotPassword?.phone  ?: "",
                referenceId,
                2
            )
        }

    }

    /**
     * Click listeners are attached only here, so buttons and radios do nothing until the presenter
     * has invoked this method.
     */
    override fun showNetworkError() {
        btnBack.setOnClickListener { onBackClick() }
        btnNext.setOnClickListener { onNextClick() }
        radioButtonEmail.setOnClickListener { onEmailOptionClick() }
        radioButtonPhone.setOnClickListener { onPhoneOptionClick() }
        btnReturnToLogin.setOnClickListener { onLoginLinkClick() }
        imgClose.setOnClickListener { onCloseClick() }
    }

    /**
     * Stores the manager before colouring views; at this point email has the active tint and phone
     * is plain gray, and showCancelled or the click handlers may change that later.
     */
    override fun bindDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        tvTitle.setTextColor(dataManager.loginTextColor)
        tvSuggest.setTextColor(dataManager.loginTextColor)
        btnNext.setBackgroundTint(dataManager.loginButtonColor)
        btnNext.setTextColor(dataManager.loginButtonTextColor)
        btnReturnToLogin.setTextColor(dataManager.loginTextColor)
        radioButtonEmail.setRadioTint(dataManager.loginButtonColor)
        radioButtonPhone.setRadioTintRes(R.color.gray)
        tvEmailTitle.setTextColorRes(R.color.gray)
        tvEmail.setTextColor(dataManager.loginTextColor)
        tvPhoneTitle.setTextColorRes(R.color.gray)
        tvPhone.setTextColor(dataManager.loginTextColor)
        tvCredit.setTextColor(dataManager.loginTextColor)
        imgCredit.setImageTint(dataManager.loginTextColor)
    }

    override fun dismissView() {
        // Loads the login background drawable into the root layout.
        layoutBG.loadDrawableInto(dataManager.loginBackground)
    }


    /**
     * Nothing is sent when the network check returns false or when neither radio is checked.
     */
    private fun onNextClick() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (radioButtonEmail.isChecked) {
                presenter.requestOtp(usernameOrEmail, 1)
            } else if (radioButtonPhone.isChecked) {
                presenter.requestOtp(usernameOrEmail, 2)
            }
        }
    }

    private fun onBackClick() {
        onBackPressed()
    }

    /**
     * Both radios are set by hand, clearing the other each time, so at most one is checked and
     * only the checked one carries the button colour.
     */
    private fun onEmailOptionClick() {
        radioButtonPhone.isChecked = false
        radioButtonEmail.isChecked = true
        radioButtonPhone.setRadioTintRes(R.color.gray)
        radioButtonEmail.setRadioTint(dataManager.loginButtonColor)
    }

    /**
     * Mirror of onEmailOptionClick, with phone selected.
     */
    private fun onPhoneOptionClick() {
        radioButtonEmail.isChecked = false
        radioButtonPhone.isChecked = true
        radioButtonEmail.setRadioTintRes(R.color.gray)
        radioButtonPhone.setRadioTint(dataManager.loginButtonColor)
    }

    private fun onLoginLinkClick() {
        NewLoginActivity.launchWithDeepLink(this)
    }

    private fun onCloseClick() {
        onBackPressed()
    }

    companion object {
        //extras
        private const val EXTRAS_USERNAME_OR_EMAIL = "EXTRAS_USERNAME_OR_EMAIL"
        private const val EXTRAS_FORGOT_PASSWORD = "EXTRAS_FORGOT_PASSWORD"
        private const val EXTRAS_TYPE = "EXTRAS_TYPE"

        /**
         * type should be 1 or 2 for showCancelled to fill the screen; a null forgotPassword with
         * type 1 hides both the email and phone rows.
         */
        fun start(
            activity: Activity, usernameOrEmail: String,
            forgotPassword: ForgotPassword?,
            type: Int,
        ) {
            val intent = Intent(activity,NewForgotPasswordResultActivity::class.java)
            intent.putExtra(EXTRAS_USERNAME_OR_EMAIL, usernameOrEmail)
            intent.putExtra(EXTRAS_FORGOT_PASSWORD, forgotPassword)
            intent.putExtra(EXTRAS_TYPE, type)
            activity.startActivity(intent)
        }
    }

}
