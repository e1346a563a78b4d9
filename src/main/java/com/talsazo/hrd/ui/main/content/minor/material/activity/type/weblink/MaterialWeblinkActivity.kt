/*
 * Shows one learning-material web link in a WebView and reports back to the screen that opened it.
 * A launcher puts a class, a course (with section, onboard and learning-path ids) or a bare
 * content item into the Intent. onCreate reads those extras and asks the presenter to prepare. It
 * then either runs IdentificationHelper for a plain course slot or goes straight to
 * onContinueMaterial, which calls fetchContent. fetchContent picks the presenter load call from
 * the extras that are present. The SlotDetailView overrides (showContent, showError,
 * showMessageRes, setupWeblinkToolbar) are this screen's side of the presenter exchange, and the
 * loading view is cleared once the page finishes.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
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
import kotlinx.android.synthetic.main.activity_material_weblink.*
import logging.Logger

import java.net.URISyntaxException
import javax.inject.Inject

import app.inject.weblink.SlotDetailPresenter
import app.inject.weblink.SlotDetailView

/**
 * Being both the presenter view and the identification continue listener lets the identification
 * path and the direct path share one entry point, onContinueMaterial.
 */
class MaterialWeblinkActivity : BaseMvpActivity(), SlotDetailView, IdentificationHelper.ContinueListener {

