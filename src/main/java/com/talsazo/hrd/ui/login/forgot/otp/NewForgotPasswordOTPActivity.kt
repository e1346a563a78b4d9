/*
 * Runs the password-recovery step where the user types a code of six boxes, sent by email or SMS,
 * and then opens the reset screen with that code. onCreate injects the presenter, attaches this
 * view, reads the launch extras and calls initializeScreen, which calls the presenter's theme,
 * text, dialog, option and listener steps in that order and then starts the resend countdown. Key
 * and focus listeners move the cursor between the six boxes. The Next button joins the boxes into
 * one code and sends it with referenceId to presenter.verifyOtp. The DataManager stored by
 * applyTheme gives colours and dictionary texts to most of the other methods.
 */
package com.talsazo.hrd.ui.login.forgot.otp

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.KeyboardUtils

import javax.inject.Inject

import logging.Logger

import app.ui.helpers.loadDrawableInto
import app.ui.helpers.loadImageRes
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

class NewForgotPasswordOTPActivity : BaseMvpActivity(),
    ForgotPasswordOTPView {

    /**
     * Filled by activityComponent.inject in onCreate, before attachView and before any presenter
     * call.
     */
    @Inject
    lateinit var presenter: ForgotPasswordOTPPresenter

    /**
     * lateinit, first assigned in applyTheme; any method that reads it before then (setTexts,
     * showIdentifierOptions, the resend state) throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    /**
     * Created in createProgressDialog; showLoading and hideLoading throw if they run before it.
     */
    private lateinit var progressDialog: LoadingDialog
    /**
     * Read from the launch extras and put into the suggestion text as the String.format argument;
     * stays empty when the extra is missing.
     */
    private var usernameOrEmailHide = ""
    /**
     * Sent with every verify and resend request; set from the extras and replaced whenever
     * openOtpScreen is called with a new id.
     */
    private var referenceId = ""
    /**
     * Picks the branch in showIdentifierOptions: 1 is email, 2 is SMS. Bundle.getInt gives 0 when
     * the extra is absent, so neither branch runs and the title and suggestion keep the texts set
     * by setTexts.
     */
    private var type = 1


    override fun getLayoutResId(): Int {
        return R.layout.activity_new_forgot_password_otp
    }
    /**
     * Both states use the login button colour; only the enabled branch writes the "resend" text,
     * so the disabled branch leaves the button's text as it is.
     */
    private fun setResendButtonState(enabled: Boolean) {
        val btnResend = findViewById<TextViewCustom>(R.id.btnResend)!!
        // OR-ing the flag makes repeated calls harmless: the underline is added once and stays.
        btnResend.paintFlags = btnResend.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        if (enabled) {
            btnResend.setTextColor(dataManager.loginButtonColor)
            btnResend.text = dataManager.getDict("resend")
            btnResend.isEnabled = true
        } else {
            btnResend.setTextColor(dataManager.loginButtonColor)
            btnResend.isEnabled = false
        }
    }

    /**
     * color must be a colour resource id, because the same value also goes to setTextColorRes;
     * callers pass R.color.red or R.color.black. Each box gets a stroke width of 2.
     */
    private fun setOtpBorderColor(color: Int) {
        val edtOTP1 = findViewById<EditTextCustom>(R.id.edtOTP1)
        edtOTP1.setStrokeAndFill(2,  color)
        edtOTP1.setTextColorRes(color)

        val edtOTP2 = findViewById<EditTextCustom>(R.id.edtOTP2)
        edtOTP2.setStrokeAndFill(2, color)
        edtOTP2.setTextColorRes(color)

        val edtOTP3 = findViewById<EditTextCustom>(R.id.edtOTP3)
        edtOTP3.setStrokeAndFill(2,  color)
        edtOTP3.setTextColorRes(color)

        val edtOTP4 = findViewById<EditTextCustom>(R.id.edtOTP4)
        edtOTP4.setStrokeAndFill(2,  color)
        edtOTP4.setTextColorRes(color)

        val edtOTP5 = findViewById<EditTextCustom>(R.id.edtOTP5)
        edtOTP5.setStrokeAndFill(2, color)
        edtOTP5.setTextColorRes(color)

        val edtOTP6 = findViewById<EditTextCustom>(R.id.edtOTP6)
        edtOTP6.setStrokeAndFill(2,  color)
        edtOTP6.setTextColorRes(color)
    }

    // Moves focus to the first empty OTP box, or to the last one when all are filled
    private fun focusFirstEmptyOtp() {
        // Called from every box's focus listener, so tapping any box sends the cursor to the first
        // empty one. Example: boxes 1–3 filled and box 6 tapped, so box 4 gets focus; box 4's own
        // listener then runs again and picks box 4 again.
        when {
            findViewById<EditTextCustom>(R.id.edtOTP1)!!.text.toString().isEmpty() ->
                findViewById<EditTextCustom>(R.id.edtOTP1)!!.requestFocus()
            findViewById<EditTextCustom>(R.id.edtOTP2)!!.text.toString().isEmpty() ->
                findViewById<EditTextCustom>(R.id.edtOTP2)!!.requestFocus()
            findViewById<EditTextCustom>(R.id.edtOTP3)!!.text.toString().isEmpty() ->
                findViewById<EditTextCustom>(R.id.edtOTP3)!!.requestFocus()
            findViewById<EditTextCustom>(R.id.edtOTP4)!!.text.toString().isEmpty() ->
                findViewById<EditTextCustom>(R.id.edtOTP4)!!.requestFocus()
            findViewById<EditTextCustom>(R.id.edtOTP5)!!.text.toString().isEmpty() ->
                findViewById<EditTextCustom>(R.id.edtOTP5)!!.requestFocus()
            else ->
                findViewById<EditTextCustom>(R.id.edtOTP6)!!.requestFocus()
        }
    }

    /**
     * Uses the presenter's dataManager rather than the field, so it does not depend on applyTheme
     * having run.
     */
    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(this, resId, presenter.dataManager)
    }

    /**
     * Email and SMS differ only in title, suggestion template and icon; the dictionary template
     * takes usernameOrEmailHide as its format argument.
     */
    override fun showIdentifierOptions() {
        when (type) {
            1 -> {
                findViewById<TextViewCustom>(R.id.tvOtpTitle)!!.text = dataManager.getDict("check_your_email")
                val suggestText = String.format(dataManager.getDict("forgot_password_email_verify_suggest"), usernameOrEmailHide)
                findViewById<TextViewCustom>(R.id.tvSuggest)!!.text = suggestText
                val imgIcon = findViewById<ImageView>(R.id.imgIcon)!!
                imgIcon.loadImageRes(R.drawable.ic_mail)
                imgIcon.setImageTint(dataManager.loginButtonColor)
            }
            2 -> {
                findViewById<TextViewCustom>(R.id.tvOtpTitle)!!.text = dataManager.getDict("check_your_sms")
                val suggestText = String.format(dataManager.getDict("forgot_password_sms_verify_suggest"), usernameOrEmailHide)
                findViewById<TextViewCustom>(R.id.tvSuggest)!!.text = suggestText
                val imgIcon = findViewById<ImageView>(R.id.imgIcon)!!
                imgIcon.loadImageRes(R.drawable.ic_sms)
                imgIcon.setImageTint(dataManager.loginButtonColor)
            }
        }
        // Runs for every type, including 0. The boxes get gray borders here without their text
        // colour being changed.
        findViewById<TextViewCustom>(R.id.tvSuggest2)!!.text = dataManager.getDict("enter_code_verify_account")
        findViewById<TextViewCustom>(R.id.btnResend)!!.text = dataManager.getDict("resend")
        val edtOTP1 = findViewById<EditTextCustom>(R.id.edtOTP1)!!
        edtOTP1.setStrokeAndFill(2, R.color.gray)

        val edtOTP2 = findViewById<EditTextCustom>(R.id.edtOTP2)!!
        edtOTP2.setStrokeAndFill(2,  R.color.gray)

        val edtOTP3 = findViewById<EditTextCustom>(R.id.edtOTP3)!!
        edtOTP3.setStrokeAndFill(2, R.color.gray)

        val edtOTP4 = findViewById<EditTextCustom>(R.id.edtOTP4)!!
        edtOTP4.setStrokeAndFill(2,  R.color.gray)

        val edtOTP5 = findViewById<EditTextCustom>(R.id.edtOTP5)!!
        edtOTP5.setStrokeAndFill(2,  R.color.gray)

        val edtOTP6 = findViewById<EditTextCustom>(R.id.edtOTP6)!!
        edtOTP6.setStrokeAndFill(2,  R.color.gray)

    }

    /**
     * Turns all six boxes and their text red; box 6's delete handler later resets them to black.
     */
    override fun showInvalidOtp() {
        setOtpBorderColor(R.color.red)
        // This message is fixed English text, not taken from the dictionary like the other texts.
        findViewById<TextViewCustom>(R.id.tvError)!!.text = "Incorrect OTP code"
        findViewById<TextViewCustom>(R.id.tvFillOTP)!!.visibility = View.VISIBLE
    }

    override fun setupClickListeners() {
        // Focuses box 1; its focus listener then redirects to the first empty box.
        findViewById<EditTextCustom>(R.id.edtOTP1)!!.requestFocus()

        // Backspace on an empty box clears and focuses the previous one; other keys move on once the box is filled
        findViewById<EditTextCustom>(R.id.edtOTP1)!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                // Box 1 has no box before it, so delete on an empty box 1 only keeps focus there.
                if (findViewById<EditTextCustom>(R.id.edtOTP1)!!.text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP1)!!.requestFocus()
                }
            } else {
                // A key listener runs before the box handles the key. On key-down of a digit the
                // box is still empty; on the key-up it is filled, so focus moves to the next box.
                // The key-up of delete also lands in this branch.
                if (findViewById<EditTextCustom>(R.id.edtOTP1)!!.text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP2)!!.requestFocus()
                }
            }
            // Returning false lets the EditText still handle the key, so the typed character or
            // the deletion really happens.
            false
        }

        // Same pattern for boxes 2–5: delete on an empty box clears the previous box and focuses
        // it, so one delete erases the character before the cursor.
        findViewById<EditTextCustom>(R.id.edtOTP2)!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (findViewById<EditTextCustom>(R.id.edtOTP2)!!.text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP1)!!.setText("")
                    findViewById<EditTextCustom>(R.id.edtOTP1)!!.requestFocus()
                }
            } else {
                if (findViewById<EditTextCustom>(R.id.edtOTP2)!!.text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP3)!!.requestFocus()
                }
            }
            false
        }

        findViewById<EditTextCustom>(R.id.edtOTP3)!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (findViewById<EditTextCustom>(R.id.edtOTP3)!!.text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP2)!!.setText("")
                    findViewById<EditTextCustom>(R.id.edtOTP2)!!.requestFocus()
                }
            } else {
                if (findViewById<EditTextCustom>(R.id.edtOTP3)!!.text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP4)!!.requestFocus()
                }
            }
            false
        }

        findViewById<EditTextCustom>(R.id.edtOTP4)!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (findViewById<EditTextCustom>(R.id.edtOTP4)!!.text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP3)!!.setText("")
                    findViewById<EditTextCustom>(R.id.edtOTP3)!!.requestFocus()
                }
            } else {
                if (findViewById<EditTextCustom>(R.id.edtOTP4)!!.text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP5)!!.requestFocus()
                }
            }
            false
        }

        findViewById<EditTextCustom>(R.id.edtOTP5)!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (findViewById<EditTextCustom>(R.id.edtOTP5)!!.text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP4)!!.setText("")
                    findViewById<EditTextCustom>(R.id.edtOTP4)!!.requestFocus()
                }
            } else {
                if (findViewById<EditTextCustom>(R.id.edtOTP5)!!.text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP6)!!.requestFocus()
                }
            }
            false
        }

        // Box 6 is last, so it has no advance branch. Any delete key-down first resets all borders
        // to black, which removes the red error look from showInvalidOtp.
        findViewById<EditTextCustom>(R.id.edtOTP6)!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                setOtpBorderColor(R.color.black)
                if (findViewById<EditTextCustom>(R.id.edtOTP6)!!.text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(R.id.edtOTP5)!!.setText("")
                    findViewById<EditTextCustom>(R.id.edtOTP5)!!.requestFocus()
                }
            }
            false
        }

        // Does nothing, and shows nothing, unless all six boxes hold text. Example: boxes
        // "4","0","1","9","2","7" send "401927" with the current referenceId.
        findViewById<ButtonCustom>(R.id.btnNext)!!.setOnClickListener {
            val otp1 = findViewById<EditTextCustom>(R.id.edtOTP1)!!.text.toString()
            val otp2 = findViewById<EditTextCustom>(R.id.edtOTP2)!!.text.toString()
            val otp3 = findViewById<EditTextCustom>(R.id.edtOTP3)!!.text.toString()
            val otp4 = findViewById<EditTextCustom>(R.id.edtOTP4)!!.text.toString()
            val otp5 = findViewById<EditTextCustom>(R.id.edtOTP5)!!.text.toString()
            val otp6 = findViewById<EditTextCustom>(R.id.edtOTP6)!!.text.toString()

            if(otp1.isNotEmpty() && otp2.isNotEmpty() && otp3.isNotEmpty() &&
                otp4.isNotEmpty() && otp5.isNotEmpty() && otp6.isNotEmpty()){
                presenter.verifyOtp(referenceId, otp1 + otp2 + otp3 + otp4 + otp5 + otp6)
            }
        }

        // All six focus listeners do the same thing, so the user cannot leave a gap by tapping a
        // later box.
        findViewById<EditTextCustom>(R.id.edtOTP1)!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }

        findViewById<EditTextCustom>(R.id.edtOTP2)!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }

        findViewById<EditTextCustom>(R.id.edtOTP3)!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }

        findViewById<EditTextCustom>(R.id.edtOTP4)!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }

        findViewById<EditTextCustom>(R.id.edtOTP5)!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }
        findViewById<EditTextCustom>(R.id.edtOTP6)!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }

        // Sends the stored referenceId. The countdown is restarted only when openOtpScreen is
        // called.
        findViewById<TextViewCustom>(R.id.btnResend)!!.setOnClickListener {
            presenter.requestOtpResend(referenceId)
        }

        findViewById<ImageView>(R.id.imgBack)!!.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Opens the reset screen with the verified code, the same reference id, the generic suggestion
     * text and a fixed 1; this screen is not finished.
     */
    override fun onOtpVerified(referenceId: String, otp: String) {
        NewResetPasswordActivity.startWithOtp(this, otp, referenceId, dataManager.getDict("forgot_password_suggest"), 1)
    }

    /**
     * Must run before any other themed callback, because it is where the dataManager field is
     * assigned.
     */
    override fun applyTheme(dataManager: DataManager) {
        this.dataManager = dataManager
        findViewById<TextViewCustom>(R.id.tvOtpTitle)!!.setTextColor(dataManager.loginTextColor)
        findViewById<TextViewCustom>(R.id.tvSuggest)!!.setTextColor(dataManager.loginTextColor)
        findViewById<TextViewCustom>(R.id.tvSuggest2)!!.setTextColor(dataManager.loginTextColor)
        findViewById<ButtonCustom>(R.id.btnNext)!!.setBackgroundTint(dataManager.loginButtonColor)
        findViewById<ButtonCustom>(R.id.btnNext)!!.setTextColor(dataManager.loginButtonTextColor)
        findViewById<TextViewCustom>(R.id.tvRessend)!!.setTextColorRes(R.color.gray)
        findViewById<TextViewCustom>(R.id.btnResend)!!.setTextColor(dataManager.loginTextColor)
        // The error strip's tint is a fixed hex colour, not taken from the theme.
        findViewById<LinearLayout>(R.id.layoutError)!!.setBackgroundTint("#F9320C")
        findViewById<ImageView>(R.id.imgError)!!.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
        findViewById<TextViewCustom>(R.id.tvError)!!.setTextColorRes(R.color.white)
        findViewById<TextViewCustom>(R.id.tvFillOTP)!!.setTextColor(dataManager.progressCanceledColor)
        findViewById<TextViewCustom>(R.id.tvCredit)!!.setTextColor(dataManager.loginTextColor)
        findViewById<ImageView>(R.id.imgCredit)!!.setImageTint(dataManager.loginTextColor)
    }

    /**
     * Reports the failure three ways: log, toast and ServiceResult's exception handling.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun createProgressDialog() {
        progressDialog = LoadingDialog(this)
    }

    /**
     * Sets the default title and suggestion. showIdentifierOptions, when called after this,
     * replaces them for types 1 and 2.
     */
    override fun setTexts() {
        findViewById<TextViewCustom>(R.id.tvOtpTitle)!!.text = dataManager.getDict("forgot_password")
        findViewById<TextViewCustom>(R.id.tvRessend)!!.text = dataManager.getDict("dont_recieve_code")
        findViewById<TextViewCustom>(R.id.tvSuggest)!!.text = dataManager.getDict("forgot_password_suggest")
        findViewById<ButtonCustom>(R.id.btnNext)!!.text = dataManager.getDict("verify")
        findViewById<TextViewCustom>(R.id.tvFillOTP)!!.text = dataManager.getDict("incorrect_verification_code")
    }

    override fun applyBackground() {
        findViewById<RelativeLayout>(R.id.layoutBG)!!.loadDrawableInto(dataManager.loginBackground)
    }

    /**
     * Storing the id first means later verify and resend calls use the new id. The countdown then
     * restarts with the button disabled.
     */
    override fun openOtpScreen(referenceId: String) {
        this.referenceId = referenceId
        setupResendAction()
    }

    /**
     * Disables the button, then passes a callback to the countdown that enables it again; it needs
     * dataManager, so applyTheme must have run.
     */
    private fun setupResendAction(){
        setResendButtonState(false)
        DateUtils2.startResendCountdown(dataManager, findViewById<TextViewCustom>(R.id.btnResend)!!) {
            setResendButtonState(true)
        }
    }

    /**
     * The order matters: applyTheme comes before the steps that read dataManager, and
     * createProgressDialog before any loading call. The countdown starts as soon as the screen
     * opens.
     */
    fun initializeScreen() {
        presenter.applyTheme()
        presenter.setTexts()
        presenter.createProgressDialog()
        presenter.showIdentifierOptions()
        presenter.setupClickListeners()

        setupResendAction()
    }

    override fun showLoading() {
        progressDialog.showDialog()
    }

    /**
     * Sets RESULT_OK before closing, for a caller that waits for a result; the back image and the
     * toolbar home item both come here.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * readIntentExtras runs before initializeScreen so that type, usernameOrEmailHide and
     * referenceId are set before the identifier options are shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initializeScreen()
    }

    /**
     * Hides the keyboard for the background layout and then detaches the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideKeyboard(this, findViewById<RelativeLayout>(R.id.layoutBG)!!)
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Missing string extras become empty strings; the unmasked identifier is read but not kept.
     */
    fun readIntentExtras() {
        intent.extras?.let {
            it.getString(EXTRAS_USERNAME_OR_EMAIL)
            usernameOrEmailHide = it.getString(EXTRAS_USERNAME_OR_EMAIL_HIDE) ?: ""
            referenceId = it.getString(EXTRAS_REFERENCE_ID) ?: ""
            type = it.getInt(EXTRAS_TYPE)
        }
    }

    override fun hideLoading() {
        progressDialog.hideDialog()
    }


    /**
     * Extra keys shared by launch and readIntentExtras; renaming one side alone breaks the
     * handoff.
     */
    companion object {
        private const val EXTRAS_USERNAME_OR_EMAIL = "EXTRAS_USERNAME_OR_EMAIL"
        private const val EXTRAS_USERNAME_OR_EMAIL_HIDE = "EXTRAS_USERNAME_OR_EMAIL_HIDE"
        private const val EXTRAS_REFERENCE_ID = "EXTRAS_REFERENCE_ID"
        private const val EXTRAS_TYPE = "EXTRAS_TYPE"

        /**
         * type should be 1 (email) or 2 (SMS) to match showIdentifierOptions. The activity is
         * started with startActivity, so the RESULT_OK set on back is not delivered to this
         * caller.
         */
        fun launch(activity: Activity, usernameOrEmail: String, usernameOrEmailHide: String, referenceId: String, type: Int) {
            val intent = Intent(activity, NewForgotPasswordOTPActivity::class.java)
            intent.putExtra(EXTRAS_USERNAME_OR_EMAIL, usernameOrEmail)
            intent.putExtra(EXTRAS_USERNAME_OR_EMAIL_HIDE, usernameOrEmailHide)
            intent.putExtra(EXTRAS_REFERENCE_ID, referenceId)
            intent.putExtra(EXTRAS_TYPE, type)
            activity.startActivity(intent)
        }
    }
}
