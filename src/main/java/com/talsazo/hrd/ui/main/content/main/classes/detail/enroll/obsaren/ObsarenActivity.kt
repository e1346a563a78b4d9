/*
 * Shows an e-certificate in a list under a toolbar and a bottom bar, and lets the user share it as
 * an image. The screen can be opened for a class, a course, an onboard or a learning path.
 * readIntentExtras keeps at most one of these, and requestCertificate picks the matching presenter
 * load from it. The presenter answers through the ObsaRenView callbacks: setDataManager stores the
 * DataManager and colours the views, and showCertificate keeps the bitmap and binds the adapter.
 * onShare asks for storage permission when needed before presenter.showDialog, and showSaved sends
 * the kept bitmap to a share chooser.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.certificate.ObsaRenView
import app.certificate.ObsarenAdapter
import app.certificate.ObsarenPresenter
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setBackgroundTint
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.MediaUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import com.santalu.emptyview.EmptyView
import obsaren.ObsarenViewHolder
import javax.inject.Inject
import logging.Logger

class ObsarenActivity : BaseMvpActivity(), ObsaRenView, ObsarenViewHolder.ShareListener {
    @Inject
    lateinit var presenter: ObsarenPresenter
    @Inject
    lateinit var adapter: ObsarenAdapter
    /**
     * Assigned only in setDataManager. showMessageRes, showProgress, hideProgress and
     * bindCertificate read it, so that callback has to come first.
     */
    private lateinit var dataManager: DataManager

    /**
     * readIntentExtras sets at most one of these four, and requestCertificate loads the
     * certificate for whichever one is non-null.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    /**
     * Null until showCertificate runs; while it stays null, showSaved shares nothing.
     */
    private var certificateBitmap: Bitmap? = null
    /**
     * These four stay 0 unless startWithCoursePath passed them, because getInt falls back to 0 for
     * a missing key. requestCertificate reads 0 as "no path".
     */
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0

    companion object {
        /**
         * Every starter uses request code 999 and its own extra key. readIntentExtras checks the
         * keys in the order class, course, onboard, learning path.
         */
        fun startWithClasses(activity: Activity, mClasses: Classes) {
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra("ARGS_CLASSES", mClasses)
            activity.startActivityForResult(intent, 999)
        }

        fun startWithLearningPath(activity: Activity, mLearningPath: LearningPath) {
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra("EXTRAS_LEARNINGPATH", mLearningPath)
            activity.startActivityForResult(intent, 999)
        }

        fun startWithOnboard(activity: Activity, mOnboard: Onboard) {
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra("EXTRAS_ONBOARD", mOnboard)
            activity.startActivityForResult(intent, 999)
        }

        fun startWithCourse(activity: Activity, mCourse: Course) {
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra("EXTRAS_COURSE", mCourse)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Opens a course certificate inside a section. For example, onboardId 3 with section 5
         * loads loadOnboardSectionObsaren(3, 5, course id). onboardId 0 with learningPathId 7 uses
         * the learning path section instead, and both 0 acts like startWithCourse.
         */
        fun startWithCoursePath(
            activity: Activity,
            mCourse: Course,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int
        ) {
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra("EXTRAS_COURSE", mCourse)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        // The extras have to be read before loadData and requestCertificate, because both branch
        // on which object was set.
        readIntentExtras()
        loadData()
        requestCertificate()
    }

    fun loadData() {
        presenter.showDocument()

        presenter.hideDialog()

        // showPreview is requested only when the screen was opened for a class.
        if(classes != null) {
            presenter.showPreview()
        }
    }

    fun readIntentExtras() {
        val extras = intent.extras
        if(extras != null) {
            // Each key is read twice, once to test and once to assign. A class is kept even when
            // other extras are also present.
            if(extras.getParcelable<Classes>("ARGS_CLASSES") != null) {
                classes = extras.getParcelable("ARGS_CLASSES")
            } else {
                if(extras.getParcelable<Course>("EXTRAS_COURSE") != null) {
                    course = extras.getParcelable("EXTRAS_COURSE")
                    onboardId = extras.getInt("EXTRAS_ONBOARD_ID")
                    onboardSectionId = extras.getInt("EXTRAS_ONBOARD_SECTION_ID")
                    learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
                    learningPathSectionId = extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
                } else {
                    if(extras.getParcelable<Onboard>("EXTRAS_ONBOARD") != null) {
                        onboard = extras.getParcelable("EXTRAS_ONBOARD")
                    } else {
                        // This is the last fallback, so learningPath stays null when none of the
                        // known keys was given. requestCertificate then loads nothing.
                        learningPath = extras.getParcelable("EXTRAS_LEARNINGPATH")
                    }
                }
            }
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        val toolBar = findViewById<Toolbar>(R.id.toolBar)
        setBackgroundColor(toolBar, mDataManager.headerBackgroundColor)
        val btnBottom = findViewById<ButtonCustom>(R.id.btnBottom)
        setBackgroundTint(btnBottom, mDataManager.primaryColor)
        val rootView = findViewById<RelativeLayout>(R.id.rootView)
        setBackgroundRes(rootView, R.color.white)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showProgress() {
        val toolBar = findViewById<Toolbar>(R.id.toolBar)
        // The toolbar title comes from the "e_certification" dictionary entry, so dataManager must
        // already be set.
        setupToolbarNoScroll(toolBar, dataManager.getDict("e_certification"), dataManager)
    }

    override fun hideProgress() {
        val layoutBottom = findViewById<LinearLayout>(R.id.layoutBottom)
        val tvNameBottom = findViewById<TextViewCustom>(R.id.tvNameBottom)
        val btnBottom = findViewById<ButtonCustom>(R.id.btnBottom)
        bindClassCheckInBottom(layoutBottom, tvNameBottom, btnBottom, classes!!, dataManager)
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    fun requestCertificate() {
        // Only one of the four blocks below can run, since readIntentExtras leaves at most one of
        // the objects non-null. With no network nothing is requested.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            //Load class e-certificate
            classes?.apply {
                presenter.loadClassesObsaren(id)
            }

            //Load course e-certificate
            course?.apply {
                // Both ids 0 means a standalone course. Otherwise a non-zero onboardId takes
                // precedence, so onboardId 2 with learningPathId 9 still loads the onboard
                // section.
                if(onboardId == 0 && learningPathId == 0) {
                    presenter.loadCourseObsaren(this.id)
                } else {
                    if(onboardId != 0) {
                        presenter.loadOnboardSectionObsaren(onboardId, onboardSectionId, id)
                    } else {
                        presenter.loadLearningPathSectionObsaren(learningPathId, learningPathSectionId, id)
                    }
                }
            }

            //Load onboard e-certificate
            onboard?.apply {
                presenter.loadOnboardEcertification(id)
            }

            //Load learningPath e-certificate
            learningPath?.apply {
                presenter.loadLearningPathEcertification(id)
            }
        }
    }

    override fun showCertificate(mObsaren: Obsaren, bitmap: Bitmap?) {
        // The bitmap is kept for a later showSaved. It may be null, and the adapter is then given
        // null as well.
        certificateBitmap = bitmap
        bindCertificate(mObsaren, bitmap)
        bindRecyclerView()
    }

    fun bindCertificate(mObsarenResponse: Obsaren, bitmap: Bitmap?) {
        adapter.setup(this, dataManager, mObsarenResponse, bitmap)
        // This activity is the adapter's ShareListener, so the adapter's rows can call back into
        // onShare.
        adapter.setClickListener(this)
    }

    fun bindRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun showSaved() {
        certificateBitmap?.let {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_STREAM, MediaUtils.insertBitmapToMediaStore(this, it))
            shareIntent.type = "image/*"
            startActivity(Intent.createChooser(shareIntent, "Share image..."))
        }
    }

    @SuppressLint("NewApi")
    override fun onShare() {
        // If either permission is denied, both are requested together under code 5. Otherwise the
        // dialog opens at once.
        if(PermissionHelper.isReadStorageDenied(this) || PermissionHelper.isWriteStorageDenied(this)) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 5)
        } else {
            presenter.showDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            // 101 is passed on and closes this screen, 102 is only passed on
            val rqCode = data?.getIntExtra("requestCode", 999)
            when(rqCode) {
                101 -> {
                    intent.putExtra("requestCode", 101)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                102 -> {
                    intent.putExtra("requestCode", 102)
                    setResult(Activity.RESULT_OK, intent)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, which is READ_EXTERNAL_STORAGE as listed in
        // onShare. A denial leaves the dialog closed.
        if(requestCode == 5 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.showDialog()
        }
    }

    override fun onBackPressed() {
        // Returns RESULT_OK with no data to the screen that started this one.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
