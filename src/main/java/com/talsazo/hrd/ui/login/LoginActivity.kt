/*
 * Runs the sign-in screen. It styles and labels the form from DataManager values, shows whichever
 * sign-in options the configuration enables, and passes typed credentials or third-party tokens to
 * LoginPresenter. onCreate injects and attaches the presenter, then sends a fixed series of
 * presenter open* requests, and the presenter answers through ProfileView callbacks that each
 * build one part of the screen or attach one listener. Each sign-in attempt first records a
 * loginType string, because onActivityResult dispatches on it when the external sign-in screen
 * returns, and then goes through performLogin to the matching presenter call. isBusy blocks
 * repeated remote-login taps until a callback, an error or a result clears it, and a successful
 * login ends in showProfile.
 */
package com.talsazo.hrd.ui.login

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.talsazo.blcp.BuildConfig
import com.talsazo.blcp.R
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.custom.dialog.custom.ErrorDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.MsalRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity
import com.talsazo.hrd.ui.login.lock.AccountLockActivity
import com.talsazo.hrd.ui.login.register.NewRegisterActivity
import com.talsazo.hrd.ui.login.reset.ResetPasswordActivity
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
import com.google.android.material.textfield.TextInputLayout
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
import compat.ColorResolver
import app.hrd.ui.DeepLinkHandler
import app.ui.helpers.loadCircle
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.loadDrawableRounded
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setClickableLinks
import app.ui.helpers.setImageTint
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*
import links.LinkSpan
import logging.Logger
import app.login.LoginPresenter
import app.login.ProfileView
import java.io.File
import java.io.IOException
import java.util.Arrays

/**
 * Acts as the presenter's ProfileView. The presenter is attached in onCreate and detached in
 * onDestroy, so its callbacks only reach the screen between those two calls.
 */
class LoginActivity : BaseMvpActivity(), ProfileView {

    /**
     * Filled by activityComponent.inject in onCreate, so it cannot be used before that call.
     */
    @Inject lateinit var presenter: LoginPresenter
    /**
     * Assigned only in setDataManager. Most view callbacks and showMaintenanceDialog read it, so
     * they rely on the presenter having called setDataManager first; otherwise the lateinit access
     * throws.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Created only in dismissDialog. showLoading and hideLoading need that call to have happened
     * first.
     */
    private lateinit var mDialogProgressCustom: LoadingDialog

    /**
     * ADAL context. It is built by initAdalContext right before acquireToken, or lazily in
     * onActivityResult when loginType is "azure".
     */
    private lateinit var mAuthContext: AuthenticationContext
    /**
     * Stays null until initMsal's onCreated stores the created application.
     */
    private var mMsalApplication: ISingleAccountPublicClientApplication? = null
    /**
     * Recreated on every Facebook tap. onActivityResult forwards results to it only while
     * loginType is "facebook".
     */
    private lateinit var mCallbackManager: CallbackManager
    /**
     * Built on each Google tap. handleGoogleSignInResult signs it out after every result.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Records what the next showPhotoPicker call does. When it is true, the toggle masks the
     * password and sets the flag to false, so the first toggle masks the field.
     */
    private var isPasswordHidden = true
    /**
     * Never changed here, so presenter.login always receives true.
     */
    private var rememberFlag = true
    /**
     * Guards the remote-login paths in onLoginButtonClick. It is cleared by hideLoading, by every
     * ADAL and MSAL failure or cancel path, by the oauth and ptt results, and by showProfile.
     */
    private var isBusy = false
    /**
     * The sign-in path currently in progress: "default", "facebook", "google", "qr", "azure",
     * "oauth" or "ptt". It is separate from presenter.loginType, which holds the backend values
     * "1", "3" or "7".
     */
    private var loginType = ""
    /**
     * Read from the "superduperadmin" extra. A value of 1 makes autoClickQr open the QR scanner at
     * once.
     */
    var superDuperAdmin = 0
    /**
     * Set when another login screen stacked this one through startFromTalsazoLogin. It forces the
     * local form.
     */
    private var fromTalsazoLogin = false
    /**
     * Set only for a non-empty deep-link extra. showProfile uses it before any stored dynamic
     * link.
     */
    private var deepLinkUri: Uri? = null


