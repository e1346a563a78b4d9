/*
 * Runs the login screen as the view half of an MVP pair: LoginPresenter2 calls the overridden
 * ProfileView methods to style, label and wire the form, and this activity reports user actions
 * back through presenter calls. A tap on the login button takes one of two paths: the
 * username/password path posts credentials through launchLoginWith, while the external path opens
 * Azure (ADAL or MSAL), a SAML web page or an OAuth web page. Facebook, Google and QR sign-ins
 * return through onActivityResult, which picks a branch by the loginType set when the flow began.
 * Every path hands a token or credentials to the presenter, which ends in showProfile on success.
 * The companion launchers choose between a cleared task and a stacked second instance that runs in
 * Talsazo mode.
 */
package com.talsazo.hrd.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.talsazo.blcp.R
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as DialogProgressCustom
import com.talsazo.hrd.custom.dialog.custom.ErrorDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.MsalRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity
import com.talsazo.hrd.ui.login.lock.AccountLockActivity
import com.talsazo.hrd.ui.login.register.NewRegisterActivity
import com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.NetworkUtil
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.microsoft.aad.adal.AuthenticationCallback
import com.microsoft.aad.adal.AuthenticationContext
import com.microsoft.aad.adal.AuthenticationResult
import com.microsoft.aad.adal.PromptBehavior
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException

import app.hrd.ui.DeepLinkHandler

import app.ui.helpers.loadBackgroundImage
import app.ui.helpers.loadFormBackgroundImage
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColorRes
import app.ui.helpers.setBackgroundTintHex
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setBorderHex
import app.ui.helpers.setBorderRes
import app.ui.helpers.setImageTintHex
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColorHex
import app.ui.helpers.setTextColorRes

import kotlinx.android.synthetic.main.activity_new_login.*

import app.login.ProfileView
import app.login.LoginPresenter2

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Arrays

import logging.Logger

/**
 * Every view callback below reads mDataManager, so the presenter has to call setDataManager first;
 * the click listeners for login, forgot password and the eye button are installed only by later
 * callbacks, so those buttons do nothing until the presenter calls them.
 */
class NewLoginActivity : BaseMvpActivity(), ProfileView {

    /**
     * Stays null until createMsalApplication succeeds; signInMsal checks it to decide whether to
     * build the client first.
     */
    private var msalApplication: ISingleAccountPublicClientApplication? = null
    /**
     * Set only when an external flow starts, and cleared by the failure, cancel and result paths
     * listed on onLoginClicked.
     */
    private var loginInProgress = false
    /**
     * Copied from the "superduperadmin" extra; only the value 1 has an effect, in
     * triggerSuperAdminLogin.
     */
    private var superAdminMode = 0
    private var fromTalsazoLogin = false
    private var deepLinkUri: Uri? = null
    /**
     * Flipped on each call to showPhotoPicker, which picks the masking and eye icon from its
     * current value.
     */
    private var passwordHidden = true
    /**
     * Never reassigned in this class, so presenter.login always receives true.
     */
    private var rememberLogin = true

    /**
     * Empty until a flow starts, and onActivityResult ignores every result while it matches no
     * branch.
     */
    private var loginType = ""
    /**
     * Built by initAzureAuthContext, which runs again on every ADAL attempt, so each attempt uses
     * a fresh context for the current tenant.
     */
    private lateinit var mAuthContext: AuthenticationContext
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mCallbackManager: CallbackManager

    private lateinit var mDataManager: DataManager
    private lateinit var mDialogProgressCustom: DialogProgressCustom
    /**
     * Public and lateinit because activityComponent.inject fills it, and it must be filled before
     * attachView in onCreate.
     */
    lateinit var presenter: LoginPresenter2

    override fun getLayoutResId(): Int = R.layout.activity_new_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come first, because presenter is a lateinit and attachView would throw
        // on an uninitialized one.
        activityComponent.inject(this)
        presenter.attachView(this)
        // fromTalsazoLogin must be read before fetchInitialData, because isSsoLogin consults it
        // there and in later view callbacks.
        readIntentExtras()

        // An exception thrown by the Gson parse here propagates out of onCreate.
        parseConfig()
        fetchInitialData()
        // Runs after fetchInitialData, so the presenter must already have delivered mDataManager
        // through setDataManager when that call returns; otherwise this read throws.
        checkMaintenance()

