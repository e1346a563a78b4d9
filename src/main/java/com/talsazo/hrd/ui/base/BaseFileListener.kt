/*
 * Receives a file download's callbacks as a DownloadView and opens the finished file in another
 * app through a FileProvider content URI. Messages become ServiceResult alerts when a data manager
 * was given, and toasts otherwise. The owner must assign context and activity before any callback
 * arrives, because every callback reads activity.
 */
package com.talsazo.hrd.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import app.milevik.adapter.DownloadView

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.FilePathResolver

import logging.Logger

import java.io.File

open class BaseFileListener(dataManager: DataManager?) : LifecycleObserver, DownloadView {
    // A listener made without a data manager (the checklist download) gets none; its error messages then show as a toast.
    lateinit var mDataManager: DataManager
    init { if (dataManager != null) mDataManager = dataManager }
    /**
     * context is read only for the MIME type lookup in onDownloaded; reading either lateinit field
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    var fragment : Fragment? = null
    lateinit var lifecycle: Lifecycle

    /**
     * The loading hooks do nothing, so this listener shows no progress while a download runs.
     */
    override fun hideLoading() {

    }

    override fun showLoading() {}

    override fun showMessageRes(messageResId: Int) {
        if (::mDataManager.isInitialized) {
            ServiceResult.onAlertError(activity, messageResId, mDataManager)
        } else {
            Toast.makeText(activity, activity.getString(R.string.download_file_open_fail), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The error is logged, a toast is shown, and then ServiceResult also handles the throwable.
     */
    override fun showError(error: Throwable) {
        Logger.log (error.message.toString())
        Toast.makeText(activity, activity.getString(R.string.download_file_open_fail), Toast.LENGTH_SHORT).show()
        ServiceResult.onThrowableException(activity, error)
    }

    override fun onDownloaded(file : File) {
        Toast.makeText(activity, activity.getString(R.string.download_file_completed), Toast.LENGTH_SHORT).show()
        val intent = Intent(Intent.ACTION_VIEW)
        // A content URI is used rather than the file path, so another app can be granted read
        // access to the file.
        val fileUri = FilePathResolver.getFileProviderUri(activity, file)
        intent.setDataAndType(fileUri, FilePathResolver.getMimeType(context, fileUri))
        // Lets the app that receives the intent read fileUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // resolveActivity is null when no installed app handles this type; calling startActivity
        // then would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            Toast.makeText(activity, activity.getString(R.string.download_file_open_fail), Toast.LENGTH_SHORT).show()
        }
    }

}
