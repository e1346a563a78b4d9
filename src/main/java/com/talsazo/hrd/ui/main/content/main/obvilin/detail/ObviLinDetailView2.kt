/*
 * Adds the screen-specific callbacks that the detail presenter calls, beyond MvpView: dialogs,
 * submitting state, enrollment form and enrollment success.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ObviLinDetailView2 : MvpView {
    fun showDataManager(dataManager: DataManager)

    fun hideDialog()

    fun hideSubmitting()

    fun showSubmitting()

    fun showFormDialog(materialId: Int, formId: Int)

    fun showEnrollmentSuccess(materialId: Int)
}