    companion object {

        /**
         * Clears the task, so this login screen becomes the only activity in it.
         */
        fun startWithSuperDuperAdmin(activity: Activity, superDuperAdmin: Int) {
            val i = Intent(activity, LoginActivity::class.java)
            i.putExtra("superduperadmin", superDuperAdmin)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(i)
        }

        /**
         * A null or empty deepLink is stored in the extras but later ignored by readIntentExtras,
         * so deepLinkUri stays null.
         */
        fun startWithDeepLink(activity : Activity, deepLink : String? = null){
            val i = Intent(activity, LoginActivity::class.java)
            i.putExtra("EXTRAS_URI_DEEP_LINK", deepLink)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(i)
        }

        /**
         * No task flags, so a second login screen is stacked on this one. In it fromTalsazoLogin
         * is true, the local form is shown and the local-login button stays hidden.
         */
        fun startFromTalsazoLogin(activity: Activity, fromTalsazo: Boolean, deepLink: String?) {
            val i = Intent(activity, LoginActivity::class.java)
            i.putExtra("EXTRAS_FROM_TALSAZO_LOGIN", fromTalsazo)
            i.putExtra("EXTRAS_URI_DEEP_LINK", deepLink)
            activity.startActivity(i)
        }

        // The call forms the other screens use (super admin, More tab, profile password reset).
        fun start(activity: Activity, superDuperAdmin: Int) = startWithSuperDuperAdmin(activity, superDuperAdmin)
        fun start(activity: Activity) = startWithDeepLink(activity)
        fun launch(activity: Activity) = startWithDeepLink(activity)
    }

    /**
     * Layout whose views are reached through the synthetic imports.
     */
    override fun getLayoutResId(): Int = R.layout.activity_login

    /**
     * Order matters here: extras are read before requestInitialData because isLocalLogin depends
     * on fromTalsazoLogin, and autoClickQr runs last because callOnClick only fires if
     * openSettings has already set the QR listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is a lateinit field that only
        // the component fills.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        parseConfig()
        requestInitialData()
        showMaintenanceDialog()
        autoClickQr()
    }

    /**
     * callOnClick runs the QR listener synchronously, which clears the inputs and starts
     * QRCodeActivity. Only the value 1 triggers this; a missing extra reads as 0.
     */
    fun autoClickQr() {
        if (superDuperAdmin == 1) {
            layoutQrcode.callOnClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Shows ErrorDialog only when DataManager reports maintenance; otherwise this does nothing.
     */
    private fun showMaintenanceDialog() {
        if (mDataManager.isMaintenance) {
            ErrorDialog(this, mDataManager).show(998)
        }
    }

    /**
     * Bundle getters return 0 and false for missing keys. A deep-link extra that is null or empty
     * leaves deepLinkUri untouched.
     */
    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            superDuperAdmin = extras.getInt("superduperadmin")
            fromTalsazoLogin = extras.getBoolean("EXTRAS_FROM_TALSAZO_LOGIN")
            val deepLink = extras.getString("EXTRAS_URI_DEEP_LINK")
            if (deepLink?.isNotEmpty() == true) {
                deepLinkUri = Uri.parse(extras.getString("EXTRAS_URI_DEEP_LINK"))
            }
        }
    }

