/*
 * Shows a learning-material PDF and picks which request loads it from the integer type passed in
 * the launching intent. On create, the activity reads its extras and asks the presenter for setup
 * and a loading view. It then checks write-storage permission, and only once that is granted does
 * it run an optional identification step for course slots before calling loadContent. The
 * presenter answers through the view callbacks, which load a local PDF file into the viewer,
 * record whether download is allowed and rebuild the menu. The download menu item passes a file
 * name and URL to a second injected presenter.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.NetworkUtil
import com.github.barteksc.pdfviewer.PDFView
import com.santalu.emptyview.EmptyView
import app.ui.helpers.setBackgroundColor
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_material_doc.*
import logging.Logger
import ui.material.MaterialDownloadPresenter
import ui.material.MaterialDownloadView

class MaterialDocActivity : BaseMvpActivity(), MaterialDownloadView, IdentificationHelper.ContinueListener {

    /**
     * Set in initWithDataManager; the toolbar title, menu tint and alert calls read it, so reading
     * it before that call throws because it is lateinit.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Filled from intent extras; which ones are set depends on the start method used, and
     * loadContent force-unwraps the ones its type needs.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var content: Content? = null
    private var slot: Slot? = null
    /**
     * Zero means unset, because getInt returns 0 for a missing key; loadContent and
     * startIdentification branch on that.
     */
    private var sectionId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var contentRequestId = 0

    /**
     * While false, every download menu item is hidden; only the two showPdf callbacks change it.
     */
    private var allowDownload = false

    /**
     * Selects the load path in loadContent: 1 class slot, 2 course slot, 3 or 5 a Content PDF, 4 a
     * content request report; when extras exist but lack EXTRAS_TYPE, getInt gives 0 and no branch
     * runs.
     */
    private var type = 1

    /**
     * filename is read only to name the type 4 download; url is set by showPdfFileFromUrl for that
     * same download.
     */
    private var filename = ""
    private var url = ""

    /**
     * Download permission follows the content's is_allow_download, with null treated as false;
     * invalidateOptionsMenu makes onCreateOptionsMenu run again with the new flag.
     */
    override fun showPdfFile(mContent: Content, filePdf: File) {
        this.content = mContent
        this.allowDownload = mContent.is_allow_download ?: false
        viewPdf.fromFile(filePdf).enableSwipe(true).load()
        invalidateOptionsMenu()
    }

    /**
     * The URL path always enables download and keeps the URL the type 4 download uses.
     */
    override fun showPdfFileFromUrl(urlFile: String, filePdf: File) {
        this.url = urlFile
        this.allowDownload = true
        viewPdf.fromFile(filePdf).enableSwipe(true).load()
        invalidateOptionsMenu()
    }

    /**
     * Reached from IdentificationHelper once identification completes, or straight from
     * startIdentification when it is skipped.
     */
    override fun onContinueMaterial() {
        loadContent()
    }

    override fun initWithDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    /**
     * A null message becomes the text "null" in both the log and the toast.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    override fun setupDocumentToolbar() {
        // Prefers the slot name, then the content name, otherwise an empty title.
        val title = slot?.name ?: content?.name ?: ""
        setupToolbarHeaderColor(toolBar, title, mDataManager)
    }

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_material_doc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must precede the attach calls, and both presenters must be attached and extras
        // read before initData starts the permission and loading chain.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.attach(this, lifecycle, downloadMode = DownloadFileListener.DOWNLOAD_MODE_FOR_FILE_FROM_VIEW_FILE_FRAGMENT)
        readIntentExtras()
        initData()
    }

    fun initData() {
        presenter.passDataManager()
        presenter.showLoadingView()
        checkStoragePermission()
    }

    fun readIntentExtras() {
        intent.extras?.let {
            classes = it.getParcelable("EXTRAS_CLASS")
            course = it.getParcelable("EXTRAS_COURSE")
            slot = it.getParcelable("EXTRAS_SLOT")
            sectionId = it.getInt("EXTRAS_SECTION_ID")
            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            content = it.getParcelable("EXTRAS_CONTENT")
            contentRequestId = it.getInt("EXTRAS_CONTENT_REQUEST_ID")
            filename = it.getString("EXTRAS_FILENAME") ?: ""
            type = it.getInt("EXTRAS_TYPE")
        }
    }

    /**
     * Nothing is requested without network; each branch force-unwraps its extras, so type 1
     * started via startWithCourse (no class) would throw.
     */
    fun loadContent() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            when (type) {
                1 -> {
                    presenter.downloadClassSlotDetail(classes!!.id, slot!!.id)
                }
                2 -> {

                    // An onboard id wins over a learning-path id when both are nonzero.
                    if (onboardId != 0) {
                        presenter.loadOnboardSlotDetail(onboardId, onboardSectionId, course!!.id, slot!!.id)
                    } else if (learningPathId != 0) {
                        presenter.loadLearningPathSlotDetail(learningPathId, learningPathSectionId, course!!.id, slot!!.id)
                    } else {
                        presenter.loadCourseSlotDetail(course!!.id, slot!!.id)
                    }
                }
                3, 5 -> {
                    presenter.downloadPdf(content!!)
                }
                4 -> {
                    presenter.requestContentReport(contentRequestId)
                }
            }
        }
    }

    /**
     *  Check Permission
     */
    fun checkStoragePermission() {
        // Request code 3 is the one onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    3)
        } else {
            startIdentification()
        }
    }

    fun startIdentification() {

        showLoading()

        val _course = course
        val _slot = slot

        // Identification runs only for a plain course slot with a nonzero section and no onboard
        // or learning-path id; every other case loads directly.
        if (_course != null && sectionId != 0 && _slot != null && onboardId == 0 && learningPathId == 0) {
            IdentificationHelper(this).startSlot(_course.id,
                    sectionId,
                    _slot.id,
                    mDataManager,
                    lifecycle,
                    this)
        } else {
            onContinueMaterial()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 3) {
            // A denial, or an empty result from a cancelled dialog, closes the activity.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startIdentification()
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Hands back RESULT_OK with the launching intent to callers that used
        // startActivityForResult with code 999.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        // Items are hidden rather than removed, and the tint loop below still runs over them.
        if (!allowDownload) {
            for (idx in 0 until menu.size()) {
                menu.getItem(idx).isVisible = false
            }
        }
        for (idx in 0 until menu.size()) {
            menu.getItem(idx).icon.apply {
                // mutate keeps the color filter from changing the same drawable used elsewhere.
                mutate()
                setColorFilter(
                        Color.parseColor(mDataManager.headerTextColor),
                        PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.menu_download -> {
                // Type 4 names the file from the extra, e.g. "report" gives "report.pdf", and uses
                // the URL from showPdfFileFromUrl; other types use the content URL and do nothing
                // when it is null.
                if (type == 4) {
                    presenterFile.requestDownload(
                            fileName = String.format("%s.pdf", filename),
                            urlFile = url
                    )

                } else {
                    val urlLink = content?.url
                    if (urlLink != null) {
                        presenterFile.requestDownload(
                                fileName = String.format("%s.pdf", content?.name ?: "download"),
                                urlFile = urlLink
                        )
                    }
                }
            }
        }
        // Every item, handled or not, also reaches the superclass handler.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Starts without requesting a result and with no course or slot, so identification is
         * skipped.
         */
        fun start(activity: Activity, mContent: Content, type: Int) {
            activity.startActivity(
                    Intent(activity, MaterialDocActivity::class.java).apply {
                        putExtra("EXTRAS_CONTENT", mContent)
                        putExtra("EXTRAS_TYPE", type)
                    }
            )
        }

        /**
         * All ids are passed through as given; zero onboard and learning-path ids route
         * loadContent to the plain course request and allow identification.
         */
        fun startWithCourse(activity: Activity,
                                 mCourse: Course,
                                 mSlot: Slot,
                                 mSectionId: Int,
                                 onboardId: Int,
                                 onboardSectionId: Int,
                                 learningPathId: Int,
                                 learningPathSectionId: Int,
                                 type: Int) {
            activity.startActivityForResult(
                    Intent(activity, MaterialDocActivity::class.java).apply {
                        putExtra("EXTRAS_COURSE", mCourse)
                        putExtra("EXTRAS_SLOT", mSlot)
                        putExtra("EXTRAS_SECTION_ID", mSectionId)
                        putExtra("EXTRAS_ONBOARD_ID", onboardId)
                        putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
                        putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
                        putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
                        putExtra("EXTRAS_TYPE", type)
                    }, 999
            )
        }

        fun start(activity: Activity, mClasses: Classes, mSlot: Slot, type: Int) {
            activity.startActivityForResult(
                    Intent(activity, MaterialDocActivity::class.java).apply {
                        putExtra("EXTRAS_CLASS", mClasses)
                        putExtra("EXTRAS_SLOT", mSlot)
                        putExtra("EXTRAS_TYPE", type)
                    },
                    999
            )
        }

        /**
         * Supplies only the request id and filename, which loadContent and the download item read
         * when type is 4.
         */
        fun launchWithFilename(activity: Activity, itemRequestId: Int, filename: String, type: Int) {
            activity.startActivity(
                    Intent(activity, MaterialDocActivity::class.java).apply {
                        putExtra("EXTRAS_CONTENT_REQUEST_ID", itemRequestId)
                        putExtra("EXTRAS_FILENAME", filename)
                        putExtra("EXTRAS_TYPE", type)
                    }
            )
        }
    }

    /**
     * Attached in onCreate with the view-file download mode before any download can be requested.
     */
    @Inject
    lateinit var presenterFile: DownloadFileListener

    @Inject
    lateinit var presenter: MaterialDownloadPresenter
}
