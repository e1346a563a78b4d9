/*
 * Callbacks the presenter drives on the history screen: take the data manager, receive a loaded
 * page, and build, show or hide the progress dialog.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearningHistoryView : MvpView {
    fun setDataManager(dataManager: DataManager)

    fun onListLoaded(baseResponseList: BaseResponseList)

    fun initProgressDialog()

    fun showProgress()

    fun hideProgress()
}
