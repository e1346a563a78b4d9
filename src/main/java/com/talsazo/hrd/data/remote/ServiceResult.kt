package com.talsazo.hrd.data.remote

import android.app.Activity
import com.talsazo.hrd.custom.dialog.custom.ErrorDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.util.NetworkUtil
import dialog.ErrorDialogHelper

/**
 * How a screen reads a server reply: the HTTP code ranges of a result and of a refusal, and the
 * dialogs shown for a refused request or for a call that got no reply.
 */
object ServiceResult {

    /** Codes whose body is the result. */
    val success = 200..299

    /** Codes of a request the server refused or failed on. */
    val error = 400..599

    /** Shows the error dialog for the HTTP code (404 and 500 have their own text). */
    fun onAlertError(activity: Activity, mResMsg: Int, mDataManager: DataManager) {
        ErrorDialog(activity, mDataManager).show(mResMsg)
    }

    /**
     * A call that ended without a reply: the no-internet dialog when the device is offline,
     * otherwise the failure's own message.
     */
    fun onThrowableException(activity: Activity, throwable: Throwable) {
        if (NetworkUtil.isNetworkAvailable(activity, true)) {
            ErrorDialogHelper(activity).showErrorDialog(null, throwable.message ?: throwable.toString(), false)
        }
    }
}
