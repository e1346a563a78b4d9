/*
 * Shows slot content in a WebView after an optional identification step. onCreate injects and
 * attaches the SlotDetailPresenter and reads the classes or course, slot and ids from the
 * launching intent. It then asks the presenter to bind the DataManager and show the placeholder,
 * and calls startIdentification. Identification, or a direct onContinueMaterial, leads to
 * loadProgress, which requests slot details for the classes, course, onboard or learning-path
 * context. The presenter answers through showContent, which installs session cookies and loads the
 * mobile page for a course; back returns RESULT_OK to the caller.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.NetworkUtil
import app.ui.helpers.setBackgroundColor
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_material_weblink.*
import logging.Logger
import slot.detail.SlotDetailPresenter
import slot.detail.SlotDetailView

class MaterialScormActivity: BaseMvpActivity(),
    SlotDetailView, IdentificationHelper.ContinueListener {

    @Inject
    lateinit var presenter: SlotDetailPresenter

    /**
     * This field is lateinit and assigned only in bindDataManager, so showPlaceholder,
     * showMessageRes and startIdentification depend on that call having happened first.
     */
    private lateinit var mDataManager: DataManager
    /**
     * readIntentExtras sets either classes or course, and which one is non-null decides the branch
     * taken in loadProgress and showContent.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var slot: Slot? = null
    private var sectionId: Int = 0
    /**
     * These stay 0 when the intent has no such extra, as after start(). Wherever both are checked,
     * a non-zero onboardId takes precedence over learningPathId.
     */
    private var onboardId: Int = 0; private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0; private var learningPathSectionId: Int = 0

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, this.mDataManager)
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Throws(MalformedURLException::class)
    override fun showContent(mContent: Content, sessionId: String) {
        this.webView.settings.javaScriptEnabled = true
        this.webView.settings.domStorageEnabled = true

        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true)

        CookieManager.getInstance().setAcceptCookie(true)

        // Stored cookies are cleared before csrftoken comes from the DataManager and sessionid
        // from the presenter's sessionId, both set on the host of the API URL.
        CookieManager.getInstance().removeAllCookies(null)

        CookieManager.getInstance().setCookie(URL(getString(R.string.api_url)).host,
            String.format("csrftoken=%s", this.mDataManager.csrfToken))

        CookieManager.getInstance().setCookie(URL(getString(R.string.api_url)).host,
            String.format("sessionid=%s", sessionId))

        val PATTERN = "/api"
        // The web base comes from the API URL with each "/api" replaced by "/mobile". The formats
        // below append "course/..." directly after it.
        val basePattern = getString(R.string.api_url).replace(PATTERN, "/mobile", false)

        // A page is loaded here only for a course launch; for a classes launch the WebView is
        // configured but given no URL. For example, course 12 and slot 3 with no onboard or
        // learning path give base + "course/12/playlist/3/". With onboardId 5 and section 2 the
        // URL becomes base + "course/12/playlist/3?onboard_id=5&onboard_sectionid=2".
        if (course != null) {

            if (onboardId == 0 && learningPathId == 0) {
                val loadUrl = String.format("%scourse/%d/playlist/%d/", basePattern, course!!.id, slot!!.id)
                this.webView.loadUrl(loadUrl)
            }
            else if (onboardId != 0) {
                val loadUrl = String.format("%scourse/%d/playlist/%d?onboard_id=%d&onboard_sectionid=%d",
                    basePattern, course!!.id, slot!!.id, onboardId, onboardSectionId)
                this.webView.loadUrl(loadUrl)
            }
            else {
                val loadUrl = String.format("%scourse/%d/playlist/%d?learningpath_id=%d&learningpath_sectionid=%d",
                    basePattern, course!!.id, slot!!.id, learningPathId, learningPathSectionId)
                this.webView.loadUrl(loadUrl)
            }
        }

        // The loading view shown by startIdentification is cleared each time a page finishes
        // loading.
        this.webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                this@MaterialScormActivity.hideLoading()
            }
        }

        val activity = this
        // Downloads started inside the page go to openDownloadUrl, which hands the URL to another
        // app through ACTION_VIEW.
        this.webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            openDownloadUrl(activity, url, userAgent, contentDisposition, mimeType, contentLength
            )
        }
    }

    fun requestData() {
        this.presenter.bindDataManager()
        this.presenter.showPlaceholder()
    }

    override fun onContinueMaterial() {
        loadProgress()
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a start() launch leaves sectionId and all
     * onboard and learning-path ids at 0. A non-null classes extra wins, and the course extra is
     * then not read.
     */
    fun readIntentExtras() {
        intent.extras?.let {

            if (it.getParcelable<Classes>(KEY_CLASSES) != null) {
                this.classes = it.getParcelable(KEY_CLASSES)
            }
            else {
                this.course = it.getParcelable(KEY_COURSE)
            }

            this.slot = it.getParcelable(KEY_SLOT)
            sectionId = it.getInt(KEY_SECTION_ID)
            onboardId = it.getInt(KEY_ONBOARD_ID)
            onboardSectionId = it.getInt(KEY_ONBOARD_SECTION_ID)
            learningPathId = it.getInt(KEY_LEARNINGPATH_ID)
            learningPathSectionId = it.getInt(KEY_LEARNINGPATH_SECTION_ID)
        }
    }

    override fun bindDataManager(mDataManager: DataManager) {

        this.mDataManager = mDataManager

        this.toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /** Placeholder */
    override fun showPlaceholder() {
        setupToolbarHeaderColor(this.toolBar, this.slot?.name ?: "", this.mDataManager)
    }

    /**
     * Without network nothing happens. The course branch uses the same precedence as showContent:
     * plain course first, then onboard, then learning path. Every branch requires slot to be
     * non-null.
     */
    fun loadProgress() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {

            if (classes != null) {
                this.presenter.loadClassesSlotDetail(classes!!.id, slot!!.id)
            }

            course?.let {
                if (onboardId == 0 && learningPathId == 0) presenter.loadCourseSlotDetail(course!!.id, slot!!.id)
                else if (onboardId != 0) presenter.loadOnboardSectionCourseSlotDetail(onboardId, onboardSectionId, course!!.id, slot!!.id)
                else presenter.loadLearningPathSectionCourseSlotDetail(learningPathId, learningPathSectionId, course!!.id, slot!!.id)
            }
        }
    }

    fun startIdentification() {
        showLoading()

        /** Optional Identify Material */
        if (course != null && sectionId != 0 && slot != null && onboardId == 0 && learningPathId == 0) {
            val identificationHelper = IdentificationHelper(this@MaterialScormActivity)
            identificationHelper.startSlot(course!!.id, sectionId, slot!!.id, mDataManager, lifecycle, this@MaterialScormActivity)
            return
        }
        /** Optional Identify Material */

        onContinueMaterial()
    }

    override fun showLoading() {
        this.emptyView?.showLoading()
    }

    override fun hideLoading() {
        this.emptyView?.showContent()
    }

    /** Activity Contract Up / Back */
    override fun onBackPressed() {
        // The launching intent is returned with RESULT_OK, so the caller's request 999 receives a
        // success result.
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }
    /** Activity Contract Up / Back */

    /** Overrides - START */
    override fun getLayoutResId(): Int = com.talsazo.blcp.R.layout.activity_material_weblink

    /** Lifecycle - START */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)
        this.presenter.attachView(this)

        this.readIntentExtras()
        this.requestData()

        this.startIdentification()
    }

    override fun onDestroy() {
        super.onDestroy()

        this.presenter.detachView()
    }
    /** Lifecycle - END */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button behaves like back, so it also reports RESULT_OK.
            android.R.id.home -> { onBackPressed() }
        }
        return super.onOptionsItemSelected(item)
    }
    /** Overrides - END */

    private fun openDownloadUrl(activity: Activity, url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        activity.startActivity(intent)
    }

    companion object {

        private const val KEY_CLASSES = "EXTRAS_CLASSES"
        private const val KEY_COURSE = "EXTRAS_COURSE"
        private const val KEY_SLOT = "EXTRAS_SLOT"
        private const val KEY_SECTION_ID = "EXTRAS_SECTION_ID"
        private const val KEY_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        private const val KEY_ONBOARD_SECTION_ID = "EXTRAS_ONBOARD_SECTION_ID"
        private const val KEY_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val KEY_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"

        /**
         * This launches a classes slot without section or path ids, so readIntentExtras reads them
         * all as 0.
         */
        fun start(activity: Activity, mClasses: Classes, mSlot: Slot) {
            val intent = Intent(activity, MaterialScormActivity::class.java)
            intent.putExtra(KEY_CLASSES, mClasses)
            intent.putExtra(KEY_SLOT, mSlot)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * This launches a course slot with its section and optional onboard or learning-path ids;
         * pass 0 for any context that does not apply.
         */
        fun startWithCourse(activity: Activity, mCourse: Course, mSlot: Slot, sectionId: Int,
                            onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int) {
            val intent = Intent(activity, MaterialScormActivity::class.java)
            intent.putExtra(KEY_COURSE, mCourse)
            intent.putExtra(KEY_SLOT, mSlot)
            intent.putExtra(KEY_SECTION_ID, sectionId)
            intent.putExtra(KEY_ONBOARD_ID, onboardId)
            intent.putExtra(KEY_ONBOARD_SECTION_ID, onboardSectionId)
            intent.putExtra(KEY_LEARNINGPATH_ID, learningPathId)
            intent.putExtra(KEY_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            activity.startActivityForResult(intent, 999)
        }

    }
}
