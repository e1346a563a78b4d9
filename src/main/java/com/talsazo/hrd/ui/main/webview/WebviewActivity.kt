/*
 * Shows a URL in a WebView and watches navigations during the login (type 1) and account
 * validation (type 2) flows. When a redirect carries a token, it returns the token to the caller
 * with setResult and finishes. start passes url and type as extras and picks the request code from
 * type. onCreate injects dependencies, attaches the QuestionPresenter, reads the extras and asks
 * the presenter for data. showData stores the DataManager that setupToolbar later reads, and the
 * EmptyView shows loading until the page finishes.
 */
package com.talsazo.hrd.ui.main.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.santalu.emptyview.EmptyView
import app.ui.helpers.applyBackgroundColor
import logging.logw
import app.webview.QuestionPresenter
import app.webview.QuestionView

class WebviewActivity : BaseMvpActivity(), QuestionView {

    private lateinit var dataManager: DataManager

    private var url = ""
    private var type = 0

    companion object launcher {

        /**
         * Any type other than 1 or 2, including the default 0, uses request code 999.
         */
        fun start(activity: Activity, url: String, type: Int = 0) {
            val intent = Intent(activity, WebviewActivity::class.java)
            intent.putExtra("EXTRAS_URL", url)
            intent.putExtra("EXTRAS_TYPE", type)
            // The request code tells the caller which flow returned
            if (type == 1) {
                activity.startActivityForResult(intent, 887)
            } else if (type == 2) {
                activity.startActivityForResult(intent, 886)
            } else {
                activity.startActivityForResult(intent, 999)
            }
        }
    }

    // Takes the token out of the login (type 1) or account validation (type 2) redirect and returns it to the caller
    private fun handleRedirectUrl(urlString: String) {
        // The match prefix is api_url with its "api/" replaced by the callback path. Replacing
        // that prefix with nothing leaves the rest of the URL, so for prefix P the URL P+abc
        // yields token abc.
        if (type == 1 && urlString.contains((getString(R.string.api_url).replace("api/", "login/saml/success?data=")))) {
            val token = urlString.replace(getString(R.string.api_url).replace("api/", "login/saml/success?data="), "")
            val intent = Intent()
            intent.putExtra("token", token)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        if (type == 2 && urlString.contains((getString(R.string.api_url).replace("api/", "account/validate/?code=")))) {
            // Besides the prefix, any "#_=_" text is also removed from the code.
            val token = urlString.replace(getString(R.string.api_url).replace("api/", "account/validate/?code="), "").replace("#_=_", "")
            val intent = Intent()
            intent.putExtra("token", token)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        // JavaScript and DOM storage are switched on before loading. removeAllCookies(null) clears
        // stored cookies, so the page starts without an earlier session.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeAllCookies(null)
        findViewById<WebView>(R.id.webView).loadUrl(url)
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideLoading()
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                logw("url1 is " + request?.url?.buildUpon()?.clearQuery()?.build())
                request?.url?.let { handleRedirectUrl(it.toString()) }
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
                logw("url2 is " + urlString?.substringBefore('?'))
                urlString?.let { handleRedirectUrl(it) }
                return false
            }
        }
    }

    fun initViews() {
        presenter.notifyData()
        presenter.notifyLoading()
        showLoading()
        presenter.notifyError()
    }

    /**
     * Fills the lateinit dataManager that setupToolbar reads; setupToolbar throws
     * UninitializedPropertyAccessException if it runs before this.
     */
    override fun showData(dataManager: DataManager) {
        this.dataManager = dataManager
        findViewById<Toolbar>(R.id.toolBar).applyBackgroundColor(dataManager.getHeaderBackgroundColor())
    }

    lateinit var presenter: QuestionPresenter

    /**
     * Without extras, url stays empty and type stays 0. A missing EXTRAS_URL becomes an empty
     * string, and a missing EXTRAS_TYPE reads as 0.
     */
    fun readIntentExtras() {
        if (intent.extras != null) {
            setUrl((intent.extras!!.getString("EXTRAS_URL")).orEmpty())
            setType(intent.extras!!.getInt("EXTRAS_TYPE"))
        }
    }

    override fun setupToolbar() {
        setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), "", dataManager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_material_weblink
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setUrl(url: String) {
        this.url = url
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun onBackPressed() {
        // RESULT_OK is sent with no data Intent, so the caller gets RESULT_OK but no token extra.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first, since presenter is a lateinit set by injection and attachView
        // would otherwise throw.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed so it returns the same result, and
        // super still runs afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called from onPageFinished; showContent switches the EmptyView out of its loading state.
     */
    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }
}
