/*
 * Shows the recovery identifiers found for an account and lets the user choose email or phone to
 * receive an OTP. onCreate injects ForgotPasswordPresenter, attaches this activity, reads the
 * intent extras, then runs setupView. The ForgotPasswordView overrides here build the loading
 * dialog, apply DataManager colours and dictionary texts, wire clicks and fill the identifier
 * rows. The checked state of the two radio buttons is the shared state. The Next handler and
 * showOtpReference both read it to pick channel 1 for email or 2 for phone.
 */
package com.talsazo.hrd.ui.login.forgot.result

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import app.forgotpassword.ForgotPasswordPresenter
import app.forgotpassword.ForgotPasswordView
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setRadioTint
import app.ui.helpers.setRadioTintRes
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity
import com.talsazo.hrd.util.NetworkUtil
import javax.inject.Inject
import logging.Logger

class ForgotPasswordResultActivity : BaseMvpActivity(), ForgotPasswordView, PasswordDialog.PasswordDialogListener {

    @Inject
    lateinit var presenter: ForgotPasswordPresenter

    /**
     * Assigned only in bindDataManager. Every override that reads colours, texts or the background
     * depends on that call having happened first, because a lateinit read before assignment
     * throws.
     */
    private lateinit var dataManager: DataManager
    /**
     * Created in checkViewAttached, so showLoading and hideLoading need that call to have run
     * first.
     */
    private lateinit var progressDialog: LoadingDialog

