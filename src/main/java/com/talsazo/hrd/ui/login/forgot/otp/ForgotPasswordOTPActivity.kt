/*
 * Runs the password-recovery code-entry screen: it reads the masked identifier, reference id and
 * verification type from the launching Intent, then fills six single-character boxes, a verify
 * button and a resend link. onCreate injects the presenter, attaches this view, reads extras and
 * then runs loadData, which sends a fixed series of requests to the presenter whose names match
 * this view's overrides. mDataManager is assigned only in applyTheme(DataManager), so that
 * callback must run before any method that reads it, including setupResendButton at the end of
 * loadData. Key and focus listeners move the cursor between the boxes. Verify joins the six
 * characters and passes them to the presenter, which answers through showInvalidOtp or
 * onOtpVerified, while resend stays locked until the DateUtils2 countdown finishes.
 */
package com.talsazo.hrd.ui.login.forgot.otp

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.reset.ResetPasswordActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.KeyboardUtils
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import javax.inject.Inject
import logging.Logger

class ForgotPasswordOTPActivity : BaseMvpActivity(), ForgotPasswordOTPView {

    /**
     * Filled by activityComponent.inject in onCreate; any use before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ForgotPasswordOTPPresenter
    /**
     * Assigned only in applyTheme(DataManager); setTexts, showIdentifierOptions, applyBackground
     * and the resend helpers all read it and would throw if that callback had not run yet.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Created in createProgressDialog; showLoading or hideLoading before then would throw on the
     * lateinit access.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog
    /**
     * Masked identifier inserted into the email or SMS suggestion text by showIdentifierOptions.
     */
    private var usernameOrEmailHide = ""
    /**
     * Sent with both verify and resend requests; openOtpScreen replaces it with the id returned
     * after a resend.
     */
    private var referenceId = ""
    /**
     * showIdentifierOptions reads 1 as email and 2 as SMS. If extras exist but EXTRAS_TYPE is
     * missing, Bundle.getInt yields 0, no branch matches, and the title from setTexts stays.
     */
    private var verificationType: Int = 1

    override fun getLayoutResId(): Int = R.layout.activity_forgot_password_otp

