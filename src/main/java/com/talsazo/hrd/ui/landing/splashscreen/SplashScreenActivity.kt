/*
 * Drives startup as a chain of presenter callbacks. onCreate requests the config, and showVersion
 * starts the analytic session with the device's IPv4 address and any launch deep link.
 * onSessionHandled then asks for the login check, and onLoggedIn or onNotLoggedIn opens the next
 * screen and finishes this one. The lite-package flavor with no saved workspace path leaves at
 * once for CloudemyActivity instead.
 */
package com.talsazo.hrd.ui.landing.splashscreen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.talsazo.blcp.BuildConfig
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.version.Version
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity
import app.hrd.ui.DeepLinkHandler
import di.splash.StartupPresenter
import di.splash.StartupView
import kotlinx.android.synthetic.main.activity_splash_screen.*
import java.net.Inet4Address
import java.net.NetworkInterface
import javax.inject.Inject

/**
 * Launcher: config, dictionary and version through StartupPresenter, then the analytic session,
 * then the login check routes to the login screen the config names, or to the main screen.
 */
class SplashScreenActivity : BaseMvpActivity(), StartupView {

    @Inject
    lateinit var presenter: StartupPresenter

    /**
     * The launching intent's data URI as a string, null when started without one; kept until login
     * is decided.
     */
    private var deepLink: String? = null

    override fun getLayoutResId(): Int = R.layout.activity_splash_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        deepLink = intent.data?.toString()
        // The lite package asks for its workspace first, unless one is saved; CloudemyActivity comes
        // back here with the extra once the workspace domain is saved.
        if (BuildConfig.FLAVOR == "talsazoLitePackageFlavor" && !intent.getBooleanExtra("EXTR_IS_AFTER_CLOUDEMY_ACTIVITY", false)
            && presenter.dataManager.litePackageBaseUrlPath.isEmpty()) {
            CloudemyActivity.start(this)
            finish()
            return
        }
        showLoading()
        // The app version from resources and the fixed platform name android go with the config
        // request.
        presenter.fetchConfig(getString(R.string.app_version), "android")
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showConfig(dataManager: DataManager, config: ConfigResponse) {}

    override fun showVersion(version: Version) {
        // Tracking the session with this IP and deep link leads, through onSessionHandled, to the
        // login check.
        presenter.trackAnalyticSession(deviceIpAddress(), deepLink)
    }

    override fun openWebUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onSessionHandled() {
        presenter.checkLogin()
    }

    override fun onLoggedIn() {
        if (deepLink != null) {
            // A deep link wins over the main screen; either way the splash finishes, so Back does
            // not return to it.
            DeepLinkHandler(this).handle(this, Uri.parse(deepLink))
        } else {
            MainActivity.launch(this)
        }
        finish()
    }

    /** A deep link met while logged out was stored by the analytic session (401); login opens it. */
    override fun onNotLoggedIn(dataManager: DataManager) {
        // Only the exact value "0" picks the older LoginActivity; any other value opens
        // NewLoginActivity.
        if (dataManager.configLoginLayout == "0") {
            LoginActivity.startWithDeepLink(this)
        } else {
            NewLoginActivity.launchWithDeepLink(this)
        }
        finish()
    }

    override fun showMessageRes(messageResId: Int) {
        hideLoading()
        // Hides the spinner first so the dialog for the HTTP code is not shown over it.
        ServiceResult.onAlertError(this, messageResId, presenter.dataManager)
    }

    override fun showError(e: Throwable) {
        // Unlike showMessageRes, the spinner is left as it is.
        ServiceResult.onThrowableException(this, e)
    }

    override fun showLoading() {
        progressSplash.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressSplash.visibility = View.GONE
    }

    private fun deviceIpAddress(): String {
        return NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: ""
    }
}