    /**
     * Applies the configured colors to the form. The color values are strings, because the same
     * values go through Color.parseColor inside the try block.
     */
    override fun setDataManager(dataManager: DataManager) {
        mDataManager = dataManager
        Logger.info("LoginBackend:" + dataManager.loginBackend)
        Logger.info("EnableRegister :" + dataManager.isEnableRegister)
        Logger.info("RegisterRedirect :" + dataManager.registerRedirect)
        tvTitle.setTextColor(dataManager.loginTextColor)
        ivErrorEmail.setColorFilter(ColorResolver.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)
        tvError.setTextColor(dataManager.loginTextColor)
        ivErrorPassword.setColorFilter(ColorResolver.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)
        tvErrorAzure.setTextColor(dataManager.loginTextColor)
        // If a private field cannot be found or the color string does not parse, the exception
        // lands in the catch. The edit-text coloring later in the same block is then skipped as
        // well.
        try {
            // TextInputLayout keeps its hint colors in private fields
            val field = TextInputLayout::class.java.getDeclaredField("defaultHintTextColor")
            field.isAccessible = true
            field.set(tiEmail, ColorStateList.valueOf(Color.parseColor(dataManager.loginTextColor)))
            field.set(tiPassword, ColorStateList.valueOf(Color.parseColor(dataManager.loginTextColor)))
            val focusedColorField = TextInputLayout::class.java.getDeclaredField("focusedTextColor")
            focusedColorField.isAccessible = true
            focusedColorField.set(tiEmail, ColorStateList.valueOf(Color.parseColor(dataManager.loginTextColor)))
            focusedColorField.set(tiPassword, ColorStateList.valueOf(Color.parseColor(dataManager.loginTextColor)))
            edtUsername.setTextColor(dataManager.loginTextColor)
            edtUsername.setBackgroundTint(dataManager.loginTextColor)
            edtPassword.setTextColor(dataManager.loginTextColor)
            edtPassword.setBackgroundTint(dataManager.loginTextColor)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        ivPasswordEye.setColorFilter(ColorResolver.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN)
        btnForgotPassword.setTextColor(dataManager.loginButtonColor)
        btnLogin.setBackgroundTint(dataManager.loginButtonColor)
        btnLogin.setTextColor(dataManager.loginButtonTextColor)
        tvVersion.setTextColor(dataManager.loginTextColor)
        linePassword.setBackgroundColor(dataManager.loginTextColor)
        lineUsername.setBackgroundColor(dataManager.loginTextColor)
        lineOr1.setBackgroundColor(dataManager.loginTextColor)
        layoutFacebook.setBackgroundTintRes(R.color.colorFacebook)
        ivFacebookLogo.setColorFilter(ColorResolver.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
        imgQrcode.setImageTintRes(R.color.black)
        tvQrcode.setTextColorRes(R.color.black)
        layoutQrcode.setStrokeAndFill(2, R.color.black)
        tvCredit.setTextColor(dataManager.loginTextColor)
        tvCredit.alpha = dataManager.loginBottomTextAlpha
        imgCredit.setImageTint(dataManager.loginTextColor)
        imgCredit.alpha = dataManager.loginBottomLogoImageAlpha
        layoutTalsazo.setBackgroundTint(dataManager.loginButtonColor)
        tvTalsazo.setTextColor(dataManager.loginButtonTextColor)

        // Only the lite flavor shows the settings icon. Tapping it clears the stored base URL
        // path, nulls the application component, opens CloudemyActivity and finishes this screen.
        if (BuildConfig.FLAVOR == "talsazoLitePackageFlavor") {
            ivKmltSettings.visibility = View.VISIBLE
            ivKmltSettings.setOnClickListener {
                dataManager.clearLitePackageBaseUrlPath()
                (application as BaseApplication).setApplicationComponent(null)
                CloudemyActivity.start(this)
                this.finish()
            }
        } else {
            ivKmltSettings.visibility = View.GONE
        }
    }

    /**
     * Passes the string resource to ServiceResult together with the presenter's DataManager.
     */
    override fun showMessageRes(resMsg: Int) {
        ServiceResult.onAlertError(this, resMsg, presenter.getDataManager())
    }

    /**
     * Routing after login, in priority order: the intent deep link, then a stored dynamic link,
     * then MainActivity. For example, with no intent link and a stored link, the stored link is
     * cleared before it is handled, so it fires only once. Only the MainActivity branch finishes
     * this screen.
     */
    override fun showProfile(profile: Profile) {
        isBusy = false
        if(deepLinkUri != null){
            DeepLinkHandler(this).handleDeepLink(this, deepLinkUri!!)
        }else{
            val dynamicLinkUri = mDataManager.dynamicLinkUrl
            if(dynamicLinkUri != ""){
                mDataManager.clearDynamicLinkUrl()
                DeepLinkHandler(this).handleDeepLink(this, Uri.parse(dynamicLinkUri))
            }else{
                MainActivity.LAUNCHER.startWithDeepLink(this)
                finish()
            }
        }
    }

    /**
     * Shows the options block when at least one of the five options is enabled, then shows each
     * enabled option. Listeners are attached whether or not an option is visible, so autoClickQr's
     * callOnClick works even when the QR option stays hidden.
     */
    override fun openSettings() {
        if (mDataManager.isEnableFacebookAuthentication || mDataManager.isEnableGoogleAuthentication || mDataManager.isEnableRegister || mDataManager.loginQr ||
                mDataManager.mobileLoginTalsazoIsEnabled) {
            layoutLoginOptions.visibility = View.VISIBLE
        }

        if (mDataManager.isEnableFacebookAuthentication) layoutFacebook.visibility = View.VISIBLE
        if (mDataManager.isEnableGoogleAuthentication) llGoogleSignIn.visibility = View.VISIBLE
        if (mDataManager.isEnableRegister) tvRegister.visibility = View.VISIBLE
        if (mDataManager.loginQr) layoutQrcode.visibility = View.VISIBLE
        // Hidden on a stacked screen, so local login cannot stack a third login screen.
        if (mDataManager.mobileLoginTalsazoIsEnabled && !fromTalsazoLogin) layoutTalsazo.visibility = View.VISIBLE

        // The callback is registered after the login request starts, on a CallbackManager made for
        // this tap. Cancel does nothing and an error is only logged, and isBusy is never set on
        // this path.
        layoutFacebook.setOnClickListener {
            loginType = "facebook"
            mCallbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"))
            LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // The Facebook access token goes to presenter.loginSocial through
                    // performLogin.
                    performLogin("facebook", result.accessToken.token)
                }

                override fun onCancel() {}

                override fun onError(error: FacebookException) {
                    Logger.info("Facebook onError. $error")
                }
            })
        }

