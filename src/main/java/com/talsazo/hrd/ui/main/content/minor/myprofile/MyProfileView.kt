/*
 * Adds dialog, loading-dialog and error-message callbacks for MyProfilePresenter to MvpView.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile

import com.talsazo.hrd.ui.base.mvp.MvpView

interface MyProfileView : MvpView {
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showErrorMessage(error: String)
    fun dismissDialog()
}
