/*
 * Adds the enrollment callbacks the presenter drives: a separate loading indicator, a dialog and
 * the enroll page.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LiveDetailView: MvpView {
    fun showEnrollLoading()
    fun hideEnrollLoading()
    fun showEnrollDialog()
    fun showEnrollPage(dataManager: DataManager)
}