    private var forgotPassword: ForgotPassword? = null
    /**
     * 1 shows the email/phone choice in showCancelled and 2 shows the contact-admin message. Any
     * other value leaves those views as the layout defines them.
     */
    private var identifierType: Int = 1
    private var usernameOrEmail: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_forgot_password_result
    }

    /**
     * Email starts tinted with the button colour and phone starts grey. This matches
     * showCancelled, which pre-checks email whenever an email exists.
     */
    override fun bindDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        findViewById<TextViewCustom>(R.id.tvTitle).setTextColor(dataManager.loginTextColor)
        findViewById<TextViewCustom>(R.id.tvSuggest).setTextColor(dataManager.loginTextColor)
        findViewById<ButtonCustom>(R.id.btnNext).setBackgroundTint(dataManager.loginButtonColor)
        findViewById<ButtonCustom>(R.id.btnNext).setTextColor(dataManager.loginButtonTextColor)
        findViewById<TextViewCustom>(R.id.btnReturnToLogin).setTextColor(dataManager.loginTextColor)
        findViewById<RadioButton>(R.id.radioButtonEmail).setRadioTint(dataManager.loginButtonColor)
        findViewById<RadioButton>(R.id.radioButtonPhone).setRadioTintRes(R.color.gray)

    }

    /**
     * This override does no attachment check; it only builds the LoadingDialog used by showLoading
     * and hideLoading.
     */
    override fun checkViewAttached() {
        progressDialog = LoadingDialog(this)
    }

    /**
     * onCreate calls this after readIntentExtras, so identifierType, usernameOrEmail and
     * forgotPassword are already set when these presenter calls run.
     */
    fun setupView() {
        presenter.bindDataManager()
        presenter.verifyViewAttached()
        presenter.requestView()
        presenter.dismissView()
        presenter.onNetworkError()
        presenter.onCancelled()
    }

    fun readIntentExtras() {
        if (intent.extras != null) {
            forgotPassword = intent.extras?.getParcelable(EXTRAS_FORGOT_PASSWORD)
            usernameOrEmail = intent.extras?.getString(EXTRAS_USERNAME_OR_EMAIL) ?: ""
            // Inside the null check, getInt returns 0 for a missing key instead of null. The ?: 1
            // fallback therefore never applies, and a missing type gives 0.
            identifierType = intent.extras?.getInt(EXTRAS_TYPE) ?: 1
        }
    }

    override fun getView() {
        findViewById<TextView>(R.id.tvTitle).text = dataManager.getDict("forgot_password")
        findViewById<TextView>(R.id.btnReturnToLogin).apply {
            this.text = dataManager.getDict("return_login")
            // OR-ing the underline flag into the existing paint flags keeps any flags the TextView
            // already had.
            this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        findViewById<ButtonCustom>(R.id.btnNext).text = dataManager.getDict("next")
        findViewById<ButtonCustom>(R.id.btnCancel).text = dataManager.getDict("back")
    }

    override fun showError(throwable: Throwable) {
        // A throwable without a message logs and toasts the text "null", because Kotlin's toString
        // on a null value returns that string.
        Logger.log(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(this, throwable)
    }
    override fun showMessageRes(resultCode: Int) {
        ServiceResult.onAlertError(this, resultCode, dataManager)
    }

    override fun onReturnClicked() {
        finish()
    }

    /**
     * Wires all click handling. Next acts only when NetworkUtil.isNetworkAvailable returns true.
     * It then sends channel 1 if email is checked or 2 if phone is checked, and sends nothing when
     * neither is checked.
     */
    override fun showNetworkError() {
        findViewById<ButtonCustom>(R.id.btnCancel).setOnClickListener { onBackPressed() }
        findViewById<ButtonCustom>(R.id.btnNext).setOnClickListener {
            if (NetworkUtil.isNetworkAvailable(this, true)) {
                if (findViewById<RadioButton>(R.id.radioButtonEmail).isChecked) {
                    presenter.requestOtp(usernameOrEmail, 1)
                } else if (findViewById<RadioButton>(R.id.radioButtonPhone).isChecked) {
                    presenter.requestOtp(usernameOrEmail, 2)
                }
            }
        }
        // radioGroup is a LinearLayout, not a RadioGroup, so these handlers keep exactly one
        // option checked by hand. They also move the button-colour tint to the chosen option and
        // grey the other.
        findViewById<RadioButton>(R.id.radioButtonEmail).setOnClickListener {
            findViewById<RadioButton>(R.id.radioButtonPhone).isChecked = false
            findViewById<RadioButton>(R.id.radioButtonEmail).isChecked = true
            findViewById<RadioButton>(R.id.radioButtonEmail).setRadioTint(dataManager.loginButtonColor)
            findViewById<RadioButton>(R.id.radioButtonPhone).setRadioTintRes(R.color.gray)
        }
        findViewById<RadioButton>(R.id.radioButtonPhone).setOnClickListener {
            findViewById<RadioButton>(R.id.radioButtonEmail).isChecked = false
            findViewById<RadioButton>(R.id.radioButtonPhone).isChecked = true
            findViewById<RadioButton>(R.id.radioButtonEmail).setRadioTintRes(R.color.gray)
            findViewById<RadioButton>(R.id.radioButtonPhone).setRadioTint(dataManager.loginButtonColor)
        }
        // The return link goes through LoginActivity.startWithDeepLink rather than finish, unlike
        // onReturnClicked.
        findViewById<TextViewCustom>(R.id.btnReturnToLogin).setOnClickListener { LoginActivity.startWithDeepLink(this) }

    }

    override fun showCancelled() {
        // For type 1, each identifier row is shown only if forgotPassword holds that value. Email
        // is pre-checked when present, but phone never is. So with only a phone number, Next sends
        // nothing until the user taps the phone option.
        if (identifierType == 1) {
            findViewById<TextView>(R.id.tvSuggest).text = dataManager.getDict("forgot_password_choose_identify_suggest")
            findViewById<LinearLayout>(R.id.radioGroup).visibility = View.VISIBLE
            if (forgotPassword?.email != null) {
                findViewById<TextView>(R.id.tvEmailTitle).text = dataManager.getDict("email")
                findViewById<TextViewCustom>(R.id.tvEmailTitle).setTextColor(dataManager.loginTextColor)
                findViewById<TextView>(R.id.tvEmail).text = forgotPassword!!.email
                findViewById<TextViewCustom>(R.id.tvEmail).setTextColor(dataManager.loginTextColor)
                findViewById<LinearLayout>(R.id.layoutEmail).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.radioButtonEmail).isChecked = true
            } else {
                findViewById<LinearLayout>(R.id.layoutEmail).visibility = View.GONE
            }
            if (forgotPassword?.phone != null) {
                findViewById<TextView>(R.id.tvPhoneTitle).text = dataManager.getDict("phone")
                findViewById<TextViewCustom>(R.id.tvPhoneTitle).setTextColor(dataManager.loginTextColor)
                findViewById<TextView>(R.id.tvPhone).text = forgotPassword!!.phone
                findViewById<TextViewCustom>(R.id.tvPhone).setTextColor(dataManager.loginTextColor)
                findViewById<LinearLayout>(R.id.layoutPhone).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.layoutPhone).visibility = View.GONE
            }
        } else if (identifierType == 2) {
            // Type 2 hides the whole choice, so Next finds neither radio checked and sends no
            // request.
            findViewById<TextView>(R.id.tvTitle).text = dataManager.getDict("contact_admin")
            findViewById<TextView>(R.id.tvSuggest).text = dataManager.getDict("forgot_password_contact_admin_suggest")
            findViewById<LinearLayout>(R.id.radioGroup).visibility = View.GONE
        }
    }

    override fun showLoading() {
        progressDialog.showDialog()
    }

    override fun hideLoading() {
        progressDialog.hideDialog()
    }

    override fun dismissView() {
        findViewById<RelativeLayout>(R.id.layoutBG).loadDrawableInto(dataManager.loginBackground)
    }

    /**
     * Opens the OTP screen with the identifier shown for the checked channel, or an empty string
     * if forgotPassword lacks it. The channel code matches the one used by the Next handler. If
     * neither radio is checked, nothing opens.
     */
    override fun showOtpReference(referenceId: String) {
        if (findViewById<RadioButton>(R.id.radioButtonEmail).isChecked) {
            val email = forgotPassword?.email ?: ""
            ForgotPasswordOTPActivity.start(this, usernameOrEmail, email, referenceId, 1)
        } else if (findViewById<RadioButton>(R.id.radioButtonPhone).isChecked) {
            val phone = forgotPassword?.phone ?: ""
            ForgotPasswordOTPActivity.start(this, usernameOrEmail, phone, referenceId, 2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView because presenter is lateinit. readIntentExtras
        // must come before setupView so the view steps see the extras.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        setupView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached here, after the base cleanup has run.
        presenter.detachView()
    }

    /**
     * Home presses go to onBackPressed, but the result still comes from super, so this method does
     * not itself report the item as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        /**
         * Keys shared by start, which writes the extras, and readIntentExtras, which reads them
         * back.
         */
        private val EXTRAS_USERNAME_OR_EMAIL = "EXTRAS_USERNAME_OR_EMAIL"
        private val EXTRAS_FORGOT_PASSWORD = "EXTRAS_FORGOT_PASSWORD"
        private val EXTRAS_TYPE = "EXTRAS_TYPE"

        /**
         * password may be null. showCancelled then hides both identifier rows for type 1, and
         * showOtpReference falls back to an empty identifier.
         */
        fun start(activity: Activity, usernameOrEmail: String, password: ForgotPassword?, identifierType: Int) {
            Intent(activity, ForgotPasswordResultActivity::class.java).apply {
                putExtra(EXTRAS_USERNAME_OR_EMAIL, usernameOrEmail)
                putExtra(EXTRAS_FORGOT_PASSWORD, password)
                putExtra(EXTRAS_TYPE, identifierType)
            }.let { activity.startActivity(it) }
        }

    }

}