        // Clicks layoutQrcode, whose listener is set in openSettings; if that callback has not run
        // yet, callOnClick finds no listener and nothing happens.
        triggerSuperAdminLogin()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached after super.onDestroy, so late presenter results no longer reach this finished
        // view.
        presenter.detachView()
    }

    override fun dismissDialog() {
        // mDialogProgressCustom is assigned only here, so showLoading and hideLoading throw an
        // uninitialized-lateinit error until this callback has run once.
        mDialogProgressCustom = DialogProgressCustom(this@NewLoginActivity)
    }

    override fun showLoading() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideLoading() {
        mDialogProgressCustom.hideDialog()
        // Hiding the dialog also ends the guard, so a failed request lets the user tap login
        // again.
        loginInProgress = false
    }

    override fun openSettings() {
        // forgot password counts here but not in the layoutOr check below; for example, with only
        // isForgotPassword on, layoutSocialLogin and btnForgotPassword show while layoutOr is
        // hidden.
        if (mDataManager.isEnableFacebookAuthentication ||
                mDataManager.isEnableGoogleAuthentication ||
                mDataManager.isEnableRegister || mDataManager.loginQr
                || mDataManager.isForgotPassword || mDataManager.mobileLoginTalsazoIsEnabled) {
            layoutSocialLogin.visibility = View.VISIBLE
        }

        // Each of these checks only sets VISIBLE, so a disabled option keeps whatever visibility
        // the layout gave it.
        if (mDataManager.isEnableFacebookAuthentication) {
            layoutFacebook.visibility = View.VISIBLE
        }
        if (mDataManager.isEnableGoogleAuthentication) {
            layoutGoogle.visibility = View.VISIBLE
        }
        if (mDataManager.isEnableRegister) {
            layoutRegister.visibility = View.VISIBLE
        }
        if (mDataManager.loginQr) {
            layoutQrcode.visibility = View.VISIBLE
        }
        if (mDataManager.isForgotPassword) {
            btnForgotPassword.visibility = View.VISIBLE
        }
        // Hidden inside the instance opened from the Talsazo login, so that screen does not offer
        // to open itself again.
        if (mDataManager.mobileLoginTalsazoIsEnabled && !fromTalsazoLogin) {
            layoutTalsazo.visibility = View.VISIBLE
        }

        if (!mDataManager.isEnableFacebookAuthentication &&
                !mDataManager.isEnableGoogleAuthentication &&
                !mDataManager.isEnableRegister &&
                !mDataManager.loginQr &&
                !mDataManager.mobileLoginTalsazoIsEnabled) {
            layoutOr.visibility = View.GONE
        } else {
            layoutOr.visibility = View.VISIBLE
        }

        // The option listeners are attached here whatever the flags are, so a hidden option can
        // still be clicked from code, as triggerSuperAdminLogin does.
        layoutFacebook.setOnClickListener { onFacebookClicked(it) }
        layoutGoogle.setOnClickListener { onGoogleClicked(it) }
        layoutQrcode.setOnClickListener { onQrClicked(it) }
        layoutTalsazo.setOnClickListener { onTalsazoLoginClicked(it) }
    }

    override fun showMessageRes(message: Int) {
        ServiceResult.onAlertError(this, message, presenter.getDataManager())
    }

    override fun showAppVersion() {
        // Produces the dictionary label, a space-colon-space separator, then the app_version
        // string.
        tvVersion.text = String.format("%s : %s", mDataManager.getDict("current_version"), getString(R.string.app_version))
    }

    override fun showProgress() {
        // The title view stays in its layout state when loginTitle is empty.
        if (mDataManager.loginTitle.isNotEmpty()) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = mDataManager.loginTitle
        }
        tilUsername.text = mDataManager.getDict(mDataManager.accountLoginKey)
        tilPassword.text = mDataManager.getDict("password")
        edtUsername.hint = mDataManager.getDict(mDataManager.accountLoginKey)
        edtPassword.hint = mDataManager.getDict("password")
        btnForgotPassword.apply {
            text = mDataManager.getDict("forgot_password")
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setTextColorHex(mDataManager.loginButtonColor)
        }
        // Account code "1" gets the Azure label, "3" the Microsoft label, and any other code,
        // including an empty one, the plain login label.
        when (presenter.getLoginAccount()) {
            "1" -> btnLogin.text = mDataManager.getDict("login_with_azure")
            "3" -> btnLogin.text = mDataManager.getDict("login_with_microsoft")
            else -> btnLogin.text = mDataManager.getDict("login")
        }
        // The Talsazo-launched form always uses the plain login label, whatever the account code.
        if (fromTalsazoLogin) {
            btnLogin.text = mDataManager.getDict("login")
        }
        tvTalsazo.text = mDataManager.getDict("login_local")
        tvRegisterDesc.text = mDataManager.getDict("dont_have_account")
        btnRegister.text = mDataManager.getDict("register")
        // The register listener is attached here, whether or not openSettings made layoutRegister
        // visible.
        btnRegister.setOnClickListener { onRegisterClicked() }
        lineText.text = mDataManager.getDict("or")
        tvCredit.text = mDataManager.getDict("powered_by")
        tvQrcode.text = mDataManager.getDict("login_with_qrcode")
        tvFacebook.text = mDataManager.getDict("login_with_facebook")
        tvGoogle.text = mDataManager.getDict("login_with_google")
    }

    override fun showRetry() {
        // An empty footer hides the web view altogether instead of loading an empty page.
        if (mDataManager.loginFooter.isEmpty()) {
            webviewFooter.visibility = View.GONE
        } else {
            webviewFooter?.setBackgroundColor(0x00)
            webviewFooter?.settings?.javaScriptEnabled = true
            // The inline stylesheet centres the footer at 14px, uses the Kanit font from the app
            // assets, and takes its text colour from loginTextColor so the footer matches the
            // form.
            val headerText = "<style type=\"text/css\">" +
                    "@font-face {" +
                    "font-family: kanitregular;" +
                    "src: url(\"file:///android_asset/KanitRegular.ttf\")} " +
                    "body{" +
                    "text-align:center;" +
                    "font-size:14px !important;" +
                    "font-family:kanitregular;" +
                    "color:" + mDataManager.loginTextColor + "" +
                    "}" +
                    "</style>"
            // The footer HTML is appended after the style block and loaded with an empty base URL,
            // so the asset font is reached only through its absolute file path.
            webviewFooter?.loadDataWithBaseURL("", headerText + mDataManager.loginFooter, "text/html", "UTF-8", "")
        }
    }

    override fun showSaved() {
        // Each call adds another watcher, so calling twice runs openRegisterScreen twice per edit.
        edtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Every edit to the password, including clearing it in clearInputs, runs the
                // presenter's openRegisterScreen.
                presenter.openRegisterScreen()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun showAvatar() {
        // Unlike openSettings, this sets GONE when the flag is off, so it can hide the link again.
        if (mDataManager.isForgotPassword) {
            btnForgotPassword.visibility = View.VISIBLE
        } else {
            btnForgotPassword.visibility = View.GONE
        }
    }

    fun signInMsal() {
        // Without a client, startAzureLogin builds one from a written config file, and
        // createMsalApplication then calls back into this method with msalApplication set.
        if (msalApplication == null) {
            startAzureLogin()
        } else {
            // Asks only for the user.read scope; the outcome arrives on the callback, so the
            // UI-state changes are posted with runOnUiThread.
            msalApplication!!.signIn(this, "", arrayOf("user.read"), object : com.microsoft.identity.client.AuthenticationCallback {
                override fun onCancel() {
                    Logger.debug("signInMsal cancel")
                    runOnUiThread {
                        loginInProgress = false
                    }

                }

                override fun onError(exception: MsalException?) {
                    Logger.debug("signInMsal error : ${exception?.message} ${exception?.errorCode}")
                    showToast("Signin error : ${exception?.message}")
                    runOnUiThread {
                        loginInProgress = false
                    }
                }

                override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                    Logger.debug("signInMsal success")
                    // A null result passes nothing on; otherwise the access token goes to
                    // validateToken, and then the account is signed out so the single-account
                    // client keeps no account.
                    authenticationResult?.apply {
                        var accessToken = authenticationResult.accessToken
                        loginWithAccessToken(accessToken)
                        signOutMsal()
                    }
                }
            })
        }
    }

    fun signOutMsal() {
        // Uses !! because it is reached only from signInMsal's success path, where msalApplication
        // is already set.
        msalApplication!!.signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
            override fun onSignOut() {

            }

            override fun onError(exception: MsalException) {
                Logger.debug("singOutMsal error : ${exception.message}")
            }
        })
    }

    private fun clearInputs() {
        // Focus goes back to the username field before both fields are emptied and the form error
        // is hidden.
        edtUsername.requestFocus()
        edtUsername.setText("")
        edtPassword.setText("")
        layoutError.visibility = View.GONE
    }

    override fun enableSubmit() {
        // The inactive-user message goes to the form's error box for the username/password path
        // and to the Azure error box for the external paths.
        if (isSsoLogin()) {
            layoutError.visibility = View.VISIBLE
            tvError.text = mDataManager.getDict("error_inactive_user")
        } else {
            layoutErrorAzure.visibility = View.VISIBLE
            tvErrorAzure.text = mDataManager.getDict("error_inactive_user")
        }

    }

    override fun showPasswordDialog() {
        // In the external modes the form is removed and the options block is made INVISIBLE, so it
        // keeps its space in the layout.
        if (isSsoLogin()) {
            layoutLoginForm.visibility = View.VISIBLE
        } else {
            layoutLoginForm.visibility = View.GONE
            layoutLoginOptions.visibility = View.INVISIBLE
        }
    }

    override fun disableSubmit() {
        // The eye button's tap goes to onBackClicked, which asks the presenter's
        // openSettingsScreen for the next step.
        btnShowPassword.setOnClickListener { onBackClicked(it) }
    }

    override fun refreshProfile() {
        btnLogin.setOnClickListener { onLoginClicked(it) }
    }

    override fun showNameDialog() {
        clearInputs()
        NewForgotPasswordActivity.start(this)
    }

    override fun showEmpty() {
        val textWatcher = object : TextWatcher {
            // Same pattern as showSaved but on the username field; each call adds one more
            // watcher.
            override fun afterTextChanged(s: Editable) {
                presenter.openRegisterScreen()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        }
        edtUsername.addTextChangedListener(textWatcher)
    }

    override fun navigateBack() {
        layoutBG.loadBackgroundImage(mDataManager.loginBackground)

        // An empty form background hides layoutBGForm instead of loading nothing into it.
        if (mDataManager.loginFormBackground.isNotEmpty()) {
            layoutBGForm.visibility = View.VISIBLE
            layoutBGForm.loadFormBackgroundImage(mDataManager.loginFormBackground)
        } else {
            layoutBGForm.visibility = View.GONE
        }
    }

    override fun clearFields() {
        imgLogo.loadImage(mDataManager.loginLogo)
    }

    override fun onLoginInputChanged() {
        // Undoes the required-field hints and red text that showError sets, but leaves the frame
        // borders as they are.
        tvFillUsername.visibility = View.GONE
        tvFillPassword.visibility = View.GONE
        edtUsername.setTextColorHex(mDataManager.loginTextColor)
        edtPassword.setTextColorHex(mDataManager.loginTextColor)
    }

    override fun showProfile(mProfile: Profile) {
        loginInProgress = false
        // An explicit deep link from the launch extras wins; otherwise a stored dynamic link is
        // read, cleared so it runs only once, then handled; only when neither exists does it open
        // MainActivity and finish.
        if (deepLinkUri != null) {
            DeepLinkHandler(this).handle(this, deepLinkUri!!)
        } else if (mDataManager.dynamicLinkUrl != "") {
            val link = mDataManager.dynamicLinkUrl
            mDataManager.clearDynamicLinkUrl()
            DeepLinkHandler(this).handle(this, Uri.parse(link))
        } else {
            MainActivity.launch(this)
            finish()
        }
    }

    override fun showTitle(detail: String) {
        // detail is a dictionary key, not display text, and the form path also colours both frames
        // and both fields with progressCanceledColor.
        if (isSsoLogin()) {
            layoutError.visibility = View.VISIBLE
            tvError.text = mDataManager.getDict(detail)
            frameUser.setBorderHex(2, mDataManager.progressCanceledColor)
            framePassword.setBorderHex(2, mDataManager.progressCanceledColor)
            edtPassword.setTextColorHex(mDataManager.progressCanceledColor)
            edtUsername.setTextColorHex(mDataManager.progressCanceledColor)
        } else {
            layoutErrorAzure.visibility = View.VISIBLE
            tvErrorAzure.text = mDataManager.getDict(detail)
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        // mDataManager is lateinit and assigned only here. Every other view callback reads it, so
        // setDataManager has to run before any of them.
        this.mDataManager = mDataManager
        tvTitle.setTextColorHex(mDataManager.loginTextColor)
        tilUsername.setTextColorHex(mDataManager.loginTextColor)
        tilPassword.setTextColorHex(mDataManager.loginTextColor)
        edtUsername.setTextColorHex(mDataManager.loginTextColor)
        edtPassword.setTextColorHex(mDataManager.loginTextColor)
        // imgError gets a second colour filter below, and the later white filter is the one that
        // stays in effect.
        imgError.setColorFilter(ContextCompat.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)
        tvError.setTextColorHex(mDataManager.loginTextColor)
        layoutError.setBackgroundTintHex("#F9320C")
        imgError.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
        tvError.setTextColorRes(R.color.white)
        imgErrorAzure.setColorFilter(ContextCompat.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)
        tvErrorAzure.setTextColorHex(mDataManager.loginTextColor)
        edtUsername.setOnFocusChangeListener { view, hasFocus -> onUsernameFocusChanged(view, hasFocus) }
        edtPassword.setOnFocusChangeListener { view, hasFocus -> onPasswordFocusChanged(view, hasFocus) }
        // Only these four tint calls are wrapped, so a failure in them is logged while the rest of
        // the styling still runs.
        try {
            edtUsername.setTextColorHex(mDataManager.loginTextColor)
            edtUsername.setBackgroundTintHex(mDataManager.loginTextColor)
            edtPassword.setTextColorHex(mDataManager.loginTextColor)
            edtPassword.setBackgroundTintHex(mDataManager.loginTextColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        btnShowPassword.setBackgroundTintRes(R.color.gray)
        btnForgotPassword.setTextColorHex(mDataManager.loginButtonColor)
        btnLogin.setBackgroundTintHex(mDataManager.loginButtonColor)
        btnLogin.setTextColorHex(mDataManager.loginButtonTextColor)
        tvVersion.setTextColorHex(mDataManager.loginTextColor)
        btnRegister.setTextColorHex(mDataManager.loginButtonColor)
        tvRegisterDesc.setTextColorHex(mDataManager.loginTextColor)
        lineOr1.setBackgroundColorRes(R.color.gray_medium)
        lineOr2.setBackgroundColorRes(R.color.gray_medium)
        layoutFacebook.setBackgroundTintRes(R.color.colorFacebook)
        imgQrcode.setImageTintRes(R.color.black)
        tvQrcode.setTextColorRes(R.color.black)
        layoutQrcode.setBorderRes(2, R.color.black)
        tvCredit.setTextColorHex(mDataManager.loginTextColor)
        tvCredit.alpha = mDataManager.loginBottomTextAlpha
        imgCredit.setImageTintHex(mDataManager.loginTextColor)
        imgCredit.alpha = mDataManager.loginBottomLogoImageAlpha
        layoutTalsazo.setBackgroundTintHex(mDataManager.loginTextColor)
        tvTalsazo.setTextColorHex(mDataManager.loginTextColor)
        lineText.setTextColorHex(mDataManager.loginTextColor)
        // The back button to the lite package picker only exists in the lite package flavor
        if (com.talsazo.blcp.BuildConfig.FLAVOR == "talsazoLitePackageFlavor") {
            imgBack.visibility = View.VISIBLE
            imgBack.setOnClickListener { onLitePackageClicked(it) }
        } else {
            imgBack.visibility = View.GONE
        }
    }

    private fun onQrClicked(v: View) {
        clearInputs()
        loginType = "qr"
        // 889 is the request code that the "qr" branch of onActivityResult checks for.
        QRCodeActivity.launchForResult(this@NewLoginActivity, 889)
    }

    private fun onFacebookClicked(v: View) {
        loginType = "facebook"
        // A new CallbackManager is created on each tap, and it is the one the "facebook" branch of
        // onActivityResult forwards to.
        mCallbackManager = CallbackManager.Factory.create()
        // The login call goes out before the callback is registered; this works because the result
        // comes back later through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"))
        LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                var accessToken = loginResult.accessToken.token
                // The Facebook access token goes to the social login path together with the
                // "facebook" type.
                launchLoginWith("facebook", accessToken)
            }

            override fun onCancel() {
                //NO-OP
            }

            override fun onError(exception: FacebookException) {
                Logger.debug("Facebook onError. $exception")
            }
        })
    }

    private fun onGoogleClicked(v: View) {
        loginType = "google"
        // Asks for an ID token whose audience is the server client ID in resources, along with the
        // email.
        val googleOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(resources.getString(R.string.server_client_id))
                .requestEmail()
                .build()

        mGoogleSignInClient = GoogleSignIn.getClient(this, googleOptions)
        var signInIntent = mGoogleSignInClient.signInIntent
        // 888 is the request code that the "google" branch checks before it reads the account.
        startActivityForResult(signInIntent, 888)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // loginType chooses the branch, so only the most recent flow can act on a result, and the
        // request-code checks inside drop results from other screens.
        when (loginType) {
            "ptt" -> {
                // Cleared before the code check, so a cancelled or mismatched result still frees
                // the login button.
                loginInProgress = false
                if (requestCode == 887 && resultCode == Activity.RESULT_OK) {
                    // A missing extra or an empty token ends the flow here with no message.
                    val accessToken = data?.getStringExtra("token") ?: ""
                    if (accessToken.isNotEmpty()) {
                        launchLoginWith("ptt", accessToken)
                    }
                }
            }
            "oauth" -> {
                loginInProgress = false
                if (requestCode == 886 && resultCode == Activity.RESULT_OK) {
                    val accessToken = data?.getStringExtra("token") ?: ""
                    if (accessToken.isNotEmpty()) {
                        launchLoginWith("oauth", accessToken)
                    }
                }
            }
            "azure" -> {
                // Builds the ADAL context if this instance never made one, so forwarding the
                // result does not hit an uninitialized lateinit.
                if (!this::mAuthContext.isInitialized) {
                    initAzureAuthContext()
                }
                mAuthContext.onActivityResult(requestCode, resultCode, data)
            }
            "facebook" -> {
                mCallbackManager.onActivityResult(requestCode, resultCode, data)
            }
            "google" -> {
                if (requestCode == 888) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    handleSignInResult(task)
                }
            }
            "qr" -> {
                if (requestCode == 889 && resultCode == Activity.RESULT_OK) {
                    val value = data?.getStringExtra("qrcode") ?: ""
                    if (value.isNotEmpty()) {
                        launchLoginWith("qr", qrCode = value)
                    }
                }
            }
        }
    }

    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and its status
            // code is shown in the toast.
            val account = task.getResult(ApiException::class.java)
            // A missing ID token is passed along as an empty string.
            var token = account!!.idToken ?: ""
            launchLoginWith("google", token)
        } catch (e: ApiException) {
            Toast.makeText(this, "error is ${e.statusCode}", Toast.LENGTH_LONG).show()
            Logger.error("handleSignInResult:error ${e.statusCode}")

        }
        // Runs on both success and failure, so the Google client keeps no signed-in account
        // between attempts.
        mGoogleSignInClient.signOut()
    }

    private fun initAzureAuthContext() {
        // The authority is the azure_url resource with the configured tenant appended directly, so
        // the resource has to end where the tenant begins.
        val authority = "${getString(R.string.azure_url)}${mDataManager.loginAzureTenant}"
        mAuthContext = AuthenticationContext(applicationContext, authority, false)

    }

    /**
     * Only the external login flows are guarded by loginInProgress, which keeps a second tap from
     * launching them twice. The flag is cleared by hideLoading, showProfile, the Azure
     * callbacks, and the ptt/oauth result branches.
     */
    private fun onLoginClicked(v: View) {
        // The previous error is hidden on every tap, before any path is chosen.
        layoutError.visibility = View.GONE
        if (isSsoLogin()) {
            loginType = "default"
            // The username/password path is not guarded, and every tap sends a new request.
            launchLoginWith("default")
        } else if (!loginInProgress) {

            loginInProgress = true
            // isSsoLogin is false only for codes "1", "7" and "3", so one of these three branches
            // always matches here; "3" uses the web flow but takes the "ptt" result branch.
            when {
                presenter.getLoginAccount().equals("1") -> {
                    loginType = "azure"
                    startAzureLogin()
                }
                presenter.getLoginAccount().equals("7") -> {
                    loginType = "oauth"
                    startOAuthLogin()
                }
                presenter.getLoginAccount().equals("3") -> {
                    loginType = "ptt"
                    startOAuthLogin()
                }
            }
        }
    }

    private fun onTalsazoLoginClicked(v: View) {
        // The deep link is forwarded so that it survives the hop into the Talsazo-launched
        // instance.
        val uriDeepLink = intent.extras?.getString("EXTRAS_URI_DEEP_LINK")
        // Passes true, so the new instance reads EXTRAS_FROM_TALSAZO_LOGIN and runs in Talsazo
        // mode.
        launchFromTalsazo(this@NewLoginActivity, true, uriDeepLink)

    }

    private fun onBackClicked(v: View) {
        presenter.openSettingsScreen()
    }

    private fun onForgotPasswordClicked(v: View) {
        presenter.openSignupScreen()
    }

    private fun onRegisterClicked() {
        // Backend "7" sends registration to the registerRedirect web page; any other value opens
        // the native register screen.
        if (mDataManager.loginBackend == "7") {
            WebviewActivity.start(this, mDataManager.registerRedirect, 2)
        } else {
            startRegister()
        }
    }

    private fun startRegister() {
        NewRegisterActivity.start(this)
    }

    override fun showMessage(detail: String) {
        clearInputs()
        // The inputs are cleared before the lock screen opens, so they are empty when the user
        // comes back.
        AccountLockActivity.start(this, detail)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        // The message is logged and toasted here, and then ServiceResult also gets the throwable.
        ServiceResult.onThrowableException(this, error)
    }

    override fun showContent() {
        btnForgotPassword.setOnClickListener { onForgotPasswordClicked(it) }
    }

    override fun showPhotoPicker() {
        // Each call switches between two states: while passwordHidden is true it applies
        // PasswordTransformationMethod with the open-eye icon and clears the flag; the next call
        // removes the transformation, shows the closed-eye icon and sets the flag again.
        if (passwordHidden) {
            edtPassword.transformationMethod = PasswordTransformationMethod()
            btnShowPassword.setImageResource(R.drawable.ic_new_eye_open)
            passwordHidden = false
        } else {
            btnShowPassword.setImageResource(R.drawable.ic_new_eye_close)
            edtPassword.transformationMethod = null
            passwordHidden = true
        }
    }

    override fun showError() {
        // The password counts as missing when blank, but the username only when empty; for
        // example, a username of one space with password "abc" gets past both checks and reaches
        // the else branch.
        val isPasswordEmpty = edtPassword.text.isNullOrBlank()
        val isUsernameEmpty = edtUsername.text.isNullOrEmpty()
        when {
            isPasswordEmpty && isUsernameEmpty -> {
                tvFillUsername.visibility = View.VISIBLE
                tvFillPassword.visibility = View.VISIBLE

                tvFillUsername.text = mDataManager.getDict("required_username_or_email")
                tvFillUsername.setTextColorHex(mDataManager.progressCanceledColor)

                tvFillPassword.text = mDataManager.getDict("required_password")
                tvFillPassword.setTextColorHex(mDataManager.progressCanceledColor)

                frameUser.setBorderHex(2, mDataManager.progressCanceledColor)
                framePassword.setBorderHex(2, mDataManager.progressCanceledColor)

            }
            // This repeats the blank check from above, so the branches run in the order both,
            // password only, username only.
            edtPassword.text.isNullOrBlank() -> {
                tvFillPassword.visibility = View.VISIBLE
                tvFillUsername.visibility = View.GONE

                tvFillPassword.text = mDataManager.getDict("required_password")
                tvFillPassword.setTextColorHex(mDataManager.progressCanceledColor)
                framePassword.setBorderHex(2, mDataManager.progressCanceledColor)


            }
            edtUsername.text.isNullOrEmpty() -> {
                tvFillUsername.visibility = View.VISIBLE
                tvFillPassword.visibility = View.GONE

                tvFillUsername.text = mDataManager.getDict("required_username_or_email")
                tvFillUsername.setTextColorHex(mDataManager.progressCanceledColor)
                frameUser.setBorderHex(2, mDataManager.progressCanceledColor)

            }
            else -> {
                // Reached only when both fields have text, so this sets btnLogin enabled before
                // the contact-admin error is shown.
                btnLogin.isEnabled = !edtUsername.text.isNullOrEmpty() && !edtPassword.text.isNullOrEmpty()

                showTitle("error_contact_admin")
            }
        }
    }

    override fun showResetResult(mResetPasswordRequest: ResetPasswordRequest, detail: String) {
        clearInputs()
        // The presenter's request and detail are forwarded unchanged to the reset screen.
        NewResetPasswordActivity.startWithRequest(this@NewLoginActivity, mResetPasswordRequest, detail, 0)
    }

    private fun onUsernameFocusChanged(inputView: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Focus switches the frame to the black border with width argument 2, and losing focus
            // switches it back to gray with 1.
            frameUser.setBorderRes(2, R.color.black)
        } else {
            frameUser.setBorderRes(1, R.color.gray)
        }
    }

    private fun onPasswordFocusChanged(inputView: View, hasFocus: Boolean) {
        if (hasFocus) {
            framePassword.setBorderRes(2, R.color.black)
        } else {
            framePassword.setBorderRes(1, R.color.gray)
        }
    }

    private fun onLitePackageClicked(view: View) {
        // The stored base path is cleared and the application component dropped before the package
        // picker opens, and this activity then finishes.
        mDataManager.clearLitePackageBaseUrlPath()
        (application as BaseApplication).setApplicationComponent(null)
        CloudemyActivity.start(this)
        finish()
    }

    fun loginWithAccessToken(accessToken: String) {
        // Both the ADAL and MSAL paths end here, so the presenter validates Azure tokens in one
        // place.
        presenter.validateToken(accessToken)
    }

    private fun startAzureLogin() {
        // All three Azure settings must be non-empty; otherwise the guard is released at once and
        // a generic toast appears.
        if (!mDataManager.loginAzureTenant.isNullOrEmpty() && !mDataManager.loginAzureClientID.isNullOrEmpty() && !mDataManager.loginAzureRedirectURI.isNullOrEmpty()) {
            var clientId = mDataManager.loginAzureClientID
            var resourceId = getString(R.string.azure_resource_id)
            var redirectUri = mDataManager.loginAzureRedirectURI

            // The exact value "adal" chooses the ADAL library; any other value, including null,
            // takes the MSAL branch.
            if (mDataManager.loginAzureType.equals("adal")) {
                initAzureAuthContext()
                // PromptBehavior.Always makes ADAL show its sign-in prompt on every attempt
                // instead of reusing a cached session.
                mAuthContext.acquireToken(this,
                        resourceId,
                        clientId,
                        redirectUri,
                        PromptBehavior.Always,
                        object : AuthenticationCallback<AuthenticationResult> {
                            override fun onSuccess(result: AuthenticationResult?) {
                                if (result != null) {
                                    var idToken = result.idToken
                                    // The ID token is checked, but the access token is what gets
                                    // sent; an empty ID token only releases the guard.
                                    if (idToken.isNotEmpty()) {
                                        runOnUiThread {
                                            loginWithAccessToken(result.accessToken)
                                        }
                                    } else {
                                        runOnUiThread {
                                            loginInProgress = false
                                        }
                                    }
                                }
                            }

                            override fun onError(exception: Exception?) {
                                Logger.debug("azure adal error ${exception?.message}")
                                runOnUiThread {
                                    loginInProgress = false
                                }
                            }
                        })
            } else {
                val gson = Gson()
                val msalRedirectUri = getString(R.string.azure_redirect_uri_msal)
                val tenant = mDataManager.loginAzureTenant

                // The MSAL config is built from the configured client ID and tenant, the MSAL
                // redirect resource and fixed values, and Gson serializes it.
                val audience = MsalRequest.Authorities.Audience("AzureADMyOrg", tenant)
                val msalRequest = MsalRequest(clientId,
                        "DEFAULT",
                        msalRedirectUri,
                        "SINGLE",
                        true,
                        true,
                        arrayListOf(MsalRequest.Authorities("AAD", audience))
                )
                val FILE_NAME = "FILE_NAME2.json"
                val config = gson.toJson(msalRequest)
                try {
                    // MSAL reads its configuration from a file, so the generated JSON is written out first
                    val configFile = File(filesDir, FILE_NAME)
                    configFile.deleteOnExit()
                    val buffer = ByteArray(2048)
                    var inputStream: InputStream? = null
                    var outputStream: FileOutputStream? = null
                    try {
                        // Copies in 2048-byte chunks; for example, a 5000-byte config is written
                        // as 2048, 2048 and 904 bytes before read returns -1.
                        inputStream = ByteArrayInputStream(config.toByteArray(StandardCharsets.UTF_8))
                        outputStream = FileOutputStream(configFile)
                        var read = inputStream.read(buffer)
                        while (read != -1) {
                            outputStream.write(buffer, 0, read)
                            read = inputStream.read(buffer)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Rethrown so that the outer catch releases the guard and
                        // createMsalApplication is never called with a partial file.
                        throw e
                    } finally {
                        try {
                            inputStream?.close()
                            outputStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    createMsalApplication(configFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                    runOnUiThread {
                        loginInProgress = false
                    }
                    Logger.debug("create file error = ${e.message}")
                }
            }
        } else {
            loginInProgress = false
            showToast("Authentication error")
        }
    }

    private fun startOAuthLogin() {
        if (presenter.getLoginAccount().equals("3")) {
            // String.replace changes every occurrence of "api", so a base ending in /api/ becomes
            // one ending in /saml/login/.
            val url: String = getString(R.string.api_url).replace("api", "saml/login")
            WebviewActivity.start(this, url, 1)
        } else
            WebviewActivity.start(this, mDataManager.configLoginOAuth, 2)
    }

    /**
     * True whenever the username/password form is used: always when opened from the Talsazo login,
     * otherwise for any account code except "1", "7" and "3".
     */
    private fun isSsoLogin(): Boolean {
        if (fromTalsazoLogin)
            return true
        return when (presenter.getLoginAccount()) {
            "1" -> {
                false
            }
            "7" -> {
                false
            }
            "3" -> {
                false
            }
            else -> {
                true
            }
        }
    }

    private fun checkMaintenance() {
        if (mDataManager.isMaintenance) {
            // Runs after the startup requests have been sent, so the maintenance dialog appears
            // over the already-prepared screen.
            ErrorDialog(this, mDataManager).show(998)
        }
    }

    fun fetchInitialData() {

        // These calls go out in a fixed order at every start, and the three inside the if are sent
        // only for the username/password form.
        presenter.openAccountScreen()
        presenter.openHelpScreen()
        presenter.openTermsScreen()
        presenter.openForgotPasswordScreen()
        presenter.openPrivacyScreen()
        presenter.openVerifyScreen()
        presenter.openMainScreen()
        presenter.openSupportScreen()
        presenter.openDeviceScreen()
        if (isSsoLogin()) {
            presenter.openOnboardingScreen()
            presenter.openMigrationScreen()
            presenter.openRegisterScreen()
        }
        presenter.openCountryScreen()
        presenter.openEmailScreen()
        presenter.openPhoneScreen()
        presenter.openSettingsScreen()
    }

    private fun launchLoginWith(type: String, token: String = "", qrCode: String = "") {
        // With no network nothing is sent and loginInProgress is not touched here.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // The type picks the presenter method; an unknown type does nothing.
            when (type) {
                "google", "facebook" -> presenter.loginWithSocial(type, token)
                "qr" -> presenter.loginWithQrcode(qrCode)
                "ptt" -> presenter.loginWithSso(token)
                "oauth" -> presenter.loginWithOAuth(token)
                "default" -> {
                    // Both fields are trimmed first, so leading or trailing spaces never reach the
                    // presenter.
                    presenter.login(
                            rememberLogin,
                            edtUsername.text.toString().trim(),
                            edtPassword.text.toString().trim(),
                            fromTalsazoLogin)
                }
            }
        }
    }

    fun readIntentExtras() {
        intent.extras?.apply {
            // Missing extras read as 0 and false, so a plain launch opens neither the super-admin
            // QR flow nor the Talsazo mode.
            superAdminMode = getInt("superduperadmin")
            fromTalsazoLogin = getBoolean("EXTRAS_FROM_TALSAZO_LOGIN")
            // The deep link is parsed only when the extra is present and non-empty, so deepLinkUri
            // otherwise stays null and showProfile falls through to the next choice.
            if (!getString("EXTRAS_URI_DEEP_LINK").isNullOrEmpty()) {
                deepLinkUri = Uri.parse(getString("EXTRAS_URI_DEEP_LINK"))
            }
        }
    }

    fun triggerSuperAdminLogin() {
        if (superAdminMode == 1)
            // Any value other than 1, including the default 0 from a missing extra, leaves the
            // screen waiting for input.
            layoutQrcode.callOnClick()
    }

    fun createMsalApplication(configFile: File) {
        PublicClientApplication.createSingleAccountPublicClientApplication(this, configFile, object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
            override fun onCreated(application: ISingleAccountPublicClientApplication) {
                // With msalApplication now set, signInMsal goes straight to signIn.
                msalApplication = application
                signInMsal()
            }

            override fun onError(exception: MsalException) {
                // A failure to create the client releases the guard on the UI thread, because the
                // listener may not run there.
                Logger.debug("initMsal error : ${exception}")
                runOnUiThread {
                    loginInProgress = false
                }

            }
        })
    }

    fun parseConfig() {
        // The TypeToken gives Gson the full ConfigResponse type, and malformed JSON makes fromJson
        // throw.
        val type = object : TypeToken<ConfigResponse>() {}.type
        val result = Gson().fromJson<ConfigResponse>(presenter.getConfigJson(), type)
    }

    companion object Launcher {
        // The call form the super admin screen uses.
        fun start(activity: Activity, superAdmin: Int) = launchWithSuperAdmin(activity, superAdmin)
        fun launchWithSuperAdmin(activity : Activity, superAdmin : Int) {
            val intent = Intent(activity, NewLoginActivity::class.java)
            intent.putExtra("superduperadmin", superAdmin)
            // NEW_TASK with CLEAR_TASK clears the existing task, so this screen becomes its only
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
        fun launchWithDeepLink(activity: Activity, uriDeepLink : String? = null) {
            val intent = Intent(activity, NewLoginActivity::class.java)
            // A null uriDeepLink is stored as a null extra, which readIntentExtras treats the same
            // as no deep link.
            intent.putExtra("EXTRAS_URI_DEEP_LINK", uriDeepLink)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }

        fun launchFromTalsazo(activity: Activity, setLoginFromTalsazo: Boolean, uriDeepLink : String?) {
            val intent = Intent(activity, NewLoginActivity::class.java)
            intent.putExtra("EXTRAS_FROM_TALSAZO_LOGIN", setLoginFromTalsazo)
            intent.putExtra("EXTRAS_URI_DEEP_LINK", uriDeepLink)
            // No flags are added, so this instance is stacked on top of the caller, and Back
            // returns to the screen that launched it.
            activity.startActivity(intent)
        }
    }
}
