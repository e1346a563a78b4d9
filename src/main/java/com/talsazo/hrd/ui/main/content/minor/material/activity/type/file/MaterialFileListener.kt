/*
 * Drives a file-download material from setup to opening the downloaded file. The host calls init
 * to bind an activity, its lifecycle, an optional fragment and a new ContentDownloadPresenter,
 * then calls setup to store the ids and start the flow. tryIdentify either runs an identification
 * step or goes straight to onContinueMaterial, which checks the network and then requests storage
 * permissions or calls loadFile. A granted request re-enters tryIdentify. The presenter answers
 * through showFile or showError, and its download is cancelled when the bound lifecycle is
 * destroyed.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.file

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.FilePathResolver
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import app.di.material.ContentDownloadPresenter
import app.di.material.DownloadView
import java.io.File
import javax.inject.Inject
import logging.Logger

/**
 * init must run before setup or any other call, because activity, context, lifecycle and presenter
 * are lateinit and are assigned only there.
 */
class MaterialFileListener @Inject constructor(
    mDataManager: DataManager
): LifecycleObserver, DownloadView, IdentificationHelper.ContinueListener {

    private val dataManager: DataManager = mDataManager

    private var fragment: Fragment? = null; lateinit var activity: Activity
    lateinit var context: Context
    lateinit var lifecycle: Lifecycle

    /**
     * Holds MODE_STANDALONE or MODE_CONTENTPATH. A zero id below means that context is absent, and
     * loadFile and tryIdentify choose their branch by which ids are zero.
     */
    private var mode: Int = 0
    private var onboardId: Int = 0; private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0; private var learningPathSectionId: Int = 0
    private var sectionId: Int = 0
    private var courseId: Int = 0
    private var slotId: Int = 0

    lateinit var presenter: ContentDownloadPresenter

    /**
     * In standalone mode this loads a classes section. In content-path mode it loads a course
     * section when onboardId and learningPathId are both 0; otherwise onboardId wins over
     * learningPathId. For example, onboardId 0 and learningPathId 7 calls
     * loadLearningPathSection(7, learningPathSectionId, sectionId, slotId). Any other mode value
     * loads nothing.
     */
    private fun loadFile() {
        if (this.mode == MODE_STANDALONE) {
            this.presenter.loadClassesSection(this.sectionId, this.slotId)
        }
        else if (this.mode == MODE_CONTENTPATH) {
            if (onboardId == 0 && learningPathId == 0)
                this.presenter.loadCourseSection(this.sectionId, this.slotId)
            else if (onboardId != 0)
                this.presenter.loadOnboardSection(onboardId, onboardSectionId, sectionId, slotId)
            else
                this.presenter.loadLearningPathSection(learningPathId, learningPathSectionId, sectionId, slotId)
        }
    }

    fun init(activity: Activity, lifecycle: Lifecycle, fragment: Fragment? = null) {
        this.activity = activity
        this.context = this.activity
        this.lifecycle = lifecycle
        this.fragment = fragment
        // Registering here lets onDestroy below cancel the download when this lifecycle ends.
        this.lifecycle.addObserver(this)

        this.presenter = ContentDownloadPresenter()
        this.presenter.attach(this, context)
        this.presenter.setDataManager(dataManager)
    }

    /**
     * The host activity or fragment, whichever made the request in onContinueMaterial, must
     * forward its result here. Only the first result is checked, and a grant restarts the flow at
     * tryIdentify rather than at loadFile.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Continue only when the storage permissions were granted
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            tryIdentify()
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(activity, messageRes, dataManager)
    }

    override fun showLoading() {}
    override fun hideLoading() {}

    /**
     * Identification runs only for content-path course slots with non-zero courseId and slotId and
     * no onboard or learning path id, and this object is passed as the helper's ContinueListener.
     * Every other case continues at once.
     */
    fun tryIdentify() {
        showLoading()

        /** Optional Identify Material */
        if (this.mode == MODE_CONTENTPATH && this.courseId != 0 && this.slotId != 0 && this.onboardId == 0 && this.learningPathId == 0) {
            val identificationHelper = IdentificationHelper(this@MaterialFileListener)
            identificationHelper.startSlot(this.sectionId, this.courseId, this.slotId, dataManager, lifecycle, context)
        }
        else onContinueMaterial()
        /** Optional Identify Material */
    }

    /**
     * Every stored id is overwritten, so defaults of 0 clear any earlier onboard, learning path or
     * course context before the flow starts.
     */
    fun setup(mode: Int, onboardId: Int = 0, onboardSectionId: Int = 0,
              learningPathId: Int = 0, learningPathSectionId: Int = 0,
              sectionId: Int, courseId: Int = 0, slotId: Int) {

        this.mode = mode
        this.onboardId = onboardId; this.onboardSectionId = onboardSectionId
        this.learningPathId = learningPathId; this.learningPathSectionId = learningPathSectionId
        this.sectionId = sectionId
        this.courseId = courseId
        this.slotId = slotId

        tryIdentify()
    }

    /**
     * The file is opened through a FileProvider URI with a read grant for the receiving app. If no
     * app can handle the MIME type, a failure toast is shown instead.
     */
    override fun showFile(file: File) {
        Toast.makeText(activity, activity.getString(R.string.download_file_completed), Toast.LENGTH_SHORT).show()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(FilePathResolver.getFileProviderUri(activity, file), FilePathResolver.getMimeTypeOfFile(file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
        else Toast.makeText(activity, activity.getString(R.string.download_file_open_fail), Toast.LENGTH_SHORT).show()
    }

    /** Interface - START */
    @SuppressLint("NewApi")
    override fun onContinueMaterial() {
        // Without network nothing happens. A true result from isPermissionPending goes straight to
        // loadFile. A false result requests both storage permissions from the fragment when one
        // was given, otherwise from the activity.
        if (NetworkUtil.isNetworkAvailable(activity, true)) {
            if (!PermissionHelper.isPermissionPending(activity)) {

                if (this.fragment != null)
                    this.fragment!!.requestPermissions(
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_PERMISSION_CODE)
                else
                    this.activity.requestPermissions(
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_PERMISSION_CODE)
            }
            else this.loadFile()
        }
    }
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        Toast.makeText(activity, activity.getString(R.string.download_file_open_fail), Toast.LENGTH_SHORT).show()
        ServiceResult.onThrowableException(activity, error)
    }
    /** Interface - END */

    /** Lifecycle - START */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        this.presenter.cancelDownload()
    }
    /** Lifecycle - END */

    companion object {

        private const val REQUEST_PERMISSION_CODE = 5

        const val MODE_STANDALONE = 0; const val MODE_CONTENTPATH = 1
    }

}
