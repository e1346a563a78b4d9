/*
 * Shows one informative page, fetched by id, as HTML in a WebView under a titled toolbar. start
 * passes the id as an extra. onCreate reads it, asks the presenter for the DataManager and then,
 * if the network check passes, requests the page. Results come back through setDataManager and
 * showInformative. showInformative ends by building the toolbar from dataManager, so
 * setDataManager must already have run.
 */
package com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.santalu.emptyview.EmptyView
import app.ui.helpers.setBackgroundColor
import logging.Logger
import app.page.InformativeDetailPresenter
import app.page.InformativeDetailView
import com.talsazo.blcp.R.id as ViewIds
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PageActivity : BaseMvpActivity(), InformativeDetailView {

    companion object PageLauncher {

        /**
         * Uses plain startActivity, so no result comes back, and the id is the only extra.
         */
        fun start(activity: Activity, informativeId: Int) {
            val starter = Intent(activity, PageActivity::class.java)
            starter.putExtra("EXTRAS_INFORMATIVE_ID", informativeId)
            activity.startActivity(starter)
        }
    }

    @Inject
    lateinit var presenter: InformativeDetailPresenter

    /**
     * Set only in showInformative; setupToolbar reads its title, so the toolbar can be built only
     * after a page arrives.
     */
    private lateinit var informative: Informative

    private lateinit var dataManager: DataManager

    /**
     * Stays 0 when the launch carries no extras, and getInt also returns 0 for a missing key.
     */
    private var informativeId: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_page
    }

    override fun showMessageRes(messageRes: Int) {
        // Takes the DataManager from the presenter rather than from the lateinit field, so it does
        // not depend on setDataManager having run.
        ServiceResult.onAlertError(this, messageRes, presenter.dataManager)
    }

    override fun showLoading() {
        // hideLoading switches this same EmptyView back to its content state.
        findViewById<EmptyView>(ViewIds.emptyView).showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(ViewIds.emptyView).showContent()
    }

    override fun showInformative(mInformative: Informative?) {
        // The !! throws NullPointerException if a null page is delivered.
        informative = mInformative!!

        // set up web view
        findViewById<WebView>(ViewIds.webView).getSettings().setBuiltInZoomControls(true)
        // JavaScript and DOM storage let script-driven description HTML run and keep local state;
        // overview mode with a wide viewport fits wide content to the screen.
        findViewById<WebView>(ViewIds.webView).getSettings().setJavaScriptEnabled(true)
        findViewById<WebView>(ViewIds.webView).getSettings().setDomStorageEnabled(true)
        findViewById<WebView>(ViewIds.webView).getSettings().setLoadWithOverviewMode(true)
        findViewById<WebView>(ViewIds.webView).getSettings().setUseWideViewPort(true)

        // render the description, scaling images to the view width
        Observable.just(mInformative.description)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data -> findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;}</style>$data", "text/html", "UTF-8", "") }

        // Observable.just captures the description at once and the load is posted to the main
        // thread, so the toolbar is set up before the HTML loads; the prepended style caps images
        // at the view width and keeps their aspect ratio.
        setupToolbar()
    }

    fun passDataManager() {
        presenter.passDataManager()
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager

        // Keeps the DataManager for setupToolbar and colors the toolbar from its header color.
        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColor(mDataManager.getHeaderBackgroundColor())
    }

    override fun showError(error: Throwable) {

        Logger.error(error.message.toString())
        showToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        readExtras()
        // The DataManager is requested before the page, since showInformative needs dataManager
        // for the toolbar.
        passDataManager()
        loadInformative()
    }

    fun readExtras() {
        val bundle = intent.extras

        if (bundle != null) {
            informativeId = bundle.getInt("EXTRAS_INFORMATIVE_ID")
        }
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
        val title = informative.title
        setupToolbarHeaderColor(toolbar, title, dataManager)
    }

    fun loadInformative() {
        // No request is made when the network check fails.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadInformativeDetail(informativeId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The toolbar's home arrow behaves like the back button, and super still receives the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
