/*
 * Starts a file download through FileDownloadPresenter, choosing the presenter call from a mode
 * that is fixed when the listener is attached. attach wires up the host activity, the optional
 * fragment and the lifecycle, and creates the presenter. requestDownload stores its arguments in
 * fields and then either asks for storage permissions or downloads at once. After a permission
 * request, handlePermissionResult reaches startDownload, which reads those stored fields, so
 * attach must run before requestDownload and each request overwrites the previous one. The
 * presenter is disposed when the lifecycle reaches ON_DESTROY.
 */
package com.talsazo.hrd.ui.main.content.minor.attachment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.BaseFileListener
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import fileupload.FileDownloadPresenter

class DownloadFileListener(mDataManagers: DataManager) : BaseFileListener(mDataManagers) {

    companion object {

        const val DOWNLOAD_MODE_BY_ID = 0 //Uses Id to find the file

        const val DOWNLOAD_MODE_FOR_PUBLIC_LEARNING_CHECKLIST = 1 //Uses public learning subId and fileId to download the file

        const val DOWNLOAD_MODE_FOR_FILE_FROM_VIEW_FILE_FRAGMENT = 2 //Uses urlFile and fileName to download the file

        const val DOWNLOAD_MODE_FOR_REQUEST_FORM = 3 //Uses fileName and typeId to download the file

    }

    private var fileId: Int = 0

    private var subId: Int = 0

    private var typeId: Int = 0

    private var filename: String = ""

    private var urlFile: String = ""

    private var downloadMode: Int = 0

    lateinit var presenter: FileDownloadPresenter

    /**
     * Dispatches on downloadMode using the stored fields. A mode outside 0 to 3 does nothing, and
     * mode 1 with subId 0 also does nothing, with no error reported.
     */
    private fun startDownload() {
        when(downloadMode){
            DOWNLOAD_MODE_BY_ID -> presenter.downloadFileById(fileId, filename)
            DOWNLOAD_MODE_FOR_PUBLIC_LEARNING_CHECKLIST -> if (subId != 0) presenter.downloadSolvoFenFile(subId, fileId, filename)
            DOWNLOAD_MODE_FOR_FILE_FROM_VIEW_FILE_FRAGMENT -> presenter.downloadFile(urlFile, filename)
            DOWNLOAD_MODE_FOR_REQUEST_FORM -> presenter.downloadRequestForm(typeId, filename)
        }
    }

    fun attach(activity: Activity, lifecycle: Lifecycle, fragment: Fragment? = null, downloadMode: Int) {
        this.activity = activity
        this.context = this.activity
        this.lifecycle = lifecycle
        this.fragment = fragment
        // Registering the listener lets onDestroy run when this lifecycle reaches ON_DESTROY.
        this.lifecycle.addObserver(this)

        this.downloadMode = downloadMode

        presenter = FileDownloadPresenter()
        presenter.attach(this, context)
        presenter.injectDataManager(mDataManager)
    }

    /**
     * Handles only request code 9, the code requestDownload uses. Only the first grant result,
     * READ_EXTERNAL_STORAGE in that request, is checked before downloading.
     */
    fun handlePermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            9 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload()
            }
        }
    }

    @SuppressLint("NewApi")
    fun requestDownload(fileId: Int = 0, fileName: String, subId: Int = 0, urlFile: String = "", typeId: Int = 0) {

        this.fileId = fileId
        this.filename = fileName
        this.subId = subId
        this.urlFile = urlFile
        this.typeId = typeId

        if(NetworkUtil.isNetworkAvailable(activity, true)) {

            if(!PermissionHelper.isPermissionPending(activity)) {
                // A fragment's requestPermissions returns Unit, never null, so the activity call
                // runs only when no fragment was attached.
                fragment?.requestPermissions(arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE), 9)

                        ?: activity.requestPermissions(arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE), 9)

            } else {
                // Taken when isPermissionPending returns true; the download then uses the fields
                // just stored.
                startDownload()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Needs attach to have created the presenter, since presenter is lateinit.
        presenter.disposeAll()
    }
}
