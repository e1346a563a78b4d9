/*
 * Lets a signed-in user set a new password: two masked fields are checked against the profile's
 * length limits, a shared password validator and each other before a reset request goes to the
 * presenter. Launcher.start passes the profile and a last-update timestamp as intent extras, which
 * onCreate reads before it builds any text, since labels, hints and the length rules come from
 * them. Focus changes and the Save button reuse the same validation methods, which both decide the
 * result and paint the error label and field border. When the presenter's success callback runs, a
 * completion dialog is shown and this activity, as its listener, handles the return to a login
 * screen.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.talsazo.blcp.R
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.NewPasswordDialog
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordForce
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.PasswordValidator
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import logging.Logger
import com.talsazo.blcp.R.id as ViewIds
import java.util.Locale
import javax.inject.Inject

/**
 * Acts both as the presenter's view and as the PasswordDialogListener for the completion dialog
 * opened in submitResetPassword.
 */
class ResetPasswordActivity : BaseMvpActivity(), ResetPasswordView,
    NewPasswordDialog.PasswordDialogListener {

    @Inject
    lateinit var presenter: ResetPasswordPresenter

    /**
     * Supplies min_length, max_length and placeholder; it is assigned only in readIntentExtras, so
     * it must be set before populateViews or any validation runs.
     */
    private lateinit var myProfile: MyProfile
    private lateinit var dataManager: DataManager
    /**
     * Both visibility flags start false, which matches the fields being masked at first; each eye
     * tap flips one of them.
     */
    private var passwordVisible = false
    private var confirmPasswordVisible = false
    private var dateLastUpdated = ""
    /**
     * This is assigned only in close(), so showLoading and hideLoading rely on close() having run
     * first.
     */
    private lateinit var progressDialog: LoadingDialog
    override fun getLayoutResId(): Int {
        return R.layout.activity_my_profile_reset_password
    }

    override fun showLoading() {
        progressDialog.showDialog()
    }

    override fun hideLoading() {
        progressDialog.hideDialog()
    }

    override fun showMessageRes(messageRes: Int) {
    }

    override fun showError(error: Throwable) {
    }

    override fun close() {
        progressDialog = LoadingDialog(this)
    }

    /**
     * Injection must come before attachView, and extras plus dataManager must be ready before
     * populateViews and the button setup, because those read myProfile and dictionary strings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        dataManager = dataManagerUtils.getDataManager()
        presenter.onCloseClicked()
        populateViews()
        setupActionButtons()
        setupListeners()
    }

    private fun setupActionButtons() {
        findViewById<TextViewCustom>(ViewIds.tvSave).apply {
            text = dataManager.getDict("save").uppercase(Locale.getDefault())
        }
        findViewById<TextViewCustom>(ViewIds.tvCancel).apply {
            text = dataManager.getDict("cancel").uppercase(Locale.getDefault())
            setTextColor("#8F9295")
            setOnClickListener {
                onBackPressed()
            }
        }
        // The && chain short-circuits: if the length check fails, validateCurrentPassword is not
        // called, so the length message stays on screen instead of being replaced by the
        // validator's message.
        findViewById<TextViewCustom>(ViewIds.tvSave).setOnClickListener {
            if (!findViewById<EditTextCustom>(ViewIds.edtPassword).text.isNullOrEmpty() &&
                !validatePasswordLength()
                && validateCurrentPassword() ) {
                // This mismatch check runs only once the new password has passed every rule; on a
                // match both field values are sent unchanged.
                if (findViewById<EditTextCustom>(ViewIds.edtConfirmPassword).text.toString() != findViewById<EditTextCustom>(ViewIds.edtPassword).text.toString()) {
                    showErrorMessage("password_not_match")
                } else {
                    submitResetPassword()
                }
            }
        }
    }

    private fun readIntentExtras() {
        // With no extras at all, nothing is assigned and myProfile stays uninitialised; when
        // extras exist, the profile extra is required by the !! while a missing date falls back to
        // an empty string.
        intent.extras?.run {
            myProfile = getParcelable(EXTRAS_PROFILE)!!
            dateLastUpdated = getString(EXTRAS_DATE_LAST_UPDATED) ?: ""
        }
    }

    private fun showErrorMessage(errorMessage: String) {
        // Only this one key is handled; any other string leaves the screen unchanged.
        if (errorMessage == "password_not_match") {
            findViewById<TextViewCustom>(ViewIds.tvConfirmPasswordError).apply {
                text = dataManager.getDict("password_not_match")
                visibility = View.VISIBLE
                setTextColor(Color.parseColor(dataManager.progressCanceledColor))
            }
        }
    }

    private fun setupListeners() {
        // Returning false leaves the touch unconsumed, so child views still receive it after focus
        // is cleared and the keyboard is hidden.
        findViewById<RelativeLayout>(ViewIds.rootView).setOnTouchListener { _, _ ->
            findViewById<EditTextCustom>(ViewIds.edtPassword).clearFocus()
            findViewById<EditTextCustom>(ViewIds.edtConfirmPassword).clearFocus()
            KeyboardUtils.hideKeyboard(
                this@ResetPasswordActivity,
                findViewById<RelativeLayout>(ViewIds.rootView)
            )
            false
        }

        findViewById<EditTextCustom>(ViewIds.edtPassword).apply {
            setOnFocusChangeListener { _, changedState ->
                if (changedState) {
                    this@ResetPasswordActivity.findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeAndFill(
                        2,
                        R.color.black
                    )
                    this@ResetPasswordActivity.findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
                } else {
                    // The border is reset before validation so that, if validation fails below,
                    // its red width-2 border overrides this neutral one.
                    this@ResetPasswordActivity.findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeColorAndFill(
                        1,
                        "#D7D8D9"
                    )
                }
                if (!changedState) {
                    // An empty field is not validated on blur, so leaving it blank shows no error
                    // until Save is pressed, where the empty check silently blocks submission.
                    if (this.text.isNotEmpty() && !validatePasswordLength()) {
                        validateCurrentPassword()
                    }
                }
            }
        }

        findViewById<EditTextCustom>(ViewIds.edtConfirmPassword).apply {
            setOnFocusChangeListener { _, changedState ->
                if (changedState) {
                    this@ResetPasswordActivity.findViewById<LinearLayout>(ViewIds.layoutConfirmPassword).setStrokeAndFill(
                        2,
                        R.color.black
                    )
                    this@ResetPasswordActivity.findViewById<TextViewCustom>(ViewIds.tvConfirmPasswordError).visibility = View.GONE
                } else {
                    this@ResetPasswordActivity.findViewById<LinearLayout>(ViewIds.layoutConfirmPassword).setStrokeColorAndFill(
                        1,
                        "#D7D8D9"
                    )
                }
                if (!changedState) {
                    // The mismatch is reported only while the new password shows no error, so the
                    // confirm field never flags a mismatch against a password that is already
                    // invalid.
                    if (this@ResetPasswordActivity.findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility == View.GONE) {
                        if (this@ResetPasswordActivity.findViewById<EditTextCustom>(ViewIds.edtConfirmPassword).text.toString() != this@ResetPasswordActivity.findViewById<EditTextCustom>(
                                ViewIds.edtPassword
                            ).text.toString()
                        ) {
                            showErrorMessage("password_not_match")
                        }
                    }
                }
            }
        }
    }

    fun populateViews() {
        setupToolbarHeaderColor(findViewById<Toolbar>(ViewIds.toolBar),
            dataManager.getDict("profile"),
            dataManager
        )
        findViewById<TextViewCustom>(ViewIds.tvResetPasswordTitle).apply {
            text = dataManager.getDict("reset_password").uppercase(Locale.getDefault())
        }

        findViewById<TextViewCustom>(ViewIds.tvNewPasswordLabel).apply {
            text = dataManager.getDict("new_password").uppercase(Locale.getDefault())
        }

        findViewById<TextViewCustom>(ViewIds.tvConfirmPasswordLabel).apply {
            text = dataManager.getDict("confirm_password").uppercase(Locale.getDefault())
        }

        findViewById<EditTextCustom>(ViewIds.edtPassword).apply {
            // The hint fills the input_xx template with the lowercased dictionary entry named by
            // the profile's placeholder key, or the "password" entry when the placeholder is null.
            hint = String.format(
                dataManager.getDict("input_xx"),
                dataManager.getDict(myProfile.placeholder ?: "password").lowercase(Locale.getDefault())
            )
        }
        findViewById<EditTextCustom>(ViewIds.edtConfirmPassword).apply {
            hint = String.format(
                dataManager.getDict("input_xx"),
                dataManager.getDict("confirm_password").lowercase(Locale.getDefault())
            )
        }

        val cleanedDateLstUpd = DateUtils2.normalizeIsoDateTime(dateLastUpdated)
        // If normalising the stored timestamp gives an empty string, the label shows the word
        // followed by a dash rather than a formatted date.
        if (cleanedDateLstUpd.isEmpty()) {
            findViewById<TextViewCustom>(ViewIds.tvLastUpdate).apply {
                text = String.format("%s -", dataManager.getDict("last_update"))
            }
        } else {
            findViewById<TextViewCustom>(ViewIds.tvLastUpdate).apply {
                text = String.format(
                    "%s %s",
                    dataManager.getDict("last_update"),
                    DateUtils2.formatDateTimeDisplay(cleanedDateLstUpd)
                )
            }
        }
        // The last-update text uses the secondary colour at 25 percent alpha.
        findViewById<TextViewCustom>(ViewIds.tvLastUpdate).setTextColor(
            ContentColorResolver.withAlphaPercent(dataManager.secondaryColor, 25)
        )
        findViewById<ImageView>(ViewIds.imgPasswordEye).setOnClickListener {
            togglePasswordVisibility("password")
        }
        findViewById<ImageView>(ViewIds.imgConfirmPasswordEye).setOnClickListener {
            togglePasswordVisibility("confirm_password")
        }

    }

    /**
     * The callback passed to resetPassword opens the completion dialog; inside that lambda `this`
     * is the activity, which is registered as the dialog's listener.
     */
    fun submitResetPassword() {
        val userId = dataManager.userId
        val password = findViewById<EditTextCustom>(ViewIds.edtPassword).text.toString()
        val confirmPassword = findViewById<EditTextCustom>(ViewIds.edtConfirmPassword).text.toString()
        presenter.resetPassword(
            ResetPasswordForce(
                userId,
                password,
                confirmPassword
            )
        ) {
            NewPasswordDialog(this@ResetPasswordActivity, dataManager).show(
                NewPasswordDialog.STATE_COMPLETE, null, this
            )
        }
    }

    /**
     * The result is always RESULT_OK, whether the user leaves by Cancel, the toolbar home button
     * or the system back action, so the caller cannot tell a cancel from a finished reset through
     * the result code.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is handled by onBackPressed, yet the item is still passed on to the superclass,
        // whose return value is what this method returns.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Returns true when the password length is outside the allowed range.
    fun validatePasswordLength(): Boolean {
        if (myProfile.max_length != null) {
            if ((findViewById<EditTextCustom>(ViewIds.edtPassword).text.length < (myProfile.min_length
                    ?: 0))
                || (findViewById<EditTextCustom>(ViewIds.edtPassword).text.length > myProfile.max_length!!)
            ) {
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).apply {
                    visibility = View.VISIBLE
                    text = String.format(
                        dataManager.getDict("length_between"),
                        myProfile.min_length,
                        myProfile.max_length
                    )
                    setTextColor(Color.parseColor(dataManager.progressCanceledColor))
                }
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeColorAndFill(
                    2,
                    dataManager.progressCanceledColor
                )
                // Returning true means invalid, which is why callers negate this result.
                return true
            } else {
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeColorAndFill(1, "#D7D8D9")
                return false
            }
        } else if (myProfile.min_length != null) {
            if (findViewById<EditTextCustom>(ViewIds.edtPassword).text.length < myProfile.min_length!!) {
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).apply {
                    visibility = View.VISIBLE
                    text =
                        String.format(
                            dataManager.getDict("length_at_least"),
                            myProfile.min_length
                        )
                    setTextColor(Color.parseColor(dataManager.progressCanceledColor))
                }
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeColorAndFill(
                    2,
                    dataManager.progressCanceledColor
                )
                return true
            } else {
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeColorAndFill(1, "#D7D8D9")
                return false
            }

        } else {
            // No limits in the profile: the error is cleared and the border reset, exactly as for
            // a valid length.
            findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeColorAndFill(1, "#D7D8D9")
            return false
        }
    }

    /**
     * Any type other than "password" or "confirm_password" is ignored. A visible field has no
     * transformation method and the eye_close icon; a masked one gets a fresh
     * PasswordTransformationMethod and the eye_open icon.
     */
    fun togglePasswordVisibility(type: String) {
        if (type == "password") {
            passwordVisible = !passwordVisible
            if (!passwordVisible) {
                findViewById<EditTextCustom>(ViewIds.edtPassword).transformationMethod =
                    PasswordTransformationMethod()
                findViewById<ImageView>(ViewIds.imgPasswordEye).setImageResource(R.drawable.ic_new_eye_open)

            } else {
                findViewById<ImageView>(ViewIds.imgPasswordEye).setImageResource(R.drawable.ic_new_eye_close)
                findViewById<EditTextCustom>(ViewIds.edtPassword).transformationMethod = null
            }
        } else if (type == "confirm_password") {
            confirmPasswordVisible = !confirmPasswordVisible
            if (!confirmPasswordVisible) {
                findViewById<EditTextCustom>(ViewIds.edtConfirmPassword).transformationMethod =
                    PasswordTransformationMethod()
                findViewById<ImageView>(ViewIds.imgConfirmPasswordEye).setImageResource(R.drawable.ic_new_eye_open)
            } else {
                findViewById<ImageView>(ViewIds.imgConfirmPasswordEye).setImageResource(R.drawable.ic_new_eye_close)
                findViewById<EditTextCustom>(ViewIds.edtConfirmPassword).transformationMethod = null
            }
        }
    }

    /**
     * Clears the stored login flag and the application component before choosing a login screen
     * from configLoginLayout: "0" picks LoginActivity, "1" picks NewLoginActivity, and any other
     * value opens neither.
     */
    override fun onReturnToLogin() {
        dataManager.saveAccessLogin(false)
        (application as BaseApplication).setApplicationComponent(null)
        if (dataManager.configLoginLayout == "0") {
            LoginActivity.startWithDeepLink(this)
        } else if (dataManager.configLoginLayout == "1") {
            NewLoginActivity.launchWithDeepLink(this)
        }
    }

    fun validateCurrentPassword():Boolean {
        // The validator returns a pair whose first value tells whether the input passed and whose
        // second holds the message shown when it did not.
        val checkpass =  PasswordValidator.validate(
            dataManager = dataManager,
            input = findViewById<EditTextCustom>(ViewIds.edtPassword).text.toString(),
            isPassword = true
        )
        Logger.log("checkpass is $checkpass")
        // Success clears the error and restores the neutral width-1 border; failure shows the
        // validator's message in the cancel colour and draws a width-2 border in that same colour.
        return if (checkpass.first) {
            findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeColorAndFill(1, "#D7D8D9")
            true
        } else {
            findViewById<TextViewCustom>(ViewIds.tvPasswordError).apply {
                text = checkpass.second
                visibility = View.VISIBLE
                setTextColor(Color.parseColor(dataManager.progressCanceledColor))
            }
            findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeColorAndFill(
                2,
                dataManager.progressCanceledColor
            )
            false
        }
    }

    companion object Launcher {
        private const val EXTRAS_PROFILE = "EXTRAS_PROFILE"
        private const val EXTRAS_DATE_LAST_UPDATED = "EXTRAS_DATE_LAST_UPDATED"

        /**
         * This is the entry point that supplies both extras readIntentExtras expects; the screen
         * is started for a result with request code 999, and that result is the one set in
         * onBackPressed.
         */
        fun start(activity: Activity, myProfile: MyProfile, dateLastUpdated: String) {
            val intent = Intent(activity, ResetPasswordActivity::class.java).apply {
                putExtra(EXTRAS_PROFILE, myProfile)
                putExtra(EXTRAS_DATE_LAST_UPDATED, dateLastUpdated)
            }
            activity.startActivityForResult(intent, 999)
        }
    }
}
