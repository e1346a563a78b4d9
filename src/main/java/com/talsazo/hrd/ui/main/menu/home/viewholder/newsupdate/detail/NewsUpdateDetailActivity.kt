/*
 * Shows a single news update by id in a toolbar screen with a RecyclerView. onCreate reads the id
 * from the intent, asks the presenter for the DataManager and a loading state, and requests the
 * detail only when a network is available. The presenter answers through NewsUpdateView callbacks,
 * and showNewsUpdate hands the result to the injected adapter. Leaving the screen always reports
 * RESULT_OK to the caller that started it for a result.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundRes
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.logError
import newsupdate.NewsUpdateAdapter
import newsupdate.NewsUpdatePresenter
import newsupdate.NewsUpdateView

class NewsUpdateDetailActivity : BaseMvpActivity(), NewsUpdateView {

    /**
     * Stays 0 when the intent has no extras or neither key yields an id.
     */
    var newsUpdateId: Int = 0

    @Inject
    lateinit var presenter: NewsUpdatePresenter

    @Inject
    lateinit var adapter: NewsUpdateAdapter

    /**
     * Assigned only in showDataManager; showLoadingView, bindNewsUpdate and showMessageRes read
     * it, so they depend on that callback having run first.
     */
    private lateinit var mDataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        // The id must be read before requestDetail passes it to the presenter.
        readIntentExtras()
        loadData()
        requestDetail()
    }

    fun readIntentExtras() {
        intent.extras?.let {
            // Bundle.getInt returns 0 when the key is absent, and that 0 is what triggers the
            // fallback below.
            val _key: Int = it.getInt(DetailKey)
            // Fallback for intents that carry the id as a "content_id" string: {content_id="42"}
            // gives 42, a missing string gives 0, and a non-numeric one makes toInt throw
            // NumberFormatException.
            val _contentId = if (_key == 0) { it.getString("content_id")?.toInt() ?: 0 } else { _key }
            newsUpdateId = _contentId
        }
    }

    fun loadData() {
        presenter.setDataManager()
        presenter.showLoading()
    }

    fun requestDetail() {
        // Without a network no load is requested.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadNewsUpdate(newsUpdateId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routes the toolbar's home arrow through onBackPressed so it also sets RESULT_OK.
        if (item.itemId == android.R.id.home) {onBackPressed()}
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.getHeaderBackgroundColor())
        rootView.setBackgroundRes(R.color.white)
    }

    override fun showLoadingView() {
        setupToolbarHeaderColor(toolBar, "", mDataManager)
    }

    override fun showLoading() {
        emptyState.showLoading()
    }

    override fun showNewsUpdate(detail: NewsUpdate) {
        // The adapter gets its data before it is attached to the RecyclerView.
        bindNewsUpdate(detail)
        setupRecyclerView()
    }

    fun bindNewsUpdate(detail: NewsUpdate) {
        adapter.setup(this, mDataManager, detail)
    }

    fun setupRecyclerView() {
        rvItem.layoutManager = LinearLayoutManager(this)
        rvItem.adapter = adapter
    }

    override fun hideLoading() {
        emptyState.showContent()
    }

    override fun showError(error: Throwable) {
        logError(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(this, resId, mDataManager)
    }

    override fun onBackPressed() {
        // Set on every back press, so the caller's onActivityResult for request 999 always
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    companion object {

        private val newsUpdateIdKey = "EXTRAS_NEWS_UPDATE_ID"

        /**
         * Exposes the private key so that start and readIntentExtras use the same extra name.
         */
        val DetailKey: String get() {
            return newsUpdateIdKey
        }

        fun start(activity: Activity, newsUpdateId: Int) {
            val intent = Intent(activity, NewsUpdateDetailActivity::class.java)
            intent.putExtra(DetailKey, newsUpdateId)
            // request code checked by NewsUpdateListActivity.onActivityResult
            activity.startActivityForResult(intent, 999)
        }
    }
}
