/*
 * Lets the user pick an app language from a list and apply it. A caller opens the screen with
 * start, passing a config list, and readExtras stores it. The DataManager arrives through
 * showLanguages, and the adapter is then built from both. Each row tap reports a locale through
 * onLanguageSelected, and the Apply button sends it to the presenter. onLanguageUpdated then saves
 * it, switches the locale and returns RESULT_OK to the caller.
 */
package com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.response.success.config.ConfigDict
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import settings.language.LanguageAdapter
import settings.language.LanguagePresenter
import settings.language.LanguageView
import app.hrd.ui.LocaleHelper
import logging.Logger
import com.talsazo.blcp.R.id as ViewIds
import javax.inject.Inject

class LanguageActivity : BaseMvpActivity(), LanguageView,
        LanguageAdapter.OnLanguageSelectedListener {

    companion object LanguageLauncher {

        val configListKey = "EXTRAS_CONFIG_LIST"
        private val superAdminKey = "EXTRAS_SUPER_ADMIN"

        /**
         * Starts the screen for a result, so the caller's onActivityResult receives requestCode
         * with RESULT_OK once a language is applied; the config list travels as a Parcelable
         * extra.
         */
        fun start(activity: Activity, configList: ConfigDict.ConfigList, requestCode: Int) {
            val starter = Intent(activity, LanguageActivity::class.java)
            starter.putExtra(configListKey, configList)
            activity.startActivityForResult(starter, requestCode)
        }
    }

    @Inject
    lateinit var presenter: LanguagePresenter

    @Inject
    lateinit var adapter: LanguageAdapter

    private lateinit var configList: ConfigDict.ConfigList

    /**
     * Assigned only in showLanguages, and being lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager

    private var loadingDialog: LoadingDialog? = null

    private var isSuperAdmin = false
    /**
     * Holds the last locale reported by the adapter; the setter is private, so only
     * onLanguageSelected changes it while other classes can still read it.
     */
    var localeName = ""
        private set

    override fun getLayoutResId(): Int {
        return R.layout.activity_language
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    override fun showLoading() {
        loadingDialog?.showDialog()
    }

    override fun hideLoading() {
        loadingDialog?.hideDialog()
    }

    override fun getView() {
        findViewById<TextViewCustom>(ViewIds.btnApply).text = dataManager.getDict("apply")
    }

    override fun initToolbar() {
        val toolbar = findViewById<View>(ViewIds.includeToolBar).findViewById<Toolbar>(ViewIds.toolBar)
        setupToolbarHeaderColor(toolbar, dataManager.getDict("change_language"), dataManager)
    }

    /**
     * Besides keeping the DataManager for later calls, this colors the toolbar and tints the Apply
     * button from its header and primary colors.
     */
    override fun showLanguages(mDataManager: DataManager) {
        dataManager = mDataManager

        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColor(mDataManager.getHeaderBackgroundColor())
        findViewById<TextViewCustom>(ViewIds.btnApply).setBackgroundTint(mDataManager.getPrimaryColor())
    }

    override fun showError(error: Throwable) {

        Logger.error(error.message.toString())
        showToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView because presenter is a lateinit field filled by
        // the component.
        activityComponent.inject(this)
        presenter.attachView(this)

        // readExtras runs before initViews because setupAdapter needs configList and isSuperAdmin.
        readExtras()
        initViews()
    }

    fun readExtras() {
        val bundle = intent.extras

        if (bundle != null) {
            // The !! throws if the config list extra is missing; if the bundle itself is null,
            // configList stays unset and setupAdapter fails later.
            configList = bundle.getParcelable(configListKey)!!
            // Bundle.getBoolean returns false when the key is absent.
            isSuperAdmin = bundle.getBoolean(superAdminKey)
        }
    }

    fun initViews() {

        loadingDialog = LoadingDialog(this)

        presenter.loadLanguages()
        presenter.showLoading()
        presenter.hideLoading()
        // setupAdapter reads dataManager, so showLanguages must already have assigned it at this
        // point.
        setupAdapter()
        setupRecyclerView()

        // localeName is read when the button is clicked, so the request carries the latest
        // selection rather than the value at setup time.
        findViewById<TextViewCustom>(ViewIds.btnApply)
                .setOnClickListener { presenter.updateLanguage(UpdateProfileLanguageRequest(localeName)) }
    }

    fun setupAdapter() {
        adapter.setup(this, dataManager, configList, isSuperAdmin)
        adapter.setListener(this)
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    /**
     * Saves the locale before applying it with LocaleHelper, then reports RESULT_OK and closes so
     * the caller can react to the change.
     */
    override fun onLanguageUpdated() {
        dataManager.saveLocale(localeName)
        LocaleHelper.setLanguage(this, localeName)

        setResult(RESULT_OK)
        finish()
    }

    /**
     * Only records the choice; nothing is sent until Apply is pressed.
     */
    override fun onLanguageSelected(localeName: String) {
        this.localeName = localeName
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The toolbar's home arrow behaves like the back button, and the event is still passed to
     * super, whose return value is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
