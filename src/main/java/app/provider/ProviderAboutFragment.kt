/*
 * Shows "about" HTML for a content provider or content program in a WebView. newInstance packs an
 * id and a type into the arguments. onViewCreated reads them and, when the network is available,
 * asks the injected presenter to load the matching content. The presenter calls back showLoading
 * and hideLoading to switch the EmptyView, showAbout to render the body, and showError or
 * showMessageRes on failure. The presenter is attached in onCreate and detached in onDestroy, so
 * callbacks reach this fragment only between those two calls.
 */
package app.provider

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import logging.Logger
import com.talsazo.blcp.R.id as ViewIds

import com.talsazo.blcp.R
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.util.NetworkUtil
import com.santalu.emptyview.EmptyView

import javax.inject.Inject

class ProviderAboutFragment : BaseMvpFragment(), ProviderAboutView {


    override fun getLayoutResId() = R.layout.view_webview

    @Inject
    lateinit var presenter: ProviderAboutPresenter

    /**
     * Stays 0 until readArguments runs.
     */
    private var providerId : Int = 0
    private var type : String = ""

    companion object {
        /**
         * The keys must match those read in readArguments.
         */
        fun newInstance(providerId : Int, type : String): ProviderAboutFragment {
            val fragment = ProviderAboutFragment()
            val args = Bundle()

            args.putInt("ARGS_PROVIDER_ID", providerId)
            args.putString("ARGS_TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView because presenter is lateinit; reversed, the
        // access throws UninitializedPropertyAccessException.
        fragmentComponent.inject(this)
        presenter.attachView(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()
        loadContent()
    }

    fun readArguments(){

        val bundle = arguments

        if (bundle != null) {
            providerId = bundle.getInt("ARGS_PROVIDER_ID")
            // A missing type falls back to "contentprovider", and a missing id reads as 0 from
            // getInt.
            type = bundle.getString("ARGS_TYPE") ?:"contentprovider"

        }

    }

    fun loadContent(){
        // When no network is available, nothing is requested and the view is left as it is.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {

            // Any type other than these two loads nothing.
            if (type == "contentprovider")
            {
                presenter.loadProviderAbout(providerId)
            }
            else if(type == "contentprogram")
            {
                presenter.loadProgramAbout(providerId)
            }

        }
    }

    override fun showMessageRes(message: Int) {
        ServiceResult.onAlertError(hostActivity, message, presenter.mDataManager)
    }

    /**
     * A Throwable without a message shows the text "null", since toString is called on a null
     * message.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showLoading() {
        view?.findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        view?.findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
    }

    override fun showAbout(mContentProviderAbout: ContentProviderAbout) {

        // JavaScript is enabled so scripts inside the loaded body can run.
        view?.findViewById<WebView>(ViewIds.webView)?.settings?.javaScriptEnabled = true

        // Prepends a style rule that keeps images inline and scales them to at most the view's
        // width, keeping their aspect ratio, then loads the body as UTF-8 HTML.
        view?.findViewById<WebView>(ViewIds.webView)?.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + mContentProviderAbout.body, "text/html", "UTF-8", "")
    }


}
