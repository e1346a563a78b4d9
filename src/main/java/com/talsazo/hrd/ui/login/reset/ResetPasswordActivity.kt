/*
 * Runs the screen where a user sets a new password, either for a reset request object passed in
 * the intent or for an OTP with a reference id. onCreate injects the presenter, attaches this
 * view, reads the intent extras and then sends the presenter a fixed series of requests. The view
 * callbacks below are where listeners, texts, colours and the loading dialog get set up. Most
 * callbacks read mDataManager, so injectDataManager has to run before them. Typed passwords go
 * through validateInputs or straight into submitReset, which hands them to the presenter;
 * server-side field errors come back through showErrorResponse.
 */
package com.talsazo.hrd.ui.login.reset

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PasswordValidator
import com.google.android.material.textfield.TextInputLayout
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor
import kotlinx.android.synthetic.main.activity_reset_password.*
import logging.Logger
import auth.resetpassword.ResetPasswordMvpView
import auth.resetpassword.ResetPasswordPresenter
import javax.inject.Inject

class ResetPasswordActivity : BaseMvpActivity(), ResetPasswordMvpView,
    PasswordDialog.PasswordDialogListener {
    override fun getLayoutResId(): Int {
        return R.layout.activity_reset_password
    }

    @Inject
    lateinit var presenter: ResetPasswordPresenter

    /**
     * Set only by injectDataManager; it is lateinit, so any callback that reads it earlier throws.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Filled from the parcelable extra and used only by the type 0 path; it stays null when the
     * screen is started through navigateWithOtp.
     */
    private var resetRequest: ResetPasswordRequest? = null
    /**
     * Created in showEmptyFieldError; showLoading and hideLoading both use it, so that callback
     * must have run before either of them.
     */
    private lateinit var mDialogProgressCustom: LoadingDialog

    /**
     * 0 selects the request-object flow with local checks and 1 the OTP flow; it stays 0 when
     * EXTRAS_TYPE is absent.
     */
    private var resetType = 0
    /**
     * Both flags start true, so the first tap on a toggle masks its field and dims the icon to
     * half alpha.
     */
    private var newPasswordVisible = true
    private var confirmPasswordVisible = true

    /**
     * Holds the server message key last shown by showErrorResponse.
     */
    private var serverPasswordError = ""

    /**
     * Dictionary key for the explanatory text; the value error_account_password_expired also hides
     * the return button.
     */
    private var detail = ""
    private var otp = ""
    private var referenceId = ""

    companion object {
        /**
         * Shared by navigateWithRequest and readIntentExtras; the other extra keys are literals
         * that must match character for character in both places too.
         */
        val requestKey = "EXTRAS_RESET_PASSWORD_REQUEST"

        /**
         * Starts the request-object flow; no OTP or reference id extras are put, so those read
         * back as empty strings.
         */
        fun navigateWithRequest(activity: Activity, mResetPasswordRequest: ResetPasswordRequest, detail: String, type: Int) {
            val intent = Intent(activity, ResetPasswordActivity::class.java)
            intent.putExtra(requestKey, mResetPasswordRequest)
            intent.putExtra("EXTRAS_DETAIL", detail)
            intent.putExtra("EXTRAS_TYPE", type)
            activity.startActivity(intent)
        }

        /**
         * Starts the OTP flow; no request extra is put, so resetRequest stays null on the
         * receiving side.
         */
        fun navigateWithOtp(activity: Activity, otp: String, reference_id: String, detail: String, type: Int) {
            val intent = Intent(activity, ResetPasswordActivity::class.java)
            intent.putExtra("EXTRAS_OTP", otp)
            intent.putExtra("EXTRAS_REFERNCE_ID", reference_id)
            intent.putExtra("EXTRAS_DETAIL", detail)
            intent.putExtra("EXTRAS_TYPE", type)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView because presenter is a lateinit field that the
        // injection fills.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Extras are read before the presenter tasks so that detail and resetType already hold
        // their intent values when any callback reads them.
        readIntentExtras()
        startPresenterTasks()
    }

    /**
     * Sends each setup request to the presenter in a fixed order, with the data manager first.
     */
    fun startPresenterTasks() {
        presenter.requestInjectDataManager()
        presenter.requestShowConfirmPasswordError()
        presenter.requestShowEmptyFieldError()
        presenter.requestShowNewPasswordError()
        presenter.requestShowNetworkError()
        presenter.requestShowPasswordMismatch()
        presenter.requestShowNewPasswordHint()
        presenter.requestShowInvalidToken()
        presenter.requestShowTokenExpired()
        presenter.requestShowPasswordResetSuccess()
        presenter.requestNavigateToLogin()
        presenter.requestShowPasswordTooShort()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showNewPasswordHint() {
        // Tapping the new-password toggle sends requestShowPasswordTooShort; showPasswordTooShort
        // below is the callback that flips masking for that field.
        ivNewPasswordToggle.setOnClickListener { presenter.requestShowPasswordTooShort() }
    }

    override fun showNewPasswordError() {
        layoutBG.loadDrawableInto(mDataManager.loginBackground)
    }

    override fun showConfirmPasswordError() {
        // The suggestion text is looked up using detail as the dictionary key, so it shows
        // whatever key the caller passed in EXTRAS_DETAIL.
        tvResetPasswordSuggest.text = mDataManager.getDict(detail)

        // With an expired password there is no return-to-login button, which leaves reset as the
        // only action.
        if(detail=="error_account_password_expired"){
            btnReturnToLogin.visibility = View.GONE

        }
        tvResetPasswordTitle.text = mDataManager.getDict("reset_password")
        newPasswordWrapper.hint = mDataManager.getDict("new_password")
        confirmPasswordWrapper.hint = mDataManager.getDict("confirm_password")
        btnResetPassword.text = mDataManager.getDict("reset_password")

        btnReturnToLogin.text = mDataManager.getDict("return_login")
        // OR-ing keeps the existing paint flags and adds the underline.
        btnReturnToLogin.paintFlags = btnReturnToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun showPasswordMismatch() {
        // Every edit of the confirm field sends requestShowReferenceError; showReferenceError is
        // the callback that re-evaluates the reset button.
        val confirmPasswordWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                presenter.requestShowReferenceError()
            }

            override fun beforeTextChanged(charSequence: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun onTextChanged(charSequence: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        }
        edtConfirmPassword.addTextChangedListener(confirmPasswordWatcher)
    }

    override fun showPasswordTooShort() {
        // A visible field gets PasswordTransformationMethod and a half-alpha icon; a masked field
        // gets a null method, which shows plain characters, and a full-alpha icon.
        if (newPasswordVisible) {
            edtNewPassword.transformationMethod = PasswordTransformationMethod()
            ivNewPasswordToggle.alpha = 0.5f
            newPasswordVisible = false

        } else {
            edtNewPassword.transformationMethod = null
            ivNewPasswordToggle.alpha = 1.0f
            newPasswordVisible = true
        }
    }

    override fun showEmptyFieldError() {
        mDialogProgressCustom = LoadingDialog(this)
    }

    override fun showReferenceError() {

        // Enabled only when both fields hold more than whitespace; for example, blanks in one
        // field and abc in the other leave it disabled. Length and strength are not checked here.
        btnResetPassword.isEnabled = !edtNewPassword.text.toString().trim().isEmpty()
                && !edtConfirmPassword.text.toString().trim().isEmpty()
    }

    override fun showNetworkError() {
        // Mirrors the confirm-field watcher, so edits in either field re-run the same button
        // check.
        val newPasswordWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                presenter.requestShowReferenceError()
            }

            override fun beforeTextChanged(charSequence: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun onTextChanged(charSequence: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        }
        edtNewPassword.addTextChangedListener(newPasswordWatcher)

    }

    override fun showPasswordStrengthError() {
        TODO("not implemented")
    }

    override fun showPasswordUpdated() {
        // This activity is passed as the PasswordDialogListener, whose onReturnClicked is
        // implemented below.
        PasswordDialog(this,mDataManager).show(
                PasswordDialog.modeComplete, null, this)
    }

    override fun showInvalidToken() {
        ivConfirmPasswordToggle.setOnClickListener { presenter.requestNavigateToLogin() }
    }

    override fun showTokenExpired() {

        // Type 0 runs local checks before submitting; any other type, including OTP type 1,
        // submits without them.
        btnResetPassword.setOnClickListener {
            if (resetType == 0) {
                validateInputs()
            } else {
                submitReset()
            }
        }
    }

    override fun showResetSuccess() {

        btnReturnToLogin.setOnClickListener {
            finish()
        }
    }

    override fun injectDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        layoutPassword.setBackgroundTint(mDataManager.loginTextColor)

        ivReset.setColorFilter(ContextCompat.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)
        tvResetPasswordTitle.setTextColor(mDataManager.loginTextColor)
        tvResetPasswordSuggest.setTextColor(mDataManager.loginTextColor)
        // If reflection cannot find a field or Color.parseColor rejects the colour string, the
        // rest of this block is skipped; the toggle and button styling after the catch still runs.
        try {
            // TextInputLayout keeps its hint colours in private fields, so they are set through reflection
            val idField = TextInputLayout::class.java.getDeclaredField("defaultHintTextColor")
            idField.isAccessible = true
            // The ColorStateList has a single state entry and a single colour, so the hint gets
            // the login text colour.
            idField.set(newPasswordWrapper, ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor(mDataManager.loginTextColor))))
            idField.set(confirmPasswordWrapper, ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor(mDataManager.loginTextColor))))

            val pwField = TextInputLayout::class.java.getDeclaredField("focusedTextColor")
            pwField.isAccessible = true
            pwField.set(newPasswordWrapper, ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor(mDataManager.loginTextColor))))
            pwField.set(confirmPasswordWrapper, ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor(mDataManager.loginTextColor))))

            edtNewPassword.setTextColor(mDataManager.loginTextColor)
            edtNewPassword.setBackgroundTint(mDataManager.loginTextColor)

            edtConfirmPassword.setTextColor(mDataManager.loginTextColor)
            edtConfirmPassword.setBackgroundTint(mDataManager.loginTextColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ivNewPasswordToggle.setColorFilter(ContextCompat.getColor(this, R.color.gray68), PorterDuff.Mode.SRC_IN)
        ivConfirmPasswordToggle.setColorFilter(ContextCompat.getColor(this, R.color.gray68), PorterDuff.Mode.SRC_IN)

        btnResetPassword.setBackgroundTint(mDataManager.loginButtonColor)
        btnResetPassword.setTextColor(mDataManager.loginButtonTextColor)

        btnReturnToLogin.setTextColor(mDataManager.loginTextColor)

    }

    override fun showMessageRes(messageRes: Int) {
        // Takes the data manager from the presenter, not from mDataManager.
        ServiceResult.onAlertError(this, messageRes, presenter.getDataManager())
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text null through toString before it is logged and toasted.
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showLoading() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideLoading() {
        mDialogProgressCustom.hideDialog()
    }

    override fun onReturnClicked() {
        // Only the OTP flow reopens login through a deep link; type 0 and any other value just
        // finish this screen.
        if (resetType == 1) {
            LoginActivity.startWithDeepLink(this)
        } else {
            finish()
        }
    }

    override fun navigateToLogin() {
        // Works like showPasswordTooShort but on the confirm field; the confirm toggle reaches it
        // through requestNavigateToLogin, which showInvalidToken sets up.
        if (confirmPasswordVisible) {
            edtConfirmPassword.transformationMethod = PasswordTransformationMethod()
            ivConfirmPasswordToggle.alpha = 0.5f
            confirmPasswordVisible = false

        } else {
            edtConfirmPassword.transformationMethod = null
            ivConfirmPasswordToggle.alpha = 1.0f
            confirmPasswordVisible = true
        }
    }

    fun readIntentExtras() {
        val extras = intent.extras
        // Without extras, every field keeps its default: empty strings, a null request and type 0.
        if (extras != null) {
            resetRequest = extras.getParcelable(requestKey)
            detail = extras.getString("EXTRAS_DETAIL") ?: ""
            otp = extras.getString("EXTRAS_OTP") ?: ""
            referenceId = extras.getString("EXTRAS_REFERNCE_ID") ?: ""
            resetType = extras.getInt("EXTRAS_TYPE")
        }
    }

    private fun validateInputs() {

        val newPassword = edtNewPassword.text.toString()
        val confirmingPassword = edtConfirmPassword.text.toString()

        // If either field is blank, nothing happens: no message is shown and nothing is submitted.
        if (!newPassword.trim().isEmpty() && !confirmingPassword.trim().isEmpty()) {
            // The pair's first value says whether the password passes and the second holds the
            // message to show when it fails. Strength is checked before matching, so a weak
            // password typed identically in both fields shows the validator's message rather than
            // a mismatch.
            val passwordResult = PasswordValidator.validate(mDataManager,newPassword,true)

            if (!passwordResult.first) {
                layoutNewPasswordMatcher.visibility = View.VISIBLE
                newPasswordMatcher.text = passwordResult.second

            } else if (newPassword != confirmingPassword) {
                layoutNewPasswordMatcher.visibility = View.VISIBLE
                newPasswordMatcher.text = mDataManager.getDict("password_not_match")

            } else {
                // The message row is hidden before submitting so that an earlier error does not
                // linger.
                layoutNewPasswordMatcher.visibility = View.GONE
                submitReset()
            }
        }
    }

    fun submitReset() {
        KeyboardUtils.hideKeyboard(this, layoutBG)

        if (resetType == 0) {
            // The untrimmed field text is copied into the request before it is sent.
            resetRequest?.new_password = edtNewPassword.text.toString()
            resetRequest?.confirm_password = edtConfirmPassword.text.toString()

            // The request is sent only when NetworkUtil reports a connection.
            if (NetworkUtil.isNetworkAvailable(this, true)) {
                presenter.resetPassword(resetRequest!!)
            }

        } else if (resetType == 1) {
            if (NetworkUtil.isNetworkAvailable(this, true)) {
                presenter.resetPasswordWithOtp(edtNewPassword.text.toString(),
                    edtConfirmPassword.text.toString(), otp, referenceId)
            }
        }
    }

    override fun showErrorResponse(mResetPasswordErrorResponse: ResetPasswordErrorResponse) {
        layoutNewPasswordMatcher.visibility = View.VISIBLE

        // Only the last message in new_password is shown; for a list of three keys, index 2 is
        // used. An empty list has no last index, so this lookup throws.
        serverPasswordError =
                mResetPasswordErrorResponse.new_password[mResetPasswordErrorResponse.new_password.size - 1]
        // The server value is used as a dictionary key and is not shown directly.
        newPasswordMatcher.text = mDataManager.getDict(serverPasswordError)
    }
}
