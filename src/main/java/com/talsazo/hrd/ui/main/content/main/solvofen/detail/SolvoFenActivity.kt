/*
 * Shows one public learning item as a list inside a RecyclerView, with an EmptyView switching
 * between loading and content. onCreate reads the id and calls sendDataManager, setupToolbar and
 * initView on the presenter in that order, then loads the detail only when the network is
 * available. The view's setupToolbar reads mDataManager, so setDataManager has to run before it.
 * When a SolvoFen arrives, showSolvoFen fills the injected adapter first and then has the
 * presenter attach it.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.solvofen.SolvoFenAdapter
import app.inject.solvofen.SolvoFenPresenter
import app.inject.solvofen.SolvoFenView
import com.santalu.emptyview.EmptyView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import javax.inject.Inject

/**
 * Public learning ("SolvoFen") detail: header with the enroll button, the progress of a pending
 * enrollment and the description, loaded by id.
 */
class SolvoFenActivity : BaseMvpActivity(), SolvoFenView {

    /**
     * Both injected fields are filled by activityComponent.inject in onCreate, before attachView.
     */
    @Inject
    lateinit var presenter: SolvoFenPresenter

    @Inject
    lateinit var adapter: SolvoFenAdapter

    /**
     * Set only through setDataManager. setupToolbar, the adapter setup and showMessageRes all read
     * it.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Stays 0 when the extra is absent, and that 0 is still passed to loadDetail.
     */
    private var solvoFenId = 0

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        solvoFenId = intent.getIntExtra(EXTRAS_PUBLIC_LEARNING_ID, 0)
        presenter.sendDataManager()
        presenter.setupToolbar()
        presenter.initView()
        // When offline, nothing is loaded and the list stays empty with only its layout manager
        // set.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadDetail(solvoFenId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back, and the call still goes on to super.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun setDataManager(dataManager: DataManager) {
        mDataManager = dataManager
    }

    override fun setupToolbar() {
        setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), mDataManager.getDict("public_learning"), mDataManager)
    }

    override fun initView() {
        // The layout manager is set once here; the adapter is attached only later, in
        // setupRecyclerView.
        findViewById<RecyclerView>(R.id.rvItem).layoutManager = LinearLayoutManager(this)
    }

    override fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
    }

    override fun showSolvoFen(learning: SolvoFen) {
        // The adapter gets its data before setupRecyclerView attaches it, so it is never attached
        // empty.
        adapter.setup(this, mDataManager, learning)
        presenter.setupRecyclerView()
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, mDataManager)
    }

    override fun showError(e: Throwable) {
        ServiceResult.onThrowableException(this, e)
    }

    companion object {
        /** Also set by the push handler (MyFirebaseMessagingService). */
        const val EXTRAS_PUBLIC_LEARNING_ID = "EXTRAS_PUBLIC_LEARNING_ID"

        fun start(activity: Activity, id: Int) {
            // Opened with plain startActivity, so this screen sends no result back.
            activity.startActivity(Intent(activity, SolvoFenActivity::class.java).putExtra(EXTRAS_PUBLIC_LEARNING_ID, id))
        }
    }
}
