package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import dialog.ErrorDialogHelper

object NetworkUtil {
    /**
     * Checks whether the device has an active network connection.
     *
     * @param activity used to resolve [ConnectivityManager] and to show an error dialog
     * @param showError if true, displays a "no internet" error dialog when disconnected
     * @return true if the network is available, false otherwise
     */
    fun isNetworkAvailable(activity: Activity, showError: Boolean): Boolean {
        // getActiveNetworkInfo returns null when there is no default network, which is treated the
        // same as an unavailable one.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.getActiveNetworkInfo()
        return if (networkInfo != null && networkInfo.isAvailable()) {
            true
        } else {
            // The dialog is only shown when showError is set. Either way the result is false, so
            // callers must still handle the disconnected case.
            if (showError) {
                val errorDialogHelper = ErrorDialogHelper(activity)
                errorDialogHelper.showNoInternetDialog()
            }
            false
        }
    }
}
