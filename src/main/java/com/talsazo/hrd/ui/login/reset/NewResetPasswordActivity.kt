/*
 * Lets a user choose a new password, either to complete a reset request passed in as a parcelable
 * or to finish an OTP flow, and shows the server's field errors on the form. On create it reads
 * the intent extras, then asks the presenter in a fixed order to run the view callbacks. Whatever
 * their names, those callbacks do one-time setup: theming from the DataManager, creating the
 * loading dialog and wiring click and text listeners. The reset button clears old errors and sends
 * the typed passwords through the presenter according to type, and error responses come back
 * through showErrorResponse. Two boolean flags hold the mask state of the two password fields
 * between toggles.
 */
package com.talsazo.hrd.ui.login.reset

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.NewPasswordDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.util.KeyboardUtils as KeyboardHelper
import com.talsazo.hrd.util.NetworkUtil
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_new_reset_password.*
import logging.Logger
import auth.resetpassword.ResetPasswordMvpView
import auth.resetpassword.ResetPasswordPresenter

/**
 * Acts as the MVP view for ResetPasswordPresenter and as the listener of NewPasswordDialog, whose
 * callback onReturnToLogin decides where the user goes after a successful change.
 */
class NewResetPasswordActivity : BaseMvpActivity(),
        ResetPasswordMvpView,
        NewPasswordDialog.PasswordDialogListener {

    @Inject
    lateinit var presenter: ResetPasswordPresenter

    /**
     * Assigned only in injectDataManager; as a lateinit field, theming, dictionary lookups,
     * clearErrorViews and showErrorResponse throw UninitializedPropertyAccessException if they run
     * before that call.
     */
    private lateinit var dataManager: DataManager

    /**
     * Set only when launched through startWithRequest and null with the OTP launcher; only the
     * type 0 branch of submitResetPassword reads it.
     */
    private var resetPasswordRequest: ResetPasswordRequest? = null

    /**
     * Created in showEmptyFieldError; showLoading and hideLoading use it and throw if that has not
     * run yet.
     */
    private lateinit var progressDialog: LoadingDialog

    /**
     * Selects the submit path and the post-success destination. 0 sends resetPasswordRequest; 1
     * sends otp and referenceId and later opens the login screen by deep link; other values submit
     * nothing. Defaults to 0 when the extra is absent.
     */
    private var type: Int = 0

    /**
     * Both start true, so the first toggle masks the field: true means the next toggle applies
     * PasswordTransformationMethod and shows the open-eye icon, false means it removes the mask.
     */
    private var isNewPasswordVisible = true
    private var isConfirmPasswordVisible = true

    /**
     * Last message of the new_password list in the latest error response, or empty when that list
     * is null; it picks the branch in showErrorResponse.
     */
    private var newPasswordError = ""
    /**
     * Message key passed by the launcher, compared against error_account_password_expired in
     * showConfirmPasswordError.
     */
    private var detail = ""
    /**
     * otp and referenceId are filled only by startWithOtp and sent only on the type 1 path; they
     * are empty otherwise.
     */
    private var otp = ""
    private var referenceId = ""

    override fun getLayoutResId(): Int = R.layout.activity_new_reset_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must precede attachView because presenter is a lateinit field filled here.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Extras are read before the presenter callbacks, so detail and type already hold the
        // passed values when showConfirmPasswordError or later handlers read them.
        readIntentExtras()
        initPresenterState()
    }

    /**
     * Releases the view attached in onCreate, pairing attachView with detachView over the
     * activity's life.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The toolbar home arrow goes through onBackPressed so it sets the same result as the back
     * key; the base handler is still called for every item, home included.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Marks the result RESULT_OK on every back navigation, whether or not a reset happened.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Missing keys leave the defaults: the elvis operator turns absent strings into empty ones and
     * getInt returns 0, the request-based type. The key strings must match those written by
     * startWithRequest and startWithOtp, including the spelling of EXTRAS_REFERNCE_ID.
     */
    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            resetPasswordRequest = extras.getParcelable(
                    RESET_PASSWORD_REQUEST_KEY)
            detail = extras.getString("EXTRAS_DETAIL") ?: ""
            otp = extras.getString("EXTRAS_OTP") ?: ""
            referenceId = extras.getString("EXTRAS_REFERNCE_ID") ?: ""
            type = extras.getInt("EXTRAS_TYPE")
        }
    }

    /**
     * Loads dataManager.loginBackground into layoutBG, so dataManager must already be set.
     */
    override fun showNewPasswordError() {
        loadDrawableInto(layoutBG, dataManager.loginBackground)
    }

    /**
     * Only creates the loading dialog used by showLoading and hideLoading; a second call replaces
     * the instance, and a dialog still showing from the old one can no longer be hidden by
     * hideLoading.
     */
    override fun showEmptyFieldError() {
        progressDialog = LoadingDialog(this)
    }

    /**
     * Wires the back arrow image to the same onBackPressed path as the system back key.
     */
    override fun showPasswordStrengthError() {
        auth_reset_password_iv_back.setOnClickListener { onBackPressed() }
    }

    /**
     * Registers a watcher so every completed edit of the new-password field calls
     * presenter.requestShowReferenceError; each further call of this method adds another watcher,
     * so the request then fires once per registration.
     */
    override fun showNetworkError() {
        edtNewPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                presenter.requestShowReferenceError()
            }

            override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int) {
            }

            override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int) {
            }
        })
    }

    /**
     * Same watcher as showNetworkError, attached to the confirm field.
     */
    override fun showPasswordMismatch() {
        edtConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                presenter.requestShowReferenceError()
            }

            override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int) {
            }

            override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int) {
            }
        })
    }

    /**
     * Makes the new-password eye icon call presenter.requestNavigateToLogin; navigateToLogin here
     * is the toggle for that field's mask.
     */
    override fun showNewPasswordHint() {
        auth_reset_password_iv_new_eye.setOnClickListener {
            presenter.requestNavigateToLogin()
        }
    }

    /**
     * Makes the confirm eye icon call presenter.requestShowPasswordTooShort; showPasswordTooShort
     * here is the confirm-field toggle.
     */
    override fun showInvalidToken() {
        auth_reset_password_iv_confirm_eye.setOnClickListener {
            presenter.requestShowPasswordTooShort()
        }
    }

    /**
     * Clears the errors of the previous attempt before submitting, so only errors from the new
     * response are shown.
     */
    override fun showTokenExpired() {
        btnResetPassword.setOnClickListener {
            clearErrorViews()
            submitResetPassword()
        }
    }

    /**
     * btnReturnToLogin just closes the screen, leaving the result unchanged.
     */
    override fun showResetSuccess() {
        btnReturnToLogin.setOnClickListener { finish() }
    }

    override fun showLoading() {
        progressDialog.showDialog()
    }

    override fun hideLoading() {
        progressDialog.hideDialog()
    }

    /**
     * Shows the message resource through the shared ServiceResult alert, using the presenter's
     * DataManager rather than this class's field.
     */
    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(
                this,
                messageRes,
                presenter.getDataManager())
    }

    /**
     * message.toString() turns a null message into the text null, which is what gets logged and
     * toasted before ServiceResult handles the throwable.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Toggles the new-password mask. From the initial state the flag is true, so the field is
     * masked, the open-eye icon shown and the flag set false; the next call removes the
     * transformation and shows the closed-eye icon.
     */
    override fun navigateToLogin() {
        if (isNewPasswordVisible) {
            edtNewPassword.transformationMethod = PasswordTransformationMethod()
            auth_reset_password_iv_new_eye.setImageResource(R.drawable.ic_new_eye_open)
            isNewPasswordVisible = false
        } else {
            edtNewPassword.transformationMethod = null
            auth_reset_password_iv_new_eye.setImageResource(R.drawable.ic_new_eye_close)
            isNewPasswordVisible = true
        }
    }

    override fun showReferenceError() {

    }

    /**
     * Confirm-field counterpart of navigateToLogin, driven by isConfirmPasswordVisible.
     */
    override fun showPasswordTooShort() {
        if (isConfirmPasswordVisible) {
            edtConfirmPassword.transformationMethod = PasswordTransformationMethod()
            auth_reset_password_iv_confirm_eye.setImageResource(R.drawable.ic_new_eye_open)
            isConfirmPasswordVisible = false
        } else {
            edtConfirmPassword.transformationMethod = null
            auth_reset_password_iv_confirm_eye.setImageResource(R.drawable.ic_new_eye_close)
            isConfirmPasswordVisible = true
        }
    }

    /**
     * Fills every label, hint and button text from dataManager's dictionary, so it needs
     * dataManager set and the extras already read.
     */
    override fun showConfirmPasswordError() {
        tvResetPasswordSuggest.text = dataManager.getDict("error_account_force_reset_password")

        if (detail == "error_account_password_expired") {
            btnReturnToLogin.visibility = View.GONE
        }

        tvResetPasswordTitle.text = dataManager.getDict("reset_password")
        tilNewPassword.text = dataManager.getDict("new_password")
        tilConfirmPassword.text = dataManager.getDict("confirm_password")

        edtNewPassword.hint = dataManager.getDict("new_password")
        edtConfirmPassword.hint = dataManager.getDict("confirm_password")

        btnResetPassword.text = dataManager.getDict("reset_password")
        btnReturnToLogin.visibility = View.GONE
        btnReturnToLogin.text = dataManager.getDict("return_login")
        // Underline the text view
        btnReturnToLogin.paintFlags =
                btnReturnToLogin.paintFlags or
                        Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Maps the server's new_password errors onto the form, using only the last message in the
     * list. A blank-field message or no message marks whichever fields are actually empty; length
     * shows the password_length text in the banner; any other message goes into the banner.
     */
    override fun showErrorResponse(errorResponse: ResetPasswordErrorResponse) {

        Logger.debug("mResetPasswordErro" + errorResponse.new_password.toString())

        newPasswordError = if (errorResponse.new_password != null) {
            errorResponse.new_password!![errorResponse.new_password!!.size - 1]
        } else {
            ""
        }

        // Example: a response with new_password null gives an empty newPasswordError and enters
        // this branch; if both fields hold text, none of the three checks below matches and
        // nothing is marked.
        if (newPasswordError == "This field may not be blank." || newPasswordError == "") {
            // Both empty: both frames get a stroke of width 2 in progressCanceledColor and both
            // required captions are shown in that colour.
            if (edtNewPassword.text.isNullOrEmpty() &&
                    edtConfirmPassword.text.isNullOrEmpty()) {
                frameConfirmPassword.setStrokeColorAndFill(
                        2, dataManager.progressCanceledColor)
                tvFillConfirmPassword.visibility = View.VISIBLE
                tvFillConfirmPassword.text =
                        dataManager.getDict("required_confirm_password")
                tvFillConfirmPassword.
                    setTextColor(dataManager.progressCanceledColor)
                frameNewPassword.setStrokeColorAndFill(
                        2, dataManager.progressCanceledColor)
                tvFillNewPassword.visibility = View.VISIBLE
                tvFillNewPassword.text =
                        dataManager.getDict("required_new_password")
                tvFillNewPassword.
                        setTextColor(dataManager.progressCanceledColor)
            } else if (edtNewPassword.text!!.isEmpty()) {
                frameNewPassword.setStrokeColorAndFill(
                        2, dataManager.progressCanceledColor)
                tvFillNewPassword.visibility = View.VISIBLE
                tvFillNewPassword.text =
                        dataManager.getDict("required_new_password")
                tvFillNewPassword.
                        setTextColor(dataManager.progressCanceledColor)
            } else if (edtConfirmPassword.text.isNullOrEmpty()) {
                frameConfirmPassword.setStrokeColorAndFill(
                        2, dataManager.progressCanceledColor)
                tvFillConfirmPassword.visibility = View.VISIBLE
                tvFillConfirmPassword.text =
                        dataManager.getDict("required_confirm_password")
                tvFillConfirmPassword.
                        setTextColor(dataManager.progressCanceledColor)
            }
        } else if (newPasswordError == "length") {

            layoutError.visibility = View.VISIBLE
            tvError.text =
                    dataManager.getDict("password_length")
        } else {
            // The raw server message is passed to getDict as the dictionary key for the banner
            // text.
            layoutError.visibility = View.VISIBLE
            tvError.text =
                    dataManager.getDict(newPasswordError)
        }
    }

    /**
     * On success, shows the completion dialog with this activity as its listener; the dialog's
     * onReturnToLogin callback is implemented below.
     */
    override fun showPasswordUpdated() {
        NewPasswordDialog(this, dataManager).apply {
            show(NewPasswordDialog.STATE_COMPLETE, null, this@NewResetPasswordActivity)
        }
    }

    /**
     * Type 1 opens NewLoginActivity by deep link; every other type just closes this screen.
     */
    override fun onReturnToLogin() {
        if (type == 1) NewLoginActivity.launchWithDeepLink(this) else finish()
    }

    /**
     * Stores dataManager before any theming, since the calls below and every later dictionary or
     * colour lookup read it. Banner and eye colours are fixed; title, labels, button and credit
     * use the login colours from dataManager.
     */
    override fun injectDataManager(dataManager: DataManager) {
        this.dataManager = dataManager

        layoutError.setBackgroundTint("#F9320C")

        imgError.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)

        tvError.setTextColorRes(R.color.white)

        tvResetPasswordTitle.setTextColor(dataManager.loginTextColor)

        tvResetPasswordSuggest.setTextColor(dataManager.loginTextColor)

        // Failures in styling the labels and inputs are printed and skipped, so the remaining
        // views below still get themed.
        try {
            tilNewPassword.setTextColor(dataManager.loginTextColor)
            tilConfirmPassword.setTextColor(dataManager.loginTextColor)

            edtNewPassword.setTextColorRes(R.color.black)

            edtNewPassword.setBackgroundTintRes(R.color.black)

            edtConfirmPassword.setTextColorRes(R.color.black)

            edtConfirmPassword.setBackgroundTintRes(R.color.black)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        auth_reset_password_iv_new_eye.setColorFilter(
                ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN)

        auth_reset_password_iv_confirm_eye.setColorFilter(
                ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN)

        btnResetPassword.setBackgroundTint(dataManager.loginButtonColor)

        btnResetPassword.setTextColor(dataManager.loginButtonTextColor)

        btnReturnToLogin.setTextColor(dataManager.loginTextColor)

        tvCredit.setTextColor(dataManager.loginTextColor)

        imgCredit.setImageTint(dataManager.loginTextColor)
    }

    /**
     * Restores the neutral state: gray frames with stroke 2, input text in the login colour, and
     * the banner and both required captions hidden.
     */
    fun clearErrorViews() {
        frameNewPassword.setStrokeAndFill(2, R.color.gray)
        frameConfirmPassword.setStrokeAndFill(2, R.color.gray)

        edtNewPassword.setTextColor(dataManager.loginTextColor)
        edtConfirmPassword.setTextColor(dataManager.loginTextColor)

        layoutError.visibility = View.GONE
        tvFillConfirmPassword.visibility = View.GONE
        tvFillNewPassword.visibility = View.GONE
    }

    /**
     * Hides the keyboard, then sends the typed passwords by type. Both paths first check network
     * availability and send nothing when the check fails.
     */
    fun submitResetPassword() {
        KeyboardHelper.hideKeyboard(this, layoutBG)
        when (type) {
            0 -> {
                // The request object is updated in place, so a second attempt overwrites the
                // passwords set by the first.
                resetPasswordRequest?.new_password = edtNewPassword.text.toString()
                resetPasswordRequest?.confirm_password = edtConfirmPassword.text.toString()

                if (NetworkUtil.isNetworkAvailable(this, true)) {
                    presenter.resetPassword(resetPasswordRequest!!)
                }
            }

            1 -> {
                if (NetworkUtil.isNetworkAvailable(this, true)) {
                    presenter.resetPasswordWithOtp(edtNewPassword.text.toString(),
                            edtConfirmPassword.text.toString(), otp, referenceId)
                }
            }

            else -> {

            }
        }
    }

    /**
     * Order matters where one callback relies on another: the view methods read dataManager, which
     * only injectDataManager sets, and showLoading needs the dialog made by showEmptyFieldError.
     */
    fun initPresenterState() {
        presenter.requestInjectDataManager()
        presenter.requestShowConfirmPasswordError()
        presenter.requestShowEmptyFieldError()
        presenter.requestShowPasswordStrengthError()
        presenter.requestShowNetworkError()
        presenter.requestShowPasswordMismatch()
        presenter.requestShowNewPasswordHint()
        presenter.requestShowInvalidToken()
        presenter.requestShowTokenExpired()
        presenter.requestNavigateToLogin()
        presenter.requestShowPasswordTooShort()
    }

    companion object {
        /**
         * Shared key for the parcelable request; readIntentExtras reads it through the same
         * constant.
         */
        val RESET_PASSWORD_REQUEST_KEY = "EXTRAS_RESET_PASSWORD_REQUEST"

        /**
         * Launches the request-based flow without OTP or reference extras, so those stay empty on
         * the receiving side.
         */
        fun startWithRequest(activity: Activity, request: ResetPasswordRequest, detail: String, type: Int) {
            val intent = Intent(activity, NewResetPasswordActivity::class.java)
            // Set the ResetPasswordRequest as the extra key into intent
            intent.putExtra(RESET_PASSWORD_REQUEST_KEY, request)
            intent.putExtra("EXTRAS_DETAIL", detail)
            intent.putExtra("EXTRAS_TYPE", type)
            activity.startActivity(intent)
        }

        /**
         * Launches the OTP flow without a request parcelable, so resetPasswordRequest stays null;
         * the caller passes the type, and only 1 routes submission to resetPasswordWithOtp.
         */
        fun startWithOtp(activity: Activity, otp: String, referenceId: String, detail: String, type: Int) {
            val intent = Intent(activity, NewResetPasswordActivity::class.java)
            intent.putExtra("EXTRAS_OTP", otp)
            intent.putExtra("EXTRAS_REFERNCE_ID", referenceId)
            intent.putExtra("EXTRAS_DETAIL", detail)
            intent.putExtra("EXTRAS_TYPE", type)
            activity.startActivity(intent)
        }
    }
}
