/*
 * Closes the dialog when a response list arrives, stores the list on the activity, and then calls
 * bindLabels, so the labels are bound only after the list is set.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Dialog
import com.talsazo.hrd.data.model.response.base.BaseResponseList

/**
 * Handles response list loaded.
 */
class ObviLinListLoadedHandler(
    private val dialog: Dialog,
    private val activity: ObviLinDetailActivity
) : (BaseResponseList) -> Unit {
    override fun invoke(response: BaseResponseList) {
        dialog.dismiss()
        activity.responseList = response
        activity.bindLabels()
    }
}