    companion object Navigator {
        /**
         * The four extra keys must match the strings read back in readExtras, or the fields keep
         * their defaults.
         */
        fun start(activity: Activity, usernameOrEmail: String, usernameOrEmailHide: String, referenceId: String, verificationType: Int) {
            val intent = Intent(activity, ForgotPasswordOTPActivity::class.java)
            intent.putExtra("EXTRAS_USERNAME_OR_EMAIL", usernameOrEmail)
            intent.putExtra("EXTRAS_USERNAME_OR_EMAIL_HIDE", usernameOrEmailHide)
            intent.putExtra("EXTRAS_REFERENCE_ID", referenceId)
            intent.putExtra("EXTRAS_TYPE", verificationType)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before attachView, because presenter is lateinit until this line
        // runs.
        activityComponent.inject(this)
        presenter.attachView(this)
        // readExtras must run before loadData, since showIdentifierOptions reads verificationType
        // and usernameOrEmailHide.
        readExtras()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // layoutBG is passed as the view that KeyboardUtils uses to hide the soft keyboard while
        // the screen is torn down.
        KeyboardUtils.hideKeyboard(this, findViewById<RelativeLayout>(R.id.layoutBG))

        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home arrow behaves like the back button, then the event still falls
            // through to super.
            android.R.id.home -> onBackPressed()
            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun readExtras() {
        // With no extras at all, the fields keep their defaults: empty strings and type 1.
        intent.extras?.let {
            it.getString("EXTRAS_USERNAME_OR_EMAIL")
            usernameOrEmailHide = it.getString("EXTRAS_USERNAME_OR_EMAIL_HIDE") ?: ""
            referenceId = it.getString("EXTRAS_REFERENCE_ID") ?: ""
            verificationType = it.getInt("EXTRAS_TYPE")
        }
    }

    fun loadData() {
        // Order matters: applyTheme first stores the DataManager, and setTexts runs before
        // showIdentifierOptions, so for type 1 or 2 the generic title and suggestion are
        // overwritten with the channel-specific ones.
        presenter.applyTheme()
        presenter.setTexts()
        presenter.createProgressDialog()
        presenter.applyBackground()
        presenter.showIdentifierOptions()
        presenter.setupClickListeners()
        // Starts the resend countdown as soon as the screen opens, so the link begins disabled.
        setupResendButton()
    }

    override fun createProgressDialog() {
        mDialogProgressCustom = ProgressDialog(this)
    }

    override fun applyBackground() {
        loadDrawableInto(findViewById<RelativeLayout>(R.id.layoutBG), mDataManager.getLoginBackground())
    }

    override fun setTexts() {
        findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("forgot_password")
        findViewById<TextViewCustom>(R.id.tvSuggest).text = mDataManager.getDict("forgot_password_suggest")
        findViewById<TextViewCustom>(R.id.tvRessend).text = mDataManager.getDict("dont_recieve_code")
        findViewById<ButtonCustom>(R.id.btnNext).text = mDataManager.getDict("verify")
        findViewById<ButtonCustom>(R.id.btnBack).text = mDataManager.getDict("back")
    }

    /**
     * Stores the DataManager passed in, which is the only place mDataManager is set, then tints
     * titles, icon, buttons and resend text from its login colours.
     */
    override fun applyTheme(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        setTextColor(findViewById<TextViewCustom>(R.id.tvTitle), mDataManager.getLoginTextColor())
        setTextColor(findViewById<TextViewCustom>(R.id.tvSuggest), mDataManager.getLoginTextColor())
        setImageTint(findViewById<ImageView>(R.id.imgType), mDataManager.getLoginButtonColor())
        setBackgroundTint(findViewById<ButtonCustom>(R.id.btnNext), mDataManager.getLoginButtonColor())
        setTextColor(findViewById<ButtonCustom>(R.id.btnNext), mDataManager.getLoginButtonTextColor())
        setBackgroundTintRes(findViewById<ButtonCustom>(R.id.btnBack), R.color.gray68)
        setTextColorRes(findViewById<ButtonCustom>(R.id.btnBack), R.color.white)
        setTextColor(findViewById<TextViewCustom>(R.id.tvRessend), mDataManager.getLoginTextColor())
        setTextColor(findViewById<TextViewCustom>(R.id.btnResend), mDataManager.getLoginTextColor())
        setTextColor(findViewById<TextViewCustom>(R.id.tvSuggest2), mDataManager.getLoginTextColor())

        // Each code box gets its text colour and underline tint from the login text colour;
        // setOtpColors later overrides both with red or black.
        setTextColor(findViewById<EditTextCustom>(R.id.edtOTP1), mDataManager.getLoginTextColor())
        setBackgroundTint(findViewById<EditTextCustom>(R.id.edtOTP1), mDataManager.getLoginTextColor())
        setTextColor(findViewById<EditTextCustom>(R.id.edtOTP2), mDataManager.getLoginTextColor())
        setBackgroundTint(findViewById<EditTextCustom>(R.id.edtOTP2), mDataManager.getLoginTextColor())
        setTextColor(findViewById<EditTextCustom>(R.id.edtOTP3), mDataManager.getLoginTextColor())
        setBackgroundTint(findViewById<EditTextCustom>(R.id.edtOTP3), mDataManager.getLoginTextColor())
        setTextColor(findViewById<EditTextCustom>(R.id.edtOTP4), mDataManager.getLoginTextColor())
        setBackgroundTint(findViewById<EditTextCustom>(R.id.edtOTP4), mDataManager.getLoginTextColor())
        setTextColor(findViewById<EditTextCustom>(R.id.edtOTP5), mDataManager.getLoginTextColor())
        setBackgroundTint(findViewById<EditTextCustom>(R.id.edtOTP5), mDataManager.getLoginTextColor())
        setTextColor(findViewById<EditTextCustom>(R.id.edtOTP6), mDataManager.getLoginTextColor())
        setBackgroundTint(findViewById<EditTextCustom>(R.id.edtOTP6), mDataManager.getLoginTextColor())
    }

    override fun setupClickListeners() {
        // Box 1 takes focus first so typing starts at the beginning of the code.
        findViewById<EditTextCustom>(R.id.edtOTP1).requestFocus()
        // Every key handler returns false, so the box still processes the key itself and the
        // handler only moves focus around it.
        findViewById<EditTextCustom>(R.id.edtOTP1).setOnKeyListener { view, i, keyEvent -> onOtp1KeyPressed(view, i, keyEvent) }
        findViewById<EditTextCustom>(R.id.edtOTP2).setOnKeyListener { view, i, keyEvent -> onOtp2KeyPressed(view, i, keyEvent) }
        findViewById<EditTextCustom>(R.id.edtOTP3).setOnKeyListener { view, i, keyEvent -> onOtp3KeyPressed(view, i, keyEvent) }
        findViewById<EditTextCustom>(R.id.edtOTP4).setOnKeyListener { view, i, keyEvent -> onOtp4KeyPressed(view, i, keyEvent) }
        findViewById<EditTextCustom>(R.id.edtOTP5).setOnKeyListener { view, i, keyEvent -> onOtp5KeyPressed(view, i, keyEvent) }
        findViewById<EditTextCustom>(R.id.edtOTP6).setOnKeyListener { view, i, keyEvent -> onOtp6KeyPressed(view, i, keyEvent) }

        // Verify only submits when all six boxes hold text; back simply finishes through
        // onBackPressed.
        findViewById<ButtonCustom>(R.id.btnNext).setOnClickListener { view -> onVerifyClicked(view) }
        findViewById<ButtonCustom>(R.id.btnBack).setOnClickListener { view -> onBackClicked(view) }

        // Focusing any box redirects to the first empty one, so tapping box 5 while box 2 is empty
        // lands the cursor on box 2.
        findViewById<EditTextCustom>(R.id.edtOTP1).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onOtp1Focus(view, hasFocus) }
        findViewById<EditTextCustom>(R.id.edtOTP2).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onOtp2Focus(view, hasFocus) }
        findViewById<EditTextCustom>(R.id.edtOTP3).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onOtp3Focus(view, hasFocus) }
        findViewById<EditTextCustom>(R.id.edtOTP4).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onOtp4Focus(view, hasFocus) }
        findViewById<EditTextCustom>(R.id.edtOTP5).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onOtp5Focus(view, hasFocus) }
        findViewById<EditTextCustom>(R.id.edtOTP6).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onOtp6Focus(view, hasFocus) }

        findViewById<TextViewCustom>(R.id.btnResend).setOnClickListener { view -> onResendClicked(view) }
    }

    override fun showLoading() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideLoading() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showError(error: Throwable) {
        // The message is logged and toasted, then the Throwable is passed to ServiceResult for its
        // own handling.
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageRes: Int) {
        // Uses the presenter's DataManager rather than mDataManager to build the alert.
        ServiceResult.onAlertError(this, messageRes, presenter.dataManager)
    }

    override fun showIdentifierOptions() {
        when(verificationType) {
            1 -> {
                findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("check_your_email")
                // The masked identifier fills the placeholder in the dictionary format string for
                // the chosen channel.
                findViewById<TextViewCustom>(R.id.tvSuggest).text = String.format(mDataManager.getDict("forgot_password_email_verify_suggest"), usernameOrEmailHide)
                findViewById<ImageView>(R.id.imgType).setImageResource(R.drawable.ic_mail)
            }

            2 -> {
                findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("check_your_sms")
                findViewById<TextViewCustom>(R.id.tvSuggest).text = String.format(mDataManager.getDict("forgot_password_sms_verify_suggest"), usernameOrEmailHide)
                findViewById<ImageView>(R.id.imgType).setImageResource(R.drawable.ic_sms)
            }
        }

        // Set for every type, including values matched by neither branch.
        findViewById<TextViewCustom>(R.id.tvSuggest2).text = mDataManager.getDict("enter_code_verify_account")
    }

    override fun showInvalidOtp() {
        // Paints all six boxes red; onOtp6KeyPressed sets them to black on the next delete in box
        // 6.
        setOtpColors(R.color.red)
    }

    override fun onOtpVerified(referenceId: String, otp: String) {
        // Hands the verified code and reference id to ResetPasswordActivity, with the generic
        // suggestion text and the constant 1.
        ResetPasswordActivity.navigateWithOtp(this, otp, referenceId, mDataManager.getDict("forgot_password_suggest"), 1)
    }

    override fun openOtpScreen(referenceId: String) {
        // A resend yields a new reference id, which later verify calls use, and the countdown
        // restarts.
        this.referenceId = referenceId
        setupResendButton()
    }

    /**
     * Box 1 has no previous box, so a delete on it when empty keeps focus there; any other key
     * event moves to box 2 once box 1 holds text.
     */
    private fun onOtp1KeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN) && event.keyCode == KeyEvent.KEYCODE_DEL) {
            if (findViewById<EditTextCustom>(R.id.edtOTP1).text.toString().isEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP1).requestFocus()
            }
        } else {
            // This branch runs for every key event except delete-down, including the key-up that
            // follows a typed character, which is when the box already holds text and focus can
            // move forward.
            if (findViewById<EditTextCustom>(R.id.edtOTP1).text.toString().isNotEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP2).requestFocus()
            }
        }

        return false
    }

    /**
     * A delete in an empty box clears the previous box and moves back to it. For example, with
     * "1", "2" and an empty box 3, one backspace in box 3 empties box 2 and focuses it.
     */
    private fun onOtp2KeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN) && event.keyCode == KeyEvent.KEYCODE_DEL) {
            if (findViewById<EditTextCustom>(R.id.edtOTP2).text.toString().isEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP1).setText("")
                findViewById<EditTextCustom>(R.id.edtOTP1).requestFocus()
            }
        } else {
            if (findViewById<EditTextCustom>(R.id.edtOTP2).text.toString().isNotEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP3).requestFocus()
            }
        }

        return false
    }

    /**
     * Same delete-back and type-forward rule as box 2, shifted one place: back to box 2, forward
     * to box 4.
     */
    private fun onOtp3KeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN) && event.keyCode == KeyEvent.KEYCODE_DEL) {
            if (findViewById<EditTextCustom>(R.id.edtOTP3).text.toString().isEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP2).setText("")
                findViewById<EditTextCustom>(R.id.edtOTP2).requestFocus()
            }
        } else {
            if (findViewById<EditTextCustom>(R.id.edtOTP3).text.toString().isNotEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP4).requestFocus()
            }
        }

        return false
    }

    /**
     * Same rule shifted again: back to box 3, forward to box 5.
     */
    private fun onOtp4KeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN) && event.keyCode == KeyEvent.KEYCODE_DEL) {
            if (findViewById<EditTextCustom>(R.id.edtOTP4).text.toString().isEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP3).setText("")
                findViewById<EditTextCustom>(R.id.edtOTP3).requestFocus()
            }
        } else {
            if (findViewById<EditTextCustom>(R.id.edtOTP4).text.toString().isNotEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP5).requestFocus()
            }
        }

        return false
    }

    /**
     * Same rule shifted again: back to box 4, forward to box 6.
     */
    private fun onOtp5KeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN) && event.keyCode == KeyEvent.KEYCODE_DEL) {
            if (findViewById<EditTextCustom>(R.id.edtOTP5).text.toString().isEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP4).setText("")
                findViewById<EditTextCustom>(R.id.edtOTP4).requestFocus()
            }
        } else {
            if (findViewById<EditTextCustom>(R.id.edtOTP5).text.toString().isNotEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP6).requestFocus()
            }
        }

        return false
    }

    /**
     * Box 6 is the last box, so there is no forward move; a delete-down resets the colours to
     * black before the empty check runs.
     */
    private fun onOtp6KeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN) && event.keyCode == KeyEvent.KEYCODE_DEL) {
            // Deleting clears the error highlight
            setOtpColors(R.color.black)
            if (findViewById<EditTextCustom>(R.id.edtOTP6).text.toString().isEmpty()) {
                findViewById<EditTextCustom>(R.id.edtOTP5).setText("")
                findViewById<EditTextCustom>(R.id.edtOTP5).requestFocus()
            }
        }

        return false
    }

    private fun onOtp1Focus(view: View, focused: Boolean) {
        if(focused) focusFirstEmptyOtp()
    }

    private fun onOtp2Focus(view: View, focused: Boolean) {
        if(focused) focusFirstEmptyOtp()
    }

    private fun onOtp3Focus(view: View, focused: Boolean) {
        if(focused) focusFirstEmptyOtp()
    }

    private fun onOtp4Focus(view: View, focused: Boolean) {
        if(focused) focusFirstEmptyOtp()
    }

    private fun onOtp5Focus(view: View, focused: Boolean) {
        if(focused) focusFirstEmptyOtp()
    }

    private fun onOtp6Focus(view: View, focused: Boolean) {
        if(focused) focusFirstEmptyOtp()
    }

    // Keeps the cursor on the first empty OTP box, or the last one when all are filled
    private fun focusFirstEmptyOtp() {
        if(findViewById<EditTextCustom>(R.id.edtOTP1).text.toString().isEmpty()) {
            findViewById<EditTextCustom>(R.id.edtOTP1).requestFocus()
        } else if(findViewById<EditTextCustom>(R.id.edtOTP2).text.toString().isEmpty()) {
            findViewById<EditTextCustom>(R.id.edtOTP2).requestFocus()
        } else if(findViewById<EditTextCustom>(R.id.edtOTP3).text.toString().isEmpty()) {
            findViewById<EditTextCustom>(R.id.edtOTP3).requestFocus()
        } else if(findViewById<EditTextCustom>(R.id.edtOTP4).text.toString().isEmpty()) {
            findViewById<EditTextCustom>(R.id.edtOTP4).requestFocus()
        } else if(findViewById<EditTextCustom>(R.id.edtOTP5).text.toString().isEmpty()) {
            findViewById<EditTextCustom>(R.id.edtOTP5).requestFocus()
        } else if(findViewById<EditTextCustom>(R.id.edtOTP6).text.toString().isEmpty()) {
            findViewById<EditTextCustom>(R.id.edtOTP6).requestFocus()
        } else {
            findViewById<EditTextCustom>(R.id.edtOTP6).requestFocus()
        }
    }

    private fun onResendClicked(view: View) {
        // Uses the current referenceId, which openOtpScreen may already have replaced after an
        // earlier resend.
        presenter.requestOtpResend(referenceId)
    }

    private fun onVerifyClicked(view: View) {
        val otp1 = findViewById<EditTextCustom>(R.id.edtOTP1).text.toString()
        val otp2 = findViewById<EditTextCustom>(R.id.edtOTP2).text.toString()
        val otp3 = findViewById<EditTextCustom>(R.id.edtOTP3).text.toString()
        val otp4 = findViewById<EditTextCustom>(R.id.edtOTP4).text.toString()
        val otp5 = findViewById<EditTextCustom>(R.id.edtOTP5).text.toString()
        val otp6 = findViewById<EditTextCustom>(R.id.edtOTP6).text.toString()

        // Any empty box makes the tap do nothing, with no message. For example, boxes holding 1,
        // 2, 3, 4, 5, 6 send "123456".
        if (otp1.isNotEmpty() && otp2.isNotEmpty() && otp3.isNotEmpty() &&
                otp4.isNotEmpty() && otp5.isNotEmpty() && otp6.isNotEmpty()) {
            presenter.verifyOtp(referenceId, otp1 + otp2 + otp3 + otp4 + otp5 + otp6)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun setupResendButton() {
        // The link is disabled before the countdown starts; the lambda passed to DateUtils2
        // re-enables it when invoked.
        setResendEnabled(false)

        val btnResend = findViewById<TextViewCustom>(R.id.btnResend)
        DateUtils2.startResendCountdown(mDataManager, btnResend) {
            setResendEnabled(true)
        }
    }

    private fun setResendEnabled(enabled: Boolean) {
        val btnResend = findViewById<TextViewCustom>(R.id.btnResend)
        // OR-ing keeps any existing paint flags and adds the underline in both states.
        btnResend.paintFlags = btnResend.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        if (enabled) {
            // When enabled, the link turns black and shows the dictionary "resend" text.
            setTextColorRes(btnResend, R.color.black)
            btnResend.text = mDataManager.getDict("resend")
            btnResend.isEnabled = true
        } else {
            // When disabled, the link turns gray and its text is left as it is here.
            setTextColorRes(btnResend, R.color.gray_medium)

            btnResend.isEnabled = false
        }
    }

    /**
     * color is a resource id, applied both as the underline tint and as the text colour of every
     * box.
     */
    private fun setOtpColors(color: Int) {
        setBackgroundTintRes(findViewById<EditTextCustom>(R.id.edtOTP1), color)
        setTextColorRes(findViewById<EditTextCustom>(R.id.edtOTP1), color)

        setBackgroundTintRes(findViewById<EditTextCustom>(R.id.edtOTP2), color)
        setTextColorRes(findViewById<EditTextCustom>(R.id.edtOTP2), color)

        setBackgroundTintRes(findViewById<EditTextCustom>(R.id.edtOTP3), color)
        setTextColorRes(findViewById<EditTextCustom>(R.id.edtOTP3), color)

        setBackgroundTintRes(findViewById<EditTextCustom>(R.id.edtOTP4), color)
        setTextColorRes(findViewById<EditTextCustom>(R.id.edtOTP4), color)

        setBackgroundTintRes(findViewById<EditTextCustom>(R.id.edtOTP5), color)
        setTextColorRes(findViewById<EditTextCustom>(R.id.edtOTP5), color)

        setBackgroundTintRes(findViewById<EditTextCustom>(R.id.edtOTP6), color)
        setTextColorRes(findViewById<EditTextCustom>(R.id.edtOTP6), color)
    }
}