        // Asks for an ID token scoped to server_client_id, which handleGoogleSignInResult
        // forwards. The request code 888 is matched in onActivityResult.
        llGoogleSignIn.setOnClickListener {
            loginType = "google"
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(resources.getString(R.string.server_client_id))
                    .requestEmail()
                    .build()
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
            val signInIntent = mGoogleSignInClient.signInIntent
            startActivityForResult(signInIntent, 888)
        }

        // Inputs are cleared before the scan. The scanner's result comes back under request code
        // 889 in the "qrcode" extra.
        layoutQrcode.setOnClickListener {
            clearInputs()
            loginType = "qr"
            QRCodeActivity.startForResult(this, 889)
        }

        // Passes the current intent's deep link on, so the stacked local-login screen can route to
        // it after sign-in.
        layoutTalsazo.setOnClickListener {
            val extras = intent.extras
            val deepLink = extras?.getString("EXTRAS_URI_DEEP_LINK")
            startFromTalsazoLogin(this, true, deepLink)
        }
    }

    /**
     * Each open* request leads the presenter to call one or more view callbacks. The three calls
     * inside the if run only for local login, which depends on presenter.loginType already being
     * known at this point.
     */
    fun requestInitialData() {
        presenter.openDashboard()
        presenter.openSecurity()
        presenter.openProfile()
        presenter.openTerms()
        presenter.openForgotPassword()
        presenter.openPrivacy()
        presenter.openHome()
        presenter.openSupport()
        presenter.openLogin()
        presenter.openPin()
        if (isLocalLogin()) {
            presenter.openNotifications()
            presenter.openLanguage()
            presenter.openRegister()
        }
        presenter.openAbout()
        presenter.openVerify()
        presenter.openSettings()
        presenter.openHelp()
    }

    /**
     * Wires the forgot-password button to onForgotPasswordClick, which asks
     * presenter.openOnboarding.
     */
    override fun showContent() {
        btnForgotPassword.setOnClickListener { onForgotPasswordClick() }
    }

    /**
     * detail is a dictionary key translated through getDict. It is shown in the local error row or
     * in the remote-login failure row, depending on isLocalLogin.
     */
    override fun showTitle(detail: String) {
        if (isLocalLogin()) {
            llError.visibility = View.VISIBLE
            tvError.text = mDataManager.getDict(detail)
        } else {
            llLoginFailed.visibility = View.VISIBLE
            tvErrorAzure.text = mDataManager.getDict(detail)
        }
    }

    /**
     * An empty footer hides the web view. Otherwise a style block is built with the login text
     * color and placed before the footer HTML on a transparent background; for example, the color
     * "#FFFFFF" ends the style with "color:#FFFFFF}</style>".
     */
    override fun showRetry() {
        if (mDataManager.loginFooter.isEmpty()) {
            wvCloudemy.visibility = View.GONE
        } else {
            wvCloudemy?.setBackgroundColor(0x00000000)
            wvCloudemy?.settings?.javaScriptEnabled = true
            val text = String.format("%s%s%s",
                    "<style type=\"text/css\">@font-face {font-family: ibmplexsansmedium;" + "src: url(\"file:///android_asset/IBMPlexSans-Medium.ttf\")} body{text-align:center;font-size:14px !important;font-family:ibmplexsansmedium;color:",
                    mDataManager.loginTextColor
                    , "}</style>")
            wvCloudemy?.loadDataWithBaseURL("", text + mDataManager.loginFooter, "text/html", "UTF-8", "")
        }
    }

    /**
     * Clearing isBusy here means any request the presenter ends also releases the remote-login
     * guard.
     */
    override fun hideLoading() {
        mDialogProgressCustom.hideDialog()
        isBusy = false
    }

    override fun showLoading() {
        mDialogProgressCustom.showDialog()
    }

    /**
     * Inputs are cleared before the lock screen opens with the presenter's detail text.
     */
    override fun showMessage(detail: String) {
        clearInputs()
        AccountLockActivity.start(this, detail)
    }

    override fun showNameDialog() {
        clearInputs()
        ForgotPasswordActivity.start(this)
    }

    /**
     * Each call adds another watcher, so every password edit asks presenter.openRegister once per
     * call made. clearInputs also triggers it, because setText fires afterTextChanged.
     */
    override fun showSaved() {
        edtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                presenter.openRegister()
            }
        })
    }

    /**
     * For remote login, the password row is removed and the email field becomes INVISIBLE, so it
     * keeps its space in the layout.
     */
    override fun showPasswordDialog() {
        if (isLocalLogin()) {
            clPassword.visibility = View.VISIBLE
        } else {
            clPassword.visibility = View.GONE
            tiEmail.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the inactive-user message in whichever error row suits the current login mode.
     */
    override fun enableSubmit() {
        if (isLocalLogin()) {
            llError.visibility = View.VISIBLE
            tvError.text = mDataManager.getDict("error_inactive_user")
        } else {
            llLoginFailed.visibility = View.VISIBLE
            tvErrorAzure.text = mDataManager.getDict("error_inactive_user")
        }
    }

    /**
     * Attaches a click on the eye icon that asks presenter.openHelp through onBackClick.
     */
    override fun disableSubmit() {
        ivPasswordEye.setOnClickListener { onBackClick() }
    }

    /**
     * Attaches the login button's click handler; the button stays inert until this callback runs.
     */
    override fun refreshProfile() {
        btnLogin.setOnClickListener { onLoginButtonClick() }
    }

    override fun clearFields() {
        imgLogo.loadCircle(mDataManager.loginLogo)
    }

    /**
     * The forgot-password button's visibility follows DataManager.isForgotPassword.
     */
    override fun showAvatar() {
        if (mDataManager.isForgotPassword) {
            btnForgotPassword.visibility = View.VISIBLE
        } else {
            btnForgotPassword.visibility = View.GONE
        }
    }

    override fun showError() {}

    /**
     * Same pattern as showSaved, but for the username field.
     */
    override fun showEmpty() {
        edtUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                presenter.openRegister()
            }
        })
    }

    /**
     * A null message becomes the text "null" through toString, in both the log and the toast.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Must run before showLoading or hideLoading, since it creates the dialog those methods use.
     */
    override fun dismissDialog() {
        mDialogProgressCustom = LoadingDialog(this)
    }

    /**
     * Login button text by presenter.loginType: "1" gives the Azure label, "3" the Microsoft
     * label, and anything else, including "7", the plain login label. A stacked local screen
     * always gets the plain label.
     */
    override fun showProgress() {
        if (mDataManager.loginTitle.isNotEmpty()) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = mDataManager.loginTitle
        }
        tiEmail.hint = mDataManager.getDict(mDataManager.accountLoginKey)
        tiPassword.hint = mDataManager.getDict("password")
        btnForgotPassword.text = mDataManager.getDict("forgot_password")
        btnForgotPassword.paintFlags = btnForgotPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        when (presenter.loginType) {
            "1" -> btnLogin.text = mDataManager.getDict("login_with_azure")
            "3" -> btnLogin.text = mDataManager.getDict("login_with_microsoft")
            else -> btnLogin.text = mDataManager.getDict("login")
        }
        if (fromTalsazoLogin) {
            btnLogin.text = mDataManager.getDict("login")
        }
        tvTalsazo.text = mDataManager.getDict("login_local")
        tvRegister.apply {
            // The two dictionary strings are joined by two spaces. Only the "register_here" part
            // is made clickable, and it opens registration.
            text = String.format("%s  %s", mDataManager.getDict("dont_have_account"), mDataManager.getDict("register_here"))
            setTextColor(mDataManager.loginTextColor)
            setLinkTextColor(Color.parseColor(mDataManager.loginButtonColor))
            setClickableLinks(LinkSpan(mDataManager.getDict("register_here"), View.OnClickListener { onRegisterLinkClick() }))
        }
        tvCredit.text = mDataManager.getDict("powered_by")
        tvQrcode.text = mDataManager.getDict("login_with_qrcode")
        tvFacebook.text = mDataManager.getDict("login_with_facebook")
        tvGoogle.text = mDataManager.getDict("login_with_google")
    }

    /**
     * Masked state dims the eye to 0.5 alpha; visible text sets it to 1.0.
     */
    override fun showPhotoPicker() {
        if (isPasswordHidden) {
            edtPassword.transformationMethod = PasswordTransformationMethod()
            ivPasswordEye.alpha = 0.5f
            isPasswordHidden = false
        } else {
            edtPassword.transformationMethod = null
            ivPasswordEye.alpha = 1.0f
            isPasswordHidden = true
        }
    }

    /**
     * The form background is drawn only when a form background value is configured; otherwise that
     * layer is hidden.
     */
    override fun navigateBack() {
        layoutBG.loadDrawableInto(mDataManager.loginBackground)
        if (mDataManager.loginFormBackground.isNotEmpty()){
            layoutBGForm.visibility = View.VISIBLE
            layoutBGForm.loadDrawableRounded(mDataManager.loginFormBackground)
        }else{
            layoutBGForm.visibility = View.GONE
        }
    }

    override fun showAppVersion() {
        // Produces "<current_version text> : <app_version resource>".
        val version = String.format("%s : %s", mDataManager.getDict("current_version"), getString(R.string.app_version))
        tvVersion.text = version
    }

    override fun onLoginInputChanged() {
        // Both fields must be non-empty for the button to be enabled. The check uses untrimmed
        // text, so "  " counts as filled, while performLogin trims before sending.
        btnLogin.isEnabled = edtUsername.text.isNullOrEmpty() == false && edtPassword.text.isNullOrEmpty() == false
    }

    override fun showResetResult(mResetPasswordRequest: ResetPasswordRequest, detail: String) {
        clearInputs()
        ResetPasswordActivity.navigateWithRequest(this, mResetPasswordRequest, detail, 0)
    }

    /**
     * Shared endpoint for the ADAL and MSAL success paths.
     */
    fun loginWithToken(accessToken: String) {
        presenter.validateToken(accessToken)
    }

    /**
     * fromTalsazoLogin forces the local form. Otherwise only presenter types "1", "3" and "7"
     * count as remote; for example "7" gives false and "2" gives true.
     */
    private fun isLocalLogin(): Boolean {
        return if (fromTalsazoLogin) {
            true
        } else {
            val loginType = presenter.loginType
            !(loginType == "1" || loginType == "3" || loginType == "7")
        }
    }

    private fun loginWithOAuth() {
        if (presenter.loginType == "3") {
            val apiUrl = getString(R.string.api_url)
            val sessionUrl = apiUrl.replace("api", "saml/login")
            WebviewActivity.start(this, sessionUrl, 1)
        } else {
            val configLoginOAuth = mDataManager.configLoginOAuth
            WebviewActivity.start(this, configLoginOAuth, 2)
        }
    }

    private fun loginWithAzure() {
        // All three Azure values must be non-empty. Otherwise isBusy is released and nothing is
        // launched.
        if (mDataManager.loginAzureTenant.isEmpty() || mDataManager.loginAzureClientID.isEmpty() || mDataManager.loginAzureRedirectURI.isEmpty()) {
            isBusy = false
            showToast("Authentication error")
            return
        }
        // Holds loginAzureClientID. It is passed as ADAL's client argument and as the first field
        // of the MSAL configuration.
        val authority = mDataManager.loginAzureClientID
        val resourceUrl = getString(R.string.azure_resource_id)
        val redirectUri = mDataManager.loginAzureRedirectURI

        // Only the exact value "adal" selects ADAL; any other value, including an empty one, takes
        // the MSAL branch.
        if (mDataManager.loginAzureType == "adal") {
            initAdalContext()
            // PromptBehavior.Always asks for credentials on every attempt. Its callbacks switch to
            // the UI thread before touching isBusy or the presenter.
            mAuthContext.acquireToken(this, resourceUrl, authority, redirectUri, PromptBehavior.Always,
                    object : AuthenticationCallback<AuthenticationResult> {
                        override fun onSuccess(authenticationResult: AuthenticationResult?) {
                            // The token is forwarded only when an id token came back. A null
                            // result or empty id token is not forwarded and clears isBusy.
                            if (authenticationResult != null && authenticationResult.idToken.isNotEmpty()) {
                                runOnUiThread { loginWithToken(authenticationResult.accessToken) }
                            } else {
                                runOnUiThread { isBusy = false }
                            }
                        }
                        override fun onError(exception: Exception?) {
                            Logger.info("azure adal error " + exception?.message)
                            runOnUiThread { isBusy = false }
                        }
                    }
            )
        } else { // msal
            // Builds the MSAL configuration JSON. "SINGLE" matches the single-account application
            // that initMsal creates, and the audience carries the configured tenant.
            val gson = Gson()
            val msalRequest = gson.toJson(MsalRequest(
                    authority,
                    "DEFAULT",
                    getString(R.string.azure_redirect_uri_msal),
                    "SINGLE",
                    true,
                    true,
                    arrayListOf(
                            MsalRequest.Authorities(
                                    "AAD",
                                    MsalRequest.Authorities.Audience(
                                            "AzureADMyOrg",
                                            mDataManager.loginAzureTenant)
                            )
                    )
            ))
            // A write failure is rethrown to the outer catch, which releases isBusy and logs the
            // error; initMsal is then never reached.
            try {
                // MSAL reads its configuration from a file
                val config = File(filesDir, "FILE_NAME2.json")
                config.deleteOnExit()
                try {
                    config.writeBytes(msalRequest.toByteArray())
                } catch (e: IOException) {
                    e.printStackTrace()
                    throw e
                }
                initMsal(config)
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread { isBusy = false }
                Logger.info("create file error = " + e.message)
            }
        }
    }

    private fun initAdalContext() {
        // The authority URL is the azure_url resource followed by the tenant; the false argument
        // turns off authority validation.
        mAuthContext = AuthenticationContext(applicationContext, getString(R.string.azure_url) + mDataManager.loginAzureTenant, false)
    }

    fun parseConfig() {
        val elementsType = object : TypeToken<ConfigResponse>() {}.type
        val mConfigResponse = Gson().fromJson<ConfigResponse>(presenter.configJson, elementsType)
    }

    // Msal
    fun initMsal(config: File) {
        // On creation, the application is stored and sign-in starts at once. On error, only isBusy
        // is released.
        PublicClientApplication.createSingleAccountPublicClientApplication(this, config,
            object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                override fun onCreated(application: ISingleAccountPublicClientApplication) {
                    mMsalApplication = application
                    signInMsal()
                }
                override fun onError(exception: MsalException) {
                    Logger.info("initMsal error : ${exception}")
                    runOnUiThread { isBusy = false }
                }
            })
    }

    /**
     * If no application exists yet, this goes back through loginWithAzure, which rebuilds the
     * configuration and ends up here again through initMsal.
     */
    fun signInMsal() {
        if (mMsalApplication == null) {
            loginWithAzure()
        } else {
            // Requests only the "user.read" scope.
            mMsalApplication!!.signIn(this,"", arrayOf("user.read"), object : com.microsoft.identity.client.AuthenticationCallback{
                override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                    Logger.info("signInMsal success")
                    // After the token is handed on, the account is signed out right away, so no
                    // MSAL account stays signed in between attempts. A null result does nothing
                    // here.
                    if (authenticationResult != null) {
                        loginWithToken(authenticationResult.accessToken)
                        signOutMsal()
                    }
                }
                override fun onError(exception: MsalException?) {
                    Logger.info("signInMsal error : ${exception?.message} ${exception?.errorCode}")
                    showToast("Signin error : ${exception?.message}")
                    runOnUiThread { isBusy = false }
                }
                override fun onCancel() {
                    Logger.info("signInMsal cancel")
                    runOnUiThread { isBusy = false }
                }
            })
        }
    }

    fun signOutMsal() {
        // Relies on mMsalApplication being set; it is only called from signInMsal's success path,
        // where it is.
        mMsalApplication!!.signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
            override fun onSignOut() {}
            override fun onError(exception: MsalException) {
                Logger.info("singOutMsal error : " + exception.message)
            }
        })
    }

    /**
     * Dispatches on the recorded loginType rather than on the request code alone. For example, a
     * QR tap sets "qr"; a RESULT_OK return under 889 with qrcode "abc" reaches
     * presenter.loginQrCode("abc").
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (loginType) {
            "facebook" -> mCallbackManager.onActivityResult(requestCode, resultCode, data)
            "google" -> {
                if (requestCode == 888) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    handleGoogleSignInResult(task)
                }
            }
            "azure" -> {
                // The ADAL context may not exist yet at this point, so it is rebuilt from the
                // tenant before the result is handed over.
                if (!::mAuthContext.isInitialized) {
                    initAdalContext()
                }
                mAuthContext.onActivityResult(requestCode, resultCode, data)
            }
            "oauth" -> {
                // Released whatever the outcome. A token is forwarded only for request code 886,
                // RESULT_OK and a non-empty value.
                isBusy = false
                if (requestCode == 886 && resultCode == Activity.RESULT_OK) {
                    val token = data?.getStringExtra("token") ?: ""
                    if (token.isNotEmpty()) {
                        performLogin("oauth", token)
                    }
                }
            }
            "qr" -> if (requestCode == 889 && resultCode == Activity.RESULT_OK) {
                val qrcode = data?.getStringExtra("qrcode") ?: ""
                if (qrcode.isNotEmpty()) {
                    performLogin("qr", qrcode = qrcode)
                }
            }
            "ptt" -> {
                // Same rule as the oauth branch, but for request code 887.
                isBusy = false
                if (requestCode == 887 && resultCode == Activity.RESULT_OK) {
                    val token = data?.getStringExtra("token") ?: ""
                    if (token.isNotEmpty()) {
                        performLogin("ptt", token)
                    }
                }
            }
        }
    }


    // MARK - HANDLER-----------------------------------------------------------------
    private fun onBackClick() {
        presenter.openHelp()
    }

    private fun onForgotPasswordClick() {
        presenter.openOnboarding()
    }

    private fun onRegisterLinkClick() {
        openRegisterRedirect()
    }

    /**
     * The local path is not guarded by isBusy. Remote taps while isBusy is set are ignored. Types
     * "7" and "3" both use loginWithOAuth, which branches on "3" to build the SAML URL.
     */
    private fun onLoginButtonClick() {
        if (isLocalLogin()) {
            loginType = "default"
            performLogin(loginType)
        } else {
            if (!isBusy) {
                isBusy = true
                if ("1" == presenter.loginType) {
                    loginType = "azure"
                    loginWithAzure()
                } else if ("7" == presenter.loginType) {
                    loginType = "oauth"
                    loginWithOAuth()
                } else if ("3" == presenter.loginType) {
                    loginType = "ptt"
                    loginWithOAuth()
                }
            }
        }
    }

    /**
     * An ApiException is only logged. A missing idToken becomes an empty string. The client is
     * signed out after both outcomes, so the next tap starts from a signed-out client.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            performLogin("google", account!!.idToken ?: "")
        } catch (e: ApiException) {
            Logger.error("handleSignInResult:error " + e.statusCode)
        }
        mGoogleSignInClient.signOut()
    }

    private fun openRegisterRedirect() {
        // Backend "7" opens the configured registration URL in a web view; any other backend opens
        // the in-app registration screen.
        if (mDataManager.loginBackend == "7") {
            val registerRedirect = mDataManager.registerRedirect
            WebviewActivity.start(this, registerRedirect, 2)
        } else {
            openLocalRegister()
        }
    }

    private fun openLocalRegister() {
        NewRegisterActivity.start(this)
    }

    /**
     * Does nothing when NetworkUtil reports no network, or when loginType matches no branch. The
     * QR path sends only qrcode, and the token paths send only token; the default path sends the
     * trimmed username and password.
     */
    private fun performLogin(loginType: String, token: String = "", qrcode: String = "") {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            when (loginType) {
                "default" -> presenter.login(rememberFlag, edtUsername.text.toString().trim(), edtPassword.text.toString().trim(), fromTalsazoLogin)
                "facebook" -> presenter.loginSocial(loginType, token)
                "google" -> presenter.loginSocial(loginType, token)
                "qr" -> presenter.loginQrCode(qrcode)
                "ptt" -> presenter.loginSso(token)
                "oauth" -> presenter.loginOAuth(token)
            }
        }
    }

    /**
     * Clearing the text fires any watchers added by showSaved and showEmpty. The remote-login
     * failure row is left as it is.
     */
    private fun clearInputs() {
        edtUsername.requestFocus()
        edtUsername.setText("")
        edtPassword.setText("")
        llError.visibility = View.GONE
    }

}
