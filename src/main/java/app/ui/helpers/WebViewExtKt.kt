/*
 * Installs a WebViewClient that sends http and https links to another app through ACTION_VIEW. It
 * returns false for other URLs, which lets the WebView load them itself. One override serves the
 * request-based callback and the other serves the older string-based one.
 */
package app.ui.helpers

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger

/**
 * 视图网页
 * 打开跳转网页链接
 */
fun WebView.openExternalLinks() {
    // This replaces any client already set on the WebView.
    this.webViewClient = object : WebViewClient() {
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Logger.log("webview :: " + " url1 is " + request?.url)
            // If request is null, the nullable toString gives "null", which fails both prefix
            // checks, so the method returns false.
            var url = request?.url.toString()
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view!!.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                // Returning true tells the WebView the load is handled, so the page does not
                // navigate.
                return true
            }
            return false
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Logger.log("webview :: " + " url2 is " + url)
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                view!!.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            return false
        }
    }
}
