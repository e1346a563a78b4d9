/*
 * Checks how WebviewActivity treats the URLs its WebViewClient is asked to load. SAML (type 1) and
 * OAuth (type 2) logins finish with RESULT_OK and a "token" extra taken from the redirect. A plain
 * page started with no type stays open on any link. The tests call shouldOverrideUrlLoading on the
 * shadow's client directly, so no page is really fetched.
 */
package com.talsazo.hrd.ui.main.webview

import android.app.Activity
import android.webkit.WebView
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.login.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Web login (SAML, type 1 as the login screen starts it) and a plain web page. */
@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {
    /**
     * The login URL is api_url with "api" swapped for "saml/login", as type 1 is started.
     */
    @Test
    fun samlRedirectHandsTheTokenBackToTheLogin() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val apiUrl = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.api_url)
            val web = Started.by { WebviewActivity.start(it, apiUrl.replace("api", "saml/login"), 1) }
            val webView = web.findViewById<WebView>(R.id.webView)
            assertEquals(apiUrl.replace("api", "saml/login"), shadowOf(webView).lastLoadedUrl)
            // The success redirect is api_url's base plus "login/saml/success?data=tok42", and the
            // value of data, tok42, becomes the token.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, apiUrl.replace("api/", "login/saml/success?data=tok42"))
            assertTrue(web.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
            assertEquals("tok42", shadowOf(web).resultIntent.getStringExtra("token"))
        } finally {
            backend.stop()
        }
    }

    /**
     * Type 2 starts on an outside authorize page; only the redirect back to the app's own
     * account/validate path ends it.
     */
    @Test
    fun oauthValidationRedirectHandsBackTheCodeWithoutTheFragment() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val apiUrl = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.api_url)
            val web = Started.by { WebviewActivity.start(it, "https://sso.example.org/authorize", 2) }
            val webView = web.findViewById<WebView>(R.id.webView)
            // The redirect carries "?code=c0de#_=_", and the token handed back must be c0de
            // without the "#_=_" fragment.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, apiUrl.replace("api/", "account/validate/?code=c0de#_=_"))
            assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
            assertEquals("c0de", shadowOf(web).resultIntent.getStringExtra("token"))
        } finally {
            backend.stop()
        }
    }

    /**
     * Started without a login type, the activity loads the given URL as is.
     */
    @Test
    fun plainPageLoadsAndOtherLinksKeepItOpen() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val web = Started.by { WebviewActivity.start(it, "https://hrd.example.com/page/about") }
            val webView = web.findViewById<WebView>(R.id.webView)
            assertEquals("https://hrd.example.com/page/about", shadowOf(webView).lastLoadedUrl)
            // Even a link shaped like the SAML success redirect does not finish a plain page.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://hrd.example.com/login/saml/success?data=x")
            assertTrue(!web.isFinishing)
        } finally {
            backend.stop()
        }
    }
}