    /**
     * Injected in onCreate before attachView; any use before injection throws because the property
     * is lateinit.
     */
    @Inject
    lateinit var presenter: SlotDetailPresenter
    /**
     * The two slot launchers use startActivityForResult with request code 999, so the caller gets
     * the result set in onBackPressed; the content launcher uses startActivity and expects no
     * result.
     */
    companion object Launcher {
        const val EXTRAS_COURSE = "EXTRAS_COURSE"
        const val EXTRAS_CLASSES = "EXTRAS_CLASSES"
        const val EXTRAS_SLOT = "EXTRAS_SLOT"
        const val EXTRAS_CONTENT = "EXTRAS_CONTENT"
        const val EXTRAS_SECTION_ID = "EXTRAS_SECTION_ID"
        const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        const val EXTRAS_ONBOARD_SECTION_ID = "EXTRAS_ONBOARD_SECTION_ID"
        const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        const val EXTRAS_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"

        /**
         * Sends no ids, so readIntentExtras leaves them all at 0 and course stays null;
         * startIdentification then skips identification and fetchContent takes the class branch.
         */
        fun start(activity: Activity, mClasses: Classes, mSlot: Slot) {
            val i = Intent(activity, MaterialWeblinkActivity::class.java)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_CLASSES, mClasses)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_SLOT, mSlot)
            activity.startActivityForResult(i, 999)
        }

        /**
         * The ids choose the loader: onboardId 3 gives the onboard call, learningPathId 7 with
         * onboardId 0 gives the learning-path call, and both 0 with a non-zero sectionId also
         * triggers identification first.
         */
        fun startWithCourse(activity: Activity, mCourse: Course, mSlot: Slot, sectionId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int) {
            val i = Intent(activity, MaterialWeblinkActivity::class.java)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_COURSE, mCourse)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_SLOT, mSlot)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_SECTION_ID, sectionId)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_ONBOARD_ID, onboardId)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_ONBOARD_SECTION_ID, onboardSectionId)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_LEARNINGPATH_ID, learningPathId)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)

            activity.startActivityForResult(i, 999)
        }

        /**
         * Only the content extra is set, so fetchContent goes straight to
         * presenter.displayContent.
         */
        fun start(activity: Activity, mContent: Content) {
            val i = Intent(activity, MaterialWeblinkActivity::class.java)
            i.putExtra(MaterialWeblinkActivity.EXTRAS_CONTENT, mContent)
            activity.startActivity(i)
        }
    }

    /**
     * Set in loadData and read by the toolbar, message, cookie and identification code; reading it
     * before loadData runs throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    /**
     * readIntentExtras sets at most one of classes and course.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var content: Content? = null
    private var slot: Slot? = null
    /**
     * Zero means the id was not supplied, because Bundle.getInt returns 0 for a missing key.
     */
    private var sectionId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    override fun getLayoutResId(): Int {
        return R.layout.activity_material_weblink
    }

    override fun loadData(mDataManager: DataManager) {
        this.dataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    /**
     * Prepares the presenter and starts its retry path before identification decides whether
     * material is fetched.
     */
    fun requestData() {
        presenter.initView()
        presenter.onRetry()
    }

    override fun showMessageRes(res: Int) {
        ServiceResult.onAlertError(this, res, dataManager)
    }

    /**
     * The title comes from the slot name, then the content name, then an empty string, so the
     * toolbar always gets a non-null title.
     */
    override fun setupWeblinkToolbar() {
        var name = slot?.name
        if (name == null) {
            name = if (content != null) {
                content!!.name ?: ""
            } else
                ""

        }
        setupToolbarHeaderColor(toolBar, name, dataManager)
    }

    /**
     * Turns on JavaScript and DOM storage and clears all cookies. The session and CSRF cookies are
     * then set only when the URL belongs to the app's own server, so other hosts never receive
     * them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun showContent(mContent: Content, sessionId: String) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeAllCookies(null)
        val baseUrl = getString(R.string.api_url).replace("api/", "")
        // The null check runs first, so the non-null assertion on contains is only reached for a
        // non-null URL.
        if (mContent.url != null && mContent.url?.contains(baseUrl)!!) {
            val session = String.format("sessionid=%s", dataManager.sessionId)
            val csrf = String.format("csrftoken=%s", dataManager.csrfToken)
            cookieManager.setCookie(baseUrl, session)
            cookieManager.setCookie(baseUrl, csrf)
        }
        mContent.url?.let { webView.loadUrl(it) }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideLoading()
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Logger.debug("url1 is " + request?.url.toString())
                if (request?.url.toString().startsWith("intent://")) {
                    try {
                        val context = view!!.context
                        val intent = Intent.parseUri(request?.url.toString(), Intent.URI_INTENT_SCHEME)

                        if (intent != null) {
                            view.stopLoading()
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null

                            val packageManager = context.packageManager
                            // If no activity matches, the page's browser_fallback_url extra is
                            // loaded instead, when present.
                            val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            if (info != null) {
                                context.startActivity(intent)
                            } else {
                                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                if (fallbackUrl != null)
                                    view.loadUrl(fallbackUrl)
                            }

                            return true
                        }
                    } catch (e: URISyntaxException) {
                        Logger.debug("Can't resolve intent://", e)
                    }

                }

                // False lets the WebView load ordinary http and https links in place.
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Logger.debug("url2 is $url")
                if (url != null && url.startsWith("intent://")) {
                    try {
                        val context = view!!.context
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

                        if (intent != null) {
                            view.stopLoading()
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null

                            val packageManager = context.packageManager
                            val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            if (info != null) {
                                context.startActivity(intent)
                            } else {
                                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                if (fallbackUrl != null)
                                    view.loadUrl(fallbackUrl)
                            }

                            return true
                        }
                    } catch (e: URISyntaxException) {
                        Logger.debug("Can't resolve intent://", e)
                    }

                }

                return false
            }
        }
    }

    /**
     * Logs the message, shows it as a toast and then passes the throwable to ServiceResult for
     * shared handling.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * The order matters: injection must come before attachView, and readIntentExtras must fill the
     * fields that requestData, startIdentification and fetchContent read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        requestData()
        startIdentification()
    }

    /**
     * course is read only when no classes extra exists, so an Intent that carries both is treated
     * as a class slot.
     */
    fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            val mClasses = bundle.getParcelable<Classes>(EXTRAS_CLASSES)
            if (mClasses != null) {
                classes = bundle.getParcelable(EXTRAS_CLASSES)
            } else {
                course = bundle.getParcelable(EXTRAS_COURSE)
            }
            slot = bundle.getParcelable(EXTRAS_SLOT)
            sectionId = bundle.getInt(EXTRAS_SECTION_ID)
            onboardId = bundle.getInt(EXTRAS_ONBOARD_ID)
            onboardSectionId = bundle.getInt(EXTRAS_ONBOARD_SECTION_ID)
            learningPathId = bundle.getInt(EXTRAS_LEARNINGPATH_ID)
            learningPathSectionId = bundle.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)
            content = bundle.getParcelable(EXTRAS_CONTENT)
        }
    }

    /**
     * Shows loading first and relies on onPageFinished to clear it. Identification runs only for a
     * course slot with a section and neither an onboard nor a learning-path id. For example,
     * sectionId 5 with onboardId 0 and learningPathId 0 goes through IdentificationHelper, while
     * onboardId 3 continues directly.
     */
    fun startIdentification() {
        showLoading()
        if (course?.id != null && sectionId != 0 && slot?.id != null && onboardId == 0 && learningPathId == 0) {
            val helper = IdentificationHelper(this)
            helper.startSlot(course!!.id, sectionId, slot!!.id, dataManager, lifecycle, this)
        } else {
            onContinueMaterial()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showLoading() {
        ev_slot_material.showLoading()
    }

    override fun hideLoading() {
        ev_slot_material.showContent()
    }

    /**
     * Without network nothing is requested and the loading view stays shown. The three checks are
     * independent ifs, so a class slot Intent that also carries content would trigger two
     * presenter calls.
     */
    fun fetchContent() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (classes != null) {
                presenter.loadClassSlotDetail(classes!!.id, slot!!.id)
            }
            if (course != null) {
                // Onboard takes priority over learning path: when both ids are non-zero, the
                // onboard loader is used.
                if (onboardId == 0 && learningPathId == 0) {
                    presenter.loadCourseSlotDetail(course!!.id, slot!!.id)
                } else if (onboardId != 0) {
                    presenter.loadOnboardSlotDetail(onboardId, onboardSectionId, course!!.id, slot!!.id)
                } else {
                    presenter.loadLearningPathSlotDetail(learningPathId, learningPathSectionId, course!!.id, slot!!.id)
                }
            }
            if (content != null) {
                presenter.displayContent(content!!)
            }
        }
    }

    override fun onContinueMaterial() {
        fetchContent()
    }

    /**
     * Home runs the same back path as the system button, so the result is set in both cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the launching Intent with RESULT_OK, so a caller using request code 999 gets its own
     * extras back.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }
}
